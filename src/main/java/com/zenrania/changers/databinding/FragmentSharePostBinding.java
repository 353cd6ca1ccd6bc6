/*
 * Maps the fragment_share_post layout, rooted in a ScrollView, onto typed fields for a post
 * composer, including cancel and send actions, a text editor, a picture, the author's avatar and
 * name, a chip group of teams, progress views, three guidelines and a toolbar. The inflate methods
 * create the tree detached, attach it only on request and pass it to bind. bind resolves sixteen
 * child ids in a fixed order through one shared id variable and builds the binding only if none is
 * missing. The first missing id is reported by resource name in a NullPointerException, and the
 * toolbar id is taken from a second resource class.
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

public final class FragmentSharePostBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableImageButton sharePostCancelAction;

  @NonNull
  public final StyleableEditText sharePostEdit;

  @NonNull
  public final StyleableTextView sharePostGroupslabel;

  /**
   * The Guideline fields, like every other field, are required: bind fails if any of them is
   * absent from the layout.
   */
  @NonNull
  public final Guideline sharePostGuideline05;

  @NonNull
  public final Guideline sharePostGuideline20;

  @NonNull
  public final Guideline sharePostGuideline80;

  @NonNull
  public final ConstraintLayout sharePostLayout;

  @NonNull
  public final AppCompatImageView sharePostPicture;

  /**
   * sharePostProgress and sharePostProgressBar are separate lookups with their own ids, a
   * FrameLayout and a ProgressBar, and each must exist.
   */
  @NonNull
  public final FrameLayout sharePostProgress;

  @NonNull
  public final ProgressBar sharePostProgressBar;

  @NonNull
  public final StyleableTextView sharePostSendAction;

  @NonNull
  public final ChipGroup sharePostTeamsLayout;

  @NonNull
  public final StyleableTextView sharePostTitle;

  @NonNull
  public final StyleableTextView sharePostUsername;

  @NonNull
  public final AvatarView sharePostUserpicture;

  /**
   * Held as a plain ConstraintLayout, not as a nested binding, so its children are not reached
   * through this class.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  private FragmentSharePostBinding(@NonNull ScrollView rootView,
      @NonNull StyleableImageButton sharePostCancelAction, @NonNull StyleableEditText sharePostEdit,
      @NonNull StyleableTextView sharePostGroupslabel, @NonNull Guideline sharePostGuideline05,
      @NonNull Guideline sharePostGuideline20, @NonNull Guideline sharePostGuideline80,
      @NonNull ConstraintLayout sharePostLayout, @NonNull AppCompatImageView sharePostPicture,
      @NonNull FrameLayout sharePostProgress, @NonNull ProgressBar sharePostProgressBar,
      @NonNull StyleableTextView sharePostSendAction, @NonNull ChipGroup sharePostTeamsLayout,
      @NonNull StyleableTextView sharePostTitle, @NonNull StyleableTextView sharePostUsername,
      @NonNull AvatarView sharePostUserpicture, @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.sharePostCancelAction = sharePostCancelAction;
    this.sharePostEdit = sharePostEdit;
    this.sharePostGroupslabel = sharePostGroupslabel;
    this.sharePostGuideline05 = sharePostGuideline05;
    this.sharePostGuideline20 = sharePostGuideline20;
    this.sharePostGuideline80 = sharePostGuideline80;
    this.sharePostLayout = sharePostLayout;
    this.sharePostPicture = sharePostPicture;
    this.sharePostProgress = sharePostProgress;
    this.sharePostProgressBar = sharePostProgressBar;
    this.sharePostSendAction = sharePostSendAction;
    this.sharePostTeamsLayout = sharePostTeamsLayout;
    this.sharePostTitle = sharePostTitle;
    this.sharePostUsername = sharePostUsername;
    this.sharePostUserpicture = sharePostUserpicture;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharePostBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the returned binding's root stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching so the inflater returns the ScrollView root, which bind
    // needs; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_share_post, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharePostBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first and breaks out on null, so the statement after this block
    // always sees the id that failed.
    missingId: {
      id = R.id.share_post_cancel_action;
      StyleableImageButton sharePostCancelAction = rootView.findViewById(id);
      if (sharePostCancelAction == null) {
        break missingId;
      }

      id = R.id.share_post_edit;
      StyleableEditText sharePostEdit = rootView.findViewById(id);
      if (sharePostEdit == null) {
        break missingId;
      }

      id = R.id.share_post_groupslabel;
      StyleableTextView sharePostGroupslabel = rootView.findViewById(id);
      if (sharePostGroupslabel == null) {
        break missingId;
      }

      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth below the root.
      id = R.id.share_post_guideline05;
      Guideline sharePostGuideline05 = rootView.findViewById(id);
      if (sharePostGuideline05 == null) {
        break missingId;
      }

      id = R.id.share_post_guideline20;
      Guideline sharePostGuideline20 = rootView.findViewById(id);
      if (sharePostGuideline20 == null) {
        break missingId;
      }

      id = R.id.share_post_guideline80;
      Guideline sharePostGuideline80 = rootView.findViewById(id);
      if (sharePostGuideline80 == null) {
        break missingId;
      }

      id = R.id.share_post_layout;
      ConstraintLayout sharePostLayout = rootView.findViewById(id);
      if (sharePostLayout == null) {
        break missingId;
      }

      id = R.id.share_post_picture;
      AppCompatImageView sharePostPicture = rootView.findViewById(id);
      if (sharePostPicture == null) {
        break missingId;
      }

      id = R.id.share_post_progress;
      FrameLayout sharePostProgress = rootView.findViewById(id);
      if (sharePostProgress == null) {
        break missingId;
      }

      id = R.id.share_post_progressBar;
      ProgressBar sharePostProgressBar = rootView.findViewById(id);
      if (sharePostProgressBar == null) {
        break missingId;
      }

      id = R.id.share_post_send_action;
      StyleableTextView sharePostSendAction = rootView.findViewById(id);
      if (sharePostSendAction == null) {
        break missingId;
      }

      // ChipGroup comes from the Material Components library; only its presence is checked here,
      // not any chips inside it.
      id = R.id.share_post_teamsLayout;
      ChipGroup sharePostTeamsLayout = rootView.findViewById(id);
      if (sharePostTeamsLayout == null) {
        break missingId;
      }

      id = R.id.share_post_title;
      StyleableTextView sharePostTitle = rootView.findViewById(id);
      if (sharePostTitle == null) {
        break missingId;
      }

      id = R.id.share_post_username;
      StyleableTextView sharePostUsername = rootView.findViewById(id);
      if (sharePostUsername == null) {
        break missingId;
      }

      id = R.id.share_post_userpicture;
      AvatarView sharePostUserpicture = rootView.findViewById(id);
      if (sharePostUserpicture == null) {
        break missingId;
      }

      // This id comes from the com.zenrania.changers.psd resource class rather than the app's
      // own R. The layout must use that exact identifier for the toolbar, or bind throws here.
      id = com.zenrania.changers.psd.R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; by this point all sixteen lookups
      // have succeeded, so a wrong root type is the only failure left.
      return new FragmentSharePostBinding((ScrollView) rootView, sharePostCancelAction,
          sharePostEdit, sharePostGroupslabel, sharePostGuideline05, sharePostGuideline20,
          sharePostGuideline80, sharePostLayout, sharePostPicture, sharePostProgress,
          sharePostProgressBar, sharePostSendAction, sharePostTeamsLayout, sharePostTitle,
          sharePostUsername, sharePostUserpicture, toolbar);
    }
    // Example: with share_post_picture absent, the lookups stop after share_post_layout passes, id
    // holds R.id.share_post_picture, and the message ends in <package>:id/share_post_picture.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
