/*
 * Binds the banner layout to an AwrBannerViewModel. The title and message text come from the view
 * model's observable title and copy fields, and the root frame's inner layout, the arrow and the
 * icon all call onBannerClicked. The layout has no includes or id-only views, so mapBindings finds
 * all six views by their binding tags. Three local fields are observed: copy (0), title (1) and
 * the view model (2). Their change handlers set bits that executeBindings reads to decide which
 * reads, re-registrations and setText calls to repeat. The click listeners are built once in the
 * constructor but attached only on a full rebind.
 */
package com.zenrania.changers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrania.changers.BR;

public class HomeAwrBannerFragmentBindingImpl extends HomeAwrBannerFragmentBinding implements com.zenrania.changers.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null because every view here is located by tag in a 6-slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.zenrania.changers.view.customviews.StyleableConstraintLayout mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Each callback wraps this binding with a source id (mCallback4 is 1, mCallback5 is 2,
     * mCallback6 is 3), and _internalCallbackOnClick switches on that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public HomeAwrBannerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HomeAwrBannerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count: copy, title and the view model.
        super(bindingComponent, root, 3
            , (com.zenrania.changers.view.customviews.StyleableImageButton) bindings[2]
            , (com.zenrania.changers.view.customviews.StyleableImageButton) bindings[3]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[5]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[4]
            , (com.zenrania.changers.view.customviews.StyleableFrameLayout) bindings[0]
            );
        // Clears the tags mapBindings used, now that each view is held in a field.
        this.homeAwrbannerArrow.setTag(null);
        this.homeAwrbannerIcon.setTag(null);
        this.homeAwrbannerMessage.setTag(null);
        this.homeAwrbannerTitle.setTag(null);
        this.mboundView1 = (com.zenrania.changers.view.customviews.StyleableConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.viewAwrbannerCard.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.zenrania.changers.generated.callback.OnClickListener(this, 2);
        mCallback6 = new com.zenrania.changers.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.zenrania.changers.generated.callback.OnClickListener(this, 1);
        // Runs after the callbacks exist, because the full-rebind flag it sets is what attaches
        // them in the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind flag; it is tested alone for the listeners and is
                // included in the 0xd and 0xe masks, so both texts are reread too.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is taken; any other id returns false.
        if (4 == variableId) {
            setViewModel((com.zenrania.changers.view.allianzworldrun.AwrBannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenrania.changers.view.allianzworldrun.AwrBannerViewModel ViewModel) {
        // Observes the view model as local field 2, replacing any earlier registration, so its
        // notifications reach onChangeViewModel; a null value leaves nothing observed in that
        // slot.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls inside both 0xd and 0xe, so a new view model refreshes the title and the
            // message.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration calls: 0 for copy and 1 for title, both in
        // executeBindings, and 2 for the view model in setViewModel.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelCopy((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeViewModel((com.zenrania.changers.view.allianzworldrun.AwrBannerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCopy(androidx.databinding.ObservableField<java.lang.String> ViewModelCopy, int fieldId) {
        switch (fieldId) {
            // Only a whole-value notification counts; other field ids return false and leave the
            // flags alone.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A notification for a single property of the view model is ignored here; only BR._all marks
     * it dirty.
     */
    private boolean onChangeViewModel(com.zenrania.changers.view.allianzworldrun.AwrBannerViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock keeps changes that arrive during binding
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenrania.changers.view.allianzworldrun.AwrBannerViewModel viewModel = mViewModel;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelCopyGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCopy = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;

        // 0xf is every flag, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is copy, view model and full rebind. A title-only change (0x2 & 0xd = 0) skips
            // this, leaving the message untouched.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.copy
                        viewModelCopy = viewModel.getCopy();
                    }
                    // Re-registering on each pass makes a replaced view model's copy field the one
                    // observed and drops the old one. With no view model the field is null and the
                    // message text becomes null.
                    updateRegistration(0, viewModelCopy);


                    if (viewModelCopy != null) {
                        // read viewModel.copy.get()
                        viewModelCopyGet = viewModelCopy.get();
                    }
            }
            // 0xe is title, view model and full rebind, so a copy-only change (0x1 & 0xe = 0)
            // leaves the title untouched.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
        }
        // The listeners are attached only on a full rebind. They read mViewModel at click time, so
        // swapping the view model needs no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {

            this.homeAwrbannerArrow.setOnClickListener(mCallback5);
            this.homeAwrbannerIcon.setOnClickListener(mCallback6);
            this.mboundView1.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeAwrbannerMessage, viewModelCopyGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeAwrbannerTitle, viewModelTitleGet);
        }
    }
    /**
     * All three source ids do the same thing: they call onBannerClicked if a view model is set, so
     * clicks before setViewModel do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zenrania.changers.view.allianzworldrun.AwrBannerViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onBannerClicked();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onBannerClicked();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onBannerClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.copy
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
