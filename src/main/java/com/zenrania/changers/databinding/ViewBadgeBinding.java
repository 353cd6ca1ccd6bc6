/*
 * Wraps a layout whose root is a single StyleableTextView, exposed both through getRoot() and as
 * notifCount. bind looks nothing up; it rejects a null root and casts.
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

public final class ViewBadgeBinding implements ViewBinding {
  @NonNull
  private final StyleableTextView rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final StyleableTextView notifCount;

  private ViewBadgeBinding(@NonNull StyleableTextView rootView,
      @NonNull StyleableTextView notifCount) {
    this.rootView = rootView;
    this.notifCount = notifCount;
  }

  @Override
  @NonNull
  public StyleableTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBadgeBinding bind(@NonNull View rootView) {
    // No findViewById call here would fail on a null root, and casting null succeeds in Java.
    // Without this check, null would be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    StyleableTextView notifCount = (StyleableTextView) rootView;

    return new ViewBadgeBinding((StyleableTextView) rootView, notifCount);
  }
}
