/*
 * Binds the feed_update_count layout, a FrameLayout holding an AppCompatImageView and a
 * StyleableTextView. bind looks up notif_boy and then notif_count, so if both are absent the
 * exception names notif_boy.
 */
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

public final class FeedUpdateCountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView notifBoy;

  @NonNull
  public final StyleableTextView notifCount;

  private FeedUpdateCountBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView notifBoy, @NonNull StyleableTextView notifCount) {
    this.rootView = rootView;
    this.notifBoy = notifBoy;
    this.notifCount = notifCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedUpdateCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root detached, with no parent, and leaves adding it to a hierarchy to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedUpdateCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's FrameLayout root, not parent;
    // parent only supplies the LayoutParams type.
    View root = inflater.inflate(R.layout.feed_update_count, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; the root becomes parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedUpdateCountBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.notif_boy;
      AppCompatImageView notifBoy = rootView.findViewById(id);
      if (notifBoy == null) {
        break missingId;
      }

      id = R.id.notif_count;
      StyleableTextView notifCount = rootView.findViewById(id);
      if (notifCount == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FeedUpdateCountBinding((FrameLayout) rootView, notifBoy, notifCount);
    }
    // Turns the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
