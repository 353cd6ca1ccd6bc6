/*
 * Binds a small join prompt layout rooted in a ConstraintLayout, holding an image, an inner styled
 * container, a navigate button and a join text. inflate always inflates the layout detached,
 * optionally adds the root to the parent, and then hands it to bind. bind finds each view by id
 * and throws on the first one missing. LayoutJoinCompanyHomeBinding also builds this binding,
 * where this layout is an included child.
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
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Only bind can create instances, so every final field is non-null once construction succeeds.
 */
public final class LayoutJoinCompanyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView3;

  @NonNull
  public final StyleableConstraintLayout container;

  @NonNull
  public final StyleableImageButton imgNavigate;

  @NonNull
  public final StyleableTextView joinChallenge;

  private LayoutJoinCompanyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView3,
      @NonNull StyleableConstraintLayout container, @NonNull StyleableImageButton imgNavigate,
      @NonNull StyleableTextView joinChallenge) {
    this.rootView = rootView;
    this.appCompatImageView3 = appCompatImageView3;
    this.container = container;
    this.imgNavigate = imgNavigate;
    this.joinChallenge = joinChallenge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJoinCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJoinCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching happens on the next lines so
    // that bind receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.layout_join_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJoinCompanyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null; id then names that missing view for
    // the exception below.
    missingId: {
      id = R.id.appCompatImageView3;
      AppCompatImageView appCompatImageView3 = rootView.findViewById(id);
      if (appCompatImageView3 == null) {
        break missingId;
      }

      id = R.id.container;
      StyleableConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgNavigate;
      StyleableImageButton imgNavigate = rootView.findViewById(id);
      if (imgNavigate == null) {
        break missingId;
      }

      id = R.id.joinChallenge;
      StyleableTextView joinChallenge = rootView.findViewById(id);
      if (joinChallenge == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout or a subclass of it; any other root
      // type fails here with ClassCastException.
      return new LayoutJoinCompanyBinding((ConstraintLayout) rootView, appCompatImageView3, container, imgNavigate, joinChallenge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
