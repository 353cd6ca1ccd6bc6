/*
 * Gives typed access to the views of the editemail_activity layout, so callers use final fields
 * instead of repeated findViewById lookups. Both inflate overloads build the tree and hand it to
 * bind. bind finds each required child of the root by id, stops at the first one it cannot find,
 * and throws with that id's resource name. Otherwise it passes every view to the private
 * constructor. The root must be a ScrollView, and the included progress layout is wrapped in its
 * own ProgressBarLayoutBinding instead of being kept as a bare view.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableLinearLayout;
import com.zenrania.changers.view.customviews.StyleableTextInputLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class EditemailActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableButton activityEditEmailCancel;

  @NonNull
  public final StyleableImageButton activityEditEmailClose;

  @NonNull
  public final StyleableLinearLayout activityEditEmailContainer;

  @NonNull
  public final StyleableEditText activityEditEmailEmail;

  @NonNull
  public final StyleableTextInputLayout activityEditEmailEmailLayout;

  @NonNull
  public final StyleableTextView activityEditEmailLabel;

  @NonNull
  public final StyleableTextView activityEditEmailMessage;

  @NonNull
  public final ProgressBar activityEditEmailProgress;

  @NonNull
  public final StyleableButton activityEditEmailSendButton;

  @NonNull
  public final StyleableTextView activityEditEmailTitle;

  @NonNull
  public final ProgressBarLayoutBinding progressBar3;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores them.
   */
  private EditemailActivityBinding(@NonNull ScrollView rootView,
      @NonNull StyleableButton activityEditEmailCancel,
      @NonNull StyleableImageButton activityEditEmailClose,
      @NonNull StyleableLinearLayout activityEditEmailContainer,
      @NonNull StyleableEditText activityEditEmailEmail,
      @NonNull StyleableTextInputLayout activityEditEmailEmailLayout,
      @NonNull StyleableTextView activityEditEmailLabel,
      @NonNull StyleableTextView activityEditEmailMessage,
      @NonNull ProgressBar activityEditEmailProgress,
      @NonNull StyleableButton activityEditEmailSendButton,
      @NonNull StyleableTextView activityEditEmailTitle,
      @NonNull ProgressBarLayoutBinding progressBar3) {
    this.rootView = rootView;
    this.activityEditEmailCancel = activityEditEmailCancel;
    this.activityEditEmailClose = activityEditEmailClose;
    this.activityEditEmailContainer = activityEditEmailContainer;
    this.activityEditEmailEmail = activityEditEmailEmail;
    this.activityEditEmailEmailLayout = activityEditEmailEmailLayout;
    this.activityEditEmailLabel = activityEditEmailLabel;
    this.activityEditEmailMessage = activityEditEmailMessage;
    this.activityEditEmailProgress = activityEditEmailProgress;
    this.activityEditEmailSendButton = activityEditEmailSendButton;
    this.activityEditEmailTitle = activityEditEmailTitle;
    this.progressBar3 = progressBar3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditemailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root is created detached, its layout_* params are
    // not resolved against a parent, and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditemailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the result is the layout's own top view and not
    // parent; parent is still passed so its LayoutParams type is used for the root.
    View root = inflater.inflate(R.layout.editemail_activity, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which therefore needs a non-null parent; the root
      // is appended as parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditemailActivityBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still names the view that was
      // absent. Example: if cancel is found but close is not, id holds
      // R.id.activity_editEmail_close when control reaches the throw.
      id = R.id.activity_editEmail_cancel;
      StyleableButton activityEditEmailCancel = rootView.findViewById(id);
      if (activityEditEmailCancel == null) {
        break missingId;
      }

      id = R.id.activity_editEmail_close;
      StyleableImageButton activityEditEmailClose = rootView.findViewById(id);
      if (activityEditEmailClose == null) {
        break missingId;
      }

      id = R.id.activity_editEmail_container;
      StyleableLinearLayout activityEditEmailContainer = rootView.findViewById(id);
      if (activityEditEmailContainer == null) {
        break missingId;
      }

      id = R.id.activity_editEmail_email;
      StyleableEditText activityEditEmailEmail = rootView.findViewById(id);
      if (activityEditEmailEmail == null) {
        break missingId;
      }

      id = R.id.activity_editEmail_emailLayout;
      StyleableTextInputLayout activityEditEmailEmailLayout = rootView.findViewById(id);
      if (activityEditEmailEmailLayout == null) {
        break missingId;
      }

      id = R.id.activity_editEmail_label;
      StyleableTextView activityEditEmailLabel = rootView.findViewById(id);
      if (activityEditEmailLabel == null) {
        break missingId;
      }

      id = R.id.activity_editEmail_message;
      StyleableTextView activityEditEmailMessage = rootView.findViewById(id);
      if (activityEditEmailMessage == null) {
        break missingId;
      }

      id = R.id.activity_editEmail_progress;
      ProgressBar activityEditEmailProgress = rootView.findViewById(id);
      if (activityEditEmailProgress == null) {
        break missingId;
      }

      id = R.id.activity_editEmail_sendButton;
      StyleableButton activityEditEmailSendButton = rootView.findViewById(id);
      if (activityEditEmailSendButton == null) {
        break missingId;
      }

      id = R.id.activity_editEmail_title;
      StyleableTextView activityEditEmailTitle = rootView.findViewById(id);
      if (activityEditEmailTitle == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      // The include is first looked up as a plain View and only then passed to the nested bind, so
      // a missing include is reported here under progressBar3.
      View progressBar3 = rootView.findViewById(id);
      if (progressBar3 == null) {
        break missingId;
      }
      ProgressBarLayoutBinding binding_progressBar3 = ProgressBarLayoutBinding.bind(progressBar3);

      // The cast assumes a ScrollView root; a root of another type throws ClassCastException
      // instead of the missing-view exception.
      return new EditemailActivityBinding((ScrollView) rootView, activityEditEmailCancel,
          activityEditEmailClose, activityEditEmailContainer, activityEditEmailEmail,
          activityEditEmailEmailLayout, activityEditEmailLabel, activityEditEmailMessage,
          activityEditEmailProgress, activityEditEmailSendButton, activityEditEmailTitle,
          binding_progressBar3);
    }
    // Reached only through a break; the numeric id becomes its resource name, so the message shows
    // a package:type/entry name and not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
