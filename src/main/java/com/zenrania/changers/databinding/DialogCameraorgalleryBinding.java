/*
 * Gives typed access to the four views of the dialog_cameraorgallery layout, whose root is a
 * LinearLayoutCompat. inflate builds the tree and hands it to bind, which looks up each view by id
 * in a fixed order and builds the instance only when none is null. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableView;

public final class DialogCameraorgalleryBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final StyleableTextView dialogCameraOrGalleryPickFromLibrary;

  @NonNull
  public final StyleableTextView dialogCameraOrGalleryRemovePhoto;

  /**
   * Required like the other views: bind throws if this divider id is missing, the same as for the
   * text views.
   */
  @NonNull
  public final StyleableView dialogCameraOrGalleryRemovePhotoDivider;

  @NonNull
  public final StyleableTextView dialogCameraOrGalleryTakePhoto;

  private DialogCameraorgalleryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull StyleableTextView dialogCameraOrGalleryPickFromLibrary,
      @NonNull StyleableTextView dialogCameraOrGalleryRemovePhoto,
      @NonNull StyleableView dialogCameraOrGalleryRemovePhotoDivider,
      @NonNull StyleableTextView dialogCameraOrGalleryTakePhoto) {
    this.rootView = rootView;
    this.dialogCameraOrGalleryPickFromLibrary = dialogCameraOrGalleryPickFromLibrary;
    this.dialogCameraOrGalleryRemovePhoto = dialogCameraOrGalleryRemovePhoto;
    this.dialogCameraOrGalleryRemovePhotoDivider = dialogCameraOrGalleryRemovePhotoDivider;
    this.dialogCameraOrGalleryTakePhoto = dialogCameraOrGalleryTakePhoto;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCameraorgalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraorgalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root; the view is added to parent by
    // hand, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_cameraorgallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraorgalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in field order with id set first, so the first missing one is what the
      // error below reports.
      id = R.id.dialog_cameraOrGallery_pickFromLibrary;
      StyleableTextView dialogCameraOrGalleryPickFromLibrary = rootView.findViewById(id);
      if (dialogCameraOrGalleryPickFromLibrary == null) {
        break missingId;
      }

      id = R.id.dialog_cameraOrGallery_removePhoto;
      StyleableTextView dialogCameraOrGalleryRemovePhoto = rootView.findViewById(id);
      if (dialogCameraOrGalleryRemovePhoto == null) {
        break missingId;
      }

      id = R.id.dialog_cameraOrGallery_removePhotoDivider;
      StyleableView dialogCameraOrGalleryRemovePhotoDivider = rootView.findViewById(id);
      if (dialogCameraOrGalleryRemovePhotoDivider == null) {
        break missingId;
      }

      id = R.id.dialog_cameraOrGallery_takePhoto;
      StyleableTextView dialogCameraOrGalleryTakePhoto = rootView.findViewById(id);
      if (dialogCameraOrGalleryTakePhoto == null) {
        break missingId;
      }

      // Unlike the prompt bindings, the root is cast only here, after every lookup; a root that is
      // not a LinearLayoutCompat throws ClassCastException at this point.
      return new DialogCameraorgalleryBinding((LinearLayoutCompat) rootView,
          dialogCameraOrGalleryPickFromLibrary, dialogCameraOrGalleryRemovePhoto,
          dialogCameraOrGalleryRemovePhotoDivider, dialogCameraOrGalleryTakePhoto);
    }
    // Resolves the failing id through the root's Resources into a package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
