/*
 * Holds the views of the team-member screen: a StyleableFrameLayout root, eleven child views and a
 * nested binding for an included progress layout. Both inflate overloads build the tree and then
 * call bind. bind finds each child by id in field order, then wraps the progress view in its own
 * ProgressBarLayoutBinding before it calls the private constructor. A null lookup makes bind throw
 * a NullPointerException with the missing resource name, so the nested binding is only built after
 * every other view here has been found.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextInputLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class LayoutViewTeamMemberBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which returns it typed as StyleableFrameLayout.
   */
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final StyleableImageButton closeBtn;

  @NonNull
  public final StyleableConstraintLayout container;

  @NonNull
  public final StyleableTextView deleteTeam;

  @NonNull
  public final StyleableTextView header;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final StyleableTextView message;

  @NonNull
  public final StyleableTextView sendInvites;

  @NonNull
  public final StyleableTextView teamCount;

  @NonNull
  public final StyleableTextView teamNameLabel;

  @NonNull
  public final StyleableTextInputLayout teamNameLayout;

  @NonNull
  public final StyleableEditText teamNameTxt;

  /**
   * Not a raw view but the binding of the included progress layout, so its inner views are reached
   * through this object's own fields.
   */
  @NonNull
  public final ProgressBarLayoutBinding teamProgress;

  /**
   * Private; bind is the only caller, and it passes views it has already checked for null.
   */
  private LayoutViewTeamMemberBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull StyleableImageButton closeBtn, @NonNull StyleableConstraintLayout container,
      @NonNull StyleableTextView deleteTeam, @NonNull StyleableTextView header,
      @NonNull RecyclerView memberList, @NonNull StyleableTextView message,
      @NonNull StyleableTextView sendInvites, @NonNull StyleableTextView teamCount,
      @NonNull StyleableTextView teamNameLabel,
      @NonNull StyleableTextInputLayout teamNameLayout, @NonNull StyleableEditText teamNameTxt,
      @NonNull ProgressBarLayoutBinding teamProgress) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.container = container;
    this.deleteTeam = deleteTeam;
    this.header = header;
    this.memberList = memberList;
    this.message = message;
    this.sendInvites = sendInvites;
    this.teamCount = teamCount;
    this.teamNameLabel = teamNameLabel;
    this.teamNameLayout = teamNameLayout;
    this.teamNameTxt = teamNameTxt;
    this.teamProgress = teamProgress;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root is not placed in any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params and attach is forced false; the real add is
    // below, on request. With attachToParent true the parent must not be null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.layout_view_team_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewTeamMemberBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // id is updated before each lookup, so a break carries the id of the first view in this order
    // that came back null.
    missingId: {
      id = R.id.close_btn;
      StyleableImageButton closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.container;
      StyleableConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.deleteTeam;
      StyleableTextView deleteTeam = rootView.findViewById(id);
      if (deleteTeam == null) {
        break missingId;
      }

      id = R.id.header;
      StyleableTextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.memberList;
      // Looked up as a plain RecyclerView, so it has no Styleable wrapper; its adapter and layout
      // manager are set elsewhere.
      RecyclerView memberList = rootView.findViewById(id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.message;
      StyleableTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.sendInvites;
      StyleableTextView sendInvites = rootView.findViewById(id);
      if (sendInvites == null) {
        break missingId;
      }

      id = R.id.teamCount;
      StyleableTextView teamCount = rootView.findViewById(id);
      if (teamCount == null) {
        break missingId;
      }

      id = R.id.teamNameLabel;
      StyleableTextView teamNameLabel = rootView.findViewById(id);
      if (teamNameLabel == null) {
        break missingId;
      }

      id = R.id.teamNameLayout;
      StyleableTextInputLayout teamNameLayout = rootView.findViewById(id);
      if (teamNameLayout == null) {
        break missingId;
      }

      id = R.id.teamNameTxt;
      StyleableEditText teamNameTxt = rootView.findViewById(id);
      if (teamNameTxt == null) {
        break missingId;
      }

      id = R.id.teamProgress;
      // Fetched as a plain View because only the included layout's root is needed here; its typed
      // children come from the nested bind below.
      View teamProgress = rootView.findViewById(id);
      if (teamProgress == null) {
        break missingId;
      }
      // Runs only after all twelve lookups above have passed, and searches inside teamProgress
      // rather than the whole tree.
      ProgressBarLayoutBinding binding_teamProgress = ProgressBarLayoutBinding.bind(teamProgress);

      // The cast throws ClassCastException if the inflated root is not a StyleableFrameLayout.
      return new LayoutViewTeamMemberBinding((StyleableFrameLayout) rootView, closeBtn, container,
          deleteTeam, header, memberList, message, sendInvites, teamCount, teamNameLabel,
          teamNameLayout, teamNameTxt, binding_teamProgress);
    }
    // The resource name makes the error readable, e.g. a missing member list is reported as its
    // memberList entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
