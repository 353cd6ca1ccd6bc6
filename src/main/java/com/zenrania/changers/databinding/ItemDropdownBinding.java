/*
 * Binds the item_dropdown layout, whose root is itself a single StyleableTextView, so the holder's
 * root and its one field are the same view. inflate loads the layout and calls bind, which needs
 * no id lookup.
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

public final class ItemDropdownBinding implements ViewBinding {
  @NonNull
  private final StyleableTextView rootView;

  /**
   * The same object as the one getRoot returns, not a child found by id.
   */
  @NonNull
  public final StyleableTextView text1;

  private ItemDropdownBinding(@NonNull StyleableTextView rootView, @NonNull StyleableTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public StyleableTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropdownBinding bind(@NonNull View rootView) {
    // bind does no findViewById, so a null root is caught here explicitly and reported with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a StyleableTextView; since
    // text1 and root come from the same view, one cast covers both.
    StyleableTextView text1 = (StyleableTextView) rootView;

    return new ItemDropdownBinding((StyleableTextView) rootView, text1);
  }
}
