/*
 * Implements the step goal progress binding. A static map assigns view IDs to slots in a
 * nine-entry array, and the constructor casts each slot into the parent's fields. invalidateAll
 * sets a single dirty bit and requests a rebind. executeBindings later takes and clears the flags
 * under the instance lock; if the bit was set, it sizes the progress indicator from centerView's
 * width. onFieldChange always returns false, so only invalidateAll schedules that work.
 */
package com.zenrania.changers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrania.changers.R;

public class StepGoalProgressBindingImpl extends StepGoalProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view IDs and values are slots in the bindings array; slots 0 and 1, the root
        // and the progress indicator, have no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.steps_label, 2);
        sViewsWithIds.put(com.zenrania.changers.psd.R.id.stepContainer, 3);
        sViewsWithIds.put(R.id.constraintLayout, 4);
        sViewsWithIds.put(R.id.centerView, 5);
        sViewsWithIds.put(R.id.progressTxt, 6);
        sViewsWithIds.put(R.id.successHorse, 7);
        sViewsWithIds.put(R.id.progressIcon, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StepGoalProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the root plus the eight views handed to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StepGoalProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the map, e.g. centerView is slot 5 and stepProgressbar slot 1; the zero
        // gives the base class no observed fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[6]
            , (com.zenrania.changers.view.customviews.StyleableConstraintLayout) bindings[3]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[1]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The two views without a map entry have their tags cleared once the array is filled.
        this.mboundView0.setTag(null);
        this.stepProgressbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // The value is ignored and true is returned for any ID, so nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting happen together under the lock, so an invalidateAll arriving
            // mid-pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

                com.zenrania.changers.view.customviews.DailyGoalProgressKt.bindProgressSizeToViewWidth(this.stepProgressbar, this.centerView);
        }
    }
    // Bit 0 marks the progress size binding as pending.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
