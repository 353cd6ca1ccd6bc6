/*
 * Binds a team member row: an AvatarView and a StyleableTextView for the user name under a
 * ConstraintLayout root. inflate creates the row detached and adds it to the parent only when
 * asked. bind checks the avatar, then the username, and throws with the name of the first absent
 * ID.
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
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.shared.AvatarView;

@SuppressWarnings("NullableProblems")
public final class TeamMemberItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final StyleableTextView username;

  private TeamMemberItemBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
      @NonNull StyleableTextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout params shape the row even when attachToParent is false.
    View root = inflater.inflate(R.layout.team_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamMemberItemBinding bind(@NonNull View rootView) {
    // Returns the binding once every required view is found; otherwise reports the first missing ID.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = rootView.findViewById(id);
      // If the avatar is missing, username is never looked up and the error names avatar.
      if (avatar == null) {
        break missingId;
      }

      id = R.id.username;
      StyleableTextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a ConstraintLayout for this cast.
      return new TeamMemberItemBinding((ConstraintLayout) rootView, avatar, username);
    }
    // id holds R.id.avatar or R.id.username, depending on which lookup left the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
