/*
 * Binds the QR code fragment layout, rooted at a ScrollView. It exposes a coordinator content
 * area, a close button, a container, two check buttons, a check-button group and a nested progress
 * binding. bind looks up seven children in order and throws an exception naming the first missing
 * id. The progress view is not stored raw but wrapped by ProgressBarLayoutBinding.bind, so callers
 * reach its FrameLayout through that binding's getRoot.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableCheckButton;
import com.zenrania.changers.view.customviews.StyleableCheckButtonGroup;
import com.zenrania.changers.view.customviews.StyleableCoordinatorLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;

public final class QrcodeFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyleableCoordinatorLayout content;

  @NonNull
  public final StyleableImageButton qrcodeFragmentClose;

  @NonNull
  public final FrameLayout qrcodeFragmentContainer;

  @NonNull
  public final StyleableCheckButton qrcodeFragmentInviteSwitch;

  /**
   * Holds a nested binding rather than a view; it is built from the progress view during bind.
   */
  @NonNull
  public final ProgressBarLayoutBinding qrcodeFragmentProgress;

  @NonNull
  public final StyleableCheckButton qrcodeFragmentScanSwitch;

  @NonNull
  public final StyleableCheckButtonGroup qrcodeFragmentSwitches;

  private QrcodeFragmentBinding(@NonNull ScrollView rootView,
      @NonNull StyleableCoordinatorLayout content,
      @NonNull StyleableImageButton qrcodeFragmentClose,
      @NonNull FrameLayout qrcodeFragmentContainer,
      @NonNull StyleableCheckButton qrcodeFragmentInviteSwitch,
      @NonNull ProgressBarLayoutBinding qrcodeFragmentProgress,
      @NonNull StyleableCheckButton qrcodeFragmentScanSwitch,
      @NonNull StyleableCheckButtonGroup qrcodeFragmentSwitches) {
    this.rootView = rootView;
    this.content = content;
    this.qrcodeFragmentClose = qrcodeFragmentClose;
    this.qrcodeFragmentContainer = qrcodeFragmentContainer;
    this.qrcodeFragmentInviteSwitch = qrcodeFragmentInviteSwitch;
    this.qrcodeFragmentProgress = qrcodeFragmentProgress;
    this.qrcodeFragmentScanSwitch = qrcodeFragmentScanSwitch;
    this.qrcodeFragmentSwitches = qrcodeFragmentSwitches;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QrcodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrcodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qrcode_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrcodeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The content area is found under the framework id android.R.id.content, not an app id, so
      // the layout must give that id to a StyleableCoordinatorLayout.
      id = android.R.id.content;
      StyleableCoordinatorLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.qrcodeFragment_close;
      StyleableImageButton qrcodeFragmentClose = rootView.findViewById(id);
      if (qrcodeFragmentClose == null) {
        break missingId;
      }

      id = R.id.qrcodeFragment_container;
      FrameLayout qrcodeFragmentContainer = rootView.findViewById(id);
      if (qrcodeFragmentContainer == null) {
        break missingId;
      }

      id = R.id.qrcodeFragment_inviteSwitch;
      StyleableCheckButton qrcodeFragmentInviteSwitch = rootView.findViewById(id);
      if (qrcodeFragmentInviteSwitch == null) {
        break missingId;
      }

      id = R.id.qrcodeFragment_progress;
      // Looked up as a plain View because it is handed to the nested binding, which casts it
      // itself.
      View qrcodeFragmentProgress = rootView.findViewById(id);
      if (qrcodeFragmentProgress == null) {
        break missingId;
      }
      // The nested bind casts this view to FrameLayout. A progress view of another type therefore
      // throws a ClassCastException here, before the remaining lookups run.
      ProgressBarLayoutBinding binding_qrcodeFragmentProgress = ProgressBarLayoutBinding.bind(qrcodeFragmentProgress);

      id = R.id.qrcodeFragment_scanSwitch;
      StyleableCheckButton qrcodeFragmentScanSwitch = rootView.findViewById(id);
      if (qrcodeFragmentScanSwitch == null) {
        break missingId;
      }

      // The group and the two switches are looked up independently, and nothing here checks that
      // the switches sit inside the group.
      id = R.id.qrcodeFragment_switches;
      StyleableCheckButtonGroup qrcodeFragmentSwitches = rootView.findViewById(id);
      if (qrcodeFragmentSwitches == null) {
        break missingId;
      }

      // Only reached with all seven children present. The ScrollView cast fails with a
      // ClassCastException if the root is another type.
      return new QrcodeFragmentBinding((ScrollView) rootView, content, qrcodeFragmentClose,
          qrcodeFragmentContainer, qrcodeFragmentInviteSwitch, binding_qrcodeFragmentProgress,
          qrcodeFragmentScanSwitch, qrcodeFragmentSwitches);
    }
    // For example, with close and container present but the invite switch absent, id holds
    // R.id.qrcodeFragment_inviteSwitch, and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
