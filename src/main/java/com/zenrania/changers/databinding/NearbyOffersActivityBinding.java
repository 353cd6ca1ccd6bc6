/*
 * Gives typed access to the nearby offers screen: a FrameLayout root with an app bar, a fragment
 * container and a loading overlay. The root is exposed twice, through getRoot and as the content
 * field. Both inflate methods end in bind. bind checks the three child views in turn and throws
 * with the first missing id.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.google.android.material.appbar.AppBarLayout;

public final class NearbyOffersActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Same object as rootView, because bind assigns the root here instead of looking it up.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FragmentContainerView frgContainer;

  @NonNull
  public final FrameLayout viewProfileActivityLoading;

  private NearbyOffersActivityBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout content, @NonNull FragmentContainerView frgContainer,
      @NonNull FrameLayout viewProfileActivityLoading) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.frgContainer = frgContainer;
    this.viewProfileActivityLoading = viewProfileActivityLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyOffersActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyOffersActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attachment is the separate addView step, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.nearby_offers_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyOffersActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // content can never be missing, but its cast sits between the appBar and frgContainer
      // lookups. A root that is not a FrameLayout therefore throws ClassCastException after appBar
      // was found and before frgContainer is checked.
      FrameLayout content = (FrameLayout) rootView;

      id = R.id.frgContainer;
      FragmentContainerView frgContainer = rootView.findViewById(id);
      if (frgContainer == null) {
        break missingId;
      }

      // Unlike the other ids here, the loading overlay's id is read from the
      // com.zenrania.changers.psd R class.
      id = com.zenrania.changers.psd.R.id.viewProfileActivity_loading;
      FrameLayout viewProfileActivityLoading = rootView.findViewById(id);
      if (viewProfileActivityLoading == null) {
        break missingId;
      }

      return new NearbyOffersActivityBinding((FrameLayout) rootView, appBar, content, frgContainer,
          viewProfileActivityLoading);
    }
    // For example, if the loading overlay is absent, appBar and frgContainer pass, and the message
    // names viewProfileActivity_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
