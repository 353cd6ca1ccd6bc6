/*
 * Binds a ScrollView-rooted form with text views, an edit field and its input layout, a progress
 * bar, a button, and a nested progress-bar layout. Both inflate overloads load
 * R.layout.fragment_join_b2b_challenge and hand the root to bind. bind walks ten ids in a fixed
 * order and stops at the first one that is absent. The nested layout is not kept as a raw view: it
 * is wrapped in its own ProgressBarLayoutBinding, which the progressBar field holds. All
 * references are final and set once by the private constructor.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableTextInputLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class FragmentJoinB2bChallengeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableTextView joinB2bChallengeMessage;

  @NonNull
  public final StyleableEditText joinB2bEditText;

  @NonNull
  public final StyleableTextInputLayout joinB2bEditTextLayout;

  @NonNull
  public final StyleableTextView joinB2bFootnote;

  @NonNull
  public final StyleableTextView joinB2bHint;

  @NonNull
  public final StyleableTextView joinB2bLoginLink;

  /**
   * This is a plain ProgressBar found by its own id, distinct from the progressBar field below,
   * which wraps an included layout.
   */
  @NonNull
  public final ProgressBar joinB2bProgressBar;

  @NonNull
  public final StyleableButton joinB2bTakePartButton;

  @NonNull
  public final StyleableTextView joinB2bTitle;

  /**
   * Holds a binding for the sub-tree found under R.id.progressBar, not the view itself, so callers
   * reach its children through that binding.
   */
  @NonNull
  public final ProgressBarLayoutBinding progressBar;

  private FragmentJoinB2bChallengeBinding(@NonNull ScrollView rootView,
      @NonNull StyleableTextView joinB2bChallengeMessage, @NonNull StyleableEditText joinB2bEditText,
      @NonNull StyleableTextInputLayout joinB2bEditTextLayout,
      @NonNull StyleableTextView joinB2bFootnote, @NonNull StyleableTextView joinB2bHint,
      @NonNull StyleableTextView joinB2bLoginLink, @NonNull ProgressBar joinB2bProgressBar,
      @NonNull StyleableButton joinB2bTakePartButton, @NonNull StyleableTextView joinB2bTitle,
      @NonNull ProgressBarLayoutBinding progressBar) {
    this.rootView = rootView;
    this.joinB2bChallengeMessage = joinB2bChallengeMessage;
    this.joinB2bEditText = joinB2bEditText;
    this.joinB2bEditTextLayout = joinB2bEditTextLayout;
    this.joinB2bFootnote = joinB2bFootnote;
    this.joinB2bHint = joinB2bHint;
    this.joinB2bLoginLink = joinB2bLoginLink;
    this.joinB2bProgressBar = joinB2bProgressBar;
    this.joinB2bTakePartButton = joinB2bTakePartButton;
    this.joinB2bTitle = joinB2bTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinB2bChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinB2bChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root; any parent given only
    // informs layout parameters.
    View root = inflater.inflate(R.layout.fragment_join_b2b_challenge, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true without a parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinB2bChallengeBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up; it is reported if that view is missing.
    int id;
    // Ten lookups run in declaration order and each breaks out on null. For example, if the edit
    // text and the footnote are both missing, id is left at R.id.join_b2b_edit_text, because that
    // lookup fails first.
    missingId: {
      id = R.id.join_b2b_challenge_message;
      StyleableTextView joinB2bChallengeMessage = rootView.findViewById(id);
      if (joinB2bChallengeMessage == null) {
        break missingId;
      }

      id = R.id.join_b2b_edit_text;
      StyleableEditText joinB2bEditText = rootView.findViewById(id);
      if (joinB2bEditText == null) {
        break missingId;
      }

      id = R.id.join_b2b_edit_text_layout;
      StyleableTextInputLayout joinB2bEditTextLayout = rootView.findViewById(id);
      if (joinB2bEditTextLayout == null) {
        break missingId;
      }

      id = R.id.join_b2b_footnote;
      StyleableTextView joinB2bFootnote = rootView.findViewById(id);
      if (joinB2bFootnote == null) {
        break missingId;
      }

      id = R.id.join_b2b_hint;
      StyleableTextView joinB2bHint = rootView.findViewById(id);
      if (joinB2bHint == null) {
        break missingId;
      }

      id = R.id.join_b2b_login_link;
      StyleableTextView joinB2bLoginLink = rootView.findViewById(id);
      if (joinB2bLoginLink == null) {
        break missingId;
      }

      id = R.id.join_b2b_progress_bar;
      ProgressBar joinB2bProgressBar = rootView.findViewById(id);
      if (joinB2bProgressBar == null) {
        break missingId;
      }

      id = R.id.join_b2b_take_part_button;
      StyleableButton joinB2bTakePartButton = rootView.findViewById(id);
      if (joinB2bTakePartButton == null) {
        break missingId;
      }

      id = R.id.join_b2b_title;
      StyleableTextView joinB2bTitle = rootView.findViewById(id);
      if (joinB2bTitle == null) {
        break missingId;
      }

      // The included layout is found as a plain View because only its id is known here; its
      // children are reached through the binding built next.
      id = R.id.progressBar;
      View progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it always receives a view that
      // exists.
      ProgressBarLayoutBinding binding_progressBar = ProgressBarLayoutBinding.bind(progressBar);

      // Every required view was found by this point. The root must be a ScrollView, or the cast
      // throws ClassCastException.
      return new FragmentJoinB2bChallengeBinding((ScrollView) rootView, joinB2bChallengeMessage,
          joinB2bEditText, joinB2bEditTextLayout, joinB2bFootnote, joinB2bHint, joinB2bLoginLink,
          joinB2bProgressBar, joinB2bTakePartButton, joinB2bTitle, binding_progressBar);
    }
    // Only a break reaches this line, so id holds the id of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
