/*
 * Turns the view_trackingresult layout into ten typed StyleableTextView references under a
 * StyleableConstraintLayout root. inflate builds the tree from this app's R and hands it to bind,
 * and bind can also be called directly on an existing tree. bind looks up the children one at a
 * time in declaration order and builds the binding only when all ten are present. Otherwise it
 * reports the first absent ID by resource name in a NullPointerException. The fields form groups
 * of value, label and unit for distance, savings and speed, plus a single elapsed-time field, and
 * callers reach each one directly once bind has returned.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class ViewTrackingresultBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts it to StyleableConstraintLayout after every child lookup has
   * passed, so a wrong root type shows up as a ClassCastException only once all ten children
   * exist.
   */
  @NonNull
  private final StyleableConstraintLayout rootView;

  /**
   * Every field is final and non-null once construction finishes, because bind passes only values
   * it has checked against null.
   */
  @NonNull
  public final StyleableTextView viewTrackingResultDistance;

  @NonNull
  public final StyleableTextView viewTrackingResultDistanceLabel;

  @NonNull
  public final StyleableTextView viewTrackingResultDistanceUnit;

  @NonNull
  public final StyleableTextView viewTrackingResultElapsedTime;

  @NonNull
  public final StyleableTextView viewTrackingResultSavings;

  @NonNull
  public final StyleableTextView viewTrackingResultSavingsLabel;

  @NonNull
  public final StyleableTextView viewTrackingResultSavingsUnit;

  @NonNull
  public final StyleableTextView viewTrackingResultSpeed;

  @NonNull
  public final StyleableTextView viewTrackingResultSpeedLabel;

  @NonNull
  public final StyleableTextView viewTrackingResultSpeedUnit;

  /**
   * Private, so bind is the only way to build an instance, and it checks every argument first.
   */
  private ViewTrackingresultBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull StyleableTextView viewTrackingResultDistance,
      @NonNull StyleableTextView viewTrackingResultDistanceLabel,
      @NonNull StyleableTextView viewTrackingResultDistanceUnit,
      @NonNull StyleableTextView viewTrackingResultElapsedTime,
      @NonNull StyleableTextView viewTrackingResultSavings,
      @NonNull StyleableTextView viewTrackingResultSavingsLabel,
      @NonNull StyleableTextView viewTrackingResultSavingsUnit,
      @NonNull StyleableTextView viewTrackingResultSpeed,
      @NonNull StyleableTextView viewTrackingResultSpeedLabel,
      @NonNull StyleableTextView viewTrackingResultSpeedUnit) {
    this.rootView = rootView;
    this.viewTrackingResultDistance = viewTrackingResultDistance;
    this.viewTrackingResultDistanceLabel = viewTrackingResultDistanceLabel;
    this.viewTrackingResultDistanceUnit = viewTrackingResultDistanceUnit;
    this.viewTrackingResultElapsedTime = viewTrackingResultElapsedTime;
    this.viewTrackingResultSavings = viewTrackingResultSavings;
    this.viewTrackingResultSavingsLabel = viewTrackingResultSavingsLabel;
    this.viewTrackingResultSavingsUnit = viewTrackingResultSavingsUnit;
    this.viewTrackingResultSpeed = viewTrackingResultSpeed;
    this.viewTrackingResultSpeedLabel = viewTrackingResultSpeedLabel;
    this.viewTrackingResultSpeedUnit = viewTrackingResultSpeedUnit;
  }

  /**
   * Returns the root exactly as bind received it, typed as StyleableConstraintLayout.
   */
  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrackingresultBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrackingresultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, not the parent.
    // Passing true for attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_trackingresult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths funnel into bind, so inflating and binding an existing view are held to
    // the same checks.
    return bind(root);
  }

  @NonNull
  public static ViewTrackingresultBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // These IDs come from com.zenrania.changers.psd.R, while the layout is inflated from
      // com.zenrania.changers.R. bind succeeds only if the layout's views carry these psd IDs.
      id = com.zenrania.changers.psd.R.id.view_trackingResult_distance;
      // findViewById searches the root and its descendants for the first view with this id. A view
      // that carries only the app R id for the same name is not found here.
      StyleableTextView viewTrackingResultDistance = rootView.findViewById(id);
      if (viewTrackingResultDistance == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_trackingResult_distanceLabel;
      StyleableTextView viewTrackingResultDistanceLabel = rootView.findViewById(id);
      if (viewTrackingResultDistanceLabel == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_trackingResult_distanceUnit;
      StyleableTextView viewTrackingResultDistanceUnit = rootView.findViewById(id);
      if (viewTrackingResultDistanceUnit == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_trackingResult_elapsedTime;
      StyleableTextView viewTrackingResultElapsedTime = rootView.findViewById(id);
      if (viewTrackingResultElapsedTime == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_trackingResult_savings;
      StyleableTextView viewTrackingResultSavings = rootView.findViewById(id);
      if (viewTrackingResultSavings == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_trackingResult_savingsLabel;
      StyleableTextView viewTrackingResultSavingsLabel = rootView.findViewById(id);
      if (viewTrackingResultSavingsLabel == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_trackingResult_savingsUnit;
      StyleableTextView viewTrackingResultSavingsUnit = rootView.findViewById(id);
      if (viewTrackingResultSavingsUnit == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_trackingResult_speed;
      StyleableTextView viewTrackingResultSpeed = rootView.findViewById(id);
      if (viewTrackingResultSpeed == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_trackingResult_speedLabel;
      StyleableTextView viewTrackingResultSpeedLabel = rootView.findViewById(id);
      if (viewTrackingResultSpeedLabel == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.view_trackingResult_speedUnit;
      StyleableTextView viewTrackingResultSpeedUnit = rootView.findViewById(id);
      if (viewTrackingResultSpeedUnit == null) {
        break missingId;
      }

      // All ten lookups succeeded. The order of the arguments must match the constructor's
      // parameter list, since every parameter has the same type and a swap would still compile.
      return new ViewTrackingresultBinding((StyleableConstraintLayout) rootView,
          viewTrackingResultDistance, viewTrackingResultDistanceLabel,
          viewTrackingResultDistanceUnit, viewTrackingResultElapsedTime, viewTrackingResultSavings,
          viewTrackingResultSavingsLabel, viewTrackingResultSavingsUnit, viewTrackingResultSpeed,
          viewTrackingResultSpeedLabel, viewTrackingResultSpeedUnit);
    }
    // Builds the message from the id of the first failed lookup. If that id is not defined in
    // these resources, getResourceName throws Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
