/*
 * Holds direct references to the views of the post details layout so callers can reach them
 * without repeated lookups. A binding is built in one of two ways: inflate turns the
 * fragment_post_details layout into a view tree and passes its root to bind, or bind is called on
 * a tree that already exists. bind looks up sixteen child views by ID in a fixed order. It stops
 * at the first one not found and throws with that ID's resource name; otherwise it hands them all,
 * with the root, to the private constructor. Every field is final, so a binding keeps pointing at
 * the same views for its whole life.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.shared.AvatarView;

public final class FragmentPostDetailsBinding implements ViewBinding {
  /**
   * The root of the tree is kept private and exposed through getRoot; bind casts the view it
   * receives to ScrollView before storing it here.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableTextView fragmentPostdetailsCommentsEmptyView;

  @NonNull
  public final StyleableTextView fragmentPostdetailsCommentsLabel;

  @NonNull
  public final ProgressBar fragmentPostdetailsCommentsLoading;

  @NonNull
  public final RecyclerView fragmentPostdetailsCommentsRecyclerView;

  @NonNull
  public final RelativeLayout fragmentPostdetailsCommentsRecyclerViewLayout;

  @NonNull
  public final FrameLayout fragmentPostdetailsContent;

  @NonNull
  public final LinearLayoutCompat fragmentPostdetailsInteractions;

  @NonNull
  public final StyleableEditText fragmentPostdetailsNewCommentEditText;

  @NonNull
  public final ConstraintLayout fragmentPostdetailsNewCommentLayout;

  @NonNull
  public final StyleableButton fragmentPostdetailsNewCommentPost;

  @NonNull
  public final ProgressBar fragmentPostdetailsNewCommentProgressBar;

  @NonNull
  public final AvatarView fragmentPostdetailsNewCommentUserPicture;

  @NonNull
  public final FrameLayout fragmentPostdetailsPostLayout;

  @NonNull
  public final FrameLayout fragmentPostdetailsProgressBar;

  /**
   * Both guidelines are resolved through this package's R, like the comments recycler layout and
   * the content frame, while the other lookups use the second R class.
   */
  @NonNull
  public final Guideline itemPostdetailsGuideline05;

  @NonNull
  public final Guideline itemPostdetailsGuideline95;

  /**
   * Private so that instances come only from bind, which has already checked each view for null;
   * the constructor itself only stores the references and checks nothing.
   */
  private FragmentPostDetailsBinding(@NonNull ScrollView rootView,
      @NonNull StyleableTextView fragmentPostdetailsCommentsEmptyView,
      @NonNull StyleableTextView fragmentPostdetailsCommentsLabel,
      @NonNull ProgressBar fragmentPostdetailsCommentsLoading,
      @NonNull RecyclerView fragmentPostdetailsCommentsRecyclerView,
      @NonNull RelativeLayout fragmentPostdetailsCommentsRecyclerViewLayout,
      @NonNull FrameLayout fragmentPostdetailsContent,
      @NonNull LinearLayoutCompat fragmentPostdetailsInteractions,
      @NonNull StyleableEditText fragmentPostdetailsNewCommentEditText,
      @NonNull ConstraintLayout fragmentPostdetailsNewCommentLayout,
      @NonNull StyleableButton fragmentPostdetailsNewCommentPost,
      @NonNull ProgressBar fragmentPostdetailsNewCommentProgressBar,
      @NonNull AvatarView fragmentPostdetailsNewCommentUserPicture,
      @NonNull FrameLayout fragmentPostdetailsPostLayout,
      @NonNull FrameLayout fragmentPostdetailsProgressBar,
      @NonNull Guideline itemPostdetailsGuideline05, @NonNull Guideline itemPostdetailsGuideline95) {
    this.rootView = rootView;
    this.fragmentPostdetailsCommentsEmptyView = fragmentPostdetailsCommentsEmptyView;
    this.fragmentPostdetailsCommentsLabel = fragmentPostdetailsCommentsLabel;
    this.fragmentPostdetailsCommentsLoading = fragmentPostdetailsCommentsLoading;
    this.fragmentPostdetailsCommentsRecyclerView = fragmentPostdetailsCommentsRecyclerView;
    this.fragmentPostdetailsCommentsRecyclerViewLayout = fragmentPostdetailsCommentsRecyclerViewLayout;
    this.fragmentPostdetailsContent = fragmentPostdetailsContent;
    this.fragmentPostdetailsInteractions = fragmentPostdetailsInteractions;
    this.fragmentPostdetailsNewCommentEditText = fragmentPostdetailsNewCommentEditText;
    this.fragmentPostdetailsNewCommentLayout = fragmentPostdetailsNewCommentLayout;
    this.fragmentPostdetailsNewCommentPost = fragmentPostdetailsNewCommentPost;
    this.fragmentPostdetailsNewCommentProgressBar = fragmentPostdetailsNewCommentProgressBar;
    this.fragmentPostdetailsNewCommentUserPicture = fragmentPostdetailsNewCommentUserPicture;
    this.fragmentPostdetailsPostLayout = fragmentPostdetailsPostLayout;
    this.fragmentPostdetailsProgressBar = fragmentPostdetailsProgressBar;
    this.itemPostdetailsGuideline05 = itemPostdetailsGuideline05;
    this.itemPostdetailsGuideline95 = itemPostdetailsGuideline95;
  }

  /**
   * Returns the same ScrollView that bind received, narrowing the View return type of ViewBinding.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from a
   * container and is left detached.
   */
  @NonNull
  public static FragmentPostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams for
    // that parent type while leaving attachment to the next step; when attachToParent is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_post_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so the returned binding covers the same tree whether or not
    // it was added to parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ScrollView whose tree holds every required ID; otherwise the
   * cast in the return throws ClassCastException, or the labelled block reports the first missing
   * ID.
   */
  @NonNull
  public static FragmentPostDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the failure path: each break leaves id set to the ID that just failed,
    // and only a run in which every lookup succeeds reaches the return inside the block.
    missingId: {
      // This method reads IDs from two R classes, com.zenrania.changers.psd.R and this
      // package's R. Each lookup must reference the class that declares that ID or it will not
      // compile.
      id = com.zenrania.changers.psd.R.id.fragment_postdetails_commentsEmptyView;
      // findViewById searches rootView and its descendants and returns null when nothing matches;
      // the generic result is cast at this assignment, so a view of another class under this ID
      // throws ClassCastException before the null check.
      StyleableTextView fragmentPostdetailsCommentsEmptyView = rootView.findViewById(id);
      if (fragmentPostdetailsCommentsEmptyView == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_postdetails_commentsLabel;
      StyleableTextView fragmentPostdetailsCommentsLabel = rootView.findViewById(id);
      if (fragmentPostdetailsCommentsLabel == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_postdetails_commentsLoading;
      ProgressBar fragmentPostdetailsCommentsLoading = rootView.findViewById(id);
      if (fragmentPostdetailsCommentsLoading == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_postdetails_commentsRecyclerView;
      RecyclerView fragmentPostdetailsCommentsRecyclerView = rootView.findViewById(id);
      if (fragmentPostdetailsCommentsRecyclerView == null) {
        break missingId;
      }

      // Resolved through this package's R, unlike the four lookups before it.
      id = R.id.fragment_postdetails_commentsRecyclerViewLayout;
      RelativeLayout fragmentPostdetailsCommentsRecyclerViewLayout = rootView.findViewById(id);
      if (fragmentPostdetailsCommentsRecyclerViewLayout == null) {
        break missingId;
      }

      id = R.id.fragment_postdetails_content;
      FrameLayout fragmentPostdetailsContent = rootView.findViewById(id);
      if (fragmentPostdetailsContent == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_postdetails_interactions;
      LinearLayoutCompat fragmentPostdetailsInteractions = rootView.findViewById(id);
      if (fragmentPostdetailsInteractions == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_postdetails_newCommentEditText;
      StyleableEditText fragmentPostdetailsNewCommentEditText = rootView.findViewById(id);
      if (fragmentPostdetailsNewCommentEditText == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_postdetails_newCommentLayout;
      ConstraintLayout fragmentPostdetailsNewCommentLayout = rootView.findViewById(id);
      if (fragmentPostdetailsNewCommentLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_postdetails_newCommentPost;
      StyleableButton fragmentPostdetailsNewCommentPost = rootView.findViewById(id);
      if (fragmentPostdetailsNewCommentPost == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_postdetails_newCommentProgressBar;
      ProgressBar fragmentPostdetailsNewCommentProgressBar = rootView.findViewById(id);
      if (fragmentPostdetailsNewCommentProgressBar == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_postdetails_newCommentUserPicture;
      AvatarView fragmentPostdetailsNewCommentUserPicture = rootView.findViewById(id);
      if (fragmentPostdetailsNewCommentUserPicture == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_postdetails_postLayout;
      FrameLayout fragmentPostdetailsPostLayout = rootView.findViewById(id);
      if (fragmentPostdetailsPostLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_postdetails_progressBar;
      FrameLayout fragmentPostdetailsProgressBar = rootView.findViewById(id);
      if (fragmentPostdetailsProgressBar == null) {
        break missingId;
      }

      id = R.id.item_postdetails_guideline05;
      Guideline itemPostdetailsGuideline05 = rootView.findViewById(id);
      if (itemPostdetailsGuideline05 == null) {
        break missingId;
      }

      id = R.id.item_postdetails_guideline95;
      Guideline itemPostdetailsGuideline95 = rootView.findViewById(id);
      if (itemPostdetailsGuideline95 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root cast is the last check and
      // throws if the layout's root is not a ScrollView.
      return new FragmentPostDetailsBinding((ScrollView) rootView,
          fragmentPostdetailsCommentsEmptyView, fragmentPostdetailsCommentsLabel,
          fragmentPostdetailsCommentsLoading, fragmentPostdetailsCommentsRecyclerView,
          fragmentPostdetailsCommentsRecyclerViewLayout, fragmentPostdetailsContent,
          fragmentPostdetailsInteractions, fragmentPostdetailsNewCommentEditText,
          fragmentPostdetailsNewCommentLayout, fragmentPostdetailsNewCommentPost,
          fragmentPostdetailsNewCommentProgressBar, fragmentPostdetailsNewCommentUserPicture,
          fragmentPostdetailsPostLayout, fragmentPostdetailsProgressBar, itemPostdetailsGuideline05,
          itemPostdetailsGuideline95);
    }
    // For example, if the comments label were the only view missing, the break after its lookup
    // leaves id holding its ID, and the message ends with that ID's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, because later IDs are never
    // checked; fixing one missing ID can reveal the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
