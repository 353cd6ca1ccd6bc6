/*
 * Binds the habit settings row: a StyleableConstraintLayout root holding day and time reminder
 * texts, a title, an image button, an info button, a switch and a guideline. bind checks the seven
 * child ids one at a time, stops at the first one that is absent and throws with its name. The
 * root is cast rather than looked up, and it is stored twice, as rootView and as
 * habitSettingsItemLayout. A built instance therefore has every field non-null.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class HabitSettingsItemBinding implements ViewBinding {
  @NonNull
  private final StyleableConstraintLayout rootView;

  @NonNull
  public final StyleableTextView habitDayReminder;

  @NonNull
  public final StyleableImageButton habitImage;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final StyleableConstraintLayout habitSettingsItemLayout;

  @NonNull
  public final SwitchMaterial habitSwitch;

  @NonNull
  public final StyleableTextView habitTimeReminder;

  @NonNull
  public final StyleableTextView habitTitle;

  /**
   * The guideline is looked up like the other views, so if this id is missing from the layout,
   * bind throws even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline reminderGuideline;

  @NonNull
  public final StyleableImageButton viewHabitBuilderInfo;

  private HabitSettingsItemBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull StyleableTextView habitDayReminder, @NonNull StyleableImageButton habitImage,
      @NonNull StyleableConstraintLayout habitSettingsItemLayout,
      @NonNull SwitchMaterial habitSwitch, @NonNull StyleableTextView habitTimeReminder,
      @NonNull StyleableTextView habitTitle, @NonNull Guideline reminderGuideline,
      @NonNull StyleableImageButton viewHabitBuilderInfo) {
    this.rootView = rootView;
    this.habitDayReminder = habitDayReminder;
    this.habitImage = habitImage;
    this.habitSettingsItemLayout = habitSettingsItemLayout;
    this.habitSwitch = habitSwitch;
    this.habitTimeReminder = habitTimeReminder;
    this.habitTitle = habitTitle;
    this.reminderGuideline = reminderGuideline;
    this.viewHabitBuilderInfo = viewHabitBuilderInfo;
  }

  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HabitSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HabitSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is added by hand only when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.habit_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HabitSettingsItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported. For example, if both the switch and the title
    // were missing, only the switch's id would appear, because the block breaks at the first null.
    missingId: {
      id = com.zenrania.changers.psd.R.id.habit_day_reminder;
      StyleableTextView habitDayReminder = rootView.findViewById(id);
      if (habitDayReminder == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.habit_image;
      StyleableImageButton habitImage = rootView.findViewById(id);
      if (habitImage == null) {
        break missingId;
      }

      // The root is taken between lookups because it needs no search. A root of another type fails
      // here with ClassCastException, before the switch is checked.
      StyleableConstraintLayout habitSettingsItemLayout = (StyleableConstraintLayout) rootView;

      id = com.zenrania.changers.psd.R.id.habit_switch;
      SwitchMaterial habitSwitch = rootView.findViewById(id);
      if (habitSwitch == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.habit_time_reminder;
      StyleableTextView habitTimeReminder = rootView.findViewById(id);
      if (habitTimeReminder == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.habit_title;
      StyleableTextView habitTitle = rootView.findViewById(id);
      if (habitTitle == null) {
        break missingId;
      }

      // Unlike the other ids in this method, this one is read from the app's own R class and not
      // from the psd one.
      id = R.id.reminder_guideline;
      Guideline reminderGuideline = rootView.findViewById(id);
      if (reminderGuideline == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_habit_builder_info;
      StyleableImageButton viewHabitBuilderInfo = rootView.findViewById(id);
      if (viewHabitBuilderInfo == null) {
        break missingId;
      }

      return new HabitSettingsItemBinding((StyleableConstraintLayout) rootView, habitDayReminder,
          habitImage, habitSettingsItemLayout, habitSwitch, habitTimeReminder, habitTitle,
          reminderGuideline, viewHabitBuilderInfo);
    }
    // The message is built from the id left by the last assignment before the break. The exception
    // is a NullPointerException, so a caller that catches other types will not see it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
