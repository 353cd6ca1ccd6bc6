/*
 * Wraps a layout whose root is itself a StyleableToggleButton, so the binding has no child fields
 * and getRoot returns the button.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableToggleButton;

import java.util.Objects;

public final class LayoutCustomFontToggleButtonBinding implements ViewBinding {
  @NonNull
  private final StyleableToggleButton rootView;

  private LayoutCustomFontToggleButtonBinding(@NonNull StyleableToggleButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StyleableToggleButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomFontToggleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomFontToggleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the button itself is returned and passed to bind.
    View root = inflater.inflate(R.layout.layout_custom_font_toggle_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomFontToggleButtonBinding bind(@NonNull View rootView) {
    // No child lookup is needed. A null rootView fails here with a NullPointerException whose
    // message is "rootView", and any non-toggle-button view fails the cast below with
    // ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new LayoutCustomFontToggleButtonBinding((StyleableToggleButton) rootView);
  }
}
