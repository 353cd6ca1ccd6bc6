/*
 * Gives typed access to the three children of the item_comment_webpreview layout, rooted at a
 * ConstraintLayout. The inflate overloads create the tree, optionally add it to a parent, and then
 * call bind. bind looks the three ids up in turn, throws on the first one absent, and otherwise
 * wraps the views together with the root.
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

/**
 * Immutable once built; every field is final, and all are non-null because bind checks each lookup
 * before constructing.
 */
public final class ItemCommentWebpreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyleableTextView itemCommentLinkPreviewDescription;

  @NonNull
  public final AppCompatImageView itemCommentLinkPreviewImage;

  @NonNull
  public final StyleableTextView itemCommentLinkPreviewTitle;

  private ItemCommentWebpreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableTextView itemCommentLinkPreviewDescription,
      @NonNull AppCompatImageView itemCommentLinkPreviewImage,
      @NonNull StyleableTextView itemCommentLinkPreviewTitle) {
    this.rootView = rootView;
    this.itemCommentLinkPreviewDescription = itemCommentLinkPreviewDescription;
    this.itemCommentLinkPreviewImage = itemCommentLinkPreviewImage;
    this.itemCommentLinkPreviewTitle = itemCommentLinkPreviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentWebpreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentWebpreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, which keeps the returned view equal to the
    // layout root that bind expects to cast.
    View root = inflater.inflate(R.layout.item_comment_webpreview, parent, false);
    // A true flag requires a non-null parent; with null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentWebpreviewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order description, image, title, so when several are absent only the
    // description is named.
    missingId: {
      id = R.id.item_comment_linkPreviewDescription;
      StyleableTextView itemCommentLinkPreviewDescription = rootView.findViewById(id);
      if (itemCommentLinkPreviewDescription == null) {
        break missingId;
      }

      id = R.id.item_comment_linkPreviewImage;
      AppCompatImageView itemCommentLinkPreviewImage = rootView.findViewById(id);
      if (itemCommentLinkPreviewImage == null) {
        break missingId;
      }

      id = R.id.item_comment_linkPreviewTitle;
      StyleableTextView itemCommentLinkPreviewTitle = rootView.findViewById(id);
      if (itemCommentLinkPreviewTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemCommentWebpreviewBinding((ConstraintLayout) rootView,
          itemCommentLinkPreviewDescription, itemCommentLinkPreviewImage,
          itemCommentLinkPreviewTitle);
    }
    // The thrown NullPointerException carries the full resource name of the unresolved id, not its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
