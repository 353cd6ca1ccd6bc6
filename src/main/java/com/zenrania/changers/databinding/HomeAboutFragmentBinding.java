/*
 * Binds the about-us card, whose root is a StyleableFrameLayout exposed both as rootView and as
 * aboutUsCard. bind casts the root first, then looks up the close button, illustration, inner
 * constraint layout and title by id. It throws a NullPointerException with the name of the first
 * missing id. aboutUsRoot is a child found by id, not the layout root.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class HomeAboutFragmentBinding implements ViewBinding {
  @NonNull
  private final StyleableFrameLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final StyleableFrameLayout aboutUsCard;

  @NonNull
  public final StyleableImageButton aboutUsClose;

  @NonNull
  public final AppCompatImageView aboutUsIllustration;

  /**
   * This is a descendant looked up by id, so getRoot returns the outer frame layout and not this
   * view.
   */
  @NonNull
  public final StyleableConstraintLayout aboutUsRoot;

  @NonNull
  public final StyleableTextView aboutUsTitle;

  private HomeAboutFragmentBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull StyleableFrameLayout aboutUsCard, @NonNull StyleableImageButton aboutUsClose,
      @NonNull AppCompatImageView aboutUsIllustration,
      @NonNull StyleableConstraintLayout aboutUsRoot, @NonNull StyleableTextView aboutUsTitle) {
    this.rootView = rootView;
    this.aboutUsCard = aboutUsCard;
    this.aboutUsClose = aboutUsClose;
    this.aboutUsIllustration = aboutUsIllustration;
    this.aboutUsRoot = aboutUsRoot;
    this.aboutUsTitle = aboutUsTitle;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAboutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added by hand, so bind always receives
    // the card's own root. Passing attachToParent as true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.home_about_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAboutFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first here, so a root of another type throws ClassCastException before any
      // id is checked. id is read only on the break path, which comes after at least one
      // assignment.
      StyleableFrameLayout aboutUsCard = (StyleableFrameLayout) rootView;

      id = com.zenrania.changers.psd.R.id.aboutUsClose;
      StyleableImageButton aboutUsClose = rootView.findViewById(id);
      if (aboutUsClose == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.aboutUsIllustration;
      AppCompatImageView aboutUsIllustration = rootView.findViewById(id);
      if (aboutUsIllustration == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.aboutUsRoot;
      StyleableConstraintLayout aboutUsRoot = rootView.findViewById(id);
      if (aboutUsRoot == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.aboutUsTitle;
      StyleableTextView aboutUsTitle = rootView.findViewById(id);
      if (aboutUsTitle == null) {
        break missingId;
      }

      // rootView is cast a second time for the constructor. Both casts give the same object, so
      // aboutUsCard and getRoot agree.
      return new HomeAboutFragmentBinding((StyleableFrameLayout) rootView, aboutUsCard, aboutUsClose,
          aboutUsIllustration, aboutUsRoot, aboutUsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
