/*
 * Stand-in for the Android Image Cropper's crop view (no registry serves the library), written from its
 * callers: shows an image, fitted to the view, with a crop window of the asked shape. The window starts
 * as the largest centred area of the asked aspect ratio within the asked size limits (in the image's
 * pixels) and is moved with a finger. getCroppedImage cuts that area out and brings it to the requested
 * size; an oval window outlines the area, the result is the rectangle around it.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the bitmap scaled to fit and centred, shades all outside the crop window, and keeps that
 * window in the image's pixels, so getCropRect and getCroppedImage need no mapping back; each
 * setter re-centres the window through resetCropRect. In this stub a finger only slides the
 * window, clamped to the image, unlike the library's view, whose window edges and corners can also
 * be dragged to resize it. RequestSizeOptions here offers only NONE and RESIZE_FIT, fewer choices
 * than the library gives.
 */
public class CropImageView extends View {
  public enum CropShape { RECTANGLE, OVAL }

  /** NONE keeps the cropped area's size; RESIZE_FIT scales it, ratio kept, to fit the requested size. */
  public enum RequestSizeOptions { NONE, RESIZE_FIT }

  private final RectF crop = new RectF();
  private final Paint shade = new Paint();
  private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Bitmap bitmap;
  private CropShape shape = CropShape.RECTANGLE;
  private int aspectX;
  private int aspectY;
  private int minWidth;
  private int minHeight;
  private int maxWidth = Integer.MAX_VALUE;
  private int maxHeight = Integer.MAX_VALUE;
  private float lastX;
  private float lastY;

  public CropImageView(Context context) {
    this(context, null);
  }

  public CropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    shade.setColor(0xAA000000);
    outline.setColor(Color.WHITE);
    outline.setStyle(Paint.Style.STROKE);
    outline.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
  }

  public void setImageBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    resetCropRect();
  }

  public void setCropShape(CropShape shape) {
    this.shape = shape;
    invalidate();
  }

  public void setAspectRatio(int x, int y) {
    aspectX = x;
    aspectY = y;
    resetCropRect();
  }

  public void setMinCropResultSize(int width, int height) {
    minWidth = width;
    minHeight = height;
    resetCropRect();
  }

  public void setMaxCropResultSize(int width, int height) {
    maxWidth = width;
    maxHeight = height;
    resetCropRect();
  }

  /** The crop window in the image's pixels. */
  public Rect getCropRect() {
    Rect rect = new Rect();
    crop.round(rect);
    if (bitmap != null && !rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) rect.setEmpty();
    return rect;
  }

  public Bitmap getCroppedImage(int requestedWidth, int requestedHeight, RequestSizeOptions options) {
    Rect rect = getCropRect();
    if (bitmap == null || rect.isEmpty()) return null;
    Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    if (options == RequestSizeOptions.RESIZE_FIT && requestedWidth > 0 && requestedHeight > 0) {
      float scale = Math.min(requestedWidth / (float) rect.width(), requestedHeight / (float) rect.height());
      cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(rect.width() * scale)),
          Math.max(1, Math.round(rect.height() * scale)), true);
    }
    return cropped;
  }

  private void resetCropRect() {
    if (bitmap == null) return;
    float width = bitmap.getWidth();
    float height = bitmap.getHeight();
    float cropWidth = width;
    float cropHeight = height;
    if (aspectX > 0 && aspectY > 0) {
      if (width / height > aspectX / (float) aspectY) cropWidth = height * aspectX / aspectY;
      else cropHeight = width * aspectY / aspectX;
    }
    float shrink = Math.min(1f, Math.min(maxWidth / cropWidth, maxHeight / cropHeight));
    cropWidth *= shrink;
    cropHeight *= shrink;
    float grow = Math.min(Math.max(1f, Math.max(minWidth / cropWidth, minHeight / cropHeight)),
        Math.min(width / cropWidth, height / cropHeight));
    if (grow > 1f) {
      cropWidth *= grow;
      cropHeight *= grow;
    }
    crop.set((width - cropWidth) / 2, (height - cropHeight) / 2, (width + cropWidth) / 2, (height + cropHeight) / 2);
    invalidate();
  }

  private float scale() {
    return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
  }

  private Matrix imageToView() {
    float scale = scale();
    Matrix matrix = new Matrix();
    matrix.setScale(scale, scale);
    matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    return matrix;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
    Matrix matrix = imageToView();
    canvas.drawBitmap(bitmap, matrix, null);
    RectF window = new RectF();
    matrix.mapRect(window, crop);
    Path outside = new Path();
    outside.setFillType(Path.FillType.EVEN_ODD);
    outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
    if (shape == CropShape.OVAL) outside.addOval(window, Path.Direction.CW); else outside.addRect(window, Path.Direction.CW);
    canvas.drawPath(outside, shade);
    if (shape == CropShape.OVAL) canvas.drawOval(window, outline); else canvas.drawRect(window, outline);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (bitmap == null) return false;
    if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
      float scale = scale();
      float dx = Math.max(-crop.left, Math.min(bitmap.getWidth() - crop.right, (event.getX() - lastX) / scale));
      float dy = Math.max(-crop.top, Math.min(bitmap.getHeight() - crop.bottom, (event.getY() - lastY) / scale));
      crop.offset(dx, dy);
      invalidate();
    }
    lastX = event.getX();
    lastY = event.getY();
    return true;
  }
}
