/*
 * Binds the rate-us dialog layout: a ConstraintLayout root with a text view, two images, two
 * buttons and a Guideline. Callers inflate through one of the overloads or call bind on an
 * existing tree. bind resolves all six views and throws if any is missing. Three ids (maybelater,
 * never, stars) come from com.zenrania.changers.psd.R and the other three from the app's own R, so
 * the layout must define views under both sets.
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
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Once bind succeeds, every field is final and non-null.
 */
public final class DialogRateusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableButton dialogRateusMaybelater;

  @NonNull
  public final AppCompatImageView dialogRateusMonsters;

  @NonNull
  public final StyleableButton dialogRateusNever;

  @NonNull
  public final AppCompatImageView dialogRateusStars;

  @NonNull
  public final StyleableTextView dialogRateusText;

  /**
   * The Guideline is a View, so it is found and checked like the visible widgets; a layout without
   * it fails bind even though it draws nothing.
   */
  @NonNull
  public final Guideline guidelineRateus050;

  /**
   * Private; bind is the only caller and passes only views it has checked for null.
   */
  private DialogRateusBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableButton dialogRateusMaybelater,
      @NonNull AppCompatImageView dialogRateusMonsters,
      @NonNull StyleableButton dialogRateusNever, @NonNull AppCompatImageView dialogRateusStars,
      @NonNull StyleableTextView dialogRateusText, @NonNull Guideline guidelineRateus050) {
    this.rootView = rootView;
    this.dialogRateusMaybelater = dialogRateusMaybelater;
    this.dialogRateusMonsters = dialogRateusMonsters;
    this.dialogRateusNever = dialogRateusNever;
    this.dialogRateusStars = dialogRateusStars;
    this.dialogRateusText = dialogRateusText;
    this.guidelineRateus050 = guidelineRateus050;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root; if true were passed here, inflate
    // would return the parent and the cast in bind would fail.
    View root = inflater.inflate(R.layout.dialog_rateus, parent, false);
    // parent must not be null when the caller asks to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateusBinding bind(@NonNull View rootView) {
    int id;
    // Lookups alternate between the two R classes in the order maybelater, monsters, never, stars,
    // text, guideline. A break leaves id set to the first id whose view was not found, whichever R
    // class it came from.
    missingId: {
      id = com.zenrania.changers.psd.R.id.dialog_rateus_maybelater;
      StyleableButton dialogRateusMaybelater = rootView.findViewById(id);
      if (dialogRateusMaybelater == null) {
        break missingId;
      }

      id = R.id.dialog_rateus_monsters;
      AppCompatImageView dialogRateusMonsters = rootView.findViewById(id);
      if (dialogRateusMonsters == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.dialog_rateus_never;
      StyleableButton dialogRateusNever = rootView.findViewById(id);
      if (dialogRateusNever == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.dialog_rateus_stars;
      AppCompatImageView dialogRateusStars = rootView.findViewById(id);
      if (dialogRateusStars == null) {
        break missingId;
      }

      id = R.id.dialog_rateus_text;
      StyleableTextView dialogRateusText = rootView.findViewById(id);
      if (dialogRateusText == null) {
        break missingId;
      }

      id = R.id.guideline_rateus_050;
      Guideline guidelineRateus050 = rootView.findViewById(id);
      if (guidelineRateus050 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new DialogRateusBinding((ConstraintLayout) rootView, dialogRateusMaybelater,
          dialogRateusMonsters, dialogRateusNever, dialogRateusStars, dialogRateusText,
          guidelineRateus050);
    }
    // The missing id is resolved through the root's resources, so the message names the absent
    // element, including the guideline, by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
