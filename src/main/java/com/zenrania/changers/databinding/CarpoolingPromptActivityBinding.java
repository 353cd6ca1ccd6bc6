/*
 * Binds carpooling_prompt_activity, whose root is a StyleableFrameLayout with no children looked
 * up by ID. inflate creates the tree and adds it to parent only when asked. bind null-checks the
 * root and casts it, and getRoot then returns it.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;

public final class CarpoolingPromptActivityBinding implements ViewBinding {
  @NonNull
  private final StyleableFrameLayout rootView;

  private CarpoolingPromptActivityBinding(@NonNull StyleableFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarpoolingPromptActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarpoolingPromptActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.carpooling_prompt_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarpoolingPromptActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the given view is not a StyleableFrameLayout, for
    // example when bind is called on the root of another layout.
    return new CarpoolingPromptActivityBinding((StyleableFrameLayout) rootView);
  }
}
