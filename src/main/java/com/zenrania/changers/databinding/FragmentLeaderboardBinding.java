/*
 * Binds a ConstraintLayout-rooted leaderboard screen. It exposes an empty-list TextView, a
 * floating action button, a swipe-refresh container, a logo image, and three included layouts.
 * Each included layout is wrapped in its own binding: one header binding and two progress-bar
 * bindings. Both inflate overloads load R.layout.fragment_leaderboard and delegate to bind.
 * Several ids are read from com.zenrania.changers.psd.R rather than the app's own R, so a lookup
 * depends on which resource class defines each id.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentLeaderboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final FloatingActionButton fragmentLeaderboardFab;

  /**
   * Holds a binding for the included header sub-tree rather than the raw view.
   */
  @NonNull
  public final ItemLeaderboardHeaderBinding fragmentLeaderboardHeaderLayout;

  @NonNull
  public final SwipeRefreshLayout fragmentLeaderboardSwipeRefreshLayout;

  @NonNull
  public final AppCompatImageView leaderboadHeaderLogo;

  /**
   * Both loadingNext and loadingPrevious wrap separate included sub-trees of the same binding
   * type, found under different ids.
   */
  @NonNull
  public final ProgressBarLayoutBinding loadingNext;

  @NonNull
  public final ProgressBarLayoutBinding loadingPrevious;

  private FragmentLeaderboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyList, @NonNull FloatingActionButton fragmentLeaderboardFab,
      @NonNull ItemLeaderboardHeaderBinding fragmentLeaderboardHeaderLayout,
      @NonNull SwipeRefreshLayout fragmentLeaderboardSwipeRefreshLayout,
      @NonNull AppCompatImageView leaderboadHeaderLogo,
      @NonNull ProgressBarLayoutBinding loadingNext,
      @NonNull ProgressBarLayoutBinding loadingPrevious) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.fragmentLeaderboardFab = fragmentLeaderboardFab;
    this.fragmentLeaderboardHeaderLayout = fragmentLeaderboardHeaderLayout;
    this.fragmentLeaderboardSwipeRefreshLayout = fragmentLeaderboardSwipeRefreshLayout;
    this.leaderboadHeaderLogo = leaderboadHeaderLogo;
    this.loadingNext = loadingNext;
    this.loadingPrevious = loadingPrevious;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; the false flag makes the inflater
    // return the layout root.
    View root = inflater.inflate(R.layout.fragment_leaderboard, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaderboardBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up; it is reported if that view is missing.
    int id;
    missingId: {
      // This id comes from com.zenrania.changers.psd.R, not the app's R imported above. A view
      // carrying the same name but defined under the other R class would not match.
      id = com.zenrania.changers.psd.R.id.emptyList;
      TextView emptyList = rootView.findViewById(id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.fragment_leaderboard_fab;
      FloatingActionButton fragmentLeaderboardFab = rootView.findViewById(id);
      if (fragmentLeaderboardFab == null) {
        break missingId;
      }

      // Lookups stop at the first null. For example, a missing header leaves id at
      // R.id.fragment_leaderboard_header_layout, even if later views are also missing.
      id = R.id.fragment_leaderboard_header_layout;
      View fragmentLeaderboardHeaderLayout = rootView.findViewById(id);
      if (fragmentLeaderboardHeaderLayout == null) {
        break missingId;
      }
      // The header is wrapped only after its null check, so the nested bind always receives an
      // existing view.
      ItemLeaderboardHeaderBinding binding_fragmentLeaderboardHeaderLayout = ItemLeaderboardHeaderBinding.bind(fragmentLeaderboardHeaderLayout);

      // The remaining ids are all read from the psd resource class.
      id = com.zenrania.changers.psd.R.id.fragment_leaderboard_swipeRefreshLayout;
      SwipeRefreshLayout fragmentLeaderboardSwipeRefreshLayout = rootView.findViewById(id);
      if (fragmentLeaderboardSwipeRefreshLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.leaderboad_header_logo;
      AppCompatImageView leaderboadHeaderLogo = rootView.findViewById(id);
      if (leaderboadHeaderLogo == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.loading_next;
      View loadingNext = rootView.findViewById(id);
      if (loadingNext == null) {
        break missingId;
      }
      // Each loading view is wrapped right after it is found. A missing loadingPrevious is
      // therefore detected only after loadingNext has already been bound.
      ProgressBarLayoutBinding binding_loadingNext = ProgressBarLayoutBinding.bind(loadingNext);

      id = com.zenrania.changers.psd.R.id.loading_previous;
      View loadingPrevious = rootView.findViewById(id);
      if (loadingPrevious == null) {
        break missingId;
      }
      ProgressBarLayoutBinding binding_loadingPrevious = ProgressBarLayoutBinding.bind(loadingPrevious);

      // The root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new FragmentLeaderboardBinding((ConstraintLayout) rootView, emptyList,
          fragmentLeaderboardFab, binding_fragmentLeaderboardHeaderLayout,
          fragmentLeaderboardSwipeRefreshLayout, leaderboadHeaderLogo, binding_loadingNext,
          binding_loadingPrevious);
    }
    // The resource name is resolved through the root view's resources, whichever R class the
    // failing id came from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
