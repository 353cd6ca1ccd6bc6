/*
 * Turns an inflated settings-section layout into an object holding typed references to its views,
 * so callers use fields instead of repeated lookups. Callers either call inflate, which creates
 * the view tree from the layout resource and hands its root to bind, or call bind directly on a
 * tree they already have. bind looks up every required ID under the root in a fixed order. Only
 * when all are found does it pass them to the private constructor, which stores them in final
 * fields. If any lookup fails, bind throws a NullPointerException naming the first missing
 * resource, so an instance never holds a null view reference.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableProgressBar;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableView;

/**
 * Every field is final and assigned once in the constructor, so a binding stays tied to the one
 * view tree it was built from, and a new tree needs a new bind call.
 */
public final class FragmentMoreChallengesettingsectionBinding implements ViewBinding {
    /**
     * The root of the bound tree, returned by getRoot. bind casts the view it receives to
     * LinearLayout, so a root of any other type fails with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout fragmentMoreChallengeSettingsTeams;

    @NonNull
    public final StyleableView fragmentMoreChallengeSettingsTeamsDivider;

    /**
     * Not looked up by ID: bind assigns the root itself here, so this field and rootView always
     * refer to the same LinearLayout object.
     */
    @NonNull
    public final LinearLayout fragmentMoreChallengesettingssection;

    @NonNull
    public final StyleableTextView fragmentMoreChangeToCompanyChallenge;

    @NonNull
    public final StyleableView fragmentMoreInviteDivider;

    @NonNull
    public final StyleableTextView fragmentMoreInviteFriends;

    @NonNull
    public final StyleableTextView fragmentMoreLeaveOrga;

    @NonNull
    public final StyleableView fragmentMoreLeaveOrgaDivider;

    @NonNull
    public final StyleableTextView fragmentMoreMyTeamsOption;

    @NonNull
    public final StyleableTextView fragmentMorePreviousResults;

    @NonNull
    public final StyleableView fragmentMorePreviousResultsDivider;

    @NonNull
    public final StyleableTextView fragmentMoreTitleChallengeSettings;

    @NonNull
    public final StyleableView fragmentMoreTitleChallengeSettingsDividerBottom;

    @NonNull
    public final StyleableView fragmentMoreTitleChallengeSettingsDividerTop;

    @NonNull
    public final StyleableProgressBar leaveProgress;

    @NonNull
    public final AppCompatImageView organisationLogo;

    @NonNull
    public final ConstraintLayout organisationLogoLayout;

    /**
     * Private, so bind is the only way to build an instance, and every argument has already been
     * checked for null before it reaches here.
     */
    private FragmentMoreChallengesettingsectionBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout fragmentMoreChallengeSettingsTeams,
            @NonNull StyleableView fragmentMoreChallengeSettingsTeamsDivider,
            @NonNull LinearLayout fragmentMoreChallengesettingssection,
            @NonNull StyleableTextView fragmentMoreChangeToCompanyChallenge,
            @NonNull StyleableView fragmentMoreInviteDivider,
            @NonNull StyleableTextView fragmentMoreInviteFriends,
            @NonNull StyleableTextView fragmentMoreLeaveOrga,
            @NonNull StyleableView fragmentMoreLeaveOrgaDivider,
            @NonNull StyleableTextView fragmentMoreMyTeamsOption,
            @NonNull StyleableTextView fragmentMorePreviousResults,
            @NonNull StyleableView fragmentMorePreviousResultsDivider,
            @NonNull StyleableTextView fragmentMoreTitleChallengeSettings,
            @NonNull StyleableView fragmentMoreTitleChallengeSettingsDividerBottom,
            @NonNull StyleableView fragmentMoreTitleChallengeSettingsDividerTop,
            @NonNull StyleableProgressBar leaveProgress, @NonNull AppCompatImageView organisationLogo,
            @NonNull ConstraintLayout organisationLogoLayout) {
        this.rootView = rootView;
        this.fragmentMoreChallengeSettingsTeams = fragmentMoreChallengeSettingsTeams;
        this.fragmentMoreChallengeSettingsTeamsDivider = fragmentMoreChallengeSettingsTeamsDivider;
        this.fragmentMoreChallengesettingssection = fragmentMoreChallengesettingssection;
        this.fragmentMoreChangeToCompanyChallenge = fragmentMoreChangeToCompanyChallenge;
        this.fragmentMoreInviteDivider = fragmentMoreInviteDivider;
        this.fragmentMoreInviteFriends = fragmentMoreInviteFriends;
        this.fragmentMoreLeaveOrga = fragmentMoreLeaveOrga;
        this.fragmentMoreLeaveOrgaDivider = fragmentMoreLeaveOrgaDivider;
        this.fragmentMoreMyTeamsOption = fragmentMoreMyTeamsOption;
        this.fragmentMorePreviousResults = fragmentMorePreviousResults;
        this.fragmentMorePreviousResultsDivider = fragmentMorePreviousResultsDivider;
        this.fragmentMoreTitleChallengeSettings = fragmentMoreTitleChallengeSettings;
        this.fragmentMoreTitleChallengeSettingsDividerBottom = fragmentMoreTitleChallengeSettingsDividerBottom;
        this.fragmentMoreTitleChallengeSettingsDividerTop = fragmentMoreTitleChallengeSettingsDividerTop;
        this.leaveProgress = leaveProgress;
        this.organisationLogo = organisationLogo;
        this.organisationLogoLayout = organisationLogoLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Overrides the ViewBinding method with the narrower LinearLayout return type, so callers
        // get the root without a cast.
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching. No layout parameters come from a container, and
     * the caller must add the returned root somewhere itself.
     */
    @NonNull
    public static FragmentMoreChallengesettingsectionBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent needs a non-null parent, because parent.addView is called on it; with
     * attachToParent false, parent may be null.
     */
    @NonNull
    public static FragmentMoreChallengesettingsectionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so LayoutInflater can build layout parameters that match it, but
        // the attach flag is false so that the step below is the only place the root is added.
        View root = inflater.inflate(R.layout.fragment_more_challengesettingsection, parent, false);
        // Adding the root by hand keeps the returned root the inflated LinearLayout itself; with
        // the inflater's attach flag set to true, inflate would return the parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional addView, so the binding refers to the same views that
        // are now inside the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentMoreChallengesettingsectionBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up. It is set before each findViewById so that,
        // after a break, it names the view that was missing.
        int id;
        // Each failed lookup breaks out of this block and falls through to the error path below;
        // the only normal exit is the return at its end. For example, if leaveProgress is absent
        // but every earlier view is found, id equals R.id.leaveProgress when the block is left.
        missingId: {
            id = R.id.fragmentMore_challengeSettingsTeams;
            LinearLayout fragmentMoreChallengeSettingsTeams = rootView.findViewById(id);
            if (fragmentMoreChallengeSettingsTeams == null) {
                break missingId;
            }

            id = R.id.fragmentMore_challengeSettingsTeamsDivider;
            StyleableView fragmentMoreChallengeSettingsTeamsDivider = rootView.findViewById(id);
            if (fragmentMoreChallengeSettingsTeamsDivider == null) {
                break missingId;
            }

            // Taken from the root directly rather than by lookup, so no ID check is needed. A root
            // that is not a LinearLayout throws ClassCastException here, after the first two
            // lookups and before the rest.
            LinearLayout fragmentMoreChallengesettingssection = (LinearLayout) rootView;

            id = R.id.fragmentMore_change_to_company_challenge;
            StyleableTextView fragmentMoreChangeToCompanyChallenge = rootView.findViewById(id);
            if (fragmentMoreChangeToCompanyChallenge == null) {
                break missingId;
            }

            id = R.id.fragmentMore_invite_divider;
            StyleableView fragmentMoreInviteDivider = rootView.findViewById(id);
            if (fragmentMoreInviteDivider == null) {
                break missingId;
            }

            id = R.id.fragmentMore_invite_friends;
            StyleableTextView fragmentMoreInviteFriends = rootView.findViewById(id);
            if (fragmentMoreInviteFriends == null) {
                break missingId;
            }

            id = R.id.fragmentMore_leaveOrga;
            StyleableTextView fragmentMoreLeaveOrga = rootView.findViewById(id);
            if (fragmentMoreLeaveOrga == null) {
                break missingId;
            }

            id = R.id.fragmentMore_leaveOrgaDivider;
            StyleableView fragmentMoreLeaveOrgaDivider = rootView.findViewById(id);
            if (fragmentMoreLeaveOrgaDivider == null) {
                break missingId;
            }

            id = R.id.fragmentMore_myTeamsOption;
            StyleableTextView fragmentMoreMyTeamsOption = rootView.findViewById(id);
            if (fragmentMoreMyTeamsOption == null) {
                break missingId;
            }

            id = R.id.fragmentMore_previousResults;
            StyleableTextView fragmentMorePreviousResults = rootView.findViewById(id);
            if (fragmentMorePreviousResults == null) {
                break missingId;
            }

            id = R.id.fragmentMore_previousResultsDivider;
            StyleableView fragmentMorePreviousResultsDivider = rootView.findViewById(id);
            if (fragmentMorePreviousResultsDivider == null) {
                break missingId;
            }

            id = R.id.fragmentMore_title_challengeSettings;
            StyleableTextView fragmentMoreTitleChallengeSettings = rootView.findViewById(id);
            if (fragmentMoreTitleChallengeSettings == null) {
                break missingId;
            }

            id = R.id.fragmentMore_title_challengeSettingsDividerBottom;
            StyleableView fragmentMoreTitleChallengeSettingsDividerBottom = rootView.findViewById(id);
            if (fragmentMoreTitleChallengeSettingsDividerBottom == null) {
                break missingId;
            }

            id = R.id.fragmentMore_title_challengeSettingsDividerTop;
            StyleableView fragmentMoreTitleChallengeSettingsDividerTop = rootView.findViewById(id);
            if (fragmentMoreTitleChallengeSettingsDividerTop == null) {
                break missingId;
            }

            id = R.id.leaveProgress;
            StyleableProgressBar leaveProgress = rootView.findViewById(id);
            if (leaveProgress == null) {
                break missingId;
            }

            id = R.id.organisationLogo;
            AppCompatImageView organisationLogo = rootView.findViewById(id);
            if (organisationLogo == null) {
                break missingId;
            }

            id = R.id.organisationLogoLayout;
            ConstraintLayout organisationLogoLayout = rootView.findViewById(id);
            if (organisationLogoLayout == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded, so every constructor argument is
            // non-null.
            return new FragmentMoreChallengesettingsectionBinding((LinearLayout) rootView,
                    fragmentMoreChallengeSettingsTeams, fragmentMoreChallengeSettingsTeamsDivider,
                    fragmentMoreChallengesettingssection, fragmentMoreChangeToCompanyChallenge,
                    fragmentMoreInviteDivider, fragmentMoreInviteFriends, fragmentMoreLeaveOrga,
                    fragmentMoreLeaveOrgaDivider, fragmentMoreMyTeamsOption,
                    fragmentMorePreviousResults, fragmentMorePreviousResultsDivider,
                    fragmentMoreTitleChallengeSettings, fragmentMoreTitleChallengeSettingsDividerBottom,
                    fragmentMoreTitleChallengeSettingsDividerTop, leaveProgress, organisationLogo,
                    organisationLogoLayout);
        }
        // getResourceName turns the numeric ID into its resource name for the message. It runs
        // only on the failure path, so a successful bind never pays for this lookup.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException with the resource name appended,
        // for example "Missing required view with ID: " followed by the name of
        // R.id.organisationLogo if that was the first absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
