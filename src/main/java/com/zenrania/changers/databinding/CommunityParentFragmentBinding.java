/*
 * Ties the community_parent_fragment layout, a LinearLayout root, to a fragment container, a
 * coordinator layout and a floating action button. inflate builds the tree and passes its root to
 * bind, which either returns a binding with all three found views or throws on the first missing
 * ID.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CommunityParentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingActionButton toplevelActivityFab;

  /**
   * Private, so an instance comes only from bind, after each view has been found.
   */
  private CommunityParentFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView container, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FloatingActionButton toplevelActivityFab) {
    this.rootView = rootView;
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
  public static CommunityParentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityParentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. Attaching happens through
    // addView, so the root passed to bind is the layout's own root either way.
    View root = inflater.inflate(R.layout.community_parent_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityParentFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to the ID that failed, so the exception below can
    // name it. The checks run container, coordinator layout, then button.
    missingId: {
      id = R.id.container;
      FragmentContainerView container = (FragmentContainerView) rootView.findViewById(id);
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

      // The root must be a LinearLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new CommunityParentFragmentBinding((LinearLayout) rootView, container,
          coordinatorLayout, toplevelActivityFab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
