/*
 * Gives typed access to the three text views of the dialog_challengeinfo layout, whose root is a
 * LinearLayout. inflate builds the tree and passes it to bind, which looks up each view by id. It
 * returns an instance only when all three are present, and otherwise throws a NullPointerException
 * with the first missing id's name.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class DialogChallengeinfoBinding implements ViewBinding {
  /**
   * Root view given back by getRoot; cast from the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyleableTextView dialogChallengeinfoCurrentActivities;

  @NonNull
  public final StyleableTextView dialogChallengeinfoCurrentDuration;

  @NonNull
  public final StyleableTextView dialogChallengeinfoDescription;

  private DialogChallengeinfoBinding(@NonNull LinearLayout rootView,
      @NonNull StyleableTextView dialogChallengeinfoCurrentActivities,
      @NonNull StyleableTextView dialogChallengeinfoCurrentDuration,
      @NonNull StyleableTextView dialogChallengeinfoDescription) {
    this.rootView = rootView;
    this.dialogChallengeinfoCurrentActivities = dialogChallengeinfoCurrentActivities;
    this.dialogChallengeinfoCurrentDuration = dialogChallengeinfoCurrentDuration;
    this.dialogChallengeinfoDescription = dialogChallengeinfoDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChallengeinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChallengeinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; attaching happens by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_challengeinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChallengeinfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Id taken from com.zenrania.changers.psd.R, not the app R; a layout using an id of the
      // same name from another R class is not found here.
      id = com.zenrania.changers.psd.R.id.dialog_challengeinfo_currentActivities;
      StyleableTextView dialogChallengeinfoCurrentActivities = rootView.findViewById(id);
      if (dialogChallengeinfoCurrentActivities == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.dialog_challengeinfo_currentDuration;
      StyleableTextView dialogChallengeinfoCurrentDuration = rootView.findViewById(id);
      if (dialogChallengeinfoCurrentDuration == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.dialog_challengeinfo_description;
      StyleableTextView dialogChallengeinfoDescription = rootView.findViewById(id);
      if (dialogChallengeinfoDescription == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; if it is not a LinearLayout, this
      // throws ClassCastException rather than the missing-view exception.
      return new DialogChallengeinfoBinding((LinearLayout) rootView,
          dialogChallengeinfoCurrentActivities, dialogChallengeinfoCurrentDuration,
          dialogChallengeinfoDescription);
    }
    // Resolves the failing id, always a psd R value in this block, through the root's Resources
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
