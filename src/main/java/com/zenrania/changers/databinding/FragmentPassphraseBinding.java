/*
 * Binds the passphrase screen, rooted in a StyleableConstraintLayout, to typed fields for its
 * input field and its wrapper, hint, message, logo, continue button and progress bar. inflate
 * builds the layout and passes the root to bind. bind takes the container straight from the root,
 * then checks seven child IDs in order and throws a NullPointerException naming the first absent
 * one. Every field is final and set once in the private constructor, which bind calls only after
 * all lookups succeed.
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
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableProgressBar;
import com.zenrania.changers.view.customviews.StyleableTextInputLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * This class holds reference to all views in a given constraintLayout. Abstracts
 * the findViewById call and rebinds the views every time you inflate the layout.
 */
public final class FragmentPassphraseBinding implements ViewBinding {
  @NonNull
  private final StyleableConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root into this field instead of finding it by ID.
   */
  @NonNull
  public final StyleableConstraintLayout passphraseContainer;

  @NonNull
  public final StyleableButton passphraseContinue;

  @NonNull
  public final StyleableTextView passphraseHint;

  /**
   * Found under its own ID, separately from passphraseInputLayout. bind does not check that one
   * sits inside the other.
   */
  @NonNull
  public final StyleableEditText passphraseInput;

  @NonNull
  public final StyleableTextInputLayout passphraseInputLayout;

  @NonNull
  public final AppCompatImageView passphraseLogo;

  @NonNull
  public final StyleableTextView passphraseMessage;

  @NonNull
  public final StyleableProgressBar passphraseProgressBar;

  private FragmentPassphraseBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull StyleableConstraintLayout passphraseContainer,
      @NonNull StyleableButton passphraseContinue, @NonNull StyleableTextView passphraseHint,
      @NonNull StyleableEditText passphraseInput,
      @NonNull StyleableTextInputLayout passphraseInputLayout,
      @NonNull AppCompatImageView passphraseLogo, @NonNull StyleableTextView passphraseMessage,
      @NonNull StyleableProgressBar passphraseProgressBar) {
    this.rootView = rootView;
    this.passphraseContainer = passphraseContainer;
    this.passphraseContinue = passphraseContinue;
    this.passphraseHint = passphraseHint;
    this.passphraseInput = passphraseInput;
    this.passphraseInputLayout = passphraseInputLayout;
    this.passphraseLogo = passphraseLogo;
    this.passphraseMessage = passphraseMessage;
    this.passphraseProgressBar = passphraseProgressBar;
  }

  /**
   * Returns the same StyleableConstraintLayout that is exposed as passphraseContainer.
   */
  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the root in the XML are not applied.
   */
  @NonNull
  public static FragmentPassphraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPassphraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes the root's layout params. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_passphrase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPassphraseBinding bind(@NonNull View rootView) {
    // Left unassigned through the container cast, which has no break. Each later step assigns it
    // before its lookup, so after a break it names the missing view.
    int id;
    missingId: {
      // A root of another type throws ClassCastException here, before any ID lookup runs.
      StyleableConstraintLayout passphraseContainer = (StyleableConstraintLayout) rootView;

      id = R.id.passphrase_continue;
      StyleableButton passphraseContinue = rootView.findViewById(id);
      if (passphraseContinue == null) {
        break missingId;
      }

      id = R.id.passphrase_hint;
      StyleableTextView passphraseHint = rootView.findViewById(id);
      if (passphraseHint == null) {
        break missingId;
      }

      id = R.id.passphrase_input;
      StyleableEditText passphraseInput = rootView.findViewById(id);
      if (passphraseInput == null) {
        break missingId;
      }

      id = R.id.passphrase_input_layout;
      StyleableTextInputLayout passphraseInputLayout = rootView.findViewById(id);
      if (passphraseInputLayout == null) {
        break missingId;
      }

      id = R.id.passphrase_logo;
      AppCompatImageView passphraseLogo = rootView.findViewById(id);
      if (passphraseLogo == null) {
        break missingId;
      }

      id = R.id.passphrase_message;
      StyleableTextView passphraseMessage = rootView.findViewById(id);
      if (passphraseMessage == null) {
        break missingId;
      }

      id = R.id.passphrase_progressBar;
      StyleableProgressBar passphraseProgressBar = rootView.findViewById(id);
      if (passphraseProgressBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root is cast again for the rootView
      // field, giving the same object as passphraseContainer.
      return new FragmentPassphraseBinding((StyleableConstraintLayout) rootView,
          passphraseContainer, passphraseContinue, passphraseHint, passphraseInput,
          passphraseInputLayout, passphraseLogo, passphraseMessage, passphraseProgressBar);
    }
    // For example, "Missing required view with ID: com.zenrania.changers:id/passphrase_input"
    // when the input field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
