/*
 * Binds the purchased lottery screen: a ConstraintLayout root with two buttons, three text views,
 * a shapeable image and a RecyclerView for lots. Both inflate overloads build the layout and pass
 * its root to bind. bind checks seven children in a fixed order, starting with btnPrimary, and
 * throws with the name of the first missing id. The constructor runs only after every lookup
 * succeeds, and no child is wrapped in a nested binding, so each field is the view itself.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityPurchasedLotteryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findViewById returns the first view with btn_primary under the root, so if the layout repeats
   * that id, only one of those views is bound.
   */
  @NonNull
  public final StyleableButton btnPrimary;

  @NonNull
  public final StyleableImageButton purchasedLotteryCloseImageButton;

  @NonNull
  public final StyleableTextView purchasedLotteryDescriptionTextView;

  @NonNull
  public final ShapeableImageView purchasedLotteryImageView;

  /**
   * This object sets no adapter or layout manager on the RecyclerView; it only holds the
   * reference.
   */
  @NonNull
  public final RecyclerView purchasedLotteryLotsRecyclerView;

  @NonNull
  public final StyleableTextView purchasedLotteryLotsTextView;

  @NonNull
  public final StyleableTextView purchasedLotteryTitleTextView;

  private ActivityPurchasedLotteryBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableButton btnPrimary,
      @NonNull StyleableImageButton purchasedLotteryCloseImageButton,
      @NonNull StyleableTextView purchasedLotteryDescriptionTextView,
      @NonNull ShapeableImageView purchasedLotteryImageView,
      @NonNull RecyclerView purchasedLotteryLotsRecyclerView,
      @NonNull StyleableTextView purchasedLotteryLotsTextView,
      @NonNull StyleableTextView purchasedLotteryTitleTextView) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.purchasedLotteryCloseImageButton = purchasedLotteryCloseImageButton;
    this.purchasedLotteryDescriptionTextView = purchasedLotteryDescriptionTextView;
    this.purchasedLotteryImageView = purchasedLotteryImageView;
    this.purchasedLotteryLotsRecyclerView = purchasedLotteryLotsRecyclerView;
    this.purchasedLotteryLotsTextView = purchasedLotteryLotsTextView;
    this.purchasedLotteryTitleTextView = purchasedLotteryTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchasedLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no parent-derived layout params for the root, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchasedLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; it must be non-null when attachToParent is true, since
    // addView is called on it below.
    View root = inflater.inflate(R.layout.activity_purchased_lottery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchasedLotteryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // If btn_primary is missing, the message names it and no other lookup runs, since it is
    // checked first.
    missingId: {
      id = R.id.btn_primary;
      // The assignment casts to the declared type, so a class mismatch throws ClassCastException
      // instead of taking the missing-view path.
      StyleableButton btnPrimary = rootView.findViewById(id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.purchased_lottery_close_imageButton;
      StyleableImageButton purchasedLotteryCloseImageButton = rootView.findViewById(id);
      if (purchasedLotteryCloseImageButton == null) {
        break missingId;
      }

      id = R.id.purchased_lottery_description_textView;
      StyleableTextView purchasedLotteryDescriptionTextView = rootView.findViewById(id);
      if (purchasedLotteryDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.purchased_lottery_imageView;
      ShapeableImageView purchasedLotteryImageView = rootView.findViewById(id);
      if (purchasedLotteryImageView == null) {
        break missingId;
      }

      id = R.id.purchased_lottery_lots_recyclerView;
      RecyclerView purchasedLotteryLotsRecyclerView = rootView.findViewById(id);
      if (purchasedLotteryLotsRecyclerView == null) {
        break missingId;
      }

      id = R.id.purchased_lottery_lots_textView;
      StyleableTextView purchasedLotteryLotsTextView = rootView.findViewById(id);
      if (purchasedLotteryLotsTextView == null) {
        break missingId;
      }

      id = R.id.purchased_lottery_title_textView;
      StyleableTextView purchasedLotteryTitleTextView = rootView.findViewById(id);
      if (purchasedLotteryTitleTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven lookups pass; other types throw
      // ClassCastException.
      return new ActivityPurchasedLotteryBinding((ConstraintLayout) rootView, btnPrimary,
          purchasedLotteryCloseImageButton, purchasedLotteryDescriptionTextView,
          purchasedLotteryImageView, purchasedLotteryLotsRecyclerView,
          purchasedLotteryLotsTextView, purchasedLotteryTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown before any binding object exists, so callers never receive one with
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
