/*
 * Inflates a search result row and binds its four child views by id into public final fields.
 * inflate creates the layout and passes the root to bind, which looks each view up in order. bind
 * returns a populated binding, or throws naming the first view that is absent.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class ItemAirportSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View guideline;

  @NonNull
  public final AppCompatImageView itemAirportSearchIcon;

  @NonNull
  public final StyleableTextView itemAirportSearchLine1;

  @NonNull
  public final StyleableTextView itemAirportSearchLine2;

  private ItemAirportSearchBinding(@NonNull ConstraintLayout rootView, @NonNull View guideline,
      @NonNull AppCompatImageView itemAirportSearchIcon,
      @NonNull StyleableTextView itemAirportSearchLine1,
      @NonNull StyleableTextView itemAirportSearchLine2) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.itemAirportSearchIcon = itemAirportSearchIcon;
    this.itemAirportSearchLine1 = itemAirportSearchLine1;
    this.itemAirportSearchLine2 = itemAirportSearchLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAirportSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAirportSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater returns the row root for bind; the parent only shapes
    // its LayoutParams.
    View root = inflater.inflate(R.layout.item_airport_search, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAirportSearchBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // A null lookup breaks out with id still on the missing view; for example, a missing first
    // line is reported only after the guideline and icon were found.
    missingId: {
      id = R.id.guideline;
      View guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.item_airportSearch_icon;
      AppCompatImageView itemAirportSearchIcon = rootView.findViewById(id);
      if (itemAirportSearchIcon == null) {
        break missingId;
      }

      id = R.id.item_airportSearch_line1;
      StyleableTextView itemAirportSearchLine1 = rootView.findViewById(id);
      if (itemAirportSearchLine1 == null) {
        break missingId;
      }

      id = R.id.item_airportSearch_line2;
      StyleableTextView itemAirportSearchLine2 = rootView.findViewById(id);
      if (itemAirportSearchLine2 == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ItemAirportSearchBinding((ConstraintLayout) rootView, guideline,
          itemAirportSearchIcon, itemAirportSearchLine1, itemAirportSearchLine2);
    }
    // Converts the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
