/*
 * Ties the company_email_fragment layout, a ScrollView root, to its title, message, hint, input,
 * buttons, loading frame and content layout, plus a nested binding for an included progress bar.
 * inflate builds the tree and passes its root to bind. bind looks up each view in field order and
 * returns a binding only when all of them exist, and otherwise throws naming the first missing ID.
 * Most IDs come from com.zenrania.changers.psd.R, while the inputs layout and the content layout
 * use the app's R.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class CompanyEmailFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableTextView kudosEmailBackToOrganisationDetailsButton;

  @NonNull
  public final StyleableImageButton kudosEmailClose;

  @NonNull
  public final StyleableButton kudosEmailConfirmButton;

  @NonNull
  public final StyleableEditText kudosEmailInput;

  @NonNull
  public final LinearLayoutCompat kudosEmailInputsLayout;

  @NonNull
  public final FrameLayout kudosEmailLoading;

  @NonNull
  public final StyleableTextView kudosEmailMessage;

  @NonNull
  public final StyleableTextView kudosEmailOrganisationEntityHint;

  /**
   * Holds a binding rather than a view: bind finds the included root by ID and wraps it with
   * ProgressBarLayoutBinding.bind.
   */
  @NonNull
  public final ProgressBarLayoutBinding kudosEmailProgressBar;

  @NonNull
  public final StyleableTextView kudosEmailSkipButton;

  @NonNull
  public final StyleableTextView kudosEmailTitle;

  @NonNull
  public final StyleableConstraintLayout layout;

  /**
   * Private, so bind is the only source of instances, and it passes a found, non-null value for
   * every parameter.
   */
  private CompanyEmailFragmentBinding(@NonNull ScrollView rootView,
      @NonNull StyleableTextView kudosEmailBackToOrganisationDetailsButton,
      @NonNull StyleableImageButton kudosEmailClose,
      @NonNull StyleableButton kudosEmailConfirmButton, @NonNull StyleableEditText kudosEmailInput,
      @NonNull LinearLayoutCompat kudosEmailInputsLayout, @NonNull FrameLayout kudosEmailLoading,
      @NonNull StyleableTextView kudosEmailMessage,
      @NonNull StyleableTextView kudosEmailOrganisationEntityHint,
      @NonNull ProgressBarLayoutBinding kudosEmailProgressBar,
      @NonNull StyleableTextView kudosEmailSkipButton, @NonNull StyleableTextView kudosEmailTitle,
      @NonNull StyleableConstraintLayout layout) {
    this.rootView = rootView;
    this.kudosEmailBackToOrganisationDetailsButton = kudosEmailBackToOrganisationDetailsButton;
    this.kudosEmailClose = kudosEmailClose;
    this.kudosEmailConfirmButton = kudosEmailConfirmButton;
    this.kudosEmailInput = kudosEmailInput;
    this.kudosEmailInputsLayout = kudosEmailInputsLayout;
    this.kudosEmailLoading = kudosEmailLoading;
    this.kudosEmailMessage = kudosEmailMessage;
    this.kudosEmailOrganisationEntityHint = kudosEmailOrganisationEntityHint;
    this.kudosEmailProgressBar = kudosEmailProgressBar;
    this.kudosEmailSkipButton = kudosEmailSkipButton;
    this.kudosEmailTitle = kudosEmailTitle;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanyEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A non-null parent only supplies layout params for the root, and
    // addView attaches when requested. attachToParent set to true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.company_email_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyEmailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so breaking out of this block leaves it at the first ID whose
    // view was not found. Later views are then not searched at all.
    missingId: {
      id = com.zenrania.changers.psd.R.id.kudos_email_backToOrganisationDetailsButton;
      StyleableTextView kudosEmailBackToOrganisationDetailsButton = (StyleableTextView) rootView.findViewById(id);
      if (kudosEmailBackToOrganisationDetailsButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.kudos_email_close;
      StyleableImageButton kudosEmailClose = (StyleableImageButton) rootView.findViewById(id);
      if (kudosEmailClose == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.kudos_email_confirmButton;
      StyleableButton kudosEmailConfirmButton = (StyleableButton) rootView.findViewById(id);
      if (kudosEmailConfirmButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.kudos_email_input;
      StyleableEditText kudosEmailInput = (StyleableEditText) rootView.findViewById(id);
      if (kudosEmailInput == null) {
        break missingId;
      }

      // This ID, like R.id.layout further down, is read from the app R class rather than the psd
      // one.
      id = R.id.kudos_email_inputsLayout;
      LinearLayoutCompat kudosEmailInputsLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (kudosEmailInputsLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.kudos_email_loading;
      FrameLayout kudosEmailLoading = (FrameLayout) rootView.findViewById(id);
      if (kudosEmailLoading == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.kudos_email_message;
      StyleableTextView kudosEmailMessage = (StyleableTextView) rootView.findViewById(id);
      if (kudosEmailMessage == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.kudos_email_organisationEntityHint;
      StyleableTextView kudosEmailOrganisationEntityHint = (StyleableTextView) rootView.findViewById(id);
      if (kudosEmailOrganisationEntityHint == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.kudos_email_progressBar;
      // Fetched as a plain View because it is the root of an included layout. It is passed on to
      // ProgressBarLayoutBinding.bind only after the null check.
      View kudosEmailProgressBar = rootView.findViewById(id);
      if (kudosEmailProgressBar == null) {
        break missingId;
      }
      // The nested bind runs before the skip button, title and layout are checked. A failure in
      // any of those still throws below, and this binding is then discarded.
      ProgressBarLayoutBinding binding_kudosEmailProgressBar = ProgressBarLayoutBinding.bind(kudosEmailProgressBar);

      id = com.zenrania.changers.psd.R.id.kudos_email_skipButton;
      StyleableTextView kudosEmailSkipButton = (StyleableTextView) rootView.findViewById(id);
      if (kudosEmailSkipButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.kudos_email_title;
      StyleableTextView kudosEmailTitle = (StyleableTextView) rootView.findViewById(id);
      if (kudosEmailTitle == null) {
        break missingId;
      }

      id = R.id.layout;
      StyleableConstraintLayout layout = (StyleableConstraintLayout) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException after every lookup
      // has succeeded.
      return new CompanyEmailFragmentBinding((ScrollView) rootView,
          kudosEmailBackToOrganisationDetailsButton, kudosEmailClose, kudosEmailConfirmButton,
          kudosEmailInput, kudosEmailInputsLayout, kudosEmailLoading, kudosEmailMessage,
          kudosEmailOrganisationEntityHint, binding_kudosEmailProgressBar, kudosEmailSkipButton,
          kudosEmailTitle, layout);
    }
    // Example: with every earlier view present but the skip button absent, id holds
    // kudos_email_skipButton, and its package:type/entry name completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
