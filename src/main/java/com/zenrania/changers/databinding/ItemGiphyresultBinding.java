/*
 * Holds the item_giphyresult layout as typed references: a ConstraintLayout root with two
 * AppCompatImageViews and a ProgressBar. Either inflate overload inflates the layout and hands the
 * root to bind. bind resolves the three children in order and builds the binding, or throws on the
 * first child it cannot find. The fields are final and set once, so the same views serve for the
 * life of the binding.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class ItemGiphyresultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView itemGiphyresultErrorView;

  @NonNull
  public final AppCompatImageView itemGiphyresultImageView;

  @NonNull
  public final ProgressBar itemGiphyresultProgressBar;

  private ItemGiphyresultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView itemGiphyresultErrorView,
      @NonNull AppCompatImageView itemGiphyresultImageView,
      @NonNull ProgressBar itemGiphyresultProgressBar) {
    this.rootView = rootView;
    this.itemGiphyresultErrorView = itemGiphyresultErrorView;
    this.itemGiphyresultImageView = itemGiphyresultImageView;
    this.itemGiphyresultProgressBar = itemGiphyresultProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiphyresultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiphyresultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_giphyresult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiphyresultBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns each missing lookup into a jump past the return; id is set before
    // each findViewById, so after a break it still holds the id that failed.
    missingId: {
      id = R.id.item_giphyresult_errorView;
      AppCompatImageView itemGiphyresultErrorView = rootView.findViewById(id);
      if (itemGiphyresultErrorView == null) {
        break missingId;
      }

      id = R.id.item_giphyresult_imageView;
      AppCompatImageView itemGiphyresultImageView = rootView.findViewById(id);
      if (itemGiphyresultImageView == null) {
        break missingId;
      }

      id = R.id.item_giphyresult_progressBar;
      ProgressBar itemGiphyresultProgressBar = rootView.findViewById(id);
      if (itemGiphyresultProgressBar == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a root of another type throws
      // ClassCastException here, after every child was found.
      return new ItemGiphyresultBinding((ConstraintLayout) rootView, itemGiphyresultErrorView,
          itemGiphyresultImageView, itemGiphyresultProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
