/*
 * Holds typed references to the views of the lottery details screen, so callers read fields
 * instead of repeating lookups. Both inflate overloads build the layout and hand its root to bind.
 * bind finds each required child by id, wraps the toolbar and progress bar containers in their own
 * binding objects, and stores everything through the private constructor. If any child is absent,
 * bind stops at the first gap and throws, so a returned object always has every field set. The
 * root must be a StyleableFrameLayout or the cast in bind fails.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class ActivityLotteryDetailsBinding implements ViewBinding {
  /**
   * Private and final, so getRoot returns the same view for the life of this object.
   */
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final StyleableTextView lotteryDetailsCostTextView;

  @NonNull
  public final WebView lotteryDetailsDescriptionWebView;

  @NonNull
  public final ImageView lotteryDetailsImageImageView;

  /**
   * A nested binding rather than a raw view; the progress bar layout's inner views are reached
   * through it.
   */
  @NonNull
  public final ProgressBarLayoutBinding lotteryDetailsLoadingProgressBar;

  @NonNull
  public final StyleableButton lotteryDetailsPurchaseButton;

  @NonNull
  public final StyleableTextView lotteryDetailsTermsButton;

  @NonNull
  public final StyleableTextView lotteryDetailsTitleTextView;

  /**
   * Nested binding for the toolbar layout, created in bind only after its container view is found.
   */
  @NonNull
  public final ToolbarLayoutBinding lotteryDetailsToolbar;

  @NonNull
  public final TableLayout prizeList;

  private ActivityLotteryDetailsBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull StyleableTextView lotteryDetailsCostTextView,
      @NonNull WebView lotteryDetailsDescriptionWebView, @NonNull ImageView lotteryDetailsImageImageView,
      @NonNull ProgressBarLayoutBinding lotteryDetailsLoadingProgressBar,
      @NonNull StyleableButton lotteryDetailsPurchaseButton,
      @NonNull StyleableTextView lotteryDetailsTermsButton,
      @NonNull StyleableTextView lotteryDetailsTitleTextView,
      @NonNull ToolbarLayoutBinding lotteryDetailsToolbar, @NonNull TableLayout prizeList) {
    this.rootView = rootView;
    this.lotteryDetailsCostTextView = lotteryDetailsCostTextView;
    this.lotteryDetailsDescriptionWebView = lotteryDetailsDescriptionWebView;
    this.lotteryDetailsImageImageView = lotteryDetailsImageImageView;
    this.lotteryDetailsLoadingProgressBar = lotteryDetailsLoadingProgressBar;
    this.lotteryDetailsPurchaseButton = lotteryDetailsPurchaseButton;
    this.lotteryDetailsTermsButton = lotteryDetailsTermsButton;
    this.lotteryDetailsTitleTextView = lotteryDetailsTitleTextView;
    this.lotteryDetailsToolbar = lotteryDetailsToolbar;
    this.prizeList = prizeList;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLotteryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no parent-derived layout params for the root, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLotteryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit the
    // parent without adding the view; attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.activity_lottery_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLotteryDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in a fixed order and id always holds the id just tried. If both the web view and
    // prizeList are absent, the break at the web view check leaves id at
    // lottery_details_description_webView, and prizeList is never checked.
    missingId: {
      id = R.id.lottery_details_cost_textView;
      // findViewById is generic, so a view whose class does not match the declared type throws
      // ClassCastException at this assignment instead of taking the missing-view path.
      StyleableTextView lotteryDetailsCostTextView = rootView.findViewById(id);
      if (lotteryDetailsCostTextView == null) {
        break missingId;
      }

      id = R.id.lottery_details_description_webView;
      WebView lotteryDetailsDescriptionWebView = rootView.findViewById(id);
      if (lotteryDetailsDescriptionWebView == null) {
        break missingId;
      }

      id = R.id.lottery_details_image_imageView;
      ImageView lotteryDetailsImageImageView = rootView.findViewById(id);
      if (lotteryDetailsImageImageView == null) {
        break missingId;
      }

      id = R.id.lottery_details_loading_progressBar;
      View lotteryDetailsLoadingProgressBar = rootView.findViewById(id);
      if (lotteryDetailsLoadingProgressBar == null) {
        break missingId;
      }
      // Reached only after the null check above, so the nested bind always receives a real
      // container view.
      ProgressBarLayoutBinding binding_lotteryDetailsLoadingProgressBar = ProgressBarLayoutBinding.bind(lotteryDetailsLoadingProgressBar);

      id = R.id.lottery_details_purchase_button;
      StyleableButton lotteryDetailsPurchaseButton = rootView.findViewById(id);
      if (lotteryDetailsPurchaseButton == null) {
        break missingId;
      }

      id = R.id.lottery_details_terms_button;
      StyleableTextView lotteryDetailsTermsButton = rootView.findViewById(id);
      if (lotteryDetailsTermsButton == null) {
        break missingId;
      }

      id = R.id.lottery_details_title_textView;
      StyleableTextView lotteryDetailsTitleTextView = rootView.findViewById(id);
      if (lotteryDetailsTitleTextView == null) {
        break missingId;
      }

      id = R.id.lottery_details_toolbar;
      View lotteryDetailsToolbar = rootView.findViewById(id);
      if (lotteryDetailsToolbar == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_lotteryDetailsToolbar = ToolbarLayoutBinding.bind(lotteryDetailsToolbar);

      id = R.id.prizeList;
      TableLayout prizeList = rootView.findViewById(id);
      if (prizeList == null) {
        break missingId;
      }

      // The root's type is checked only here, after every lookup has passed; a root of another
      // type throws ClassCastException.
      return new ActivityLotteryDetailsBinding((StyleableFrameLayout) rootView,
          lotteryDetailsCostTextView, lotteryDetailsDescriptionWebView,
          lotteryDetailsImageImageView, binding_lotteryDetailsLoadingProgressBar,
          lotteryDetailsPurchaseButton, lotteryDetailsTermsButton, lotteryDetailsTitleTextView,
          binding_lotteryDetailsToolbar, prizeList);
    }
    // Turns the numeric id into its full resource name for the message, e.g.
    // "com.zenrania.changers:id/prizeList".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown before any binding object exists, so callers never receive one with
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
