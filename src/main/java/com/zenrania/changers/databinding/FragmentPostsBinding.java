/*
 * Gives typed access to the views of the posts list layout, whose root is a SwipeRefreshLayout.
 * inflate builds the fragment_posts tree and hands its root to bind. bind finds the error text,
 * the retry button and the recycler view by ID, throws with the name of the first one missing, and
 * otherwise wraps them together with the root.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentPostsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final StyleableTextView postsErrorTextView;

  @NonNull
  public final Button postsErrorTryAgainButton;

  @NonNull
  public final RecyclerView postsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout postsSwipeRefreshLayout;

  private FragmentPostsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull StyleableTextView postsErrorTextView, @NonNull Button postsErrorTryAgainButton,
      @NonNull RecyclerView postsRecyclerView,
      @NonNull SwipeRefreshLayout postsSwipeRefreshLayout) {
    this.rootView = rootView;
    this.postsErrorTextView = postsErrorTextView;
    this.postsErrorTryAgainButton = postsErrorTryAgainButton;
    this.postsRecyclerView = postsRecyclerView;
    this.postsSwipeRefreshLayout = postsSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostsBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits this block with id still holding the ID that failed, which is then used to
    // build the error message.
    missingId: {
      id = R.id.posts_error_textView;
      StyleableTextView postsErrorTextView = rootView.findViewById(id);
      if (postsErrorTextView == null) {
        break missingId;
      }

      id = R.id.posts_error_tryAgain_button;
      Button postsErrorTryAgainButton = rootView.findViewById(id);
      if (postsErrorTryAgainButton == null) {
        break missingId;
      }

      id = R.id.posts_recyclerView;
      RecyclerView postsRecyclerView = rootView.findViewById(id);
      if (postsRecyclerView == null) {
        break missingId;
      }

      // No lookup is made for the swipe layout, because it is rootView itself;
      // postsSwipeRefreshLayout and getRoot therefore return the same object. A root of another
      // type throws ClassCastException here, before any binding exists.
      SwipeRefreshLayout postsSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentPostsBinding((SwipeRefreshLayout) rootView, postsErrorTextView,
          postsErrorTryAgainButton, postsRecyclerView, postsSwipeRefreshLayout);
    }
    // Only the first missing ID of the three, in lookup order, is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
