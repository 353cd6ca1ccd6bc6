/*
 * Binds the inflated home_invitefriends_fragment layout to typed, non-null view references.
 * inflate builds the view tree and hands its root to bind, which looks up each required child by
 * id and stops at the first absent one, throwing with its name. Otherwise bind stores every view
 * in a final field of a new instance. The root view is returned by getRoot and is also the
 * invitefriendsCard field, so both refer to the same frame layout. Most child ids come from the
 * com.zenrania.changers.psd R class, while the guideline id comes from the app's own R class.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class HomeInvitefriendsFragmentBinding implements ViewBinding {
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final StyleableFrameLayout invitefriendsCard;

  @NonNull
  public final StyleableImageButton invitefriendsClose;

  @NonNull
  public final StyleableTextView invitefriendsCopy;

  @NonNull
  public final Guideline invitefriendsGuideline55;

  @NonNull
  public final ImageView invitefriendsIllustration;

  @NonNull
  public final ImageView invitefriendsIllustrationPsd;

  @NonNull
  public final StyleableConstraintLayout invitefriendsRoot;

  @NonNull
  public final StyleableTextView invitefriendsTitle;

  /**
   * Private, so within this class only bind creates instances, and it passes views it has already
   * checked for null.
   */
  private HomeInvitefriendsFragmentBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull StyleableFrameLayout invitefriendsCard,
      @NonNull StyleableImageButton invitefriendsClose,
      @NonNull StyleableTextView invitefriendsCopy, @NonNull Guideline invitefriendsGuideline55,
      @NonNull ImageView invitefriendsIllustration,
      @NonNull ImageView invitefriendsIllustrationPsd,
      @NonNull StyleableConstraintLayout invitefriendsRoot,
      @NonNull StyleableTextView invitefriendsTitle) {
    this.rootView = rootView;
    this.invitefriendsCard = invitefriendsCard;
    this.invitefriendsClose = invitefriendsClose;
    this.invitefriendsCopy = invitefriendsCopy;
    this.invitefriendsGuideline55 = invitefriendsGuideline55;
    this.invitefriendsIllustration = invitefriendsIllustration;
    this.invitefriendsIllustrationPsd = invitefriendsIllustrationPsd;
    this.invitefriendsRoot = invitefriendsRoot;
    this.invitefriendsTitle = invitefriendsTitle;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeInvitefriendsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeInvitefriendsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is refused here so that the call returns the inflated root itself rather than the
    // parent; a given parent still supplies the root's layout parameters, and attaching happens
    // below instead.
    View root = inflater.inflate(R.layout.home_invitefriends_fragment, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeInvitefriendsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast needs the layout's root element to be a StyleableFrameLayout and throws
      // ClassCastException otherwise, before any child is searched for.
      StyleableFrameLayout invitefriendsCard = (StyleableFrameLayout) rootView;

      id = com.zenrania.changers.psd.R.id.invitefriends_close;
      // findViewById searches rootView and its descendants and returns null when no view carries
      // the id; a view that is found but is of another class fails the implicit cast with
      // ClassCastException instead of breaking out.
      StyleableImageButton invitefriendsClose = rootView.findViewById(com.zenrania.changers.psd.R.id.invitefriends_close);
      if (invitefriendsClose == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.invitefriends_copy;
      StyleableTextView invitefriendsCopy = rootView.findViewById(com.zenrania.changers.psd.R.id.invitefriends_copy);
      if (invitefriendsCopy == null) {
        break missingId;
      }

      id = R.id.invitefriends_guideline_55;
      Guideline invitefriendsGuideline55 = rootView.findViewById(R.id.invitefriends_guideline_55);
      if (invitefriendsGuideline55 == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.invitefriends_illustration;
      ImageView invitefriendsIllustration = rootView.findViewById(com.zenrania.changers.psd.R.id.invitefriends_illustration);
      if (invitefriendsIllustration == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.invitefriends_illustration_psd;
      ImageView invitefriendsIllustrationPsd = rootView.findViewById(com.zenrania.changers.psd.R.id.invitefriends_illustration_psd);
      if (invitefriendsIllustrationPsd == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.invitefriends_root;
      StyleableConstraintLayout invitefriendsRoot = rootView.findViewById(com.zenrania.changers.psd.R.id.invitefriends_root);
      if (invitefriendsRoot == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.invitefriends_title;
      StyleableTextView invitefriendsTitle = rootView.findViewById(com.zenrania.changers.psd.R.id.invitefriends_title);
      if (invitefriendsTitle == null) {
        break missingId;
      }

      // Reached only after all seven child lookups succeed; rootView is passed twice, once as the
      // root and once as invitefriendsCard.
      return new HomeInvitefriendsFragmentBinding((StyleableFrameLayout) rootView,
          invitefriendsCard, invitefriendsClose, invitefriendsCopy, invitefriendsGuideline55,
          invitefriendsIllustration, invitefriendsIllustrationPsd, invitefriendsRoot,
          invitefriendsTitle);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if
    // invitefriends_copy is absent, id was last set to that resource, and the message gives its
    // full resource name rather than a bare integer. Later lookups are never attempted, so only
    // one missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
