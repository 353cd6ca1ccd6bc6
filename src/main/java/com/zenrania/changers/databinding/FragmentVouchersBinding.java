/*
 * Holds typed references to the views of the vouchers fragment layout, whose root is a
 * SwipeRefreshLayout. Both inflate overloads inflate the layout and pass the root to bind. bind
 * looks up the empty/error text, the retry button and the list by id, and throws if any of them is
 * absent. A built instance therefore has all of its fields non-null.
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

public final class FragmentVouchersBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final StyleableTextView vouchersEmptyErrorTextView;

  @NonNull
  public final Button vouchersErrorRetryButton;

  @NonNull
  public final RecyclerView vouchersListRecyclerView;

  /**
   * This is the same object as rootView, because the layout root is also this named view.
   */
  @NonNull
  public final SwipeRefreshLayout vouchersSwipeRefreshLayout;

  private FragmentVouchersBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull StyleableTextView vouchersEmptyErrorTextView, @NonNull Button vouchersErrorRetryButton,
      @NonNull RecyclerView vouchersListRecyclerView,
      @NonNull SwipeRefreshLayout vouchersSwipeRefreshLayout) {
    this.rootView = rootView;
    this.vouchersEmptyErrorTextView = vouchersEmptyErrorTextView;
    this.vouchersErrorRetryButton = vouchersErrorRetryButton;
    this.vouchersListRecyclerView = vouchersListRecyclerView;
    this.vouchersSwipeRefreshLayout = vouchersSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVouchersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because addView on a null parent
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentVouchersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when attaching, so the returned View is
    // the layout root and not the parent. Passing parent still lets the inflater build the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_vouchers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVouchersBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it holds the exact id that was not found, and
    // the message below names it.
    missingId: {
      id = R.id.vouchers_empty_error_textView;
      StyleableTextView vouchersEmptyErrorTextView = rootView.findViewById(id);
      if (vouchersEmptyErrorTextView == null) {
        break missingId;
      }

      id = R.id.vouchers_error_retry_button;
      Button vouchersErrorRetryButton = rootView.findViewById(id);
      if (vouchersErrorRetryButton == null) {
        break missingId;
      }

      id = R.id.vouchers_list_recyclerView;
      RecyclerView vouchersListRecyclerView = rootView.findViewById(id);
      if (vouchersListRecyclerView == null) {
        break missingId;
      }

      // The root is cast here, not looked up, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      SwipeRefreshLayout vouchersSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentVouchersBinding((SwipeRefreshLayout) rootView, vouchersEmptyErrorTextView,
          vouchersErrorRetryButton, vouchersListRecyclerView, vouchersSwipeRefreshLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
