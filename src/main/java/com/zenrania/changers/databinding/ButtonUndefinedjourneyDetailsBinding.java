/*
 * Wraps the button_undefinedjourney_details layout, whose root is the only view exposed. inflate
 * builds the tree and optionally attaches it to parent. bind casts that root to
 * StyleableImageButton, which getRoot then returns. No child lookups happen, so bind fails only on
 * a null root or on a root of another type.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableImageButton;

public final class ButtonUndefinedjourneyDetailsBinding implements ViewBinding {
  @NonNull
  private final StyleableImageButton rootView;

  private ButtonUndefinedjourneyDetailsBinding(@NonNull StyleableImageButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StyleableImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonUndefinedjourneyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonUndefinedjourneyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_undefinedjourney_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonUndefinedjourneyDetailsBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast unchanged and produce a binding whose
    // root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the given view is not a StyleableImageButton.
    return new ButtonUndefinedjourneyDetailsBinding((StyleableImageButton) rootView);
  }
}
