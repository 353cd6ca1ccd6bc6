/*
 * Wraps the statistics layout in an object that holds a typed reference to each of its views.
 * inflate loads R.layout.fragment_statistics_contents without attaching it, adds it to the given
 * parent if asked, then passes the layout root to bind. bind looks up each child by id in a fixed
 * order inside a labelled block. The first lookup that returns null breaks out of the block while
 * id still holds the failing constant, and bind turns that constant into a resource name in a
 * thrown NullPointerException. The private constructor runs only when every lookup succeeds, so
 * every public field is final and non-null. The empty-view child is wrapped in a holder of its own
 * by StatsEmptyviewBinding.bind.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.github.mikephil.charting.charts.BarChart;

public final class FragmentStatisticsContentsBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the view it receives to ConstraintLayout, so a layout with a root
   * of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarChart pageFragmentstatisticsBarChart;

  @NonNull
  public final StyleableTextView pageFragmentstatisticsCo2Balance;

  @NonNull
  public final StyleableTextView pageFragmentstatisticsCo2BalanceLabel;

  @NonNull
  public final StyleableTextView pageFragmentstatisticsCo2Emissions;

  @NonNull
  public final StyleableTextView pageFragmentstatisticsCo2EmissionsLabel;

  @NonNull
  public final StyleableTextView pageFragmentstatisticsCo2Savings;

  @NonNull
  public final StyleableTextView pageFragmentstatisticsCo2SavingsLabel;

  @NonNull
  public final StyleableTextView pageFragmentstatisticsDistance;

  @NonNull
  public final StyleableTextView pageFragmentstatisticsDistanceLabel;

  @NonNull
  public final LinearLayout pageFragmentstatisticsDistancesLayout;

  /**
   * This field holds the holder that StatsEmptyviewBinding.bind builds from the view found under
   * the emptyView id, not the raw view, so reach that view's children through this object.
   */
  @NonNull
  public final StatsEmptyviewBinding pageFragmentstatisticsEmptyView;

  @NonNull
  public final Guideline pageFragmentstatisticsGuideline33;

  @NonNull
  public final Guideline pageFragmentstatisticsGuideline66;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * parameter order must match the argument list in bind's return statement.
   */
  private FragmentStatisticsContentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarChart pageFragmentstatisticsBarChart,
      @NonNull StyleableTextView pageFragmentstatisticsCo2Balance,
      @NonNull StyleableTextView pageFragmentstatisticsCo2BalanceLabel,
      @NonNull StyleableTextView pageFragmentstatisticsCo2Emissions,
      @NonNull StyleableTextView pageFragmentstatisticsCo2EmissionsLabel,
      @NonNull StyleableTextView pageFragmentstatisticsCo2Savings,
      @NonNull StyleableTextView pageFragmentstatisticsCo2SavingsLabel,
      @NonNull StyleableTextView pageFragmentstatisticsDistance,
      @NonNull StyleableTextView pageFragmentstatisticsDistanceLabel,
      @NonNull LinearLayout pageFragmentstatisticsDistancesLayout,
      @NonNull StatsEmptyviewBinding pageFragmentstatisticsEmptyView,
      @NonNull Guideline pageFragmentstatisticsGuideline33,
      @NonNull Guideline pageFragmentstatisticsGuideline66) {
    this.rootView = rootView;
    this.pageFragmentstatisticsBarChart = pageFragmentstatisticsBarChart;
    this.pageFragmentstatisticsCo2Balance = pageFragmentstatisticsCo2Balance;
    this.pageFragmentstatisticsCo2BalanceLabel = pageFragmentstatisticsCo2BalanceLabel;
    this.pageFragmentstatisticsCo2Emissions = pageFragmentstatisticsCo2Emissions;
    this.pageFragmentstatisticsCo2EmissionsLabel = pageFragmentstatisticsCo2EmissionsLabel;
    this.pageFragmentstatisticsCo2Savings = pageFragmentstatisticsCo2Savings;
    this.pageFragmentstatisticsCo2SavingsLabel = pageFragmentstatisticsCo2SavingsLabel;
    this.pageFragmentstatisticsDistance = pageFragmentstatisticsDistance;
    this.pageFragmentstatisticsDistanceLabel = pageFragmentstatisticsDistanceLabel;
    this.pageFragmentstatisticsDistancesLayout = pageFragmentstatisticsDistancesLayout;
    this.pageFragmentstatisticsEmptyView = pageFragmentstatisticsEmptyView;
    this.pageFragmentstatisticsGuideline33 = pageFragmentstatisticsGuideline33;
    this.pageFragmentstatisticsGuideline66 = pageFragmentstatisticsGuideline66;
  }

  /**
   * Implements ViewBinding, so a caller that holds only the interface can still reach the
   * top-level view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no parent to build layout params from and the
   * root's layout_ attributes that need a parent are not applied.
   */
  @NonNull
  public static FragmentStatisticsContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToParent false and the view is added afterwards. That way the
    // inflater returns the layout's own root, not the parent, which is what bind needs. Passing
    // parent still lets the inflater build layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_statistics_contents, parent, false);
    // When attachToParent is true, parent must be non-null, because parent.addView throws
    // NullPointerException on a null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsContentsBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that its last value survives a break. After a
    // failed lookup it names exactly the view that was missing.
    int id;
    // Every check breaks out to the error path. The block ends in a return, so control reaches the
    // code after it only through a break.
    missingId: {
      // Most ids here come from com.zenrania.changers.psd.R, while the guidelines use this
      // package's R. A renamed view needs its constant changed in whichever class declares it.
      id = com.zenrania.changers.psd.R.id.page_fragmentstatistics_barChart;
      // findViewById searches rootView and all its descendants, and its generic return takes the
      // local variable's type. A view of the wrong class under this id throws ClassCastException
      // here instead of giving null.
      BarChart pageFragmentstatisticsBarChart = rootView.findViewById(id);
      if (pageFragmentstatisticsBarChart == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.page_fragmentstatistics_co2Balance;
      StyleableTextView pageFragmentstatisticsCo2Balance = rootView.findViewById(id);
      if (pageFragmentstatisticsCo2Balance == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.page_fragmentstatistics_co2Balance_label;
      StyleableTextView pageFragmentstatisticsCo2BalanceLabel = rootView.findViewById(id);
      if (pageFragmentstatisticsCo2BalanceLabel == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.page_fragmentstatistics_co2Emissions;
      StyleableTextView pageFragmentstatisticsCo2Emissions = rootView.findViewById(id);
      if (pageFragmentstatisticsCo2Emissions == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.page_fragmentstatistics_co2EmissionsLabel;
      StyleableTextView pageFragmentstatisticsCo2EmissionsLabel = rootView.findViewById(id);
      if (pageFragmentstatisticsCo2EmissionsLabel == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.page_fragmentstatistics_co2Savings;
      StyleableTextView pageFragmentstatisticsCo2Savings = rootView.findViewById(id);
      if (pageFragmentstatisticsCo2Savings == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.page_fragmentstatistics_co2SavingsLabel;
      StyleableTextView pageFragmentstatisticsCo2SavingsLabel = rootView.findViewById(id);
      if (pageFragmentstatisticsCo2SavingsLabel == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.page_fragmentstatistics_distance;
      StyleableTextView pageFragmentstatisticsDistance = rootView.findViewById(id);
      if (pageFragmentstatisticsDistance == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.page_fragmentstatistics_distance_label;
      StyleableTextView pageFragmentstatisticsDistanceLabel = rootView.findViewById(id);
      if (pageFragmentstatisticsDistanceLabel == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.page_fragmentstatistics_distancesLayout;
      LinearLayout pageFragmentstatisticsDistancesLayout = rootView.findViewById(id);
      if (pageFragmentstatisticsDistancesLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.page_fragmentstatistics_emptyView;
      // Held as a plain View because only the holder built from it is stored.
      View pageFragmentstatisticsEmptyView = rootView.findViewById(id);
      if (pageFragmentstatisticsEmptyView == null) {
        break missingId;
      }
      // Wraps the found view in its own holder, and this nested object is what the constructor
      // receives.
      StatsEmptyviewBinding binding_pageFragmentstatisticsEmptyView = StatsEmptyviewBinding.bind(pageFragmentstatisticsEmptyView);

      id = R.id.page_fragmentstatistics_guideline33;
      Guideline pageFragmentstatisticsGuideline33 = rootView.findViewById(id);
      if (pageFragmentstatisticsGuideline33 == null) {
        break missingId;
      }

      id = R.id.page_fragmentstatistics_guideline66;
      Guideline pageFragmentstatisticsGuideline66 = rootView.findViewById(id);
      if (pageFragmentstatisticsGuideline66 == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups have passed. The root is cast to ConstraintLayout
      // here, so a root of the wrong type fails after the child checks, not before them.
      return new FragmentStatisticsContentsBinding((ConstraintLayout) rootView,
          pageFragmentstatisticsBarChart, pageFragmentstatisticsCo2Balance,
          pageFragmentstatisticsCo2BalanceLabel, pageFragmentstatisticsCo2Emissions,
          pageFragmentstatisticsCo2EmissionsLabel, pageFragmentstatisticsCo2Savings,
          pageFragmentstatisticsCo2SavingsLabel, pageFragmentstatisticsDistance,
          pageFragmentstatisticsDistanceLabel, pageFragmentstatisticsDistancesLayout,
          binding_pageFragmentstatisticsEmptyView, pageFragmentstatisticsGuideline33,
          pageFragmentstatisticsGuideline66);
    }
    // Example: if the co2Savings lookup returned null, id still holds
    // page_fragmentstatistics_co2Savings, and getResourceName expands it into the full
    // package:type/name string used in the message. getResourceName throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
