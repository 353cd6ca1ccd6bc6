/*
 * Gives typed access to the views of the bottom_sheet_pick_mobility_type layout. Both inflate
 * overloads build the view tree from that resource and hand its root to bind. bind looks up
 * fifteen child views by ID in a fixed order and passes them, with the root, to the private
 * constructor. As a result every public field is set once and is non-null for any instance that
 * exists. Callers may also call bind directly on a tree inflated elsewhere, as long as its root is
 * a ConstraintLayout and all fifteen IDs are present under it.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableRadioButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Instances come only from bind, because the constructor is private, so a binding never exists
 * with some views unresolved.
 */
public final class BottomSheetPickMobilityTypeBinding implements ViewBinding {
  /**
   * The inflated root, kept private and returned through getRoot with the narrower
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  /**
   * The four radio buttons are looked up by their own IDs, separately from
   * pickMobilityTypeRadioGroup; bind does not check that they sit inside that group.
   */
  @NonNull
  public final StyleableRadioButton mobilityTypeCarRadioButton;

  @NonNull
  public final StyleableRadioButton mobilityTypeCyclingRadioButton;

  @NonNull
  public final StyleableRadioButton mobilityTypePublicTransportRadioButton;

  @NonNull
  public final StyleableRadioButton mobilityTypeWalkingRadioButton;

  @NonNull
  public final StyleableButton pickMobilityTypeCancelButton;

  @NonNull
  public final StyleableButton pickMobilityTypeConfirmButton;

  @NonNull
  public final RadioGroup pickMobilityTypeRadioGroup;

  @NonNull
  public final StyleableTextView pickMobilityTypeTitleTextView;

  /**
   * Only stores references; every null check has already happened in bind before this runs.
   */
  private BottomSheetPickMobilityTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull ImageView imageView6, @NonNull StyleableRadioButton mobilityTypeCarRadioButton,
      @NonNull StyleableRadioButton mobilityTypeCyclingRadioButton,
      @NonNull StyleableRadioButton mobilityTypePublicTransportRadioButton,
      @NonNull StyleableRadioButton mobilityTypeWalkingRadioButton,
      @NonNull StyleableButton pickMobilityTypeCancelButton,
      @NonNull StyleableButton pickMobilityTypeConfirmButton,
      @NonNull RadioGroup pickMobilityTypeRadioGroup,
      @NonNull StyleableTextView pickMobilityTypeTitleTextView) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.mobilityTypeCarRadioButton = mobilityTypeCarRadioButton;
    this.mobilityTypeCyclingRadioButton = mobilityTypeCyclingRadioButton;
    this.mobilityTypePublicTransportRadioButton = mobilityTypePublicTransportRadioButton;
    this.mobilityTypeWalkingRadioButton = mobilityTypeWalkingRadioButton;
    this.pickMobilityTypeCancelButton = pickMobilityTypeCancelButton;
    this.pickMobilityTypeConfirmButton = pickMobilityTypeConfirmButton;
    this.pickMobilityTypeRadioGroup = pickMobilityTypeRadioGroup;
    this.pickMobilityTypeTitleTextView = pickMobilityTypeTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root are not turned into layout
   * params and the view is left unattached for the caller to place.
   */
  @NonNull
  public static BottomSheetPickMobilityTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPickMobilityTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params suited to that
    // parent, and leaves the actual attach to the explicit addView below.
    View root = inflater.inflate(R.layout.bottom_sheet_pick_mobility_type, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing ID throws even though the view may already have
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static BottomSheetPickMobilityTypeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Lookups run in the listed order. For example, with guideline2 and guideline3 present but
    // guideline4 absent, the block exits at the third check and none of the twelve later views is
    // searched.
    missingId: {
      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = rootView.findViewById(id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.mobility_type_car_radioButton;
      StyleableRadioButton mobilityTypeCarRadioButton = rootView.findViewById(id);
      if (mobilityTypeCarRadioButton == null) {
        break missingId;
      }

      id = R.id.mobility_type_cycling_radioButton;
      StyleableRadioButton mobilityTypeCyclingRadioButton = rootView.findViewById(id);
      if (mobilityTypeCyclingRadioButton == null) {
        break missingId;
      }

      id = R.id.mobility_type_public_transport_radio_button;
      StyleableRadioButton mobilityTypePublicTransportRadioButton = rootView.findViewById(id);
      if (mobilityTypePublicTransportRadioButton == null) {
        break missingId;
      }

      id = R.id.mobility_type_walking_radioButton;
      StyleableRadioButton mobilityTypeWalkingRadioButton = rootView.findViewById(id);
      if (mobilityTypeWalkingRadioButton == null) {
        break missingId;
      }

      id = R.id.pick_mobility_type_cancel_button;
      StyleableButton pickMobilityTypeCancelButton = rootView.findViewById(id);
      if (pickMobilityTypeCancelButton == null) {
        break missingId;
      }

      id = R.id.pick_mobility_type_confirm_button;
      StyleableButton pickMobilityTypeConfirmButton = rootView.findViewById(id);
      if (pickMobilityTypeConfirmButton == null) {
        break missingId;
      }

      id = R.id.pick_mobility_type_radioGroup;
      RadioGroup pickMobilityTypeRadioGroup = rootView.findViewById(id);
      if (pickMobilityTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.pick_mobility_type_title_textView;
      StyleableTextView pickMobilityTypeTitleTextView = rootView.findViewById(id);
      if (pickMobilityTypeTitleTextView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new BottomSheetPickMobilityTypeBinding((ConstraintLayout) rootView, guideline2,
          guideline3, guideline4, imageView3, imageView4, imageView5, imageView6,
          mobilityTypeCarRadioButton, mobilityTypeCyclingRadioButton,
          mobilityTypePublicTransportRadioButton, mobilityTypeWalkingRadioButton,
          pickMobilityTypeCancelButton, pickMobilityTypeConfirmButton, pickMobilityTypeRadioGroup,
          pickMobilityTypeTitleTextView);
    }
    // getResourceName turns the integer ID into its full package:type/name form, so the message
    // names the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, the same exception type used for a
    // null root in the other bindings here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
