/*
 * Stand-in for the Android Image Cropper's crop screen (no registry serves the library), written from its
 * callers: shows the picked image in a CropImageView set up as CropImage.ActivityBuilder asked, and on OK
 * writes the cropped image, brought to the requested size, as a JPEG into the app's cache and ends with
 * its file Uri. An image that can't be read or written, or Back, ends it with no result.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {
  private CropImageView cropImageView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    Bitmap bitmap = load(intent.getData());
    if (bitmap == null) {
      setResult(RESULT_CANCELED);
      finish();
      return;
    }
    cropImageView = new CropImageView(this);
    String shape = intent.getStringExtra(CropImage.EXTRA_SHAPE);
    if (shape != null) cropImageView.setCropShape(CropImageView.CropShape.valueOf(shape));
    int[] aspect = intent.getIntArrayExtra(CropImage.EXTRA_ASPECT);
    if (aspect != null) cropImageView.setAspectRatio(aspect[0], aspect[1]);
    int[] min = intent.getIntArrayExtra(CropImage.EXTRA_MIN_SIZE);
    if (min != null) cropImageView.setMinCropResultSize(min[0], min[1]);
    int[] max = intent.getIntArrayExtra(CropImage.EXTRA_MAX_SIZE);
    if (max != null) cropImageView.setMaxCropResultSize(max[0], max[1]);
    cropImageView.setImageBitmap(bitmap);

    Button done = new Button(this);
    done.setText(android.R.string.ok);
    done.setOnClickListener(v -> crop());
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    root.addView(done, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    setContentView(root);
  }

  private Bitmap load(Uri uri) {
    if (uri == null) return null;
    try (InputStream in = getContentResolver().openInputStream(uri)) {
      return in != null ? BitmapFactory.decodeStream(in) : null;
    } catch (IOException | SecurityException e) {
      return null;
    }
  }

  private void crop() {
    Intent intent = getIntent();
    int[] size = intent.getIntArrayExtra(CropImage.EXTRA_REQUESTED_SIZE);
    String options = intent.getStringExtra(CropImage.EXTRA_REQUESTED_SIZE_OPTIONS);
    Bitmap cropped = cropImageView.getCroppedImage(size != null ? size[0] : 0, size != null ? size[1] : 0,
        options != null ? CropImageView.RequestSizeOptions.valueOf(options) : CropImageView.RequestSizeOptions.NONE);
    File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
    try (FileOutputStream out = new FileOutputStream(file)) {
      if (cropped == null || !cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("not cropped");
    } catch (IOException e) {
      setResult(RESULT_CANCELED);
      finish();
      return;
    }
    setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file)));
    finish();
  }
}
