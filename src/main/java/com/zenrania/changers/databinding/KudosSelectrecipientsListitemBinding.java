/*
 * Binds one row of the recipient list, with its avatar, checkbox, email and name views plus a
 * plain View with its own ID. inflate reads the row layout and passes the root to bind, which
 * finds the five children by ID. bind throws if any child is missing, so the fields of a returned
 * instance are never null.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableCheckBox;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.shared.AvatarView;

public final class KudosSelectrecipientsListitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView kudosSelectrecipientslistitemAvatar;

  @NonNull
  public final StyleableCheckBox kudosSelectrecipientslistitemCheckbox;

  @NonNull
  public final StyleableTextView kudosSelectrecipientslistitemEmail;

  @NonNull
  public final StyleableTextView kudosSelectrecipientslistitemName;

  @NonNull
  public final View kudosSelectrecipientslistitemVerticalcenter;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private KudosSelectrecipientsListitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView kudosSelectrecipientslistitemAvatar,
      @NonNull StyleableCheckBox kudosSelectrecipientslistitemCheckbox,
      @NonNull StyleableTextView kudosSelectrecipientslistitemEmail,
      @NonNull StyleableTextView kudosSelectrecipientslistitemName,
      @NonNull View kudosSelectrecipientslistitemVerticalcenter) {
    this.rootView = rootView;
    this.kudosSelectrecipientslistitemAvatar = kudosSelectrecipientslistitemAvatar;
    this.kudosSelectrecipientslistitemCheckbox = kudosSelectrecipientslistitemCheckbox;
    this.kudosSelectrecipientslistitemEmail = kudosSelectrecipientslistitemEmail;
    this.kudosSelectrecipientslistitemName = kudosSelectrecipientslistitemName;
    this.kudosSelectrecipientslistitemVerticalcenter = kudosSelectrecipientslistitemVerticalcenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KudosSelectrecipientsListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params can be built from a container, and the caller must attach
    // the row itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KudosSelectrecipientsListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the row root, not parent. The explicit
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.kudos_selectrecipients_listitem, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KudosSelectrecipientsListitemBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block. The code after it runs only in that case and
    // reports the last ID stored in id.
    missingId: {
      id = R.id.kudos_selectrecipientslistitem_avatar;
      // The cast fails with ClassCastException if the view with this ID is not an AvatarView.
      AvatarView kudosSelectrecipientslistitemAvatar = (AvatarView) rootView.findViewById(id);
      if (kudosSelectrecipientslistitemAvatar == null) {
        break missingId;
      }

      id = R.id.kudos_selectrecipientslistitem_checkbox;
      StyleableCheckBox kudosSelectrecipientslistitemCheckbox = (StyleableCheckBox) rootView.findViewById(id);
      if (kudosSelectrecipientslistitemCheckbox == null) {
        break missingId;
      }

      id = R.id.kudos_selectrecipientslistitem_email;
      StyleableTextView kudosSelectrecipientslistitemEmail = (StyleableTextView) rootView.findViewById(id);
      if (kudosSelectrecipientslistitemEmail == null) {
        break missingId;
      }

      id = R.id.kudos_selectrecipientslistitem_name;
      StyleableTextView kudosSelectrecipientslistitemName = (StyleableTextView) rootView.findViewById(id);
      if (kudosSelectrecipientslistitemName == null) {
        break missingId;
      }

      id = R.id.kudos_selectrecipientslistitem_verticalcenter;
      // There is no cast, so any View type is accepted here. Only a missing ID fails.
      View kudosSelectrecipientslistitemVerticalcenter = rootView.findViewById(id);
      if (kudosSelectrecipientslistitemVerticalcenter == null) {
        break missingId;
      }

      // The row root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // children were found.
      return new KudosSelectrecipientsListitemBinding((ConstraintLayout) rootView,
          kudosSelectrecipientslistitemAvatar, kudosSelectrecipientslistitemCheckbox,
          kudosSelectrecipientslistitemEmail, kudosSelectrecipientslistitemName,
          kudosSelectrecipientslistitemVerticalcenter);
    }
    // The resource name replaces the bare integer ID in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
