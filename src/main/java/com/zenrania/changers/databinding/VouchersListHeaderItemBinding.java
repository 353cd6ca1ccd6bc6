/*
 * Turns the vouchers_list_header_item layout into a ConstraintLayout root holding an image view
 * and a text view, both found by ID. Inflation and direct binding both pass through bind, which
 * checks the two lookups in order and reports the first absent ID by resource name before any
 * binding object exists.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableImageView;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class VouchersListHeaderItemBinding implements ViewBinding {
  /**
   * Root passed to bind. It is cast to ConstraintLayout only after both children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableImageView vouchersListHeaderImageView;

  @NonNull
  public final StyleableTextView vouchersListHeaderTextView;

  private VouchersListHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableImageView vouchersListHeaderImageView,
      @NonNull StyleableTextView vouchersListHeaderTextView) {
    this.rootView = rootView;
    this.vouchersListHeaderImageView = vouchersListHeaderImageView;
    this.vouchersListHeaderTextView = vouchersListHeaderTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VouchersListHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VouchersListHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so root is the layout's own view. A true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.vouchers_list_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VouchersListHeaderItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The image view is looked up first, so if both views are absent, the error names
      // vouchers_list_header_imageView.
      id = R.id.vouchers_list_header_imageView;
      StyleableImageView vouchersListHeaderImageView = rootView.findViewById(id);
      if (vouchersListHeaderImageView == null) {
        break missingId;
      }

      id = R.id.vouchers_list_header_textView;
      StyleableTextView vouchersListHeaderTextView = rootView.findViewById(id);
      if (vouchersListHeaderTextView == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null, which is why the fields can be non-null
      // and final.
      return new VouchersListHeaderItemBinding((ConstraintLayout) rootView,
          vouchersListHeaderImageView, vouchersListHeaderTextView);
    }
    // Turns the id of the failed lookup into a package:type/entry name. An id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
