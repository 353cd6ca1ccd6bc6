/*
 * Gives typed, non-null references to the views of the widget_home_office layout, so callers need
 * no per-view lookups. A caller either inflates the layout through one of the inflate overloads,
 * both of which end in bind, or passes an already inflated root straight to bind. bind looks up
 * each required view by id inside that root. Only when every lookup succeeds does it call the
 * private constructor, which stores the root and the found views in final fields. The first view
 * not found stops binding with a NullPointerException that names its id, so a partly filled
 * binding is never returned.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableCheckBox;
import com.zenrania.changers.view.customviews.StyleableCheckButton;
import com.zenrania.changers.view.customviews.StyleableCheckButtonGroup;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Holds the bound views for one inflated instance of the layout. Every reference is final and set
 * once at construction, so if the view tree is inflated again, a new binding must be made through
 * inflate or bind to point at the new views.
 */
public final class WidgetHomeOfficeBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot. bind casts the view it
   * receives to this type, so the layout's root element has to be a StyleableConstraintLayout.
   */
  @NonNull
  private final StyleableConstraintLayout rootView;

  @NonNull
  public final StyleableImageButton homeOfficeWidgetExpand;

  /**
   * The ordinals first to fifth each come as a set of three: a CircularProgressIndicator, a
   * percentage text view and a plain text view. Fields are declared in alphabetical order of their
   * names (Fifth, First, Fourth, Second, Third), so a field's position says nothing about its
   * ordinal.
   */
  @NonNull
  public final CircularProgressIndicator homeOfficeWidgetFifthPercentageProgressBar;

  @NonNull
  public final StyleableTextView homeOfficeWidgetFifthPercentageTextView;

  @NonNull
  public final StyleableTextView homeOfficeWidgetFifthTextView;

  @NonNull
  public final CircularProgressIndicator homeOfficeWidgetFirstPercentageProgressBar;

  @NonNull
  public final StyleableTextView homeOfficeWidgetFirstPercentageTextView;

  @NonNull
  public final StyleableTextView homeOfficeWidgetFirstTextView;

  @NonNull
  public final CircularProgressIndicator homeOfficeWidgetFourthPercentageProgressBar;

  @NonNull
  public final StyleableTextView homeOfficeWidgetFourthPercentageTextView;

  @NonNull
  public final StyleableTextView homeOfficeWidgetFourthTextView;

  @NonNull
  public final StyleableCheckBox homeOfficeWidgetHomeCheckBox;

  @NonNull
  public final ImageView homeOfficeWidgetHomeImageView;

  @NonNull
  public final ImageView homeOfficeWidgetImageView;

  /**
   * Declared with the library ConstraintLayout type rather than the Styleable subclass used for
   * the root, so code using this field sees only ConstraintLayout's methods.
   */
  @NonNull
  public final ConstraintLayout homeOfficeWidgetMainChartConstraintLayout;

  @NonNull
  public final ImageView homeOfficeWidgetMainChartImageView;

  @NonNull
  public final CircularProgressIndicator homeOfficeWidgetMainChartProgressBar;

  @NonNull
  public final StyleableTextView homeOfficeWidgetMainChartTextView;

  @NonNull
  public final StyleableCheckButton homeOfficeWidgetMeCheckButton;

  @NonNull
  public final ImageView homeOfficeWidgetMobilityTypeImageView;

  @NonNull
  public final StyleableCheckBox homeOfficeWidgetOfficeCheckBox;

  @NonNull
  public final ImageView homeOfficeWidgetOfficeImageView;

  @NonNull
  public final StyleableTextView homeOfficeWidgetPastFiveDaysTextView;

  @NonNull
  public final StyleableImageButton homeOfficeWidgetPickMobilityTypeImageButton;

  @NonNull
  public final StyleableTextView homeOfficeWidgetSavedCommutesTextView;

  @NonNull
  public final StyleableTextView homeOfficeWidgetSavedDistanceTextView;

  @NonNull
  public final StyleableTextView homeOfficeWidgetSavedEmissionsTextView;

  @NonNull
  public final CircularProgressIndicator homeOfficeWidgetSecondPercentageProgressBar;

  @NonNull
  public final StyleableTextView homeOfficeWidgetSecondPercentageTextView;

  @NonNull
  public final StyleableTextView homeOfficeWidgetSecondTextView;

  @NonNull
  public final StyleableTextView homeOfficeWidgetStartTextView;

  @NonNull
  public final StyleableTextView homeOfficeWidgetSubtitle0TextView;

  @NonNull
  public final StyleableTextView homeOfficeWidgetSubtitleTextView;

  @NonNull
  public final CircularProgressIndicator homeOfficeWidgetThirdPercentageProgressBar;

  @NonNull
  public final StyleableTextView homeOfficeWidgetThirdPercentageTextView;

  @NonNull
  public final StyleableTextView homeOfficeWidgetThirdTextView;

  @NonNull
  public final StyleableTextView homeOfficeWidgetTitleTextView;

  @NonNull
  public final StyleableTextView homeOfficeWidgetTodayHomeOfficePercentageTextView;

  @NonNull
  public final StyleableCheckButton homeOfficeWidgetWeCheckButton;

  @NonNull
  public final StyleableCheckButtonGroup homeOfficeWidgetWeMeCheckButtonGroup;

  /**
   * mainViewsGroup, pastFiveDaysGroup and statsViewsGroup are ConstraintLayout Group helpers. A
   * Group draws nothing itself; it applies its visibility and elevation to the views whose ids it
   * references, so one call on such a field changes several views at once.
   */
  @NonNull
  public final Group mainViewsGroup;

  @NonNull
  public final Group pastFiveDaysGroup;

  @NonNull
  public final StyleableImageButton settingsIcon;

  @NonNull
  public final Group statsViewsGroup;

  /**
   * Private, and its only call is in bind, which has already checked every view for null; the
   * constructor does no checks of its own and copies each argument into the field of the same
   * name. Adding a view means adding a field, a parameter, an assignment, a lookup in bind and an
   * argument in the constructor call, all kept in matching order.
   */
  private WidgetHomeOfficeBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull StyleableImageButton homeOfficeWidgetExpand,
      @NonNull CircularProgressIndicator homeOfficeWidgetFifthPercentageProgressBar,
      @NonNull StyleableTextView homeOfficeWidgetFifthPercentageTextView,
      @NonNull StyleableTextView homeOfficeWidgetFifthTextView,
      @NonNull CircularProgressIndicator homeOfficeWidgetFirstPercentageProgressBar,
      @NonNull StyleableTextView homeOfficeWidgetFirstPercentageTextView,
      @NonNull StyleableTextView homeOfficeWidgetFirstTextView,
      @NonNull CircularProgressIndicator homeOfficeWidgetFourthPercentageProgressBar,
      @NonNull StyleableTextView homeOfficeWidgetFourthPercentageTextView,
      @NonNull StyleableTextView homeOfficeWidgetFourthTextView,
      @NonNull StyleableCheckBox homeOfficeWidgetHomeCheckBox,
      @NonNull ImageView homeOfficeWidgetHomeImageView, @NonNull ImageView homeOfficeWidgetImageView,
      @NonNull ConstraintLayout homeOfficeWidgetMainChartConstraintLayout,
      @NonNull ImageView homeOfficeWidgetMainChartImageView,
      @NonNull CircularProgressIndicator homeOfficeWidgetMainChartProgressBar,
      @NonNull StyleableTextView homeOfficeWidgetMainChartTextView,
      @NonNull StyleableCheckButton homeOfficeWidgetMeCheckButton,
      @NonNull ImageView homeOfficeWidgetMobilityTypeImageView,
      @NonNull StyleableCheckBox homeOfficeWidgetOfficeCheckBox,
      @NonNull ImageView homeOfficeWidgetOfficeImageView,
      @NonNull StyleableTextView homeOfficeWidgetPastFiveDaysTextView,
      @NonNull StyleableImageButton homeOfficeWidgetPickMobilityTypeImageButton,
      @NonNull StyleableTextView homeOfficeWidgetSavedCommutesTextView,
      @NonNull StyleableTextView homeOfficeWidgetSavedDistanceTextView,
      @NonNull StyleableTextView homeOfficeWidgetSavedEmissionsTextView,
      @NonNull CircularProgressIndicator homeOfficeWidgetSecondPercentageProgressBar,
      @NonNull StyleableTextView homeOfficeWidgetSecondPercentageTextView,
      @NonNull StyleableTextView homeOfficeWidgetSecondTextView,
      @NonNull StyleableTextView homeOfficeWidgetStartTextView,
      @NonNull StyleableTextView homeOfficeWidgetSubtitle0TextView,
      @NonNull StyleableTextView homeOfficeWidgetSubtitleTextView,
      @NonNull CircularProgressIndicator homeOfficeWidgetThirdPercentageProgressBar,
      @NonNull StyleableTextView homeOfficeWidgetThirdPercentageTextView,
      @NonNull StyleableTextView homeOfficeWidgetThirdTextView,
      @NonNull StyleableTextView homeOfficeWidgetTitleTextView,
      @NonNull StyleableTextView homeOfficeWidgetTodayHomeOfficePercentageTextView,
      @NonNull StyleableCheckButton homeOfficeWidgetWeCheckButton,
      @NonNull StyleableCheckButtonGroup homeOfficeWidgetWeMeCheckButtonGroup,
      @NonNull Group mainViewsGroup, @NonNull Group pastFiveDaysGroup,
      @NonNull StyleableImageButton settingsIcon, @NonNull Group statsViewsGroup) {
    // Arguments of the same type, such as the many StyleableTextView parameters, can be swapped
    // without a compile error. Each assignment therefore relies on bind passing its arguments in
    // exactly the parameter order.
    this.rootView = rootView;
    this.homeOfficeWidgetExpand = homeOfficeWidgetExpand;
    this.homeOfficeWidgetFifthPercentageProgressBar = homeOfficeWidgetFifthPercentageProgressBar;
    this.homeOfficeWidgetFifthPercentageTextView = homeOfficeWidgetFifthPercentageTextView;
    this.homeOfficeWidgetFifthTextView = homeOfficeWidgetFifthTextView;
    this.homeOfficeWidgetFirstPercentageProgressBar = homeOfficeWidgetFirstPercentageProgressBar;
    this.homeOfficeWidgetFirstPercentageTextView = homeOfficeWidgetFirstPercentageTextView;
    this.homeOfficeWidgetFirstTextView = homeOfficeWidgetFirstTextView;
    this.homeOfficeWidgetFourthPercentageProgressBar = homeOfficeWidgetFourthPercentageProgressBar;
    this.homeOfficeWidgetFourthPercentageTextView = homeOfficeWidgetFourthPercentageTextView;
    this.homeOfficeWidgetFourthTextView = homeOfficeWidgetFourthTextView;
    this.homeOfficeWidgetHomeCheckBox = homeOfficeWidgetHomeCheckBox;
    this.homeOfficeWidgetHomeImageView = homeOfficeWidgetHomeImageView;
    this.homeOfficeWidgetImageView = homeOfficeWidgetImageView;
    this.homeOfficeWidgetMainChartConstraintLayout = homeOfficeWidgetMainChartConstraintLayout;
    this.homeOfficeWidgetMainChartImageView = homeOfficeWidgetMainChartImageView;
    this.homeOfficeWidgetMainChartProgressBar = homeOfficeWidgetMainChartProgressBar;
    this.homeOfficeWidgetMainChartTextView = homeOfficeWidgetMainChartTextView;
    this.homeOfficeWidgetMeCheckButton = homeOfficeWidgetMeCheckButton;
    this.homeOfficeWidgetMobilityTypeImageView = homeOfficeWidgetMobilityTypeImageView;
    this.homeOfficeWidgetOfficeCheckBox = homeOfficeWidgetOfficeCheckBox;
    this.homeOfficeWidgetOfficeImageView = homeOfficeWidgetOfficeImageView;
    this.homeOfficeWidgetPastFiveDaysTextView = homeOfficeWidgetPastFiveDaysTextView;
    this.homeOfficeWidgetPickMobilityTypeImageButton = homeOfficeWidgetPickMobilityTypeImageButton;
    this.homeOfficeWidgetSavedCommutesTextView = homeOfficeWidgetSavedCommutesTextView;
    this.homeOfficeWidgetSavedDistanceTextView = homeOfficeWidgetSavedDistanceTextView;
    this.homeOfficeWidgetSavedEmissionsTextView = homeOfficeWidgetSavedEmissionsTextView;
    this.homeOfficeWidgetSecondPercentageProgressBar = homeOfficeWidgetSecondPercentageProgressBar;
    this.homeOfficeWidgetSecondPercentageTextView = homeOfficeWidgetSecondPercentageTextView;
    this.homeOfficeWidgetSecondTextView = homeOfficeWidgetSecondTextView;
    this.homeOfficeWidgetStartTextView = homeOfficeWidgetStartTextView;
    this.homeOfficeWidgetSubtitle0TextView = homeOfficeWidgetSubtitle0TextView;
    this.homeOfficeWidgetSubtitleTextView = homeOfficeWidgetSubtitleTextView;
    this.homeOfficeWidgetThirdPercentageProgressBar = homeOfficeWidgetThirdPercentageProgressBar;
    this.homeOfficeWidgetThirdPercentageTextView = homeOfficeWidgetThirdPercentageTextView;
    this.homeOfficeWidgetThirdTextView = homeOfficeWidgetThirdTextView;
    this.homeOfficeWidgetTitleTextView = homeOfficeWidgetTitleTextView;
    this.homeOfficeWidgetTodayHomeOfficePercentageTextView = homeOfficeWidgetTodayHomeOfficePercentageTextView;
    this.homeOfficeWidgetWeCheckButton = homeOfficeWidgetWeCheckButton;
    this.homeOfficeWidgetWeMeCheckButtonGroup = homeOfficeWidgetWeMeCheckButtonGroup;
    this.mainViewsGroup = mainViewsGroup;
    this.pastFiveDaysGroup = pastFiveDaysGroup;
    this.settingsIcon = settingsIcon;
    this.statsViewsGroup = statsViewsGroup;
  }

  /**
   * Overrides the ViewBinding method with the narrower StyleableConstraintLayout return type, a
   * covariant override, so callers get the custom type without casting.
   */
  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is attached
   * nowhere. The caller must add getRoot() to a view hierarchy itself if it is to be shown.
   */
  @NonNull
  public static WidgetHomeOfficeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With a null parent and attachToParent
   * true, the addView call below throws a NullPointerException.
   */
  @NonNull
  public static WidgetHomeOfficeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false as the attach flag even when attachToParent is true. A non-null parent is still
    // used by LayoutInflater to build layout params for the root. With false, the returned view is
    // the inflated root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.widget_home_office, parent, false);
    // Attaching is done by hand here so that bind always receives the layout's own root. addView
    // keeps the layout params produced during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the lookups in bind run after the root is already in the
    // parent. A view that bind cannot find therefore throws while the new root stays attached.
    return bind(root);
  }

  /**
   * Works on any already inflated view of this layout. rootView must be the layout's root, because
   * the result casts it to StyleableConstraintLayout, and findViewById searches only rootView and
   * its descendants.
   */
  @NonNull
  public static WidgetHomeOfficeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by its resource name.
    int id;
    // The labeled block gives every failed lookup a single exit: break missingId jumps past the
    // constructor call to the error code after the block. The label can share its name with the
    // later String because Java keeps labels in a separate namespace.
    missingId: {
      id = R.id.home_office_widget_expand;
      // findViewById is generic, so its result is cast to the declared local type at the
      // assignment. A view with this id but of another class fails with ClassCastException, not
      // with null. If the id occurs more than once in the tree, the first match found in the
      // traversal is used.
      StyleableImageButton homeOfficeWidgetExpand = rootView.findViewById(id);
      // Lookups run in the order written and stop at the first null, so when several views are
      // absent only the first in this order is reported. For example, if the expand button is
      // found but the fifth percentage progress bar is not, id still holds
      // home_office_widget_fifth_percentage_progressBar when the break happens.
      if (homeOfficeWidgetExpand == null) {
        break missingId;
      }

      id = R.id.home_office_widget_fifth_percentage_progressBar;
      CircularProgressIndicator homeOfficeWidgetFifthPercentageProgressBar = rootView.findViewById(id);
      if (homeOfficeWidgetFifthPercentageProgressBar == null) {
        break missingId;
      }

      id = R.id.home_office_widget_fifth_percentage_textView;
      StyleableTextView homeOfficeWidgetFifthPercentageTextView = rootView.findViewById(id);
      if (homeOfficeWidgetFifthPercentageTextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_fifth_textView;
      StyleableTextView homeOfficeWidgetFifthTextView = rootView.findViewById(id);
      if (homeOfficeWidgetFifthTextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_first_percentage_progressBar;
      CircularProgressIndicator homeOfficeWidgetFirstPercentageProgressBar = rootView.findViewById(id);
      if (homeOfficeWidgetFirstPercentageProgressBar == null) {
        break missingId;
      }

      id = R.id.home_office_widget_first_percentage_textView;
      StyleableTextView homeOfficeWidgetFirstPercentageTextView = rootView.findViewById(id);
      if (homeOfficeWidgetFirstPercentageTextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_first_textView;
      StyleableTextView homeOfficeWidgetFirstTextView = rootView.findViewById(id);
      if (homeOfficeWidgetFirstTextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_fourth_percentage_progressBar;
      CircularProgressIndicator homeOfficeWidgetFourthPercentageProgressBar = rootView.findViewById(id);
      if (homeOfficeWidgetFourthPercentageProgressBar == null) {
        break missingId;
      }

      id = R.id.home_office_widget_fourth_percentage_textView;
      StyleableTextView homeOfficeWidgetFourthPercentageTextView = rootView.findViewById(id);
      if (homeOfficeWidgetFourthPercentageTextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_fourth_textView;
      StyleableTextView homeOfficeWidgetFourthTextView = rootView.findViewById(id);
      if (homeOfficeWidgetFourthTextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_home_checkBox;
      StyleableCheckBox homeOfficeWidgetHomeCheckBox = rootView.findViewById(id);
      if (homeOfficeWidgetHomeCheckBox == null) {
        break missingId;
      }

      id = R.id.home_office_widget_home_imageView;
      ImageView homeOfficeWidgetHomeImageView = rootView.findViewById(id);
      if (homeOfficeWidgetHomeImageView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_imageView;
      ImageView homeOfficeWidgetImageView = rootView.findViewById(id);
      if (homeOfficeWidgetImageView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_main_chart_constraintLayout;
      ConstraintLayout homeOfficeWidgetMainChartConstraintLayout = rootView.findViewById(id);
      if (homeOfficeWidgetMainChartConstraintLayout == null) {
        break missingId;
      }

      id = R.id.home_office_widget_main_chart_imageView;
      ImageView homeOfficeWidgetMainChartImageView = rootView.findViewById(id);
      if (homeOfficeWidgetMainChartImageView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_main_chart_progressBar;
      CircularProgressIndicator homeOfficeWidgetMainChartProgressBar = rootView.findViewById(id);
      if (homeOfficeWidgetMainChartProgressBar == null) {
        break missingId;
      }

      id = R.id.home_office_widget_main_chart_textView;
      StyleableTextView homeOfficeWidgetMainChartTextView = rootView.findViewById(id);
      if (homeOfficeWidgetMainChartTextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_me_checkButton;
      StyleableCheckButton homeOfficeWidgetMeCheckButton = rootView.findViewById(id);
      if (homeOfficeWidgetMeCheckButton == null) {
        break missingId;
      }

      id = R.id.home_office_widget_mobility_type_imageView;
      ImageView homeOfficeWidgetMobilityTypeImageView = rootView.findViewById(id);
      if (homeOfficeWidgetMobilityTypeImageView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_office_checkBox;
      StyleableCheckBox homeOfficeWidgetOfficeCheckBox = rootView.findViewById(id);
      if (homeOfficeWidgetOfficeCheckBox == null) {
        break missingId;
      }

      id = R.id.home_office_widget_office_imageView;
      ImageView homeOfficeWidgetOfficeImageView = rootView.findViewById(id);
      if (homeOfficeWidgetOfficeImageView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_past_five_days_textView;
      StyleableTextView homeOfficeWidgetPastFiveDaysTextView = rootView.findViewById(id);
      if (homeOfficeWidgetPastFiveDaysTextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_pick_mobility_type_imageButton;
      StyleableImageButton homeOfficeWidgetPickMobilityTypeImageButton = rootView.findViewById(id);
      if (homeOfficeWidgetPickMobilityTypeImageButton == null) {
        break missingId;
      }

      id = R.id.home_office_widget_saved_commutes_textView;
      StyleableTextView homeOfficeWidgetSavedCommutesTextView = rootView.findViewById(id);
      if (homeOfficeWidgetSavedCommutesTextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_saved_distance_textView;
      StyleableTextView homeOfficeWidgetSavedDistanceTextView = rootView.findViewById(id);
      if (homeOfficeWidgetSavedDistanceTextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_saved_emissions_textView;
      StyleableTextView homeOfficeWidgetSavedEmissionsTextView = rootView.findViewById(id);
      if (homeOfficeWidgetSavedEmissionsTextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_second_percentage_progressBar;
      CircularProgressIndicator homeOfficeWidgetSecondPercentageProgressBar = rootView.findViewById(id);
      if (homeOfficeWidgetSecondPercentageProgressBar == null) {
        break missingId;
      }

      id = R.id.home_office_widget_second_percentage_textView;
      StyleableTextView homeOfficeWidgetSecondPercentageTextView = rootView.findViewById(id);
      if (homeOfficeWidgetSecondPercentageTextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_second_textView;
      StyleableTextView homeOfficeWidgetSecondTextView = rootView.findViewById(id);
      if (homeOfficeWidgetSecondTextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_start_textView;
      StyleableTextView homeOfficeWidgetStartTextView = rootView.findViewById(id);
      if (homeOfficeWidgetStartTextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_subtitle0_textView;
      StyleableTextView homeOfficeWidgetSubtitle0TextView = rootView.findViewById(id);
      if (homeOfficeWidgetSubtitle0TextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_subtitle_textView;
      StyleableTextView homeOfficeWidgetSubtitleTextView = rootView.findViewById(id);
      if (homeOfficeWidgetSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_third_percentage_progressBar;
      CircularProgressIndicator homeOfficeWidgetThirdPercentageProgressBar = rootView.findViewById(id);
      if (homeOfficeWidgetThirdPercentageProgressBar == null) {
        break missingId;
      }

      id = R.id.home_office_widget_third_percentage_textView;
      StyleableTextView homeOfficeWidgetThirdPercentageTextView = rootView.findViewById(id);
      if (homeOfficeWidgetThirdPercentageTextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_third_textView;
      StyleableTextView homeOfficeWidgetThirdTextView = rootView.findViewById(id);
      if (homeOfficeWidgetThirdTextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_title_textView;
      StyleableTextView homeOfficeWidgetTitleTextView = rootView.findViewById(id);
      if (homeOfficeWidgetTitleTextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_today_home_office_percentage_textView;
      StyleableTextView homeOfficeWidgetTodayHomeOfficePercentageTextView = rootView.findViewById(id);
      if (homeOfficeWidgetTodayHomeOfficePercentageTextView == null) {
        break missingId;
      }

      id = R.id.home_office_widget_we_checkButton;
      StyleableCheckButton homeOfficeWidgetWeCheckButton = rootView.findViewById(id);
      if (homeOfficeWidgetWeCheckButton == null) {
        break missingId;
      }

      id = R.id.home_office_widget_we_me_checkButtonGroup;
      StyleableCheckButtonGroup homeOfficeWidgetWeMeCheckButtonGroup = rootView.findViewById(id);
      if (homeOfficeWidgetWeMeCheckButtonGroup == null) {
        break missingId;
      }

      // The last four lookups use ids without the home_office_widget prefix, but they go through
      // the same null check and error path as all the others.
      id = R.id.main_views_group;
      Group mainViewsGroup = rootView.findViewById(id);
      if (mainViewsGroup == null) {
        break missingId;
      }

      id = R.id.past_five_days_group;
      Group pastFiveDaysGroup = rootView.findViewById(id);
      if (pastFiveDaysGroup == null) {
        break missingId;
      }

      id = R.id.settings_icon;
      StyleableImageButton settingsIcon = rootView.findViewById(id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.stats_views_group;
      Group statsViewsGroup = rootView.findViewById(id);
      if (statsViewsGroup == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The local views are scoped to the
      // labeled block, so this constructor call has to stay inside it. The cast of rootView
      // happens only here, so a root of another type passes all the lookups first and then fails
      // with ClassCastException.
      return new WidgetHomeOfficeBinding((StyleableConstraintLayout) rootView,
          homeOfficeWidgetExpand, homeOfficeWidgetFifthPercentageProgressBar,
          homeOfficeWidgetFifthPercentageTextView, homeOfficeWidgetFifthTextView,
          homeOfficeWidgetFirstPercentageProgressBar, homeOfficeWidgetFirstPercentageTextView,
          homeOfficeWidgetFirstTextView, homeOfficeWidgetFourthPercentageProgressBar,
          homeOfficeWidgetFourthPercentageTextView, homeOfficeWidgetFourthTextView,
          homeOfficeWidgetHomeCheckBox, homeOfficeWidgetHomeImageView, homeOfficeWidgetImageView,
          homeOfficeWidgetMainChartConstraintLayout, homeOfficeWidgetMainChartImageView,
          homeOfficeWidgetMainChartProgressBar, homeOfficeWidgetMainChartTextView,
          homeOfficeWidgetMeCheckButton, homeOfficeWidgetMobilityTypeImageView,
          homeOfficeWidgetOfficeCheckBox, homeOfficeWidgetOfficeImageView,
          homeOfficeWidgetPastFiveDaysTextView, homeOfficeWidgetPickMobilityTypeImageButton,
          homeOfficeWidgetSavedCommutesTextView, homeOfficeWidgetSavedDistanceTextView,
          homeOfficeWidgetSavedEmissionsTextView, homeOfficeWidgetSecondPercentageProgressBar,
          homeOfficeWidgetSecondPercentageTextView, homeOfficeWidgetSecondTextView,
          homeOfficeWidgetStartTextView, homeOfficeWidgetSubtitle0TextView,
          homeOfficeWidgetSubtitleTextView, homeOfficeWidgetThirdPercentageProgressBar,
          homeOfficeWidgetThirdPercentageTextView, homeOfficeWidgetThirdTextView,
          homeOfficeWidgetTitleTextView, homeOfficeWidgetTodayHomeOfficePercentageTextView,
          homeOfficeWidgetWeCheckButton, homeOfficeWidgetWeMeCheckButtonGroup, mainViewsGroup,
          pastFiveDaysGroup, settingsIcon, statsViewsGroup);
    }
    // Reached only through a break, with id naming the first view not found. getResourceName
    // returns the full form package:type/entry, so in the earlier example the name ends in
    // id/home_office_widget_fifth_percentage_progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never holds a binding with a null field. The
    // appended resource name is the only part of the message that tells which view could not be
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
