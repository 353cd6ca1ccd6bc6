/*
 * Copies nine string observables of the view model into nine text views and keeps those views
 * current as the values change. A bit set in mDirtyFlags records what changed: bits 0 to 8 stand
 * for one observable each, bit 9 for the view model itself and bit 10 for a full refresh.
 * setViewModel, invalidateAll and the onFieldChange callbacks only set bits and ask for a rebind.
 * executeBindings later takes and clears the bits, re-reads and re-registers each affected
 * observable, then writes text only to the views whose masks match. All access to mDirtyFlags
 * happens under the instance lock, and view updates run outside it.
 */
package com.zenrania.changers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrania.changers.R;

public class TreePlantingFragmentLayoutBindingImpl extends TreePlantingFragmentLayoutBinding  {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array, slots 10 to 20. The views in slots 0 to 9
     * are found through their layout tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline5, 10);
        sViewsWithIds.put(R.id.info_icon, 11);
        sViewsWithIds.put(R.id.userTreeBox, 12);
        sViewsWithIds.put(R.id.timeLeftBox, 13);
        sViewsWithIds.put(R.id.congratulation, 14);
        sViewsWithIds.put(R.id.together_we_reached, 15);
        sViewsWithIds.put(R.id.goal_reached, 16);
        sViewsWithIds.put(R.id.container, 17);
        sViewsWithIds.put(R.id.nextTreeProgress, 18);
        sViewsWithIds.put(R.id.timeProgress, 19);
        sViewsWithIds.put(R.id.guideline6, 20);
    }

    /**
     * mapBindings walks the inflated tree once and fills an array of 21 slots, one for each view
     * this binding refers to.
     */
    public TreePlantingFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type of its field. The 9 passed as local field count matches the
     * nine observables registered under ids 0 to 8 in executeBindings.
     */
    private TreePlantingFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[14]
            , (com.zenrania.changers.view.customviews.StyleableConstraintLayout) bindings[17]
            , (com.zenrania.changers.view.customviews.StyleableImageView) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (com.zenrania.changers.view.customviews.StyleableImageButton) bindings[11]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[7]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[6]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[18]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[9]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[8]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[5]
            , (com.zenrania.changers.view.customviews.StyleableConstraintLayout) bindings[13]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[4]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[19]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[1]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[15]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[3]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[2]
            , (com.zenrania.changers.view.customviews.StyleableConstraintLayout) bindings[12]
            , (com.zenrania.changers.view.customviews.StyleableFrameLayout) bindings[0]
            );
        // The ten views at slots 0 to 9 carry tags used for mapping. Clearing them afterwards
        // leaves their tags free for other use.
        this.myTree.setTag(null);
        this.myTreeLabel.setTag(null);
        this.ourTree.setTag(null);
        this.ourTreeLabel.setTag(null);
        this.timeLeft.setTag(null);
        this.timeLeftLabel.setTag(null);
        this.title.setTag(null);
        this.userNextTree.setTag(null);
        this.userNextTreeLabel.setTag(null);
        this.viewAwrbannerCard.setTag(null);
        // Tagging the root lets the static bind and getBinding calls find this binding again from
        // the root view.
        setRootTag(root);
        // Called so that the first binding pass reads every observable and fills every text view.
        invalidateAll();
    }

    /**
     * Assigns 0x400 rather than OR-ing it in. Every mask in executeBindings contains 0x400 (for
     * example 0x601 = 0x400 | 0x200 | 0x1), so the next pass refreshes everything whatever bits
     * were set before.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, meaning a change is recorded but executeBindings has not yet
     * consumed it.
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
     * Only variable id 4 is accepted. Any other id returns false so the caller can tell the
     * variable is not part of this layout, and a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the viewModel variable
        if (4 == variableId) {
            setViewModel((com.zenrania.changers.view.tree.TreeplantingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x200 appears in all nine masks, so a new model, or null, causes every observable to be
     * read again and its registration moved to the new model's field.
     */
    @Override
    public void setViewModel(@Nullable com.zenrania.changers.view.tree.TreeplantingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Lets observers of this binding know the viewModel property changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * localFieldId is the id given to updateRegistration for that observable, so 0 to 8 lead to
     * the matching handler. An unknown id returns false and marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOurTree((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTimeLeft((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMyTreeLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelOurTreeLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelUserNextTree((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelUserNextTreeLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelTimeLeftLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelMyTree((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a fieldId of 0, meaning the whole value of the observable changed, sets the bit, here
     * 0x1 for ourTree. Any other id returns false and the view is left as it is. The eight
     * handlers below follow the same pattern with their own bit.
     */
    private boolean onChangeViewModelOurTree(androidx.databinding.ObservableField<java.lang.String> ViewModelOurTree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimeLeft(androidx.databinding.ObservableField<java.lang.String> ViewModelTimeLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMyTreeLabel(androidx.databinding.ObservableField<java.lang.String> ViewModelMyTreeLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOurTreeLabel(androidx.databinding.ObservableField<java.lang.String> ViewModelOurTreeLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserNextTree(androidx.databinding.ObservableField<java.lang.String> ViewModelUserNextTree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserNextTreeLabel(androidx.databinding.ObservableField<java.lang.String> ViewModelUserNextTreeLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimeLeftLabel(androidx.databinding.ObservableField<java.lang.String> ViewModelTimeLeftLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * myTree uses 0x100, the highest of the nine field bits. Its mask 0x700 is that bit plus 0x200
     * and 0x400.
     */
    private boolean onChangeViewModelMyTree(androidx.databinding.ObservableField<java.lang.String> ViewModelMyTree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the pending updates. The bits are copied and cleared under the lock, so a change that
     * arrives during the view updates sets new bits and gets its own later pass instead of being
     * lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so a setViewModel call during this pass cannot mix
        // two models in one update.
        com.zenrania.changers.view.tree.TreeplantingViewModel viewModel = mViewModel;
        java.lang.String viewModelMyTree = null;
        java.lang.String viewModelOurTree = null;
        java.lang.String viewModelMyTreeLabel = null;
        java.lang.String viewModelOurTreeLabel = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelTimeLeftLabel = null;
        java.lang.String viewModelTimeLeft = null;
        java.lang.String viewModelUserNextTree = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelOurTreeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTimeLeftGet = null;
        java.lang.String viewModelUserNextTreeLabel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMyTreeLabelGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelOurTreeLabelGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserNextTreeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserNextTreeLabelGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTimeLeftLabelGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMyTreeGet = null;

        // 0x7ff covers all eleven bits. With no bit set, nothing is read, registered or written.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Example: if only ourTree changed, dirtyFlags is 0x1, and 0x601 & 0x1 is nonzero.
            // Only this block runs, and later only the ourTree text is set, because every other
            // mask ANDs to zero.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ourTree
                        viewModelOurTreeGet = viewModel.getOurTree();
                    }
                    // Registering under id 0 connects this observable's callbacks to onFieldChange
                    // case 0. Passing null, when there is no model, drops any earlier
                    // registration, so an old model's field no longer triggers rebinds.
                    updateRegistration(0, viewModelOurTreeGet);


                    // A missing model or observable leaves the string null, which the setter later
                    // writes as empty text.
                    if (viewModelOurTreeGet != null) {
                        // read viewModel.ourTree.get()
                        viewModelOurTree = viewModelOurTreeGet.get();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timeLeft
                        viewModelTimeLeftGet = viewModel.getTimeLeft();
                    }
                    updateRegistration(1, viewModelTimeLeftGet);


                    if (viewModelTimeLeftGet != null) {
                        // read viewModel.timeLeft.get()
                        viewModelTimeLeft = viewModelTimeLeftGet.get();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.myTreeLabel
                        viewModelMyTreeLabelGet = viewModel.getMyTreeLabel();
                    }
                    updateRegistration(2, viewModelMyTreeLabelGet);


                    if (viewModelMyTreeLabelGet != null) {
                        // read viewModel.myTreeLabel.get()
                        viewModelMyTreeLabel = viewModelMyTreeLabelGet.get();
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ourTreeLabel
                        viewModelOurTreeLabelGet = viewModel.getOurTreeLabel();
                    }
                    updateRegistration(3, viewModelOurTreeLabelGet);


                    if (viewModelOurTreeLabelGet != null) {
                        // read viewModel.ourTreeLabel.get()
                        viewModelOurTreeLabel = viewModelOurTreeLabelGet.get();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userNextTree
                        viewModelUserNextTreeGet = viewModel.getUserNextTree();
                    }
                    updateRegistration(4, viewModelUserNextTreeGet);


                    if (viewModelUserNextTreeGet != null) {
                        // read viewModel.userNextTree.get()
                        viewModelUserNextTree = viewModelUserNextTreeGet.get();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userNextTreeLabel
                        viewModelUserNextTreeLabelGet = viewModel.getUserNextTreeLabel();
                    }
                    updateRegistration(5, viewModelUserNextTreeLabelGet);


                    if (viewModelUserNextTreeLabelGet != null) {
                        // read viewModel.userNextTreeLabel.get()
                        viewModelUserNextTreeLabel = viewModelUserNextTreeLabelGet.get();
                    }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitleGet = viewModel.getTitle();
                    }
                    updateRegistration(6, viewModelTitleGet);


                    if (viewModelTitleGet != null) {
                        // read viewModel.title.get()
                        viewModelTitle = viewModelTitleGet.get();
                    }
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timeLeftLabel
                        viewModelTimeLeftLabelGet = viewModel.getTimeLeftLabel();
                    }
                    updateRegistration(7, viewModelTimeLeftLabelGet);


                    if (viewModelTimeLeftLabelGet != null) {
                        // read viewModel.timeLeftLabel.get()
                        viewModelTimeLeftLabel = viewModelTimeLeftLabelGet.get();
                    }
            }
            // Last of the nine read blocks. The order of the blocks does not matter because each
            // one touches only its own locals and registration id.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.myTree
                        viewModelMyTreeGet = viewModel.getMyTree();
                    }
                    updateRegistration(8, viewModelMyTreeGet);


                    if (viewModelMyTreeGet != null) {
                        // read viewModel.myTree.get()
                        viewModelMyTree = viewModelMyTreeGet.get();
                    }
            }
        }
        // The write phase checks the same masks as the read phase, so a view is written exactly
        // when its value was re-read in this pass.
        if ((dirtyFlags & 0x700L) != 0) {

            // The binding adapter is used instead of a direct setText call.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.myTree, viewModelMyTree);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.myTreeLabel, viewModelMyTreeLabel);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ourTree, viewModelOurTree);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ourTreeLabel, viewModelOurTreeLabel);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeLeft, viewModelTimeLeft);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeLeftLabel, viewModelTimeLeftLabel);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNextTree, viewModelUserNextTree);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNextTreeLabel, viewModelUserNextTreeLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.ourTree
        flag 1 (0x2L): viewModel.timeLeft
        flag 2 (0x4L): viewModel.myTreeLabel
        flag 3 (0x8L): viewModel.ourTreeLabel
        flag 4 (0x10L): viewModel.userNextTree
        flag 5 (0x20L): viewModel.userNextTreeLabel
        flag 6 (0x40L): viewModel.title
        flag 7 (0x80L): viewModel.timeLeftLabel
        flag 8 (0x100L): viewModel.myTree
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
