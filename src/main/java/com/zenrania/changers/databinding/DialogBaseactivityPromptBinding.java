/*
 * Gives typed access to the views of the dialog_baseactivity_prompt layout: buttons, texts,
 * images, a nested ConstraintLayout and several Guideline views. The inflate overloads build the
 * tree and pass its root to bind. bind checks each required id in field order, breaking out at the
 * first null, and only when every lookup succeeds calls the private constructor. A failed lookup
 * ends in a NullPointerException carrying the resource name of that id, and since the fields are
 * final and assigned once, a returned binding always holds the whole set of views from one tree.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class DialogBaseactivityPromptBinding implements ViewBinding {
  /**
   * Root of the inflated tree as returned by getRoot; its declared type matches the casts in bind,
   * and activityPromptBg refers to this same object.
   */
  @NonNull
  private final StyleableConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat actionBtns;

  @NonNull
  public final StyleableTextView activityPromptBalance;

  @NonNull
  public final StyleableConstraintLayout activityPromptBg;

  @NonNull
  public final StyleableButton activityPromptBtAction;

  @NonNull
  public final StyleableImageButton activityPromptBtClose;

  @NonNull
  public final AppCompatImageView activityPromptCoin;

  @NonNull
  public final AppCompatImageView activityPromptCoinAnimEnd;

  @NonNull
  public final AppCompatImageView activityPromptCoinAnimEndBg;

  /**
   * A ConstraintLayout inside the root; findViewById searches the root and every descendant, so
   * views at any depth, this one included, are found from the root.
   */
  @NonNull
  public final ConstraintLayout activityPromptCoinAnimEndLayout;

  /**
   * Guideline fields hold the guideline views themselves; they are found and null-checked like the
   * other views, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline activityPromptGuide66;

  @NonNull
  public final AppCompatImageView activityPromptImage;

  @NonNull
  public final Guideline activityPromptRewardGuideline18;

  @NonNull
  public final Guideline activityPromptRewardGuideline65;

  @NonNull
  public final Guideline activityPromptRewardGuidelineH35;

  @NonNull
  public final Guideline activityPromptRewardGuidelineH65;

  @NonNull
  public final StyleableTextView activityPromptSub;

  @NonNull
  public final StyleableTextView activityPromptText;

  @NonNull
  public final LinearLayout activityPromptTextLayout;

  @NonNull
  public final StyleableTextView activityPromptTextLink;

  @NonNull
  public final StyleableTextView activityPromptTitle;

  @NonNull
  public final StyleableTextView activityPromptTotalBalance;

  @NonNull
  public final AppCompatImageView activityPromptWallet;

  /**
   * Reached only through bind, whose checks guarantee each argument is non-null; the constructor
   * stores them unchanged and does no checking of its own.
   */
  private DialogBaseactivityPromptBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull LinearLayoutCompat actionBtns, @NonNull StyleableTextView activityPromptBalance,
      @NonNull StyleableConstraintLayout activityPromptBg, @NonNull StyleableButton activityPromptBtAction,
      @NonNull StyleableImageButton activityPromptBtClose,
      @NonNull AppCompatImageView activityPromptCoin,
      @NonNull AppCompatImageView activityPromptCoinAnimEnd,
      @NonNull AppCompatImageView activityPromptCoinAnimEndBg,
      @NonNull ConstraintLayout activityPromptCoinAnimEndLayout,
      @NonNull Guideline activityPromptGuide66, @NonNull AppCompatImageView activityPromptImage,
      @NonNull Guideline activityPromptRewardGuideline18,
      @NonNull Guideline activityPromptRewardGuideline65,
      @NonNull Guideline activityPromptRewardGuidelineH35,
      @NonNull Guideline activityPromptRewardGuidelineH65,
      @NonNull StyleableTextView activityPromptSub, @NonNull StyleableTextView activityPromptText,
      @NonNull LinearLayout activityPromptTextLayout,
      @NonNull StyleableTextView activityPromptTextLink,
      @NonNull StyleableTextView activityPromptTitle,
      @NonNull StyleableTextView activityPromptTotalBalance,
      @NonNull AppCompatImageView activityPromptWallet) {
    this.rootView = rootView;
    this.actionBtns = actionBtns;
    this.activityPromptBalance = activityPromptBalance;
    this.activityPromptBg = activityPromptBg;
    this.activityPromptBtAction = activityPromptBtAction;
    this.activityPromptBtClose = activityPromptBtClose;
    this.activityPromptCoin = activityPromptCoin;
    this.activityPromptCoinAnimEnd = activityPromptCoinAnimEnd;
    this.activityPromptCoinAnimEndBg = activityPromptCoinAnimEndBg;
    this.activityPromptCoinAnimEndLayout = activityPromptCoinAnimEndLayout;
    this.activityPromptGuide66 = activityPromptGuide66;
    this.activityPromptImage = activityPromptImage;
    this.activityPromptRewardGuideline18 = activityPromptRewardGuideline18;
    this.activityPromptRewardGuideline65 = activityPromptRewardGuideline65;
    this.activityPromptRewardGuidelineH35 = activityPromptRewardGuidelineH35;
    this.activityPromptRewardGuidelineH65 = activityPromptRewardGuidelineH65;
    this.activityPromptSub = activityPromptSub;
    this.activityPromptText = activityPromptText;
    this.activityPromptTextLayout = activityPromptTextLayout;
    this.activityPromptTextLink = activityPromptTextLink;
    this.activityPromptTitle = activityPromptTitle;
    this.activityPromptTotalBalance = activityPromptTotalBalance;
    this.activityPromptWallet = activityPromptWallet;
  }

  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseactivityPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching; the returned root has no parent and
    // must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseactivityPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot regardless of the flag: with true, inflate would return the
    // parent instead of the layout root, and bind would then search and cast the wrong view; the
    // parent, when present, still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.dialog_baseactivity_prompt, parent, false);
    // attachToParent true requires a non-null parent; with null the direct addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseactivityPromptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id variable is reassigned before every lookup, which lets the code after the block
      // report the right name; e.g. if all views through activity_prompt_coin exist but
      // activity_prompt_coin_anim_end is missing, id equals R.id.activity_prompt_coin_anim_end at
      // the break, and none of the following ids are looked up.
      id = R.id.action_btns;
      LinearLayoutCompat actionBtns = rootView.findViewById(id);
      if (actionBtns == null) {
        break missingId;
      }

      id = R.id.activity_prompt_balance;
      StyleableTextView activityPromptBalance = rootView.findViewById(id);
      if (activityPromptBalance == null) {
        break missingId;
      }

      // Uses the root itself, not a child, so there is no id and no null check for the background;
      // because this cast comes after only two lookups, a root of the wrong type throws
      // ClassCastException here, before the remaining views are searched.
      StyleableConstraintLayout activityPromptBg = (StyleableConstraintLayout) rootView;

      id = R.id.activity_prompt_bt_action;
      StyleableButton activityPromptBtAction = rootView.findViewById(id);
      if (activityPromptBtAction == null) {
        break missingId;
      }

      id = R.id.activity_prompt_bt_close;
      StyleableImageButton activityPromptBtClose = rootView.findViewById(id);
      if (activityPromptBtClose == null) {
        break missingId;
      }

      id = R.id.activity_prompt_coin;
      AppCompatImageView activityPromptCoin = rootView.findViewById(id);
      if (activityPromptCoin == null) {
        break missingId;
      }

      id = R.id.activity_prompt_coin_anim_end;
      AppCompatImageView activityPromptCoinAnimEnd = rootView.findViewById(id);
      if (activityPromptCoinAnimEnd == null) {
        break missingId;
      }

      id = R.id.activity_prompt_coin_anim_end_bg;
      AppCompatImageView activityPromptCoinAnimEndBg = rootView.findViewById(id);
      if (activityPromptCoinAnimEndBg == null) {
        break missingId;
      }

      id = R.id.activity_prompt_coin_anim_end_layout;
      ConstraintLayout activityPromptCoinAnimEndLayout = rootView.findViewById(id);
      if (activityPromptCoinAnimEndLayout == null) {
        break missingId;
      }

      id = R.id.activity_prompt_guide_66;
      Guideline activityPromptGuide66 = rootView.findViewById(id);
      if (activityPromptGuide66 == null) {
        break missingId;
      }

      id = R.id.activity_prompt_image;
      AppCompatImageView activityPromptImage = rootView.findViewById(id);
      if (activityPromptImage == null) {
        break missingId;
      }

      id = R.id.activity_prompt_rewardGuideline18;
      Guideline activityPromptRewardGuideline18 = rootView.findViewById(id);
      if (activityPromptRewardGuideline18 == null) {
        break missingId;
      }

      id = R.id.activity_prompt_rewardGuideline65;
      Guideline activityPromptRewardGuideline65 = rootView.findViewById(id);
      if (activityPromptRewardGuideline65 == null) {
        break missingId;
      }

      id = R.id.activity_prompt_rewardGuidelineH35;
      Guideline activityPromptRewardGuidelineH35 = rootView.findViewById(id);
      if (activityPromptRewardGuidelineH35 == null) {
        break missingId;
      }

      id = R.id.activity_prompt_rewardGuidelineH65;
      Guideline activityPromptRewardGuidelineH65 = rootView.findViewById(id);
      if (activityPromptRewardGuidelineH65 == null) {
        break missingId;
      }

      id = R.id.activity_prompt_sub;
      StyleableTextView activityPromptSub = rootView.findViewById(id);
      if (activityPromptSub == null) {
        break missingId;
      }

      id = R.id.activity_prompt_text;
      StyleableTextView activityPromptText = rootView.findViewById(id);
      if (activityPromptText == null) {
        break missingId;
      }

      id = R.id.activity_prompt_text_layout;
      LinearLayout activityPromptTextLayout = rootView.findViewById(id);
      if (activityPromptTextLayout == null) {
        break missingId;
      }

      id = R.id.activity_prompt_text_link;
      StyleableTextView activityPromptTextLink = rootView.findViewById(id);
      if (activityPromptTextLink == null) {
        break missingId;
      }

      id = R.id.activity_prompt_title;
      StyleableTextView activityPromptTitle = rootView.findViewById(id);
      if (activityPromptTitle == null) {
        break missingId;
      }

      id = R.id.activity_prompt_total_balance;
      StyleableTextView activityPromptTotalBalance = rootView.findViewById(id);
      if (activityPromptTotalBalance == null) {
        break missingId;
      }

      // Last required view; passing this check means every id in the chain was found.
      id = R.id.activity_prompt_wallet;
      AppCompatImageView activityPromptWallet = rootView.findViewById(id);
      if (activityPromptWallet == null) {
        break missingId;
      }

      // The root is cast again here and passed both as rootView and, via activityPromptBg, as the
      // background, so getRoot() and activityPromptBg return the same view.
      return new DialogBaseactivityPromptBinding((StyleableConstraintLayout) rootView, actionBtns,
          activityPromptBalance, activityPromptBg, activityPromptBtAction, activityPromptBtClose,
          activityPromptCoin, activityPromptCoinAnimEnd, activityPromptCoinAnimEndBg,
          activityPromptCoinAnimEndLayout, activityPromptGuide66, activityPromptImage,
          activityPromptRewardGuideline18, activityPromptRewardGuideline65,
          activityPromptRewardGuidelineH35, activityPromptRewardGuidelineH65, activityPromptSub,
          activityPromptText, activityPromptTextLayout, activityPromptTextLink, activityPromptTitle,
          activityPromptTotalBalance, activityPromptWallet);
    }
    // Looks up the name for the failing id through the root's Resources, giving a string of the
    // form package:type/entry, and appends it to the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
