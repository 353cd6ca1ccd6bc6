/*
 * Gives typed access to the item_filter layout, whose root must be a LinearLayout holding a
 * StyleableCheckBox and an AppCompatImageView. Both inflate overloads end in bind, which looks up
 * each child by id. bind throws, naming the first id it cannot find, or else builds the binding.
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
import com.zenrania.changers.view.customviews.StyleableCheckBox;

public final class ItemFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyleableCheckBox itemFilterCheckBox;

  @NonNull
  public final AppCompatImageView itemFilterIcon;

  private ItemFilterBinding(@NonNull LinearLayout rootView,
      @NonNull StyleableCheckBox itemFilterCheckBox, @NonNull AppCompatImageView itemFilterIcon) {
    this.rootView = rootView;
    this.itemFilterCheckBox = itemFilterCheckBox;
    this.itemFilterIcon = itemFilterIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the view; the addView call below attaches it only when asked.
    View root = inflater.inflate(R.layout.item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_filter_checkBox;
      StyleableCheckBox itemFilterCheckBox = rootView.findViewById(id);
      if (itemFilterCheckBox == null) {
        break missingId;
      }

      id = R.id.item_filter_icon;
      AppCompatImageView itemFilterIcon = rootView.findViewById(id);
      if (itemFilterIcon == null) {
        break missingId;
      }

      return new ItemFilterBinding((LinearLayout) rootView, itemFilterCheckBox, itemFilterIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
