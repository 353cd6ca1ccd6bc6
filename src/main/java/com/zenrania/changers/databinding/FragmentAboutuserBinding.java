/*
 * Gives typed access to the views of the fragment_aboutuser layout. The inflate methods build the
 * view tree and pass its root to bind. bind looks up each required id in a fixed order and wraps
 * the three included sub-layouts in their own binding classes. It then either returns a full
 * binding or throws, naming the first id it could not find.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentAboutuserBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final StyleableTextView aboutUserFragmentPrivateDataNotice;

  @NonNull
  public final StyleableTextView aboutUserFragmentYouCanChange;

  /**
   * Holds the binding of the included bottom sub-layout rather than a plain view, so its inner
   * views are reached through that binding's fields.
   */
  @NonNull
  public final FragmentAboutuserAllpublicBinding fragmentAboutuserBottomView;

  @NonNull
  public final ProgressBarLayoutBinding fragmentAboutuserProgressBar;

  @NonNull
  public final FragmentAboutuserTopBinding fragmentAboutuserTopView;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null.
   */
  private FragmentAboutuserBinding(@NonNull NestedScrollView rootView,
      @NonNull StyleableTextView aboutUserFragmentPrivateDataNotice,
      @NonNull StyleableTextView aboutUserFragmentYouCanChange,
      @NonNull FragmentAboutuserAllpublicBinding fragmentAboutuserBottomView,
      @NonNull ProgressBarLayoutBinding fragmentAboutuserProgressBar,
      @NonNull FragmentAboutuserTopBinding fragmentAboutuserTopView) {
    this.rootView = rootView;
    this.aboutUserFragmentPrivateDataNotice = aboutUserFragmentPrivateDataNotice;
    this.aboutUserFragmentYouCanChange = aboutUserFragmentYouCanChange;
    this.fragmentAboutuserBottomView = fragmentAboutuserBottomView;
    this.fragmentAboutuserProgressBar = fragmentAboutuserProgressBar;
    this.fragmentAboutuserTopView = fragmentAboutuserTopView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutuserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutuserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent but still return the layout's own root, which bind needs. Attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_aboutuser, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutuserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and leaves id holding the lookup that
    // failed.
    missingId: {
      // Ids come from both com.zenrania.changers.R and com.zenrania.changers.psd.R, and each must
      // match the id used in the inflated layout.
      id = com.zenrania.changers.psd.R.id.aboutUserFragment_privateDataNotice;
      StyleableTextView aboutUserFragmentPrivateDataNotice = (StyleableTextView) rootView.findViewById(id);
      if (aboutUserFragmentPrivateDataNotice == null) {
        break missingId;
      }

      id = R.id.aboutUserFragment_youCanChange;
      StyleableTextView aboutUserFragmentYouCanChange = (StyleableTextView) rootView.findViewById(id);
      if (aboutUserFragmentYouCanChange == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_aboutuser_bottomView;
      View fragmentAboutuserBottomView = rootView.findViewById(id);
      if (fragmentAboutuserBottomView == null) {
        break missingId;
      }
      // Binding the include can itself throw for a view missing inside the bottom layout, before
      // the progress bar and top view are checked.
      FragmentAboutuserAllpublicBinding binding_fragmentAboutuserBottomView = FragmentAboutuserAllpublicBinding.bind(fragmentAboutuserBottomView);

      id = R.id.fragment_aboutuser_progressBar;
      View fragmentAboutuserProgressBar = rootView.findViewById(id);
      if (fragmentAboutuserProgressBar == null) {
        break missingId;
      }
      ProgressBarLayoutBinding binding_fragmentAboutuserProgressBar = ProgressBarLayoutBinding.bind(fragmentAboutuserProgressBar);

      id = R.id.fragment_aboutuser_topView;
      View fragmentAboutuserTopView = rootView.findViewById(id);
      if (fragmentAboutuserTopView == null) {
        break missingId;
      }
      FragmentAboutuserTopBinding binding_fragmentAboutuserTopView = FragmentAboutuserTopBinding.bind(fragmentAboutuserTopView);

      // The root is cast only after every lookup passes, so a root that is not a NestedScrollView
      // fails with a ClassCastException, not the missing-view message.
      return new FragmentAboutuserBinding((NestedScrollView) rootView,
          aboutUserFragmentPrivateDataNotice, aboutUserFragmentYouCanChange,
          binding_fragmentAboutuserBottomView, binding_fragmentAboutuserProgressBar,
          binding_fragmentAboutuserTopView);
    }
    // getResourceName turns the int into a readable name. For example, if the progress bar is
    // absent, the message ends with "<package>:id/fragment_aboutuser_progressBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
