/*
 * Holds typed references to the views of the car settings section, built either by inflating that
 * layout or by binding an existing view tree. Both inflate paths end in bind, which looks up each
 * required child by id in a fixed order. It either returns a fully populated instance or throws an
 * exception naming the first id it could not find. The larger settings binding calls bind on its
 * included car settings view.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableView;

/**
 * Every field is final and set only through the private constructor, so an instance exists only
 * after all eight child lookups have succeeded.
 */
public final class FragmentMoreCarsettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Same object as rootView: bind takes it from the root itself rather than searching the tree
     * for it.
     */
    @NonNull
    public final LinearLayoutCompat container;

    @NonNull
    public final StyleableTextView fragmentMoreCarPooling;

    @NonNull
    public final StyleableTextView fragmentMoreCartype;

    @NonNull
    public final StyleableView fragmentMoreCartypeDivider;

    @NonNull
    public final ConstraintLayout fragmentMoreChallengeSettingsTeams;

    @NonNull
    public final StyleableTextView fragmentMoreTitleCarsettings;

    @NonNull
    public final StyleableView fragmentMoreTitleCarsettingsDividerBottom;

    @NonNull
    public final AppCompatImageView imgCarMore;

    @NonNull
    public final AppCompatImageView imgPeopleMore;

    private FragmentMoreCarsettingsBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat container, @NonNull StyleableTextView fragmentMoreCarPooling,
            @NonNull StyleableTextView fragmentMoreCartype,
            @NonNull StyleableView fragmentMoreCartypeDivider,
            @NonNull ConstraintLayout fragmentMoreChallengeSettingsTeams,
            @NonNull StyleableTextView fragmentMoreTitleCarsettings,
            @NonNull StyleableView fragmentMoreTitleCarsettingsDividerBottom,
            @NonNull AppCompatImageView imgCarMore, @NonNull AppCompatImageView imgPeopleMore) {
        this.rootView = rootView;
        this.container = container;
        this.fragmentMoreCarPooling = fragmentMoreCarPooling;
        this.fragmentMoreCartype = fragmentMoreCartype;
        this.fragmentMoreCartypeDivider = fragmentMoreCartypeDivider;
        this.fragmentMoreChallengeSettingsTeams = fragmentMoreChallengeSettingsTeams;
        this.fragmentMoreTitleCarsettings = fragmentMoreTitleCarsettings;
        this.fragmentMoreTitleCarsettingsDividerBottom = fragmentMoreTitleCarsettingsDividerBottom;
        this.imgCarMore = imgCarMore;
        this.imgPeopleMore = imgPeopleMore;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so no parent layout params are applied and the view is left
     * unattached.
     */
    @NonNull
    public static FragmentMoreCarsettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMoreCarsettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent but always giving false for attach lets the inflater apply the parent's
        // layout params. Attaching is left to the check below, so the view returned is always the
        // inflated layout rather than the parent.
        View root = inflater.inflate(R.layout.fragment_more_carsettings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException if any required child is absent. For example, if the layout
     * lacks img_people_more, the seven earlier lookups succeed and the message names that id's
     * resource name.
     */
    @NonNull
    public static FragmentMoreCarsettingsBinding bind(@NonNull View rootView) {
        // Records the id of the lookup in progress, so that after a break it still identifies the
        // view that failed.
        int id;
        missingId: {
            // The root must itself be a LinearLayoutCompat; otherwise this cast throws
            // ClassCastException before any lookup runs.
            final LinearLayoutCompat container = (LinearLayoutCompat) rootView;
            id = R.id.fragmentMore_carPooling;
            final StyleableTextView fragmentMoreCarPooling = rootView.findViewById(R.id.fragmentMore_carPooling);
            if (fragmentMoreCarPooling == null) {
                break missingId;
            }

            id = R.id.fragmentMore_cartype;
            final StyleableTextView fragmentMoreCartype = rootView.findViewById(R.id.fragmentMore_cartype);
            if (fragmentMoreCartype == null) {
                break missingId;
            }

            id = R.id.fragmentMore_cartypeDivider;
            final StyleableView fragmentMoreCartypeDivider = rootView.findViewById(R.id.fragmentMore_cartypeDivider);
            if (fragmentMoreCartypeDivider == null) {
                break missingId;
            }

            id = R.id.fragmentMore_challengeSettingsTeams;
            final ConstraintLayout fragmentMoreChallengeSettingsTeams = rootView.findViewById(R.id.fragmentMore_challengeSettingsTeams);
            if (fragmentMoreChallengeSettingsTeams == null) {
                break missingId;
            }

            id = R.id.fragmentMore_title_carsettings;
            final StyleableTextView fragmentMoreTitleCarsettings = rootView.findViewById(R.id.fragmentMore_title_carsettings);
            if (fragmentMoreTitleCarsettings == null) {
                break missingId;
            }

            id = R.id.fragmentMore_title_carsettingsDividerBottom;
            final StyleableView fragmentMoreTitleCarsettingsDividerBottom = rootView.findViewById(R.id.fragmentMore_title_carsettingsDividerBottom);
            if (fragmentMoreTitleCarsettingsDividerBottom == null) {
                break missingId;
            }

            id = R.id.img_car_more;
            final AppCompatImageView imgCarMore = rootView.findViewById(R.id.img_car_more);
            if (imgCarMore == null) {
                break missingId;
            }

            id = R.id.img_people_more;
            final AppCompatImageView imgPeopleMore = rootView.findViewById(R.id.img_people_more);
            if (imgPeopleMore == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned views, which is what lets every field
            // carry a non-null annotation.
            return new FragmentMoreCarsettingsBinding((LinearLayoutCompat) rootView, container,
                    fragmentMoreCarPooling, fragmentMoreCartype, fragmentMoreCartypeDivider,
                    fragmentMoreChallengeSettingsTeams, fragmentMoreTitleCarsettings,
                    fragmentMoreTitleCarsettingsDividerBottom, imgCarMore, imgPeopleMore);
        }
        // Turns the numeric id into its resource name so the error message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
