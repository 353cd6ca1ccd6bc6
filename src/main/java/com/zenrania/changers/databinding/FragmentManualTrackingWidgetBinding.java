/*
 * Wraps the fragment_manual_tracking_widget layout in an object whose final fields hold its views:
 * the start, walking, cycling and stop controls, their icons, the settings button, the title and
 * the surrounding layouts. Both inflate overloads inflate the layout and pass the root to bind.
 * bind finds each child by ID in field order and casts the root to StyleableFrameLayout. Only a
 * fully bound object is returned; the first missing view ends the binding with a
 * NullPointerException naming its resource.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableLinearLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentManualTrackingWidgetBinding implements ViewBinding {
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final StyleableLinearLayout cyclingControl;

  @NonNull
  public final AppCompatImageView cyclingControlIcon;

  @NonNull
  public final ConstraintLayout headerWidget;

  @NonNull
  public final LinearLayoutCompat startControls;

  @NonNull
  public final StyleableImageButton startCyclingIcon;

  @NonNull
  public final StyleableImageButton startWalkingIcon;

  @NonNull
  public final ConstraintLayout stopControl;

  @NonNull
  public final StyleableImageButton stopIcon;

  @NonNull
  public final StyleableConstraintLayout stopTrackingControl;

  @NonNull
  public final AppCompatImageView stopTrackingControlIcon;

  @NonNull
  public final ConstraintLayout trackingLayout;

  @NonNull
  public final StyleableImageButton trackingSettingsIcon;

  @NonNull
  public final StyleableTextView trackingWidgetTitle;

  /**
   * This is the same object as rootView, taken from the cast in bind rather than from a lookup.
   */
  @NonNull
  public final StyleableFrameLayout viewNewManualTracking;

  @NonNull
  public final StyleableLinearLayout walkingControl;

  @NonNull
  public final AppCompatImageView walkingControlIcon;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private FragmentManualTrackingWidgetBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull StyleableLinearLayout cyclingControl,
      @NonNull AppCompatImageView cyclingControlIcon, @NonNull ConstraintLayout headerWidget,
      @NonNull LinearLayoutCompat startControls, @NonNull StyleableImageButton startCyclingIcon,
      @NonNull StyleableImageButton startWalkingIcon, @NonNull ConstraintLayout stopControl,
      @NonNull StyleableImageButton stopIcon,
      @NonNull StyleableConstraintLayout stopTrackingControl,
      @NonNull AppCompatImageView stopTrackingControlIcon,
      @NonNull ConstraintLayout trackingLayout,
      @NonNull StyleableImageButton trackingSettingsIcon,
      @NonNull StyleableTextView trackingWidgetTitle,
      @NonNull StyleableFrameLayout viewNewManualTracking,
      @NonNull StyleableLinearLayout walkingControl,
      @NonNull AppCompatImageView walkingControlIcon) {
    this.rootView = rootView;
    this.cyclingControl = cyclingControl;
    this.cyclingControlIcon = cyclingControlIcon;
    this.headerWidget = headerWidget;
    this.startControls = startControls;
    this.startCyclingIcon = startCyclingIcon;
    this.startWalkingIcon = startWalkingIcon;
    this.stopControl = stopControl;
    this.stopIcon = stopIcon;
    this.stopTrackingControl = stopTrackingControl;
    this.stopTrackingControlIcon = stopTrackingControlIcon;
    this.trackingLayout = trackingLayout;
    this.trackingSettingsIcon = trackingSettingsIcon;
    this.trackingWidgetTitle = trackingWidgetTitle;
    this.viewNewManualTracking = viewNewManualTracking;
    this.walkingControl = walkingControl;
    this.walkingControlIcon = walkingControlIcon;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManualTrackingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManualTrackingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching happens below through addView.
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_manual_tracking_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManualTrackingWidgetBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID, which is reported below.
    int id;
    // The checks run in a fixed order and stop at the first null, so only one ID is ever reported:
    // if stop_icon and walking_control were both missing, id would still be R.id.stop_icon at the
    // break and walking_control would never be searched. findViewById searches the whole tree
    // under the root, so a view nested inside another, such as an icon inside its control, is
    // found either way.
    missingId: {
      id = R.id.cycling_control;
      // findViewById returns its result as the declared type, so a view that has this ID but a
      // different class throws ClassCastException here instead of breaking to the missing-view
      // report.
      StyleableLinearLayout cyclingControl = rootView.findViewById(id);
      if (cyclingControl == null) {
        break missingId;
      }

      id = R.id.cycling_control_icon;
      AppCompatImageView cyclingControlIcon = rootView.findViewById(id);
      if (cyclingControlIcon == null) {
        break missingId;
      }

      id = R.id.headerWidget;
      ConstraintLayout headerWidget = rootView.findViewById(id);
      if (headerWidget == null) {
        break missingId;
      }

      id = R.id.startControls;
      LinearLayoutCompat startControls = rootView.findViewById(id);
      if (startControls == null) {
        break missingId;
      }

      id = R.id.start_cycling_icon;
      StyleableImageButton startCyclingIcon = rootView.findViewById(id);
      if (startCyclingIcon == null) {
        break missingId;
      }

      id = R.id.start_walking_icon;
      StyleableImageButton startWalkingIcon = rootView.findViewById(id);
      if (startWalkingIcon == null) {
        break missingId;
      }

      id = R.id.stop_control;
      ConstraintLayout stopControl = rootView.findViewById(id);
      if (stopControl == null) {
        break missingId;
      }

      id = R.id.stop_icon;
      StyleableImageButton stopIcon = rootView.findViewById(id);
      if (stopIcon == null) {
        break missingId;
      }

      id = R.id.stop_tracking_control;
      StyleableConstraintLayout stopTrackingControl = rootView.findViewById(id);
      if (stopTrackingControl == null) {
        break missingId;
      }

      id = R.id.stop_tracking_control_icon;
      AppCompatImageView stopTrackingControlIcon = rootView.findViewById(id);
      if (stopTrackingControlIcon == null) {
        break missingId;
      }

      id = R.id.tracking_layout;
      ConstraintLayout trackingLayout = rootView.findViewById(id);
      if (trackingLayout == null) {
        break missingId;
      }

      id = R.id.tracking_settings_icon;
      StyleableImageButton trackingSettingsIcon = rootView.findViewById(id);
      if (trackingSettingsIcon == null) {
        break missingId;
      }

      id = R.id.tracking_widget_title;
      StyleableTextView trackingWidgetTitle = rootView.findViewById(id);
      if (trackingWidgetTitle == null) {
        break missingId;
      }

      // The root cast sits between the lookups, in its field's place. It does not touch id, and a
      // root that is not a StyleableFrameLayout throws ClassCastException before the walking
      // lookups run.
      StyleableFrameLayout viewNewManualTracking = (StyleableFrameLayout) rootView;

      id = R.id.walking_control;
      StyleableLinearLayout walkingControl = rootView.findViewById(id);
      if (walkingControl == null) {
        break missingId;
      }

      id = R.id.walking_control_icon;
      AppCompatImageView walkingControlIcon = rootView.findViewById(id);
      if (walkingControlIcon == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as viewNewManualTracking, so both fields refer
      // to one view.
      return new FragmentManualTrackingWidgetBinding((StyleableFrameLayout) rootView,
          cyclingControl, cyclingControlIcon, headerWidget, startControls, startCyclingIcon,
          startWalkingIcon, stopControl, stopIcon, stopTrackingControl, stopTrackingControlIcon,
          trackingLayout, trackingSettingsIcon, trackingWidgetTitle, viewNewManualTracking,
          walkingControl, walkingControlIcon);
    }
    // Reached only by a break, so id holds the first ID whose lookup returned null;
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
