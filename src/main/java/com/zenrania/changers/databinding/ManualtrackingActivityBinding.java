/*
 * Gives typed access to the manual tracking screen: a toolbar, a countdown overlay with its text,
 * a JourneyView of stats and a tap-to-start label. A caller inflates the layout or hands an
 * existing root to bind. bind checks each child in order and fails on the first one missing. The
 * toolbar is wrapped in its own ToolbarLayoutBinding instead of being exposed as a plain view, so
 * callers reach the toolbar's children through that nested binding.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.manualtracking.JourneyView;

public final class ManualtrackingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final FrameLayout trackingactivityCountdownOverlay;

  @NonNull
  public final StyleableTextView trackingactivityCountdownText;

  @NonNull
  public final JourneyView trackingactivityStats;

  @NonNull
  public final StyleableTextView trackingactivityTapToStart;

  private ManualtrackingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout, @NonNull ToolbarLayoutBinding toolbar,
      @NonNull FrameLayout trackingactivityCountdownOverlay,
      @NonNull StyleableTextView trackingactivityCountdownText,
      @NonNull JourneyView trackingactivityStats,
      @NonNull StyleableTextView trackingactivityTapToStart) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.toolbar = toolbar;
    this.trackingactivityCountdownOverlay = trackingactivityCountdownOverlay;
    this.trackingactivityCountdownText = trackingactivityCountdownText;
    this.trackingactivityStats = trackingactivityStats;
    this.trackingactivityTapToStart = trackingactivityTapToStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualtrackingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualtrackingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when asked, the root is attached by the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.manualtracking_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualtrackingActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The root is reused as linearLayout. This cast runs before any lookup, so a root that is
      // not a ConstraintLayout throws ClassCastException at once.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      // The ids in this method are read from the com.zenrania.changers.psd R class, while inflate
      // names the layout through the app's own R. The lookups succeed only if the inflated views
      // carry these ids.
      id = com.zenrania.changers.psd.R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Anything thrown by ToolbarLayoutBinding.bind propagates out of this method unchanged,
      // since that call is outside the missingId break path.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = com.zenrania.changers.psd.R.id.trackingactivity_countdownOverlay;
      FrameLayout trackingactivityCountdownOverlay = rootView.findViewById(id);
      if (trackingactivityCountdownOverlay == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.trackingactivity_countdownText;
      StyleableTextView trackingactivityCountdownText = rootView.findViewById(id);
      if (trackingactivityCountdownText == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.trackingactivity_stats;
      JourneyView trackingactivityStats = rootView.findViewById(id);
      if (trackingactivityStats == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.trackingactivity_tapToStart;
      StyleableTextView trackingactivityTapToStart = rootView.findViewById(id);
      if (trackingactivityTapToStart == null) {
        break missingId;
      }

      return new ManualtrackingActivityBinding((ConstraintLayout) rootView, linearLayout,
          binding_toolbar, trackingactivityCountdownOverlay, trackingactivityCountdownText,
          trackingactivityStats, trackingactivityTapToStart);
    }
    // For example, if the stats view is missing, the toolbar, overlay and countdown text have
    // already been found, id holds trackingactivity_stats, and the tap-to-start label is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
