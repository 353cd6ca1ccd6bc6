/*
 * Inflates one row layout, finds its nine child views by id and keeps typed references to them, so
 * callers reach each view without repeated lookups. The two inflate methods create the layout and
 * hand its root to bind; callers that already hold an inflated root call bind directly. bind is
 * the only path to an instance, and it throws as soon as one view is absent. As a result, every
 * public field of a returned binding is non-null and fixed for the binding's lifetime.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableView;

public final class ItemActivitylistChildBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; it is the same view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineH50;

  @NonNull
  public final StyleableTextView itemActivitieslistChildBottomrighttext;

  @NonNull
  public final StyleableTextView itemActivitieslistChildDuration;

  @NonNull
  public final AppCompatImageView itemActivitieslistChildIcon;

  @NonNull
  public final View itemActivitieslistChildStartmargin;

  @NonNull
  public final StyleableTextView itemActivitieslistChildToplefttext;

  @NonNull
  public final StyleableTextView itemActivitieslistChildToprighttext;

  @NonNull
  public final LinearLayoutCompat itemActivitieslistEndLayout;

  @NonNull
  public final StyleableView itemActivitylistchildDivider;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private ItemActivitylistChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineH50, @NonNull StyleableTextView itemActivitieslistChildBottomrighttext,
      @NonNull StyleableTextView itemActivitieslistChildDuration,
      @NonNull AppCompatImageView itemActivitieslistChildIcon,
      @NonNull View itemActivitieslistChildStartmargin,
      @NonNull StyleableTextView itemActivitieslistChildToplefttext,
      @NonNull StyleableTextView itemActivitieslistChildToprighttext,
      @NonNull LinearLayoutCompat itemActivitieslistEndLayout,
      @NonNull StyleableView itemActivitylistchildDivider) {
    this.rootView = rootView;
    this.guidelineH50 = guidelineH50;
    this.itemActivitieslistChildBottomrighttext = itemActivitieslistChildBottomrighttext;
    this.itemActivitieslistChildDuration = itemActivitieslistChildDuration;
    this.itemActivitieslistChildIcon = itemActivitieslistChildIcon;
    this.itemActivitieslistChildStartmargin = itemActivitieslistChildStartmargin;
    this.itemActivitieslistChildToplefttext = itemActivitieslistChildToplefttext;
    this.itemActivitieslistChildToprighttext = itemActivitieslistChildToprighttext;
    this.itemActivitieslistEndLayout = itemActivitieslistEndLayout;
    this.itemActivitylistchildDivider = itemActivitylistchildDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivitylistChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to turn the root's layout attributes into
    // LayoutParams; use the three-argument overload when the target ViewGroup is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivitylistChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build matching LayoutParams. Attachment is passed as false
    // because inflating with attach true returns the parent rather than the layout root, and bind
    // must receive the layout root.
    View root = inflater.inflate(R.layout.item_activitylist_child, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivitylistChildBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Each check stores its view or breaks out with id still holding the missing view's id, so the
    // code after this block runs only on failure. Checks run in field order: if both the duration
    // and icon views are missing, only the duration id is reported, because its check comes first.
    missingId: {
      id = R.id.guideline_h50;
      Guideline guidelineH50 = rootView.findViewById(id);
      if (guidelineH50 == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_child_bottomrighttext;
      StyleableTextView itemActivitieslistChildBottomrighttext = rootView.findViewById(id);
      if (itemActivitieslistChildBottomrighttext == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_child_duration;
      StyleableTextView itemActivitieslistChildDuration = rootView.findViewById(id);
      if (itemActivitieslistChildDuration == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_child_icon;
      AppCompatImageView itemActivitieslistChildIcon = rootView.findViewById(id);
      if (itemActivitieslistChildIcon == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_child_startmargin;
      View itemActivitieslistChildStartmargin = rootView.findViewById(id);
      if (itemActivitieslistChildStartmargin == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_child_toplefttext;
      StyleableTextView itemActivitieslistChildToplefttext = rootView.findViewById(id);
      if (itemActivitieslistChildToplefttext == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_child_toprighttext;
      StyleableTextView itemActivitieslistChildToprighttext = rootView.findViewById(id);
      if (itemActivitieslistChildToprighttext == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_endLayout;
      LinearLayoutCompat itemActivitieslistEndLayout = rootView.findViewById(id);
      if (itemActivitieslistEndLayout == null) {
        break missingId;
      }

      id = R.id.item_activitylistchild_divider;
      StyleableView itemActivitylistchildDivider = rootView.findViewById(id);
      if (itemActivitylistchildDivider == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a ConstraintLayout
      // throws ClassCastException even when all children were found.
      return new ItemActivitylistChildBinding((ConstraintLayout) rootView, guidelineH50,
          itemActivitieslistChildBottomrighttext, itemActivitieslistChildDuration,
          itemActivitieslistChildIcon, itemActivitieslistChildStartmargin,
          itemActivitieslistChildToplefttext, itemActivitieslistChildToprighttext,
          itemActivitieslistEndLayout, itemActivitylistchildDivider);
    }
    // getResourceName turns the numeric id into its package, type and entry name, so the message
    // names the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
