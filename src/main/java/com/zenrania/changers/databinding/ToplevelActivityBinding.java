/*
 * Binds the toplevel_activity layout, whose root LinearLayout holds an app bar, a bottom
 * navigation view, a content container, a coordinator layout and a floating action button. Both
 * inflate overloads inflate without attaching, attach to the parent only on request, and then pass
 * the root to bind. bind finds each of the five views by id in a fixed order. The first id it
 * cannot find ends the lookup with a NullPointerException naming that id's resource, so a binding
 * is only built when every view exists.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableBottomNavigationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ToplevelActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout; the bind method's cast guarantees that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final StyleableBottomNavigationView bottomNavView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingActionButton toplevelActivityFab;

  /**
   * Private, so bind is the only way to build an instance, and only after all five lookups
   * succeed.
   */
  private ToplevelActivityBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull StyleableBottomNavigationView bottomNavView, @NonNull FrameLayout container,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FloatingActionButton toplevelActivityFab) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomNavView = bottomNavView;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.toplevelActivityFab = toplevelActivityFab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToplevelActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ToplevelActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root, which bind requires, rather
    // than the parent.
    View root = inflater.inflate(R.layout.toplevel_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, searching rootView and its descendants; a view found with the
   * wrong type fails the cast with ClassCastException instead of being reported as missing.
   */
  @NonNull
  public static ToplevelActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomNavView;
      StyleableBottomNavigationView bottomNavView = (StyleableBottomNavigationView) rootView.findViewById(id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView.findViewById(id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.toplevel_activity_fab;
      FloatingActionButton toplevelActivityFab = (FloatingActionButton) rootView.findViewById(id);
      if (toplevelActivityFab == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after all child
      // lookups have passed.
      return new ToplevelActivityBinding((LinearLayout) rootView, appBar, bottomNavView, container,
          coordinatorLayout, toplevelActivityFab);
    }
    // id still holds the failed lookup, so the message names, for example, ":id/container" when
    // that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
