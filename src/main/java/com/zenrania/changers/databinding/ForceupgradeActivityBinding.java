/*
 * Binds the forceupgrade_activity layout, whose root is a StyleableLinearLayout holding a button,
 * a title and one message text view. All three ids come from com.zenrania.changers.psd.R while the
 * layout comes from this module's R, so the layout must carry ids equal to those values. inflate
 * produces a detached tree and delegates to bind. bind checks the button, then the message, then
 * the title, and throws naming the first one that is absent.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableLinearLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class ForceupgradeActivityBinding implements ViewBinding {
  @NonNull
  private final StyleableLinearLayout rootView;

  @NonNull
  public final StyleableButton activityForceUpgradeButton;

  @NonNull
  public final StyleableTextView activityForceUpgradeMessage1;

  @NonNull
  public final StyleableTextView activityForceUpgradeTitle;

  private ForceupgradeActivityBinding(@NonNull StyleableLinearLayout rootView,
      @NonNull StyleableButton activityForceUpgradeButton,
      @NonNull StyleableTextView activityForceUpgradeMessage1,
      @NonNull StyleableTextView activityForceUpgradeTitle) {
    this.rootView = rootView;
    this.activityForceUpgradeButton = activityForceUpgradeButton;
    this.activityForceUpgradeMessage1 = activityForceUpgradeMessage1;
    this.activityForceUpgradeTitle = activityForceUpgradeTitle;
  }

  @Override
  @NonNull
  public StyleableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForceupgradeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForceupgradeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the result is the layout's root; parent, if given, only sets the
    // LayoutParams type.
    View root = inflater.inflate(R.layout.forceupgrade_activity, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForceupgradeActivityBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if the button is found but message1 is not, id holds
      // com.zenrania.changers.psd.R.id.activity_forceUpgrade_message1 at the break, and the title
      // is never looked up.
      id = com.zenrania.changers.psd.R.id.activity_forceUpgrade_button;
      StyleableButton activityForceUpgradeButton = rootView.findViewById(id);
      if (activityForceUpgradeButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.activity_forceUpgrade_message1;
      StyleableTextView activityForceUpgradeMessage1 = rootView.findViewById(id);
      if (activityForceUpgradeMessage1 == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.activity_forceUpgrade_title;
      StyleableTextView activityForceUpgradeTitle = rootView.findViewById(id);
      if (activityForceUpgradeTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a StyleableLinearLayout.
      return new ForceupgradeActivityBinding((StyleableLinearLayout) rootView,
          activityForceUpgradeButton, activityForceUpgradeMessage1, activityForceUpgradeTitle);
    }
    // Reached only through a break; the message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
