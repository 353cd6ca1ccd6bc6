/*
 * Ties the community_fragment layout to typed fields. An inflate call builds the view tree and
 * hands its root to bind. bind looks up four child views by ID and returns a binding that holds
 * them, or throws naming the first ID it could not find. Callers then reach the empty view, error
 * view, list and swipe layout through the final fields, and reach the tree itself through getRoot.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class CommunityFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableTextView communityFragmentEmptyView;

  @NonNull
  public final StyleableTextView communityFragmentErrorView;

  @NonNull
  public final RecyclerView communityFragmentRecyclerView;

  @NonNull
  public final SwipeRefreshLayout communityFragmentSwipeRerefreshLayout;

  /**
   * Private, so an instance comes only from bind, which has already checked that each of these
   * views is non-null.
   */
  private CommunityFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableTextView communityFragmentEmptyView,
      @NonNull StyleableTextView communityFragmentErrorView,
      @NonNull RecyclerView communityFragmentRecyclerView,
      @NonNull SwipeRefreshLayout communityFragmentSwipeRerefreshLayout) {
    this.rootView = rootView;
    this.communityFragmentEmptyView = communityFragmentEmptyView;
    this.communityFragmentErrorView = communityFragmentErrorView;
    this.communityFragmentRecyclerView = communityFragmentRecyclerView;
    this.communityFragmentSwipeRerefreshLayout = communityFragmentSwipeRerefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. A non-null parent only supplies the root's layout
    // params, and addView below attaches when asked. A true attachToParent with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.community_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break therefore leaves id at the first
    // missing ID, and the lookup order decides which ID is reported when several are absent.
    missingId: {
      id = com.zenrania.changers.psd.R.id.community_fragment_emptyView;
      StyleableTextView communityFragmentEmptyView = (StyleableTextView) rootView.findViewById(id);
      if (communityFragmentEmptyView == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.community_fragment_errorView;
      StyleableTextView communityFragmentErrorView = (StyleableTextView) rootView.findViewById(id);
      if (communityFragmentErrorView == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.community_fragment_recyclerView;
      RecyclerView communityFragmentRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (communityFragmentRecyclerView == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.community_fragment_swipeRerefreshLayout;
      SwipeRefreshLayout communityFragmentSwipeRerefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (communityFragmentSwipeRerefreshLayout == null) {
        break missingId;
      }

      return new CommunityFragmentBinding((ConstraintLayout) rootView, communityFragmentEmptyView,
          communityFragmentErrorView, communityFragmentRecyclerView,
          communityFragmentSwipeRerefreshLayout);
    }
    // Example: if only the error view is absent, the second break leaves id at
    // community_fragment_errorView, and its resource name, in package:type/entry form, ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
