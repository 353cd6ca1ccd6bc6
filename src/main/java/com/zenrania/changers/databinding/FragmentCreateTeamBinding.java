/*
 * Binds the fragment_create_team layout, whose root is a StyleableFrameLayout. It keeps references
 * to ten child views: a save button, a close button, the team name field with its layout and
 * label, text views and a progress bar. inflate builds the tree and passes its root to bind. bind
 * looks up every child by id in a fixed order and throws at the first that is absent.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextInputLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentCreateTeamBinding implements ViewBinding {
  /**
   * The root exposed by getRoot. Its type is fixed by the cast in bind, so a layout rooted in any
   * other class fails there.
   */
  @NonNull
  private final StyleableFrameLayout rootView;

  @NonNull
  public final StyleableButton btnSave;

  @NonNull
  public final StyleableImageButton closeBtn;

  @NonNull
  public final StyleableConstraintLayout container;

  /**
   * A plain ProgressBar, unlike the Styleable views around it.
   */
  @NonNull
  public final ProgressBar createTeamProgress;

  @NonNull
  public final StyleableTextView header;

  @NonNull
  public final StyleableTextView message;

  @NonNull
  public final StyleableTextView teamCount;

  @NonNull
  public final StyleableTextView teamNameLabel;

  @NonNull
  public final StyleableTextInputLayout teamNameLayout;

  /**
   * The editable field held inside teamNameLayout. Both are bound separately, so a caller can
   * reach the text directly or the layout's own features.
   */
  @NonNull
  public final StyleableEditText teamNameTxt;

  /**
   * Private. The only caller is bind, once every view is known to be non-null.
   */
  private FragmentCreateTeamBinding(@NonNull StyleableFrameLayout rootView,
      @NonNull StyleableButton btnSave, @NonNull StyleableImageButton closeBtn,
      @NonNull StyleableConstraintLayout container, @NonNull ProgressBar createTeamProgress,
      @NonNull StyleableTextView header, @NonNull StyleableTextView message,
      @NonNull StyleableTextView teamCount, @NonNull StyleableTextView teamNameLabel,
      @NonNull StyleableTextInputLayout teamNameLayout, @NonNull StyleableEditText teamNameTxt) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.closeBtn = closeBtn;
    this.container = container;
    this.createTeamProgress = createTeamProgress;
    this.header = header;
    this.message = message;
    this.teamCount = teamCount;
    this.teamNameLabel = teamNameLabel;
    this.teamNameLayout = teamNameLayout;
    this.teamNameTxt = teamNameTxt;
  }

  @Override
  @NonNull
  public StyleableFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root keeps no parent-derived layout params until it is added
   * somewhere.
   */
  @NonNull
  public static FragmentCreateTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. It is attached below only when the flag asks
    // for it.
    View root = inflater.inflate(R.layout.fragment_create_team, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateTeamBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block ends early at the first null result, and id names the view that was not found.
    missingId: {
      id = R.id.btn_save;
      StyleableButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.close_btn;
      StyleableImageButton closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      // Ids such as container, header and message are generic names. The lookup returns the first
      // matching view found in the tree under rootView.
      id = R.id.container;
      StyleableConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.createTeamProgress;
      ProgressBar createTeamProgress = rootView.findViewById(id);
      if (createTeamProgress == null) {
        break missingId;
      }

      id = R.id.header;
      StyleableTextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message;
      StyleableTextView message = rootView.findViewById(id);
      if (message == null) {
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

      // Reached only after all ten lookups returned views. A root that is not a
      // StyleableFrameLayout fails this cast.
      return new FragmentCreateTeamBinding((StyleableFrameLayout) rootView, btnSave, closeBtn,
          container, createTeamProgress, header, message, teamCount, teamNameLabel, teamNameLayout,
          teamNameTxt);
    }
    // Builds the message from the resource name of the failed id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
