/*
 * Binds the logged-out prompt layout, rooted at a StyleableConstraintLayout, and exposes an
 * illustration, register and sign-in buttons, a message and a title. bind checks the five children
 * in a fixed order, so when several are missing the exception reports only the first in that
 * order. inflate always ends in bind, so an inflated layout lacking any of the five never yields a
 * binding.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class PromptLoggedOutBinding implements ViewBinding {
  @NonNull
  private final StyleableConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgIllustration;

  @NonNull
  public final StyleableButton promptLoggedoutBtnRegister;

  @NonNull
  public final StyleableButton promptLoggedoutBtnSignIn;

  @NonNull
  public final StyleableTextView promptLoggedoutMessage;

  @NonNull
  public final StyleableTextView promptLoggedoutTitle;

  private PromptLoggedOutBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull AppCompatImageView imgIllustration,
      @NonNull StyleableButton promptLoggedoutBtnRegister,
      @NonNull StyleableButton promptLoggedoutBtnSignIn,
      @NonNull StyleableTextView promptLoggedoutMessage,
      @NonNull StyleableTextView promptLoggedoutTitle) {
    this.rootView = rootView;
    this.imgIllustration = imgIllustration;
    this.promptLoggedoutBtnRegister = promptLoggedoutBtnRegister;
    this.promptLoggedoutBtnSignIn = promptLoggedoutBtnSignIn;
    this.promptLoggedoutMessage = promptLoggedoutMessage;
    this.promptLoggedoutTitle = promptLoggedoutTitle;
  }

  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromptLoggedOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and false, so nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromptLoggedOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view, while parent still shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.prompt_logged_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromptLoggedOutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Only the illustration id comes from the app's own R. The four prompt views use the
      // com.zenrania.changers.psd resource class, so the layout ids must match that class for the
      // lookups to succeed.
      id = R.id.img_illustration;
      AppCompatImageView imgIllustration = rootView.findViewById(id);
      if (imgIllustration == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.prompt_loggedout_btn_register;
      StyleableButton promptLoggedoutBtnRegister = rootView.findViewById(id);
      if (promptLoggedoutBtnRegister == null) {
        break missingId;
      }

      // Sign-in is checked after register, so a layout missing both buttons reports the register
      // button.
      id = com.zenrania.changers.psd.R.id.prompt_loggedout_btn_sign_in;
      StyleableButton promptLoggedoutBtnSignIn = rootView.findViewById(id);
      if (promptLoggedoutBtnSignIn == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.prompt_loggedout_message;
      StyleableTextView promptLoggedoutMessage = rootView.findViewById(id);
      if (promptLoggedoutMessage == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.prompt_loggedout_title;
      StyleableTextView promptLoggedoutTitle = rootView.findViewById(id);
      if (promptLoggedoutTitle == null) {
        break missingId;
      }

      // Each argument was checked non-null above, which keeps the @NonNull fields set. Only the
      // root cast can still fail, with a ClassCastException.
      return new PromptLoggedOutBinding((StyleableConstraintLayout) rootView, imgIllustration,
          promptLoggedoutBtnRegister, promptLoggedoutBtnSignIn, promptLoggedoutMessage,
          promptLoggedoutTitle);
    }
    // getResourceName turns the stored integer id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
