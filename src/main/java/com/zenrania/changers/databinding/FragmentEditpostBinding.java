/*
 * Binds the edit-post screen: it inflates the fragment_editpost layout, looks up sixteen required
 * child views by ID and holds them in public final fields so callers can reach them without
 * calling findViewById again. Callers use one of the inflate methods, or call bind directly on a
 * view they inflated themselves. Both routes end in bind, which builds the object only when every
 * lookup has succeeded. When a view is missing, bind throws and names that view's resource. No
 * instance ever holds a partly filled set of views.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.shared.AvatarView;
import com.google.android.material.chip.ChipGroup;

/**
 * Every field is assigned once in the private constructor from a lookup that returned non-null, so
 * a maintainer can read any field without a null check.
 */
public final class FragmentEditpostBinding implements ViewBinding {
  /**
   * Private and read only through getRoot; it is the same View object that was passed to bind,
   * cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableImageButton fragmentNewpostCameraButton;

  @NonNull
  public final StyleableEditText fragmentNewpostEdit;

  @NonNull
  public final StyleableImageButton fragmentNewpostGifButton;

  @NonNull
  public final StyleableTextView fragmentNewpostGroupslabel;

  @NonNull
  public final Guideline fragmentNewpostGuideline05;

  @NonNull
  public final Guideline fragmentNewpostGuideline20;

  @NonNull
  public final Guideline fragmentNewpostGuideline80;

  @NonNull
  public final ConstraintLayout fragmentNewpostLayout;

  @NonNull
  public final AppCompatImageView fragmentNewpostPicture;

  @NonNull
  public final FrameLayout fragmentNewpostProgress;

  @NonNull
  public final ProgressBar fragmentNewpostProgressBar;

  @NonNull
  public final StyleableImageButton fragmentNewpostRemovePicture;

  @NonNull
  public final ChipGroup fragmentNewpostTeamsLayout;

  @NonNull
  public final StyleableTextView fragmentNewpostUsername;

  @NonNull
  public final AvatarView fragmentNewpostUserpicture;

  /**
   * Private so that bind is the only way to create an instance, which keeps the rule that every
   * field is filled.
   */
  private FragmentEditpostBinding(@NonNull ScrollView rootView,
      @NonNull StyleableImageButton fragmentNewpostCameraButton,
      @NonNull StyleableEditText fragmentNewpostEdit,
      @NonNull StyleableImageButton fragmentNewpostGifButton,
      @NonNull StyleableTextView fragmentNewpostGroupslabel,
      @NonNull Guideline fragmentNewpostGuideline05, @NonNull Guideline fragmentNewpostGuideline20,
      @NonNull Guideline fragmentNewpostGuideline80,
      @NonNull ConstraintLayout fragmentNewpostLayout,
      @NonNull AppCompatImageView fragmentNewpostPicture,
      @NonNull FrameLayout fragmentNewpostProgress,
      @NonNull ProgressBar fragmentNewpostProgressBar,
      @NonNull StyleableImageButton fragmentNewpostRemovePicture,
      @NonNull ChipGroup fragmentNewpostTeamsLayout, @NonNull StyleableTextView fragmentNewpostUsername,
      @NonNull AvatarView fragmentNewpostUserpicture) {
    this.rootView = rootView;
    this.fragmentNewpostCameraButton = fragmentNewpostCameraButton;
    this.fragmentNewpostEdit = fragmentNewpostEdit;
    this.fragmentNewpostGifButton = fragmentNewpostGifButton;
    this.fragmentNewpostGroupslabel = fragmentNewpostGroupslabel;
    this.fragmentNewpostGuideline05 = fragmentNewpostGuideline05;
    this.fragmentNewpostGuideline20 = fragmentNewpostGuideline20;
    this.fragmentNewpostGuideline80 = fragmentNewpostGuideline80;
    this.fragmentNewpostLayout = fragmentNewpostLayout;
    this.fragmentNewpostPicture = fragmentNewpostPicture;
    this.fragmentNewpostProgress = fragmentNewpostProgress;
    this.fragmentNewpostProgressBar = fragmentNewpostProgressBar;
    this.fragmentNewpostRemovePicture = fragmentNewpostRemovePicture;
    this.fragmentNewpostTeamsLayout = fragmentNewpostTeamsLayout;
    this.fragmentNewpostUsername = fragmentNewpostUsername;
    this.fragmentNewpostUserpicture = fragmentNewpostUserpicture;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditpostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditpostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. With true, LayoutInflater would return the parent instead
    // of the inflated root, and bind needs the root itself. The parent, when given, still supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_editpost, parent, false);
    if (attachToParent) {
      // The root is added only after inflation. If attachToParent is true while parent is null,
      // this call throws a NullPointerException.
      parent.addView(root);
    }
    // Runs after the attach, so when a view is missing, the root is already in the parent when
    // bind throws.
    return bind(root);
  }

  @NonNull
  public static FragmentEditpostBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value is still readable after a break
    // out of it.
    int id;
    // Every path through this block either returns a binding or breaks out. The code after the
    // block therefore runs only when a lookup returned null.
    missingId: {
      // The ID is stored before each lookup, so after a break it names the first view that was not
      // found. Lookups run in this fixed order.
      id = com.zenrania.changers.psd.R.id.fragment_newpost_cameraButton;
      // findViewById searches rootView and its descendants. A view of another type under this ID
      // causes a ClassCastException here, not the missing-view message.
      StyleableImageButton fragmentNewpostCameraButton = (StyleableImageButton) rootView.findViewById(id);
      if (fragmentNewpostCameraButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_newpost_edit;
      StyleableEditText fragmentNewpostEdit = (StyleableEditText) rootView.findViewById(id);
      if (fragmentNewpostEdit == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_newpost_gifButton;
      StyleableImageButton fragmentNewpostGifButton = (StyleableImageButton) rootView.findViewById(id);
      if (fragmentNewpostGifButton == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_newpost_groupslabel;
      StyleableTextView fragmentNewpostGroupslabel = (StyleableTextView) rootView.findViewById(id);
      if (fragmentNewpostGroupslabel == null) {
        break missingId;
      }

      // The three guideline IDs come from the app's own R class, while the other lookups here use
      // com.zenrania.changers.psd.R.
      id = R.id.fragment_newpost_guideline05;
      Guideline fragmentNewpostGuideline05 = (Guideline) rootView.findViewById(id);
      if (fragmentNewpostGuideline05 == null) {
        break missingId;
      }

      id = R.id.fragment_newpost_guideline20;
      Guideline fragmentNewpostGuideline20 = (Guideline) rootView.findViewById(id);
      if (fragmentNewpostGuideline20 == null) {
        break missingId;
      }

      id = R.id.fragment_newpost_guideline80;
      Guideline fragmentNewpostGuideline80 = (Guideline) rootView.findViewById(id);
      if (fragmentNewpostGuideline80 == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_newpost_layout;
      ConstraintLayout fragmentNewpostLayout = (ConstraintLayout) rootView.findViewById(id);
      if (fragmentNewpostLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_newpost_picture;
      AppCompatImageView fragmentNewpostPicture = (AppCompatImageView) rootView.findViewById(id);
      if (fragmentNewpostPicture == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_newpost_progress;
      FrameLayout fragmentNewpostProgress = (FrameLayout) rootView.findViewById(id);
      if (fragmentNewpostProgress == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_newpost_progressBar;
      ProgressBar fragmentNewpostProgressBar = (ProgressBar) rootView.findViewById(id);
      if (fragmentNewpostProgressBar == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_newpost_removePicture;
      StyleableImageButton fragmentNewpostRemovePicture = (StyleableImageButton) rootView.findViewById(id);
      if (fragmentNewpostRemovePicture == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_newpost_teamsLayout;
      ChipGroup fragmentNewpostTeamsLayout = (ChipGroup) rootView.findViewById(id);
      if (fragmentNewpostTeamsLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_newpost_username;
      StyleableTextView fragmentNewpostUsername = (StyleableTextView) rootView.findViewById(id);
      if (fragmentNewpostUsername == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_newpost_userpicture;
      AvatarView fragmentNewpostUserpicture = (AvatarView) rootView.findViewById(id);
      if (fragmentNewpostUserpicture == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed. A root that is not a ScrollView
      // passes every check and then fails here with a ClassCastException.
      return new FragmentEditpostBinding((ScrollView) rootView, fragmentNewpostCameraButton,
          fragmentNewpostEdit, fragmentNewpostGifButton, fragmentNewpostGroupslabel,
          fragmentNewpostGuideline05, fragmentNewpostGuideline20, fragmentNewpostGuideline80,
          fragmentNewpostLayout, fragmentNewpostPicture, fragmentNewpostProgress,
          fragmentNewpostProgressBar, fragmentNewpostRemovePicture, fragmentNewpostTeamsLayout,
          fragmentNewpostUsername, fragmentNewpostUserpicture);
    }
    // For example, if fragment_newpost_edit is absent, id still holds that ID, and getResourceName
    // gives its full name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
