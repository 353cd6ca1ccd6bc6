/*
 * Binds the two text views of the fragment_inactive_subscription_banner layout, header and
 * subHeader, under a StyleableFrameLayout root. Inflating runs through bind, which throws a
 * NullPointerException naming the first of the two IDs it cannot find.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentInactiveSubscriptionBannerBinding implements ViewBinding {
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final StyleableTextView header;

  @NonNull
  public final StyleableTextView subHeader;

  /**
   * Takes the already checked views from bind; nothing else can build an instance.
   */
  private FragmentInactiveSubscriptionBannerBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull StyleableTextView header, @NonNull StyleableTextView subHeader) {
    this.rootView = rootView;
    this.header = header;
    this.subHeader = subHeader;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInactiveSubscriptionBannerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInactiveSubscriptionBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the banner root; the attach step below
    // adds it to the parent if one was given and attaching was asked for.
    View root = inflater.inflate(R.layout.fragment_inactive_subscription_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInactiveSubscriptionBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // header is checked before subHeader, so if both are absent the message names header.
      id = R.id.header;
      StyleableTextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.subHeader;
      StyleableTextView subHeader = rootView.findViewById(id);
      if (subHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a StyleableFrameLayout, even when both text
      // views are found.
      return new FragmentInactiveSubscriptionBannerBinding((StyleableFrameLayout) rootView, header,
          subHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
