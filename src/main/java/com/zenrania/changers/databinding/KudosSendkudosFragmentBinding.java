/*
 * Holds typed references to the send-kudos layout, whose root LinearLayout is exposed both through
 * getRoot and through the container field. Seventeen child views are found by ID in a fixed order.
 * These cover coins, recipients, message, organisation, theme, a SendKudosPreview, a progress
 * frame and a wallet button. Both inflate overloads end in bind, which throws at the first missing
 * child. A returned instance therefore always has every field filled.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableEditText;
import com.zenrania.changers.view.customviews.StyleableLinearLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.kudos.SendKudosPreview;

/**
 * Every field is final and assigned once in the private constructor, which only bind calls.
 */
public final class KudosSendkudosFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than looking up
   * a child. container and getRoot therefore return one instance.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final StyleableTextView sendkudosCoinsHint;

  @NonNull
  public final StyleableEditText sendkudosCoinsInput;

  @NonNull
  public final StyleableTextView sendkudosCoinsRemaining;

  @NonNull
  public final StyleableTextView sendkudosKudosToHint;

  @NonNull
  public final StyleableLinearLayout sendkudosKudosToLayout;

  @NonNull
  public final StyleableTextView sendkudosMessageHint;

  @NonNull
  public final StyleableEditText sendkudosMessageInput;

  @NonNull
  public final StyleableTextView sendkudosOrgSettingsHint;

  @NonNull
  public final StyleableTextView sendkudosOrganisationArea;

  @NonNull
  public final StyleableTextView sendkudosOrganisationEntity;

  @NonNull
  public final SendKudosPreview sendkudosPreview;

  @NonNull
  public final FrameLayout sendkudosProgress;

  @NonNull
  public final StyleableTextView sendkudosThemeHint;

  @NonNull
  public final StyleableTextView sendkudosThemeInput;

  @NonNull
  public final AppCompatImageView sendkudosThemePreview;

  @NonNull
  public final StyleableButton sendkudosWalletLink;

  /**
   * Takes the root twice, once as rootView and once as container, and bind passes the same view
   * for both.
   */
  private KudosSendkudosFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull StyleableTextView sendkudosCoinsHint,
      @NonNull StyleableEditText sendkudosCoinsInput,
      @NonNull StyleableTextView sendkudosCoinsRemaining,
      @NonNull StyleableTextView sendkudosKudosToHint,
      @NonNull StyleableLinearLayout sendkudosKudosToLayout,
      @NonNull StyleableTextView sendkudosMessageHint,
      @NonNull StyleableEditText sendkudosMessageInput,
      @NonNull StyleableTextView sendkudosOrgSettingsHint,
      @NonNull StyleableTextView sendkudosOrganisationArea,
      @NonNull StyleableTextView sendkudosOrganisationEntity,
      @NonNull SendKudosPreview sendkudosPreview, @NonNull FrameLayout sendkudosProgress,
      @NonNull StyleableTextView sendkudosThemeHint,
      @NonNull StyleableTextView sendkudosThemeInput,
      @NonNull AppCompatImageView sendkudosThemePreview,
      @NonNull StyleableButton sendkudosWalletLink) {
    this.rootView = rootView;
    this.container = container;
    this.sendkudosCoinsHint = sendkudosCoinsHint;
    this.sendkudosCoinsInput = sendkudosCoinsInput;
    this.sendkudosCoinsRemaining = sendkudosCoinsRemaining;
    this.sendkudosKudosToHint = sendkudosKudosToHint;
    this.sendkudosKudosToLayout = sendkudosKudosToLayout;
    this.sendkudosMessageHint = sendkudosMessageHint;
    this.sendkudosMessageInput = sendkudosMessageInput;
    this.sendkudosOrgSettingsHint = sendkudosOrgSettingsHint;
    this.sendkudosOrganisationArea = sendkudosOrganisationArea;
    this.sendkudosOrganisationEntity = sendkudosOrganisationEntity;
    this.sendkudosPreview = sendkudosPreview;
    this.sendkudosProgress = sendkudosProgress;
    this.sendkudosThemeHint = sendkudosThemeHint;
    this.sendkudosThemeInput = sendkudosThemeInput;
    this.sendkudosThemePreview = sendkudosThemePreview;
    this.sendkudosWalletLink = sendkudosWalletLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KudosSendkudosFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KudosSendkudosFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root. If it were true it would
    // return parent, and bind would then look for the IDs under the wrong view.
    View root = inflater.inflate(R.layout.kudos_sendkudos_fragment, parent, false);
    // A null parent combined with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KudosSendkudosFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here before searching, so the error path below can name whichever
    // view was missing.
    int id;
    // A null result breaks out of this labeled block, and the success path returns from inside it.
    // Falling past the block therefore always means a missing view.
    missingId: {
      // This cast comes before any lookup. A root that is not a LinearLayout fails with
      // ClassCastException before any missing-ID check, and container needs no null test because
      // it is the view passed in.
      LinearLayout container = (LinearLayout) rootView;

      // Every child ID in this method comes from the psd package's R class, while the layout
      // itself is inflated through the app's R class.
      id = com.zenrania.changers.psd.R.id.sendkudos_coinsHint;
      // findViewById searches rootView and its descendants. The cast throws ClassCastException if
      // the view found is not a StyleableTextView.
      StyleableTextView sendkudosCoinsHint = (StyleableTextView) rootView.findViewById(id);
      if (sendkudosCoinsHint == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.sendkudos_coinsInput;
      StyleableEditText sendkudosCoinsInput = (StyleableEditText) rootView.findViewById(id);
      if (sendkudosCoinsInput == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.sendkudos_coinsRemaining;
      StyleableTextView sendkudosCoinsRemaining = (StyleableTextView) rootView.findViewById(id);
      if (sendkudosCoinsRemaining == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.sendkudos_kudosToHint;
      StyleableTextView sendkudosKudosToHint = (StyleableTextView) rootView.findViewById(id);
      if (sendkudosKudosToHint == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.sendkudos_kudosToLayout;
      // The recipients area is looked up as a StyleableLinearLayout, so a different container type
      // under this ID fails the cast.
      StyleableLinearLayout sendkudosKudosToLayout = (StyleableLinearLayout) rootView.findViewById(id);
      if (sendkudosKudosToLayout == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.sendkudos_messageHint;
      StyleableTextView sendkudosMessageHint = (StyleableTextView) rootView.findViewById(id);
      if (sendkudosMessageHint == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.sendkudos_messageInput;
      StyleableEditText sendkudosMessageInput = (StyleableEditText) rootView.findViewById(id);
      if (sendkudosMessageInput == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.sendkudos_orgSettingsHint;
      StyleableTextView sendkudosOrgSettingsHint = (StyleableTextView) rootView.findViewById(id);
      if (sendkudosOrgSettingsHint == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.sendkudos_organisationArea;
      StyleableTextView sendkudosOrganisationArea = (StyleableTextView) rootView.findViewById(id);
      if (sendkudosOrganisationArea == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.sendkudos_organisationEntity;
      StyleableTextView sendkudosOrganisationEntity = (StyleableTextView) rootView.findViewById(id);
      if (sendkudosOrganisationEntity == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.sendkudos_preview;
      // The preview must be a SendKudosPreview or a subclass of it, or the cast throws
      // ClassCastException.
      SendKudosPreview sendkudosPreview = (SendKudosPreview) rootView.findViewById(id);
      if (sendkudosPreview == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.sendkudos_progress;
      FrameLayout sendkudosProgress = (FrameLayout) rootView.findViewById(id);
      if (sendkudosProgress == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.sendkudos_themeHint;
      StyleableTextView sendkudosThemeHint = (StyleableTextView) rootView.findViewById(id);
      if (sendkudosThemeHint == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.sendkudos_themeInput;
      StyleableTextView sendkudosThemeInput = (StyleableTextView) rootView.findViewById(id);
      if (sendkudosThemeInput == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.sendkudos_themePreview;
      AppCompatImageView sendkudosThemePreview = (AppCompatImageView) rootView.findViewById(id);
      if (sendkudosThemePreview == null) {
        break missingId;
      }

      id = com.zenrania.changers.psd.R.id.sendkudos_walletLink;
      // This is the last lookup. If every earlier view exists but this one is missing, the message
      // names the wallet link's ID.
      StyleableButton sendkudosWalletLink = (StyleableButton) rootView.findViewById(id);
      if (sendkudosWalletLink == null) {
        break missingId;
      }

      // This casts the same root as container, so both constructor arguments refer to one view.
      return new KudosSendkudosFragmentBinding((LinearLayout) rootView, container,
          sendkudosCoinsHint, sendkudosCoinsInput, sendkudosCoinsRemaining, sendkudosKudosToHint,
          sendkudosKudosToLayout, sendkudosMessageHint, sendkudosMessageInput,
          sendkudosOrgSettingsHint, sendkudosOrganisationArea, sendkudosOrganisationEntity,
          sendkudosPreview, sendkudosProgress, sendkudosThemeHint, sendkudosThemeInput,
          sendkudosThemePreview, sendkudosWalletLink);
    }
    // Example: if the message input is absent, the lookups stop at it, id holds its ID, and the
    // exception names that resource instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
