/*
 * Wraps the allsetup_activity layout, whose root is a ConstraintLayout, for view binding; inflate
 * creates the tree and bind wraps it, holding only the root because no child views are referenced.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class AllsetupActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private AllsetupActivityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllsetupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllsetupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always gets the layout's own root. Attaching, when asked,
    // is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.allsetup_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllsetupActivityBinding bind(@NonNull View rootView) {
    // The root is the only view this bind touches, so a null root is rejected here explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given root is not a ConstraintLayout.
    return new AllsetupActivityBinding((ConstraintLayout) rootView);
  }
}
