/*
 * Binds the selectoption_fragment layout, a ConstraintLayout root holding a single ListView.
 * Callers obtain an instance through inflate, which passes the inflated tree to bind, or through
 * bind on an existing tree; bind throws naming select_list if that list is absent, so a returned
 * binding always holds it.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class SelectoptionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView selectList;

  /**
   * Private; bind creates instances only once select_list has been found.
   */
  private SelectoptionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView selectList) {
    this.rootView = rootView;
    this.selectList = selectList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectoptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is neither given layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectoptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns this layout's root; attaching is left to addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.selectoption_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectoptionFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.select_list;
      // findViewById searches rootView and its descendants; a null here jumps past the return to
      // the throw.
      ListView selectList = rootView.findViewById(id);
      if (selectList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new SelectoptionFragmentBinding((ConstraintLayout) rootView, selectList);
    }
    // id still holds select_list here, the only ID this bind looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
