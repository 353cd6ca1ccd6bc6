/*
 * Binds the toolbar_layout layout, whose root is a StyleableToolbar that is also exposed as the
 * toolbar field. Both inflate overloads end in bind. bind casts the root and then looks up four
 * child views by id in a fixed order. The first id it cannot find ends the lookup with a
 * NullPointerException naming that id's resource, so a returned binding always holds all six
 * views.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableToolbar;
import com.zenrania.changers.view.shared.AvatarView;

public final class ToolbarLayoutBinding implements ViewBinding {
  /**
   * Holds the same object as the public toolbar field; getRoot exposes it typed as
   * StyleableToolbar.
   */
  @NonNull
  private final StyleableToolbar rootView;

  @NonNull
  public final StyleableToolbar toolbar;

  @NonNull
  public final StyleableImageButton toolbarKudos;

  @NonNull
  public final AppCompatImageView toolbarLogo;

  @NonNull
  public final AppCompatImageView toolbarOfflineIcon;

  @NonNull
  public final AvatarView toolbarProfilePicture;

  @NonNull
  public final StyleableTextView toolbarTitle;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ToolbarLayoutBinding(@NonNull StyleableToolbar rootView, @NonNull StyleableToolbar toolbar,
      @NonNull StyleableImageButton toolbarKudos, @NonNull AppCompatImageView toolbarLogo,
      @NonNull AppCompatImageView toolbarOfflineIcon, @NonNull AvatarView toolbarProfilePicture,
      @NonNull StyleableTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarKudos = toolbarKudos;
    this.toolbarLogo = toolbarLogo;
    this.toolbarOfflineIcon = toolbarOfflineIcon;
    this.toolbarProfilePicture = toolbarProfilePicture;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public StyleableToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the toolbar itself; attaching happens below,
    // and throws a NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast comes first, so a root that is not a StyleableToolbar fails with
   * ClassCastException before any lookup. A null rootView passes that cast and fails at the first
   * findViewById.
   */
  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return and falls through to the exception code, with id still holding
    // the id that was missing.
    missingId: {
      // The toolbar field is the root itself, not a child found by id, so it needs no null check.
      StyleableToolbar toolbar = (StyleableToolbar) rootView;

      id = R.id.toolbar_kudos;
      StyleableImageButton toolbarKudos = (StyleableImageButton) rootView.findViewById(id);
      if (toolbarKudos == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      AppCompatImageView toolbarLogo = (AppCompatImageView) rootView.findViewById(id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.toolbar_offlineIcon;
      AppCompatImageView toolbarOfflineIcon = (AppCompatImageView) rootView.findViewById(id);
      if (toolbarOfflineIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_profilePicture;
      AvatarView toolbarProfilePicture = (AvatarView) rootView.findViewById(id);
      if (toolbarProfilePicture == null) {
        break missingId;
      }

      // This id comes from com.zenrania.changers.psd.R rather than the app's R, so the title view
      // must carry that id.
      id = com.zenrania.changers.psd.R.id.toolbar_title;
      StyleableTextView toolbarTitle = (StyleableTextView) rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarLayoutBinding((StyleableToolbar) rootView, toolbar, toolbarKudos,
          toolbarLogo, toolbarOfflineIcon, toolbarProfilePicture, toolbarTitle);
    }
    // Reports only the first missing view; for example, a layout lacking both kudos and logo names
    // only toolbar_kudos.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
