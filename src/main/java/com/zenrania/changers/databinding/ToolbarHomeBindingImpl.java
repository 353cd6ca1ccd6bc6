/*
 * Concrete binding for toolbar_home. mapBindings walks the view tree into a five-slot array: slot
 * 0 is the root toolbar, and slots 1 to 4 are filled from the id-to-index table built in the
 * static block. A long of dirty flags tracks pending work. invalidateAll marks it dirty and
 * requests a rebind, while executeBindings only clears it, because no view values are written from
 * the view model.
 */
package com.zenrania.changers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.home.HomeViewModel;

public class ToolbarHomeBindingImpl extends ToolbarHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. toolbar_title's id comes from
        // com.zenrania.changers.psd.R rather than the app's R, so the view must carry that id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_qrcode, 1);
        sViewsWithIds.put(com.zenrania.changers.psd.R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.toolbar_logo, 3);
        sViewsWithIds.put(R.id.toolbar_offlineIcon, 4);
    }

    public ToolbarHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: the root at index 0 plus the four ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ToolbarHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not the array order: index 3 is the
        // logo, 4 the offline icon, 1 the QR code button and 2 the title.
        super(bindingComponent, root, 0
            , (Toolbar) bindings[0]
            , (AppCompatImageView) bindings[3]
            , (StyleableImageButton) bindings[4]
            , (StyleableImageButton) bindings[1]
            , (StyleableTextView) bindings[2]
            );
        // Clears the root's tag after mapBindings has used it; setRootTag then stores this binding
        // on the root view.
        this.toolbar.setTag(null);
        setRootTag(root);
        // Marks the binding dirty from the start, so hasPendingBindings reports true until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings return true until executeBindings
                // resets the flags to zero.
                mDirtyFlags = 0x2L;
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
        // Only one variable id is recognised; any other id leaves the binding unchanged and
        // returns false.
        if (4 == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel ViewModel) {
        // Only stores the reference: it sets no dirty flag and requests no rebind, so nothing is
        // redrawn when the model changes.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so there are no observed fields and this
        // never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from the model, so executing bindings just clears the pending
            // state.
            mDirtyFlags = 0;
        }
    }
    /**
     * The initializer runs after the super constructor returns but before the constructor body, so
     * the invalidateAll call there overwrites this all-ones value.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
