/*
 * Keeps typed references to the toolbar, buttons, text views, avatar and fragment container of the
 * fragment_community layout. inflate builds the tree and passes its root to bind, which finds nine
 * child views by id in a fixed order. If any lookup fails, bind throws instead of returning a
 * partly filled object. The root must be a ConstraintLayout, and the toolbar must be a
 * StyleableConstraintLayout.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.shared.AvatarView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentCommunityBinding implements ViewBinding {
  /**
   * Same object that bind received, narrowed to ConstraintLayout by the cast at construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView communityAvatarAvatarView;

  /**
   * A FragmentContainerView, so this reference gives access to the container view only, not to any
   * fragment placed in it.
   */
  @NonNull
  public final FragmentContainerView communityFragmentContainerView;

  @NonNull
  public final StyleableImageButton communityKudosImageButton;

  @NonNull
  public final FloatingActionButton communityNewPostFab;

  @NonNull
  public final StyleableImageButton communityNotificationsImageButton;

  @NonNull
  public final StyleableImageButton communityPostsImageButton;

  @NonNull
  public final StyleableTextView communityTitleTextView;

  @NonNull
  public final StyleableConstraintLayout communityToolbar;

  @NonNull
  public final StyleableTextView communityUnseenNotificationsTextView;

  /**
   * Only bind calls this, after each view has been checked for null.
   */
  private FragmentCommunityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView communityAvatarAvatarView,
      @NonNull FragmentContainerView communityFragmentContainerView,
      @NonNull StyleableImageButton communityKudosImageButton,
      @NonNull FloatingActionButton communityNewPostFab,
      @NonNull StyleableImageButton communityNotificationsImageButton,
      @NonNull StyleableImageButton communityPostsImageButton,
      @NonNull StyleableTextView communityTitleTextView,
      @NonNull StyleableConstraintLayout communityToolbar,
      @NonNull StyleableTextView communityUnseenNotificationsTextView) {
    this.rootView = rootView;
    this.communityAvatarAvatarView = communityAvatarAvatarView;
    this.communityFragmentContainerView = communityFragmentContainerView;
    this.communityKudosImageButton = communityKudosImageButton;
    this.communityNewPostFab = communityNewPostFab;
    this.communityNotificationsImageButton = communityNotificationsImageButton;
    this.communityPostsImageButton = communityPostsImageButton;
    this.communityTitleTextView = communityTitleTextView;
    this.communityToolbar = communityToolbar;
    this.communityUnseenNotificationsTextView = communityUnseenNotificationsTextView;
  }

  /**
   * Returns the root handed to bind, not a newly inflated view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false.
   */
  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the attach step below stays under the caller's flag.
    // A non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the whole tree under rootView, so the views may be nested at any depth
   * inside it.
   */
  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed check breaks out here with id pointing at the failed lookup. Because lookups run in
    // order, if both the kudos and title views are missing, only the kudos id is reported.
    missingId: {
      // The avatar is looked up first, so an empty or wrong tree is reported as a missing
      // community_avatar_avatarView.
      id = R.id.community_avatar_avatarView;
      AvatarView communityAvatarAvatarView = rootView.findViewById(id);
      if (communityAvatarAvatarView == null) {
        break missingId;
      }

      id = R.id.community_fragmentContainerView;
      FragmentContainerView communityFragmentContainerView = rootView.findViewById(id);
      if (communityFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.community_kudos_imageButton;
      StyleableImageButton communityKudosImageButton = rootView.findViewById(id);
      if (communityKudosImageButton == null) {
        break missingId;
      }

      id = R.id.community_newPost_fab;
      FloatingActionButton communityNewPostFab = rootView.findViewById(id);
      if (communityNewPostFab == null) {
        break missingId;
      }

      id = R.id.community_notifications_imageButton;
      StyleableImageButton communityNotificationsImageButton = rootView.findViewById(id);
      if (communityNotificationsImageButton == null) {
        break missingId;
      }

      id = R.id.community_posts_imageButton;
      StyleableImageButton communityPostsImageButton = rootView.findViewById(id);
      if (communityPostsImageButton == null) {
        break missingId;
      }

      id = R.id.community_title_textView;
      StyleableTextView communityTitleTextView = rootView.findViewById(id);
      if (communityTitleTextView == null) {
        break missingId;
      }

      id = R.id.community_toolbar;
      StyleableConstraintLayout communityToolbar = rootView.findViewById(id);
      if (communityToolbar == null) {
        break missingId;
      }

      id = R.id.community_unseen_notifications_textView;
      StyleableTextView communityUnseenNotificationsTextView = rootView.findViewById(id);
      if (communityUnseenNotificationsTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new FragmentCommunityBinding((ConstraintLayout) rootView, communityAvatarAvatarView,
          communityFragmentContainerView, communityKudosImageButton, communityNewPostFab,
          communityNotificationsImageButton, communityPostsImageButton, communityTitleTextView,
          communityToolbar, communityUnseenNotificationsTextView);
    }
    // getResourceName gives the package:type/entry form of the failed id, for example ending in
    // id/community_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
