/*
 * Gives typed access to the views of the fragment_aboutuser_top layout. It is used both directly
 * through inflate and as a nested binding when an outer layout includes this one. bind checks
 * eight ids in a fixed order and casts each match to its expected widget type. It stops at the
 * first one absent from the tree and reports it by name, so a returned binding always has every
 * field set.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.shared.AvatarView;

public final class FragmentAboutuserTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aboutUserFragmentBackgroundImage;

  /**
   * Typed as a ConstraintLayout, so the layout must use that class, or a subclass, for this id.
   */
  @NonNull
  public final ConstraintLayout aboutUserFragmentGiveKudos;

  @NonNull
  public final LinearLayout aboutUserFragmentTeamPictures;

  @NonNull
  public final StyleableTextView aboutUserFragmentUserBio;

  @NonNull
  public final StyleableTextView aboutUserFragmentUserName;

  @NonNull
  public final AvatarView aboutUserFragmentUserPicture;

  @NonNull
  public final StyleableTextView aboutUserFragmentUserTeams;

  /**
   * Found by the plain id "text". Since findViewById searches the whole subtree, any view under
   * the root with that id can match, including one inside a nested layout.
   */
  @NonNull
  public final TextView text;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentAboutuserTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aboutUserFragmentBackgroundImage,
      @NonNull ConstraintLayout aboutUserFragmentGiveKudos,
      @NonNull LinearLayout aboutUserFragmentTeamPictures,
      @NonNull StyleableTextView aboutUserFragmentUserBio,
      @NonNull StyleableTextView aboutUserFragmentUserName,
      @NonNull AvatarView aboutUserFragmentUserPicture,
      @NonNull StyleableTextView aboutUserFragmentUserTeams, @NonNull TextView text) {
    this.rootView = rootView;
    this.aboutUserFragmentBackgroundImage = aboutUserFragmentBackgroundImage;
    this.aboutUserFragmentGiveKudos = aboutUserFragmentGiveKudos;
    this.aboutUserFragmentTeamPictures = aboutUserFragmentTeamPictures;
    this.aboutUserFragmentUserBio = aboutUserFragmentUserBio;
    this.aboutUserFragmentUserName = aboutUserFragmentUserName;
    this.aboutUserFragmentUserPicture = aboutUserFragmentUserPicture;
    this.aboutUserFragmentUserTeams = aboutUserFragmentUserTeams;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutuserTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutuserTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attach stays false so that the returned
    // view is this layout's root and not the parent.
    View root = inflater.inflate(R.layout.fragment_aboutuser_top, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutuserTopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block jumps to the error path with id still set to the id that was just
    // searched for.
    missingId: {
      id = R.id.aboutUserFragment_backgroundImage;
      ImageView aboutUserFragmentBackgroundImage = (ImageView) rootView.findViewById(id);
      if (aboutUserFragmentBackgroundImage == null) {
        break missingId;
      }

      id = R.id.aboutUserFragment_giveKudos;
      // A view with this id that is not a ConstraintLayout fails here with a ClassCastException,
      // not the missing-view message.
      ConstraintLayout aboutUserFragmentGiveKudos = (ConstraintLayout) rootView.findViewById(id);
      if (aboutUserFragmentGiveKudos == null) {
        break missingId;
      }

      id = R.id.aboutUserFragment_teamPictures;
      LinearLayout aboutUserFragmentTeamPictures = (LinearLayout) rootView.findViewById(id);
      if (aboutUserFragmentTeamPictures == null) {
        break missingId;
      }

      // The bio, name and teams ids come from com.zenrania.changers.psd.R, while the others come
      // from com.zenrania.changers.R. Both must match the ids in the layout.
      id = com.zenrania.changers.psd.R.id.aboutUserFragment_userBio;
      StyleableTextView aboutUserFragmentUserBio = (StyleableTextView) rootView.findViewById(id);
      if (aboutUserFragmentUserBio == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.aboutUserFragment_userName;
      StyleableTextView aboutUserFragmentUserName = (StyleableTextView) rootView.findViewById(id);
      if (aboutUserFragmentUserName == null) {
        break missingId;
      }

      // The picture must be an AvatarView, or a subclass of it, for this cast to pass.
      id = R.id.aboutUserFragment_userPicture;
      AvatarView aboutUserFragmentUserPicture = (AvatarView) rootView.findViewById(id);
      if (aboutUserFragmentUserPicture == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.aboutUserFragment_userTeams;
      StyleableTextView aboutUserFragmentUserTeams = (StyleableTextView) rootView.findViewById(id);
      if (aboutUserFragmentUserTeams == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eight lookups succeed.
      return new FragmentAboutuserTopBinding((ConstraintLayout) rootView,
          aboutUserFragmentBackgroundImage, aboutUserFragmentGiveKudos,
          aboutUserFragmentTeamPictures, aboutUserFragmentUserBio, aboutUserFragmentUserName,
          aboutUserFragmentUserPicture, aboutUserFragmentUserTeams, text);
    }
    // For example, if the view with id text is missing, every earlier lookup passes and the
    // message ends with "<package>:id/text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
