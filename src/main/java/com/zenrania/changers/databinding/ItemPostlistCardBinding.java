/*
 * Binds the item_postlist_card layout, a CardView whose one required child is itself an
 * item_postlist layout. bind finds that child by an id from the psd R class and binds it with
 * ItemPostlistBinding.bind, so the nested binding's own checks run as well.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class ItemPostlistCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A nested binding whose root is the child view, not this CardView; its getRoot returns that
   * child.
   */
  @NonNull
  public final ItemPostlistBinding fragmentPostdetailsPostLayout;

  private ItemPostlistCardBinding(@NonNull CardView rootView,
      @NonNull ItemPostlistBinding fragmentPostdetailsPostLayout) {
    this.rootView = rootView;
    this.fragmentPostdetailsPostLayout = fragmentPostdetailsPostLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostlistCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostlistCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_postlist_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostlistCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.zenrania.changers.psd.R.id.fragment_postdetails_postLayout;
      View fragmentPostdetailsPostLayout = rootView.findViewById(id);
      if (fragmentPostdetailsPostLayout == null) {
        break missingId;
      }
      // A missing child inside the nested layout is reported by ItemPostlistBinding.bind itself,
      // with that child's id, not by this method's message.
      ItemPostlistBinding binding_fragmentPostdetailsPostLayout = ItemPostlistBinding.bind(fragmentPostdetailsPostLayout);

      return new ItemPostlistCardBinding((CardView) rootView, binding_fragmentPostdetailsPostLayout
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
