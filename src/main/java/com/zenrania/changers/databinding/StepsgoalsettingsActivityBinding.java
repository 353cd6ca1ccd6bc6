/*
 * Wraps the steps goal settings activity layout, whose root is a StyleableLinearLayout, and holds
 * no child references. Both inflate overloads build the view detached, attach it by hand when
 * asked and pass it to bind, which only checks for null and casts.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableLinearLayout;

public final class StepsgoalsettingsActivityBinding implements ViewBinding {
  @NonNull
  private final StyleableLinearLayout rootView;

  private StepsgoalsettingsActivityBinding(@NonNull StyleableLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StyleableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepsgoalsettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepsgoalsettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stepsgoalsettings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepsgoalsettingsActivityBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming the argument, before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

      // A root that is not a StyleableLinearLayout throws ClassCastException here.
      return new StepsgoalsettingsActivityBinding((StyleableLinearLayout) rootView);
  }
}
