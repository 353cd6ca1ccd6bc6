/*
 * Gives callers typed access to the views of the home_currentchallenge_fragment layout: the
 * header, rankings, segmented radio group, result panels, expand controls and progress widgets.
 * bind finds each child by ID in a fixed order and stops at the first that is absent. Most IDs
 * come from com.zenrania.changers.psd.R and a few from this app's R. The card field is not looked
 * up at all: it is the root view itself. The progress bar layout is handed to
 * ProgressBarLayoutBinding.bind, so callers reach its children through a nested binding rather
 * than a bare View. Both inflate overloads inflate the layout and then pass its root to bind.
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
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.challenge.barwidget.CurrentChallengeFragmentHeader;
import com.zenrania.changers.view.challenge.progressbar.ChallengeWidgetProgressBar;
import com.zenrania.changers.view.challenge.widget.RankingsOverview;
import com.zenrania.changers.view.customviews.StyleableCheckButton;
import com.zenrania.changers.view.customviews.StyleableCheckButtonGroup;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class HomeCurrentchallengeFragmentBinding implements ViewBinding {
  /**
   * This is the same object as viewChallengeCard, since bind stores the root in both.
   */
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final ChallengeWidgetProgressBar pb1;

  @NonNull
  public final StyleableTextView viewChallengeBannerWarmup;

  /**
   * bind never searches for this view by ID. It is the root itself, so it and getRoot always
   * return the same instance.
   */
  @NonNull
  public final StyleableFrameLayout viewChallengeCard;

  @NonNull
  public final LinearLayout viewChallengeCompanyResults;

  @NonNull
  public final StyleableImageButton viewChallengeExpand;

  @NonNull
  public final ConstraintLayout viewChallengeExpandedLayout;

  @NonNull
  public final StyleableImageButton viewChallengeIcon;

  @NonNull
  public final ConstraintLayout viewChallengeLayout;

  @NonNull
  public final LinearLayout viewChallengeMyResults;

  /**
   * Unlike the other fields, this holds a binding, not a view. It exposes the children of the
   * progress bar layout through ProgressBarLayoutBinding.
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
  public final CurrentChallengeFragmentHeader viewChallengeResultsHeader;

  @NonNull
  public final StyleableCheckButtonGroup viewChallengeSegmentedGroup;

  @NonNull
  public final StyleableTextView viewChallengeTitle;

  private HomeCurrentchallengeFragmentBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull ChallengeWidgetProgressBar pb1,
      @NonNull StyleableTextView viewChallengeBannerWarmup,
      @NonNull StyleableFrameLayout viewChallengeCard,
      @NonNull LinearLayout viewChallengeCompanyResults,
      @NonNull StyleableImageButton viewChallengeExpand,
      @NonNull ConstraintLayout viewChallengeExpandedLayout,
      @NonNull StyleableImageButton viewChallengeIcon,
      @NonNull ConstraintLayout viewChallengeLayout,
      @NonNull LinearLayout viewChallengeMyResults,
      @NonNull ProgressBarLayoutBinding viewChallengeProgressBarLayout,
      @NonNull StyleableCheckButton viewChallengeRadioCompany,
      @NonNull StyleableCheckButton viewChallengeRadioMe,
      @NonNull RankingsOverview viewChallengeRankings,
      @NonNull AppCompatImageView viewChallengeResultsCompanyLogo,
      @NonNull CurrentChallengeFragmentHeader viewChallengeResultsHeader,
      @NonNull StyleableCheckButtonGroup viewChallengeSegmentedGroup,
      @NonNull StyleableTextView viewChallengeTitle) {
    this.rootView = rootView;
    this.pb1 = pb1;
    this.viewChallengeBannerWarmup = viewChallengeBannerWarmup;
    this.viewChallengeCard = viewChallengeCard;
    this.viewChallengeCompanyResults = viewChallengeCompanyResults;
    this.viewChallengeExpand = viewChallengeExpand;
    this.viewChallengeExpandedLayout = viewChallengeExpandedLayout;
    this.viewChallengeIcon = viewChallengeIcon;
    this.viewChallengeLayout = viewChallengeLayout;
    this.viewChallengeMyResults = viewChallengeMyResults;
    this.viewChallengeProgressBarLayout = viewChallengeProgressBarLayout;
    this.viewChallengeRadioCompany = viewChallengeRadioCompany;
    this.viewChallengeRadioMe = viewChallengeRadioMe;
    this.viewChallengeRankings = viewChallengeRankings;
    this.viewChallengeResultsCompanyLogo = viewChallengeResultsCompanyLogo;
    this.viewChallengeResultsHeader = viewChallengeResultsHeader;
    this.viewChallengeSegmentedGroup = viewChallengeSegmentedGroup;
    this.viewChallengeTitle = viewChallengeTitle;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCurrentchallengeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes from XML have no container to be turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCurrentchallengeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the fragment layout's own root. If the
    // inflater attached it, the return would be the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.home_currentchallenge_fragment, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCurrentchallengeFragmentBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // The sixteen ID checks run in source order, and a break leaves with id holding the first
    // failure. For example, if only view_challenge_title is missing, every earlier check passes
    // and id still holds the psd title ID at the exception.
    missingId: {
      id = R.id.pb1;
      ChallengeWidgetProgressBar pb1 = rootView.findViewById(id);
      if (pb1 == null) {
        break missingId;
      }

      // IDs here come from two R classes, this app's and com.zenrania.changers.psd.
      // getResourceName below resolves whichever one failed through the root's resources.
      id = com.zenrania.changers.psd.R.id.view_challenge_banner_warmup;
      StyleableTextView viewChallengeBannerWarmup = rootView.findViewById(id);
      if (viewChallengeBannerWarmup == null) {
        break missingId;
      }

      // No lookup or null check is needed for the card, because it is the root. The cast throws
      // ClassCastException right here if the layout root is not a StyleableFrameLayout, before the
      // remaining lookups run.
      StyleableFrameLayout viewChallengeCard = (StyleableFrameLayout) rootView;

      id = com.zenrania.changers.psd.R.id.view_challenge_companyResults;
      LinearLayout viewChallengeCompanyResults = rootView.findViewById(id);
      if (viewChallengeCompanyResults == null) {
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

      id = com.zenrania.changers.psd.R.id.view_challenge_icon;
      StyleableImageButton viewChallengeIcon = rootView.findViewById(id);
      if (viewChallengeIcon == null) {
        break missingId;
      }

      // This ID comes from the app's own R, unlike the psd IDs around it. Moving a view between
      // the two resource sets means switching which R class is referenced here.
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
      // The view is found as a plain View, since only the nested binding below needs its concrete
      // type.
      View viewChallengeProgressBarLayout = rootView.findViewById(id);
      if (viewChallengeProgressBarLayout == null) {
        break missingId;
      }
      // This call runs only after the null check, so the nested bind is never given null. Anything
      // it throws for its own children leaves this method directly, not through the message at the
      // end.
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

      id = com.zenrania.changers.psd.R.id.view_challenge_resultsHeader;
      CurrentChallengeFragmentHeader viewChallengeResultsHeader = rootView.findViewById(id);
      if (viewChallengeResultsHeader == null) {
        break missingId;
      }

      id = R.id.view_challenge_segmented_group;
      StyleableCheckButtonGroup viewChallengeSegmentedGroup = rootView.findViewById(id);
      if (viewChallengeSegmentedGroup == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_challenge_title;
      StyleableTextView viewChallengeTitle = rootView.findViewById(id);
      if (viewChallengeTitle == null) {
        break missingId;
      }

      // The root is cast again for the constructor. It is the same object already stored as
      // viewChallengeCard.
      return new HomeCurrentchallengeFragmentBinding((StyleableFrameLayout) rootView, pb1,
          viewChallengeBannerWarmup, viewChallengeCard, viewChallengeCompanyResults,
          viewChallengeExpand, viewChallengeExpandedLayout, viewChallengeIcon, viewChallengeLayout,
          viewChallengeMyResults, binding_viewChallengeProgressBarLayout, viewChallengeRadioCompany,
          viewChallengeRadioMe, viewChallengeRankings, viewChallengeResultsCompanyLogo,
          viewChallengeResultsHeader, viewChallengeSegmentedGroup, viewChallengeTitle);
    }
    // The name comes from the root's resources, whichever of the two R classes the failing ID
    // belongs to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
