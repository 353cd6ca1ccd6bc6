/*
 * Binds the enablemotiontag_activity layout, which exposes no child views: the binding holds only
 * its FrameLayout root. bind therefore does no id lookups and fails only on a null root or one of
 * the wrong type.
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

public final class EnablemotiontagActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private EnablemotiontagActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnablemotiontagActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnablemotiontagActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.enablemotiontag_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnablemotiontagActivityBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the one guard: a null root throws NullPointerException with
    // the message "rootView" instead of reaching the constructor as null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new EnablemotiontagActivityBinding((FrameLayout) rootView);
  }
}
