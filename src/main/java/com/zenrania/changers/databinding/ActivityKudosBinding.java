/*
 * Binds the kudos layout: a ConstraintLayout root holding one required FragmentContainerView.
 * bind() finds the container by ID and throws a NullPointerException naming that ID if it is
 * absent. inflate() creates the tree and passes it to bind().
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class ActivityKudosBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FragmentContainerView kudosFragmentContainerView;

  private ActivityKudosBinding(ConstraintLayout rootView,
      FragmentContainerView kudosFragmentContainerView) {
    this.rootView = rootView;
    this.kudosFragmentContainerView = kudosFragmentContainerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityKudosBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityKudosBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_kudos, parent, false);
    // Attaching is separate from inflation. A null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityKudosBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.kudos_fragmentContainerView;
      FragmentContainerView kudosFragmentContainerView = rootView.findViewById(id);
      if (kudosFragmentContainerView == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds. A root that is not a ConstraintLayout
      // throws ClassCastException.
      return new ActivityKudosBinding((ConstraintLayout) rootView, kudosFragmentContainerView);
    }
    // Reached only through the break above, so id is always R.id.kudos_fragmentContainerView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
