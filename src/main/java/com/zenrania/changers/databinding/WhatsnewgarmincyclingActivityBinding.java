/*
 * Gives typed access to the views of the whatsnewgarmincycling_activity layout, whose top view
 * must be a StyleableConstraintLayout. inflate builds the layout and passes its root to bind,
 * which looks up seven required child views in a fixed order. bind either returns a filled,
 * immutable binding or throws, naming the first ID it could not find. Only the first lookup uses
 * the app's own R class; the other six IDs come from the com.zenrania.changers.psd R class, so the
 * layout has to carry IDs from both.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * The type Whatsnewgarmincycling activity binding.
 */
public final class WhatsnewgarmincyclingActivityBinding implements ViewBinding {
    /**
     * Top view of the tree; it stays private and is exposed only through getRoot, typed as the
     * concrete layout class.
     */
    @NonNull
    private final StyleableConstraintLayout rootView;

    /**
     * This and the following public fields are assigned once by the constructor from bind's
     * lookups and are never null in a built instance.
     */
    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final AppCompatImageView onboardIcFit;

    @NonNull
    public final AppCompatImageView onboardIcStepCounter;

    @NonNull
    public final StyleableTextView onboardingStepcounterMessage;

    @NonNull
    public final StyleableTextView onboardingStepcounterTitle;

    @NonNull
    public final StyleableButton useStepcounterBtn;

    @NonNull
    public final StyleableTextView useStepcounterNotNowBtn;

    /**
     * Private, so only bind creates instances, and only after every lookup has succeeded.
     */
    private WhatsnewgarmincyclingActivityBinding(@NonNull StyleableConstraintLayout rootView,
                                                 @NonNull FrameLayout frameLayout, @NonNull AppCompatImageView onboardIcFit,
                                                 @NonNull AppCompatImageView onboardIcStepCounter,
                                                 @NonNull StyleableTextView onboardingStepcounterMessage,
                                                 @NonNull StyleableTextView onboardingStepcounterTitle,
                                                 @NonNull StyleableButton useStepcounterBtn,
                                                 @NonNull StyleableTextView useStepcounterNotNowBtn) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.onboardIcFit = onboardIcFit;
        this.onboardIcStepCounter = onboardIcStepCounter;
        this.onboardingStepcounterMessage = onboardingStepcounterMessage;
        this.onboardingStepcounterTitle = onboardingStepcounterTitle;
        this.useStepcounterBtn = useStepcounterBtn;
        this.useStepcounterNotNowBtn = useStepcounterNotNowBtn;
    }

    @Override
    @NonNull
    public StyleableConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate whatsnewgarmincycling activity binding.
     *
     * @param inflater the inflater
     * @return the whatsnewgarmincycling activity binding
     */
    @NonNull
    public static WhatsnewgarmincyclingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, so the root gets no parent layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate whatsnewgarmincycling activity binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attach to parent
     * @return the whatsnewgarmincycling activity binding
     */
    @NonNull
    public static WhatsnewgarmincyclingActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching; parent is used only to build layout params, and
        // the add happens just below if requested.
        View root = inflater.inflate(R.layout.whatsnewgarmincycling_activity, parent, false);
        if (attachToParent) {
            // parent is dereferenced only here, so a null parent is acceptable only when
            // attachToParent is false.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind whatsnewgarmincycling activity binding.
     *
     * @param rootView the root view
     * @return the whatsnewgarmincycling activity binding
     */
    @NonNull
    public static WhatsnewgarmincyclingActivityBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing breaks out and is reported by its ID.
        int id;
        // Each step overwrites id before searching, so on a break id names the failing view; if
        // use_stepcounter_btn is missing, the first four lookups succeed, id holds the psd R value
        // for use_stepcounter_btn, and control falls through to the exception below.
        missingId: {
            id = R.id.frameLayout;
            FrameLayout frameLayout = rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }

            // From here on the IDs come from the psd resource class; findViewById searches
            // rootView and all its descendants, so these views may sit at any depth.
            id = com.zenrania.changers.psd.R.id.onboard_ic_fit;
            AppCompatImageView onboardIcFit = rootView.findViewById(id);
            if (onboardIcFit == null) {
                break missingId;
            }

            id = com.zenrania.changers.psd.R.id.onboard_ic_step_counter;
            AppCompatImageView onboardIcStepCounter = rootView.findViewById(id);
            if (onboardIcStepCounter == null) {
                break missingId;
            }

            id = com.zenrania.changers.psd.R.id.onboarding_stepcounter_message;
            StyleableTextView onboardingStepcounterMessage = rootView.findViewById(id);
            if (onboardingStepcounterMessage == null) {
                break missingId;
            }

            id = com.zenrania.changers.psd.R.id.onboarding_stepcounter_title;
            StyleableTextView onboardingStepcounterTitle = rootView.findViewById(id);
            if (onboardingStepcounterTitle == null) {
                break missingId;
            }

            id = com.zenrania.changers.psd.R.id.use_stepcounter_btn;
            StyleableButton useStepcounterBtn = rootView.findViewById(id);
            if (useStepcounterBtn == null) {
                break missingId;
            }

            id = com.zenrania.changers.psd.R.id.use_stepcounter_not_now_btn;
            StyleableTextView useStepcounterNotNowBtn = rootView.findViewById(id);
            if (useStepcounterNotNowBtn == null) {
                break missingId;
            }

            // Reached only if all seven views were found; the cast requires rootView to be a
            // StyleableConstraintLayout, or it throws ClassCastException.
            return new WhatsnewgarmincyclingActivityBinding((StyleableConstraintLayout) rootView, frameLayout,
                    onboardIcFit, onboardIcStepCounter, onboardingStepcounterMessage, onboardingStepcounterTitle,
                    useStepcounterBtn, useStepcounterNotNowBtn);
        }
        // Converts the integer in id to its package:type/entry name, whichever R class it came
        // from, so the message shows which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here rather than returning null keeps the @NonNull contract that bind declares.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
