/*
 * Binds the fragment_aboutuser_allpublic layout: a LinearLayout root with an included statistics
 * section, two StyleableTextViews and an ImageView. The stats include is found by a
 * com.zenrania.changers.psd.R id and wrapped with FragmentStatisticsContentsBinding.bind. Only
 * after that are the three views looked up by this module's ids. A missing view throws naming its
 * id, and a root that is not a LinearLayout fails the final cast.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentAboutuserAllpublicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentStatisticsContentsBinding aboutUserFragmentStats;

  @NonNull
  public final StyleableTextView aboutUserFragmentTrees;

  @NonNull
  public final StyleableTextView aboutUserFragmentTreesLabel;

  @NonNull
  public final ImageView aboutUserFragmentTreesPicture;

  private FragmentAboutuserAllpublicBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentStatisticsContentsBinding aboutUserFragmentStats,
      @NonNull StyleableTextView aboutUserFragmentTrees,
      @NonNull StyleableTextView aboutUserFragmentTreesLabel,
      @NonNull ImageView aboutUserFragmentTreesPicture) {
    this.rootView = rootView;
    this.aboutUserFragmentStats = aboutUserFragmentStats;
    this.aboutUserFragmentTrees = aboutUserFragmentTrees;
    this.aboutUserFragmentTreesLabel = aboutUserFragmentTreesLabel;
    this.aboutUserFragmentTreesPicture = aboutUserFragmentTreesPicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutuserAllpublicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutuserAllpublicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root, not parent.
    View root = inflater.inflate(R.layout.fragment_aboutuser_allpublic, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutuserAllpublicBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = com.zenrania.changers.psd.R.id.aboutUserFragment_stats;
      // Looked up and bound first, so its nested bind has already run even if a later view turns
      // out to be missing and this bind throws.
      View aboutUserFragmentStats = rootView.findViewById(id);
      if (aboutUserFragmentStats == null) {
        break missingId;
      }
      FragmentStatisticsContentsBinding binding_aboutUserFragmentStats = FragmentStatisticsContentsBinding.bind(aboutUserFragmentStats);

      // From here the ids switch to this module's R; id is reassigned before each lookup, so the
      // throw names whichever view was absent.
      id = R.id.aboutUserFragment_trees;
      StyleableTextView aboutUserFragmentTrees = rootView.findViewById(id);
      if (aboutUserFragmentTrees == null) {
        break missingId;
      }

      id = R.id.aboutUserFragment_treesLabel;
      StyleableTextView aboutUserFragmentTreesLabel = rootView.findViewById(id);
      if (aboutUserFragmentTreesLabel == null) {
        break missingId;
      }

      id = R.id.aboutUserFragment_treesPicture;
      ImageView aboutUserFragmentTreesPicture = rootView.findViewById(id);
      if (aboutUserFragmentTreesPicture == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentAboutuserAllpublicBinding((LinearLayout) rootView,
          binding_aboutUserFragmentStats, aboutUserFragmentTrees, aboutUserFragmentTreesLabel,
          aboutUserFragmentTreesPicture);
    }
    // Reached only through a break; the message carries the missing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
