/*
 * Binds a list item layout whose FrameLayout root holds one badge icon. inflate inflates the
 * layout and passes the root to bind. bind finds the icon by id and throws if it is absent. On
 * success it returns a binding that exposes the root and the icon.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;

public final class AllBadgesListBadgesListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView allBadgesListBadgeIconImageView;

  private AllBadgesListBadgesListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView allBadgesListBadgeIconImageView) {
    this.rootView = rootView;
    this.allBadgesListBadgeIconImageView = allBadgesListBadgeIconImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllBadgesListBadgesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllBadgesListBadgesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_badges_list_badges_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does one lookup, so the labeled block only ever exits with the icon's id.
   */
  @NonNull
  public static AllBadgesListBadgesListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.all_badges_list_badge_icon_imageView;
      // findViewById searches the root itself and its descendants, so the icon may sit at any
      // depth under the FrameLayout.
      ImageView allBadgesListBadgeIconImageView = rootView.findViewById(id);
      if (allBadgesListBadgeIconImageView == null) {
        break missingId;
      }

      // Requires the item root to be a FrameLayout; any other root type fails with a
      // ClassCastException.
      return new AllBadgesListBadgesListItemBinding((FrameLayout) rootView,
          allBadgesListBadgeIconImageView);
    }
    // Reached only when the icon lookup returned null, so the message always names the icon's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
