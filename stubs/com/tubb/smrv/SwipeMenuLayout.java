/*
 * Stand-in for the swipe menu library's row layout (no registry serves the library), written from its
 * callers: a row holding its content and a menu on either side; the children are told apart by their id
 * names (smContentView, smMenuViewLeft, smMenuViewRight). A sideways drag slides the content to reveal a
 * menu; let go past half the menu's width, the menu opens (the listener hears when the begin menu
 * opens), else the row closes. A tap on the content of an open row closes it.
 */
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;
import com.tubb.smrv.listener.SimpleSwipeSwitchListener;

/**
 * Slides the row by scrolling the layout itself, clamped between the begin menu's and the end
 * menu's widths, and lets an OverScroller finish each open or close through computeScroll. In this
 * stub the listener hears only the begin menu opening, unlike the library's switch listener, which
 * is also told when the begin menu closes and when the end menu opens or closes.
 */
public abstract class SwipeMenuLayout extends FrameLayout {
  private static final int CLOSED = 0;
  private static final int BEGIN_OPEN = 1;
  private static final int END_OPEN = 2;

  protected View contentView;
  protected View beginMenu;
  protected View endMenu;
  private final OverScroller scroller;
  private final int touchSlop;
  private SimpleSwipeSwitchListener swipeListener;
  private int state = CLOSED;
  private boolean dragging;
  private float downX;
  private float downY;
  private float lastX;

  public SwipeMenuLayout(Context context) {
    this(context, null);
  }

  public SwipeMenuLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    scroller = new OverScroller(context);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public void setSwipeListener(SimpleSwipeSwitchListener listener) {
    swipeListener = listener;
  }

  public boolean isMenuOpen() {
    return state != CLOSED;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getId() == View.NO_ID) continue;
      String name = getResources().getResourceEntryName(child.getId());
      if ("smContentView".equals(name)) contentView = child;
      else if ("smMenuViewLeft".equals(name)) beginMenu = child;
      else if ("smMenuViewRight".equals(name)) endMenu = child;
    }
    if (contentView == null && getChildCount() > 0) contentView = getChildAt(0);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downX = lastX = event.getX();
      downY = event.getY();
      dragging = false;
    } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
      startDragIfSideways(event);
    }
    return dragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = lastX = event.getX();
        downY = event.getY();
        dragging = false;
        super.onTouchEvent(event);
        return true;
      case MotionEvent.ACTION_MOVE:
        if (!dragging && startDragIfSideways(event)) {
          MotionEvent cancel = MotionEvent.obtain(event);
          cancel.setAction(MotionEvent.ACTION_CANCEL);
          super.onTouchEvent(cancel);
          cancel.recycle();
        }
        if (!dragging) return super.onTouchEvent(event);
        int min = beginMenu != null ? -beginMenu.getWidth() : 0;
        int max = endMenu != null ? endMenu.getWidth() : 0;
        scrollTo(Math.max(min, Math.min(max, getScrollX() + Math.round(lastX - event.getX()))), 0);
        lastX = event.getX();
        return true;
      case MotionEvent.ACTION_UP:
        if (dragging) {
          dragging = false;
          settle();
          return true;
        }
        if (isMenuOpen()) {
          smoothScrollTo(0, CLOSED);
          return true;
        }
        return super.onTouchEvent(event);
      case MotionEvent.ACTION_CANCEL:
        if (dragging) {
          dragging = false;
          settle();
        }
        return super.onTouchEvent(event);
      default:
        return super.onTouchEvent(event);
    }
  }

  private boolean startDragIfSideways(MotionEvent event) {
    float dx = Math.abs(event.getX() - downX);
    if (!dragging && dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
      dragging = true;
      lastX = event.getX();
      if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
    }
    return dragging;
  }

  private void settle() {
    int x = getScrollX();
    if (beginMenu != null && x < 0 && -x > beginMenu.getWidth() / 2) {
      boolean opening = state != BEGIN_OPEN;
      smoothScrollTo(-beginMenu.getWidth(), BEGIN_OPEN);
      if (opening && swipeListener != null) swipeListener.beginMenuOpened(this);
    } else if (endMenu != null && x > 0 && x > endMenu.getWidth() / 2) {
      smoothScrollTo(endMenu.getWidth(), END_OPEN);
    } else {
      smoothScrollTo(0, CLOSED);
    }
  }

  private void smoothScrollTo(int x, int newState) {
    state = newState;
    scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
    postInvalidateOnAnimation();
  }

  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      scrollTo(scroller.getCurrX(), 0);
      postInvalidateOnAnimation();
    }
  }
}
