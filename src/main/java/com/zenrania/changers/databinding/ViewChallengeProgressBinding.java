/*
 * Inflates a challenge progress widget: a FrameLayout root holding a bar view, an icon and a text
 * view. bind fills the fields in the order bar, icon, root, text, and throws naming the first id
 * whose lookup returns null. The root needs no lookup and is exposed as
 * viewChallengeProgressLayout as well as through getRoot().
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class ViewChallengeProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so a view of any class under this id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View viewChallengeProgressBar;

  @NonNull
  public final AppCompatImageView viewChallengeProgressIcon;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final FrameLayout viewChallengeProgressLayout;

  @NonNull
  public final StyleableTextView viewChallengeProgressText;

  private ViewChallengeProgressBinding(@NonNull FrameLayout rootView,
      @NonNull View viewChallengeProgressBar,
      @NonNull AppCompatImageView viewChallengeProgressIcon,
      @NonNull FrameLayout viewChallengeProgressLayout,
      @NonNull StyleableTextView viewChallengeProgressText) {
    this.rootView = rootView;
    this.viewChallengeProgressBar = viewChallengeProgressBar;
    this.viewChallengeProgressIcon = viewChallengeProgressIcon;
    this.viewChallengeProgressLayout = viewChallengeProgressLayout;
    this.viewChallengeProgressText = viewChallengeProgressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChallengeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChallengeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_challenge_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChallengeProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_challenge_progress_bar;
      View viewChallengeProgressBar = rootView.findViewById(id);
      if (viewChallengeProgressBar == null) {
        break missingId;
      }

      id = R.id.view_challenge_progress_icon;
      AppCompatImageView viewChallengeProgressIcon = rootView.findViewById(id);
      if (viewChallengeProgressIcon == null) {
        break missingId;
      }

      // The root is cast between lookups, so a root that is not a FrameLayout throws
      // ClassCastException even when the bar and icon were found.
      FrameLayout viewChallengeProgressLayout = (FrameLayout) rootView;

      // The text view is checked last. If both the text and an earlier view are missing, the
      // message names the earlier one, because the first null ends the block.
      id = R.id.view_challenge_progress_text;
      StyleableTextView viewChallengeProgressText = rootView.findViewById(id);
      if (viewChallengeProgressText == null) {
        break missingId;
      }

      return new ViewChallengeProgressBinding((FrameLayout) rootView, viewChallengeProgressBar,
          viewChallengeProgressIcon, viewChallengeProgressLayout, viewChallengeProgressText);
    }
    // Builds the message from the resource name of id; for example, a missing icon gives a message
    // ending in the full name of view_challenge_progress_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
