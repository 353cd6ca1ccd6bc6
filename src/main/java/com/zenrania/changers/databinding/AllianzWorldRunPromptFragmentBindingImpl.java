/*
 * Keeps the button and three text views of a scroll-view prompt screen in step with an
 * AllianzWorldRunPromptViewModel, and sends the button's clicks to that view model. Changes reach
 * mDirtyFlags in two ways: setViewModel sets bits, and onFieldChange sets bits when the view model
 * or its copy, button and disclaimer observable strings change. requestRebind then leads to
 * executeBindings, which takes and clears the bits under the lock and rewrites only the views
 * whose bits are set. Clicks reach the view model through mCallback7 and _internalCallbackOnClick.
 */
package com.zenrania.changers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrania.changers.R;

public class AllianzWorldRunPromptFragmentBindingImpl extends AllianzWorldRunPromptFragmentBinding implements com.zenrania.changers.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so the mapping step has nothing nested to resolve.
        sIncludes = null;

        // The logo has no binding expression, so it is found by its id and placed at index 4 of
        // the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 4);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public AllianzWorldRunPromptFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 5 slots: the root at 0, the three bound views at 1 to 3 and the logo
        // at 4, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AllianzWorldRunPromptFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observed local fields, slots 0 to 3, used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 4
            , (com.zenrania.changers.view.customviews.StyleableButton) bindings[2]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[3]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            );
        // The tags served only to find these views while mapping, so they are cleared and each
        // view's tag slot is free again.
        this.button.setTag(null);
        this.copy.setTag(null);
        this.disclaimer.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback7 = new com.zenrania.changers.generated.callback.OnClickListener(this, 1);
        // Starts with a full rebind so the first executeBindings attaches the click listener and
        // sets every text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since bit 0x10 alone is enough: every mask tested in
                // executeBindings includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, even the view-model bit alone, means the views lag behind the data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the viewModel variable
        if (4 == variableId) {
            setViewModel((com.zenrania.changers.view.allianzworldrun.AllianzWorldRunPromptViewModel) variable);
        }
        else {
            // Any id other than 4 returns false, telling the caller this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zenrania.changers.view.allianzworldrun.AllianzWorldRunPromptViewModel ViewModel) {
        // Moves the observer in slot 3 from the old view model to the new one, or drops it for
        // null, so later whole-object changes reach onChangeViewModel.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of all three text masks, so a new view model makes copy, button and
            // disclaimer be read again.
            mDirtyFlags |= 0x8L;
        }
        // Tells anyone observing this binding that variable 4 changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 copy, 1 button, 2 disclaimer, 3
        // view model. Returning true signals that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCopy((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelButton((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDisclaimer((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModel((com.zenrania.changers.view.allianzworldrun.AllianzWorldRunPromptViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCopy(androidx.databinding.ObservableField<java.lang.String> ViewModelCopy, int fieldId) {
        // An ObservableField reports set() as a whole-object change (BR._all), so only that id
        // marks the copy bit; other ids return false.
        if (fieldId == com.zenrania.changers.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButton(androidx.databinding.ObservableField<java.lang.String> ViewModelButton, int fieldId) {
        if (fieldId == com.zenrania.changers.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisclaimer(androidx.databinding.ObservableField<java.lang.String> ViewModelDisclaimer, int fieldId) {
        if (fieldId == com.zenrania.changers.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.zenrania.changers.view.allianzworldrun.AllianzWorldRunPromptViewModel ViewModel, int fieldId) {
        // The view model counts only when it changes as a whole; a change to a single property id
        // is ignored here.
        if (fieldId == com.zenrania.changers.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them under the same lock the setters use, so a change landing
        // while views are written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCopyGet = null;
        java.lang.String viewModelButtonGet = null;
        com.zenrania.changers.view.allianzworldrun.AllianzWorldRunPromptViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelCopy = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelButton = null;
        java.lang.String viewModelDisclaimerGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDisclaimer = null;

        // 0x19 is copy 0x1, view model 0x8 and full rebind 0x10. For example, after setViewModel
        // the flags are 0x8, and 0x8 & 0x19 = 0x8, so copy is read again.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.copy
                    viewModelCopy = viewModel.getCopy();
                }
                // Runs even when viewModelCopy is null so the observer leaves the previous field;
                // with no view model the text ends up null.
                updateRegistration(0, viewModelCopy);


                if (viewModelCopy != null) {
                    // read viewModel.copy.get()
                    viewModelCopyGet = viewModelCopy.get();
                }
        }
        // 0x1a joins the button bit 0x2 with 0x8 and 0x10. A disclaimer-only change gives 0x4 &
        // 0x1a = 0 and skips this block.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.button
                    viewModelButton = viewModel.getButton();
                }
                updateRegistration(1, viewModelButton);


                if (viewModelButton != null) {
                    // read viewModel.button.get()
                    viewModelButtonGet = viewModelButton.get();
                }
        }
        // 0x1c joins the disclaimer bit 0x4 with 0x8 and 0x10.
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.disclaimer
                    viewModelDisclaimer = viewModel.getDisclaimer();
                }
                updateRegistration(2, viewModelDisclaimer);


                if (viewModelDisclaimer != null) {
                    // read viewModel.disclaimer.get()
                    viewModelDisclaimerGet = viewModelDisclaimer.get();
                }
        }
        // mCallback7 never changes, so the listener is attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {

            this.button.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Uses the same mask as the read above, so viewModelButtonGet holds the value just
            // read, which may be null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, viewModelButtonGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copy, viewModelCopyGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.disclaimer, viewModelDisclaimerGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.zenrania.changers.view.allianzworldrun.AllianzWorldRunPromptViewModel viewModel = mViewModel;
        // viewModel != null
        boolean hasViewModel = false;

        // mViewModel was copied into a local first, so a setViewModel(null) on another thread
        // cannot clear it between this check and the call. A click with no view model does
        // nothing.
        hasViewModel = (viewModel) != (null);
        if (hasViewModel) {

            viewModel.onButtonClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.copy
        flag 1 (0x2L): viewModel.button
        flag 2 (0x4L): viewModel.disclaimer
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): full rebind
    flag mapping end*/
}
