/*
 * Gives callers typed access to the views of the home_challenge_teams_header layout: a line view
 * and the rank, team and total text views. Both inflate overloads end in bind. bind finds each
 * child by ID once and builds the object only when all four are present. The layout's root must be
 * a LinearLayoutCompat, and getRoot returns that same view.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableView;

public final class HomeChallengeTeamsHeaderBinding implements ViewBinding {
  /**
   * This is the exact view that was passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final StyleableView viewChallengeHeaderLine;

  @NonNull
  public final StyleableTextView viewChallengeHeaderRank;

  @NonNull
  public final StyleableTextView viewChallengeHeaderTeam;

  @NonNull
  public final StyleableTextView viewChallengeHeaderTotal;

  private HomeChallengeTeamsHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull StyleableView viewChallengeHeaderLine,
      @NonNull StyleableTextView viewChallengeHeaderRank,
      @NonNull StyleableTextView viewChallengeHeaderTeam,
      @NonNull StyleableTextView viewChallengeHeaderTotal) {
    this.rootView = rootView;
    this.viewChallengeHeaderLine = viewChallengeHeaderLine;
    this.viewChallengeHeaderRank = viewChallengeHeaderRank;
    this.viewChallengeHeaderTeam = viewChallengeHeaderTeam;
    this.viewChallengeHeaderTotal = viewChallengeHeaderTotal;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChallengeTeamsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChallengeTeamsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToRoot false, so parent only supplies layout params here. If
    // the inflater attached the view itself, it would return the parent, and bind would search the
    // wrong view.
    View root = inflater.inflate(R.layout.home_challenge_teams_header, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChallengeTeamsHeaderBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup below leaves this block at the first null, so only the first missing ID is
    // reported. For example, if rank and total are both absent, the message names the rank ID
    // because rank is checked first.
    missingId: {
      id = R.id.view_challenge_header_line;
      StyleableView viewChallengeHeaderLine = rootView.findViewById(id);
      if (viewChallengeHeaderLine == null) {
        break missingId;
      }

      id = R.id.view_challenge_header_rank;
      StyleableTextView viewChallengeHeaderRank = rootView.findViewById(id);
      if (viewChallengeHeaderRank == null) {
        break missingId;
      }

      id = R.id.view_challenge_header_team;
      StyleableTextView viewChallengeHeaderTeam = rootView.findViewById(id);
      if (viewChallengeHeaderTeam == null) {
        break missingId;
      }

      id = R.id.view_challenge_header_total;
      StyleableTextView viewChallengeHeaderTotal = rootView.findViewById(id);
      if (viewChallengeHeaderTotal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayoutCompat. The
      // lookups above have all passed by then.
      return new HomeChallengeTeamsHeaderBinding((LinearLayoutCompat) rootView,
          viewChallengeHeaderLine, viewChallengeHeaderRank, viewChallengeHeaderTeam,
          viewChallengeHeaderTotal);
    }
    // getResourceName turns the integer ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
