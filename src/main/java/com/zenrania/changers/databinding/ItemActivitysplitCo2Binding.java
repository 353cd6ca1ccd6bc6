/*
 * Inflates a layout and binds seven child views, including a custom progress bar, into typed
 * public final fields, drawing their ids from two R classes. The inflate overloads create the
 * layout and pass its root to bind, and bind can also be called on a root inflated elsewhere. bind
 * checks each view in a fixed order and either returns a fully populated, unchanging binding or
 * throws with the name of the first view it could not find.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableView;
import com.zenrania.changers.view.shared.CustomMarkerProgressBar;

public final class ItemActivitysplitCo2Binding implements ViewBinding {
  /**
   * Root view passed to bind and returned by getRoot, stored as ConstraintLayout after a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableTextView itemActivitysplitActivityLabel;

  @NonNull
  public final StyleableTextView itemActivitysplitCo2Balance;

  @NonNull
  public final StyleableTextView itemActivitysplitDistance;

  @NonNull
  public final StyleableView itemActivitysplitDivider;

  @NonNull
  public final Guideline itemActivitysplitGuidelineV50;

  @NonNull
  public final FrameLayout itemActivitysplitNumbersBackground;

  @NonNull
  public final CustomMarkerProgressBar itemActivitysplitProgressBar;

  /**
   * Only bind calls this, after confirming every argument is non-null.
   */
  private ItemActivitysplitCo2Binding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableTextView itemActivitysplitActivityLabel,
      @NonNull StyleableTextView itemActivitysplitCo2Balance,
      @NonNull StyleableTextView itemActivitysplitDistance,
      @NonNull StyleableView itemActivitysplitDivider,
      @NonNull Guideline itemActivitysplitGuidelineV50,
      @NonNull FrameLayout itemActivitysplitNumbersBackground,
      @NonNull CustomMarkerProgressBar itemActivitysplitProgressBar) {
    this.rootView = rootView;
    this.itemActivitysplitActivityLabel = itemActivitysplitActivityLabel;
    this.itemActivitysplitCo2Balance = itemActivitysplitCo2Balance;
    this.itemActivitysplitDistance = itemActivitysplitDistance;
    this.itemActivitysplitDivider = itemActivitysplitDivider;
    this.itemActivitysplitGuidelineV50 = itemActivitysplitGuidelineV50;
    this.itemActivitysplitNumbersBackground = itemActivitysplitNumbersBackground;
    this.itemActivitysplitProgressBar = itemActivitysplitProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns ConstraintLayout rather than View, so callers need no cast to use
    // constraint-specific methods.
    return rootView;
  }

  @NonNull
  public static ItemActivitysplitCo2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivitysplitCo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, because attaching during inflation returns the parent, not the
    // layout root that bind needs.
    View root = inflater.inflate(R.layout.item_activitysplit_co2, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivitysplitCo2Binding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id left pointing at that view, and only then
    // does the code after the block run.
    missingId: {
      // Every view except the guideline uses an id from com.zenrania.changers.psd.R. The
      // guideline uses an id from com.zenrania.changers.R. The layout's ids must resolve to
      // those same constants, or these lookups return null.
      id = com.zenrania.changers.psd.R.id.item_activitysplit_activityLabel;
      StyleableTextView itemActivitysplitActivityLabel = rootView.findViewById(id);
      if (itemActivitysplitActivityLabel == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.item_activitysplit_co2Balance;
      StyleableTextView itemActivitysplitCo2Balance = rootView.findViewById(id);
      if (itemActivitysplitCo2Balance == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.item_activitysplit_distance;
      StyleableTextView itemActivitysplitDistance = rootView.findViewById(id);
      if (itemActivitysplitDistance == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.item_activitysplit_divider;
      StyleableView itemActivitysplitDivider = rootView.findViewById(id);
      if (itemActivitysplitDivider == null) {
        break missingId;
      }

      id = R.id.item_activitysplit_guidelineV50;
      Guideline itemActivitysplitGuidelineV50 = rootView.findViewById(id);
      if (itemActivitysplitGuidelineV50 == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.item_activitysplit_numbersBackground;
      FrameLayout itemActivitysplitNumbersBackground = rootView.findViewById(id);
      if (itemActivitysplitNumbersBackground == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.item_activitysplit_progressBar;
      CustomMarkerProgressBar itemActivitysplitProgressBar = rootView.findViewById(id);
      if (itemActivitysplitProgressBar == null) {
        break missingId;
      }

      // The cast is checked last, so a root of another type fails with ClassCastException even
      // when all seven children exist.
      return new ItemActivitysplitCo2Binding((ConstraintLayout) rootView,
          itemActivitysplitActivityLabel, itemActivitysplitCo2Balance, itemActivitysplitDistance,
          itemActivitysplitDivider, itemActivitysplitGuidelineV50,
          itemActivitysplitNumbersBackground, itemActivitysplitProgressBar);
    }
    // The resolved name includes the package, so the message shows whether the failing id came
    // from the psd package or the app package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
