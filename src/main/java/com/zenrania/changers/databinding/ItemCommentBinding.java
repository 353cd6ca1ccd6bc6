/*
 * Binds the item_comment layout, rooted at a ConstraintLayout, to typed fields for each of its ten
 * required children, one of which is a ViewStub. The inflate overloads build the tree and defer to
 * bind. bind checks the ids one after another and either builds the holder or throws, naming the
 * first id it could not find. Because bind runs once, right after inflation, the fields reflect
 * the tree as inflated, before any stub has been expanded.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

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

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableTextView itemCommentDate;

  @NonNull
  public final StyleableView itemCommentDivider;

  @NonNull
  public final StyleableImageButton itemCommentLikeIcon;

  @NonNull
  public final StyleableTextView itemCommentLikes;

  @NonNull
  public final AppCompatImageView itemCommentMore;

  /**
   * Refers to the stub object itself; ViewStub.inflate removes the stub from the tree and puts the
   * inflated view in its place. That new view is not reachable through this field, so code that
   * expands the stub has to keep the view that inflate returns.
   */
  @NonNull
  public final ViewStub itemCommentPreview;

  @NonNull
  public final FrameLayout itemCommentPreviewLayout;

  @NonNull
  public final StyleableTextView itemCommentText;

  @NonNull
  public final StyleableTextView itemCommentUsername;

  @NonNull
  public final AvatarView itemCommentUserpicture;

  /**
   * Private so that instances come only from bind, where all ten views have already been checked
   * for null.
   */
  private ItemCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableTextView itemCommentDate, @NonNull StyleableView itemCommentDivider,
      @NonNull StyleableImageButton itemCommentLikeIcon,
      @NonNull StyleableTextView itemCommentLikes, @NonNull AppCompatImageView itemCommentMore,
      @NonNull ViewStub itemCommentPreview, @NonNull FrameLayout itemCommentPreviewLayout,
      @NonNull StyleableTextView itemCommentText, @NonNull StyleableTextView itemCommentUsername,
      @NonNull AvatarView itemCommentUserpicture) {
    this.rootView = rootView;
    this.itemCommentDate = itemCommentDate;
    this.itemCommentDivider = itemCommentDivider;
    this.itemCommentLikeIcon = itemCommentLikeIcon;
    this.itemCommentLikes = itemCommentLikes;
    this.itemCommentMore = itemCommentMore;
    this.itemCommentPreview = itemCommentPreview;
    this.itemCommentPreviewLayout = itemCommentPreviewLayout;
    this.itemCommentText = itemCommentText;
    this.itemCommentUsername = itemCommentUsername;
    this.itemCommentUserpicture = itemCommentUserpicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent; the result is detached and the root's XML layout params are
   * not applied.
   */
  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflation rather than passed to the inflater, so
    // root is always the ConstraintLayout from the layout and never the parent group.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the whole subtree under rootView. If the preview stub has already been inflated
   * in that tree, the item_comment_preview lookup can come back null and the call throws, unless
   * the inflated view happens to carry that id.
   */
  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    int id;
    // The block ends either in the return or in a break; a break leaves id pointing at the failed
    // lookup, so the code after the block can name it.
    missingId: {
      id = R.id.item_comment_date;
      StyleableTextView itemCommentDate = rootView.findViewById(id);
      if (itemCommentDate == null) {
        break missingId;
      }

      id = R.id.item_comment_divider;
      StyleableView itemCommentDivider = rootView.findViewById(id);
      if (itemCommentDivider == null) {
        break missingId;
      }

      id = R.id.item_comment_likeIcon;
      StyleableImageButton itemCommentLikeIcon = rootView.findViewById(id);
      if (itemCommentLikeIcon == null) {
        break missingId;
      }

      id = R.id.item_comment_likes;
      StyleableTextView itemCommentLikes = rootView.findViewById(id);
      if (itemCommentLikes == null) {
        break missingId;
      }

      id = R.id.item_comment_more;
      AppCompatImageView itemCommentMore = rootView.findViewById(id);
      if (itemCommentMore == null) {
        break missingId;
      }

      id = R.id.item_comment_preview;
      ViewStub itemCommentPreview = rootView.findViewById(id);
      if (itemCommentPreview == null) {
        break missingId;
      }

      id = R.id.item_comment_preview_layout;
      FrameLayout itemCommentPreviewLayout = rootView.findViewById(id);
      if (itemCommentPreviewLayout == null) {
        break missingId;
      }

      id = R.id.item_comment_text;
      StyleableTextView itemCommentText = rootView.findViewById(id);
      if (itemCommentText == null) {
        break missingId;
      }

      id = R.id.item_comment_username;
      StyleableTextView itemCommentUsername = rootView.findViewById(id);
      if (itemCommentUsername == null) {
        break missingId;
      }

      id = R.id.item_comment_userpicture;
      AvatarView itemCommentUserpicture = rootView.findViewById(id);
      if (itemCommentUserpicture == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
      // otherwise, after all ten lookups have already succeeded.
      return new ItemCommentBinding((ConstraintLayout) rootView, itemCommentDate,
          itemCommentDivider, itemCommentLikeIcon, itemCommentLikes, itemCommentMore,
          itemCommentPreview, itemCommentPreviewLayout, itemCommentText, itemCommentUsername,
          itemCommentUserpicture);
    }
    // A missing item_comment_userpicture, for example, yields the message "Missing required view
    // with ID: " followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
