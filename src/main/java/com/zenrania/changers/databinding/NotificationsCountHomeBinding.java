package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

/** A view binding for {@link com.zenrania.changers.R.layout.notifications_count_home}. */
public final class NotificationsCountHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyleableTextView notifCount;

  @NonNull
  public final AppCompatImageView notifImageView;

  private NotificationsCountHomeBinding(@NonNull FrameLayout rootView,
      @NonNull StyleableTextView notifCount, @NonNull AppCompatImageView notifImageView) {
    this.rootView = rootView;
    this.notifCount = notifCount;
    this.notifImageView = notifImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsCountHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the layout resource and optionally adds it to
   * {@code parent}.
   *
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param parent An optional view to be the parent of the inflated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the
   *     parent view. If false, parent is only used to create the correct subclass of
   *     LayoutParams for the root view in the XML.
   */
  @NonNull
  public static NotificationsCountHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. Attaching to parent happens
    // afterwards only when the caller asks for it.
    View root = inflater.inflate(R.layout.notifications_count_home, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsCountHomeBinding bind(@NonNull View rootView) {
    int id;
    // The IDs match NotificationsCountBinding exactly. Nothing here checks which layout was
    // inflated, so any FrameLayout root holding both views binds.
    missingId: {
      id = R.id.notif_count;
      StyleableTextView notifCount = rootView.findViewById(id);
      if (notifCount == null) {
        break missingId;
      }

      id = R.id.notif_imageView;
      AppCompatImageView notifImageView = rootView.findViewById(id);
      if (notifImageView == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the root is not a FrameLayout.
      return new NotificationsCountHomeBinding((FrameLayout) rootView, notifCount, notifImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
