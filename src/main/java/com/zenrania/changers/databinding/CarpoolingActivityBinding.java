/*
 * Binds the carpooling_activity layout, whose root FrameLayout is exposed both through getRoot and
 * as the public content field. bind does no ID lookup. It casts the same root once for each
 * reference, so both point to one view.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class CarpoolingActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, not a child of it, so views added to content go directly under the
   * root.
   */
  @NonNull
  public final FrameLayout content;

  private CarpoolingActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarpoolingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarpoolingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding manually lets parent supply layout params, while
    // attachToParent alone decides whether the view is added.
    View root = inflater.inflate(R.layout.carpooling_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarpoolingActivityBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass both casts and yield a binding holding null twice.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout content = (FrameLayout) rootView;
    return new CarpoolingActivityBinding((FrameLayout) rootView, content);
  }
}
