/*
 * Binds the home_steps_daycircle layout, a RelativeLayout root holding four required children: an
 * AppCompatImageView, two CircularProgressView instances and a StyleableTextView. inflate builds
 * the tree and hands its root to bind. bind finds each child by id in a fixed order and either
 * constructs the binding or throws naming the first absent id.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public final class HomeStepsDaycircleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView stepsItemDoneMark;

  @NonNull
  public final CircularProgressView stepsItemProgressView;

  /**
   * Same class as stepsItemProgressView and told apart only by its id, so swapping the two ids in
   * the layout would silently swap these fields.
   */
  @NonNull
  public final CircularProgressView stepsItemProgressViewBackground;

  @NonNull
  public final StyleableTextView stepsItemWeekdayTextview;

  private HomeStepsDaycircleBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView stepsItemDoneMark,
      @NonNull CircularProgressView stepsItemProgressView,
      @NonNull CircularProgressView stepsItemProgressViewBackground,
      @NonNull StyleableTextView stepsItemWeekdayTextview) {
    this.rootView = rootView;
    this.stepsItemDoneMark = stepsItemDoneMark;
    this.stepsItemProgressView = stepsItemProgressView;
    this.stepsItemProgressViewBackground = stepsItemProgressViewBackground;
    this.stepsItemWeekdayTextview = stepsItemWeekdayTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeStepsDaycircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeStepsDaycircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the call return the inflated root; a given parent only lends its
    // layout parameters until the optional addView below.
    View root = inflater.inflate(R.layout.home_steps_daycircle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeStepsDaycircleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.steps_item_done_mark;
      AppCompatImageView stepsItemDoneMark = rootView.findViewById(R.id.steps_item_done_mark);
      if (stepsItemDoneMark == null) {
        break missingId;
      }

      id = R.id.steps_item_progress_view;
      CircularProgressView stepsItemProgressView = rootView.findViewById(R.id.steps_item_progress_view);
      if (stepsItemProgressView == null) {
        break missingId;
      }

      id = R.id.steps_item_progress_view_background;
      // Looked up after steps_item_progress_view, so if both progress views are missing the error
      // names steps_item_progress_view.
      CircularProgressView stepsItemProgressViewBackground = rootView.findViewById(R.id.steps_item_progress_view_background);
      if (stepsItemProgressViewBackground == null) {
        break missingId;
      }

      id = R.id.steps_item_weekday_textview;
      StyleableTextView stepsItemWeekdayTextview = rootView.findViewById(R.id.steps_item_weekday_textview);
      if (stepsItemWeekdayTextview == null) {
        break missingId;
      }

      // The RelativeLayout cast is applied only here, after all four lookups, so a root of another
      // type causes a ClassCastException only once every child has been found.
      return new HomeStepsDaycircleBinding((RelativeLayout) rootView, stepsItemDoneMark,
          stepsItemProgressView, stepsItemProgressViewBackground, stepsItemWeekdayTextview);
    }
    // Reached solely via a break; id holds the id whose lookup returned null, and getResourceName
    // supplies its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
