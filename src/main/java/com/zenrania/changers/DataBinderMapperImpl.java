/*
 * Maps the app's data-binding layouts to their generated binding classes in two steps. A static
 * SparseIntArray turns an R.layout id into a small internal number, and getDataBinder switches on
 * that number, checks the root's tag and constructs the binding. getLayoutId goes the other way,
 * from tag to R.layout id, through InnerLayoutIdLookup, and convertBrIdToString names BR variable
 * ids through InnerBrLookup. The tables must list the same eleven layouts; a layout missing from
 * the lookup makes getDataBinder return null. collectDependencies adds the data-binding library's
 * base adapters mapper alongside this one.
 */
package com.zenrania.changers;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenrania.changers.databinding.AllianzWorldRunPromptFragmentBindingImpl;
import com.zenrania.changers.databinding.DurationPickerDialogBindingImpl;
import com.zenrania.changers.databinding.FragmentMoreBindingImpl;
import com.zenrania.changers.databinding.FragmentMoreSettingBindingImpl;
import com.zenrania.changers.databinding.HomeActivityBindingImpl;
import com.zenrania.changers.databinding.HomeAwrBannerFragmentBindingImpl;
import com.zenrania.changers.databinding.LayoutSettingsOptionWithImageBindingImpl;
import com.zenrania.changers.databinding.StepGoalProgressBindingImpl;
import com.zenrania.changers.databinding.ToolbarHomeBindingImpl;
import com.zenrania.changers.databinding.TrackingSourcesFragmentBindingImpl;
import com.zenrania.changers.databinding.TreePlantingFragmentLayoutBindingImpl;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Creates the binding of each of the app's data-binding layouts from its inflated root, which carries
 * the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has
   * to mean "not a layout of this mapper".
   */
  private static final int LAYOUT_ALLIANZWORLDRUNPROMPTFRAGMENT = 1;

  private static final int LAYOUT_DURATIONPICKERDIALOG = 2;

  private static final int LAYOUT_FRAGMENTMORE = 3;

  private static final int LAYOUT_FRAGMENTMORESETTING = 4;

  private static final int LAYOUT_HOMEACTIVITY = 5;

  private static final int LAYOUT_HOMEAWRBANNERFRAGMENT = 6;

  private static final int LAYOUT_LAYOUTSETTINGSOPTIONWITHIMAGE = 7;

  private static final int LAYOUT_STEPGOALPROGRESS = 8;

  private static final int LAYOUT_TOOLBARHOME = 9;

  private static final int LAYOUT_TRACKINGSOURCESFRAGMENT = 10;

  private static final int LAYOUT_TREEPLANTINGFRAGMENTLAYOUT = 11;

  /**
   * The capacity of 11 matches the eleven put calls below; the array still grows if more are
   * added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Keys are the generated resource ids and values are the internal numbers above; the table is
    // filled once, when the class loads.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.allianz_world_run_prompt_fragment, LAYOUT_ALLIANZWORLDRUNPROMPTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.duration_picker_dialog, LAYOUT_DURATIONPICKERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more_setting, LAYOUT_FRAGMENTMORESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_activity, LAYOUT_HOMEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_awr_banner_fragment, LAYOUT_HOMEAWRBANNERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_settings_option_with_image, LAYOUT_LAYOUTSETTINGSOPTIONWITHIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.step_goal_progress, LAYOUT_STEPGOALPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_home, LAYOUT_TOOLBARHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tracking_sources_fragment, LAYOUT_TRACKINGSOURCESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tree_planting_fragment_layout, LAYOUT_TREEPLANTINGFRAGMENTLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an R.layout id that was not put above, get returns 0 and the method skips straight to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag can't be matched to a binding, so this throws instead of guessing.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same pattern: exactly one tag string is accepted, built as
      // "layout/" plus the layout name plus "_0", and any other tag throws
      // IllegalArgumentException naming the layout and the tag received.
      switch (localizedLayoutId) {
        case LAYOUT_ALLIANZWORLDRUNPROMPTFRAGMENT: {
          // equals is called on the literal, so a tag that is not a String just fails the
          // comparison instead of throwing a ClassCastException.
          if ("layout/allianz_world_run_prompt_fragment_0".equals(tag)) {
            return new AllianzWorldRunPromptFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for allianz_world_run_prompt_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_DURATIONPICKERDIALOG: {
          if ("layout/duration_picker_dialog_0".equals(tag)) {
            return new DurationPickerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for duration_picker_dialog is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTMORE: {
          if ("layout/fragment_more_0".equals(tag)) {
            return new FragmentMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTMORESETTING: {
          if ("layout/fragment_more_setting_0".equals(tag)) {
            return new FragmentMoreSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more_setting is invalid. Received: " + tag);
        }
        case LAYOUT_HOMEACTIVITY: {
          if ("layout/home_activity_0".equals(tag)) {
            return new HomeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity is invalid. Received: " + tag);
        }
        case LAYOUT_HOMEAWRBANNERFRAGMENT: {
          if ("layout/home_awr_banner_fragment_0".equals(tag)) {
            return new HomeAwrBannerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_awr_banner_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTSETTINGSOPTIONWITHIMAGE: {
          if ("layout/layout_settings_option_with_image_0".equals(tag)) {
            return new LayoutSettingsOptionWithImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_settings_option_with_image is invalid. Received: " + tag);
        }
        case LAYOUT_STEPGOALPROGRESS: {
          if ("layout/step_goal_progress_0".equals(tag)) {
            return new StepGoalProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for step_goal_progress is invalid. Received: " + tag);
        }
        case LAYOUT_TOOLBARHOME: {
          if ("layout/toolbar_home_0".equals(tag)) {
            return new ToolbarHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_home is invalid. Received: " + tag);
        }
        case LAYOUT_TRACKINGSOURCESFRAGMENT: {
          if ("layout/tracking_sources_fragment_0".equals(tag)) {
            return new TrackingSourcesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tracking_sources_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_TREEPLANTINGFRAGMENTLAYOUT: {
          if ("layout/tree_planting_fragment_layout_0".equals(tag)) {
            return new TreePlantingFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tree_planting_fragment_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is unknown to this mapper; null tells the caller that this mapper
    // has no binding for it.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // no layout of the app has a <merge> root with data binding
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag, so callers can't tell the two cases
    // apart.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_more_0" gives R.layout.fragment_more, while
    // "layout/fragment_more_1" is not a key and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was not put into InnerBrLookup, e.g. 5 when the
    // BR ids run from 0 to 4.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returned to the data-binding runtime, so the base adapters' mapper is consulted alongside
    // this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built the first time convertBrIdToString runs, not when
   * DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys are read from the BR constants, so a renumbered BR field is followed automatically;
     * only the name strings are written out here.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.isChecked, "isChecked");
      sKeys.put(BR.isLoading, "isLoading");
      sKeys.put(BR.option, "option");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * The same on-demand holder, loaded by the first getLayoutId call; its keys are the exact root
   * tags that getDataBinder checks.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/allianz_world_run_prompt_fragment_0", R.layout.allianz_world_run_prompt_fragment);
      sKeys.put("layout/duration_picker_dialog_0", R.layout.duration_picker_dialog);
      sKeys.put("layout/fragment_more_0", R.layout.fragment_more);
      sKeys.put("layout/fragment_more_setting_0", R.layout.fragment_more_setting);
      sKeys.put("layout/home_activity_0", R.layout.home_activity);
      sKeys.put("layout/home_awr_banner_fragment_0", R.layout.home_awr_banner_fragment);
      sKeys.put("layout/layout_settings_option_with_image_0", R.layout.layout_settings_option_with_image);
      sKeys.put("layout/step_goal_progress_0", R.layout.step_goal_progress);
      sKeys.put("layout/toolbar_home_0", R.layout.toolbar_home);
      sKeys.put("layout/tracking_sources_fragment_0", R.layout.tracking_sources_fragment);
      sKeys.put("layout/tree_planting_fragment_layout_0", R.layout.tree_planting_fragment_layout);
    }
  }
}
