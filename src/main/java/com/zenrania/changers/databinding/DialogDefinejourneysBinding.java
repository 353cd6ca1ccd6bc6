/*
 * Holds typed references to the six views of the dialog_definejourneys layout: title, message,
 * image, and accept, cancel and close controls. Both inflate methods create the view tree and then
 * hand it to bind. Callers that already have an inflated tree can call bind directly. bind looks
 * up each view by id and builds the holder only when every one is found; otherwise it throws. Five
 * of the ids come from com.zenrania.changers.psd.R and only the image id comes from the app's own
 * R, so the inflated layout must carry views under both sets of ids.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Every field is final and assigned only in the private constructor, so a holder never changes
 * which views it points to after bind returns it.
 */
public final class DialogDefinejourneysBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, exposed only through getRoot to satisfy the ViewBinding
   * contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableButton promptDefineJourneysFirstAcceptButton;

  @NonNull
  public final StyleableButton promptDefineJourneysFirstCancel;

  @NonNull
  public final StyleableImageButton promptDefineJourneysFirstCloseButton;

  @NonNull
  public final AppCompatImageView promptDefineJourneysFirstImage;

  @NonNull
  public final StyleableTextView promptDefineJourneysFirstMessage;

  @NonNull
  public final StyleableTextView promptDefineJourneysFirstTitle;

  /**
   * Private, so the only way to get an instance is bind, which has already checked that none of
   * these views is null.
   */
  private DialogDefinejourneysBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableButton promptDefineJourneysFirstAcceptButton,
      @NonNull StyleableButton promptDefineJourneysFirstCancel,
      @NonNull StyleableImageButton promptDefineJourneysFirstCloseButton,
      @NonNull AppCompatImageView promptDefineJourneysFirstImage,
      @NonNull StyleableTextView promptDefineJourneysFirstMessage,
      @NonNull StyleableTextView promptDefineJourneysFirstTitle) {
    this.rootView = rootView;
    this.promptDefineJourneysFirstAcceptButton = promptDefineJourneysFirstAcceptButton;
    this.promptDefineJourneysFirstCancel = promptDefineJourneysFirstCancel;
    this.promptDefineJourneysFirstCloseButton = promptDefineJourneysFirstCloseButton;
    this.promptDefineJourneysFirstImage = promptDefineJourneysFirstImage;
    this.promptDefineJourneysFirstMessage = promptDefineJourneysFirstMessage;
    this.promptDefineJourneysFirstTitle = promptDefineJourneysFirstTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the root in XML are not resolved
   * against any container until the caller attaches it somewhere.
   */
  @NonNull
  public static DialogDefinejourneysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefinejourneysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, because attaching inside inflate would return
    // the parent instead of the layout's own root, and bind needs the root; the parent is still
    // used to build layout parameters.
    View root = inflater.inflate(R.layout.dialog_definejourneys, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefinejourneysBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching. A break therefore leaves id naming the first
    // view that could not be found, and the code after the block reports it. For example, if only
    // the close button is absent, the accept and cancel lookups succeed, id is set to the
    // closeButton id, and the exception names that id.
    missingId: {
      id = com.zenrania.changers.psd.R.id.prompt_defineJourneysFirst_acceptButton;
      StyleableButton promptDefineJourneysFirstAcceptButton = rootView.findViewById(id);
      if (promptDefineJourneysFirstAcceptButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.prompt_defineJourneysFirst_cancel;
      StyleableButton promptDefineJourneysFirstCancel = rootView.findViewById(id);
      if (promptDefineJourneysFirstCancel == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.prompt_defineJourneysFirst_closeButton;
      StyleableImageButton promptDefineJourneysFirstCloseButton = rootView.findViewById(id);
      if (promptDefineJourneysFirstCloseButton == null) {
        break missingId;
      }

      id = R.id.prompt_defineJourneysFirst_image;
      AppCompatImageView promptDefineJourneysFirstImage = rootView.findViewById(id);
      if (promptDefineJourneysFirstImage == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.prompt_defineJourneysFirst_message;
      StyleableTextView promptDefineJourneysFirstMessage = rootView.findViewById(id);
      if (promptDefineJourneysFirstMessage == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.prompt_defineJourneysFirst_title;
      StyleableTextView promptDefineJourneysFirstTitle = rootView.findViewById(id);
      if (promptDefineJourneysFirstTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null; the cast throws ClassCastException
      // if the root view is not a ConstraintLayout.
      return new DialogDefinejourneysBinding((ConstraintLayout) rootView,
          promptDefineJourneysFirstAcceptButton, promptDefineJourneysFirstCancel,
          promptDefineJourneysFirstCloseButton, promptDefineJourneysFirstImage,
          promptDefineJourneysFirstMessage, promptDefineJourneysFirstTitle);
    }
    // getResourceName turns the integer id into its package:type/name form, so the message names
    // the missing layout element rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
