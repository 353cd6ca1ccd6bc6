/*
 * Stand-in for the Android Image Cropper's entry point (no registry serves the library), written from its
 * callers: CropImage.activity(uri) builds the crop of one picked image (shape, aspect ratio, size limits
 * of the cropped area, size of the result), start opens CropImageActivity (which the app's manifest
 * lists) for the fragment's result under CROP_IMAGE_ACTIVITY_REQUEST_CODE, and getActivityResult reads
 * the cropped image's file Uri from that result.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.Fragment;

public final class CropImage {
  public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

  static final String EXTRA_SHAPE = "crop_shape";
  static final String EXTRA_ASPECT = "crop_aspect_ratio";
  static final String EXTRA_MIN_SIZE = "crop_min_result_size";
  static final String EXTRA_MAX_SIZE = "crop_max_result_size";
  static final String EXTRA_REQUESTED_SIZE = "crop_requested_size";
  static final String EXTRA_REQUESTED_SIZE_OPTIONS = "crop_requested_size_options";
  static final String EXTRA_RESULT_URI = "crop_result_uri";

  private CropImage() {}

  public static ActivityBuilder activity(Uri source) {
    return new ActivityBuilder(source);
  }

  /** The crop's result, or null when data holds none. */
  @SuppressWarnings("deprecation")
  public static ActivityResult getActivityResult(Intent data) {
    Uri uri = data != null ? data.getParcelableExtra(EXTRA_RESULT_URI) : null;
    return uri != null ? new ActivityResult(uri) : null;
  }

  public static final class ActivityResult {
    private final Uri uri;

    ActivityResult(Uri uri) {
      this.uri = uri;
    }

    /** The file Uri of the cropped image (a JPEG in the app's cache). */
    public Uri getUri() {
      return uri;
    }
  }

  public static final class ActivityBuilder {
    private final Intent intent = new Intent();

    ActivityBuilder(Uri source) {
      intent.setData(source);
    }

    public ActivityBuilder setCropShape(CropImageView.CropShape shape) {
      intent.putExtra(EXTRA_SHAPE, shape.name());
      return this;
    }

    public ActivityBuilder setAspectRatio(int x, int y) {
      intent.putExtra(EXTRA_ASPECT, new int[] {x, y});
      return this;
    }

    /** The smallest area, in the image's pixels, that may be cropped. */
    public ActivityBuilder setMinCropResultSize(int width, int height) {
      intent.putExtra(EXTRA_MIN_SIZE, new int[] {width, height});
      return this;
    }

    /** The largest area, in the image's pixels, that may be cropped. */
    public ActivityBuilder setMaxCropResultSize(int width, int height) {
      intent.putExtra(EXTRA_MAX_SIZE, new int[] {width, height});
      return this;
    }

    /** The size the cropped image is brought to, as options says. */
    public ActivityBuilder setRequestedSize(int width, int height, CropImageView.RequestSizeOptions options) {
      intent.putExtra(EXTRA_REQUESTED_SIZE, new int[] {width, height});
      intent.putExtra(EXTRA_REQUESTED_SIZE_OPTIONS, options.name());
      return this;
    }

    public Intent getIntent(Context context) {
      return new Intent(intent).setClass(context, CropImageActivity.class);
    }

    @SuppressWarnings("deprecation")
    public void start(Context context, Fragment fragment) {
      fragment.startActivityForResult(getIntent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }
  }
}
