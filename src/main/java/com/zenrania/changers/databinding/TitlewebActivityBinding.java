/*
 * Binds the titleweb_activity layout, whose root FrameLayout is itself the only view exposed, so
 * bind does no id lookups and cannot fail on a missing child.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class TitlewebActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout object as rootView.
   */
  @NonNull
  public final FrameLayout titleAndWebContent;

  private TitlewebActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout titleAndWebContent) {
    this.rootView = rootView;
    this.titleAndWebContent = titleAndWebContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlewebActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlewebActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.titleweb_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlewebActivityBinding bind(@NonNull View rootView) {
    // With no findViewById call to fail on, a null rootView is rejected here explicitly, with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    FrameLayout titleAndWebContent = (FrameLayout) rootView;

    return new TitlewebActivityBinding((FrameLayout) rootView, titleAndWebContent);
  }
}
