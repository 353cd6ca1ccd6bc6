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

/** A view binding for {@link com.zenrania.changers.R.layout.notifications_count}. */
public final class NotificationsCountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyleableTextView notifCount;

  @NonNull
  public final AppCompatImageView notifImageView;

  private NotificationsCountBinding(@NonNull FrameLayout rootView,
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
  public static NotificationsCountBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static NotificationsCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so that the returned view is the layout root itself and not
    // parent. Parent, when given, still supplies the right LayoutParams. Attaching is done by hand
    // just below.
    View root = inflater.inflate(R.layout.notifications_count, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsCountBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in field order. The first null breaks out with id still holding that
    // view's ID, so the message names only the first missing view.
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

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new NotificationsCountBinding((FrameLayout) rootView, notifCount, notifImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
