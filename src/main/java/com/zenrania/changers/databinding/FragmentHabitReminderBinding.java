/*
 * Binds the habit reminder layout to thirteen typed fields under a FrameLayout root: seven day
 * chips, a chip group, four text views and a TimePicker. Callers get an instance from inflate or
 * bind and then read the public fields directly. bind looks the views up in the fields'
 * alphabetical order, not weekday order. That order only decides which ID the error message names
 * when several views are missing, since the first miss stops the lookups.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class FragmentHabitReminderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Day chips are declared, passed and looked up alphabetically (Fri, Mon, Sat, Sun, Thu, Tue,
   * Wed), not in week order.
   */
  @NonNull
  public final Chip chipFri;

  /**
   * chipGroup is found by its own ID, separately from the chips. bind does not check that each
   * chip actually sits inside this group.
   */
  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip chipMon;

  @NonNull
  public final Chip chipSat;

  @NonNull
  public final Chip chipSun;

  @NonNull
  public final Chip chipThu;

  @NonNull
  public final Chip chipTue;

  @NonNull
  public final Chip chipWed;

  @NonNull
  public final StyleableTextView reminderClose;

  @NonNull
  public final StyleableTextView reminderConfirm;

  @NonNull
  public final StyleableTextView reminderFrequency;

  @NonNull
  public final StyleableTextView reminderTime;

  @NonNull
  public final TimePicker timePicker;

  /**
   * Arguments are positional, and seven share the Chip type. Swapping two chip arguments compiles
   * without error but binds a field such as chipMon to another day's chip, so this order must
   * match the call at the end of bind.
   */
  private FragmentHabitReminderBinding(@NonNull FrameLayout rootView, @NonNull Chip chipFri,
      @NonNull ChipGroup chipGroup, @NonNull Chip chipMon, @NonNull Chip chipSat,
      @NonNull Chip chipSun, @NonNull Chip chipThu, @NonNull Chip chipTue, @NonNull Chip chipWed,
      @NonNull StyleableTextView reminderClose, @NonNull StyleableTextView reminderConfirm,
      @NonNull StyleableTextView reminderFrequency, @NonNull StyleableTextView reminderTime,
      @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.chipFri = chipFri;
    this.chipGroup = chipGroup;
    this.chipMon = chipMon;
    this.chipSat = chipSat;
    this.chipSun = chipSun;
    this.chipThu = chipThu;
    this.chipTue = chipTue;
    this.chipWed = chipWed;
    this.reminderClose = reminderClose;
    this.reminderConfirm = reminderConfirm;
    this.reminderFrequency = reminderFrequency;
    this.reminderTime = reminderTime;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHabitReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent false is passed to the inflater so parent only shapes the layout params. The
   * manual addView then attaches the root, and throws NullPointerException if parent is null.
   */
  @NonNull
  public static FragmentHabitReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_habit_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a FrameLayout root, and each ID must point to a view of its field's class (a Chip, a
   * ChipGroup, StyleableTextView or TimePicker), or a ClassCastException is thrown.
   */
  @NonNull
  public static FragmentHabitReminderBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still holding the failing ID. For example,
    // if chipSat is missing, chipFri, chipGroup and chipMon pass, id becomes chipSat, and chipSun
    // through time_picker are never looked up.
    missingId: {
      id = com.zenrania.changers.psd.R.id.chipFri;
      Chip chipFri = rootView.findViewById(id);
      if (chipFri == null) {
        break missingId;
      }

      // chipGroup's ID comes from this package's R, while the chips and the other views use
      // com.zenrania.changers.psd.R.
      id = R.id.chipGroup;
      ChipGroup chipGroup = rootView.findViewById(id);
      if (chipGroup == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.chipMon;
      Chip chipMon = rootView.findViewById(id);
      if (chipMon == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.chipSat;
      Chip chipSat = rootView.findViewById(id);
      if (chipSat == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.chipSun;
      Chip chipSun = rootView.findViewById(id);
      if (chipSun == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.chipThu;
      Chip chipThu = rootView.findViewById(id);
      if (chipThu == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.chipTue;
      Chip chipTue = rootView.findViewById(id);
      if (chipTue == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.chipWed;
      Chip chipWed = rootView.findViewById(id);
      if (chipWed == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.reminder_close;
      StyleableTextView reminderClose = rootView.findViewById(id);
      if (reminderClose == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.reminder_confirm;
      StyleableTextView reminderConfirm = rootView.findViewById(id);
      if (reminderConfirm == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.reminder_frequency;
      StyleableTextView reminderFrequency = rootView.findViewById(id);
      if (reminderFrequency == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.reminder_time;
      StyleableTextView reminderTime = rootView.findViewById(id);
      if (reminderTime == null) {
        break missingId;
      }

      // time_picker is checked last, so on a layout missing both it and a chip, the chip's ID is
      // the one reported.
      id = com.zenrania.changers.psd.R.id.time_picker;
      TimePicker timePicker = rootView.findViewById(id);
      if (timePicker == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The FrameLayout cast is the last check
      // and throws ClassCastException for any other root type.
      return new FragmentHabitReminderBinding((FrameLayout) rootView, chipFri, chipGroup, chipMon,
          chipSat, chipSun, chipThu, chipTue, chipWed, reminderClose, reminderConfirm,
          reminderFrequency, reminderTime, timePicker);
    }
    // getResourceName maps id to its package:type/entry name. If several views are missing, the
    // message names only the first one in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
