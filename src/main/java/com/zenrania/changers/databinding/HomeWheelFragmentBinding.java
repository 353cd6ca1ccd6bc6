/*
 * Binds the home_wheel_fragment layout to typed fields. inflate builds the view tree and passes
 * its root to bind. bind first casts the root to StyleableFrameLayout, then finds eleven children
 * by id in a fixed order, throwing a NullPointerException that names the first missing id. The
 * root is stored twice: as the value returned by getRoot and as viewWheelCard.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.szugyi.circlemenu.view.CircleLayout;

public final class HomeWheelFragmentBinding implements ViewBinding {
  /**
   * Refers to the same view as viewWheelCard once bind has run.
   */
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final StyleableFrameLayout viewWheelCard;

  /**
   * CircleLayout comes from an external library; the element with this id must be that class or a
   * subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CircleLayout wheelCircleLayout;

  @NonNull
  public final AppCompatImageView wheelCircles;

  @NonNull
  public final AppCompatImageView wheelEarth;

  /**
   * Declared as a plain View, so the lookup accepts a view of any type with this id.
   */
  @NonNull
  public final View wheelEarthClicable;

  @NonNull
  public final StyleableTextView wheelKgCo2;

  @NonNull
  public final StyleableTextView wheelKgCo2Label;

  @NonNull
  public final StyleableTextView wheelKgCo2Savings;

  @NonNull
  public final StyleableConstraintLayout wheelLayout;

  @NonNull
  public final StyleableImageButton wheelSettings;

  @NonNull
  public final StyleableTextView wheelTitle;

  @NonNull
  public final StyleableTextView wheelYear;

  /**
   * Private: only bind calls it, after confirming that each view argument is non-null.
   */
  private HomeWheelFragmentBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull StyleableFrameLayout viewWheelCard, @NonNull CircleLayout wheelCircleLayout,
      @NonNull AppCompatImageView wheelCircles, @NonNull AppCompatImageView wheelEarth,
      @NonNull View wheelEarthClicable, @NonNull StyleableTextView wheelKgCo2,
      @NonNull StyleableTextView wheelKgCo2Label, @NonNull StyleableTextView wheelKgCo2Savings,
      @NonNull StyleableConstraintLayout wheelLayout, @NonNull StyleableImageButton wheelSettings,
      @NonNull StyleableTextView wheelTitle, @NonNull StyleableTextView wheelYear) {
    this.rootView = rootView;
    this.viewWheelCard = viewWheelCard;
    this.wheelCircleLayout = wheelCircleLayout;
    this.wheelCircles = wheelCircles;
    this.wheelEarth = wheelEarth;
    this.wheelEarthClicable = wheelEarthClicable;
    this.wheelKgCo2 = wheelKgCo2;
    this.wheelKgCo2Label = wheelKgCo2Label;
    this.wheelKgCo2Savings = wheelKgCo2Savings;
    this.wheelLayout = wheelLayout;
    this.wheelSettings = wheelSettings;
    this.wheelTitle = wheelTitle;
    this.wheelYear = wheelYear;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWheelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container LayoutParams and stays unattached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeWheelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so the parent only shapes the root's LayoutParams and
    // inflate returns the inflated root itself.
    View root = inflater.inflate(R.layout.home_wheel_fragment, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWheelFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with a
      // ClassCastException before any id is checked; once it passes, the same cast in the return
      // cannot fail.
      StyleableFrameLayout viewWheelCard = (StyleableFrameLayout) rootView;
      // Lookups run in this order, and only the first one that fails is reported, even when
      // several ids are missing.
      id = R.id.wheel_circle_layout;
      CircleLayout wheelCircleLayout = rootView.findViewById(id);
      if (wheelCircleLayout == null) {
        break missingId;
      }

      id = R.id.wheel_circles;
      AppCompatImageView wheelCircles = rootView.findViewById(id);
      if (wheelCircles == null) {
        break missingId;
      }

      id = R.id.wheel_earth;
      AppCompatImageView wheelEarth = rootView.findViewById(id);
      if (wheelEarth == null) {
        break missingId;
      }

      id = R.id.wheel_earth_clicable;
      View wheelEarthClicable = rootView.findViewById(id);
      if (wheelEarthClicable == null) {
        break missingId;
      }

      id = R.id.wheel_kg_co2;
      StyleableTextView wheelKgCo2 = rootView.findViewById(id);
      if (wheelKgCo2 == null) {
        break missingId;
      }

      id = R.id.wheel_kg_co2_label;
      StyleableTextView wheelKgCo2Label = rootView.findViewById(id);
      if (wheelKgCo2Label == null) {
        break missingId;
      }

      id = R.id.wheel_kg_co2_savings;
      StyleableTextView wheelKgCo2Savings = rootView.findViewById(id);
      if (wheelKgCo2Savings == null) {
        break missingId;
      }

      id = R.id.wheel_layout;
      StyleableConstraintLayout wheelLayout = rootView.findViewById(id);
      if (wheelLayout == null) {
        break missingId;
      }

      id = R.id.wheel_settings;
      StyleableImageButton wheelSettings = rootView.findViewById(id);
      if (wheelSettings == null) {
        break missingId;
      }

      id = R.id.wheel_title;
      StyleableTextView wheelTitle = rootView.findViewById(id);
      if (wheelTitle == null) {
        break missingId;
      }

      id = R.id.wheel_year;
      StyleableTextView wheelYear = rootView.findViewById(id);
      if (wheelYear == null) {
        break missingId;
      }

      return new HomeWheelFragmentBinding((StyleableFrameLayout) rootView, viewWheelCard,
          wheelCircleLayout, wheelCircles, wheelEarth, wheelEarthClicable, wheelKgCo2,
          wheelKgCo2Label, wheelKgCo2Savings, wheelLayout, wheelSettings, wheelTitle, wheelYear);
    }
    // For example, if wheel_year alone is missing, the ten earlier lookups succeed, id still holds
    // R.id.wheel_year at the break, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
