/*
 * Binds the home challenge card layout into one object of typed, non-null view references, so
 * callers can reach each child without repeated lookups. Either of the inflate overloads inflates
 * the layout and passes its root to bind, or bind can be called directly on a view tree that was
 * inflated elsewhere. bind looks up each child id in a fixed order and builds the object only when
 * every lookup succeeds; otherwise it throws a NullPointerException naming the first missing id.
 * The progress-bar child is wrapped in its own nested ProgressBarLayoutBinding, and the card field
 * is the root view itself rather than a looked-up child.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.challenge.progressbar.ChallengeWidgetProgressBar;
import com.zenrania.changers.view.challenge.widget.RankingsOverview;
import com.zenrania.changers.view.customviews.StyleableCheckButton;
import com.zenrania.changers.view.customviews.StyleableCheckButtonGroup;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Holds view references and no other state; every field is final and is set once by the private
 * constructor that only bind calls.
 */
public final class HomeChallengeFragmentBinding implements ViewBinding {
  /**
   * The inflated top-level view returned by getRoot; it is the same object as viewChallengeCard.
   */
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final View co2Background;

  @NonNull
  public final ChallengeWidgetProgressBar pb1;

  @NonNull
  public final StyleableTextView viewChallengeBestCycling;

  @NonNull
  public final StyleableTextView viewChallengeBestWalking;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * the same instance.
   */
  @NonNull
  public final StyleableFrameLayout viewChallengeCard;

  @NonNull
  public final StyleableTextView viewChallengeCo2EmissionsLabel;

  @NonNull
  public final AppCompatImageView viewChallengeCo2Image;

  @NonNull
  public final StyleableTextView viewChallengeCo2SavingsLabel;

  @NonNull
  public final LinearLayout viewChallengeCompanyResults;

  @NonNull
  public final StyleableTextView viewChallengeCurrentChallengeTextView;

  @NonNull
  public final AppCompatImageView viewChallengeDistanceImage;

  @NonNull
  public final StyleableImageButton viewChallengeExpand;

  @NonNull
  public final ConstraintLayout viewChallengeExpandedLayout;

  @NonNull
  public final Guideline viewChallengeGuideline05;

  @NonNull
  public final Guideline viewChallengeGuideline20;

  @NonNull
  public final Guideline viewChallengeGuideline35;

  @NonNull
  public final Guideline viewChallengeGuideline65;

  @NonNull
  public final StyleableImageButton viewChallengeIcon;

  @NonNull
  public final ConstraintLayout viewChallengeLayout;

  @NonNull
  public final LinearLayout viewChallengeMyResults;

  /**
   * A nested binding over the progress-bar subtree rather than a plain view, so that subtree's
   * children are reached through the nested object's own fields.
   */
  @NonNull
  public final ProgressBarLayoutBinding viewChallengeProgressBarLayout;

  @NonNull
  public final StyleableCheckButton viewChallengeRadioCompany;

  @NonNull
  public final StyleableCheckButton viewChallengeRadioMe;

  @NonNull
  public final RankingsOverview viewChallengeRankings;

  @NonNull
  public final AppCompatImageView viewChallengeResultsCompanyLogo;

  @NonNull
  public final StyleableCheckButtonGroup viewChallengeSegmentedGroup;

  @NonNull
  public final View viewChallengeSpacer;

  @NonNull
  public final StyleableTextView viewChallengeTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private HomeChallengeFragmentBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull View co2Background, @NonNull ChallengeWidgetProgressBar pb1,
      @NonNull StyleableTextView viewChallengeBestCycling,
      @NonNull StyleableTextView viewChallengeBestWalking,
      @NonNull StyleableFrameLayout viewChallengeCard,
      @NonNull StyleableTextView viewChallengeCo2EmissionsLabel,
      @NonNull AppCompatImageView viewChallengeCo2Image,
      @NonNull StyleableTextView viewChallengeCo2SavingsLabel,
      @NonNull LinearLayout viewChallengeCompanyResults,
      @NonNull StyleableTextView viewChallengeCurrentChallengeTextView,
      @NonNull AppCompatImageView viewChallengeDistanceImage,
      @NonNull StyleableImageButton viewChallengeExpand,
      @NonNull ConstraintLayout viewChallengeExpandedLayout,
      @NonNull Guideline viewChallengeGuideline05, @NonNull Guideline viewChallengeGuideline20,
      @NonNull Guideline viewChallengeGuideline35, @NonNull Guideline viewChallengeGuideline65,
      @NonNull StyleableImageButton viewChallengeIcon,
      @NonNull ConstraintLayout viewChallengeLayout, @NonNull LinearLayout viewChallengeMyResults,
      @NonNull ProgressBarLayoutBinding viewChallengeProgressBarLayout,
      @NonNull StyleableCheckButton viewChallengeRadioCompany,
      @NonNull StyleableCheckButton viewChallengeRadioMe,
      @NonNull RankingsOverview viewChallengeRankings,
      @NonNull AppCompatImageView viewChallengeResultsCompanyLogo,
      @NonNull StyleableCheckButtonGroup viewChallengeSegmentedGroup, @NonNull View viewChallengeSpacer,
      @NonNull StyleableTextView viewChallengeTitle) {
    this.rootView = rootView;
    this.co2Background = co2Background;
    this.pb1 = pb1;
    this.viewChallengeBestCycling = viewChallengeBestCycling;
    this.viewChallengeBestWalking = viewChallengeBestWalking;
    this.viewChallengeCard = viewChallengeCard;
    this.viewChallengeCo2EmissionsLabel = viewChallengeCo2EmissionsLabel;
    this.viewChallengeCo2Image = viewChallengeCo2Image;
    this.viewChallengeCo2SavingsLabel = viewChallengeCo2SavingsLabel;
    this.viewChallengeCompanyResults = viewChallengeCompanyResults;
    this.viewChallengeCurrentChallengeTextView = viewChallengeCurrentChallengeTextView;
    this.viewChallengeDistanceImage = viewChallengeDistanceImage;
    this.viewChallengeExpand = viewChallengeExpand;
    this.viewChallengeExpandedLayout = viewChallengeExpandedLayout;
    this.viewChallengeGuideline05 = viewChallengeGuideline05;
    this.viewChallengeGuideline20 = viewChallengeGuideline20;
    this.viewChallengeGuideline35 = viewChallengeGuideline35;
    this.viewChallengeGuideline65 = viewChallengeGuideline65;
    this.viewChallengeIcon = viewChallengeIcon;
    this.viewChallengeLayout = viewChallengeLayout;
    this.viewChallengeMyResults = viewChallengeMyResults;
    this.viewChallengeProgressBarLayout = viewChallengeProgressBarLayout;
    this.viewChallengeRadioCompany = viewChallengeRadioCompany;
    this.viewChallengeRadioMe = viewChallengeRadioMe;
    this.viewChallengeRankings = viewChallengeRankings;
    this.viewChallengeResultsCompanyLogo = viewChallengeResultsCompanyLogo;
    this.viewChallengeSegmentedGroup = viewChallengeSegmentedGroup;
    this.viewChallengeSpacer = viewChallengeSpacer;
    this.viewChallengeTitle = viewChallengeTitle;
  }

  /**
   * Satisfies ViewBinding with the narrower StyleableFrameLayout return type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChallengeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the attach branch never runs and
    // no parent is touched.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it.
   */
  @NonNull
  public static HomeChallengeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so root is the layout's
    // own top view and not the parent; passing parent still lets the inflater build layout params
    // that fit that container.
    View root = inflater.inflate(R.layout.home_challenge_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws because a required id is missing and attachToParent was true, the view has
    // already been added to parent by this point.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a StyleableFrameLayout and that contains every id below; a
   * missing child ends in a NullPointerException and a root of another type ends in a
   * ClassCastException at the card cast.
   */
  @NonNull
  public static HomeChallengeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Every failed check breaks out of this labeled block, skipping the constructor and falling
    // through to the throw, with id still holding the id that was just looked up.
    missingId: {
      id = R.id.co2Background;
      // findViewById searches the root and all of its descendants, so children at any depth of the
      // layout can be found.
      View co2Background = rootView.findViewById(id);
      if (co2Background == null) {
        break missingId;
      }

      id = R.id.pb1;
      ChallengeWidgetProgressBar pb1 = rootView.findViewById(id);
      if (pb1 == null) {
        break missingId;
      }

      id = R.id.view_challenge_bestCycling;
      StyleableTextView viewChallengeBestCycling = rootView.findViewById(id);
      if (viewChallengeBestCycling == null) {
        break missingId;
      }

      id = R.id.view_challenge_bestWalking;
      StyleableTextView viewChallengeBestWalking = rootView.findViewById(id);
      if (viewChallengeBestWalking == null) {
        break missingId;
      }

      // There is no lookup here, so id keeps its previous value. The cast runs only after the four
      // lookups above succeed, so if the root is a plain LinearLayout and pb1 is missing, the
      // error names pb1; if all four children are present, the same root fails here with a
      // ClassCastException.
      StyleableFrameLayout viewChallengeCard = (StyleableFrameLayout) rootView;

      id = R.id.viewChallenge_co2EmissionsLabel;
      StyleableTextView viewChallengeCo2EmissionsLabel = rootView.findViewById(id);
      if (viewChallengeCo2EmissionsLabel == null) {
        break missingId;
      }

      id = R.id.viewChallenge_co2Image;
      AppCompatImageView viewChallengeCo2Image = rootView.findViewById(id);
      if (viewChallengeCo2Image == null) {
        break missingId;
      }

      // This id is read from the psd R class, unlike the R.id lookups above; both give plain int
      // ids that are searched in the same tree.
      id = com.zenrania.changers.psd.R.id.viewChallenge_co2SavingsLabel;
      StyleableTextView viewChallengeCo2SavingsLabel = rootView.findViewById(id);
      if (viewChallengeCo2SavingsLabel == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_challenge_companyResults;
      LinearLayout viewChallengeCompanyResults = rootView.findViewById(id);
      if (viewChallengeCompanyResults == null) {
        break missingId;
      }

      id = R.id.view_challenge_currentChallengeTextView;
      StyleableTextView viewChallengeCurrentChallengeTextView = rootView.findViewById(id);
      if (viewChallengeCurrentChallengeTextView == null) {
        break missingId;
      }

      id = R.id.viewChallenge_distanceImage;
      AppCompatImageView viewChallengeDistanceImage = rootView.findViewById(id);
      if (viewChallengeDistanceImage == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_challenge_expand;
      StyleableImageButton viewChallengeExpand = rootView.findViewById(id);
      if (viewChallengeExpand == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_challenge_expanded_layout;
      ConstraintLayout viewChallengeExpandedLayout = rootView.findViewById(id);
      if (viewChallengeExpandedLayout == null) {
        break missingId;
      }

      id = R.id.view_challenge_guideline_05;
      Guideline viewChallengeGuideline05 = rootView.findViewById(id);
      if (viewChallengeGuideline05 == null) {
        break missingId;
      }

      id = R.id.view_challenge_guideline_20;
      Guideline viewChallengeGuideline20 = rootView.findViewById(id);
      if (viewChallengeGuideline20 == null) {
        break missingId;
      }

      id = R.id.view_challenge_guideline_35;
      Guideline viewChallengeGuideline35 = rootView.findViewById(id);
      if (viewChallengeGuideline35 == null) {
        break missingId;
      }

      id = R.id.view_challenge_guideline_65;
      Guideline viewChallengeGuideline65 = rootView.findViewById(id);
      if (viewChallengeGuideline65 == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_challenge_icon;
      StyleableImageButton viewChallengeIcon = rootView.findViewById(id);
      if (viewChallengeIcon == null) {
        break missingId;
      }

      id = R.id.view_challenge_layout;
      ConstraintLayout viewChallengeLayout = rootView.findViewById(id);
      if (viewChallengeLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_challenge_myResults;
      LinearLayout viewChallengeMyResults = rootView.findViewById(id);
      if (viewChallengeMyResults == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_challenge_progress_bar_layout;
      // Found as a plain View and checked for null before it is wrapped, so a missing progress-bar
      // subtree is reported under its own id.
      View viewChallengeProgressBarLayout = rootView.findViewById(id);
      if (viewChallengeProgressBarLayout == null) {
        break missingId;
      }
      // Wraps the found subtree in its own binding; this is the only constructor argument that is
      // not a view.
      ProgressBarLayoutBinding binding_viewChallengeProgressBarLayout = ProgressBarLayoutBinding.bind(viewChallengeProgressBarLayout);

      id = com.zenrania.changers.psd.R.id.view_challenge_radio_company;
      StyleableCheckButton viewChallengeRadioCompany = rootView.findViewById(id);
      if (viewChallengeRadioCompany == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_challenge_radio_me;
      StyleableCheckButton viewChallengeRadioMe = rootView.findViewById(id);
      if (viewChallengeRadioMe == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_challenge_rankings;
      RankingsOverview viewChallengeRankings = rootView.findViewById(id);
      if (viewChallengeRankings == null) {
        break missingId;
      }

      id = R.id.view_challenge_results_companyLogo;
      AppCompatImageView viewChallengeResultsCompanyLogo = rootView.findViewById(id);
      if (viewChallengeResultsCompanyLogo == null) {
        break missingId;
      }

      id = R.id.view_challenge_segmented_group;
      StyleableCheckButtonGroup viewChallengeSegmentedGroup = rootView.findViewById(id);
      if (viewChallengeSegmentedGroup == null) {
        break missingId;
      }

      id = R.id.view_challenge_spacer;
      View viewChallengeSpacer = rootView.findViewById(id);
      if (viewChallengeSpacer == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_challenge_title;
      StyleableTextView viewChallengeTitle = rootView.findViewById(id);
      if (viewChallengeTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, which is what keeps the @NonNull
      // fields true; the root is cast again to fill the rootView field.
      return new HomeChallengeFragmentBinding((StyleableFrameLayout) rootView, co2Background, pb1,
          viewChallengeBestCycling, viewChallengeBestWalking, viewChallengeCard,
          viewChallengeCo2EmissionsLabel, viewChallengeCo2Image, viewChallengeCo2SavingsLabel,
          viewChallengeCompanyResults, viewChallengeCurrentChallengeTextView,
          viewChallengeDistanceImage, viewChallengeExpand, viewChallengeExpandedLayout,
          viewChallengeGuideline05, viewChallengeGuideline20, viewChallengeGuideline35,
          viewChallengeGuideline65, viewChallengeIcon, viewChallengeLayout, viewChallengeMyResults,
          binding_viewChallengeProgressBarLayout, viewChallengeRadioCompany, viewChallengeRadioMe,
          viewChallengeRankings, viewChallengeResultsCompanyLogo, viewChallengeSegmentedGroup,
          viewChallengeSpacer, viewChallengeTitle);
    }
    // id is the last value assigned before the break, which is the first missing view in lookup
    // order; getResourceName turns it into the full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a caller that wants to handle a missing view must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
