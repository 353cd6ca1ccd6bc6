/*
 * Wraps the analytics-consent layout as a ViewBinding that exposes only its ConstraintLayout root.
 * inflate() builds the view tree and passes it to bind(). bind() throws NullPointerException on a
 * null view and casts any other. A root of another type fails that cast with ClassCastException.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class ActivityAnalyticsConsentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private ActivityAnalyticsConsentBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityAnalyticsConsentBinding inflate(LayoutInflater inflater) {
    // With no parent, the new view is not attached to anything.
    return inflate(inflater, null, false);
  }

  public static ActivityAnalyticsConsentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching happens only in the step below. With attachToParent
    // true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_analytics_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAnalyticsConsentBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityAnalyticsConsentBinding((ConstraintLayout) rootView);
  }
}
