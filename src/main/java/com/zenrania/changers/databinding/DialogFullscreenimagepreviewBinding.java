/*
 * Binds the full-screen image preview dialog, a FrameLayout root containing an image view and a
 * close button. Both ids come from com.zenrania.changers.psd.R. The inflate methods build the tree
 * and then call bind, which is also the entry point for an already inflated view. An instance
 * exists only once both child views have been found.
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
import com.zenrania.changers.view.customviews.StyleableImageButton;

/**
 * Every field is final, so a holder stays tied to the views it was built with.
 */
public final class DialogFullscreenimagepreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyleableImageButton fullscreenpreviewClose;

  @NonNull
  public final AppCompatImageView fullscreenpreviewImage;

  /**
   * Private; bind is the only caller and passes only views it has checked for null.
   */
  private DialogFullscreenimagepreviewBinding(@NonNull FrameLayout rootView,
      @NonNull StyleableImageButton fullscreenpreviewClose,
      @NonNull AppCompatImageView fullscreenpreviewImage) {
    this.rootView = rootView;
    this.fullscreenpreviewClose = fullscreenpreviewClose;
    this.fullscreenpreviewImage = fullscreenpreviewImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullscreenimagepreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullscreenimagepreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to inflate, which would return the parent; the root must stay
    // the FrameLayout that bind casts.
    View root = inflater.inflate(R.layout.dialog_fullscreenimagepreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullscreenimagepreviewBinding bind(@NonNull View rootView) {
    int id;
    // The close button is checked before the image, so when both are missing the exception reports
    // the close button id.
    missingId: {
      id = com.zenrania.changers.psd.R.id.fullscreenpreview_close;
      StyleableImageButton fullscreenpreviewClose = rootView.findViewById(id);
      if (fullscreenpreviewClose == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fullscreenpreview_image;
      AppCompatImageView fullscreenpreviewImage = rootView.findViewById(id);
      if (fullscreenpreviewImage == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if bind is given a root of another
      // class.
      return new DialogFullscreenimagepreviewBinding((FrameLayout) rootView, fullscreenpreviewClose,
          fullscreenpreviewImage);
    }
    // Resolving the id to its resource name makes the exception identify which preview view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
