/*
 * Binds a layout whose root is itself a RecyclerView, so there are no children to look up. Both
 * inflate overloads load R.layout.fragment_leaderboard_list and delegate to bind.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class FragmentLeaderboardListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView fragmentLeaderboardRecyclerView;

  private FragmentLeaderboardListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView fragmentLeaderboardRecyclerView) {
    this.rootView = rootView;
    this.fragmentLeaderboardRecyclerView = fragmentLeaderboardRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaderboardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderboardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_leaderboard_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaderboardListBinding bind(@NonNull View rootView) {
    // There is no id lookup that could fail, so the only check is that a root was passed at all.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and the exposed RecyclerView are the same object, so both fields end up pointing at
    // one view. Any root type other than RecyclerView throws ClassCastException here.
    RecyclerView fragmentLeaderboardRecyclerView = (RecyclerView) rootView;

    return new FragmentLeaderboardListBinding((RecyclerView) rootView, fragmentLeaderboardRecyclerView);
  }
}
