/*
 * Binds the kudos_picktheme_item layout, holding its ConstraintLayout root together with a frame
 * view, an image view and a text view. inflate creates the tree and passes it to bind, which
 * resolves the frame, then the image, then the text by id. If any of these is absent, bind throws
 * a NullPointerException naming the first missing id, so a returned binding always has all three
 * references set.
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

public final class KudosPickthemeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View kudosPickthemeitemFrame;

  @NonNull
  public final AppCompatImageView kudosPickthemeitemImage;

  @NonNull
  public final StyleableTextView kudosPickthemeitemText;

  private KudosPickthemeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View kudosPickthemeitemFrame, @NonNull AppCompatImageView kudosPickthemeitemImage,
      @NonNull StyleableTextView kudosPickthemeitemText) {
    this.rootView = rootView;
    this.kudosPickthemeitemFrame = kudosPickthemeitemFrame;
    this.kudosPickthemeitemImage = kudosPickthemeitemImage;
    this.kudosPickthemeitemText = kudosPickthemeitemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KudosPickthemeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and its layout attributes are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KudosPickthemeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build the root's layout parameters; addView attaches the
    // root when attachToParent is true.
    View root = inflater.inflate(R.layout.kudos_picktheme_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KudosPickthemeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first failed lookup breaks with id still set to its id. Example: if the frame is found
    // but the image is not, the second check breaks, kudos_pickthemeitem_image is reported, and
    // the text view is never searched.
    missingId: {
      id = R.id.kudos_pickthemeitem_frame;
      // Typed as a plain View, so any view type with this id satisfies the lookup.
      View kudosPickthemeitemFrame = rootView.findViewById(id);
      if (kudosPickthemeitemFrame == null) {
        break missingId;
      }

      id = R.id.kudos_pickthemeitem_image;
      AppCompatImageView kudosPickthemeitemImage = rootView.findViewById(id);
      if (kudosPickthemeitemImage == null) {
        break missingId;
      }

      id = R.id.kudos_pickthemeitem_text;
      StyleableTextView kudosPickthemeitemText = rootView.findViewById(id);
      if (kudosPickthemeitemText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, or a ClassCastException is thrown.
      return new KudosPickthemeItemBinding((ConstraintLayout) rootView, kudosPickthemeitemFrame,
          kudosPickthemeitemImage, kudosPickthemeitemText);
    }
    // getResourceName turns the failed integer id into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
