/*
 * Gives the settings screen's data-binding class its view references by walking the inflated tree
 * once and handing each view to the base class. The static id table tells mapBindings which slot
 * of a 58-entry array each view goes into. The private constructor then casts each slot to its
 * field type, wraps included sub-layouts in their own bindings, and clears the binding tags on the
 * three tagged views. No variables or observable fields are bound, so the dirty-flag methods only
 * track whether a rebind is pending, and executeBindings just resets that flag.
 */
package com.zenrania.changers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrania.changers.R;

public class FragmentMoreBindingImpl extends FragmentMoreBinding  {

    /**
     * Stays null because no included layout is resolved through this table; the included sections
     * are bound from their own slots in the private constructor instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to the slot mapBindings writes that view into; slots 0 to 2 are absent
     * because those views are placed by their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slots listed below run from 3 to 57 with none repeated, so together with the tagged
        // slots 0 to 2 they cover exactly the 58 entries requested in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_more_toolbar, 3);
        sViewsWithIds.put(R.id.fragmentMore_challengeSettingsProfile, 4);
        sViewsWithIds.put(R.id.fragmentMore_challengeSettingsSection, 5);
        sViewsWithIds.put(R.id.fragmentMore_manual_walking, 6);
        sViewsWithIds.put(R.id.fragmentMore_manual_biking, 7);
        sViewsWithIds.put(R.id.fragmentMore_googleFitWalking, 8);
        sViewsWithIds.put(R.id.fragmentMore_googleFitCycling, 9);
        sViewsWithIds.put(R.id.fragmentMore_stepCounter, 10);
        sViewsWithIds.put(R.id.stepCounter_batteryOptimizationAlertBanner, 11);
        sViewsWithIds.put(R.id.fragmentMore_autoDefine, 12);
        sViewsWithIds.put(R.id.fragmentMore_keepAsUndefined, 13);
        sViewsWithIds.put(R.id.fragmentMore_garminWalking, 14);
        sViewsWithIds.put(R.id.fragmentMore_garminCycling, 15);
        sViewsWithIds.put(R.id.fragmentMore_runtastic, 16);
        sViewsWithIds.put(R.id.fragmentMore_fitbit, 17);
        sViewsWithIds.put(R.id.fragmentMore_misfit, 18);
        sViewsWithIds.put(R.id.fragmentMore_carSettings, 19);
        sViewsWithIds.put(R.id.fragmentMore_infosection, 20);
        sViewsWithIds.put(R.id.fragmentMore_scroll, 21);
        sViewsWithIds.put(R.id.settings_join_orga, 22);
        sViewsWithIds.put(R.id.join_challenge_header_text, 23);
        sViewsWithIds.put(R.id.imgNavigate, 24);
        sViewsWithIds.put(R.id.appCompatImageView3, 25);
        sViewsWithIds.put(R.id.trackingSettings, 26);
        sViewsWithIds.put(R.id.fragmentMore_title_manualDefine, 27);
        sViewsWithIds.put(R.id.fragmentMore_manual_divider, 28);
        sViewsWithIds.put(R.id.fragmentMore_manual_biking_divider, 29);
        sViewsWithIds.put(R.id.fragmentMore_stepCounterDivider, 30);
        sViewsWithIds.put(R.id.fragmentMore_title_gfit, 31);
        sViewsWithIds.put(R.id.fragmentMore_title_gfit_divider, 32);
        sViewsWithIds.put(R.id.fragmentMore_googleFitWalkingDivider, 33);
        sViewsWithIds.put(R.id.fragmentMore_googleFitCyclingDivider, 34);
        sViewsWithIds.put(R.id.fragmentMore_title_builtIn, 35);
        sViewsWithIds.put(R.id.fragmentMore_title_builtInDivider, 36);
        sViewsWithIds.put(R.id.fragmentTrackingSources, 37);
        sViewsWithIds.put(R.id.fragmentMore_divider_autoDefine, 38);
        sViewsWithIds.put(R.id.fragmentMore_title_autoDefine, 39);
        sViewsWithIds.put(R.id.fragmentMore_divider_autoDefine1, 40);
        sViewsWithIds.put(R.id.fragmentMore_divider_autoDefine2, 41);
        sViewsWithIds.put(R.id.fragmentMore_title_devices, 42);
        sViewsWithIds.put(R.id.garmin_walking_line, 43);
        sViewsWithIds.put(R.id.garmin_cycling_line, 44);
        sViewsWithIds.put(R.id.runtastic_line, 45);
        sViewsWithIds.put(R.id.fitbit_line, 46);
        sViewsWithIds.put(R.id.misfit_line, 47);
        sViewsWithIds.put(R.id.car_setting_line, 48);
        sViewsWithIds.put(R.id.fragmentMore_title_privacy, 49);
        sViewsWithIds.put(R.id.fragment_more_notificationsTextView, 50);
        sViewsWithIds.put(R.id.fragment_more_analyticsLayout_devider, 51);
        sViewsWithIds.put(R.id.fragment_more_analyticsLayout, 52);
        sViewsWithIds.put(R.id.fragment_more_analyticsLoading, 53);
        sViewsWithIds.put(R.id.fragment_more_analyticsCheckBox, 54);
        sViewsWithIds.put(R.id.fragment_more_analyticsTextView, 55);
        sViewsWithIds.put(R.id.fragment_more_analyticsInfo, 56);
        sViewsWithIds.put(R.id.fragmentMore_progress_view, 57);
    }
    // views
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout mboundView1;
    /**
     * Like the app bar above, this container comes from a tagged slot (2 here, 1 for the app bar)
     * rather than from the id table.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    /**
     * Builds the binding for an already inflated root: mapBindings scans the tree under root and
     * returns 58 slots, each holding the view found for that slot or null if the layout has none.
     */
    public FragmentMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the scan result as an array so the tree is walked only once, and the super call can
     * consume it before any field of this class is set.
     */
    private FragmentMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields are tracked; each remaining
        // argument is a slot cast to its field type. Included layouts such as slot 12 are wrapped
        // with their own bind only when the slot is non-null, so a missing include yields a null
        // field instead of a null view being passed into bind.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (com.zenrania.changers.view.customviews.StyleableView) bindings[48]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.zenrania.changers.view.customviews.StyleableView) bindings[46]
            , (com.zenrania.changers.view.customviews.StyleableCheckBox) bindings[54]
            , (com.zenrania.changers.view.customviews.StyleableImageButton) bindings[56]
            , (android.widget.RelativeLayout) bindings[52]
            , (com.zenrania.changers.view.customviews.StyleableView) bindings[51]
            , (android.widget.ProgressBar) bindings[53]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[55]
            , bindings[12] != null ? FragmentMoreOptionwithiconLayoutBinding.bind((android.view.View) bindings[12]) : null
            , bindings[19] != null ? FragmentMoreCarsettingsBinding.bind((android.view.View) bindings[19]) : null
            , bindings[4] != null ? FragmentMoreChallengesettingsprofileBinding.bind((android.view.View) bindings[4]) : null
            , bindings[5] != null ? FragmentMoreChallengesettingsectionBinding.bind((android.view.View) bindings[5]) : null
            , (com.zenrania.changers.view.customviews.StyleableView) bindings[38]
            , (com.zenrania.changers.view.customviews.StyleableView) bindings[40]
            , (com.zenrania.changers.view.customviews.StyleableView) bindings[41]
            , bindings[17] != null ? FragmentMoreOptionwithiconLayoutBinding.bind((android.view.View) bindings[17]) : null
            , bindings[15] != null ? FragmentMoreOptionwithiconLayoutBinding.bind((android.view.View) bindings[15]) : null
            , bindings[14] != null ? FragmentMoreOptionwithiconLayoutBinding.bind((android.view.View) bindings[14]) : null
            , bindings[9] != null ? FragmentMoreOptionwithiconLayoutBinding.bind((android.view.View) bindings[9]) : null
            , (com.zenrania.changers.view.customviews.StyleableView) bindings[34]
            , bindings[8] != null ? FragmentMoreOptionwithiconLayoutBinding.bind((android.view.View) bindings[8]) : null
            , (com.zenrania.changers.view.customviews.StyleableView) bindings[33]
            , bindings[20] != null ? FragmentMoreInfosectionBinding.bind((android.view.View) bindings[20]) : null
            , bindings[13] != null ? FragmentMoreOptionwithiconLayoutBinding.bind((android.view.View) bindings[13]) : null
            , bindings[7] != null ? FragmentMoreOptionwithiconLayoutBinding.bind((android.view.View) bindings[7]) : null
            , (com.zenrania.changers.view.customviews.StyleableView) bindings[29]
            , (com.zenrania.changers.view.customviews.StyleableView) bindings[28]
            , bindings[6] != null ? FragmentMoreOptionwithiconLayoutBinding.bind((android.view.View) bindings[6]) : null
            , bindings[18] != null ? FragmentMoreOptionwithiconLayoutBinding.bind((android.view.View) bindings[18]) : null
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[50]
            , (android.widget.FrameLayout) bindings[57]
            , bindings[16] != null ? FragmentMoreOptionwithiconLayoutBinding.bind((android.view.View) bindings[16]) : null
            , (androidx.core.widget.NestedScrollView) bindings[21]
            , bindings[10] != null ? FragmentMoreOptionwithiconLayoutBinding.bind((android.view.View) bindings[10]) : null
            , (com.zenrania.changers.view.customviews.StyleableView) bindings[30]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[39]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[35]
            , (com.zenrania.changers.view.customviews.StyleableView) bindings[36]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[42]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[31]
            , (com.zenrania.changers.view.customviews.StyleableView) bindings[32]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[27]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[49]
            , bindings[3] != null ? ToolbarLayoutBinding.bind((android.view.View) bindings[3]) : null
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[37]
            , (com.zenrania.changers.view.customviews.StyleableView) bindings[44]
            , (com.zenrania.changers.view.customviews.StyleableView) bindings[43]
            , (com.zenrania.changers.view.customviews.StyleableImageButton) bindings[24]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[23]
            , (com.zenrania.changers.view.customviews.StyleableView) bindings[47]
            , (com.zenrania.changers.view.customviews.StyleableView) bindings[45]
            , (com.zenrania.changers.view.customviews.StyleableConstraintLayout) bindings[22]
            , bindings[11] != null ? SettingsWarningBannerBinding.bind((android.view.View) bindings[11]) : null
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[26]
            );
        // The root (slot 0) and the containers in slots 1 and 2 carried binding tags only so
        // mapBindings could place them; clearing the tags removes those markers once the views are
        // captured.
        this.content.setTag(null);
        this.mboundView1 = (com.google.android.material.appbar.AppBarLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Tags the root with this binding so the library can later find the binding from the view.
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x1 and schedules a first pass; because
        // there are no expressions, that pass only clears the flag.
        invalidateAll();
    }

    /**
     * Sets only bit 0, the single flag this binding uses, then asks the library to schedule
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        // The lock keeps flag writes from different threads from interleaving with the read in
        // hasPendingBindings and the reset in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending from construction, or from any invalidateAll call, until executeBindings
     * resets the flags. For example, 0x1 after invalidateAll reports true, and 0 after the pass
     * reports false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and reports true for every variableId, because this layout declares no
     * variables to hold.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always false: with zero tracked fields passed to the base, no field change can mark this
     * binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is evaluated from expressions, so a pass only zeroes the flags; this is what makes
     * hasPendingBindings return false after the rebind requested by invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
