/*
 * Draws a filled rounded rectangle with an optional blurred black shadow under it. Each setter
 * stores its value and calls invalidateSelf so the host redraws, and draw rebuilds the shape from
 * the current bounds every time. Alpha given to setAlpha scales both the fill's and the shadow's
 * alpha.
 */
package com.zenrania.commonclient.view;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded rectangle in one colour, with an optional soft shadow around it. Radius and shadow
 * size are in pixels; the shape is inset by the shadow size so the shadow stays in the bounds.
 */
public class BackgroundDrawable extends Drawable {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF rect = new RectF();
  private float rectRadius = 0f;
  private float shadowSize = 0f;
  private int backgroundColor = Color.TRANSPARENT;
  /**
   * Kept apart from paint's own alpha, because paint.setColor in draw overwrites that alpha.
   */
  private int paintAlpha = 255;

  public int getRectRadius() {
    // Truncates toward zero, so a radius of 4.7 reads back as 4.
    return (int) rectRadius;
  }

  public void setRectRadius(int rectRadius) {
    setRectRadius((float) rectRadius);
  }

  public void setRectRadius(float rectRadius) {
    this.rectRadius = rectRadius;
    invalidateSelf();
  }

  public float getShadowSize() {
    return shadowSize;
  }

  public void setShadowSize(float shadowSize) {
    this.shadowSize = shadowSize;
    invalidateSelf();
  }

  public int getBackgroundColor() {
    return backgroundColor;
  }

  public void setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
    invalidateSelf();
  }

  @Override
  public void draw(Canvas canvas) {
    Rect bounds = getBounds();
    rect.set(bounds.left + shadowSize, bounds.top + shadowSize, bounds.right - shadowSize, bounds.bottom - shadowSize);
    if (shadowSize > 0f) {
      // The shadow is black at no more than 60 of 255 alpha; for example, paintAlpha 128 gives
      // 60*128/255 = 30 by integer division.
      shadowPaint.setColor(Color.argb(60 * paintAlpha / 255, 0, 0, 0));
      shadowPaint.setMaskFilter(new BlurMaskFilter(shadowSize, BlurMaskFilter.Blur.NORMAL));
      canvas.drawRoundRect(rect, rectRadius, rectRadius, shadowPaint);
    }
    paint.setColor(backgroundColor);
    // setColor already applied the colour's alpha, and this scales it by paintAlpha; for example,
    // colour alpha 200 and paintAlpha 128 give 200*128/255 = 100.
    paint.setAlpha(Color.alpha(backgroundColor) * paintAlpha / 255);
    canvas.drawRoundRect(rect, rectRadius, rectRadius, paint);
  }

  @Override
  public void setAlpha(int alpha) {
    paintAlpha = alpha;
    paint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
