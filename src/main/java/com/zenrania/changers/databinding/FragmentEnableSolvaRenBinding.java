/*
 * Binds the layout fragment_enable_motion_tag, which holds a title, message, info text, image,
 * progress bar, activate button and skip text inside a container under a ScrollView root. The
 * inflate overloads produce the root view and hand it to bind. bind finds each of the eight views
 * by ID in a fixed order and builds the binding only when all are present. Otherwise it throws
 * with the resource name of the first one missing.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * All fields are final and filled once from successful lookups, so none of them is null after
 * construction.
 */
public final class FragmentEnableSolvaRenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableButton fragmentEnablemotiontagActivateButton;

  @NonNull
  public final StyleableConstraintLayout fragmentEnablemotiontagContainer;

  @NonNull
  public final StyleableTextView fragmentEnablemotiontagInfotext;

  @NonNull
  public final StyleableTextView fragmentEnablemotiontagMessage;

  @NonNull
  public final ProgressBar fragmentEnablemotiontagProgress;

  @NonNull
  public final StyleableTextView fragmentEnablemotiontagSkipButton;

  @NonNull
  public final StyleableTextView fragmentEnablemotiontagTitle;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Private, so instances come only from bind after every lookup has passed.
   */
  private FragmentEnableSolvaRenBinding(@NonNull ScrollView rootView,
      @NonNull StyleableButton fragmentEnablemotiontagActivateButton,
      @NonNull StyleableConstraintLayout fragmentEnablemotiontagContainer,
      @NonNull StyleableTextView fragmentEnablemotiontagInfotext,
      @NonNull StyleableTextView fragmentEnablemotiontagMessage,
      @NonNull ProgressBar fragmentEnablemotiontagProgress,
      @NonNull StyleableTextView fragmentEnablemotiontagSkipButton,
      @NonNull StyleableTextView fragmentEnablemotiontagTitle,
      @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.fragmentEnablemotiontagActivateButton = fragmentEnablemotiontagActivateButton;
    this.fragmentEnablemotiontagContainer = fragmentEnablemotiontagContainer;
    this.fragmentEnablemotiontagInfotext = fragmentEnablemotiontagInfotext;
    this.fragmentEnablemotiontagMessage = fragmentEnablemotiontagMessage;
    this.fragmentEnablemotiontagProgress = fragmentEnablemotiontagProgress;
    this.fragmentEnablemotiontagSkipButton = fragmentEnablemotiontagSkipButton;
    this.fragmentEnablemotiontagTitle = fragmentEnablemotiontagTitle;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnableSolvaRenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached, without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnableSolvaRenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the returned view is the inflated root rather than the parent. The
    // parent only supplies layout params until the addView call below.
    View root = inflater.inflate(R.layout.fragment_enable_motion_tag, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, this line throws a NullPointerException
      // before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnableSolvaRenBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return, so control reaches the throw below only
    // when a lookup has failed.
    missingId: {
      // id is updated before each lookup so that, after a break, it identifies the view that was
      // not found.
      id = R.id.fragment_enablemotiontag_activateButton;
      // The cast assumes the view under this ID is a StyleableButton. Any other type throws a
      // ClassCastException rather than the missing-view error.
      StyleableButton fragmentEnablemotiontagActivateButton = (StyleableButton) rootView.findViewById(id);
      if (fragmentEnablemotiontagActivateButton == null) {
        break missingId;
      }

      id = R.id.fragment_enablemotiontag_container;
      StyleableConstraintLayout fragmentEnablemotiontagContainer = (StyleableConstraintLayout) rootView.findViewById(id);
      if (fragmentEnablemotiontagContainer == null) {
        break missingId;
      }

      id = R.id.fragment_enablemotiontag_infotext;
      StyleableTextView fragmentEnablemotiontagInfotext = (StyleableTextView) rootView.findViewById(id);
      if (fragmentEnablemotiontagInfotext == null) {
        break missingId;
      }

      id = R.id.fragment_enablemotiontag_message;
      StyleableTextView fragmentEnablemotiontagMessage = (StyleableTextView) rootView.findViewById(id);
      if (fragmentEnablemotiontagMessage == null) {
        break missingId;
      }

      id = R.id.fragment_enablemotiontag_progress;
      ProgressBar fragmentEnablemotiontagProgress = (ProgressBar) rootView.findViewById(id);
      if (fragmentEnablemotiontagProgress == null) {
        break missingId;
      }

      id = R.id.fragment_enablemotiontag_skipButton;
      StyleableTextView fragmentEnablemotiontagSkipButton = (StyleableTextView) rootView.findViewById(id);
      if (fragmentEnablemotiontagSkipButton == null) {
        break missingId;
      }

      id = R.id.fragment_enablemotiontag_title;
      StyleableTextView fragmentEnablemotiontagTitle = (StyleableTextView) rootView.findViewById(id);
      if (fragmentEnablemotiontagTitle == null) {
        break missingId;
      }

      // The generic ID imageView is looked up last. If only this view is missing, all earlier
      // lookups have already run before the throw.
      id = R.id.imageView;
      AppCompatImageView imageView = (AppCompatImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // rootView is cast to ScrollView only here, after every child was found. A root of another
      // type fails with a ClassCastException.
      return new FragmentEnableSolvaRenBinding((ScrollView) rootView,
          fragmentEnablemotiontagActivateButton, fragmentEnablemotiontagContainer,
          fragmentEnablemotiontagInfotext, fragmentEnablemotiontagMessage,
          fragmentEnablemotiontagProgress, fragmentEnablemotiontagSkipButton,
          fragmentEnablemotiontagTitle, imageView);
    }
    // Turns the numeric ID of the first missing view into its full resource name so that the
    // exception message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
