/*
 * Binds the home_wheel_button layout. inflate builds the tree, and bind looks up the background,
 * the image and the circular progress view by id. bind throws a NullPointerException naming the
 * first view that is absent; otherwise it wraps the three views together with the FrameLayout
 * root.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public final class HomeWheelButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a plain View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View homeButtonBackground;

  @NonNull
  public final ImageView homeButtonImage;

  @NonNull
  public final CircularProgressView homeButtonProgressBar;

  private HomeWheelButtonBinding(@NonNull FrameLayout rootView,
      @NonNull View homeButtonBackground, @NonNull ImageView homeButtonImage,
      @NonNull CircularProgressView homeButtonProgressBar) {
    this.rootView = rootView;
    this.homeButtonBackground = homeButtonBackground;
    this.homeButtonImage = homeButtonImage;
    this.homeButtonProgressBar = homeButtonProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWheelButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container LayoutParams and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeWheelButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is done separately below, so that bind
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.home_wheel_button, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWheelButtonBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.homeButton_background;
      View homeButtonBackground = rootView.findViewById(id);
      if (homeButtonBackground == null) {
        break missingId;
      }

      id = R.id.homeButton_image;
      ImageView homeButtonImage = rootView.findViewById(id);
      if (homeButtonImage == null) {
        break missingId;
      }

      id = R.id.homeButton_progressBar;
      // The view with this id must be the library's CircularProgressView or a subclass; any other
      // type gives a ClassCastException here rather than the missing-view message.
      CircularProgressView homeButtonProgressBar = rootView.findViewById(id);
      if (homeButtonProgressBar == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a non-FrameLayout root whose
      // children are all present fails here with a ClassCastException.
      return new HomeWheelButtonBinding((FrameLayout) rootView, homeButtonBackground, homeButtonImage,
          homeButtonProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
