/*
 * Keeps direct references to the views of the customactivity_habitnotification_item layout, so
 * callers reach each child without repeated lookups. Either inflate overload builds the layout and
 * passes its root to bind. bind looks up ten child views by id and stores them, with the root, in
 * one instance whose fields are all final. bind also works on a root inflated elsewhere. Every id
 * except reminder_layout_header is taken from com.zenrania.changers.psd.R; that one comes from the
 * app's own R class.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class CustomactivityHabitnotificationItemBinding implements ViewBinding {
  /**
   * Root of the layout, private and reachable only through getRoot; every public field below is a
   * descendant found from it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableTextView caReminderNotification;

  @NonNull
  public final StyleableImageButton habitImage;

  @NonNull
  public final StyleableTextView habitOrg;

  @NonNull
  public final StyleableImageButton habitOrgaIcon;

  @NonNull
  public final StyleableTextView habitTitle;

  @NonNull
  public final StyleableTextView habitTitleGoal;

  @NonNull
  public final StyleableTextView reminderDay;

  @NonNull
  public final ConstraintLayout reminderLayoutHeader;

  @NonNull
  public final SwitchMaterial reminderSwitch;

  @NonNull
  public final StyleableTextView reminderTime;

  /**
   * Private, so the only way to get an instance is through bind, which passes a constructor
   * argument only after it has checked that value for null.
   */
  private CustomactivityHabitnotificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableTextView caReminderNotification,
      @NonNull StyleableImageButton habitImage, @NonNull StyleableTextView habitOrg,
      @NonNull StyleableImageButton habitOrgaIcon, @NonNull StyleableTextView habitTitle,
      @NonNull StyleableTextView habitTitleGoal, @NonNull StyleableTextView reminderDay,
      @NonNull ConstraintLayout reminderLayoutHeader, @NonNull SwitchMaterial reminderSwitch,
      @NonNull StyleableTextView reminderTime) {
    this.rootView = rootView;
    this.caReminderNotification = caReminderNotification;
    this.habitImage = habitImage;
    this.habitOrg = habitOrg;
    this.habitOrgaIcon = habitOrgaIcon;
    this.habitTitle = habitTitle;
    this.habitTitleGoal = habitTitleGoal;
    this.reminderDay = reminderDay;
    this.reminderLayoutHeader = reminderLayoutHeader;
    this.reminderSwitch = reminderSwitch;
    this.reminderTime = reminderTime;
  }

  /**
   * Returns the exact ConstraintLayout given to bind, which is the view to place in a hierarchy
   * when the binding was inflated detached.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root element's layout attributes are not resolved against any container
   * until the caller attaches the view.
   */
  @NonNull
  public static CustomactivityHabitnotificationItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomactivityHabitnotificationItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false even when attaching, so it returns the layout's own root and not the
    // parent; addView then attaches it. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.customactivity_habitnotification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomactivityHabitnotificationItemBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // A failed lookup leaves this labelled block early for the error path below. Lookups run in
    // the order written, so only the first missing id is reported; for example, if both habit_org
    // and reminder_time are absent, the message names habit_org.
    missingId: {
      id = com.zenrania.changers.psd.R.id.ca_reminder_notification;
      StyleableTextView caReminderNotification = rootView.findViewById(id);
      if (caReminderNotification == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.habit_image;
      StyleableImageButton habitImage = rootView.findViewById(id);
      if (habitImage == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.habit_org;
      StyleableTextView habitOrg = rootView.findViewById(id);
      if (habitOrg == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.habit_orga_icon;
      StyleableImageButton habitOrgaIcon = rootView.findViewById(id);
      if (habitOrgaIcon == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.habit_title;
      StyleableTextView habitTitle = rootView.findViewById(id);
      if (habitTitle == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.habit_title_goal;
      StyleableTextView habitTitleGoal = rootView.findViewById(id);
      if (habitTitleGoal == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.reminder_day;
      StyleableTextView reminderDay = rootView.findViewById(id);
      if (reminderDay == null) {
        break missingId;
      }

      // Unlike the other ids in this method, this one comes from the app's R class and not from
      // the psd one.
      id = R.id.reminder_layout_header;
      ConstraintLayout reminderLayoutHeader = rootView.findViewById(id);
      if (reminderLayoutHeader == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.reminder_switch;
      SwitchMaterial reminderSwitch = rootView.findViewById(id);
      if (reminderSwitch == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.reminder_time;
      StyleableTextView reminderTime = rootView.findViewById(id);
      if (reminderTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException after all lookups have succeeded.
      return new CustomactivityHabitnotificationItemBinding((ConstraintLayout) rootView,
          caReminderNotification, habitImage, habitOrg, habitOrgaIcon, habitTitle, habitTitleGoal,
          reminderDay, reminderLayoutHeader, reminderSwitch, reminderTime);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
