/*
 * Wraps a layout whose root is a single StyleableChip, returned both by getRoot() and through the
 * test field. bind does no lookups; it rejects a null root and casts.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableChip;

public final class ViewChipBinding implements ViewBinding {
  @NonNull
  private final StyleableChip rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final StyleableChip test;

  private ViewChipBinding(@NonNull StyleableChip rootView, @NonNull StyleableChip test) {
    this.rootView = rootView;
    this.test = test;
  }

  @Override
  @NonNull
  public StyleableChip getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChipBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored in both
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a StyleableChip throws ClassCastException here.
    StyleableChip test = (StyleableChip) rootView;

    return new ViewChipBinding((StyleableChip) rootView, test);
  }
}
