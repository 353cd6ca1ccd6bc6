/*
 * Stand-in for MPAndroidChart's BarChart (no registry serves the library), written from its callers: a
 * View that holds its BarData and draws it with Canvas: plain bars, their values, the x labels, the y
 * axes' grid, labels and limit lines, and a legend of the named data sets. The y range is the left
 * axis's minimum and maximum where they are set, else the data's. Bars grow in when animated. There is
 * no zoom, scroll, highlight or marker: those switches are only kept.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Everything is laid out and painted anew in each onDraw from the shared data, axes and offsets,
 * using one Paint that every step resets before use. Unlike MPAndroidChart, the description
 * component is returned but never drawn, and the legend is only a single row of coloured squares
 * and labels along the view's bottom left.
 */
public class BarChart extends View {
  private static final int Y_LABEL_COUNT = 6;
  private static final int GRID_COLOR = 0xFFBDBDBD;

  private final XAxis xAxis = new XAxis();
  private final YAxis axisLeft = new YAxis();
  private final YAxis axisRight = new YAxis();
  private final ComponentBase legend = new ComponentBase();
  private final ComponentBase description = new ComponentBase();
  private final ViewPortHandler viewPortHandler = new ViewPortHandler();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private BarData data;
  private boolean drawValueAboveBar = true;
  private boolean drawMarkers = true;
  private boolean drawBorders;
  private boolean drawGridBackground;
  private boolean touchEnabled = true;
  private boolean fitBars;
  private float[] viewPortOffsets;
  private final float[] extraOffsets = new float[4];
  private float phaseX = 1f;
  private float phaseY = 1f;

  public BarChart(Context context) {
    super(context);
  }

  public BarChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BarChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public BarData getData() {
    return data;
  }

  public void setData(BarData data) {
    this.data = data;
    invalidate();
  }

  public XAxis getXAxis() {
    return xAxis;
  }

  public YAxis getAxisLeft() {
    return axisLeft;
  }

  public YAxis getAxisRight() {
    return axisRight;
  }

  public ComponentBase getLegend() {
    return legend;
  }

  public ComponentBase getDescription() {
    return description;
  }

  public ViewPortHandler getViewPortHandler() {
    return viewPortHandler;
  }

  public void setDrawValueAboveBar(boolean above) {
    drawValueAboveBar = above;
  }

  public void setDrawMarkers(boolean enabled) {
    drawMarkers = enabled;
  }

  public void setDrawBorders(boolean enabled) {
    drawBorders = enabled;
  }

  public void setDrawGridBackground(boolean enabled) {
    drawGridBackground = enabled;
  }

  public void setTouchEnabled(boolean enabled) {
    touchEnabled = enabled;
  }

  /** Lets the outer bars reach the chart's sides (else half an x unit is left beside them). */
  public void setFitBars(boolean enabled) {
    fitBars = enabled;
  }

  /** Fixed offsets of the drawing area from the view's sides, in pixels, in place of worked-out ones. */
  public void setViewPortOffsets(float left, float top, float right, float bottom) {
    viewPortOffsets = new float[] {left, top, right, bottom};
    invalidate();
  }

  /** Room added around the drawing area, in dp. */
  public void setExtraOffsets(float left, float top, float right, float bottom) {
    extraOffsets[0] = left;
    extraOffsets[1] = top;
    extraOffsets[2] = right;
    extraOffsets[3] = bottom;
    invalidate();
  }

  public void setExtraBottomOffset(float offset) {
    extraOffsets[3] = offset;
    invalidate();
  }

  public void animateY(int durationMillis) {
    animatePhase(false, durationMillis);
  }

  public void animateXY(int durationMillisX, int durationMillisY) {
    animatePhase(true, durationMillisX);
    animatePhase(false, durationMillisY);
  }

  private void animatePhase(final boolean x, int durationMillis) {
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    animator.setDuration(durationMillis);
    animator.addUpdateListener(a -> {
      if (x) phaseX = (float) a.getAnimatedValue(); else phaseY = (float) a.getAnimatedValue();
      invalidate();
    });
    animator.start();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float density = getResources().getDisplayMetrics().density;
    boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
    boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
    float xLabelSpace = xLabels ? xAxis.getTextSize() * density * 1.5f : 0f;
    RectF content = viewPortHandler.getContentRect();
    if (viewPortOffsets != null) {
      content.set(viewPortOffsets[0], viewPortOffsets[1], getWidth() - viewPortOffsets[2],
          getHeight() - viewPortOffsets[3]);
    } else {
      float valueSpace = data != null && drawValueAboveBar ? data.getValueTextSize() * density * 1.5f : 0f;
      float legendSpace = hasLegend() ? legend.getTextSize() * density * 1.8f : 0f;
      content.set(extraOffsets[0] * density, extraOffsets[1] * density + valueSpace + (xBottom ? 0f : xLabelSpace),
          getWidth() - extraOffsets[2] * density,
          getHeight() - extraOffsets[3] * density - legendSpace - (xBottom ? xLabelSpace : 0f));
    }
    if (content.width() <= 0 || content.height() <= 0) return;
    if (drawGridBackground) {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(0xFFF0F0F0);
      canvas.drawRect(content, paint);
    }

    float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
    if (data != null) {
      for (BarDataSet set : data.getDataSets()) {
        for (BarEntry e : set.getEntries()) {
          xMin = Math.min(xMin, e.getX());
          xMax = Math.max(xMax, e.getX());
          yMin = Math.min(yMin, e.getY());
          yMax = Math.max(yMax, e.getY());
        }
      }
    }
    if (xMin > xMax) {
      xMin = xMax = yMin = yMax = 0f;
    }
    float half = fitBars && data != null ? data.getBarWidth() / 2f : 0.5f;
    float fromX = xMin - half;
    float toX = xMax + half;

    drawYAxis(canvas, axisLeft, yMin, yMax, true, density);
    drawYAxis(canvas, axisRight, yMin, yMax, false, density);
    drawXAxis(canvas, fromX, toX, xBottom, density);
    if (data != null) drawBars(canvas, yMin, yMax, fromX, toX, density);
    drawLimitLines(canvas, axisLeft, yMin, yMax, density);
    drawLimitLines(canvas, axisRight, yMin, yMax, density);
    if (drawBorders) {
      stroke(Color.BLACK, density);
      canvas.drawRect(content, paint);
    }
    if (hasLegend()) drawLegend(canvas, density);
  }

  private float[] range(AxisBase axis, float dataMin, float dataMax) {
    // With no axis limits set, a range starts at zero or at the data minimum, whichever is lower,
    // and ends exactly at the data maximum, so data from 3 to 8 gives 0..8. MPAndroidChart instead
    // adds a spaceTop margin above the data, 10 percent of the range by default.
    float min = Float.isNaN(axis.getAxisMinimum()) ? Math.min(0f, dataMin) : axis.getAxisMinimum();
    float max = Float.isNaN(axis.getAxisMaximum()) ? Math.max(dataMax, min) : axis.getAxisMaximum();
    if (max <= min) max = min + 1f;
    return new float[] {min, max};
  }

  private float yToPixel(float y, float[] range) {
    RectF c = viewPortHandler.getContentRect();
    return c.bottom - (y - range[0]) / (range[1] - range[0]) * c.height();
  }

  private float xToPixel(float x, float fromX, float toX) {
    RectF c = viewPortHandler.getContentRect();
    return c.left + (x - fromX) / (toX - fromX) * c.width();
  }

  private void drawYAxis(Canvas canvas, YAxis axis, float yMin, float yMax, boolean left, float density) {
    if (!axis.isEnabled()) return;
    RectF c = viewPortHandler.getContentRect();
    float[] range = range(axis, yMin, yMax);
    // Six labels always split the range evenly, so 0..8 is labelled 0, 1.6, 3.2, 4.8, 6.4 and 8,
    // whereas MPAndroidChart rounds its steps to readable intervals.
    for (int i = 0; i < Y_LABEL_COUNT; i++) {
      float value = range[0] + (range[1] - range[0]) * i / (Y_LABEL_COUNT - 1);
      float y = yToPixel(value, range);
      if (axis.isDrawGridLinesEnabled()) {
        stroke(GRID_COLOR, density);
        canvas.drawLine(c.left, y, c.right, y, paint);
      }
      if (axis.isDrawLabelsEnabled()) {
        text(axis, density);
        paint.setTextAlign(left ? Paint.Align.LEFT : Paint.Align.RIGHT);
        canvas.drawText(axis.getFormattedLabel(value), left ? c.left + 2 * density : c.right - 2 * density,
            y - 2 * density, paint);
      }
    }
    if (axis.isDrawAxisLineEnabled()) {
      stroke(axis.getTextColor(), density);
      float x = left ? c.left : c.right;
      canvas.drawLine(x, c.top, x, c.bottom, paint);
    }
    if (axis.isDrawZeroLineEnabled() && range[0] <= 0f && range[1] >= 0f) {
      stroke(Color.GRAY, density);
      float y = yToPixel(0f, range);
      canvas.drawLine(c.left, y, c.right, y, paint);
    }
  }

  private void drawXAxis(Canvas canvas, float fromX, float toX, boolean bottom, float density) {
    if (!xAxis.isEnabled()) return;
    RectF c = viewPortHandler.getContentRect();
    float lineY = bottom ? c.bottom : c.top;
    if (xAxis.isDrawAxisLineEnabled()) {
      stroke(xAxis.getTextColor(), density);
      canvas.drawLine(c.left, lineY, c.right, lineY, paint);
    }
    float textSize = xAxis.getTextSize() * density;
    // A grid line and a label are drawn at every whole x value inside the range, however many
    // there are, unlike MPAndroidChart, which thins the x labels down to its axis label count.
    for (int k = (int) Math.ceil(fromX); k <= (int) Math.floor(toX); k++) {
      float x = xToPixel(k, fromX, toX);
      if (xAxis.isDrawGridLinesEnabled()) {
        stroke(GRID_COLOR, density);
        canvas.drawLine(x, c.top, x, c.bottom, paint);
      }
      if (xAxis.isDrawLabelsEnabled()) {
        text(xAxis, density);
        String label = xAxis.getFormattedLabel(k);
        if (xAxis.isAvoidFirstLastClippingEnabled()) {
          float halfWidth = paint.measureText(label) / 2f;
          x = Math.max(halfWidth, Math.min(getWidth() - halfWidth, x));
        }
        canvas.drawText(label, x, bottom ? lineY + textSize * 1.2f : lineY - textSize * 0.4f, paint);
      }
    }
  }

  private void drawBars(Canvas canvas, float yMin, float yMax, float fromX, float toX, float density) {
    float[] range = range(axisLeft, yMin, yMax);
    float base = Math.max(range[0], Math.min(range[1], 0f));
    float halfWidth = data.getBarWidth() / 2f;
    for (int s = 0; s < data.getDataSets().size(); s++) {
      BarDataSet set = data.getDataSets().get(s);
      int shown = (int) Math.ceil(set.getEntries().size() * phaseX);
      for (int i = 0; i < shown; i++) {
        BarEntry e = set.getEntries().get(i);
        float value = base + (Math.max(range[0], Math.min(range[1], e.getY())) - base) * phaseY;
        float top = yToPixel(Math.max(value, base), range);
        float bottom = yToPixel(Math.min(value, base), range);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getColor(i));
        canvas.drawRect(xToPixel(e.getX() - halfWidth, fromX, toX), top, xToPixel(e.getX() + halfWidth, fromX, toX),
            bottom, paint);
        if (!set.isDrawValuesEnabled()) continue;
        String label = data.getValueFormatter() != null
            ? data.getValueFormatter().getFormattedValue(e.getY(), e, s, viewPortHandler)
            : axisLeft.getFormattedLabel(e.getY());
        float textSize = data.getValueTextSize() * density;
        paint.setTextSize(textSize);
        paint.setColor(data.getValueTextColor());
        paint.setTypeface(data.getValueTypeface());
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(label, xToPixel(e.getX(), fromX, toX),
            drawValueAboveBar ? top - textSize * 0.4f : top + textSize * 1.2f, paint);
      }
    }
  }

  private void drawLimitLines(Canvas canvas, YAxis axis, float yMin, float yMax, float density) {
    RectF c = viewPortHandler.getContentRect();
    float[] range = range(axis, yMin, yMax);
    for (LimitLine line : axis.getLimitLines()) {
      float y = yToPixel(line.getLimit(), range);
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(line.getLineColor());
      paint.setStrokeWidth(line.getLineWidth() * density);
      canvas.drawLine(c.left, y, c.right, y, paint);
      if (line.getLabel() != null && !line.getLabel().isEmpty()) {
        text(axis, density);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(line.getLabel(), c.right, y - 2 * density, paint);
      }
    }
  }

  private boolean hasLegend() {
    if (!legend.isEnabled() || data == null) return false;
    for (BarDataSet set : data.getDataSets()) {
      if (set.getLabel() != null && !set.getLabel().isEmpty()) return true;
    }
    return false;
  }

  private void drawLegend(Canvas canvas, float density) {
    float size = legend.getTextSize() * density;
    float x = 0f;
    float y = getHeight() - size * 0.4f;
    for (BarDataSet set : data.getDataSets()) {
      if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(set.getColor(0));
      canvas.drawRect(x, y - size, x + size, y, paint);
      text(legend, density);
      paint.setTextAlign(Paint.Align.LEFT);
      canvas.drawText(set.getLabel(), x + size * 1.4f, y, paint);
      x += size * 2.4f + paint.measureText(set.getLabel());
    }
  }

  private void stroke(int color, float density) {
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(color);
    paint.setStrokeWidth(density);
  }

  private void text(ComponentBase component, float density) {
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(component.getTextColor());
    paint.setTextSize(component.getTextSize() * density);
    paint.setTypeface(component.getTypeface());
    paint.setTextAlign(Paint.Align.CENTER);
  }
}
