/*
 * Binds the item_home_info layout: a ConstraintLayout root holding an image, two
 * StyleableTextViews and a StyleableView. Callers either inflate the layout, with or without a
 * parent, or pass an existing root to bind. Both paths meet in bind, where every child is found
 * and checked, so a binding never exists with a missing child.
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
import com.zenrania.changers.view.customviews.StyleableView;

public final class ItemHomeInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView infoHomeItemImg;

  @NonNull
  public final StyleableTextView infoHomeItemText;

  @NonNull
  public final StyleableTextView infoHomeItemTitle;

  /**
   * Found under the bare id R.id.view, not under a prefixed id like its siblings.
   */
  @NonNull
  public final StyleableView view;

  private ItemHomeInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView infoHomeItemImg, @NonNull StyleableTextView infoHomeItemText,
      @NonNull StyleableTextView infoHomeItemTitle, @NonNull StyleableView view) {
    this.rootView = rootView;
    this.infoHomeItemImg = infoHomeItemImg;
    this.infoHomeItemText = infoHomeItemText;
    this.infoHomeItemTitle = infoHomeItemTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info_home_item_img;
      AppCompatImageView infoHomeItemImg = rootView.findViewById(id);
      if (infoHomeItemImg == null) {
        break missingId;
      }

      id = R.id.info_home_item_text;
      StyleableTextView infoHomeItemText = rootView.findViewById(id);
      if (infoHomeItemText == null) {
        break missingId;
      }

      id = R.id.info_home_item_title;
      StyleableTextView infoHomeItemTitle = rootView.findViewById(id);
      if (infoHomeItemTitle == null) {
        break missingId;
      }

      // Checked last, so if both the title and this view are missing, the error names only the
      // title.
      id = R.id.view;
      StyleableView view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new ItemHomeInfoBinding((ConstraintLayout) rootView, infoHomeItemImg, infoHomeItemText,
          infoHomeItemTitle, view);
    }
    // Example: if info_home_item_text is absent, id holds R.id.info_home_item_text here, and the
    // message is "Missing required view with ID: " followed by that id's full resource name, in
    // package:id/info_home_item_text form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
