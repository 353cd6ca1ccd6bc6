/*
 * Ties the companyemailpending_fragment layout, a ScrollView root, to its title, message, email
 * text, inputs layout, content layout and its back, close, done, open-app and resend controls.
 * inflate creates the tree and forwards the root to bind. bind looks up the ten child views in
 * field order and builds a binding only when every one is found, and otherwise throws an exception
 * naming the first missing ID.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class CompanyemailpendingFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableButton companyemailpendingBackButton;

  @NonNull
  public final StyleableImageButton companyemailpendingClose;

  @NonNull
  public final StyleableButton companyemailpendingDoneButton;

  @NonNull
  public final StyleableTextView companyemailpendingEmail;

  @NonNull
  public final LinearLayoutCompat companyemailpendingInputsLayout;

  @NonNull
  public final StyleableTextView companyemailpendingMessage;

  @NonNull
  public final StyleableButton companyemailpendingOpenappButton;

  @NonNull
  public final StyleableButton companyemailpendingResendButton;

  @NonNull
  public final StyleableTextView companyemailpendingTitle;

  @NonNull
  public final StyleableConstraintLayout layout;

  /**
   * Private, so the only path to an instance is bind, which has null-checked every argument before
   * this runs.
   */
  private CompanyemailpendingFragmentBinding(@NonNull ScrollView rootView,
      @NonNull StyleableButton companyemailpendingBackButton,
      @NonNull StyleableImageButton companyemailpendingClose,
      @NonNull StyleableButton companyemailpendingDoneButton,
      @NonNull StyleableTextView companyemailpendingEmail,
      @NonNull LinearLayoutCompat companyemailpendingInputsLayout,
      @NonNull StyleableTextView companyemailpendingMessage,
      @NonNull StyleableButton companyemailpendingOpenappButton,
      @NonNull StyleableButton companyemailpendingResendButton,
      @NonNull StyleableTextView companyemailpendingTitle,
      @NonNull StyleableConstraintLayout layout) {
    this.rootView = rootView;
    this.companyemailpendingBackButton = companyemailpendingBackButton;
    this.companyemailpendingClose = companyemailpendingClose;
    this.companyemailpendingDoneButton = companyemailpendingDoneButton;
    this.companyemailpendingEmail = companyemailpendingEmail;
    this.companyemailpendingInputsLayout = companyemailpendingInputsLayout;
    this.companyemailpendingMessage = companyemailpendingMessage;
    this.companyemailpendingOpenappButton = companyemailpendingOpenappButton;
    this.companyemailpendingResendButton = companyemailpendingResendButton;
    this.companyemailpendingTitle = companyemailpendingTitle;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyemailpendingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps no layout params derived from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanyemailpendingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment out of the inflater. A non-null parent only shapes the root's
    // layout params, and addView does the attaching. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.companyemailpending_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyemailpendingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before calling findViewById. A break out of this labelled block carries
    // the first missing ID to the code after it, and no later view is searched.
    missingId: {
      id = com.zenrania.changers.psd.R.id.companyemailpending_backButton;
      StyleableButton companyemailpendingBackButton = (StyleableButton) rootView.findViewById(id);
      if (companyemailpendingBackButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.companyemailpending_close;
      StyleableImageButton companyemailpendingClose = (StyleableImageButton) rootView.findViewById(id);
      if (companyemailpendingClose == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.companyemailpending_doneButton;
      StyleableButton companyemailpendingDoneButton = (StyleableButton) rootView.findViewById(id);
      if (companyemailpendingDoneButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.companyemailpending_email;
      StyleableTextView companyemailpendingEmail = (StyleableTextView) rootView.findViewById(id);
      if (companyemailpendingEmail == null) {
        break missingId;
      }

      // Like R.id.layout, this ID comes from the app R class. The rest come from
      // com.zenrania.changers.psd.R.
      id = R.id.companyemailpending_inputsLayout;
      LinearLayoutCompat companyemailpendingInputsLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (companyemailpendingInputsLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.companyemailpending_message;
      StyleableTextView companyemailpendingMessage = (StyleableTextView) rootView.findViewById(id);
      if (companyemailpendingMessage == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.companyemailpending_openappButton;
      StyleableButton companyemailpendingOpenappButton = (StyleableButton) rootView.findViewById(id);
      if (companyemailpendingOpenappButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.companyemailpending_resendButton;
      StyleableButton companyemailpendingResendButton = (StyleableButton) rootView.findViewById(id);
      if (companyemailpendingResendButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.companyemailpending_title;
      StyleableTextView companyemailpendingTitle = (StyleableTextView) rootView.findViewById(id);
      if (companyemailpendingTitle == null) {
        break missingId;
      }

      id = R.id.layout;
      StyleableConstraintLayout layout = (StyleableConstraintLayout) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView, and a different root type throws
      // ClassCastException here.
      return new CompanyemailpendingFragmentBinding((ScrollView) rootView,
          companyemailpendingBackButton, companyemailpendingClose, companyemailpendingDoneButton,
          companyemailpendingEmail, companyemailpendingInputsLayout, companyemailpendingMessage,
          companyemailpendingOpenappButton, companyemailpendingResendButton,
          companyemailpendingTitle, layout);
    }
    // Example: if the back and close views exist but the done button is missing, the third break
    // leaves id at companyemailpending_doneButton, whose resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
