/*
 * Keeps direct references to the views of the customactivitylist_activity layout: a collapsing
 * toolbar area, a coordinator, containers and a footer button under a FrameLayout root. The
 * inflate overloads build the layout and pass its root to bind. bind resolves eight children by id
 * and uses the root itself as mainContent, so that field needs no lookup. Lookup ids mix the app's
 * R class (collapsing_toolbar_layout, container, coordinatorLayout, toolbar_layout) with
 * com.zenrania.changers.psd.R for the rest.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;

public final class CustomactivitylistActivityBinding implements ViewBinding {
  /**
   * The inflated root; mainContent holds this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ShapeableImageView customActivityImage;

  @NonNull
  public final StyleableButton customactivitiesFooter;

  /**
   * The same FrameLayout as rootView, so it has no id of its own and can never be the cause of a
   * missing-view error.
   */
  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final StyleableToolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final StyleableTextView toolbarTitle;

  /**
   * Private: instances come only from bind, after each view that bind looks up by id has been
   * checked for null.
   */
  private CustomactivitylistActivityBinding(@NonNull FrameLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull FrameLayout container,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ShapeableImageView customActivityImage,
      @NonNull StyleableButton customactivitiesFooter, @NonNull FrameLayout mainContent,
      @NonNull StyleableToolbar toolbar, @NonNull AppBarLayout toolbarLayout,
      @NonNull StyleableTextView toolbarTitle) {
    this.rootView = rootView;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.customActivityImage = customActivityImage;
    this.customactivitiesFooter = customactivitiesFooter;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent and no attachment.
   */
  @NonNull
  public static CustomactivitylistActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomactivitylistActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the layout's own root comes back; addView attaches it
    // when requested. This step needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.customactivitylist_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomactivitylistActivityBinding bind(@NonNull View rootView) {
    // Holds the last id tried, which the error path turns into a name.
    int id;
    // Null lookups break out to the throw below. Lookups run in the written order, so if container
    // and toolbar are both absent, container is reported.
    missingId: {
      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.custom_activity_image;
      ShapeableImageView customActivityImage = rootView.findViewById(id);
      if (customActivityImage == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.customactivities_footer;
      StyleableButton customactivitiesFooter = rootView.findViewById(id);
      if (customactivitiesFooter == null) {
        break missingId;
      }

      // The root view itself serves as the main content container.
      FrameLayout mainContent = (FrameLayout) rootView;

      // The mainContent step above does not touch id, so from here a failure reports the id of
      // this lookup or a later one.
      id = com.zenrania.changers.psd.R.id.toolbar;
      StyleableToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.toolbar_title;
      StyleableTextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Casts rootView to FrameLayout a second time; a root of any other type would already have
      // failed at the mainContent cast.
      return new CustomactivitylistActivityBinding((FrameLayout) rootView, collapsingToolbarLayout,
          container, coordinatorLayout, customActivityImage, customactivitiesFooter, mainContent,
          toolbar, toolbarLayout, toolbarTitle);
    }
    // Resolves the failing id to its resource name for the message. This runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
