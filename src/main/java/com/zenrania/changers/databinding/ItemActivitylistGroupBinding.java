/*
 * Inflates a group header layout and binds its ten child views by id into public final fields,
 * giving callers typed access without further lookups. inflate creates the layout and always
 * passes the root to bind, and callers holding an existing root can call bind themselves. bind
 * looks each view up in turn. It builds the binding only when all ten are present and otherwise
 * throws an error naming the first one missing. A returned instance never changes, and none of its
 * fields is null.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableView;

public final class ItemActivitylistGroupBinding implements ViewBinding {
  /**
   * The layout root, handed out by getRoot; the caller owns it, and this object only keeps the
   * reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineH50;

  @NonNull
  public final LinearLayoutCompat itemActivitieslistHeaderCircles;

  @NonNull
  public final StyleableTextView itemActivitieslistHeaderCo2;

  @NonNull
  public final StyleableTextView itemActivitieslistHeaderDate;

  @NonNull
  public final StyleableTextView itemActivitieslistHeaderDistance;

  @NonNull
  public final StyleableView itemActivitieslistHeaderDivider;

  @NonNull
  public final StyleableTextView itemActivitieslistHeaderDuration;

  /**
   * A Barrier is a ConstraintLayout helper rather than content, yet it is required like every
   * other field: removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier itemActivitieslistHeaderEndBarrier;

  @NonNull
  public final StyleableImageButton itemActivitieslistHeaderExpand;

  @NonNull
  public final AppCompatImageView itemActivitieslistHeaderThumb;

  /**
   * Reachable only through bind, so the non-null guarantee on each field rests on bind's checks.
   */
  private ItemActivitylistGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineH50,
      @NonNull LinearLayoutCompat itemActivitieslistHeaderCircles,
      @NonNull StyleableTextView itemActivitieslistHeaderCo2,
      @NonNull StyleableTextView itemActivitieslistHeaderDate,
      @NonNull StyleableTextView itemActivitieslistHeaderDistance,
      @NonNull StyleableView itemActivitieslistHeaderDivider,
      @NonNull StyleableTextView itemActivitieslistHeaderDuration,
      @NonNull Barrier itemActivitieslistHeaderEndBarrier,
      @NonNull StyleableImageButton itemActivitieslistHeaderExpand,
      @NonNull AppCompatImageView itemActivitieslistHeaderThumb) {
    this.rootView = rootView;
    this.guidelineH50 = guidelineH50;
    this.itemActivitieslistHeaderCircles = itemActivitieslistHeaderCircles;
    this.itemActivitieslistHeaderCo2 = itemActivitieslistHeaderCo2;
    this.itemActivitieslistHeaderDate = itemActivitieslistHeaderDate;
    this.itemActivitieslistHeaderDistance = itemActivitieslistHeaderDistance;
    this.itemActivitieslistHeaderDivider = itemActivitieslistHeaderDivider;
    this.itemActivitieslistHeaderDuration = itemActivitieslistHeaderDuration;
    this.itemActivitieslistHeaderEndBarrier = itemActivitieslistHeaderEndBarrier;
    this.itemActivitieslistHeaderExpand = itemActivitieslistHeaderExpand;
    this.itemActivitieslistHeaderThumb = itemActivitieslistHeaderThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivitylistGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-based LayoutParams; callers that add it to a
    // container later may need to set those themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivitylistGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the step below instead of the inflater, because inflating with attach
    // true would return the parent and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.item_activitylist_group, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivitylistGroupBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // A labeled block serves as the failure path: a null result breaks out with id left on the
    // view that failed. Lookups follow field order, so if the header thumb is missing, that is
    // reported only after the nine lookups before it all succeeded. findViewById also searches the
    // root itself and returns the first match, so duplicate ids resolve to whichever view it meets
    // first.
    missingId: {
      id = R.id.guideline_h50;
      Guideline guidelineH50 = rootView.findViewById(id);
      if (guidelineH50 == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_header_circles;
      LinearLayoutCompat itemActivitieslistHeaderCircles = rootView.findViewById(id);
      if (itemActivitieslistHeaderCircles == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_header_co2;
      StyleableTextView itemActivitieslistHeaderCo2 = rootView.findViewById(id);
      if (itemActivitieslistHeaderCo2 == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_header_date;
      StyleableTextView itemActivitieslistHeaderDate = rootView.findViewById(id);
      if (itemActivitieslistHeaderDate == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_header_distance;
      StyleableTextView itemActivitieslistHeaderDistance = rootView.findViewById(id);
      if (itemActivitieslistHeaderDistance == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_header_divider;
      StyleableView itemActivitieslistHeaderDivider = rootView.findViewById(id);
      if (itemActivitieslistHeaderDivider == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_header_duration;
      StyleableTextView itemActivitieslistHeaderDuration = rootView.findViewById(id);
      if (itemActivitieslistHeaderDuration == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_header_endBarrier;
      Barrier itemActivitieslistHeaderEndBarrier = rootView.findViewById(id);
      if (itemActivitieslistHeaderEndBarrier == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_header_expand;
      StyleableImageButton itemActivitieslistHeaderExpand = rootView.findViewById(id);
      if (itemActivitieslistHeaderExpand == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_header_thumb;
      AppCompatImageView itemActivitieslistHeaderThumb = rootView.findViewById(id);
      if (itemActivitieslistHeaderThumb == null) {
        break missingId;
      }

      // Casting after the lookups means a wrong root type surfaces as ClassCastException rather
      // than as a missing-view message.
      return new ItemActivitylistGroupBinding((ConstraintLayout) rootView, guidelineH50,
          itemActivitieslistHeaderCircles, itemActivitieslistHeaderCo2, itemActivitieslistHeaderDate,
          itemActivitieslistHeaderDistance, itemActivitieslistHeaderDivider,
          itemActivitieslistHeaderDuration, itemActivitieslistHeaderEndBarrier,
          itemActivitieslistHeaderExpand, itemActivitieslistHeaderThumb);
    }
    // The message carries the full resource name of the first missing id, including its package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
