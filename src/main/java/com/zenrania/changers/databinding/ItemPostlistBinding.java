/*
 * Binds the item_postlist layout, a ConstraintLayout holding the username, avatar, date-and-teams
 * text, post text, read-more text, like and comment counts with their icon buttons, a more button
 * and a ViewStub for the post contents. bind resolves the eleven children in a fixed order,
 * leaving id on the one being looked up so that a missing child can be named in the thrown
 * message. Only when all eleven are found does it cast the root and build the binding.
 * ItemPostlistCardBinding also uses this binding, calling bind on a nested child view rather than
 * on an inflated root.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.shared.AvatarView;

public final class ItemPostlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableTextView itemPostlistComments;

  @NonNull
  public final StyleableImageButton itemPostlistCommentsIcon;

  /**
   * Refers to the stub itself, not to what it inflates; the content view is the return value of
   * the stub's inflate(). A stub can be inflated only once, and after that it is no longer in the
   * hierarchy.
   */
  @NonNull
  public final ViewStub itemPostlistContents;

  @NonNull
  public final StyleableTextView itemPostlistDateAndTeams;

  @NonNull
  public final StyleableTextView itemPostlistLikes;

  @NonNull
  public final StyleableImageButton itemPostlistLikesIcon;

  @NonNull
  public final StyleableImageButton itemPostlistMore;

  @NonNull
  public final StyleableTextView itemPostlistPostText;

  @NonNull
  public final StyleableTextView itemPostlistReadMore;

  @NonNull
  public final StyleableTextView itemPostlistUsername;

  @NonNull
  public final AvatarView itemPostlistUserpicture;

  /**
   * Private; instances come only from bind, which passes eleven views, each already checked to be
   * non-null, in the order of these parameters.
   */
  private ItemPostlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableTextView itemPostlistComments,
      @NonNull StyleableImageButton itemPostlistCommentsIcon, @NonNull ViewStub itemPostlistContents,
      @NonNull StyleableTextView itemPostlistDateAndTeams,
      @NonNull StyleableTextView itemPostlistLikes,
      @NonNull StyleableImageButton itemPostlistLikesIcon,
      @NonNull StyleableImageButton itemPostlistMore,
      @NonNull StyleableTextView itemPostlistPostText,
      @NonNull StyleableTextView itemPostlistReadMore,
      @NonNull StyleableTextView itemPostlistUsername,
      @NonNull AvatarView itemPostlistUserpicture) {
    this.rootView = rootView;
    this.itemPostlistComments = itemPostlistComments;
    this.itemPostlistCommentsIcon = itemPostlistCommentsIcon;
    this.itemPostlistContents = itemPostlistContents;
    this.itemPostlistDateAndTeams = itemPostlistDateAndTeams;
    this.itemPostlistLikes = itemPostlistLikes;
    this.itemPostlistLikesIcon = itemPostlistLikesIcon;
    this.itemPostlistMore = itemPostlistMore;
    this.itemPostlistPostText = itemPostlistPostText;
    this.itemPostlistReadMore = itemPostlistReadMore;
    this.itemPostlistUsername = itemPostlistUsername;
    this.itemPostlistUserpicture = itemPostlistUserpicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container; ItemPostlistCardBinding
    // does not use this path, since it reaches the nested layout through bind.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_postlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostlistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_postlist_comments;
      StyleableTextView itemPostlistComments = rootView.findViewById(id);
      if (itemPostlistComments == null) {
        break missingId;
      }

      id = R.id.item_postlist_commentsIcon;
      StyleableImageButton itemPostlistCommentsIcon = rootView.findViewById(id);
      if (itemPostlistCommentsIcon == null) {
        break missingId;
      }

      id = R.id.item_postlist_contents;
      // Calling bind on a root whose stub was already inflated fails here. The stub has left the
      // tree, so the lookup finds nothing, or it finds the inflated view under the same id and
      // fails the ViewStub cast.
      ViewStub itemPostlistContents = rootView.findViewById(id);
      if (itemPostlistContents == null) {
        break missingId;
      }

      id = R.id.item_postlist_dateAndTeams;
      StyleableTextView itemPostlistDateAndTeams = rootView.findViewById(id);
      if (itemPostlistDateAndTeams == null) {
        break missingId;
      }

      id = R.id.item_postlist_likes;
      StyleableTextView itemPostlistLikes = rootView.findViewById(id);
      if (itemPostlistLikes == null) {
        break missingId;
      }

      id = R.id.item_postlist_likesIcon;
      StyleableImageButton itemPostlistLikesIcon = rootView.findViewById(id);
      if (itemPostlistLikesIcon == null) {
        break missingId;
      }

      id = R.id.item_postlist_more;
      StyleableImageButton itemPostlistMore = rootView.findViewById(id);
      if (itemPostlistMore == null) {
        break missingId;
      }

      // This id comes from the com.zenrania.changers.psd R class, not the app's R. It must
      // still match the id used in the layout, or the lookup fails.
      id = com.zenrania.changers.psd.R.id.item_postlist_postText;
      StyleableTextView itemPostlistPostText = rootView.findViewById(id);
      if (itemPostlistPostText == null) {
        break missingId;
      }

      id = R.id.item_postlist_readMore;
      StyleableTextView itemPostlistReadMore = rootView.findViewById(id);
      if (itemPostlistReadMore == null) {
        break missingId;
      }

      id = R.id.item_postlist_username;
      StyleableTextView itemPostlistUsername = rootView.findViewById(id);
      if (itemPostlistUsername == null) {
        break missingId;
      }

      id = R.id.item_postlist_userpicture;
      AvatarView itemPostlistUserpicture = rootView.findViewById(id);
      if (itemPostlistUserpicture == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here; inside ItemPostlistCardBinding,
      // that root is the nested view found by fragment_postdetails_postLayout, so that view must
      // be a ConstraintLayout.
      return new ItemPostlistBinding((ConstraintLayout) rootView, itemPostlistComments,
          itemPostlistCommentsIcon, itemPostlistContents, itemPostlistDateAndTeams,
          itemPostlistLikes, itemPostlistLikesIcon, itemPostlistMore, itemPostlistPostText,
          itemPostlistReadMore, itemPostlistUsername, itemPostlistUserpicture);
    }
    // If the post text was the missing child, id here holds the psd R value, and that id's name is
    // the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
