/*
 * Inflates the journey details screen and binds typed references to its date, distance and
 * duration text views, button row, map container, map-unavailable text and an embedded loading
 * indicator. inflate always hands off to bind, which finds each required view in a fixed order and
 * either returns a complete instance or throws, naming the first view it could not find. The
 * loading indicator is wrapped in its own ProgressBarLayoutBinding, so its inner views are reached
 * through that nested object instead of through fields here.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class UndefinedjourneydetailsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityUndefinedJourneyDetailsButtonsLayout;

  @NonNull
  public final StyleableTextView activityUndefinedJourneyDetailsDate;

  @NonNull
  public final StyleableTextView activityUndefinedJourneyDetailsDistance;

  @NonNull
  public final StyleableTextView activityUndefinedJourneyDetailsDuration;

  /**
   * This field holds a nested binding rather than a view, so callers go through it to reach the
   * included loading layout's own children.
   */
  @NonNull
  public final ProgressBarLayoutBinding activityUndefinedJourneyDetailsLoading;

  @NonNull
  public final FrameLayout activityUndefinedJourneyDetailsMapContainer;

  @NonNull
  public final StyleableTextView activityUndefinedJourneyDetailsMapUnavailable;

  private UndefinedjourneydetailsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityUndefinedJourneyDetailsButtonsLayout,
      @NonNull StyleableTextView activityUndefinedJourneyDetailsDate,
      @NonNull StyleableTextView activityUndefinedJourneyDetailsDistance,
      @NonNull StyleableTextView activityUndefinedJourneyDetailsDuration,
      @NonNull ProgressBarLayoutBinding activityUndefinedJourneyDetailsLoading,
      @NonNull FrameLayout activityUndefinedJourneyDetailsMapContainer,
      @NonNull StyleableTextView activityUndefinedJourneyDetailsMapUnavailable) {
    this.rootView = rootView;
    this.activityUndefinedJourneyDetailsButtonsLayout = activityUndefinedJourneyDetailsButtonsLayout;
    this.activityUndefinedJourneyDetailsDate = activityUndefinedJourneyDetailsDate;
    this.activityUndefinedJourneyDetailsDistance = activityUndefinedJourneyDetailsDistance;
    this.activityUndefinedJourneyDetailsDuration = activityUndefinedJourneyDetailsDuration;
    this.activityUndefinedJourneyDetailsLoading = activityUndefinedJourneyDetailsLoading;
    this.activityUndefinedJourneyDetailsMapContainer = activityUndefinedJourneyDetailsMapContainer;
    this.activityUndefinedJourneyDetailsMapUnavailable = activityUndefinedJourneyDetailsMapUnavailable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere. The caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static UndefinedjourneydetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UndefinedjourneydetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes inflate return the inflated root itself rather than the
    // parent, which is the view bind needs to cast to LinearLayout.
    View root = inflater.inflate(R.layout.undefinedjourneydetails_activity, parent, false);
    // If the flag is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UndefinedjourneydetailsActivityBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so the error path after it can still read the last
    // id assigned.
    int id;
    missingId: {
      // Every id in this class comes from com.zenrania.changers.psd.R, not from the app's R
      // imported above. The layout has to use those ids.
      id = com.zenrania.changers.psd.R.id.activity_undefinedJourneyDetails_buttonsLayout;
      LinearLayout activityUndefinedJourneyDetailsButtonsLayout = rootView.findViewById(id);
      if (activityUndefinedJourneyDetailsButtonsLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.activity_undefinedJourneyDetails_date;
      StyleableTextView activityUndefinedJourneyDetailsDate = rootView.findViewById(id);
      if (activityUndefinedJourneyDetailsDate == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.activity_undefinedJourneyDetails_distance;
      StyleableTextView activityUndefinedJourneyDetailsDistance = rootView.findViewById(id);
      if (activityUndefinedJourneyDetailsDistance == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.activity_undefinedJourneyDetails_duration;
      StyleableTextView activityUndefinedJourneyDetailsDuration = rootView.findViewById(id);
      if (activityUndefinedJourneyDetailsDuration == null) {
        break missingId;
      }

      // The loading view is typed as a plain View because only its presence is checked here.
      // ProgressBarLayoutBinding.bind then receives the found view as its own root and binds its
      // contents.
      id = com.zenrania.changers.psd.R.id.activity_undefinedJourneyDetails_loading;
      View activityUndefinedJourneyDetailsLoading = rootView.findViewById(id);
      if (activityUndefinedJourneyDetailsLoading == null) {
        break missingId;
      }
      ProgressBarLayoutBinding binding_activityUndefinedJourneyDetailsLoading = ProgressBarLayoutBinding.bind(activityUndefinedJourneyDetailsLoading);

      id = com.zenrania.changers.psd.R.id.activity_undefinedJourneyDetails_mapContainer;
      FrameLayout activityUndefinedJourneyDetailsMapContainer = rootView.findViewById(id);
      if (activityUndefinedJourneyDetailsMapContainer == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.activity_undefinedJourneyDetails_mapUnavailable;
      StyleableTextView activityUndefinedJourneyDetailsMapUnavailable = rootView.findViewById(id);
      if (activityUndefinedJourneyDetailsMapUnavailable == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; anything else throws
      // ClassCastException rather than the missing-view error.
      return new UndefinedjourneydetailsActivityBinding((LinearLayout) rootView,
          activityUndefinedJourneyDetailsButtonsLayout, activityUndefinedJourneyDetailsDate,
          activityUndefinedJourneyDetailsDistance, activityUndefinedJourneyDetailsDuration,
          binding_activityUndefinedJourneyDetailsLoading, activityUndefinedJourneyDetailsMapContainer,
          activityUndefinedJourneyDetailsMapUnavailable);
    }
    // This is reached only through a break. If the first lookup fails, the message names the
    // buttons layout id, because checks stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
