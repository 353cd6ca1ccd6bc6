/*
 * Wraps the views of the dialog_reconnectthirdparty layout in typed final fields so callers can
 * reach them without their own lookups. Both inflate overloads build the view tree and hand its
 * root to bind. bind resolves the eight child views by id, one after another, and only then calls
 * the private constructor. A lookup that returns null stops the sequence and throws an exception
 * naming that id, so a binding object exists only when every view was found.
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

/**
 * Holds only view references, all set once in the constructor; each instance refers to the single
 * tree that was passed to bind.
 */
public final class DialogReconnectthirdpartyBinding implements ViewBinding {
  /**
   * bind gets this root by casting the view passed to it, so a root of any other type fails there
   * with a ClassCastException.
   */
  @NonNull
  private final StyleableConstraintLayout rootView;

  /**
   * This class attaches no listeners to the accept and close controls; whoever shows the dialog
   * wires their behaviour through these public fields.
   */
  @NonNull
  public final StyleableButton promptReconnectThirdPartySavedAcceptButton;

  @NonNull
  public final AppCompatImageView promptReconnectThirdPartySavedChangersIcon;

  @NonNull
  public final StyleableImageButton promptReconnectThirdPartySavedCloseButton;

  @NonNull
  public final AppCompatImageView promptReconnectThirdPartySavedImage;

  @NonNull
  public final StyleableButton promptReconnectThirdPartySavedLink;

  @NonNull
  public final StyleableTextView promptReconnectThirdPartySavedMessageLine1;

  @NonNull
  public final AppCompatImageView promptReconnectThirdPartySavedThirdpartyIcon;

  @NonNull
  public final StyleableTextView promptReconnectThirdPartySavedTitle;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private DialogReconnectthirdpartyBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull StyleableButton promptReconnectThirdPartySavedAcceptButton,
      @NonNull AppCompatImageView promptReconnectThirdPartySavedChangersIcon,
      @NonNull StyleableImageButton promptReconnectThirdPartySavedCloseButton,
      @NonNull AppCompatImageView promptReconnectThirdPartySavedImage,
      @NonNull StyleableButton promptReconnectThirdPartySavedLink,
      @NonNull StyleableTextView promptReconnectThirdPartySavedMessageLine1,
      @NonNull AppCompatImageView promptReconnectThirdPartySavedThirdpartyIcon,
      @NonNull StyleableTextView promptReconnectThirdPartySavedTitle) {
    this.rootView = rootView;
    this.promptReconnectThirdPartySavedAcceptButton = promptReconnectThirdPartySavedAcceptButton;
    this.promptReconnectThirdPartySavedChangersIcon = promptReconnectThirdPartySavedChangersIcon;
    this.promptReconnectThirdPartySavedCloseButton = promptReconnectThirdPartySavedCloseButton;
    this.promptReconnectThirdPartySavedImage = promptReconnectThirdPartySavedImage;
    this.promptReconnectThirdPartySavedLink = promptReconnectThirdPartySavedLink;
    this.promptReconnectThirdPartySavedMessageLine1 = promptReconnectThirdPartySavedMessageLine1;
    this.promptReconnectThirdPartySavedThirdpartyIcon = promptReconnectThirdPartySavedThirdpartyIcon;
    this.promptReconnectThirdPartySavedTitle = promptReconnectThirdPartySavedTitle;
  }

  /**
   * Returns the root stored at construction, which ViewBinding callers use as the view to display.
   */
  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so layout attributes on the root that need a parent container to resolve are
   * not applied.
   */
  @NonNull
  public static DialogReconnectthirdpartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReconnectthirdpartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout root and not the
    // parent; attaching is done below only when requested.
    View root = inflater.inflate(R.layout.dialog_reconnectthirdparty, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReconnectthirdpartyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // In this labeled block, each failed lookup breaks out while id still holds the resource it
    // was looking for, and the code after the block turns that id into a readable name.
    missingId: {
      // Lookups run in a fixed order, so if both the accept and close buttons are missing, the
      // error names the accept button.
      id = com.zenrania.changers.psd.R.id.prompt_reconnectThirdPartySaved_acceptButton;
      StyleableButton promptReconnectThirdPartySavedAcceptButton = rootView.findViewById(id);
      if (promptReconnectThirdPartySavedAcceptButton == null) {
        break missingId;
      }

      id = R.id.prompt_reconnectThirdPartySaved_changersIcon;
      AppCompatImageView promptReconnectThirdPartySavedChangersIcon = rootView.findViewById(id);
      if (promptReconnectThirdPartySavedChangersIcon == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.prompt_reconnectThirdPartySaved_closeButton;
      StyleableImageButton promptReconnectThirdPartySavedCloseButton = rootView.findViewById(id);
      if (promptReconnectThirdPartySavedCloseButton == null) {
        break missingId;
      }

      id = R.id.prompt_reconnectThirdPartySaved_image;
      AppCompatImageView promptReconnectThirdPartySavedImage = rootView.findViewById(id);
      if (promptReconnectThirdPartySavedImage == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.prompt_reconnectThirdPartySaved_link;
      StyleableButton promptReconnectThirdPartySavedLink = rootView.findViewById(id);
      if (promptReconnectThirdPartySavedLink == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.prompt_reconnectThirdPartySaved_messageLine1;
      StyleableTextView promptReconnectThirdPartySavedMessageLine1 = rootView.findViewById(id);
      if (promptReconnectThirdPartySavedMessageLine1 == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.prompt_reconnectThirdPartySaved_thirdpartyIcon;
      AppCompatImageView promptReconnectThirdPartySavedThirdpartyIcon = rootView.findViewById(id);
      if (promptReconnectThirdPartySavedThirdpartyIcon == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.prompt_reconnectThirdPartySaved_title;
      StyleableTextView promptReconnectThirdPartySavedTitle = rootView.findViewById(id);
      if (promptReconnectThirdPartySavedTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new DialogReconnectthirdpartyBinding((StyleableConstraintLayout) rootView,
          promptReconnectThirdPartySavedAcceptButton, promptReconnectThirdPartySavedChangersIcon,
          promptReconnectThirdPartySavedCloseButton, promptReconnectThirdPartySavedImage,
          promptReconnectThirdPartySavedLink, promptReconnectThirdPartySavedMessageLine1,
          promptReconnectThirdPartySavedThirdpartyIcon, promptReconnectThirdPartySavedTitle);
    }
    // getResourceName converts the numeric id into its package:type/entry form for the message,
    // and throws its own exception if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
