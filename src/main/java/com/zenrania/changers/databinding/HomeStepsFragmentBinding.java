/*
 * Binds the views of the home_steps_fragment layout to typed fields, so callers can reach them
 * without doing their own lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind finds each required child by resource id and throws a NullPointerException
 * naming the first id it cannot find; otherwise it passes every view to the private constructor.
 * The root must be a FrameLayout, and it is kept both as the value of getRoot and as
 * viewStepsGoalCard. All fields are final and set once, so a binding stays tied to the one view
 * tree it was built from.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableCheckButton;
import com.zenrania.changers.view.customviews.StyleableCheckButtonGroup;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.stepsgoal.StepsBarChart;

public final class HomeStepsFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it with the exact view it was given, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyleableTextView fragmentStepswidgetSteps;

  @NonNull
  public final StyleableTextView stepsAverageCount;

  @NonNull
  public final AppCompatImageView stepsAverageIcon;

  @NonNull
  public final StyleableTextView stepsAverageLabel;

  @NonNull
  public final LinearLayoutCompat stepsAverageLayout;

  @NonNull
  public final StyleableCheckButtonGroup stepsAverageSegmentedGroup;

  /**
   * Typed as the app's StepsBarChart, so the element carrying this id must be that class or a
   * subclass, or the assignment in bind fails with a ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final StepsBarChart stepsBarChart;

  @NonNull
  public final StyleableCheckButton stepsChipMonth;

  @NonNull
  public final StyleableCheckButton stepsChipWeek;

  @NonNull
  public final StyleableCheckButton stepsChipYear;

  @NonNull
  public final RelativeLayout stepsDetails;

  @NonNull
  public final StyleableImageButton stepsGoalExpandIcon;

  @NonNull
  public final ConstraintLayout stepsGoalLayout;

  @NonNull
  public final StyleableImageButton stepsGoalSettingsIcon;

  @NonNull
  public final FrameLayout stepsLayoutContainer;

  @NonNull
  public final ProgressBar stepsProgressbar;

  @NonNull
  public final FrameLayout stepsProgressbarLayout;

  @NonNull
  public final LinearLayout stepsWeekdaysLayout;

  /**
   * Same object as rootView: bind fills it from the root itself rather than from a findViewById
   * lookup.
   */
  @NonNull
  public final FrameLayout viewStepsGoalCard;

  /**
   * Private, so instances come only from bind, which has already rejected any null view before
   * calling here; the constructor itself stores its arguments without checking them.
   */
  private HomeStepsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull StyleableTextView fragmentStepswidgetSteps,
      @NonNull StyleableTextView stepsAverageCount, @NonNull AppCompatImageView stepsAverageIcon,
      @NonNull StyleableTextView stepsAverageLabel,
      @NonNull LinearLayoutCompat stepsAverageLayout,
      @NonNull StyleableCheckButtonGroup stepsAverageSegmentedGroup,
      @NonNull StepsBarChart stepsBarChart, @NonNull StyleableCheckButton stepsChipMonth,
      @NonNull StyleableCheckButton stepsChipWeek, @NonNull StyleableCheckButton stepsChipYear,
      @NonNull RelativeLayout stepsDetails, @NonNull StyleableImageButton stepsGoalExpandIcon,
      @NonNull ConstraintLayout stepsGoalLayout, @NonNull StyleableImageButton stepsGoalSettingsIcon,
      @NonNull FrameLayout stepsLayoutContainer, @NonNull ProgressBar stepsProgressbar,
      @NonNull FrameLayout stepsProgressbarLayout, @NonNull LinearLayout stepsWeekdaysLayout,
      @NonNull FrameLayout viewStepsGoalCard) {
    this.rootView = rootView;
    this.fragmentStepswidgetSteps = fragmentStepswidgetSteps;
    this.stepsAverageCount = stepsAverageCount;
    this.stepsAverageIcon = stepsAverageIcon;
    this.stepsAverageLabel = stepsAverageLabel;
    this.stepsAverageLayout = stepsAverageLayout;
    this.stepsAverageSegmentedGroup = stepsAverageSegmentedGroup;
    this.stepsBarChart = stepsBarChart;
    this.stepsChipMonth = stepsChipMonth;
    this.stepsChipWeek = stepsChipWeek;
    this.stepsChipYear = stepsChipYear;
    this.stepsDetails = stepsDetails;
    this.stepsGoalExpandIcon = stepsGoalExpandIcon;
    this.stepsGoalLayout = stepsGoalLayout;
    this.stepsGoalSettingsIcon = stepsGoalSettingsIcon;
    this.stepsLayoutContainer = stepsLayoutContainer;
    this.stepsProgressbar = stepsProgressbar;
    this.stepsProgressbarLayout = stepsProgressbarLayout;
    this.stepsWeekdaysLayout = stepsWeekdaysLayout;
    this.viewStepsGoalCard = viewStepsGoalCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeStepsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no LayoutParams from a container and is left unattached, so the
    // caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeStepsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false here, so the parent is used only to turn
    // the root's layout attributes into LayoutParams. Attaching, if asked for, happens in the
    // addView below, because inflate with attach set to true would return the parent instead of
    // the inflated root that bind needs.
    View root = inflater.inflate(R.layout.home_steps_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeStepsFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block past the return, leaving id set to the
    // lookup that failed; the return is reached only when every lookup has found its view.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. For
      // example, if both steps_chip_week and steps_details are absent, only steps_chip_week is
      // named, because it is checked first.
      id = R.id.fragment_stepswidget_steps;
      StyleableTextView fragmentStepswidgetSteps = rootView.findViewById(id);
      if (fragmentStepswidgetSteps == null) {
        break missingId;
      }

      id = R.id.steps_average_count;
      StyleableTextView stepsAverageCount = rootView.findViewById(id);
      if (stepsAverageCount == null) {
        break missingId;
      }

      id = R.id.steps_average_icon;
      AppCompatImageView stepsAverageIcon = rootView.findViewById(id);
      if (stepsAverageIcon == null) {
        break missingId;
      }

      id = R.id.steps_average_label;
      StyleableTextView stepsAverageLabel = rootView.findViewById(id);
      if (stepsAverageLabel == null) {
        break missingId;
      }

      id = R.id.steps_average_layout;
      LinearLayoutCompat stepsAverageLayout = rootView.findViewById(id);
      if (stepsAverageLayout == null) {
        break missingId;
      }

      id = R.id.steps_average_segmented_group;
      StyleableCheckButtonGroup stepsAverageSegmentedGroup = rootView.findViewById(id);
      if (stepsAverageSegmentedGroup == null) {
        break missingId;
      }

      id = R.id.steps_bar_chart;
      StepsBarChart stepsBarChart = rootView.findViewById(id);
      if (stepsBarChart == null) {
        break missingId;
      }

      id = R.id.steps_chip_month;
      StyleableCheckButton stepsChipMonth = rootView.findViewById(id);
      if (stepsChipMonth == null) {
        break missingId;
      }

      id = R.id.steps_chip_week;
      StyleableCheckButton stepsChipWeek = rootView.findViewById(id);
      if (stepsChipWeek == null) {
        break missingId;
      }

      id = R.id.steps_chip_year;
      StyleableCheckButton stepsChipYear = rootView.findViewById(id);
      if (stepsChipYear == null) {
        break missingId;
      }

      id = R.id.steps_details;
      RelativeLayout stepsDetails = rootView.findViewById(id);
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
      FrameLayout stepsLayoutContainer = rootView.findViewById(id);
      if (stepsLayoutContainer == null) {
        break missingId;
      }

      id = R.id.steps_progressbar;
      ProgressBar stepsProgressbar = rootView.findViewById(id);
      if (stepsProgressbar == null) {
        break missingId;
      }

      id = R.id.steps_progressbar_layout;
      FrameLayout stepsProgressbarLayout = rootView.findViewById(id);
      if (stepsProgressbarLayout == null) {
        break missingId;
      }

      id = R.id.steps_weekdays_layout;
      LinearLayout stepsWeekdaysLayout = rootView.findViewById(id);
      if (stepsWeekdaysLayout == null) {
        break missingId;
      }

      // No lookup here: the card is the root itself, so this cast and the one in the return act on
      // the same view. A root that is not a FrameLayout ends here with a ClassCastException, after
      // all child lookups have passed.
      FrameLayout viewStepsGoalCard = (FrameLayout) rootView;

      return new HomeStepsFragmentBinding((FrameLayout) rootView, fragmentStepswidgetSteps,
          stepsAverageCount, stepsAverageIcon, stepsAverageLabel, stepsAverageLayout,
          stepsAverageSegmentedGroup, stepsBarChart, stepsChipMonth, stepsChipWeek, stepsChipYear,
          stepsDetails, stepsGoalExpandIcon, stepsGoalLayout, stepsGoalSettingsIcon,
          stepsLayoutContainer, stepsProgressbar, stepsProgressbarLayout, stepsWeekdaysLayout,
          viewStepsGoalCard);
    }
    // getResourceName turns the numeric id left by the break into the full package:type/entry
    // name, so the message ends in something like id/steps_progressbar rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException marks a layout that lacks a view these non-null fields promise;
    // concat appends the resource name to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
