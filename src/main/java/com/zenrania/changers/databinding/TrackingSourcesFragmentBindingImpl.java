/*
 * Wires TrackingSourcesViewModel into the tracking sources screen. The view model and three of its
 * ObservableBoolean properties are registered in numbered local slots. Their change callbacks set
 * bits in mDirtyFlags, and requestRebind later runs executeBindings. executeBindings reads only
 * the values whose bits are set and pushes them into the header text and the three included option
 * bindings. After construction, every write to the flags locks on this. Includes are registered as
 * contained bindings, so invalidation, pending checks and lifecycle owner changes reach them too.
 */
package com.zenrania.changers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TrackingSourcesFragmentBindingImpl extends TrackingSourcesFragmentBinding  {

    /**
     * Describes the seven binding slots for mapBindings: the root in slot 0 contains three
     * includes, placed in slots 3, 4 and 5; the two layout_settings_option_with_image entries
     * share a layout but get separate slots and bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_more_setting", "layout_settings_option_with_image", "layout_settings_option_with_image"},
            new int[] {3, 4, 5},
            new int[] {com.zenrania.changers.R.layout.fragment_more_setting, com.zenrania.changers.R.layout.layout_settings_option_with_image, com.zenrania.changers.R.layout.layout_settings_option_with_image});
        // Views that carry only an ID and no binding expression: mapBindings puts the banner in
        // slot 2 and the line in slot 6, while slot 1, automaticTracking, is found through its
        // binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zenrania.changers.R.id.automaticTracking_batteryOptimizationAlertBanner, 2);
        sViewsWithIds.put(com.zenrania.changers.R.id.line, 6);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public TrackingSourcesFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array indexed by slot; the 7 must
        // match the slot count used for sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TrackingSourcesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds plain view content, so it is wrapped with SettingsWarningBannerBinding.bind
        // when found and passed as null otherwise; slots 3 to 5 already hold bindings created for
        // the includes.
        super(bindingComponent, root, 7
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[1]
            , (bindings[2] != null) ? com.zenrania.changers.databinding.SettingsWarningBannerBinding.bind((android.view.View) bindings[2]) : null
            , (com.zenrania.changers.view.customviews.StyleableView) bindings[6]
            , (com.zenrania.changers.databinding.LayoutSettingsOptionWithImageBinding) bindings[4]
            , (com.zenrania.changers.databinding.LayoutSettingsOptionWithImageBinding) bindings[5]
            , (com.zenrania.changers.databinding.FragmentMoreSettingBinding) bindings[3]
            );
        // The binding tags were needed only so mapBindings could locate these views; they are
        // cleared once mapping is done.
        this.automaticTracking.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // Marks each include as contained so its own rebind requests are forwarded to this binding
        // instead of being scheduled separately.
        setContainedBinding(this.solvaRenAll);
        setContainedBinding(this.solvaRenMotorized);
        setContainedBinding(this.solvaRenOnlyCycling);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it from the
        // view.
        setRootTag(root);
        // Runs after every field is assigned; it replaces the all-ones initial value of
        // mDirtyFlags with 0x80 so the first executeBindings reads everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone is enough because every test mask in executeBindings has bit 7 set:
                // 0xef, 0xc1, 0xc0, 0xc8 and 0xe0.
                mDirtyFlags = 0x80L;
        }
        // Includes are invalidated as well, since their pending state is not recorded in this
        // binding's flags.
        solvaRenOnlyCycling.invalidateAll();
        solvaRenAll.invalidateAll();
        solvaRenMotorized.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first, then each include in turn; pending work in any of them
        // counts.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (solvaRenOnlyCycling.hasPendingBindings()) {
            return true;
        }
        if (solvaRenAll.hasPendingBindings()) {
            return true;
        }
        if (solvaRenMotorized.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true only for the viewModel ID; any other variable ID returns false so callers can
        // tell it does not belong to this layout.
        boolean variableSet = true;
        // 4 is the id of the viewModel variable
        if (4 == variableId) {
            setViewModel((com.zenrania.changers.view.settings.TrackingSourcesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenrania.changers.view.settings.TrackingSourcesViewModel ViewModel) {
        // Slot 6 moves the listener from the previous view model to the new one; a null model just
        // removes it.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Announces property 4, the viewModel, to this binding's own listeners, then schedules a
        // rebind rather than binding immediately.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to each include so they use the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        solvaRenOnlyCycling.setLifecycleOwner(lifecycleOwner);
        solvaRenAll.setLifecycleOwner(lifecycleOwner);
        solvaRenMotorized.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number: 0, 3, 5 and 6 are registered through updateRegistration
        // here, and 1, 2 and 4 map to included bindings; an unknown slot returns false and
        // requests nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSolvaRenMotorizedEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSolvaRenOnlyCycling((com.zenrania.changers.databinding.FragmentMoreSettingBinding) object, fieldId);
            case 2 :
                return onChangeSolvaRenAll((com.zenrania.changers.databinding.LayoutSettingsOptionWithImageBinding) object, fieldId);
            case 3 :
                return onChangeViewModelSolvaRenAllEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeSolvaRenMotorized((com.zenrania.changers.databinding.LayoutSettingsOptionWithImageBinding) object, fieldId);
            case 5 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModel((com.zenrania.changers.view.settings.TrackingSourcesViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSolvaRenMotorizedEnabled(androidx.databinding.ObservableBoolean ViewModelSolvaRenMotorizedEnabled, int fieldId) {
        // Only fieldId 0, the whole-object change that ObservableBoolean.set sends, sets flag 0x1
        // and returns true; other field IDs are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSolvaRenOnlyCycling(com.zenrania.changers.databinding.FragmentMoreSettingBinding SolvaRenOnlyCycling, int fieldId) {
        // Flag 0x2 is outside every setter mask in executeBindings, so on its own it leads only to
        // the unconditional executeBindingsOn calls.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSolvaRenAll(com.zenrania.changers.databinding.LayoutSettingsOptionWithImageBinding SolvaRenAll, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSolvaRenAllEnabled(androidx.databinding.ObservableBoolean ViewModelSolvaRenAllEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSolvaRenMotorized(com.zenrania.changers.databinding.LayoutSettingsOptionWithImageBinding SolvaRenMotorized, int fieldId) {
        // Flag 0x10 is also left out of the 0xef read mask, so it triggers no view-model reads.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.zenrania.changers.view.settings.TrackingSourcesViewModel ViewModel, int fieldId) {
        // A whole-object notification from the view model sets 0x40, which reruns every view-model
        // read; single-property notifications with other field IDs are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives during binding sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null view model the options, header and observables stay null and every boolean
        // stays false, so the options show unchecked and not loading.
        boolean viewModelSolvaRenMotorizedEnabledGet = false;
        java.lang.String viewModelSolvaRenAutomaticTrackingHeader = null;
        com.zenrania.changers.view.settings.TrackingSourcesViewModel.TrackingOptionViewModel viewModelSolvaRenMotorized = null;
        com.zenrania.changers.view.settings.TrackingSourcesViewModel.TrackingOptionViewModel viewModelSolvaRenAll = null;
        com.zenrania.changers.view.settings.TrackingSourcesViewModel viewModel = mViewModel;
        boolean viewModelSolvaRenAllEnabledGet = false;
        boolean viewModelIsLoadingGet = false;
        androidx.databinding.ObservableBoolean viewModelSolvaRenMotorizedEnabled = null;
        androidx.databinding.ObservableBoolean viewModelSolvaRenAllEnabled = null;
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;

        // 0xef is every flag except 0x10; none of the reads below depends on solvaRenMotorized's
        // own change bit.
        if ((dirtyFlags & 0xefL) != 0) {


            // 0xc1 = 0x80 | 0x40 | 0x1: a full rebind, a new view model, or a change to
            // solvaRenMotorizedEnabled.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.solvaRenMotorizedEnabled
                        viewModelSolvaRenMotorizedEnabled = viewModel.getSolvaRenMotorizedEnabled();
                    }
                    // Registering on each pass points slot 0 at whatever ObservableBoolean the
                    // current model returns, or clears the slot when the model or its property is
                    // null.
                    updateRegistration(0, viewModelSolvaRenMotorizedEnabled);


                    if (viewModelSolvaRenMotorizedEnabled != null) {
                        // read viewModel.solvaRenMotorizedEnabled.get()
                        viewModelSolvaRenMotorizedEnabledGet = viewModelSolvaRenMotorizedEnabled.get();
                    }
            }
            // These are plain getters, not observed, so they are reread only on a full rebind
            // (0x80) or a new or wholly changed view model (0x40).
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.solvaRenMotorized
                        viewModelSolvaRenMotorized = viewModel.getSolvaRenMotorized();
                        // read viewModel.solvaRenAll
                        viewModelSolvaRenAll = viewModel.getSolvaRenAll();
                        // read viewModel.automaticTrackingHeader
                        viewModelSolvaRenAutomaticTrackingHeader = viewModel.getAutomaticTrackingHeader();
                    }
            }
            // 0xc8 adds 0x8, set when solvaRenAllEnabled changes.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.solvaRenAllEnabled
                        viewModelSolvaRenAllEnabled = viewModel.getSolvaRenAllEnabled();
                    }
                    updateRegistration(3, viewModelSolvaRenAllEnabled);


                    if (viewModelSolvaRenAllEnabled != null) {
                        // read viewModel.solvaRenAllEnabled.get()
                        viewModelSolvaRenAllEnabledGet = viewModelSolvaRenAllEnabled.get();
                    }
            }
            // 0xe0 = 0x80 | 0x40 | 0x20. If only isLoading fires, dirtyFlags is 0x20: it passes
            // 0xef and 0xe0 but fails 0xc1, 0xc0 and 0xc8, so only isLoading is read and only the
            // three setIsLoading calls run.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelIsLoading = viewModel.isLoading();
                    }
                    updateRegistration(5, viewModelIsLoading);


                    if (viewModelIsLoading != null) {
                        // read viewModel.isLoading.get()
                        viewModelIsLoadingGet = viewModelIsLoading.get();
                    }
            }
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // Guarded by the same 0xc0 mask as the read block, so the values pushed here are the
            // ones just read.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.automaticTracking, viewModelSolvaRenAutomaticTrackingHeader);
            this.solvaRenAll.setOption(viewModelSolvaRenAll);
            this.solvaRenMotorized.setOption(viewModelSolvaRenMotorized);
            // solvaRenOnlyCycling receives solvaRenAll's option, and below also its checked value,
            // so both includes reflect the same view-model state.
            this.solvaRenOnlyCycling.setOption(viewModelSolvaRenAll);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.solvaRenAll.setIsChecked(viewModelSolvaRenAllEnabledGet);
            this.solvaRenOnlyCycling.setIsChecked(viewModelSolvaRenAllEnabledGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.solvaRenAll.setIsLoading(viewModelIsLoadingGet);
            this.solvaRenMotorized.setIsLoading(viewModelIsLoadingGet);
            this.solvaRenOnlyCycling.setIsLoading(viewModelIsLoadingGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // solvaRenMotorized's checked state comes from its own observable, independent of
            // solvaRenAllEnabled.
            this.solvaRenMotorized.setIsChecked(viewModelSolvaRenMotorizedEnabledGet);
        }
        // Always run, whatever the flags, so each include applies the values just set on it along
        // with any changes of its own in this same pass.
        executeBindingsOn(solvaRenOnlyCycling);
        executeBindingsOn(solvaRenAll);
        executeBindingsOn(solvaRenMotorized);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.solvaRenMotorizedEnabled
        flag 1 (0x2L): solvaRenOnlyCycling
        flag 2 (0x4L): solvaRenAll
        flag 3 (0x8L): viewModel.solvaRenAllEnabled
        flag 4 (0x10L): solvaRenMotorized
        flag 5 (0x20L): viewModel.isLoading
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
