/*
 * Binds the dialog_houstonprompt layout, whose root is a StyleableConstraintLayout holding a
 * title, text, link, image, close button and a buttons layout with an understood button. Every id
 * comes from the app's own R. Both inflate overloads end in bind. bind finds the seven views in a
 * fixed order and builds the holder only when all are present; otherwise it throws a
 * NullPointerException naming the first absent id. Field names follow the ids as they stand: the
 * understood button uses promptHouston while the other six use promptHuston.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Every field is final, so the set of views a holder exposes is fixed when bind creates it.
 */
public final class DialogHoustonpromptBinding implements ViewBinding {
  /**
   * Typed as the StyleableConstraintLayout subclass, so getRoot hands callers that type without a
   * cast.
   */
  @NonNull
  private final StyleableConstraintLayout rootView;

  @NonNull
  public final StyleableButton promptHoustonUnderstood;

  @NonNull
  public final LinearLayout promptHustonButtonsLayout;

  @NonNull
  public final StyleableImageButton promptHustonCloseButton;

  @NonNull
  public final AppCompatImageView promptHustonImage;

  @NonNull
  public final StyleableTextView promptHustonLink;

  @NonNull
  public final StyleableTextView promptHustonText;

  @NonNull
  public final StyleableTextView promptHustonTitle;

  /**
   * Private constructor; the non-null guarantee on its seven view arguments comes from the checks
   * in bind.
   */
  private DialogHoustonpromptBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull StyleableButton promptHoustonUnderstood,
      @NonNull LinearLayout promptHustonButtonsLayout,
      @NonNull StyleableImageButton promptHustonCloseButton,
      @NonNull AppCompatImageView promptHustonImage, @NonNull StyleableTextView promptHustonLink,
      @NonNull StyleableTextView promptHustonText, @NonNull StyleableTextView promptHustonTitle) {
    this.rootView = rootView;
    this.promptHoustonUnderstood = promptHoustonUnderstood;
    this.promptHustonButtonsLayout = promptHustonButtonsLayout;
    this.promptHustonCloseButton = promptHustonCloseButton;
    this.promptHustonImage = promptHustonImage;
    this.promptHustonLink = promptHustonLink;
    this.promptHustonText = promptHustonText;
    this.promptHustonTitle = promptHustonTitle;
  }

  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHoustonpromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHoustonpromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is always false, so inflate returns the layout root that bind expects;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.dialog_houstonprompt, parent, false);
    // Calling with true and a null parent throws, since addView runs on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHoustonpromptBinding bind(@NonNull View rootView) {
    int id;
    // The understood button is checked first, even though it is the one whose id uses houston
    // rather than Huston. If it is present but the link is absent, the first four lookups pass, id
    // holds the promptHuston_link id, and the exception names the link.
    missingId: {
      id = R.id.prompt_houston_understood;
      StyleableButton promptHoustonUnderstood = rootView.findViewById(id);
      if (promptHoustonUnderstood == null) {
        break missingId;
      }

      id = R.id.promptHuston_buttons_layout;
      LinearLayout promptHustonButtonsLayout = rootView.findViewById(id);
      if (promptHustonButtonsLayout == null) {
        break missingId;
      }

      id = R.id.promptHuston_close_button;
      StyleableImageButton promptHustonCloseButton = rootView.findViewById(id);
      if (promptHustonCloseButton == null) {
        break missingId;
      }

      id = R.id.promptHuston_image;
      AppCompatImageView promptHustonImage = rootView.findViewById(id);
      if (promptHustonImage == null) {
        break missingId;
      }

      id = R.id.promptHuston_link;
      StyleableTextView promptHustonLink = rootView.findViewById(id);
      if (promptHustonLink == null) {
        break missingId;
      }

      id = R.id.promptHuston_text;
      StyleableTextView promptHustonText = rootView.findViewById(id);
      if (promptHustonText == null) {
        break missingId;
      }

      id = R.id.promptHuston_title;
      StyleableTextView promptHustonTitle = rootView.findViewById(id);
      if (promptHustonTitle == null) {
        break missingId;
      }

      // Built only after all seven lookups returned non-null; the cast throws ClassCastException
      // if the root is a plain ConstraintLayout or any other class rather than
      // StyleableConstraintLayout.
      return new DialogHoustonpromptBinding((StyleableConstraintLayout) rootView,
          promptHoustonUnderstood, promptHustonButtonsLayout, promptHustonCloseButton,
          promptHustonImage, promptHustonLink, promptHustonText, promptHustonTitle);
    }
    // The error text ends with the package:type/name of the id left by the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
