/*
 * Wraps the item_notificationlist layout, a ConstraintLayout holding a divider, an arrow button,
 * an avatar, body, date and title texts and two images, as typed final fields. bind checks the
 * eight children one after another in a fixed order. The first lookup that returns null ends the
 * checks and is reported by resource name. On success, bind casts the root and passes all eight
 * views to the private constructor. Each inflate overload only inflates item_notificationlist and
 * hands the root to bind, so bind is the one place where the layout's contents are checked.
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
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableView;
import com.zenrania.changers.view.shared.AvatarView;

public final class ItemNotificationlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the bare id R.id.divider rather than a prefixed id.
   */
  @NonNull
  public final StyleableView divider;

  @NonNull
  public final StyleableImageButton itemNotificationlistArrow;

  @NonNull
  public final AvatarView itemNotificationlistAvatar;

  @NonNull
  public final StyleableTextView itemNotificationlistBody;

  @NonNull
  public final StyleableTextView itemNotificationlistDate;

  /**
   * Icon and image share the type AppCompatImageView and are told apart only by their ids,
   * item_notificationlist_icon and item_notificationlist_image.
   */
  @NonNull
  public final AppCompatImageView itemNotificationlistIcon;

  @NonNull
  public final AppCompatImageView itemNotificationlistImage;

  @NonNull
  public final StyleableTextView itemNotificationlistTitle;

  /**
   * The parameter order must match the argument order in bind's return. The three
   * StyleableTextViews and the two AppCompatImageViews have the same types, so they would be
   * swapped without a compile error if the two orders drifted apart.
   */
  private ItemNotificationlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableView divider, @NonNull StyleableImageButton itemNotificationlistArrow,
      @NonNull AvatarView itemNotificationlistAvatar,
      @NonNull StyleableTextView itemNotificationlistBody,
      @NonNull StyleableTextView itemNotificationlistDate,
      @NonNull AppCompatImageView itemNotificationlistIcon,
      @NonNull AppCompatImageView itemNotificationlistImage,
      @NonNull StyleableTextView itemNotificationlistTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.itemNotificationlistArrow = itemNotificationlistArrow;
    this.itemNotificationlistAvatar = itemNotificationlistAvatar;
    this.itemNotificationlistBody = itemNotificationlistBody;
    this.itemNotificationlistDate = itemNotificationlistDate;
    this.itemNotificationlistIcon = itemNotificationlistIcon;
    this.itemNotificationlistImage = itemNotificationlistImage;
    this.itemNotificationlistTitle = itemNotificationlistTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notificationlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationlistBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider, arrow, avatar, body, date, icon, image, title; if both the avatar and
    // the date are absent, the checks stop at the avatar and only its id is reported.
    missingId: {
      id = R.id.divider;
      StyleableView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_notificationlist_arrow;
      StyleableImageButton itemNotificationlistArrow = rootView.findViewById(id);
      if (itemNotificationlistArrow == null) {
        break missingId;
      }

      id = R.id.item_notificationlist_avatar;
      AvatarView itemNotificationlistAvatar = rootView.findViewById(id);
      if (itemNotificationlistAvatar == null) {
        break missingId;
      }

      id = R.id.item_notificationlist_body;
      StyleableTextView itemNotificationlistBody = rootView.findViewById(id);
      if (itemNotificationlistBody == null) {
        break missingId;
      }

      id = R.id.item_notificationlist_date;
      StyleableTextView itemNotificationlistDate = rootView.findViewById(id);
      if (itemNotificationlistDate == null) {
        break missingId;
      }

      id = R.id.item_notificationlist_icon;
      AppCompatImageView itemNotificationlistIcon = rootView.findViewById(id);
      if (itemNotificationlistIcon == null) {
        break missingId;
      }

      id = R.id.item_notificationlist_image;
      AppCompatImageView itemNotificationlistImage = rootView.findViewById(id);
      if (itemNotificationlistImage == null) {
        break missingId;
      }

      id = R.id.item_notificationlist_title;
      StyleableTextView itemNotificationlistTitle = rootView.findViewById(id);
      if (itemNotificationlistTitle == null) {
        break missingId;
      }

      return new ItemNotificationlistBinding((ConstraintLayout) rootView, divider,
          itemNotificationlistArrow, itemNotificationlistAvatar, itemNotificationlistBody,
          itemNotificationlistDate, itemNotificationlistIcon, itemNotificationlistImage,
          itemNotificationlistTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
