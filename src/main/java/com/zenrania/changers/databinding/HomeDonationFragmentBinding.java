/*
 * Gives callers typed access to the views of the home_donation_fragment layout: an info button, a
 * loading ProgressBar, a progress container, a tree image, and the two tree text views. bind finds
 * each child by ID in a fixed order. It builds the object only when all six are present, and
 * otherwise throws a NullPointerException naming the first absent ID. treeWidgetRoot is not looked
 * up. It is the root view itself, so it and getRoot refer to one instance.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class HomeDonationFragmentBinding implements ViewBinding {
  /**
   * This is the view passed to bind, also stored as treeWidgetRoot.
   */
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final StyleableImageButton homeDonationFragmentInfo;

  @NonNull
  public final ProgressBar treeWidgetLoading;

  @NonNull
  public final LinearLayout treeWidgetProgress;

  /**
   * bind fills this field from the root cast rather than from findViewById, so it never comes from
   * a child lookup.
   */
  @NonNull
  public final StyleableFrameLayout treeWidgetRoot;

  @NonNull
  public final StyleableTextView treeWidgetToNextTree;

  @NonNull
  public final AppCompatImageView treeWidgetTree;

  @NonNull
  public final StyleableTextView treeWidgetTrees;

  private HomeDonationFragmentBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull StyleableImageButton homeDonationFragmentInfo,
      @NonNull ProgressBar treeWidgetLoading, @NonNull LinearLayout treeWidgetProgress,
      @NonNull StyleableFrameLayout treeWidgetRoot,
      @NonNull StyleableTextView treeWidgetToNextTree, @NonNull AppCompatImageView treeWidgetTree,
      @NonNull StyleableTextView treeWidgetTrees) {
    this.rootView = rootView;
    this.homeDonationFragmentInfo = homeDonationFragmentInfo;
    this.treeWidgetLoading = treeWidgetLoading;
    this.treeWidgetProgress = treeWidgetProgress;
    this.treeWidgetRoot = treeWidgetRoot;
    this.treeWidgetToNextTree = treeWidgetToNextTree;
    this.treeWidgetTree = treeWidgetTree;
    this.treeWidgetTrees = treeWidgetTrees;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDonationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater no container for building layout params from the root's
    // XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDonationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the returned view is this layout's root, which bind
    // requires. Attaching, when requested, happens in the next step instead.
    View root = inflater.inflate(R.layout.home_donation_fragment, parent, false);
    if (attachToParent) {
      // Passing true requires a non-null parent, as addView is called on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDonationFragmentBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // The lookup order is info, loading, progress, to-next-tree, tree, trees. The first null
    // breaks out with that ID kept in id. For example, if the loading and trees views are both
    // absent, the loading ID is reported.
    missingId: {
      id = R.id.home_donationFragment_info;
      StyleableImageButton homeDonationFragmentInfo = rootView.findViewById(id);
      if (homeDonationFragmentInfo == null) {
        break missingId;
      }

      id = R.id.tree_widget_loading;
      ProgressBar treeWidgetLoading = rootView.findViewById(id);
      if (treeWidgetLoading == null) {
        break missingId;
      }

      id = R.id.tree_widget_progress;
      LinearLayout treeWidgetProgress = rootView.findViewById(id);
      if (treeWidgetProgress == null) {
        break missingId;
      }

      // The root needs no search, but the cast throws ClassCastException here if the layout root
      // is not a StyleableFrameLayout. That happens before the last three lookups.
      StyleableFrameLayout treeWidgetRoot = (StyleableFrameLayout) rootView;

      id = R.id.tree_widget_to_next_tree;
      StyleableTextView treeWidgetToNextTree = rootView.findViewById(id);
      if (treeWidgetToNextTree == null) {
        break missingId;
      }

      id = R.id.tree_widget_tree;
      AppCompatImageView treeWidgetTree = rootView.findViewById(id);
      if (treeWidgetTree == null) {
        break missingId;
      }

      id = R.id.tree_widget_trees;
      StyleableTextView treeWidgetTrees = rootView.findViewById(id);
      if (treeWidgetTrees == null) {
        break missingId;
      }

      // The cast repeats on the same root, so treeWidgetRoot and the private root field hold one
      // object.
      return new HomeDonationFragmentBinding((StyleableFrameLayout) rootView,
          homeDonationFragmentInfo, treeWidgetLoading, treeWidgetProgress, treeWidgetRoot,
          treeWidgetToNextTree, treeWidgetTree, treeWidgetTrees);
    }
    // The failing integer ID becomes its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
