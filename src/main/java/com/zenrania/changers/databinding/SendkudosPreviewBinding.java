/*
 * Binds the sendkudos_preview layout to its ConstraintLayout root and four child views: an avatar,
 * two text views and an image view. inflate builds the view tree and hands it to bind, or bind can
 * be called on a tree inflated elsewhere. bind looks the four up in a fixed order and throws with
 * the resource name of the first one missing, so every returned binding has all four set. The
 * fields are final, so they keep referring to the same views.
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
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.shared.AvatarView;

public final class SendkudosPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView kudosPickthemeAvatar;

  @NonNull
  public final StyleableTextView kudosPickthemeMessage;

  @NonNull
  public final AppCompatImageView kudosPickthemePreviewImage;

  @NonNull
  public final StyleableTextView kudosPickthemeUser;

  /**
   * Private; bind calls it only after all four lookups returned a view, so it does no null checks.
   */
  private SendkudosPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView kudosPickthemeAvatar,
      @NonNull StyleableTextView kudosPickthemeMessage,
      @NonNull AppCompatImageView kudosPickthemePreviewImage,
      @NonNull StyleableTextView kudosPickthemeUser) {
    this.rootView = rootView;
    this.kudosPickthemeAvatar = kudosPickthemeAvatar;
    this.kudosPickthemeMessage = kudosPickthemeMessage;
    this.kudosPickthemePreviewImage = kudosPickthemePreviewImage;
    this.kudosPickthemeUser = kudosPickthemeUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendkudosPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendkudosPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns this layout's root; attaching, when
    // requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.sendkudos_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendkudosPreviewBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the throw can read the ID of the lookup that failed.
    int id;
    missingId: {
      // Lookups run avatar, message, preview image, user; if the message and the user were both
      // absent, id would hold kudos_picktheme_message at the break and only that name would
      // appear.
      id = R.id.kudos_picktheme_avatar;
      AvatarView kudosPickthemeAvatar = rootView.findViewById(id);
      if (kudosPickthemeAvatar == null) {
        break missingId;
      }

      id = R.id.kudos_picktheme_message;
      StyleableTextView kudosPickthemeMessage = rootView.findViewById(id);
      if (kudosPickthemeMessage == null) {
        break missingId;
      }

      id = R.id.kudos_picktheme_previewImage;
      AppCompatImageView kudosPickthemePreviewImage = rootView.findViewById(id);
      if (kudosPickthemePreviewImage == null) {
        break missingId;
      }

      id = R.id.kudos_picktheme_user;
      StyleableTextView kudosPickthemeUser = rootView.findViewById(id);
      if (kudosPickthemeUser == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new SendkudosPreviewBinding((ConstraintLayout) rootView, kudosPickthemeAvatar,
          kudosPickthemeMessage, kudosPickthemePreviewImage, kudosPickthemeUser);
    }
    // Resolves the failed ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
