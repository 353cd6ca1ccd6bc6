/*
 * Binds the account-deleted prompt, whose root is a StyleableConstraintLayout holding an image, a
 * register button, a message text and a title text. inflate builds the layout, either detached or
 * added to the given parent, and passes the root to bind. bind looks up the four children in order
 * and stops at the first missing one, throwing an exception that names its resource. When all four
 * are found, it returns a binding holding them.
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

public final class PromptAccountDeletedBinding implements ViewBinding {
  @NonNull
  private final StyleableConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final StyleableButton promptAccountdeletedBtnRegister;

  @NonNull
  public final StyleableTextView promptAccountdeletedMessage;

  @NonNull
  public final StyleableTextView promptAccountdeletedTitle;

  private PromptAccountDeletedBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView,
      @NonNull StyleableButton promptAccountdeletedBtnRegister,
      @NonNull StyleableTextView promptAccountdeletedMessage,
      @NonNull StyleableTextView promptAccountdeletedTitle) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.promptAccountdeletedBtnRegister = promptAccountdeletedBtnRegister;
    this.promptAccountdeletedMessage = promptAccountdeletedMessage;
    this.promptAccountdeletedTitle = promptAccountdeletedTitle;
  }

  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromptAccountDeletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromptAccountDeletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.prompt_account_deleted, parent, false);
    // Attachment is done here rather than by the inflater, and a null parent with attachToParent
    // true fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromptAccountDeletedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The image is looked up through the app's own R, while the three prompt views below use ids
      // from the com.zenrania.changers.psd resource class.
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = rootView.findViewById(id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.prompt_accountdeleted_btn_register;
      StyleableButton promptAccountdeletedBtnRegister = rootView.findViewById(id);
      if (promptAccountdeletedBtnRegister == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.prompt_accountdeleted_message;
      StyleableTextView promptAccountdeletedMessage = rootView.findViewById(id);
      if (promptAccountdeletedMessage == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.prompt_accountdeleted_title;
      StyleableTextView promptAccountdeletedTitle = rootView.findViewById(id);
      if (promptAccountdeletedTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, so every public field of the binding
      // is set. The root cast fails with a ClassCastException if the layout's root is another
      // type.
      return new PromptAccountDeletedBinding((StyleableConstraintLayout) rootView,
          appCompatImageView, promptAccountdeletedBtnRegister, promptAccountdeletedMessage,
          promptAccountdeletedTitle);
    }
    // id still holds the last id assigned before the break, which is the one whose lookup returned
    // null. For example, if the image is found but the register button is not, this resolves the
    // register button's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
