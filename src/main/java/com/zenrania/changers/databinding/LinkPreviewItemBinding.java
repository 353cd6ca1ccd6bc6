/*
 * Binds a link preview card: a CardView root with a description text, an image and a title text.
 * The inflate overloads build the layout and pass its root to bind. bind looks up the three
 * children by id and throws a NullPointerException naming the first one not found, so a returned
 * binding always holds all three views.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class LinkPreviewItemBinding implements ViewBinding {
  /**
   * The card itself, returned by getRoot typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * A plain TextView, unlike the title, which uses the Styleable text class.
   */
  @NonNull
  public final TextView linkPreviewDescriptionTextView;

  @NonNull
  public final ShapeableImageView linkPreviewImageView;

  @NonNull
  public final StyleableTextView linkPreviewTitleTextView;

  private LinkPreviewItemBinding(@NonNull CardView rootView,
      @NonNull TextView linkPreviewDescriptionTextView,
      @NonNull ShapeableImageView linkPreviewImageView,
      @NonNull StyleableTextView linkPreviewTitleTextView) {
    this.rootView = rootView;
    this.linkPreviewDescriptionTextView = linkPreviewDescriptionTextView;
    this.linkPreviewImageView = linkPreviewImageView;
    this.linkPreviewTitleTextView = linkPreviewTitleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below and needs a non-null parent
    // when requested.
    View root = inflater.inflate(R.layout.link_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkPreviewItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // id always holds the view being searched for, so a break leaves it pointing at the first
    // missing view.
    missingId: {
      id = R.id.link_preview_description_textView;
      TextView linkPreviewDescriptionTextView = rootView.findViewById(id);
      if (linkPreviewDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.link_preview_imageView;
      ShapeableImageView linkPreviewImageView = rootView.findViewById(id);
      if (linkPreviewImageView == null) {
        break missingId;
      }

      id = R.id.link_preview_title_textView;
      StyleableTextView linkPreviewTitleTextView = rootView.findViewById(id);
      if (linkPreviewTitleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the layout is not a CardView.
      return new LinkPreviewItemBinding((CardView) rootView, linkPreviewDescriptionTextView,
          linkPreviewImageView, linkPreviewTitleTextView);
    }
    // Converts the id to its resource entry name for the error text, e.g. link_preview_imageView
    // when the image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
