/*
 * Gives typed access to the views of the fragment_badges layout. bind checks four ids in order
 * and, if all are present, builds the binding. It throws for the first one missing, naming it. The
 * root is a StyleableFrameLayout and is exposed twice: through getRoot and through the
 * viewUserBadges field.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentBadgesBinding implements ViewBinding {
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final RecyclerView badgesRv;

  @NonNull
  public final StyleableTextView badgesTvViewAll;

  @NonNull
  public final StyleableTextView badgesWidgetTitle;

  @NonNull
  public final ConstraintLayout trackingLayout;

  /**
   * Set to the same object as rootView, not to a child found by id.
   */
  @NonNull
  public final StyleableFrameLayout viewUserBadges;

  /**
   * Private, so only bind creates instances, after all lookups have succeeded.
   */
  private FragmentBadgesBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull RecyclerView badgesRv, @NonNull StyleableTextView badgesTvViewAll,
      @NonNull StyleableTextView badgesWidgetTitle, @NonNull ConstraintLayout trackingLayout,
      @NonNull StyleableFrameLayout viewUserBadges) {
    this.rootView = rootView;
    this.badgesRv = badgesRv;
    this.badgesTvViewAll = badgesTvViewAll;
    this.badgesWidgetTitle = badgesWidgetTitle;
    this.trackingLayout = trackingLayout;
    this.viewUserBadges = viewUserBadges;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's root. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_badges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBadgesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by break skips the return, with id holding the lookup that came back
    // null.
    missingId: {
      id = R.id.badges_rv;
      RecyclerView badgesRv = (RecyclerView) rootView.findViewById(id);
      if (badgesRv == null) {
        break missingId;
      }

      id = R.id.badges_tv_view_all;
      StyleableTextView badgesTvViewAll = (StyleableTextView) rootView.findViewById(id);
      if (badgesTvViewAll == null) {
        break missingId;
      }

      id = R.id.badges_widget_title;
      StyleableTextView badgesWidgetTitle = (StyleableTextView) rootView.findViewById(id);
      if (badgesWidgetTitle == null) {
        break missingId;
      }

      // Must be a ConstraintLayout or a subclass, or the cast throws a ClassCastException.
      id = R.id.tracking_layout;
      ConstraintLayout trackingLayout = (ConstraintLayout) rootView.findViewById(id);
      if (trackingLayout == null) {
        break missingId;
      }

      // The root layout itself is the user badges view.
      StyleableFrameLayout viewUserBadges = (StyleableFrameLayout) rootView;

      // A root that is not a StyleableFrameLayout fails at the cast above with a
      // ClassCastException, not at a lookup.
      return new FragmentBadgesBinding((StyleableFrameLayout) rootView, badgesRv, badgesTvViewAll,
          badgesWidgetTitle, trackingLayout, viewUserBadges);
    }
    // For example, if tracking_layout is absent, the message ends with
    // "<package>:id/tracking_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
