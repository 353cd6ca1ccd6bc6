/*
 * Binds the home screen layout to a HomeViewModel and passes that view model on to the included
 * toolbar binding. The static tables give mapBindings a 16-slot layout. The root is slot 0, the
 * header frame is slot 1 and the included toolbar is slot 2, and the views that have only ids fill
 * slots 3 to 15; the constructor casts each slot into the parent's fields. setViewModel,
 * invalidateAll and toolbar notifications record their changes as bits in mDirtyFlags.
 * executeBindings snapshots and clears those bits under the lock, hands the view model to the
 * toolbar, then runs the toolbar's own pending bindings. The lifecycle owner is shared with the
 * toolbar.
 */
package com.zenrania.changers.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrania.changers.BR;
import com.zenrania.changers.R;

@SuppressLint("RestrictedApi")
public class HomeActivityBindingImpl extends HomeActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 16 is the total slot count and matches the 16 passed to mapBindings in the public
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The include lives inside the view in slot 1 and lands in slot 2 as a ToolbarHomeBinding,
        // which the constructor passes to the parent as its last argument.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_home"},
            new int[] {2},
            new int[] {R.layout.toolbar_home});
        // Each id maps to the slot the constructor reads, so moving an entry here means changing
        // the matching bindings[] index in the private constructor as well.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 3);
        sViewsWithIds.put(R.id.homeActivity_swipeRefresh, 4);
        sViewsWithIds.put(R.id.homeActivity_scrollView, 5);
        sViewsWithIds.put(R.id.homeActivity_appBarLayout, 6);
        sViewsWithIds.put(R.id.homeActivity_headerImage, 7);
        sViewsWithIds.put(R.id.homeActivity_donationCountTrees, 8);
        sViewsWithIds.put(R.id.home_donationFragment_info, 9);
        sViewsWithIds.put(R.id.homeActivity_container, 10);
        sViewsWithIds.put(R.id.homeActivity_container_background, 11);
        sViewsWithIds.put(R.id.homeActivity_widgetContainer, 12);
        sViewsWithIds.put(R.id.homeContainerView, 13);
        sViewsWithIds.put(R.id.bottomNavView, 14);
        sViewsWithIds.put(R.id.konfettiView, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HomeActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 16-element array from sIncludes and
        // sViewsWithIds, so the private constructor only has to cast entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private HomeActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the toolbar binding is the single observed field, local
        // field id 0, which is the only case onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.zenrania.changers.view.customviews.StyleableBottomNavigationView) bindings[14]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (android.view.View) bindings[6]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (androidx.fragment.app.FragmentContainerView) bindings[13]
            , (com.zenrania.changers.view.customviews.StyleableImageButton) bindings[9]
            , (nl.dionsegijn.konfetti.xml.KonfettiView) bindings[15]
            , (com.zenrania.changers.databinding.ToolbarHomeBinding) bindings[2]
            );
        // Clears the tags that mapBindings used to find the header frame and the root, now that
        // both are held in fields.
        this.homeActivityHeaderLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the toolbar a child of this binding, so its bindings run from executeBindingsOn in
        // this binding's executeBindings.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Replaces the all-ones initial mask with the full-rebind flag, so the first pass pushes
        // the view model to the toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind flag; executeBindings tests 0x6, and 0x4 & 0x6 = 0x4, so
                // the view model is handed to the toolbar again.
                mDirtyFlags = 0x4L;
        }
        // The toolbar keeps its own flags, so it must be invalidated separately to rebind
        // completely.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if this mask has any bit set or the toolbar still has pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted; any other id returns false, so the caller can tell the
        // variable does not belong to this layout.
        if (4 == variableId) {
            setViewModel((com.zenrania.changers.view.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenrania.changers.view.home.HomeViewModel ViewModel) {
        // No updateRegistration happens here, so property changes inside the view model trigger
        // nothing in this binding; only replacing the view model does.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included toolbar the same lifecycle owner as this screen.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed; any other id reports no change.
        switch (localFieldId) {
        case 0 :
            return onChangeToolbar((com.zenrania.changers.databinding.ToolbarHomeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.zenrania.changers.databinding.ToolbarHomeBinding Toolbar, int fieldId) {
        switch (fieldId) {
            // Only a whole-object notification sets 0x1. Because 0x1 & 0x6 = 0, such a change
            // skips setViewModel and only reaches executeBindingsOn(toolbar).
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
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
            // Reading and clearing the flags in one locked step means a change that arrives during
            // binding sets fresh bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenrania.changers.view.home.HomeViewModel viewModel = mViewModel;

        // 0x6 covers a new view model (0x2) and a full rebind (0x4).
        if ((dirtyFlags & 0x6L) != 0) {

                this.toolbar.setViewModel(viewModel);
        }
        // Runs on every pass, whatever the flags, so the toolbar's own pending changes are applied
        // here.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
