/*
 * Binds the home_manualentry_page layout, whose root is a ConstraintLayout, to twenty-one typed
 * child views held in final fields. inflate creates the tree and passes its root to bind. bind
 * resolves each child by id in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The root is not also stored as a
 * child field; it is reachable only through getRoot. Every id here comes from the app's own R
 * class.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class HomeManualentryPageBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts it to ConstraintLayout only when
   * constructing, after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableButton manualEntryAddButton;

  @NonNull
  public final StyleableTextView manualEntryCo2;

  @NonNull
  public final StyleableTextView manualEntryCo2Label;

  @NonNull
  public final StyleableTextView manualEntryDepartureDate;

  /**
   * Typed as LinearLayout, while the return date container is a ConstraintLayout. bind assigns
   * each lookup into these exact types, so changing either element's class in the layout means
   * changing its field type too, or the lookup throws ClassCastException.
   */
  @NonNull
  public final LinearLayout manualEntryDepartureDateLayout;

  @NonNull
  public final StyleableTextView manualEntryDepartureLabel;

  @NonNull
  public final StyleableTextView manualEntryDistance;

  @NonNull
  public final StyleableTextView manualEntryDistanceLabel;

  @NonNull
  public final StyleableTextView manualEntryFrom;

  /**
   * A Guideline is a ConstraintLayout helper used only for positioning constraints and draws
   * nothing itself.
   */
  @NonNull
  public final Guideline manualEntryGuidelineCenter;

  @NonNull
  public final StyleableTextView manualEntryItineraryLabel;

  @NonNull
  public final CheckBox manualEntryOnlineMeetingCheckbox;

  @NonNull
  public final StyleableTextView manualEntryReturnDate;

  @NonNull
  public final ConstraintLayout manualEntryReturnDateLayout;

  @NonNull
  public final StyleableTextView manualEntryReturnLabel;

  @NonNull
  public final StyleableImageButton manualEntryReturnRemove;

  @NonNull
  public final StyleableImageButton manualEntryReturnSwitch;

  @NonNull
  public final StyleableTextView manualEntrySeeAll;

  @NonNull
  public final SeekBar manualEntrySeekBar;

  @NonNull
  public final StyleableTextView manualEntrySeekBarLabel;

  @NonNull
  public final StyleableTextView manualEntryTo;

  /**
   * Private, so instances come only from bind, which passes its checked views in the same order as
   * these parameters.
   */
  private HomeManualentryPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableButton manualEntryAddButton,
      @NonNull StyleableTextView manualEntryCo2,
      @NonNull StyleableTextView manualEntryCo2Label,
      @NonNull StyleableTextView manualEntryDepartureDate,
      @NonNull LinearLayout manualEntryDepartureDateLayout,
      @NonNull StyleableTextView manualEntryDepartureLabel,
      @NonNull StyleableTextView manualEntryDistance,
      @NonNull StyleableTextView manualEntryDistanceLabel,
      @NonNull StyleableTextView manualEntryFrom,
      @NonNull Guideline manualEntryGuidelineCenter,
      @NonNull StyleableTextView manualEntryItineraryLabel,
      @NonNull CheckBox manualEntryOnlineMeetingCheckbox,
      @NonNull StyleableTextView manualEntryReturnDate,
      @NonNull ConstraintLayout manualEntryReturnDateLayout,
      @NonNull StyleableTextView manualEntryReturnLabel,
      @NonNull StyleableImageButton manualEntryReturnRemove,
      @NonNull StyleableImageButton manualEntryReturnSwitch,
      @NonNull StyleableTextView manualEntrySeeAll, @NonNull SeekBar manualEntrySeekBar,
      @NonNull StyleableTextView manualEntrySeekBarLabel,
      @NonNull StyleableTextView manualEntryTo) {
    // Every field is final, so each must be assigned exactly once here or the class will not
    // compile; the assignments mirror the parameters one to one.
    this.rootView = rootView;
    this.manualEntryAddButton = manualEntryAddButton;
    this.manualEntryCo2 = manualEntryCo2;
    this.manualEntryCo2Label = manualEntryCo2Label;
    this.manualEntryDepartureDate = manualEntryDepartureDate;
    this.manualEntryDepartureDateLayout = manualEntryDepartureDateLayout;
    this.manualEntryDepartureLabel = manualEntryDepartureLabel;
    this.manualEntryDistance = manualEntryDistance;
    this.manualEntryDistanceLabel = manualEntryDistanceLabel;
    this.manualEntryFrom = manualEntryFrom;
    this.manualEntryGuidelineCenter = manualEntryGuidelineCenter;
    this.manualEntryItineraryLabel = manualEntryItineraryLabel;
    this.manualEntryOnlineMeetingCheckbox = manualEntryOnlineMeetingCheckbox;
    this.manualEntryReturnDate = manualEntryReturnDate;
    this.manualEntryReturnDateLayout = manualEntryReturnDateLayout;
    this.manualEntryReturnLabel = manualEntryReturnLabel;
    this.manualEntryReturnRemove = manualEntryReturnRemove;
    this.manualEntryReturnSwitch = manualEntryReturnSwitch;
    this.manualEntrySeeAll = manualEntrySeeAll;
    this.manualEntrySeekBar = manualEntrySeekBar;
    this.manualEntrySeekBarLabel = manualEntrySeekBarLabel;
    this.manualEntryTo = manualEntryTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeManualentryPageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout parameters and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeManualentryPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so root is the inflated layout and not the
    // parent; a non-null parent still lends its layout parameters.
    View root = inflater.inflate(R.layout.home_manualentry_page, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written, so when several views are missing only the first in that
   * order is reported. For example, with both manual_entry_co2 and manual_entry_to absent, the
   * break at the co2 check ends the search and the message names co2.
   */
  @NonNull
  public static HomeManualentryPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.manual_entry_addButton;
      // findViewById returns a matching view from rootView's subtree or null; the result is
      // implicitly cast to StyleableButton, so a found view of another class throws
      // ClassCastException rather than reaching the break.
      StyleableButton manualEntryAddButton = rootView.findViewById(R.id.manual_entry_addButton);
      if (manualEntryAddButton == null) {
        break missingId;
      }

      id = R.id.manual_entry_co2;
      StyleableTextView manualEntryCo2 = rootView.findViewById(R.id.manual_entry_co2);
      if (manualEntryCo2 == null) {
        break missingId;
      }

      id = R.id.manual_entry_co2Label;
      StyleableTextView manualEntryCo2Label = rootView.findViewById(R.id.manual_entry_co2Label);
      if (manualEntryCo2Label == null) {
        break missingId;
      }

      id = R.id.manual_entry_departureDate;
      StyleableTextView manualEntryDepartureDate = rootView.findViewById(R.id.manual_entry_departureDate);
      if (manualEntryDepartureDate == null) {
        break missingId;
      }

      id = R.id.manual_entry_departureDateLayout;
      LinearLayout manualEntryDepartureDateLayout = rootView.findViewById(R.id.manual_entry_departureDateLayout);
      if (manualEntryDepartureDateLayout == null) {
        break missingId;
      }

      id = R.id.manual_entry_departureLabel;
      StyleableTextView manualEntryDepartureLabel = rootView.findViewById(R.id.manual_entry_departureLabel);
      if (manualEntryDepartureLabel == null) {
        break missingId;
      }

      id = R.id.manual_entry_distance;
      StyleableTextView manualEntryDistance = rootView.findViewById(R.id.manual_entry_distance);
      if (manualEntryDistance == null) {
        break missingId;
      }

      id = R.id.manual_entry_distanceLabel;
      StyleableTextView manualEntryDistanceLabel = rootView.findViewById(R.id.manual_entry_distanceLabel);
      if (manualEntryDistanceLabel == null) {
        break missingId;
      }

      id = R.id.manual_entry_from;
      StyleableTextView manualEntryFrom = rootView.findViewById(R.id.manual_entry_from);
      if (manualEntryFrom == null) {
        break missingId;
      }

      id = R.id.manual_entry_guideline_center;
      Guideline manualEntryGuidelineCenter = rootView.findViewById(R.id.manual_entry_guideline_center);
      if (manualEntryGuidelineCenter == null) {
        break missingId;
      }

      id = R.id.manual_entry_itineraryLabel;
      StyleableTextView manualEntryItineraryLabel = rootView.findViewById(R.id.manual_entry_itineraryLabel);
      if (manualEntryItineraryLabel == null) {
        break missingId;
      }

      id = R.id.manual_entry_onlineMeetingCheckbox;
      // Like every other view in this binding, the checkbox is required; the binding has no
      // optional fields, so its absence ends bind with the exception below.
      CheckBox manualEntryOnlineMeetingCheckbox = rootView.findViewById(R.id.manual_entry_onlineMeetingCheckbox);
      if (manualEntryOnlineMeetingCheckbox == null) {
        break missingId;
      }

      id = R.id.manual_entry_returnDate;
      StyleableTextView manualEntryReturnDate = rootView.findViewById(R.id.manual_entry_returnDate);
      if (manualEntryReturnDate == null) {
        break missingId;
      }

      id = R.id.manual_entry_returnDateLayout;
      ConstraintLayout manualEntryReturnDateLayout = rootView.findViewById(R.id.manual_entry_returnDateLayout);
      if (manualEntryReturnDateLayout == null) {
        break missingId;
      }

      id = R.id.manual_entry_returnLabel;
      StyleableTextView manualEntryReturnLabel = rootView.findViewById(R.id.manual_entry_returnLabel);
      if (manualEntryReturnLabel == null) {
        break missingId;
      }

      id = R.id.manual_entry_returnRemove;
      StyleableImageButton manualEntryReturnRemove = rootView.findViewById(R.id.manual_entry_returnRemove);
      if (manualEntryReturnRemove == null) {
        break missingId;
      }

      id = R.id.manual_entry_returnSwitch;
      StyleableImageButton manualEntryReturnSwitch = rootView.findViewById(R.id.manual_entry_returnSwitch);
      if (manualEntryReturnSwitch == null) {
        break missingId;
      }

      id = R.id.manual_entry_seeAll;
      StyleableTextView manualEntrySeeAll = rootView.findViewById(R.id.manual_entry_seeAll);
      if (manualEntrySeeAll == null) {
        break missingId;
      }

      id = R.id.manual_entry_seekBar;
      SeekBar manualEntrySeekBar = rootView.findViewById(R.id.manual_entry_seekBar);
      if (manualEntrySeekBar == null) {
        break missingId;
      }

      id = R.id.manual_entry_seekBarLabel;
      StyleableTextView manualEntrySeekBarLabel = rootView.findViewById(R.id.manual_entry_seekBarLabel);
      if (manualEntrySeekBarLabel == null) {
        break missingId;
      }

      id = R.id.manual_entry_to;
      StyleableTextView manualEntryTo = rootView.findViewById(R.id.manual_entry_to);
      if (manualEntryTo == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed. The ConstraintLayout cast of rootView
      // happens here, so a root of another type is detected only after every child has been found.
      return new HomeManualentryPageBinding((ConstraintLayout) rootView, manualEntryAddButton,
          manualEntryCo2, manualEntryCo2Label, manualEntryDepartureDate,
          manualEntryDepartureDateLayout, manualEntryDepartureLabel, manualEntryDistance,
          manualEntryDistanceLabel, manualEntryFrom, manualEntryGuidelineCenter,
          manualEntryItineraryLabel, manualEntryOnlineMeetingCheckbox, manualEntryReturnDate,
          manualEntryReturnDateLayout, manualEntryReturnLabel, manualEntryReturnRemove,
          manualEntryReturnSwitch, manualEntrySeeAll, manualEntrySeekBar, manualEntrySeekBarLabel,
          manualEntryTo);
    }
    // Reached only via a break, so id names the failing lookup; getResourceName turns it into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
