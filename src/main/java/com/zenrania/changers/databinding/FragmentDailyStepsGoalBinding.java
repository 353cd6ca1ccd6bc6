/*
 * Binds the fragment_daily_steps_goal layout and keeps references to its title, labels, icon
 * buttons, nested layouts and a steps bar chart. inflate builds the tree and passes its root to
 * bind. bind finds ten children by id in a fixed order. It also takes the root itself as
 * dailyStepsGoal without a lookup. A missing child ends bind with an exception naming that child.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.stepsgoal.StepsBarChart;

public final class FragmentDailyStepsGoalBinding implements ViewBinding {
  /**
   * Refers to the same object as dailyStepsGoal, because bind stores the root in both fields.
   */
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final StyleableTextView achievedLabel;

  /**
   * The root view again, under its layout id. It never comes from findViewById, so it cannot be
   * reported missing.
   */
  @NonNull
  public final StyleableFrameLayout dailyStepsGoal;

  @NonNull
  public final LinearLayout goalsLayout;

  /**
   * A custom chart view whose type comes from this project's stepsgoal package. This class only
   * holds the reference.
   */
  @NonNull
  public final StepsBarChart stepsBarChart;

  @NonNull
  public final ConstraintLayout stepsDetails;

  @NonNull
  public final StyleableImageButton stepsGoalExpandIcon;

  @NonNull
  public final ConstraintLayout stepsGoalLayout;

  @NonNull
  public final StyleableImageButton stepsGoalSettingsIcon;

  @NonNull
  public final ConstraintLayout stepsLayoutContainer;

  @NonNull
  public final FrameLayout stepsProgressbarLayout;

  @NonNull
  public final StyleableTextView widgetTitle;

  /**
   * Private, and called only from bind once all the lookups have succeeded.
   */
  private FragmentDailyStepsGoalBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull StyleableTextView achievedLabel, @NonNull StyleableFrameLayout dailyStepsGoal,
      @NonNull LinearLayout goalsLayout, @NonNull StepsBarChart stepsBarChart,
      @NonNull ConstraintLayout stepsDetails, @NonNull StyleableImageButton stepsGoalExpandIcon,
      @NonNull ConstraintLayout stepsGoalLayout,
      @NonNull StyleableImageButton stepsGoalSettingsIcon,
      @NonNull ConstraintLayout stepsLayoutContainer, @NonNull FrameLayout stepsProgressbarLayout,
      @NonNull StyleableTextView widgetTitle) {
    this.rootView = rootView;
    this.achievedLabel = achievedLabel;
    this.dailyStepsGoal = dailyStepsGoal;
    this.goalsLayout = goalsLayout;
    this.stepsBarChart = stepsBarChart;
    this.stepsDetails = stepsDetails;
    this.stepsGoalExpandIcon = stepsGoalExpandIcon;
    this.stepsGoalLayout = stepsGoalLayout;
    this.stepsGoalSettingsIcon = stepsGoalSettingsIcon;
    this.stepsLayoutContainer = stepsLayoutContainer;
    this.stepsProgressbarLayout = stepsProgressbarLayout;
    this.widgetTitle = widgetTitle;
  }

  /**
   * Returns the same instance as the dailyStepsGoal field.
   */
  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentDailyStepsGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyStepsGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the flag below alone decides whether the root is added to
    // parent.
    View root = inflater.inflate(R.layout.fragment_daily_steps_goal, parent, false);
    // addView is called on parent without a null check, so parent is required whenever this flag
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a StyleableFrameLayout. The cast is made twice, once for dailyStepsGoal and
   * once for the root field.
   */
  @NonNull
  public static FragmentDailyStepsGoalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Failed lookups jump past the return, carrying the failing id in id.
    missingId: {
      id = R.id.achieved_label;
      StyleableTextView achievedLabel = rootView.findViewById(id);
      if (achievedLabel == null) {
        break missingId;
      }

      // Casts the root instead of looking it up, and id is left unchanged. The cast runs only
      // after achieved_label was found, so a root of the wrong class fails here with
      // ClassCastException rather than reaching the throw below.
      StyleableFrameLayout dailyStepsGoal = (StyleableFrameLayout) rootView;

      id = R.id.goals_layout;
      LinearLayout goalsLayout = rootView.findViewById(id);
      if (goalsLayout == null) {
        break missingId;
      }

      id = R.id.steps_bar_chart;
      StepsBarChart stepsBarChart = rootView.findViewById(id);
      if (stepsBarChart == null) {
        break missingId;
      }

      id = R.id.steps_details;
      ConstraintLayout stepsDetails = rootView.findViewById(id);
      if (stepsDetails == null) {
        break missingId;
      }

      id = R.id.steps_goal_expand_icon;
      StyleableImageButton stepsGoalExpandIcon = rootView.findViewById(id);
      if (stepsGoalExpandIcon == null) {
        break missingId;
      }

      id = R.id.steps_goal_layout;
      ConstraintLayout stepsGoalLayout = rootView.findViewById(id);
      if (stepsGoalLayout == null) {
        break missingId;
      }

      id = R.id.steps_goal_settings_icon;
      StyleableImageButton stepsGoalSettingsIcon = rootView.findViewById(id);
      if (stepsGoalSettingsIcon == null) {
        break missingId;
      }

      id = R.id.steps_layout_container;
      ConstraintLayout stepsLayoutContainer = rootView.findViewById(id);
      if (stepsLayoutContainer == null) {
        break missingId;
      }

      id = R.id.steps_progressbar_layout;
      FrameLayout stepsProgressbarLayout = rootView.findViewById(id);
      if (stepsProgressbarLayout == null) {
        break missingId;
      }

      id = R.id.widgetTitle;
      StyleableTextView widgetTitle = rootView.findViewById(id);
      if (widgetTitle == null) {
        break missingId;
      }

      // Passes the root twice, once as the root and once as dailyStepsGoal.
      return new FragmentDailyStepsGoalBinding((StyleableFrameLayout) rootView, achievedLabel,
          dailyStepsGoal, goalsLayout, stepsBarChart, stepsDetails, stepsGoalExpandIcon,
          stepsGoalLayout, stepsGoalSettingsIcon, stepsLayoutContainer, stepsProgressbarLayout,
          widgetTitle);
    }
    // Resolves the failing id to its package:type/entry name for the exception message, for
    // example a name ending in id/steps_bar_chart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
