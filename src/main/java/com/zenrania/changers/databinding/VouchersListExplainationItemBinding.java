/*
 * Wraps the vouchers_list_explaination_item layout, whose root is itself the StyleableTextView.
 * bind therefore does no child lookup and just casts the root.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class VouchersListExplainationItemBinding implements ViewBinding {
  /**
   * Holds the same object as voucherListExplainationTextView, since the layout's only view is its
   * root.
   */
  @NonNull
  private final StyleableTextView rootView;

  @NonNull
  public final StyleableTextView voucherListExplainationTextView;

  /**
   * Private. Both arguments come from one cast in bind and are the same instance.
   */
  private VouchersListExplainationItemBinding(@NonNull StyleableTextView rootView,
      @NonNull StyleableTextView voucherListExplainationTextView) {
    this.rootView = rootView;
    this.voucherListExplainationTextView = voucherListExplainationTextView;
  }

  @Override
  @NonNull
  public StyleableTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static VouchersListExplainationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VouchersListExplainationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vouchers_list_explaination_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VouchersListExplainationItemBinding bind(@NonNull View rootView) {
    // Fails fast with the name "rootView" instead of failing later inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with a ClassCastException. Unlike the multi-view
    // bindings, there is no findViewById and no missing-ID message.
    StyleableTextView voucherListExplainationTextView = (StyleableTextView) rootView;

    return new VouchersListExplainationItemBinding((StyleableTextView) rootView,
        voucherListExplainationTextView);
  }
}
