/*
 * Binds the fragment_undefinedtutorial layout, a ScrollView root holding an image button, a linear
 * layout and four text views, to typed fields. The layout is inflated from the app's R class,
 * while bind resolves every child id through com.zenrania.changers.psd.R. bind checks the children
 * one at a time in a fixed order and throws a NullPointerException naming the first absent id.
 * When all six are found, it hands every view to the private constructor.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableLinearLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentUndefinedtutorialBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableTextView fragmentUndefinedtutorialAttention;

  @NonNull
  public final StyleableImageButton fragmentUndefinedtutorialClose;

  @NonNull
  public final StyleableLinearLayout fragmentUndefinedtutorialLayout;

  @NonNull
  public final StyleableTextView fragmentUndefinedtutorialSwipeleft;

  @NonNull
  public final StyleableTextView fragmentUndefinedtutorialSwiperight;

  @NonNull
  public final StyleableTextView fragmentUndefinedtutorialTap;

  /**
   * Called only from bind after every child is found, so all six child fields are non-null.
   */
  private FragmentUndefinedtutorialBinding(@NonNull ScrollView rootView,
      @NonNull StyleableTextView fragmentUndefinedtutorialAttention,
      @NonNull StyleableImageButton fragmentUndefinedtutorialClose,
      @NonNull StyleableLinearLayout fragmentUndefinedtutorialLayout,
      @NonNull StyleableTextView fragmentUndefinedtutorialSwipeleft,
      @NonNull StyleableTextView fragmentUndefinedtutorialSwiperight,
      @NonNull StyleableTextView fragmentUndefinedtutorialTap) {
    this.rootView = rootView;
    this.fragmentUndefinedtutorialAttention = fragmentUndefinedtutorialAttention;
    this.fragmentUndefinedtutorialClose = fragmentUndefinedtutorialClose;
    this.fragmentUndefinedtutorialLayout = fragmentUndefinedtutorialLayout;
    this.fragmentUndefinedtutorialSwipeleft = fragmentUndefinedtutorialSwipeleft;
    this.fragmentUndefinedtutorialSwiperight = fragmentUndefinedtutorialSwiperight;
    this.fragmentUndefinedtutorialTap = fragmentUndefinedtutorialTap;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUndefinedtutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the ScrollView root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUndefinedtutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource comes from the app's R class, while the id lookups in bind use the psd R
    // class.
    View root = inflater.inflate(R.layout.fragment_undefinedtutorial, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUndefinedtutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // These ids are read from com.zenrania.changers.psd.R while the layout comes from the
      // app's R. The lookups only succeed if the id values match those in the inflated layout.
      id = com.zenrania.changers.psd.R.id.fragment_undefinedtutorial_attention;
      StyleableTextView fragmentUndefinedtutorialAttention = rootView.findViewById(id);
      if (fragmentUndefinedtutorialAttention == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_undefinedtutorial_close;
      StyleableImageButton fragmentUndefinedtutorialClose = rootView.findViewById(id);
      if (fragmentUndefinedtutorialClose == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_undefinedtutorial_layout;
      StyleableLinearLayout fragmentUndefinedtutorialLayout = rootView.findViewById(id);
      if (fragmentUndefinedtutorialLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_undefinedtutorial_swipeleft;
      StyleableTextView fragmentUndefinedtutorialSwipeleft = rootView.findViewById(id);
      if (fragmentUndefinedtutorialSwipeleft == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_undefinedtutorial_swiperight;
      StyleableTextView fragmentUndefinedtutorialSwiperight = rootView.findViewById(id);
      if (fragmentUndefinedtutorialSwiperight == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.fragment_undefinedtutorial_tap;
      StyleableTextView fragmentUndefinedtutorialTap = rootView.findViewById(id);
      if (fragmentUndefinedtutorialTap == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if the layout root is of another type.
      return new FragmentUndefinedtutorialBinding((ScrollView) rootView,
          fragmentUndefinedtutorialAttention, fragmentUndefinedtutorialClose,
          fragmentUndefinedtutorialLayout, fragmentUndefinedtutorialSwipeleft,
          fragmentUndefinedtutorialSwiperight, fragmentUndefinedtutorialTap);
    }
    // The id here comes from psd.R; if the root's resources do not know that id, getResourceName
    // throws Resources.NotFoundException before the NullPointerException below is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
