/*
 * Gives typed access to the seven child views of the manual-entry-saved dialog layout: an accept
 * button, a close button, an image, a link, two message lines and a title. Both inflate methods
 * end in bind, and a caller can also pass an already inflated root straight to bind. bind builds
 * the binding only after every lookup has returned a view, so every public field of an instance is
 * non-null. Otherwise bind throws, naming the first id it could not find.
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
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class ManualentrysavedDialogBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. The cast in bind requires the layout's top element to
   * be a StyleableConstraintLayout.
   */
  @NonNull
  private final StyleableConstraintLayout rootView;

  @NonNull
  public final StyleableButton promptManualEntrySavedAcceptButton;

  @NonNull
  public final StyleableImageButton promptManualEntrySavedCloseButton;

  @NonNull
  public final AppCompatImageView promptManualEntrySavedImage;

  @NonNull
  public final StyleableTextView promptManualEntrySavedLink;

  @NonNull
  public final StyleableTextView promptManualEntrySavedMessageLine1;

  @NonNull
  public final StyleableTextView promptManualEntrySavedMessageLine2;

  @NonNull
  public final StyleableTextView promptManualEntrySavedTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ManualentrysavedDialogBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull StyleableButton promptManualEntrySavedAcceptButton,
      @NonNull StyleableImageButton promptManualEntrySavedCloseButton,
      @NonNull AppCompatImageView promptManualEntrySavedImage,
      @NonNull StyleableTextView promptManualEntrySavedLink,
      @NonNull StyleableTextView promptManualEntrySavedMessageLine1,
      @NonNull StyleableTextView promptManualEntrySavedMessageLine2,
      @NonNull StyleableTextView promptManualEntrySavedTitle) {
    this.rootView = rootView;
    this.promptManualEntrySavedAcceptButton = promptManualEntrySavedAcceptButton;
    this.promptManualEntrySavedCloseButton = promptManualEntrySavedCloseButton;
    this.promptManualEntrySavedImage = promptManualEntrySavedImage;
    this.promptManualEntrySavedLink = promptManualEntrySavedLink;
    this.promptManualEntrySavedMessageLine1 = promptManualEntrySavedMessageLine1;
    this.promptManualEntrySavedMessageLine2 = promptManualEntrySavedMessageLine2;
    this.promptManualEntrySavedTitle = promptManualEntrySavedTitle;
  }

  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualentrysavedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualentrysavedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to addView below, so attachToParent set to true with a null parent ends in a
    // NullPointerException.
    View root = inflater.inflate(R.layout.manualentrysaved_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualentrysavedDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // A successful pass returns from inside the block. Reaching the code after it means a break
    // fired while id still held the id of the failed lookup.
    missingId: {
      id = R.id.prompt_manualEntrySaved_acceptButton;
      StyleableButton promptManualEntrySavedAcceptButton = rootView.findViewById(id);
      if (promptManualEntrySavedAcceptButton == null) {
        break missingId;
      }

      id = R.id.prompt_manualEntrySaved_closeButton;
      StyleableImageButton promptManualEntrySavedCloseButton = rootView.findViewById(id);
      if (promptManualEntrySavedCloseButton == null) {
        break missingId;
      }

      id = R.id.prompt_manualEntrySaved_image;
      AppCompatImageView promptManualEntrySavedImage = rootView.findViewById(id);
      if (promptManualEntrySavedImage == null) {
        break missingId;
      }

      id = R.id.prompt_manualEntrySaved_link;
      StyleableTextView promptManualEntrySavedLink = rootView.findViewById(id);
      if (promptManualEntrySavedLink == null) {
        break missingId;
      }

      id = R.id.prompt_manualEntrySaved_messageLine1;
      StyleableTextView promptManualEntrySavedMessageLine1 = rootView.findViewById(id);
      if (promptManualEntrySavedMessageLine1 == null) {
        break missingId;
      }

      id = R.id.prompt_manualEntrySaved_messageLine2;
      StyleableTextView promptManualEntrySavedMessageLine2 = rootView.findViewById(id);
      if (promptManualEntrySavedMessageLine2 == null) {
        break missingId;
      }

      id = R.id.prompt_manualEntrySaved_title;
      StyleableTextView promptManualEntrySavedTitle = rootView.findViewById(id);
      if (promptManualEntrySavedTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up. If the root is not a StyleableConstraintLayout, a
      // ClassCastException is raised here, after all seven lookups have passed.
      return new ManualentrysavedDialogBinding((StyleableConstraintLayout) rootView,
          promptManualEntrySavedAcceptButton, promptManualEntrySavedCloseButton,
          promptManualEntrySavedImage, promptManualEntrySavedLink,
          promptManualEntrySavedMessageLine1, promptManualEntrySavedMessageLine2,
          promptManualEntrySavedTitle);
    }
    // For example, if only the link view is absent, the first three lookups pass, id is left at
    // R.id.prompt_manualEntrySaved_link, and the message ends with that entry in the
    // package:id/name form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
