/*
 * Keeps direct references to the views of the customactivitylist_fragment layout: an empty-state
 * text, a ProgressBar and a RecyclerView under a FrameLayout root. The inflate overloads build the
 * layout and hand its root to bind. bind looks up the three views by their
 * com.zenrania.changers.psd.R ids and throws, naming the first id it does not find.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class CustomactivitylistFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyleableTextView fragmentCustomActivitiesEmptyView;

  @NonNull
  public final ProgressBar fragmentCustomActivitiesProgressBar;

  @NonNull
  public final RecyclerView fragmentCustomActivitiesRecyclerView;

  /**
   * Private: bind is the only caller, and it passes only views it found.
   */
  private CustomactivitylistFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull StyleableTextView fragmentCustomActivitiesEmptyView,
      @NonNull ProgressBar fragmentCustomActivitiesProgressBar,
      @NonNull RecyclerView fragmentCustomActivitiesRecyclerView) {
    this.rootView = rootView;
    this.fragmentCustomActivitiesEmptyView = fragmentCustomActivitiesEmptyView;
    this.fragmentCustomActivitiesProgressBar = fragmentCustomActivitiesProgressBar;
    this.fragmentCustomActivitiesRecyclerView = fragmentCustomActivitiesRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomactivitylistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent when attachToParent is true; parent
   * must be non-null in that case.
   */
  @NonNull
  public static CustomactivitylistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customactivitylist_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomactivitylistFragmentBinding bind(@NonNull View rootView) {
    int id;
    // On each null lookup, control leaves this block with id still set to the failing id. The
    // order empty view, progress bar, recycler view decides which id is reported when several are
    // absent.
    missingId: {
      id = com.zenrania.changers.psd.R.id.fragment_customActivities_emptyView;
      StyleableTextView fragmentCustomActivitiesEmptyView = rootView.findViewById(id);
      if (fragmentCustomActivitiesEmptyView == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_customActivities_progressBar;
      ProgressBar fragmentCustomActivitiesProgressBar = rootView.findViewById(id);
      if (fragmentCustomActivitiesProgressBar == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_customActivities_recyclerView;
      RecyclerView fragmentCustomActivitiesRecyclerView = rootView.findViewById(id);
      if (fragmentCustomActivitiesRecyclerView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; it runs only after all three lookups
      // succeed.
      return new CustomactivitylistFragmentBinding((FrameLayout) rootView,
          fragmentCustomActivitiesEmptyView, fragmentCustomActivitiesProgressBar,
          fragmentCustomActivitiesRecyclerView);
    }
    // Turns the failing numeric id into a resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
