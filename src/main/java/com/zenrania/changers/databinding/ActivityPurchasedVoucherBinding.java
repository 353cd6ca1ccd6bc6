/*
 * Holds direct references to the views of the purchased-voucher layout so callers can reach them
 * without repeated lookups. Both inflate overloads inflate the layout and hand its root to bind.
 * bind finds twelve child views by id, in a fixed order, and stops at the first one that is
 * absent. When all are present, it passes them and the root to the private constructor. A caller
 * then reads the public final fields and uses getRoot as the view to show.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Instances exist only through bind, so every field is non-null once an object is returned.
 */
public final class ActivityPurchasedVoucherBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout, so a root of any other type fails in
   * bind with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the twelve view fields is set once by the constructor and never reassigned, so a
   * binding stays tied to one inflated view tree.
   */
  @NonNull
  public final StyleableImageButton purchasedVoucherCloseImageButton;

  @NonNull
  public final ImageButton purchasedVoucherCodeCopyImageButton;

  @NonNull
  public final StyleableTextView purchasedVoucherCodeTitleTextView;

  @NonNull
  public final StyleableTextView purchasedVoucherCodeValueTextView;

  @NonNull
  public final StyleableTextView purchasedVoucherExplainationTextView;

  @NonNull
  public final StyleableTextView purchasedVoucherGuideTextView;

  @NonNull
  public final ImageView purchasedVoucherImageImageView;

  @NonNull
  public final StyleableButton purchasedVoucherOkButton;

  @NonNull
  public final StyleableTextView purchasedVoucherRedeemLinkTextView;

  @NonNull
  public final StyleableTextView purchasedVoucherRedeemTitleTextView;

  @NonNull
  public final StyleableTextView purchasedVoucherTermsTextView;

  @NonNull
  public final StyleableTextView purchasedVoucherTitleTextView;

  /**
   * Private so that bind, which checks every view for null first, is the only place that can build
   * a binding.
   */
  private ActivityPurchasedVoucherBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableImageButton purchasedVoucherCloseImageButton,
      @NonNull ImageButton purchasedVoucherCodeCopyImageButton,
      @NonNull StyleableTextView purchasedVoucherCodeTitleTextView,
      @NonNull StyleableTextView purchasedVoucherCodeValueTextView,
      @NonNull StyleableTextView purchasedVoucherExplainationTextView,
      @NonNull StyleableTextView purchasedVoucherGuideTextView,
      @NonNull ImageView purchasedVoucherImageImageView,
      @NonNull StyleableButton purchasedVoucherOkButton,
      @NonNull StyleableTextView purchasedVoucherRedeemLinkTextView,
      @NonNull StyleableTextView purchasedVoucherRedeemTitleTextView,
      @NonNull StyleableTextView purchasedVoucherTermsTextView,
      @NonNull StyleableTextView purchasedVoucherTitleTextView) {
    this.rootView = rootView;
    this.purchasedVoucherCloseImageButton = purchasedVoucherCloseImageButton;
    this.purchasedVoucherCodeCopyImageButton = purchasedVoucherCodeCopyImageButton;
    this.purchasedVoucherCodeTitleTextView = purchasedVoucherCodeTitleTextView;
    this.purchasedVoucherCodeValueTextView = purchasedVoucherCodeValueTextView;
    this.purchasedVoucherExplainationTextView = purchasedVoucherExplainationTextView;
    this.purchasedVoucherGuideTextView = purchasedVoucherGuideTextView;
    this.purchasedVoucherImageImageView = purchasedVoucherImageImageView;
    this.purchasedVoucherOkButton = purchasedVoucherOkButton;
    this.purchasedVoucherRedeemLinkTextView = purchasedVoucherRedeemLinkTextView;
    this.purchasedVoucherRedeemTitleTextView = purchasedVoucherRedeemTitleTextView;
    this.purchasedVoucherTermsTextView = purchasedVoucherTermsTextView;
    this.purchasedVoucherTitleTextView = purchasedVoucherTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no ViewGroup to build layout params from, so the root's
   * layout_ attributes are not applied until it is added somewhere.
   */
  @NonNull
  public static ActivityPurchasedVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, attaches it if asked, then binds it; the returned binding's getRoot is
   * the inflated root either way.
   */
  @NonNull
  public static ActivityPurchasedVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; false keeps the
    // inflater from attaching, so the root, not the parent, is what comes back to bind.
    View root = inflater.inflate(R.layout.activity_purchased_voucher, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast on an incomplete layout rather than returning a binding with null fields.
   */
  @NonNull
  public static ActivityPurchasedVoucherBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump to the shared error code, with id still
    // holding the id of the view that was missing.
    missingId: {
      id = R.id.purchased_voucher_close_imageButton;
      StyleableImageButton purchasedVoucherCloseImageButton = rootView.findViewById(id);
      if (purchasedVoucherCloseImageButton == null) {
        break missingId;
      }

      id = R.id.purchased_voucher_code_copy_imageButton;
      ImageButton purchasedVoucherCodeCopyImageButton = rootView.findViewById(id);
      if (purchasedVoucherCodeCopyImageButton == null) {
        break missingId;
      }

      id = R.id.purchased_voucher_code_title_textView;
      StyleableTextView purchasedVoucherCodeTitleTextView = rootView.findViewById(id);
      if (purchasedVoucherCodeTitleTextView == null) {
        break missingId;
      }

      id = R.id.purchased_voucher_code_value_textView;
      StyleableTextView purchasedVoucherCodeValueTextView = rootView.findViewById(id);
      if (purchasedVoucherCodeValueTextView == null) {
        break missingId;
      }

      id = R.id.purchased_voucher_explaination_textView;
      StyleableTextView purchasedVoucherExplainationTextView = rootView.findViewById(id);
      if (purchasedVoucherExplainationTextView == null) {
        break missingId;
      }

      id = R.id.purchased_voucher_guide_textView;
      StyleableTextView purchasedVoucherGuideTextView = rootView.findViewById(id);
      if (purchasedVoucherGuideTextView == null) {
        break missingId;
      }

      id = R.id.purchased_voucher_image_imageView;
      ImageView purchasedVoucherImageImageView = rootView.findViewById(id);
      if (purchasedVoucherImageImageView == null) {
        break missingId;
      }

      id = R.id.purchased_voucher_ok_button;
      StyleableButton purchasedVoucherOkButton = rootView.findViewById(id);
      if (purchasedVoucherOkButton == null) {
        break missingId;
      }

      id = R.id.purchased_voucher_redeem_link_textView;
      StyleableTextView purchasedVoucherRedeemLinkTextView = rootView.findViewById(id);
      if (purchasedVoucherRedeemLinkTextView == null) {
        break missingId;
      }

      id = R.id.purchased_voucher_redeem_title_textView;
      StyleableTextView purchasedVoucherRedeemTitleTextView = rootView.findViewById(id);
      if (purchasedVoucherRedeemTitleTextView == null) {
        break missingId;
      }

      id = R.id.purchased_voucher_terms_textView;
      StyleableTextView purchasedVoucherTermsTextView = rootView.findViewById(id);
      if (purchasedVoucherTermsTextView == null) {
        break missingId;
      }

      id = R.id.purchased_voucher_title_textView;
      StyleableTextView purchasedVoucherTitleTextView = rootView.findViewById(id);
      if (purchasedVoucherTitleTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new ActivityPurchasedVoucherBinding((ConstraintLayout) rootView,
          purchasedVoucherCloseImageButton, purchasedVoucherCodeCopyImageButton,
          purchasedVoucherCodeTitleTextView, purchasedVoucherCodeValueTextView,
          purchasedVoucherExplainationTextView, purchasedVoucherGuideTextView,
          purchasedVoucherImageImageView, purchasedVoucherOkButton,
          purchasedVoucherRedeemLinkTextView, purchasedVoucherRedeemTitleTextView,
          purchasedVoucherTermsTextView, purchasedVoucherTitleTextView);
    }
    // getResourceName gives a readable "package:id/name" string; for example, if the OK button is
    // absent, id holds R.id.purchased_voucher_ok_button and the message ends in
    // ":id/purchased_voucher_ok_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
