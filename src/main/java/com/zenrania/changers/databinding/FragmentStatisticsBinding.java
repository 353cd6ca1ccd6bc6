/*
 * Maps the fragment_statistics layout, rooted in a LinearLayout, onto typed fields: a nested
 * scroll view, a swipe-to-refresh container, a statistics banner, two check-button groups, and two
 * nested bindings, one for an included toolbar and one for the statistics contents. inflate
 * creates the tree detached, optionally adds it to the parent and delegates to bind. bind walks
 * the seven ids in a fixed order and wraps each included view in its own binding as soon as it is
 * found. It throws with the resource name of the first id that is absent.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableCheckButtonGroup;
import com.zenrania.changers.view.stats.StatisticsBanner;

public final class FragmentStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView fragmentStatisticsScrollView;

  /**
   * Nested binding for the included toolbar; its views are reached through this object rather than
   * as fields here.
   */
  @NonNull
  public final ToolbarLayoutBinding fragmentStatisticsToolbar;

  @NonNull
  public final StatisticsBanner pageFragmentstatisticsActivitiesBanner;

  @NonNull
  public final StyleableCheckButtonGroup pageFragmentstatisticsSegmentedGroup;

  @NonNull
  public final FragmentStatisticsContentsBinding pageFragmentstatisticsStatisticsContents;

  @NonNull
  public final SwipeRefreshLayout pageFragmentstatisticsSwipeRefreshLayout;

  /**
   * A second StyleableCheckButtonGroup with its own id, separate from
   * pageFragmentstatisticsSegmentedGroup; both must be present.
   */
  @NonNull
  public final StyleableCheckButtonGroup pageFragmentstatisticsYearSegmentedGroup;

  private FragmentStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView fragmentStatisticsScrollView,
      @NonNull ToolbarLayoutBinding fragmentStatisticsToolbar,
      @NonNull StatisticsBanner pageFragmentstatisticsActivitiesBanner,
      @NonNull StyleableCheckButtonGroup pageFragmentstatisticsSegmentedGroup,
      @NonNull FragmentStatisticsContentsBinding pageFragmentstatisticsStatisticsContents,
      @NonNull SwipeRefreshLayout pageFragmentstatisticsSwipeRefreshLayout,
      @NonNull StyleableCheckButtonGroup pageFragmentstatisticsYearSegmentedGroup) {
    this.rootView = rootView;
    this.fragmentStatisticsScrollView = fragmentStatisticsScrollView;
    this.fragmentStatisticsToolbar = fragmentStatisticsToolbar;
    this.pageFragmentstatisticsActivitiesBanner = pageFragmentstatisticsActivitiesBanner;
    this.pageFragmentstatisticsSegmentedGroup = pageFragmentstatisticsSegmentedGroup;
    this.pageFragmentstatisticsStatisticsContents = pageFragmentstatisticsStatisticsContents;
    this.pageFragmentstatisticsSwipeRefreshLayout = pageFragmentstatisticsSwipeRefreshLayout;
    this.pageFragmentstatisticsYearSegmentedGroup = pageFragmentstatisticsYearSegmentedGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root, not the parent, so bind can cast it
    // to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_statistics, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before each lookup so the code after this labelled block can name whichever
    // one failed.
    missingId: {
      id = R.id.fragment_statistics_scrollView;
      NestedScrollView fragmentStatisticsScrollView = rootView.findViewById(id);
      if (fragmentStatisticsScrollView == null) {
        break missingId;
      }

      id = R.id.fragment_statistics_toolbar;
      View fragmentStatisticsToolbar = rootView.findViewById(id);
      if (fragmentStatisticsToolbar == null) {
        break missingId;
      }
      // Wrapped right after its null check, before the next lookup; if ToolbarLayoutBinding.bind
      // throws, the ids after this point are never checked.
      ToolbarLayoutBinding binding_fragmentStatisticsToolbar = ToolbarLayoutBinding.bind(fragmentStatisticsToolbar);

      id = R.id.page_fragmentstatistics_activities_banner;
      StatisticsBanner pageFragmentstatisticsActivitiesBanner = rootView.findViewById(id);
      if (pageFragmentstatisticsActivitiesBanner == null) {
        break missingId;
      }

      id = R.id.page_fragmentstatistics_segmentedGroup;
      StyleableCheckButtonGroup pageFragmentstatisticsSegmentedGroup = rootView.findViewById(id);
      if (pageFragmentstatisticsSegmentedGroup == null) {
        break missingId;
      }

      id = R.id.page_fragmentstatistics_statisticsContents;
      View pageFragmentstatisticsStatisticsContents = rootView.findViewById(id);
      if (pageFragmentstatisticsStatisticsContents == null) {
        break missingId;
      }
      // Same pattern as the toolbar: the contents are bound mid-sequence, so a failure inside
      // FragmentStatisticsContentsBinding.bind surfaces before the swipe-refresh and year-group
      // lookups.
      FragmentStatisticsContentsBinding binding_pageFragmentstatisticsStatisticsContents = FragmentStatisticsContentsBinding.bind(pageFragmentstatisticsStatisticsContents);

      id = R.id.page_fragmentstatistics_swipeRefreshLayout;
      SwipeRefreshLayout pageFragmentstatisticsSwipeRefreshLayout = rootView.findViewById(id);
      if (pageFragmentstatisticsSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.page_fragmentstatistics_yearSegmentedGroup;
      StyleableCheckButtonGroup pageFragmentstatisticsYearSegmentedGroup = rootView.findViewById(id);
      if (pageFragmentstatisticsYearSegmentedGroup == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root throws ClassCastException after all
      // seven lookups pass.
      return new FragmentStatisticsBinding((LinearLayout) rootView,
          fragmentStatisticsScrollView, binding_fragmentStatisticsToolbar,
          pageFragmentstatisticsActivitiesBanner, pageFragmentstatisticsSegmentedGroup,
          binding_pageFragmentstatisticsStatisticsContents, pageFragmentstatisticsSwipeRefreshLayout,
          pageFragmentstatisticsYearSegmentedGroup);
    }
    // Example: with page_fragmentstatistics_activities_banner missing, the toolbar has already
    // been bound, and the message ends in <package>:id/page_fragmentstatistics_activities_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
