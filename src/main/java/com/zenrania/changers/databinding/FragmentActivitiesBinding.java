/*
 * Gives typed access to the views of the fragment_activities layout, with a LinearLayout as its
 * root. inflate builds the tree and calls bind. bind finds twelve ids in a fixed order and wraps
 * the included toolbar in a ToolbarLayoutBinding. It then creates the binding through the private
 * constructor. If any lookup returns null, it throws a NullPointerException naming that id, so
 * callers never get a binding with a null field. The fields are final and set once, and they refer
 * to the same view objects that are in the inflated tree.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableLinearLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentActivitiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout activitiesContainerView;

  /**
   * This field and the distance, thumb and year fields below are each found by their own id,
   * anywhere under the root.
   */
  @NonNull
  public final StyleableTextView activitieslistHeaderCo2;

  @NonNull
  public final StyleableTextView activitieslistHeaderDistance;

  @NonNull
  public final AppCompatImageView activitieslistHeaderThumb;

  @NonNull
  public final StyleableTextView activitieslistHeaderYear;

  /**
   * Must be a SwipeRefreshLayout or a subclass, or the cast in bind throws.
   */
  @NonNull
  public final SwipeRefreshLayout fragActivitiesSwipeRefreshLayout;

  /**
   * Found by id like the other views. The binding only keeps a reference to it and does not set
   * its visibility.
   */
  @NonNull
  public final LinearLayout fragmentActivitiesEmptyView;

  @NonNull
  public final StyleableButton fragmentActivitiesEmptyViewLink;

  @NonNull
  public final StyleableTextView fragmentActivitiesEmptyViewMessage;

  @NonNull
  public final RecyclerView fragmentActivitiesRecyclerView;

  /**
   * Holds the binding of the included toolbar layout, not the view itself. The toolbar's inner
   * views are reached through it.
   */
  @NonNull
  public final ToolbarLayoutBinding fragmentActivitiesToolbar;

  @NonNull
  public final StyleableLinearLayout fragmentActivitiesYearHeader;

  /**
   * Private, so each instance comes from bind after every argument has been checked for null.
   */
  private FragmentActivitiesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activitiesContainerView,
      @NonNull StyleableTextView activitieslistHeaderCo2,
      @NonNull StyleableTextView activitieslistHeaderDistance,
      @NonNull AppCompatImageView activitieslistHeaderThumb,
      @NonNull StyleableTextView activitieslistHeaderYear,
      @NonNull SwipeRefreshLayout fragActivitiesSwipeRefreshLayout,
      @NonNull LinearLayout fragmentActivitiesEmptyView,
      @NonNull StyleableButton fragmentActivitiesEmptyViewLink,
      @NonNull StyleableTextView fragmentActivitiesEmptyViewMessage,
      @NonNull RecyclerView fragmentActivitiesRecyclerView,
      @NonNull ToolbarLayoutBinding fragmentActivitiesToolbar,
      @NonNull StyleableLinearLayout fragmentActivitiesYearHeader) {
    this.rootView = rootView;
    this.activitiesContainerView = activitiesContainerView;
    this.activitieslistHeaderCo2 = activitieslistHeaderCo2;
    this.activitieslistHeaderDistance = activitieslistHeaderDistance;
    this.activitieslistHeaderThumb = activitieslistHeaderThumb;
    this.activitieslistHeaderYear = activitieslistHeaderYear;
    this.fragActivitiesSwipeRefreshLayout = fragActivitiesSwipeRefreshLayout;
    this.fragmentActivitiesEmptyView = fragmentActivitiesEmptyView;
    this.fragmentActivitiesEmptyViewLink = fragmentActivitiesEmptyViewLink;
    this.fragmentActivitiesEmptyViewMessage = fragmentActivitiesEmptyViewMessage;
    this.fragmentActivitiesRecyclerView = fragmentActivitiesRecyclerView;
    this.fragmentActivitiesToolbar = fragmentActivitiesToolbar;
    this.fragmentActivitiesYearHeader = fragmentActivitiesYearHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout's own root while still using parent for
    // layout params. The root is then attached by hand if asked.
    View root = inflater.inflate(R.layout.fragment_activities, parent, false);
    // Requires a non-null parent when attachToParent is true. Otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivitiesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves this labeled block early, skips the return, and carries the failed id in
    // id to the throw below.
    missingId: {
      id = R.id.activities_containerView;
      FrameLayout activitiesContainerView = (FrameLayout) rootView.findViewById(id);
      if (activitiesContainerView == null) {
        break missingId;
      }

      id = R.id.activitieslist_header_co2;
      StyleableTextView activitieslistHeaderCo2 = (StyleableTextView) rootView.findViewById(id);
      if (activitieslistHeaderCo2 == null) {
        break missingId;
      }

      id = R.id.activitieslist_header_distance;
      StyleableTextView activitieslistHeaderDistance = (StyleableTextView) rootView.findViewById(id);
      if (activitieslistHeaderDistance == null) {
        break missingId;
      }

      // Cast to AppCompatImageView. A plain ImageView with this id would throw a
      // ClassCastException here.
      id = R.id.activitieslist_header_thumb;
      AppCompatImageView activitieslistHeaderThumb = (AppCompatImageView) rootView.findViewById(id);
      if (activitieslistHeaderThumb == null) {
        break missingId;
      }

      id = R.id.activitieslist_header_year;
      StyleableTextView activitieslistHeaderYear = (StyleableTextView) rootView.findViewById(id);
      if (activitieslistHeaderYear == null) {
        break missingId;
      }

      id = R.id.frag_activities_swipeRefreshLayout;
      SwipeRefreshLayout fragActivitiesSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (fragActivitiesSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fragment_activities_emptyView;
      LinearLayout fragmentActivitiesEmptyView = (LinearLayout) rootView.findViewById(id);
      if (fragmentActivitiesEmptyView == null) {
        break missingId;
      }

      id = R.id.fragment_activities_emptyViewLink;
      StyleableButton fragmentActivitiesEmptyViewLink = (StyleableButton) rootView.findViewById(id);
      if (fragmentActivitiesEmptyViewLink == null) {
        break missingId;
      }

      id = R.id.fragment_activities_emptyViewMessage;
      StyleableTextView fragmentActivitiesEmptyViewMessage = (StyleableTextView) rootView.findViewById(id);
      if (fragmentActivitiesEmptyViewMessage == null) {
        break missingId;
      }

      // Only this id comes from com.zenrania.changers.psd.R. The rest come from
      // com.zenrania.changers.R, and both must match the ids in fragment_activities.
      id = com.zenrania.changers.psd.R.id.fragment_activities_recyclerView;
      RecyclerView fragmentActivitiesRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (fragmentActivitiesRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_activities_toolbar;
      View fragmentActivitiesToolbar = rootView.findViewById(id);
      if (fragmentActivitiesToolbar == null) {
        break missingId;
      }
      // ToolbarLayoutBinding.bind may throw for a view missing inside the toolbar before the year
      // header is checked. The first failure in this order is the one that gets reported.
      ToolbarLayoutBinding binding_fragmentActivitiesToolbar = ToolbarLayoutBinding.bind(fragmentActivitiesToolbar);

      id = R.id.fragment_activities_yearHeader;
      // This is the last lookup. A missing year header is reported only if all eleven earlier
      // views were found.
      StyleableLinearLayout fragmentActivitiesYearHeader = (StyleableLinearLayout) rootView.findViewById(id);
      if (fragmentActivitiesYearHeader == null) {
        break missingId;
      }

      // Casting the root to LinearLayout happens after all lookups. A different root type
      // therefore gives a ClassCastException, not the missing-view message.
      return new FragmentActivitiesBinding((LinearLayout) rootView, activitiesContainerView,
          activitieslistHeaderCo2, activitieslistHeaderDistance, activitieslistHeaderThumb,
          activitieslistHeaderYear, fragActivitiesSwipeRefreshLayout, fragmentActivitiesEmptyView,
          fragmentActivitiesEmptyViewLink, fragmentActivitiesEmptyViewMessage,
          fragmentActivitiesRecyclerView, binding_fragmentActivitiesToolbar,
          fragmentActivitiesYearHeader);
    }
    // For example, if the empty view link is missing, the first seven lookups pass and the message
    // ends with "<package>:id/fragment_activities_emptyViewLink".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
