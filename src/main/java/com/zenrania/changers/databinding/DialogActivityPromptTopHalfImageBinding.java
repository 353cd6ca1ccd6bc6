/*
 * Gives typed access to the views of the dialog_activity_prompt_top_half_image layout. Either
 * inflate overload builds the view tree and passes its root to bind. bind looks up every required
 * view by id in a fixed order and then calls the private constructor once with all of them. If any
 * lookup returns null, bind throws a NullPointerException naming that id, so no instance exists
 * with a missing view, and every field is final and set only in the constructor.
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
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class DialogActivityPromptTopHalfImageBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, handed out by getRoot; bind passes this same object as
   * activityPromptBg, so both fields always refer to one view.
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
  public final AppCompatImageView activityPromptImage;

  @NonNull
  public final StyleableTextView activityPromptText;

  @NonNull
  public final LinearLayout activityPromptTextLayout;

  @NonNull
  public final StyleableTextView activityPromptTextLink;

  @NonNull
  public final StyleableTextView activityPromptTitle;

  /**
   * Called only from bind, after each view argument except the root and background has passed a
   * null check; it just stores them.
   */
  private DialogActivityPromptTopHalfImageBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull LinearLayoutCompat actionBtns, @NonNull StyleableTextView activityPromptBalance,
      @NonNull StyleableConstraintLayout activityPromptBg, @NonNull StyleableButton activityPromptBtAction,
      @NonNull StyleableImageButton activityPromptBtClose,
      @NonNull AppCompatImageView activityPromptImage, @NonNull StyleableTextView activityPromptText,
      @NonNull LinearLayout activityPromptTextLayout, @NonNull StyleableTextView activityPromptTextLink,
      @NonNull StyleableTextView activityPromptTitle) {
    this.rootView = rootView;
    this.actionBtns = actionBtns;
    this.activityPromptBalance = activityPromptBalance;
    this.activityPromptBg = activityPromptBg;
    this.activityPromptBtAction = activityPromptBtAction;
    this.activityPromptBtClose = activityPromptBtClose;
    this.activityPromptImage = activityPromptImage;
    this.activityPromptText = activityPromptText;
    this.activityPromptTextLayout = activityPromptTextLayout;
    this.activityPromptTextLink = activityPromptTextLink;
    this.activityPromptTitle = activityPromptTitle;
  }

  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivityPromptTopHalfImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must place getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivityPromptTopHalfImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and the parent, when given, only supplies LayoutParams; attaching is done by hand
    // below so bind works on the inflated view in both cases.
    View root = inflater.inflate(R.layout.dialog_activity_prompt_top_half_image, parent, false);
    // Precondition: attachToParent true needs a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivityPromptTopHalfImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before the lookup so a break leaves it pointing at the failed
      // view; e.g. if action_btns is found but activity_prompt_balance is not, id holds
      // R.id.activity_prompt_balance, the later lookups are skipped and the message names that
      // view.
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

      // No lookup here: the background is the root itself, so it needs no null check; the cast
      // runs before the later lookups, so a root of another type fails with ClassCastException
      // instead of the missing-view message.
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

      id = R.id.activity_prompt_image;
      AppCompatImageView activityPromptImage = rootView.findViewById(id);
      if (activityPromptImage == null) {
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

      return new DialogActivityPromptTopHalfImageBinding((StyleableConstraintLayout) rootView,
          actionBtns, activityPromptBalance, activityPromptBg, activityPromptBtAction,
          activityPromptBtClose, activityPromptImage, activityPromptText, activityPromptTextLayout,
          activityPromptTextLink, activityPromptTitle);
    }
    // Turns the numeric id into its resource name, in the form package:type/entry, through the
    // root's Resources so the error tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
