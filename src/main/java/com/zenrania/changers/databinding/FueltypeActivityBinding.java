/*
 * Binds a layout whose only referenced view is its FrameLayout root, which is exposed both as the
 * root and as content. bind does no id lookup, so it can fail only on a null view or on a root
 * that is not a FrameLayout.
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

public final class FueltypeActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  private FueltypeActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FueltypeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FueltypeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fueltype_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FueltypeActivityBinding bind(@NonNull View rootView) {
    // The check is made explicitly despite the annotation, so a null view fails here with the
    // parameter name and not later on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // content and rootView are one object, so adding children to content adds them to the root.
    FrameLayout content = (FrameLayout) rootView;

    return new FueltypeActivityBinding((FrameLayout) rootView, content);
  }
}
