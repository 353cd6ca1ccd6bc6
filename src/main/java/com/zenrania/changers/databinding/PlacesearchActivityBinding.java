/*
 * Binds the place search screen: a ConstraintLayout root holding a text field, a clear image, a
 * RecyclerView and a Toolbar. Both inflate overloads end in bind. bind checks the four ids in
 * order and throws with the resource name of the first one missing, so a built instance never has
 * a null field.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableEditText;

public final class PlacesearchActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableEditText activityPlaceSearchAutocomplete;

  @NonNull
  public final AppCompatImageView activityPlaceSearchClear;

  @NonNull
  public final RecyclerView activityPlaceSearchRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  private PlacesearchActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableEditText activityPlaceSearchAutocomplete,
      @NonNull AppCompatImageView activityPlaceSearchClear,
      @NonNull RecyclerView activityPlaceSearchRecyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityPlaceSearchAutocomplete = activityPlaceSearchAutocomplete;
    this.activityPlaceSearchClear = activityPlaceSearchClear;
    this.activityPlaceSearchRecyclerView = activityPlaceSearchRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacesearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlacesearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params and never attaches during
    // inflation. A true attachToParent with a null parent throws at addView, and bind runs after
    // the view has already been added.
    View root = inflater.inflate(R.layout.placesearch_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere, as long as its subtree holds all four ids and the root
   * is a ConstraintLayout; the ids are checked before the cast.
   */
  @NonNull
  public static PlacesearchActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.activity_placeSearch_autocomplete;
      StyleableEditText activityPlaceSearchAutocomplete = rootView.findViewById(id);
      if (activityPlaceSearchAutocomplete == null) {
        break missingId;
      }

      id = R.id.activity_placeSearch_clear;
      AppCompatImageView activityPlaceSearchClear = rootView.findViewById(id);
      if (activityPlaceSearchClear == null) {
        break missingId;
      }

      id = R.id.activity_placeSearch_recyclerView;
      RecyclerView activityPlaceSearchRecyclerView = rootView.findViewById(id);
      if (activityPlaceSearchRecyclerView == null) {
        break missingId;
      }

      // Unlike the three views above, toolbar's id comes from com.zenrania.changers.psd.R.
      id = com.zenrania.changers.psd.R.id.toolbar;
      // The assignment casts the found view to the androidx.appcompat Toolbar, so a view of
      // another class under this id fails with ClassCastException rather than a missing-view
      // error.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new PlacesearchActivityBinding((ConstraintLayout) rootView,
          activityPlaceSearchAutocomplete, activityPlaceSearchClear,
          activityPlaceSearchRecyclerView, toolbar);
    }
    // For example, if the text field and clear image exist but the RecyclerView does not, id holds
    // activity_placeSearch_recyclerView here and the toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
