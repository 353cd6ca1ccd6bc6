/*
 * Wraps the views of the fragment_undefinedjourney_list layout in one object whose fields give
 * typed access to each child, so callers do not repeat findViewById calls. An instance comes
 * either from an inflate overload, which creates the view tree and hands its root to bind, or from
 * calling bind on a tree that is already inflated. bind looks up every required child in a fixed
 * order. It throws a NullPointerException naming the first absent id, and otherwise passes all
 * views to the private constructor. The loading child is exposed as a nested
 * ProgressBarLayoutBinding rather than as a plain view.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableLinearLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.tubb.smrv.SwipeMenuRecyclerView;

public final class FragmentUndefinedjourneyListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StyleableLinearLayout fragmentUndefinedJourneyListEmpty;

  @NonNull
  public final StyleableTextView fragmentUndefinedJourneyListEmptyViewText;

  @NonNull
  public final StyleableTextView fragmentUndefinedJourneyListEmptyViewTitle;

  @NonNull
  public final StyleableTextView fragmentUndefinedJourneyListError;

  @NonNull
  public final SwipeMenuRecyclerView fragmentUndefinedJourneyListList;

  /**
   * Nested binding built in bind from the view found under the loading id, so that layout's own
   * children are reached through this object.
   */
  @NonNull
  public final ProgressBarLayoutBinding fragmentUndefinedJourneyListLoading;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no field is
   * null once an instance exists.
   */
  private FragmentUndefinedjourneyListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StyleableLinearLayout fragmentUndefinedJourneyListEmpty,
      @NonNull StyleableTextView fragmentUndefinedJourneyListEmptyViewText,
      @NonNull StyleableTextView fragmentUndefinedJourneyListEmptyViewTitle,
      @NonNull StyleableTextView fragmentUndefinedJourneyListError,
      @NonNull SwipeMenuRecyclerView fragmentUndefinedJourneyListList,
      @NonNull ProgressBarLayoutBinding fragmentUndefinedJourneyListLoading) {
    this.rootView = rootView;
    this.fragmentUndefinedJourneyListEmpty = fragmentUndefinedJourneyListEmpty;
    this.fragmentUndefinedJourneyListEmptyViewText = fragmentUndefinedJourneyListEmptyViewText;
    this.fragmentUndefinedJourneyListEmptyViewTitle = fragmentUndefinedJourneyListEmptyViewTitle;
    this.fragmentUndefinedJourneyListError = fragmentUndefinedJourneyListError;
    this.fragmentUndefinedJourneyListList = fragmentUndefinedJourneyListList;
    this.fragmentUndefinedJourneyListLoading = fragmentUndefinedJourneyListLoading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUndefinedjourneyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not generated by any container
    // and the returned tree is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUndefinedjourneyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root, which bind needs,
    // rather than the parent; a given parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_undefinedjourney_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUndefinedjourneyListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.fragment_undefinedJourneyList_empty;
      StyleableLinearLayout fragmentUndefinedJourneyListEmpty = rootView.findViewById(id);
      if (fragmentUndefinedJourneyListEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_undefinedJourneyList_emptyViewText;
      StyleableTextView fragmentUndefinedJourneyListEmptyViewText = rootView.findViewById(id);
      if (fragmentUndefinedJourneyListEmptyViewText == null) {
        break missingId;
      }

      id = R.id.fragment_undefinedJourneyList_emptyViewTitle;
      StyleableTextView fragmentUndefinedJourneyListEmptyViewTitle = rootView.findViewById(id);
      if (fragmentUndefinedJourneyListEmptyViewTitle == null) {
        break missingId;
      }

      id = R.id.fragment_undefinedJourneyList_error;
      StyleableTextView fragmentUndefinedJourneyListError = rootView.findViewById(id);
      if (fragmentUndefinedJourneyListError == null) {
        break missingId;
      }

      id = R.id.fragment_undefinedJourneyList_list;
      SwipeMenuRecyclerView fragmentUndefinedJourneyListList = rootView.findViewById(id);
      if (fragmentUndefinedJourneyListList == null) {
        break missingId;
      }

      id = R.id.fragment_undefinedJourneyList_loading;
      // Looked up as a plain View; the typed wrapper for the included layout is built from it on
      // the next line.
      View fragmentUndefinedJourneyListLoading = rootView.findViewById(id);
      if (fragmentUndefinedJourneyListLoading == null) {
        break missingId;
      }
      ProgressBarLayoutBinding binding_fragmentUndefinedJourneyListLoading = ProgressBarLayoutBinding.bind(fragmentUndefinedJourneyListLoading);

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, unlike missing
      // children, which are reported by id.
      return new FragmentUndefinedjourneyListBinding((CoordinatorLayout) rootView,
          fragmentUndefinedJourneyListEmpty, fragmentUndefinedJourneyListEmptyViewText,
          fragmentUndefinedJourneyListEmptyViewTitle, fragmentUndefinedJourneyListError,
          fragmentUndefinedJourneyListList, binding_fragmentUndefinedJourneyListLoading);
    }
    // Reached only through break, so id holds the first lookup that returned null; for example, if
    // only the error view is absent, the message ends with the resource name of
    // fragment_undefinedJourneyList_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
