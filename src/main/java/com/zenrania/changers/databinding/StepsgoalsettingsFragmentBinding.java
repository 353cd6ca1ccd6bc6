/*
 * Gives typed access to the steps goal settings screen under a ConstraintLayout root: a close
 * button, a grid of buttons, an edit text with its text input layout, a hint, a save button and a
 * title. inflate creates the root without attaching, adds it to a parent when asked and passes it
 * to bind. bind resolves the seven children by ID in declaration order. It builds the binding only
 * when every child is found, so callers can use each field without null checks.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextInputLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

@SuppressWarnings("NullableProblems")
public final class StepsgoalsettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableImageButton stepsGoalClose;

  @NonNull
  public final GridLayout stepsGoalSettingsButtonsLayout;

  /**
   * The edit text and its text input layout are looked up independently; bind does not check that
   * one sits inside the other.
   */
  @NonNull
  public final StyleableEditText stepsGoalSettingsEdittext;

  @NonNull
  public final StyleableTextInputLayout stepsGoalSettingsEdittextLayout;

  @NonNull
  public final StyleableTextView stepsGoalSettingsHint;

  @NonNull
  public final StyleableButton stepsGoalSettingsSaveButton;

  @NonNull
  public final StyleableTextView stepsGoalTitle;

  private StepsgoalsettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableImageButton stepsGoalClose,
      @NonNull GridLayout stepsGoalSettingsButtonsLayout,
      @NonNull StyleableEditText stepsGoalSettingsEdittext,
      @NonNull StyleableTextInputLayout stepsGoalSettingsEdittextLayout,
      @NonNull StyleableTextView stepsGoalSettingsHint,
      @NonNull StyleableButton stepsGoalSettingsSaveButton,
      @NonNull StyleableTextView stepsGoalTitle) {
    this.rootView = rootView;
    this.stepsGoalClose = stepsGoalClose;
    this.stepsGoalSettingsButtonsLayout = stepsGoalSettingsButtonsLayout;
    this.stepsGoalSettingsEdittext = stepsGoalSettingsEdittext;
    this.stepsGoalSettingsEdittextLayout = stepsGoalSettingsEdittextLayout;
    this.stepsGoalSettingsHint = stepsGoalSettingsHint;
    this.stepsGoalSettingsSaveButton = stepsGoalSettingsSaveButton;
    this.stepsGoalTitle = stepsGoalTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepsgoalsettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepsgoalsettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind inspects the layout's root, not the parent.
    View root = inflater.inflate(R.layout.stepsgoalsettings_fragment, parent, false);
    // A true flag with a null parent throws NullPointerException from the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepsgoalsettingsFragmentBinding bind(@NonNull View rootView) {
    // Returns the binding once every required view is found; otherwise reports the first missing ID.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null. When several views are absent,
      // only the earliest is reported, starting with steps_goal_close.
      id = R.id.steps_goal_close;
      StyleableImageButton stepsGoalClose = rootView.findViewById(id);
      if (stepsGoalClose == null) {
        break missingId;
      }

      id = R.id.steps_goal_settings_buttons_layout;
      GridLayout stepsGoalSettingsButtonsLayout = rootView.findViewById(id);
      if (stepsGoalSettingsButtonsLayout == null) {
        break missingId;
      }

      id = R.id.steps_goal_settings_edittext;
      StyleableEditText stepsGoalSettingsEdittext = rootView.findViewById(id);
      if (stepsGoalSettingsEdittext == null) {
        break missingId;
      }

      // findViewById searches the whole subtree under the root, so these views may sit at any
      // depth, not only as direct children.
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

      // Reached only after all seven lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new StepsgoalsettingsFragmentBinding((ConstraintLayout) rootView, stepsGoalClose,
          stepsGoalSettingsButtonsLayout, stepsGoalSettingsEdittext,
          stepsGoalSettingsEdittextLayout, stepsGoalSettingsHint, stepsGoalSettingsSaveButton,
          stepsGoalTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message, e.g.
    // ending in id/steps_goal_title when the title is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
