/*
 * Binds a join screen layout whose root is a StyleableConstraintLayout and exposes its views as
 * typed, final fields. Callers either inflate the layout resource through inflate, which then
 * delegates to bind, or call bind on a root that is already inflated. bind looks up every required
 * view by id in a fixed order and throws on the first one that is missing. The object is therefore
 * only constructed with all references present. The progress bar region is wrapped in its own
 * nested binding instead of being held as a plain view.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableCheckButton;
import com.zenrania.changers.view.customviews.StyleableCheckButtonGroup;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Immutable holder: every view reference is final and is set once by the private constructor,
 * which only bind calls.
 */
public final class LayoutJoinCityCompanyBinding implements ViewBinding {
  @NonNull
  private final StyleableConstraintLayout rootView;

  @NonNull
  public final StyleableTextView fragmentChallengeSettingsWithTeamsFooter;

  @NonNull
  public final StyleableTextView fragmentChallengeSettingsWithTeamsTitle;

  @NonNull
  public final StyleableButton fragmentJoinChallengeJoinButton;

  @NonNull
  public final StyleableTextView fragmentJoinChallengeMessage1;

  @NonNull
  public final StyleableTextView fragmentJoinChallengeMessage2;

  /**
   * Nested binding for an included layout; its inner views are reached through this object rather
   * than directly.
   */
  @NonNull
  public final ProgressBarLayoutBinding fragmentJoinChallengeProgressBar;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root instead of
   * looking it up by id.
   */
  @NonNull
  public final StyleableConstraintLayout layout;

  @NonNull
  public final StyleableTextView leaveButton;

  @NonNull
  public final ViewPager listPager;

  @NonNull
  public final StyleableCheckButtonGroup styleableCheckButtonGroup;

  @NonNull
  public final StyleableCheckButton switchCity;

  @NonNull
  public final StyleableCheckButton switchCompany;

  private LayoutJoinCityCompanyBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull StyleableTextView fragmentChallengeSettingsWithTeamsFooter,
      @NonNull StyleableTextView fragmentChallengeSettingsWithTeamsTitle,
      @NonNull StyleableButton fragmentJoinChallengeJoinButton,
      @NonNull StyleableTextView fragmentJoinChallengeMessage1,
      @NonNull StyleableTextView fragmentJoinChallengeMessage2,
      @NonNull ProgressBarLayoutBinding fragmentJoinChallengeProgressBar,
      @NonNull StyleableConstraintLayout layout, @NonNull StyleableTextView leaveButton,
      @NonNull ViewPager listPager, @NonNull StyleableCheckButtonGroup styleableCheckButtonGroup,
      @NonNull StyleableCheckButton switchCity, @NonNull StyleableCheckButton switchCompany) {
    this.rootView = rootView;
    this.fragmentChallengeSettingsWithTeamsFooter = fragmentChallengeSettingsWithTeamsFooter;
    this.fragmentChallengeSettingsWithTeamsTitle = fragmentChallengeSettingsWithTeamsTitle;
    this.fragmentJoinChallengeJoinButton = fragmentJoinChallengeJoinButton;
    this.fragmentJoinChallengeMessage1 = fragmentJoinChallengeMessage1;
    this.fragmentJoinChallengeMessage2 = fragmentJoinChallengeMessage2;
    this.fragmentJoinChallengeProgressBar = fragmentJoinChallengeProgressBar;
    this.layout = layout;
    this.leaveButton = leaveButton;
    this.listPager = listPager;
    this.styleableCheckButtonGroup = styleableCheckButtonGroup;
    this.switchCity = switchCity;
    this.switchCompany = switchCompany;
  }

  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJoinCityCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view stays detached and its root layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJoinCityCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false even when attaching, so the returned view is the layout's own root
    // rather than the parent, which bind needs to cast and search. The parent is still passed so
    // the root can get layout params from it.
    View root = inflater.inflate(R.layout.layout_join_city_company, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, and this line dereferences parent, so
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJoinCityCompanyBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break out of the labelled block the
    // error message can name the view that was absent.
    int id;
    missingId: {
      id = R.id.fragment_challengeSettingsWithTeams_footer;
      StyleableTextView fragmentChallengeSettingsWithTeamsFooter = rootView.findViewById(id);
      if (fragmentChallengeSettingsWithTeamsFooter == null) {
        break missingId;
      }

      id = R.id.fragment_challengeSettingsWithTeams_title;
      StyleableTextView fragmentChallengeSettingsWithTeamsTitle = rootView.findViewById(id);
      if (fragmentChallengeSettingsWithTeamsTitle == null) {
        break missingId;
      }

      id = R.id.fragment_joinChallenge_joinButton;
      StyleableButton fragmentJoinChallengeJoinButton = rootView.findViewById(id);
      if (fragmentJoinChallengeJoinButton == null) {
        break missingId;
      }

      id = R.id.fragment_joinChallenge_message1;
      StyleableTextView fragmentJoinChallengeMessage1 = rootView.findViewById(id);
      if (fragmentJoinChallengeMessage1 == null) {
        break missingId;
      }

      id = R.id.fragment_joinChallenge_message2;
      StyleableTextView fragmentJoinChallengeMessage2 = rootView.findViewById(id);
      if (fragmentJoinChallengeMessage2 == null) {
        break missingId;
      }

      id = R.id.fragment_joinChallenge_progressBar;
      // Looked up as a plain View because the nested binding's own bind decides the included
      // root's type.
      View fragmentJoinChallengeProgressBar = rootView.findViewById(id);
      if (fragmentJoinChallengeProgressBar == null) {
        break missingId;
      }
      ProgressBarLayoutBinding binding_fragmentJoinChallengeProgressBar = ProgressBarLayoutBinding.bind(fragmentJoinChallengeProgressBar);

      // No lookup is needed because the root itself is this view; the cast throws
      // ClassCastException if the inflated root is another type.
      StyleableConstraintLayout layout = (StyleableConstraintLayout) rootView;

      id = R.id.leaveButton;
      StyleableTextView leaveButton = rootView.findViewById(id);
      if (leaveButton == null) {
        break missingId;
      }

      id = R.id.listPager;
      ViewPager listPager = rootView.findViewById(id);
      if (listPager == null) {
        break missingId;
      }

      id = R.id.styleableCheckButtonGroup;
      StyleableCheckButtonGroup styleableCheckButtonGroup = rootView.findViewById(id);
      if (styleableCheckButtonGroup == null) {
        break missingId;
      }

      id = R.id.switch_city;
      StyleableCheckButton switchCity = rootView.findViewById(id);
      if (switchCity == null) {
        break missingId;
      }

      id = R.id.switch_company;
      StyleableCheckButton switchCompany = rootView.findViewById(id);
      if (switchCompany == null) {
        break missingId;
      }

      return new LayoutJoinCityCompanyBinding((StyleableConstraintLayout) rootView, fragmentChallengeSettingsWithTeamsFooter, fragmentChallengeSettingsWithTeamsTitle, fragmentJoinChallengeJoinButton, fragmentJoinChallengeMessage1, fragmentJoinChallengeMessage2, binding_fragmentJoinChallengeProgressBar, layout, leaveButton, listPager, styleableCheckButtonGroup, switchCity, switchCompany);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, in the package:id/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
