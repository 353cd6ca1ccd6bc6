/*
 * Wraps choose_orga_activity and exposes only its ConstraintLayout root, with no child lookups.
 * The inflate overloads build the tree and optionally attach it to parent. bind null-checks the
 * root and casts it.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class ChooseOrgaActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ChooseOrgaActivityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseOrgaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseOrgaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_orga_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseOrgaActivityBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and give a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ChooseOrgaActivityBinding((ConstraintLayout) rootView);
  }
}
