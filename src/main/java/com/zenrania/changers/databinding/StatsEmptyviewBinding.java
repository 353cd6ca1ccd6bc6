/*
 * Binds the stats empty-state layout to typed references: a ConstraintLayout root holding two
 * image views, a guideline and a styleable text view. Both inflate overloads lead into bind. bind
 * looks up each child by ID in a fixed order, then either builds the binding or throws naming the
 * first absent ID. Callers read the public final fields after inflation, and nothing here changes
 * the views.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

@SuppressWarnings("NullableProblems")
public final class StatsEmptyviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final AppCompatImageView statsEmptyviewBalloon;

  @NonNull
  public final AppCompatImageView statsEmptyviewDog;

  @NonNull
  public final Guideline statsEmptyviewGuide;

  @NonNull
  public final StyleableTextView statsEmptyviewText;

  private StatsEmptyviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView statsEmptyviewBalloon,
      @NonNull AppCompatImageView statsEmptyviewDog, @NonNull Guideline statsEmptyviewGuide,
      @NonNull StyleableTextView statsEmptyviewText) {
    this.rootView = rootView;
    this.statsEmptyviewBalloon = statsEmptyviewBalloon;
    this.statsEmptyviewDog = statsEmptyviewDog;
    this.statsEmptyviewGuide = statsEmptyviewGuide;
    this.statsEmptyviewText = statsEmptyviewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsEmptyviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent supplies layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsEmptyviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.stats_emptyview, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsEmptyviewBinding bind(@NonNull View rootView) {
    // Returns the binding once every required view is found; otherwise reports the first missing ID.
    int id;
    missingId: {
      id = R.id.stats_emptyview_balloon;
      AppCompatImageView statsEmptyviewBalloon = rootView.findViewById(id);
      if (statsEmptyviewBalloon == null) {
        break missingId;
      }

      id = R.id.stats_emptyview_dog;
      AppCompatImageView statsEmptyviewDog = rootView.findViewById(id);
      if (statsEmptyviewDog == null) {
        break missingId;
      }

      id = R.id.stats_emptyview_guide;
      Guideline statsEmptyviewGuide = rootView.findViewById(id);
      if (statsEmptyviewGuide == null) {
        break missingId;
      }

      id = R.id.stats_emptyview_text;
      StyleableTextView statsEmptyviewText = rootView.findViewById(id);
      if (statsEmptyviewText == null) {
        break missingId;
      }

      // The cast assumes the view given to bind is the layout's ConstraintLayout root; any other
      // root type throws ClassCastException here.
      return new StatsEmptyviewBinding((ConstraintLayout) rootView, statsEmptyviewBalloon,
          statsEmptyviewDog, statsEmptyviewGuide, statsEmptyviewText);
    }
    // id still holds the last ID tried: if the dog image is absent, the block was left right after
    // id was set to stats_emptyview_dog, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
