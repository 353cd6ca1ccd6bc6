/*
 * Binds one post row: a ConstraintLayout root with comment, like and options buttons, a guideline,
 * post and author images, several text views, and an included link preview exposed as a nested
 * LinkPreviewItemBinding. Both inflate overloads end in bind. bind looks up the eleven ids in
 * field order, builds the nested binding as soon as its view is found, and throws with the
 * resource name of the first missing id. Only a complete set reaches the private constructor.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class PostsListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button postCommentButton;

  /**
   * A ConstraintLayout helper used to position other children. It is required here just like the
   * visible views, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline postGuideline;

  @NonNull
  public final ShapeableImageView postImageImageView;

  @NonNull
  public final MaterialButton postLikeButton;

  @NonNull
  public final ImageButton postOptionsImageButton;

  @NonNull
  public final StyleableTextView postReadMoreTextView;

  @NonNull
  public final StyleableTextView postTextTextView;

  @NonNull
  public final StyleableTextView postTimeTextView;

  /**
   * A binding rather than a view. It is built from the view found under post_url_preview, so the
   * preview's children are reached through it.
   */
  @NonNull
  public final LinkPreviewItemBinding postUrlPreview;

  @NonNull
  public final StyleableTextView postUserNameTextView;

  @NonNull
  public final ShapeableImageView postUserPictureImageView;

  private PostsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button postCommentButton, @NonNull Guideline postGuideline,
      @NonNull ShapeableImageView postImageImageView, @NonNull MaterialButton postLikeButton,
      @NonNull ImageButton postOptionsImageButton,
      @NonNull StyleableTextView postReadMoreTextView,
      @NonNull StyleableTextView postTextTextView, @NonNull StyleableTextView postTimeTextView,
      @NonNull LinkPreviewItemBinding postUrlPreview,
      @NonNull StyleableTextView postUserNameTextView,
      @NonNull ShapeableImageView postUserPictureImageView) {
    this.rootView = rootView;
    this.postCommentButton = postCommentButton;
    this.postGuideline = postGuideline;
    this.postImageImageView = postImageImageView;
    this.postLikeButton = postLikeButton;
    this.postOptionsImageButton = postOptionsImageButton;
    this.postReadMoreTextView = postReadMoreTextView;
    this.postTextTextView = postTextTextView;
    this.postTimeTextView = postTimeTextView;
    this.postUrlPreview = postUrlPreview;
    this.postUserNameTextView = postUserNameTextView;
    this.postUserPictureImageView = postUserPictureImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.posts_list_item, parent, false);
    // Only with attachToParent true is the root added, and parent must then be non-null or addView
    // throws NullPointerException; inflation itself never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostsListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.post_comment_button;
      Button postCommentButton = rootView.findViewById(id);
      if (postCommentButton == null) {
        break missingId;
      }

      id = R.id.post_guideline;
      Guideline postGuideline = rootView.findViewById(id);
      if (postGuideline == null) {
        break missingId;
      }

      id = R.id.post_image_imageView;
      ShapeableImageView postImageImageView = rootView.findViewById(id);
      if (postImageImageView == null) {
        break missingId;
      }

      id = R.id.post_like_button;
      MaterialButton postLikeButton = rootView.findViewById(id);
      if (postLikeButton == null) {
        break missingId;
      }

      id = R.id.post_options_imageButton;
      ImageButton postOptionsImageButton = rootView.findViewById(id);
      if (postOptionsImageButton == null) {
        break missingId;
      }

      id = R.id.post_readMore_textView;
      StyleableTextView postReadMoreTextView = rootView.findViewById(id);
      if (postReadMoreTextView == null) {
        break missingId;
      }

      id = R.id.post_text_textView;
      StyleableTextView postTextTextView = rootView.findViewById(id);
      if (postTextTextView == null) {
        break missingId;
      }

      id = R.id.post_time_textView;
      StyleableTextView postTimeTextView = rootView.findViewById(id);
      if (postTimeTextView == null) {
        break missingId;
      }

      id = R.id.post_url_preview;
      // Held as a plain View because only its presence is checked here; its contents are bound by
      // LinkPreviewItemBinding.bind.
      View postUrlPreview = rootView.findViewById(id);
      if (postUrlPreview == null) {
        break missingId;
      }
      // Runs midway through the sequence, before post_user_name_textView and
      // post_user_picture_imageView are looked up, so an exception from the nested bind surfaces
      // even when those later views are also missing.
      LinkPreviewItemBinding binding_postUrlPreview = LinkPreviewItemBinding.bind(postUrlPreview);

      id = R.id.post_user_name_textView;
      StyleableTextView postUserNameTextView = rootView.findViewById(id);
      if (postUserNameTextView == null) {
        break missingId;
      }

      id = R.id.post_user_picture_imageView;
      ShapeableImageView postUserPictureImageView = rootView.findViewById(id);
      if (postUserPictureImageView == null) {
        break missingId;
      }

      // Every lookup has passed by now; the ConstraintLayout cast here throws ClassCastException
      // for any other root type.
      return new PostsListItemBinding((ConstraintLayout) rootView, postCommentButton, postGuideline,
          postImageImageView, postLikeButton, postOptionsImageButton, postReadMoreTextView,
          postTextTextView, postTimeTextView, binding_postUrlPreview, postUserNameTextView,
          postUserPictureImageView);
    }
    // For example, if the like button is missing, the lookups stop after post_image_imageView, id
    // holds post_like_button, and the options button and all later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
