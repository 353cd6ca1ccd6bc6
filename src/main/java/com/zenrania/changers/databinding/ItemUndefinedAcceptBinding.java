/*
 * Binds the item_undefined_accept layout, keeping its LinearLayout root and the one image view
 * whose id is undefinedMenu_accept. Both inflate overloads build the tree and hand it to bind,
 * which resolves that image view or throws a NullPointerException naming the id. The private
 * constructor is only reached after that lookup succeeds, so undefinedMenuAccept is never null in
 * a returned binding.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class ItemUndefinedAcceptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView undefinedMenuAccept;

  private ItemUndefinedAcceptBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView undefinedMenuAccept) {
    this.rootView = rootView;
    this.undefinedMenuAccept = undefinedMenuAccept;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUndefinedAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUndefinedAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attaching happens through addView
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_undefined_accept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUndefinedAcceptBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With a single lookup, a break here can only mean undefinedMenu_accept is missing, and the
    // throw below reports that name.
    missingId: {
      id = R.id.undefinedMenu_accept;
      AppCompatImageView undefinedMenuAccept = rootView.findViewById(id);
      if (undefinedMenuAccept == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type gives a ClassCastException.
      return new ItemUndefinedAcceptBinding((LinearLayout) rootView, undefinedMenuAccept);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
