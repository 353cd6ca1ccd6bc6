/*
 * Binds the kudos_picktheme_fragment layout, keeping its CoordinatorLayout root plus a
 * SendKudosPreview and a RecyclerView. The layout is inflated from com.zenrania.changers.R, while
 * the two child ids are read from the R class in com.zenrania.changers.psd. bind finds the preview
 * first and then the list, and if either lookup returns null it throws a NullPointerException
 * naming that id instead of building the binding.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.kudos.SendKudosPreview;

public final class KudosPickthemeFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SendKudosPreview kudosPickthemePreview;

  @NonNull
  public final RecyclerView kudosPickthemeRecyclerView;

  private KudosPickthemeFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SendKudosPreview kudosPickthemePreview,
      @NonNull RecyclerView kudosPickthemeRecyclerView) {
    this.rootView = rootView;
    this.kudosPickthemePreview = kudosPickthemePreview;
    this.kudosPickthemeRecyclerView = kudosPickthemeRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KudosPickthemeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not turned into layout parameters, and
    // the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KudosPickthemeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; addView below attaches the root only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.kudos_picktheme_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KudosPickthemeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The preview is searched first, so if both views are missing, the message names
    // kudos_picktheme_preview and the RecyclerView lookup never runs.
    missingId: {
      id = com.zenrania.changers.psd.R.id.kudos_picktheme_preview;
      SendKudosPreview kudosPickthemePreview = rootView.findViewById(id);
      if (kudosPickthemePreview == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.kudos_picktheme_recyclerView;
      RecyclerView kudosPickthemeRecyclerView = rootView.findViewById(id);
      if (kudosPickthemeRecyclerView == null) {
        break missingId;
      }

      // Reached only with both views found; a root that is not a CoordinatorLayout fails this cast
      // with a ClassCastException.
      return new KudosPickthemeFragmentBinding((CoordinatorLayout) rootView, kudosPickthemePreview,
          kudosPickthemeRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
