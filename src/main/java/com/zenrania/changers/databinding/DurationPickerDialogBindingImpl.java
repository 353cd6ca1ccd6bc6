/*
 * Drives the duration picker dialog from a DurationPickerViewModel using a bitmask of dirty flags.
 * Bit 0x1 marks a replaced or changed view model and bit 0x2 a full invalidation. Setting the
 * model or receiving a whole-object change notification sets a bit and requests a rebind, and
 * executeBindings then copies the model's hours, minutes and texts into the views. Values flow
 * back the other way through two picker listeners that write hours and minutes into the model, and
 * a click routed through mCallback1 calls the model's accept method.
 */
package com.zenrania.changers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenrania.changers.R;

public class DurationPickerDialogBindingImpl extends DurationPickerDialogBinding implements com.zenrania.changers.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts; sViewsWithIds lists the single view, spinnersLayout, that is
     * placed by its id, at slot 8 of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.spinnersLayout, 8);
    }
    // views
    @NonNull
    private final com.zenrania.changers.view.customviews.StyleableConstraintLayout mboundView0;
    /**
     * As executeBindings shows, mboundView4 and mboundView6 receive the hours and minutes labels,
     * and mboundView7 receives the button action text plus the click listener.
     */
    @NonNull
    private final com.zenrania.changers.view.customviews.StyleableTextView mboundView4;
    @NonNull
    private final com.zenrania.changers.view.customviews.StyleableTextView mboundView6;
    @NonNull
    private final com.zenrania.changers.view.customviews.StyleableButton mboundView7;
    // listeners
    private InverseBindingListener hourPickerandroidValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the picker's current value and writes it into the model; when no model is set,
            // the value is dropped and only the picker shows it.
            int callbackArg_0 = hourPicker.getValue();
            com.zenrania.changers.view.shared.DurationPickerViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setHours(((int) callbackArg_0));
            }
        }
    };
    private InverseBindingListener minutePickerandroidValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same flow as the hour listener, but calls setMinutes.
            int callbackArg_0 = minutePicker.getValue();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            com.zenrania.changers.view.shared.DurationPickerViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setMinutes(((int) callbackArg_0));
            }
        }
    };
    // Callback
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flags, all set until the first rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills an array of nine views from root, with spinnersLayout at index 8 through
     * sViewsWithIds.
     */
    public DurationPickerDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DurationPickerDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because only the view model is observed; the array
        // index decides each field, for example bindings[1] becomes headerImage and bindings[2]
        // becomes copy.
        super(bindingComponent, root, 1
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[2]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[1]
            , (com.zenrania.changers.view.customviews.StyleableNumberPicker) bindings[3]
            , (com.zenrania.changers.view.customviews.StyleableNumberPicker) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Clears the tag of every view taken from a numbered slot; spinnersLayout, placed by id,
        // keeps its tag.
        this.copy.setTag(null);
        this.headerImage.setTag(null);
        this.hourPicker.setTag(null);
        this.mboundView0 = (com.zenrania.changers.view.customviews.StyleableConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.zenrania.changers.view.customviews.StyleableTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (com.zenrania.changers.view.customviews.StyleableTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.zenrania.changers.view.customviews.StyleableButton) bindings[7];
        this.mboundView7.setTag(null);
        this.minutePicker.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zenrania.changers.generated.callback.OnClickListener(this, 1);
        // Marks the binding dirty so that the first executeBindings pass also attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with just 0x2; because 0x2 also lies inside
                // the 0x3 mask, the next pass both refreshes view values and attaches listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4: id of the viewModel variable
        if (4 == variableId) {
            setViewModel((com.zenrania.changers.view.shared.DurationPickerViewModel) variable);
        }
        else {
            // Any other variable id is unknown to this layout, so false tells the caller that
            // nothing was set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenrania.changers.view.shared.DurationPickerViewModel ViewModel) {
        // Moves the observer in slot 0 to the new model, so later change notifications from it
        // arrive at onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x1 is set, so a new model refreshes the view values but does not reattach
            // the listeners.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's own viewModel property, id 4.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered, so any other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zenrania.changers.view.shared.DurationPickerViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * A notification for one specific property id returns false and leaves the flags untouched;
     * only a whole-object notification marks the binding dirty.
     */
    private boolean onChangeViewModel(com.zenrania.changers.view.shared.DurationPickerViewModel ViewModel, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives while the views are updating
        // sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when no model is set: both pickers go to 0 and every text becomes
        // null.
        int viewModelHours = 0;
        java.lang.String viewModelMessage = null;
        int viewModelMinutes = 0;
        com.zenrania.changers.view.shared.DurationPickerViewModel viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelHoursLabel = null;
        java.lang.String viewModelButtonAction = null;
        java.lang.String viewModelMinutesLabel = null;

        // The 0x3 mask catches either bit; after setViewModel the flags are 0x1, so values are
        // read and pushed but the 0x2 block below is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelHours = viewModel.getHours();
                    viewModelMinutes = viewModel.getMinutes();
                    viewModelMessage = viewModel.getMessage();
                    viewModelTitle = viewModel.getTitle();
                    viewModelHoursLabel = viewModel.getHoursLabel();
                    viewModelButtonAction = viewModel.getButtonAction();
                    viewModelMinutesLabel = viewModel.getMinutesLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copy, viewModelMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerImage, viewModelTitle);
            androidx.databinding.adapters.NumberPickerBindingAdapter.setValue(this.hourPicker, viewModelHours);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelHoursLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelMinutesLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelButtonAction);
            androidx.databinding.adapters.NumberPickerBindingAdapter.setValue(this.minutePicker, viewModelMinutes);
        }
        // Runs only when bit 0x2 is set, which happens through invalidateAll, so the listeners are
        // not reattached on every model change.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.NumberPickerBindingAdapter.setListeners(this.hourPicker, (android.widget.NumberPicker.OnValueChangeListener)null, hourPickerandroidValueAttrChanged);
            // The click reaches _internalCallbackOnClick through mCallback1, which was created
            // with this binding and source id 1.
            this.mboundView7.setOnClickListener(mCallback1);
            androidx.databinding.adapters.NumberPickerBindingAdapter.setListeners(this.minutePicker, (android.widget.NumberPicker.OnValueChangeListener)null, minutePickerandroidValueAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // The source id is never checked, so every click routed here calls accept on the current
        // model, and does nothing when none is set.
        com.zenrania.changers.view.shared.DurationPickerViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.accept();
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
