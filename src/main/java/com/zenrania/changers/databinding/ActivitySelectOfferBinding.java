/*
 * Gives typed access to the offer-selection screen's layout, which holds an empty/error text, a
 * retry button, an offers list and two included sub-layouts. inflate creates the view tree and
 * passes the root to bind. bind looks up each child by id, and for the progress bar and toolbar it
 * wraps the found view in that sub-layout's own binding. The resulting binding object exposes
 * these as final fields.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class ActivitySelectOfferBinding implements ViewBinding {
  @NonNull
  private final StyleableConstraintLayout rootView;

  @NonNull
  public final StyleableTextView selectOfferEmptyErrorTextView;

  @NonNull
  public final Button selectOfferErrorRetryButton;

  @NonNull
  public final RecyclerView selectOfferOffersListRecyclerView;

  /**
   * A nested binding, not a View: its views are reached through this object's own fields.
   */
  @NonNull
  public final ProgressBarLayoutBinding selectOfferProgressBar;

  @NonNull
  public final ToolbarLayoutBinding selectOfferToolbar;

  /**
   * Only bind calls this, after every lookup and nested bind has succeeded.
   */
  private ActivitySelectOfferBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull StyleableTextView selectOfferEmptyErrorTextView,
      @NonNull Button selectOfferErrorRetryButton,
      @NonNull RecyclerView selectOfferOffersListRecyclerView,
      @NonNull ProgressBarLayoutBinding selectOfferProgressBar,
      @NonNull ToolbarLayoutBinding selectOfferToolbar) {
    this.rootView = rootView;
    this.selectOfferEmptyErrorTextView = selectOfferEmptyErrorTextView;
    this.selectOfferErrorRetryButton = selectOfferErrorRetryButton;
    this.selectOfferOffersListRecyclerView = selectOfferOffersListRecyclerView;
    this.selectOfferProgressBar = selectOfferProgressBar;
    this.selectOfferToolbar = selectOfferToolbar;
  }

  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is done by hand on the next line.
    View root = inflater.inflate(R.layout.activity_select_offer, parent, false);
    // If this flag is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the root and its nested sub-layouts, or throws naming the first child id that was not
   * found.
   */
  @NonNull
  public static ActivitySelectOfferBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.select_offer_empty_error_textView;
      StyleableTextView selectOfferEmptyErrorTextView = rootView.findViewById(id);
      if (selectOfferEmptyErrorTextView == null) {
        break missingId;
      }

      id = R.id.select_offer_error_retry_button;
      Button selectOfferErrorRetryButton = rootView.findViewById(id);
      if (selectOfferErrorRetryButton == null) {
        break missingId;
      }

      id = R.id.select_offer_offers_list_recyclerView;
      RecyclerView selectOfferOffersListRecyclerView = rootView.findViewById(id);
      if (selectOfferOffersListRecyclerView == null) {
        break missingId;
      }

      // For an included layout, the id found here is the included root, which is then given to the
      // nested binding.
      id = R.id.select_offer_progressBar;
      View selectOfferProgressBar = rootView.findViewById(id);
      if (selectOfferProgressBar == null) {
        break missingId;
      }
      // Binding happens at once, so any failure inside the nested layout surfaces before the
      // toolbar is even looked up.
      ProgressBarLayoutBinding binding_selectOfferProgressBar = ProgressBarLayoutBinding.bind(selectOfferProgressBar);

      id = R.id.select_offer_toolbar;
      View selectOfferToolbar = rootView.findViewById(id);
      if (selectOfferToolbar == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_selectOfferToolbar = ToolbarLayoutBinding.bind(selectOfferToolbar);

      // The cast requires the layout root to be a StyleableConstraintLayout.
      return new ActivitySelectOfferBinding((StyleableConstraintLayout) rootView,
          selectOfferEmptyErrorTextView, selectOfferErrorRetryButton,
          selectOfferOffersListRecyclerView, binding_selectOfferProgressBar,
          binding_selectOfferToolbar);
    }
    // Turns the numeric id into its "package:id/name" form so the exception names the missing view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
