/*
 * Binds the item_activitieslist_separator layout, whose root is a StyleableLinearLayout holding
 * four StyleableTextViews and one AppCompatImageView. inflate builds the tree and passes its root
 * to bind. bind looks up the five children by id in a fixed order and throws a
 * NullPointerException naming the first one absent; otherwise it builds the binding. getRoot
 * returns the root that was handed to bind.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableLinearLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class ItemActivitieslistSeparatorBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to StyleableLinearLayout; getRoot returns it.
   */
  @NonNull
  private final StyleableLinearLayout rootView;

  @NonNull
  public final StyleableTextView itemActivitieslistSeparatorActivitiesAndDistance;

  @NonNull
  public final StyleableTextView itemActivitieslistSeparatorCo2;

  @NonNull
  public final StyleableTextView itemActivitieslistSeparatorDuration;

  @NonNull
  public final StyleableTextView itemActivitieslistSeparatorText;

  /**
   * The only non-text child here; the element with this id must be an AppCompatImageView or a
   * subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatImageView itemActivitieslistSeparatorThumb;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * found.
   */
  private ItemActivitieslistSeparatorBinding(@NonNull StyleableLinearLayout rootView,
      @NonNull StyleableTextView itemActivitieslistSeparatorActivitiesAndDistance,
      @NonNull StyleableTextView itemActivitieslistSeparatorCo2,
      @NonNull StyleableTextView itemActivitieslistSeparatorDuration,
      @NonNull StyleableTextView itemActivitieslistSeparatorText,
      @NonNull AppCompatImageView itemActivitieslistSeparatorThumb) {
    this.rootView = rootView;
    this.itemActivitieslistSeparatorActivitiesAndDistance = itemActivitieslistSeparatorActivitiesAndDistance;
    this.itemActivitieslistSeparatorCo2 = itemActivitieslistSeparatorCo2;
    this.itemActivitieslistSeparatorDuration = itemActivitieslistSeparatorDuration;
    this.itemActivitieslistSeparatorText = itemActivitieslistSeparatorText;
    this.itemActivitieslistSeparatorThumb = itemActivitieslistSeparatorThumb;
  }

  @Override
  @NonNull
  public StyleableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivitieslistSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no container LayoutParams and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivitieslistSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only turns the root's layout attributes into LayoutParams; attaching is
    // left to the explicit addView below, so bind gets the root itself.
    View root = inflater.inflate(R.layout.item_activitieslist_separator, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivitieslistSeparatorBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The five lookups run in this order, so when several ids are missing, only the earliest is
      // reported.
      id = R.id.item_activitieslist_separator_activities_and_distance;
      StyleableTextView itemActivitieslistSeparatorActivitiesAndDistance = rootView.findViewById(id);
      if (itemActivitieslistSeparatorActivitiesAndDistance == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_separator_co2;
      StyleableTextView itemActivitieslistSeparatorCo2 = rootView.findViewById(id);
      if (itemActivitieslistSeparatorCo2 == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_separator_duration;
      StyleableTextView itemActivitieslistSeparatorDuration = rootView.findViewById(id);
      if (itemActivitieslistSeparatorDuration == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_separator_text;
      StyleableTextView itemActivitieslistSeparatorText = rootView.findViewById(id);
      if (itemActivitieslistSeparatorText == null) {
        break missingId;
      }

      id = R.id.item_activitieslist_separator_thumb;
      AppCompatImageView itemActivitieslistSeparatorThumb = rootView.findViewById(id);
      if (itemActivitieslistSeparatorThumb == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups succeed, so a root of another type with
      // every child present ends in a ClassCastException.
      return new ItemActivitieslistSeparatorBinding((StyleableLinearLayout) rootView,
          itemActivitieslistSeparatorActivitiesAndDistance, itemActivitieslistSeparatorCo2,
          itemActivitieslistSeparatorDuration, itemActivitieslistSeparatorText,
          itemActivitieslistSeparatorThumb);
    }
    // Resolves the numeric id left by the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
