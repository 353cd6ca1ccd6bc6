/*
 * Inflates the list screen and binds its coordinator root, an included toolbar wrapped in
 * ToolbarLayoutBinding, and a tutorial frame. bind finds the toolbar by an id from the psd R and
 * the tutorial frame by an id from the app's R, and fails with the name of the first id that is
 * missing.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class UndefinedlistActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final CoordinatorLayout activityUndefinedListCoordinatorLayout;

  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final FrameLayout undefinedlistTutorialLayout;

  private UndefinedlistActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityUndefinedListCoordinatorLayout,
      @NonNull ToolbarLayoutBinding toolbar, @NonNull FrameLayout undefinedlistTutorialLayout) {
    this.rootView = rootView;
    this.activityUndefinedListCoordinatorLayout = activityUndefinedListCoordinatorLayout;
    this.toolbar = toolbar;
    this.undefinedlistTutorialLayout = undefinedlistTutorialLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UndefinedlistActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UndefinedlistActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.undefinedlist_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UndefinedlistActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is ever assigned, so a root that is not a CoordinatorLayout
      // throws ClassCastException instead of reaching the missing-id message.
      CoordinatorLayout activityUndefinedListCoordinatorLayout = (CoordinatorLayout) rootView;

      id = com.zenrania.changers.psd.R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The found toolbar becomes the root of a nested binding, which covers the included layout's
      // own views.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.undefinedlist_tutorialLayout;
      FrameLayout undefinedlistTutorialLayout = rootView.findViewById(id);
      if (undefinedlistTutorialLayout == null) {
        break missingId;
      }

      return new UndefinedlistActivityBinding((CoordinatorLayout) rootView,
          activityUndefinedListCoordinatorLayout, binding_toolbar, undefinedlistTutorialLayout);
    }
    // Every break follows an assignment to id, so id is definitely set here and names the lookup
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
