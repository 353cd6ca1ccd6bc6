/*
 * Wraps the fragment_lotteries layout in an object whose final fields hold its views, so callers
 * look each one up only once. Both inflate overloads inflate the layout and pass the root to bind.
 * bind finds the empty/error text view, the retry button and the list by ID, and treats the root
 * itself as the swipe-refresh layout. It fails fast on the first view it cannot find, naming that
 * view's resource.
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

public final class FragmentLotteriesBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final StyleableTextView lotteriesEmptyErrorTextView;

  @NonNull
  public final Button lotteriesErrorRetryButton;

  @NonNull
  public final RecyclerView lotteriesRecyclerView;

  /**
   * This is the same object as rootView, because bind casts the root instead of searching for it,
   * so getRoot and this field return one instance.
   */
  @NonNull
  public final SwipeRefreshLayout lotteriesSwipeRefreshLayout;

  private FragmentLotteriesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull StyleableTextView lotteriesEmptyErrorTextView,
      @NonNull Button lotteriesErrorRetryButton, @NonNull RecyclerView lotteriesRecyclerView,
      @NonNull SwipeRefreshLayout lotteriesSwipeRefreshLayout) {
    this.rootView = rootView;
    this.lotteriesEmptyErrorTextView = lotteriesEmptyErrorTextView;
    this.lotteriesErrorRetryButton = lotteriesErrorRetryButton;
    this.lotteriesRecyclerView = lotteriesRecyclerView;
    this.lotteriesSwipeRefreshLayout = lotteriesSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLotteriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLotteriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root; attaching is left to
    // addView below. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_lotteries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLotteriesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID, which is reported below.
    int id;
    // A failed lookup breaks out of this labeled block before the constructor runs, with id still
    // holding the ID that failed; for example, a missing retry button leaves id at
    // R.id.lotteries_error_retry_button.
    missingId: {
      id = R.id.lotteries_empty_error_textView;
      StyleableTextView lotteriesEmptyErrorTextView = rootView.findViewById(id);
      if (lotteriesEmptyErrorTextView == null) {
        break missingId;
      }

      id = R.id.lotteries_error_retry_button;
      Button lotteriesErrorRetryButton = rootView.findViewById(id);
      if (lotteriesErrorRetryButton == null) {
        break missingId;
      }

      id = R.id.lotteries_recyclerView;
      RecyclerView lotteriesRecyclerView = rootView.findViewById(id);
      if (lotteriesRecyclerView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type throws ClassCastException
      // rather than the missing-view message.
      SwipeRefreshLayout lotteriesSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentLotteriesBinding((SwipeRefreshLayout) rootView,
          lotteriesEmptyErrorTextView, lotteriesErrorRetryButton, lotteriesRecyclerView,
          lotteriesSwipeRefreshLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the exception says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
