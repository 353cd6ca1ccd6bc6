/*
 * Binds the eventlog_activity layout to typed fields: five StyleableButtons, two
 * StyleableTextViews, a Guideline, an ImageButton and the included toolbar, which is wrapped in
 * its own ToolbarLayoutBinding. inflate creates the tree detached from any parent and delegates to
 * bind. bind checks the ids one by one in the same order as the fields and throws on the first one
 * that is absent. The root must be a ConstraintLayout, and the finished binding only hands out the
 * view instances it found.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Holds the views of eventlog_activity. Ids come from two R classes: this module's and
 * com.zenrania.changers.psd. Each must match an id used in the layout, or findViewById returns
 * null and bind throws.
 */
public final class EventlogActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableButton eventLogClearButton;

  @NonNull
  public final StyleableTextView eventLogEventLogLabel;

  @NonNull
  public final StyleableTextView eventLogLog;

  @NonNull
  public final Guideline eventLogMiddleOfScreen;

  @NonNull
  public final ImageButton eventLogShare;

  @NonNull
  public final StyleableButton gfitDistanceButton;

  @NonNull
  public final StyleableButton solvaRenIdButton;

  @NonNull
  public final StyleableButton readSubmitGfitButton;

  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final StyleableButton trackingSourcesButton;

  private EventlogActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableButton eventLogClearButton,
      @NonNull StyleableTextView eventLogEventLogLabel, @NonNull StyleableTextView eventLogLog,
      @NonNull Guideline eventLogMiddleOfScreen, @NonNull ImageButton eventLogShare,
      @NonNull StyleableButton gfitDistanceButton, @NonNull StyleableButton solvaRenIdButton,
      @NonNull StyleableButton readSubmitGfitButton, @NonNull ToolbarLayoutBinding toolbar,
      @NonNull StyleableButton trackingSourcesButton) {
    this.rootView = rootView;
    this.eventLogClearButton = eventLogClearButton;
    this.eventLogEventLogLabel = eventLogEventLogLabel;
    this.eventLogLog = eventLogLog;
    this.eventLogMiddleOfScreen = eventLogMiddleOfScreen;
    this.eventLogShare = eventLogShare;
    this.gfitDistanceButton = gfitDistanceButton;
    this.solvaRenIdButton = solvaRenIdButton;
    this.readSubmitGfitButton = readSubmitGfitButton;
    this.toolbar = toolbar;
    this.trackingSourcesButton = trackingSourcesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventlogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller must place the returned root in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventlogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested, so the returned view is the layout's
    // root and not parent.
    View root = inflater.inflate(R.layout.eventlog_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventlogActivityBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Example of the break: if the clear button and label are present but eventLog_log is
      // absent, id holds com.zenrania.changers.psd.R.id.eventLog_log at the break, and the
      // exception message carries that id's resource name.
      id = com.zenrania.changers.psd.R.id.eventLog_clearButton;
      StyleableButton eventLogClearButton = rootView.findViewById(id);
      if (eventLogClearButton == null) {
        break missingId;
      }

      id = R.id.eventLog_eventLogLabel;
      StyleableTextView eventLogEventLogLabel = rootView.findViewById(id);
      if (eventLogEventLogLabel == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.eventLog_log;
      StyleableTextView eventLogLog = rootView.findViewById(id);
      if (eventLogLog == null) {
        break missingId;
      }

      id = R.id.eventLog_middleOfScreen;
      Guideline eventLogMiddleOfScreen = rootView.findViewById(id);
      if (eventLogMiddleOfScreen == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.eventLog_share;
      ImageButton eventLogShare = rootView.findViewById(id);
      if (eventLogShare == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.gfitDistanceButton;
      StyleableButton gfitDistanceButton = rootView.findViewById(id);
      if (gfitDistanceButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.solvaRenIdButton;
      StyleableButton solvaRenIdButton = rootView.findViewById(id);
      if (solvaRenIdButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.readSubmitGfitButton;
      StyleableButton readSubmitGfitButton = rootView.findViewById(id);
      if (readSubmitGfitButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's nested bind runs before trackingSourcesButton is looked up, so anything it
      // throws surfaces ahead of a missing trackingSourcesButton.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = com.zenrania.changers.psd.R.id.trackingSourcesButton;
      StyleableButton trackingSourcesButton = rootView.findViewById(id);
      if (trackingSourcesButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new EventlogActivityBinding((ConstraintLayout) rootView, eventLogClearButton,
          eventLogEventLogLabel, eventLogLog, eventLogMiddleOfScreen, eventLogShare,
          gfitDistanceButton, solvaRenIdButton, readSubmitGfitButton, binding_toolbar,
          trackingSourcesButton);
    }
    // Reached only through a break, with id naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
