/*
 * Wraps one inflated prize list row, a TableRow, and keeps typed references to its three text
 * views and two guidelines so callers do not repeat lookups. Either inflate overload builds the
 * layout and passes its root to bind. bind looks up each child by id in a fixed order and creates
 * the binding only when all five are present. Otherwise it throws an exception naming the first
 * absent id.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class PrizeListItemBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final StyleableTextView amount;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final StyleableTextView id;

  @NonNull
  public final StyleableTextView name;

  private PrizeListItemBinding(@NonNull TableRow rootView, @NonNull StyleableTextView amount,
      @NonNull Guideline guideline7, @NonNull Guideline guideline8, @NonNull StyleableTextView id,
      @NonNull StyleableTextView name) {
    this.rootView = rootView;
    this.amount = amount;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.id = id;
    this.name = name;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the returned row gets no layout
   * params from a container.
   */
  @NonNull
  public static PrizeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrizeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from the row's layout attributes, and
    // false keeps the row detached. Attachment, when asked for, is done by the explicit addView
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.prize_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrizeListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.amount;
      StyleableTextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = rootView.findViewById(id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = rootView.findViewById(id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.id;
      // Named id_ because the local id already holds the resource id being checked.
      StyleableTextView id_ = rootView.findViewById(id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.name;
      StyleableTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The cast to TableRow happens only after all five lookups succeed; a root of any other type
      // fails here with a ClassCastException.
      return new PrizeListItemBinding((TableRow) rootView, amount, guideline7, guideline8, id_,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
