/*
 * Binds the item_radio_button layout, whose root is itself a StyleableCheckButton, so the binding
 * holds only that root and looks up no children. inflate builds the tree, optionally adds it to a
 * parent, and passes it to bind.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableCheckButton;

public final class ItemRadioButtonBinding implements ViewBinding {
  @NonNull
  private final StyleableCheckButton rootView;

  private ItemRadioButtonBinding(@NonNull StyleableCheckButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StyleableCheckButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioButtonBinding bind(@NonNull View rootView) {
    // With no children to find, a null root is the one failure checked here, reported with the
    // message rootView; a root of any other type fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemRadioButtonBinding((StyleableCheckButton) rootView);
  }
}
