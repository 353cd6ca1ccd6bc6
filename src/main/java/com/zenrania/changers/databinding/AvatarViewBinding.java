/*
 * Binds the avatar_view layout, a StyleableFrameLayout holding a background image and a text view.
 * inflate creates the tree unattached and passes it to bind. bind finds both children by id,
 * stopping at the first missing one and throwing with its resource name.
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
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class AvatarViewBinding implements ViewBinding {
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final AppCompatImageView avatarBackground;

  @NonNull
  public final StyleableTextView avatarText;

  private AvatarViewBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull AppCompatImageView avatarBackground, @NonNull StyleableTextView avatarText) {
    this.rootView = rootView;
    this.avatarBackground = avatarBackground;
    this.avatarText = avatarText;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params, but attaching is left to the addView below, so bind always
    // receives this layout's root.
    View root = inflater.inflate(R.layout.avatar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarViewBinding bind(@NonNull View rootView) {
    // The first view that cannot be found is reported by its resource name.
    int id;
    // A break out of this block keeps in id the view that was not found; the block never falls
    // through, because it ends with a return.
    missingId: {
      id = R.id.avatar_background;
      AppCompatImageView avatarBackground = rootView.findViewById(id);
      if (avatarBackground == null) {
        break missingId;
      }

      id = R.id.avatar_text;
      StyleableTextView avatarText = rootView.findViewById(id);
      if (avatarText == null) {
        break missingId;
      }

      // Both lookups succeeded; the root cast requires a StyleableFrameLayout.
      return new AvatarViewBinding((StyleableFrameLayout) rootView, avatarBackground, avatarText);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
