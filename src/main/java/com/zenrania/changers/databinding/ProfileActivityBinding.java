/*
 * Binds the profile screen layout, whose root is a FrameLayout, and exposes its app bar, the root
 * itself as content, and a loading view. bind checks the two looked-up children in order and
 * throws an exception naming the first missing one. Both inflate overloads route through bind.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ProfileActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FrameLayout viewProfileActivityLoading;

  private ProfileActivityBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout content, @NonNull FrameLayout viewProfileActivityLoading) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.viewProfileActivityLoading = viewProfileActivityLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent used only to build layout params. It is added by
    // hand when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // content needs no lookup or null check because it is the root view itself, so content and
      // getRoot() return the same object.
      FrameLayout content = (FrameLayout) rootView;

      // This id comes from the com.zenrania.changers.psd resource class rather than the app's own
      // R, so the loading view must carry that id in the layout.
      id = com.zenrania.changers.psd.R.id.viewProfileActivity_loading;
      FrameLayout viewProfileActivityLoading = rootView.findViewById(id);
      if (viewProfileActivityLoading == null) {
        break missingId;
      }

      return new ProfileActivityBinding((FrameLayout) rootView, appBar, content,
          viewProfileActivityLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
