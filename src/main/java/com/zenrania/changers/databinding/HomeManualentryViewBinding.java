/*
 * Binds the home_manualentry_view layout to four required child views, including a
 * WrapContentViewPager and a Material TabLayout. Its root frame layout is also exposed as
 * viewManualentryCard. inflate builds the tree and passes its root to bind, which checks each
 * child by id in order and either returns the new binding or throws naming the first missing id.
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
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.commonclient.view.shared.WrapContentViewPager;
import com.google.android.material.tabs.TabLayout;

public final class HomeManualentryViewBinding implements ViewBinding {
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final StyleableFrameLayout viewManualentryCard;

  @NonNull
  public final StyleableImageButton viewManualentryExpandIcon;

  @NonNull
  public final WrapContentViewPager viewManualentryPager;

  @NonNull
  public final TabLayout viewManualentryTabLayout;

  @NonNull
  public final StyleableTextView viewManualentryTitle;

  private HomeManualentryViewBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull StyleableFrameLayout viewManualentryCard,
      @NonNull StyleableImageButton viewManualentryExpandIcon,
      @NonNull WrapContentViewPager viewManualentryPager,
      @NonNull TabLayout viewManualentryTabLayout,
      @NonNull StyleableTextView viewManualentryTitle) {
    this.rootView = rootView;
    this.viewManualentryCard = viewManualentryCard;
    this.viewManualentryExpandIcon = viewManualentryExpandIcon;
    this.viewManualentryPager = viewManualentryPager;
    this.viewManualentryTabLayout = viewManualentryTabLayout;
    this.viewManualentryTitle = viewManualentryTitle;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeManualentryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeManualentryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes root the layout itself; a given parent only provides
    // layout parameters until addView attaches the root below.
    View root = inflater.inflate(R.layout.home_manualentry_view, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeManualentryViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Casting first means a root that is not a StyleableFrameLayout throws ClassCastException
      // before any child lookup; this same object is later passed as the root as well.
      StyleableFrameLayout viewManualentryCard = (StyleableFrameLayout) rootView;

      id = R.id.view_manualentry_expand_icon;
      StyleableImageButton viewManualentryExpandIcon = rootView.findViewById(R.id.view_manualentry_expand_icon);
      if (viewManualentryExpandIcon == null) {
        break missingId;
      }

      id = R.id.view_manualentry_pager;
      // The found view must be a WrapContentViewPager or a subclass of it, otherwise the implicit
      // cast throws instead of reaching the break.
      WrapContentViewPager viewManualentryPager = rootView.findViewById(R.id.view_manualentry_pager);
      if (viewManualentryPager == null) {
        break missingId;
      }

      id = R.id.view_manualentry_tab_layout;
      TabLayout viewManualentryTabLayout = rootView.findViewById(R.id.view_manualentry_tab_layout);
      if (viewManualentryTabLayout == null) {
        break missingId;
      }

      id = R.id.view_manualentry_title;
      StyleableTextView viewManualentryTitle = rootView.findViewById(R.id.view_manualentry_title);
      if (viewManualentryTitle == null) {
        break missingId;
      }

      return new HomeManualentryViewBinding((StyleableFrameLayout) rootView, viewManualentryCard,
          viewManualentryExpandIcon, viewManualentryPager, viewManualentryTabLayout,
          viewManualentryTitle);
    }
    // Only a break reaches here. With the pager missing, the expand icon was already found and id
    // was last set to view_manualentry_pager, so the message names the pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
