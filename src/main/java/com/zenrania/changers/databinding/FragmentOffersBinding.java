/*
 * Binds the offers layout, whose root is a SwipeRefreshLayout, to typed fields for its empty/error
 * text, retry button and list. inflate builds the layout and passes the root to bind. bind checks
 * three child IDs in order and throws a NullPointerException naming the first one not found. The
 * refresh-layout field is not looked up by ID: it is the root view itself, cast, so that field and
 * getRoot return the same object.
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

/**
 * This class holds reference to all views in a given swipeRefreshLayout. Abstracts
 * the findViewById call and rebinds the views every time you inflate the layout.
 */
public final class FragmentOffersBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final StyleableTextView offersEmptyErrorTextView;

  @NonNull
  public final Button offersErrorRetryButton;

  @NonNull
  public final RecyclerView offersRecyclerView;

  /**
   * Same object as rootView, not a separate child view.
   */
  @NonNull
  public final SwipeRefreshLayout offersSwipeRefreshLayout;

  private FragmentOffersBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull StyleableTextView offersEmptyErrorTextView,
      @NonNull Button offersErrorRetryButton, @NonNull RecyclerView offersRecyclerView,
      @NonNull SwipeRefreshLayout offersSwipeRefreshLayout) {
    this.rootView = rootView;
    this.offersEmptyErrorTextView = offersEmptyErrorTextView;
    this.offersErrorRetryButton = offersErrorRetryButton;
    this.offersRecyclerView = offersRecyclerView;
    this.offersSwipeRefreshLayout = offersSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching, when asked for, is done by addView
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOffersBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID that failed.
    int id;
    missingId: {
      id = R.id.offers_empty_error_textView;
      StyleableTextView offersEmptyErrorTextView = rootView.findViewById(id);
      if (offersEmptyErrorTextView == null) {
        break missingId;
      }

      id = R.id.offers_error_retry_button;
      Button offersErrorRetryButton = rootView.findViewById(id);
      if (offersErrorRetryButton == null) {
        break missingId;
      }

      id = R.id.offers_recyclerView;
      RecyclerView offersRecyclerView = rootView.findViewById(id);
      if (offersRecyclerView == null) {
        break missingId;
      }

      // Taken from the root rather than by ID, so it cannot cause a missing-view failure. A root
      // of another type throws ClassCastException here.
      SwipeRefreshLayout offersSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentOffersBinding((SwipeRefreshLayout) rootView, offersEmptyErrorTextView,
          offersErrorRetryButton, offersRecyclerView, offersSwipeRefreshLayout);
    }
    // For example, an absent list reports "Missing required view with ID:
    // com.zenrania.changers:id/offers_recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
