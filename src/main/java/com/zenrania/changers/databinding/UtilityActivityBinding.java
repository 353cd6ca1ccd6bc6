/*
 * Inflates the utility screen, whose RelativeLayout root holds a content FrameLayout and a
 * Toolbar. The container id comes from the app's R and the toolbar id from the psd R, so the
 * layout has to use both. bind checks them in that order and throws, naming the first one missing.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class UtilityActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Same object as rootView and getRoot(), exposed under a second name.
   */
  @NonNull
  public final RelativeLayout toolbarItem;

  private UtilityActivityBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout toolbarItem) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
    this.toolbarItem = toolbarItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UtilityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UtilityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.utility_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UtilityActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The result is typed as the androidx Toolbar, so a view with this id of another type fails
      // with ClassCastException at this assignment rather than with the missing-id message.
      id = com.zenrania.changers.psd.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root needs no lookup because it is cast directly, so a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout toolbarItem = (RelativeLayout) rootView;

      return new UtilityActivityBinding((RelativeLayout) rootView, container, toolbar,
          toolbarItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
