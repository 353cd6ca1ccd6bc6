/*
 * Wraps the password reset screen, whose layout is a single FrameLayout that serves both as the
 * root and as the container field, so bind needs no id lookup.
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

public final class PasswordresetActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityResetPasswordContainer;

  private PasswordresetActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityResetPasswordContainer) {
    this.rootView = rootView;
    this.activityResetPasswordContainer = activityResetPasswordContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordresetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordresetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.passwordreset_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordresetActivityBinding bind(@NonNull View rootView) {
    // Checked explicitly because no findViewById call is made here that would otherwise fail first
    // on a null root; the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object as the root, only cast; a root that is not a FrameLayout fails here with
    // ClassCastException.
    FrameLayout activityResetPasswordContainer = (FrameLayout) rootView;

    return new PasswordresetActivityBinding((FrameLayout) rootView,
        activityResetPasswordContainer);
  }
}
