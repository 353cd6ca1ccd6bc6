/*
 * Wraps the profile-section layout in an object whose final fields point at its views. inflate
 * creates the tree, optionally adds it to a parent, and passes the root to bind. bind finds each
 * of six required IDs under the root in turn and builds the instance through a private constructor
 * only when all are present. Otherwise it throws a NullPointerException naming the first ID it
 * could not find.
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
import com.zenrania.changers.view.shared.AvatarView;

public final class FragmentMoreChallengesettingsprofileBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayoutCompat, so a tree with a different root type fails with
     * ClassCastException, and it does so only after all six lookups have succeeded.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final StyleableTextView fragmentMoreOrganisationDetails;

    @NonNull
    public final StyleableView fragmentMoreOrganisationDetailsDivider;

    @NonNull
    public final StyleableView fragmentMoreProfileDividerBottom;

    @NonNull
    public final StyleableTextView fragmentMoreProfileOption;

    @NonNull
    public final StyleableTextView fragmentMoreTitleProfile;

    @NonNull
    public final AvatarView fragmentMoreUserPicture;

    /**
     * Reachable only from bind, so each argument has been checked for null before it is stored.
     */
    private FragmentMoreChallengesettingsprofileBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull StyleableTextView fragmentMoreOrganisationDetails,
            @NonNull StyleableView fragmentMoreOrganisationDetailsDivider,
            @NonNull StyleableView fragmentMoreProfileDividerBottom,
            @NonNull StyleableTextView fragmentMoreProfileOption,
            @NonNull StyleableTextView fragmentMoreTitleProfile,
            @NonNull AvatarView fragmentMoreUserPicture) {
        this.rootView = rootView;
        this.fragmentMoreOrganisationDetails = fragmentMoreOrganisationDetails;
        this.fragmentMoreOrganisationDetailsDivider = fragmentMoreOrganisationDetailsDivider;
        this.fragmentMoreProfileDividerBottom = fragmentMoreProfileDividerBottom;
        this.fragmentMoreProfileOption = fragmentMoreProfileOption;
        this.fragmentMoreTitleProfile = fragmentMoreTitleProfile;
        this.fragmentMoreUserPicture = fragmentMoreUserPicture;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching, so the caller must
     * place the returned root itself.
     */
    @NonNull
    public static FragmentMoreChallengesettingsprofileBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMoreChallengesettingsprofileBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left false so the inflater returns the inflated root instead of the
        // parent; a given parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_more_challengesettingsprofile, parent, false);
        // Requires a non-null parent when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMoreChallengesettingsprofileBinding bind(@NonNull View rootView) {
        // Set before every lookup so it still holds the failing ID when control breaks out of the
        // block.
        int id;
        // Lookups run in a fixed order and stop at the first miss. With fragmentMore_profileOption
        // absent, the error names that ID even if later ones are missing too.
        missingId: {
            id = R.id.fragmentMore_organisationDetails;
            StyleableTextView fragmentMoreOrganisationDetails = rootView.findViewById(id);
            if (fragmentMoreOrganisationDetails == null) {
                break missingId;
            }

            id = R.id.fragmentMore_organisationDetailsDivider;
            StyleableView fragmentMoreOrganisationDetailsDivider = rootView.findViewById(id);
            if (fragmentMoreOrganisationDetailsDivider == null) {
                break missingId;
            }

            id = R.id.fragmentMore_profileDividerBottom;
            StyleableView fragmentMoreProfileDividerBottom = rootView.findViewById(id);
            if (fragmentMoreProfileDividerBottom == null) {
                break missingId;
            }

            id = R.id.fragmentMore_profileOption;
            StyleableTextView fragmentMoreProfileOption = rootView.findViewById(id);
            if (fragmentMoreProfileOption == null) {
                break missingId;
            }

            id = R.id.fragmentMore_title_profile;
            StyleableTextView fragmentMoreTitleProfile = rootView.findViewById(id);
            if (fragmentMoreTitleProfile == null) {
                break missingId;
            }

            id = R.id.fragmentMore_userPicture;
            AvatarView fragmentMoreUserPicture = rootView.findViewById(id);
            if (fragmentMoreUserPicture == null) {
                break missingId;
            }

            return new FragmentMoreChallengesettingsprofileBinding((LinearLayoutCompat) rootView,
                    fragmentMoreOrganisationDetails, fragmentMoreOrganisationDetailsDivider,
                    fragmentMoreProfileDividerBottom, fragmentMoreProfileOption,
                    fragmentMoreTitleProfile, fragmentMoreUserPicture);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name is resolved only here, on the failure path, so the message shows a
        // readable name instead of a bare integer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
