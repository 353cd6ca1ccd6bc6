/*
 * Gives typed access to the rewards layout, rooted in a CoordinatorLayout, with the included
 * toolbar exposed as its own nested binding. inflate builds the fragment_rewards tree and passes
 * its root to bind. bind resolves eleven children by ID in a fixed order, stops at the first one
 * missing and throws with that ID's resource name. Every ID here comes from this package's R.
 * Found views reach the final fields only through the private constructor, so a binding keeps
 * pointing at one tree.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableCheckButton;
import com.zenrania.changers.view.customviews.StyleableCheckButtonGroup;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentRewardsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the view it receives to CoordinatorLayout before
   * storing it here.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StyleableImageButton btnOffersNearby;

  /**
   * This field holds a binding for the included toolbar layout rather than a view; the toolbar's
   * own children are reached through this object.
   */
  @NonNull
  public final ToolbarLayoutBinding fragmentRewardsToolbar;

  @NonNull
  public final StyleableTextView rewardsCoinNameTextView;

  @NonNull
  public final StyleableConstraintLayout rewardsCoinsConstraintLayout;

  @NonNull
  public final StyleableTextView rewardsCoinsValueTextView;

  @NonNull
  public final StyleableCheckButton rewardsTabLots;

  @NonNull
  public final StyleableCheckButton rewardsTabOffers;

  @NonNull
  public final StyleableCheckButton rewardsTabVouchers;

  @NonNull
  public final StyleableCheckButtonGroup rewardsTabsCheckButtonGroup;

  @NonNull
  public final StyleableFrameLayout rewardsTabsFrameLayout;

  @NonNull
  public final ViewPager2 rewardsViewPager;

  /**
   * Private so that instances come only from bind, which checks every view for null before calling
   * it; the constructor itself validates nothing.
   */
  private FragmentRewardsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StyleableImageButton btnOffersNearby,
      @NonNull ToolbarLayoutBinding fragmentRewardsToolbar,
      @NonNull StyleableTextView rewardsCoinNameTextView,
      @NonNull StyleableConstraintLayout rewardsCoinsConstraintLayout,
      @NonNull StyleableTextView rewardsCoinsValueTextView,
      @NonNull StyleableCheckButton rewardsTabLots,
      @NonNull StyleableCheckButton rewardsTabOffers,
      @NonNull StyleableCheckButton rewardsTabVouchers,
      @NonNull StyleableCheckButtonGroup rewardsTabsCheckButtonGroup,
      @NonNull StyleableFrameLayout rewardsTabsFrameLayout,
      @NonNull ViewPager2 rewardsViewPager) {
    this.rootView = rootView;
    this.btnOffersNearby = btnOffersNearby;
    this.fragmentRewardsToolbar = fragmentRewardsToolbar;
    this.rewardsCoinNameTextView = rewardsCoinNameTextView;
    this.rewardsCoinsConstraintLayout = rewardsCoinsConstraintLayout;
    this.rewardsCoinsValueTextView = rewardsCoinsValueTextView;
    this.rewardsTabLots = rewardsTabLots;
    this.rewardsTabOffers = rewardsTabOffers;
    this.rewardsTabVouchers = rewardsTabVouchers;
    this.rewardsTabsCheckButtonGroup = rewardsTabsCheckButtonGroup;
    this.rewardsTabsFrameLayout = rewardsTabsFrameLayout;
    this.rewardsViewPager = rewardsViewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root get LayoutParams for that parent
    // type; when attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block separates success from failure: every break jumps past the return with id
    // set to the last ID tried.
    missingId: {
      id = R.id.btnOffersNearby;
      StyleableImageButton btnOffersNearby = rootView.findViewById(id);
      if (btnOffersNearby == null) {
        break missingId;
      }

      id = R.id.fragment_rewards_toolbar;
      // Kept as a plain View so no cast happens here; it is only handed to
      // ToolbarLayoutBinding.bind.
      View fragmentRewardsToolbar = rootView.findViewById(id);
      if (fragmentRewardsToolbar == null) {
        break missingId;
      }
      // The toolbar's nested binding is built before the remaining nine lookups, so anything it
      // throws comes before any later missing ID could be reported.
      ToolbarLayoutBinding binding_fragmentRewardsToolbar = ToolbarLayoutBinding.bind(fragmentRewardsToolbar);

      id = R.id.rewards_coinName_textView;
      StyleableTextView rewardsCoinNameTextView = rootView.findViewById(id);
      if (rewardsCoinNameTextView == null) {
        break missingId;
      }

      id = R.id.rewards_coins_constraintLayout;
      StyleableConstraintLayout rewardsCoinsConstraintLayout = rootView.findViewById(id);
      if (rewardsCoinsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.rewards_coins_value_textView;
      StyleableTextView rewardsCoinsValueTextView = rootView.findViewById(id);
      if (rewardsCoinsValueTextView == null) {
        break missingId;
      }

      id = R.id.rewards_tab_lots;
      // findViewById's generic result is cast at this assignment, so a view of another class under
      // this ID throws ClassCastException rather than reaching the null check.
      StyleableCheckButton rewardsTabLots = rootView.findViewById(id);
      if (rewardsTabLots == null) {
        break missingId;
      }

      id = R.id.rewards_tab_offers;
      StyleableCheckButton rewardsTabOffers = rootView.findViewById(id);
      if (rewardsTabOffers == null) {
        break missingId;
      }

      id = R.id.rewards_tab_vouchers;
      StyleableCheckButton rewardsTabVouchers = rootView.findViewById(id);
      if (rewardsTabVouchers == null) {
        break missingId;
      }

      id = R.id.rewards_tabs_checkButtonGroup;
      StyleableCheckButtonGroup rewardsTabsCheckButtonGroup = rootView.findViewById(id);
      if (rewardsTabsCheckButtonGroup == null) {
        break missingId;
      }

      id = R.id.rewards_tabs_frameLayout;
      StyleableFrameLayout rewardsTabsFrameLayout = rootView.findViewById(id);
      if (rewardsTabsFrameLayout == null) {
        break missingId;
      }

      id = R.id.rewards_viewPager;
      ViewPager2 rewardsViewPager = rootView.findViewById(id);
      if (rewardsViewPager == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast of rootView is the final check and
      // fails if the layout root is not a CoordinatorLayout.
      return new FragmentRewardsBinding((CoordinatorLayout) rootView, btnOffersNearby,
          binding_fragmentRewardsToolbar, rewardsCoinNameTextView, rewardsCoinsConstraintLayout,
          rewardsCoinsValueTextView, rewardsTabLots, rewardsTabOffers, rewardsTabVouchers,
          rewardsTabsCheckButtonGroup, rewardsTabsFrameLayout, rewardsViewPager);
    }
    // For example, if both rewards_tab_offers and rewards_viewPager were missing, the break after
    // the offers tab leaves id at rewards_tab_offers, so only that name appears and the view pager
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
