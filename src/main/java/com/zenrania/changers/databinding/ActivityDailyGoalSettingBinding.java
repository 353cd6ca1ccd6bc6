/*
 * Binds the daily-goal setting layout to typed fields. bind() searches the root for twelve
 * required views in a fixed order, from cyclingSwitch to typeSegmentedBtns. It throws a
 * NullPointerException naming the first ID it cannot find. Only when all twelve are found does it
 * cast the root to StyleableConstraintLayout and build the binding. inflate() creates the tree and
 * always passes it through bind(), so a partly filled binding never exists.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableCheckButton;
import com.zenrania.changers.view.customviews.StyleableCheckButtonGroup;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextInputLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class ActivityDailyGoalSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is the inflated view itself, not a child found by ID.
   */
  private final StyleableConstraintLayout rootView;

  /**
   * The three check buttons and their group are looked up independently. The buttons are found
   * wherever they sit under the root, inside the group or not.
   */
  public final StyleableCheckButton cyclingSwitch;

  public final StyleableCheckButton durationSwitch;

  public final StyleableCheckButton stepSwitch;

  public final StyleableImageButton stepsGoalClose;

  public final GridLayout stepsGoalSettingsButtonsLayout;

  public final StyleableEditText stepsGoalSettingsEdittext;

  public final StyleableTextInputLayout stepsGoalSettingsEdittextLayout;

  public final StyleableTextView stepsGoalSettingsHint;

  public final StyleableButton stepsGoalSettingsSaveButton;

  public final StyleableTextView stepsGoalTitle;

  public final FrameLayout stepsProgressbarLayout;

  public final StyleableCheckButtonGroup typeSegmentedBtns;

  private ActivityDailyGoalSettingBinding(StyleableConstraintLayout rootView,
      StyleableCheckButton cyclingSwitch, StyleableCheckButton durationSwitch,
      StyleableCheckButton stepSwitch, StyleableImageButton stepsGoalClose,
      GridLayout stepsGoalSettingsButtonsLayout,
      StyleableEditText stepsGoalSettingsEdittext,
      StyleableTextInputLayout stepsGoalSettingsEdittextLayout,
      StyleableTextView stepsGoalSettingsHint,
      StyleableButton stepsGoalSettingsSaveButton,
      StyleableTextView stepsGoalTitle, FrameLayout stepsProgressbarLayout,
      StyleableCheckButtonGroup typeSegmentedBtns) {
    this.rootView = rootView;
    this.cyclingSwitch = cyclingSwitch;
    this.durationSwitch = durationSwitch;
    this.stepSwitch = stepSwitch;
    this.stepsGoalClose = stepsGoalClose;
    this.stepsGoalSettingsButtonsLayout = stepsGoalSettingsButtonsLayout;
    this.stepsGoalSettingsEdittext = stepsGoalSettingsEdittext;
    this.stepsGoalSettingsEdittextLayout = stepsGoalSettingsEdittextLayout;
    this.stepsGoalSettingsHint = stepsGoalSettingsHint;
    this.stepsGoalSettingsSaveButton = stepsGoalSettingsSaveButton;
    this.stepsGoalTitle = stepsGoalTitle;
    this.stepsProgressbarLayout = stepsProgressbarLayout;
    this.typeSegmentedBtns = typeSegmentedBtns;
  }

  @Override
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityDailyGoalSettingBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the view is inflated detached.
    return inflate(inflater, null, false);
  }

  public static ActivityDailyGoalSettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so attaching happens only below. With attachToParent true,
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_daily_goal_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is non-null. A null argument throws at the first findViewById, without
   * the named message.
   */
  public static ActivityDailyGoalSettingBinding bind(View rootView) {
    // Updated before each lookup, so after a break it holds the ID that failed.
    int id;
    // A break from any check skips the constructor call and falls through to the exception below.
    missingId: {
      id = R.id.cyclingSwitch;
      // The view's type comes from the assignment. A view of a different class under this ID fails
      // here with ClassCastException, not with the missing-ID message.
      StyleableCheckButton cyclingSwitch = rootView.findViewById(id);
      if (cyclingSwitch == null) {
        break missingId;
      }

      id = R.id.durationSwitch;
      StyleableCheckButton durationSwitch = rootView.findViewById(id);
      if (durationSwitch == null) {
        break missingId;
      }

      id = R.id.stepSwitch;
      StyleableCheckButton stepSwitch = rootView.findViewById(id);
      if (stepSwitch == null) {
        break missingId;
      }

      id = R.id.steps_goal_close;
      StyleableImageButton stepsGoalClose = rootView.findViewById(id);
      if (stepsGoalClose == null) {
        break missingId;
      }

      id = R.id.steps_goal_settings_buttons_layout;
      // This is the AndroidX GridLayout, so the view under this ID must be that widget.
      // android.widget.GridLayout would fail the cast.
      GridLayout stepsGoalSettingsButtonsLayout = rootView.findViewById(id);
      if (stepsGoalSettingsButtonsLayout == null) {
        break missingId;
      }

      id = R.id.steps_goal_settings_edittext;
      StyleableEditText stepsGoalSettingsEdittext = rootView.findViewById(id);
      if (stepsGoalSettingsEdittext == null) {
        break missingId;
      }

      id = R.id.steps_goal_settings_edittext_layout;
      StyleableTextInputLayout stepsGoalSettingsEdittextLayout = rootView.findViewById(id);
      if (stepsGoalSettingsEdittextLayout == null) {
        break missingId;
      }

      id = R.id.steps_goal_settings_hint;
      StyleableTextView stepsGoalSettingsHint = rootView.findViewById(id);
      if (stepsGoalSettingsHint == null) {
        break missingId;
      }

      id = R.id.steps_goal_settings_save_button;
      StyleableButton stepsGoalSettingsSaveButton = rootView.findViewById(id);
      if (stepsGoalSettingsSaveButton == null) {
        break missingId;
      }

      id = R.id.steps_goal_title;
      StyleableTextView stepsGoalTitle = rootView.findViewById(id);
      if (stepsGoalTitle == null) {
        break missingId;
      }

      id = R.id.steps_progressbar_layout;
      FrameLayout stepsProgressbarLayout = rootView.findViewById(id);
      if (stepsProgressbarLayout == null) {
        break missingId;
      }

      id = R.id.typeSegmentedBtns;
      StyleableCheckButtonGroup typeSegmentedBtns = rootView.findViewById(id);
      if (typeSegmentedBtns == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups pass. A root of the wrong type therefore
      // surfaces as ClassCastException, not as a missing-ID error.
      return new ActivityDailyGoalSettingBinding((StyleableConstraintLayout) rootView,
          cyclingSwitch, durationSwitch, stepSwitch, stepsGoalClose, stepsGoalSettingsButtonsLayout,
          stepsGoalSettingsEdittext, stepsGoalSettingsEdittextLayout, stepsGoalSettingsHint,
          stepsGoalSettingsSaveButton, stepsGoalTitle, stepsProgressbarLayout, typeSegmentedBtns);
    }
    // Example: if stepSwitch and steps_goal_title are both absent, checks run in order and the
    // break fires at stepSwitch. Only R.id.stepSwitch's resource name is reported. The later gap
    // shows up once the first is fixed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
