/*
 * Binds the joinchallenge_activity layout, whose binding holds only its FrameLayout root with no
 * named children. inflate builds the tree, optionally adds it to a parent, and bind wraps the root
 * after a null check.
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

public final class JoinchallengeActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private JoinchallengeActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinchallengeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinchallengeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.joinchallenge_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinchallengeActivityBinding bind(@NonNull View rootView) {
    // Without child lookups, the only checks are this null test, which throws with the message
    // rootView, and the FrameLayout cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new JoinchallengeActivityBinding((FrameLayout) rootView);
  }
}
