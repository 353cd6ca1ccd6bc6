/*
 * Gives typed access to the custom marker layout, a ConstraintLayout root holding a single image
 * view. inflate builds the layout and hands it to bind. bind returns a binding only when the image
 * is found, and otherwise throws with the resource name of img_marker.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class MarkerCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgMarker;

  private MarkerCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgMarker) {
    this.rootView = rootView;
    this.imgMarker = imgMarker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens through addView, so
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.marker_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerCustomBinding bind(@NonNull View rootView) {
    // The required view is looked up; if missing, this breaks out with its id.
    int id;
    missingId: {
      id = R.id.img_marker;
      AppCompatImageView imgMarker = rootView.findViewById(id);
      if (imgMarker == null) {
        break missingId;
      }

      // The root is cast after the image lookup succeeds, so a root of another type fails here
      // with ClassCastException, not with the missing-view message.
      return new MarkerCustomBinding((ConstraintLayout) rootView, imgMarker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
