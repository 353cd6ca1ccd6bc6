/*
 * Concrete binding for fragment_more_setting that copies the three variables into the views. Each
 * setter stores its value, sets a bit in mDirtyFlags and requests a rebind; executeBindings later
 * takes and clears those bits under the lock and refreshes only the view groups that depend on
 * changed bits. Bit 0x8, set by invalidateAll, forces every group to run and also installs two
 * click callbacks. Clicks on the checkbox and the info button come back through
 * _internalCallbackOnClick, which looks up the current option and forwards the click to that
 * option's own listener at click time.
 */
package com.zenrania.changers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrania.changers.R;

/**
 * Implementing the Listener lets each generated OnClickListener call back into this binding along
 * with its numeric source id.
 */
public class FragmentMoreSettingBindingImpl extends FragmentMoreSettingBinding implements com.zenrania.changers.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that are located purely by id, paired with their slots in the bindings array;
     * mapBindings fills the other slots from the layout's binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The app box goes to slot 6 and the description to slot 7, matching bindings[6] and
        // bindings[7] in the constructor.
        sViewsWithIds.put(R.id.third_part_app_box, 6);
        sViewsWithIds.put(R.id.third_part_description, 7);
    }
    // dirty bits: 0x1 isChecked, 0x2 isLoading, 0x4 option, 0x8 initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Created with source id 1 and attached to the checkbox; mCallback3 uses id 2 and is attached
     * to the info button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentMoreSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 8 slots, indices 0 to 7, one for each view in the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMoreSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 root container, 1 checkbox, 2 progress, 3 icon, 4 name, 5 info button, 6
        // app box, 7 description; 0 local fields because nothing observable is tracked.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[4]
            , (com.zenrania.changers.view.customviews.StyleableCheckBox) bindings[1]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.zenrania.changers.view.customviews.StyleableImageButton) bindings[5]
            , (android.widget.ProgressBar) bindings[2]
            );
        // Clears the binding tags that mapBindings used to locate these views, now that the
        // references are held in fields.
        this.container.setTag(null);
        this.thirdPartAppName.setTag(null);
        this.thirdPartCheckbox.setTag(null);
        this.thirdPartIcon.setTag(null);
        this.thirdPartInfoIcon.setTag(null);
        this.thirdPartProgress.setTag(null);
        // Links this binding to its root view so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.zenrania.changers.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.zenrania.changers.generated.callback.OnClickListener(this, 2);
        // Sets only bit 0x8, and that bit belongs to masks 0x9, 0xa and 0xc, so the first pass
        // evaluates every group and installs the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; pending bits are lost, but 0x8 alone already
                // reruns every group.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means a change has not yet been pushed to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1, 2 and 3 match the ids passed to notifyPropertyChanged by the setters; an unknown
        // id changes nothing and returns false, and a value of the wrong type throws
        // ClassCastException on the cast.
        if (1 == variableId) {
            setIsChecked((Boolean) variable);
        }
        else if (2 == variableId) {
            setIsLoading((Boolean) variable);
        }
        else if (3 == variableId) {
            setOption((com.zenrania.changers.view.settings.TrackingSourcesViewModel.TrackingOptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsChecked(@Nullable Boolean IsChecked) {
        // Several setter calls made before the next pass simply OR their bits together and are
        // applied in one executeBindings.
        this.mIsChecked = IsChecked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners before scheduling the view update.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setIsLoading(@Nullable Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setOption(@Nullable com.zenrania.changers.view.settings.TrackingSourcesViewModel.TrackingOptionViewModel Option) {
        this.mOption = Option;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits in one locked step, so a setter that runs during this pass
            // sets a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read after the lock is released, so the pass uses whatever values are
        // current at that moment.
        java.lang.Boolean isChecked = mIsChecked;
        java.lang.Boolean isLoading = mIsLoading;
        com.zenrania.changers.view.settings.TrackingSourcesViewModel.TrackingOptionViewModel option = mOption;
        boolean isCheckedJavaLangBooleanFalse = false;
        boolean isLoadingJavaLangBooleanFalse = false;
        int isLoadingViewINVISIBLEViewVISIBLE = 0;
        int isLoadingViewVISIBLEViewINVISIBLE = 0;
        java.lang.Integer optionImage = null;
        int optionImage1 = 0;
        java.lang.String optionTitle = null;
        int optionHasInfoViewVISIBLEViewGONE = 0;
        boolean optionHasInfo = false;
        android.graphics.drawable.Drawable optionImageGetRootGetContextOptionImageDrawableInt0 = null;

        // Mask 0x9 covers an isChecked change or the initial pass; a null isChecked leaves the
        // value false.
        if ((dirtyFlags & 0x9L) != 0) {



                if (isChecked != null) {
                    // read isChecked.booleanValue()
                    isCheckedJavaLangBooleanFalse = isChecked.booleanValue();
                }
        }
        // Mask 0xa covers an isLoading change or the initial pass; when loading, the checkbox
        // becomes INVISIBLE and the progress bar VISIBLE, and when not loading the two swap, while
        // INVISIBLE keeps the space so the row does not reflow.
        if ((dirtyFlags & 0xaL) != 0) {

                // read isLoading.booleanValue()
                isLoadingJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
                // read isLoading.booleanValue() ? View.INVISIBLE : View.VISIBLE
                isLoadingViewINVISIBLEViewVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(isLoadingJavaLangBooleanFalse) ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
                if((dirtyFlags & 0xaL) != 0) {
                    if(isLoadingJavaLangBooleanFalse) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                    }
                }
                // read isLoading.booleanValue() ? View.VISIBLE : View.INVISIBLE
                isLoadingViewVISIBLEViewINVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(isLoadingJavaLangBooleanFalse) ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        // Mask 0xc covers an option change or the initial pass; a null option leaves the title
        // null and hasInfo false, so the info button becomes GONE.
        if ((dirtyFlags & 0xcL) != 0) {



                if (option != null) {
                    // read option.hasInfo
                    optionHasInfo = option.getHasInfo();
                    // read option.image
                    optionImage = option.getImage();
                    // read option.title
                    optionTitle = option.getTitle();
                }
            if((dirtyFlags & 0xcL) != 0) {
                if(optionHasInfo) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read option.hasInfo ? View.VISIBLE : View.GONE
                optionHasInfoViewVISIBLEViewGONE = ((optionHasInfo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read androidx.databinding.ViewDataBinding.safeUnbox(option.image)
                optionImage1 = androidx.databinding.ViewDataBinding.safeUnbox(optionImage);


                // read androidx.databinding.ViewDataBinding.safeUnbox(option.image)
                optionImageGetRootGetContextOptionImageDrawableInt0 = androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), optionImage1);
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // The title, icon and info-button visibility always change together because they all
            // come from the same option.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdPartAppName, optionTitle);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.thirdPartIcon, optionImageGetRootGetContextOptionImageDrawableInt0);
            this.thirdPartInfoIcon.setVisibility(optionHasInfoViewVISIBLEViewGONE);
        }
        // Only invalidateAll sets 0x8, so the listeners are installed once; they read mOption at
        // click time, so replacing the option never requires reinstalling them.
        if ((dirtyFlags & 0x8L) != 0) {

            this.thirdPartCheckbox.setOnClickListener(mCallback2);
            this.thirdPartInfoIcon.setOnClickListener(mCallback3);
        }
        // The two views always receive opposite visibilities from the same loading value.
        if ((dirtyFlags & 0xaL) != 0) {

            this.thirdPartCheckbox.setVisibility(isLoadingViewINVISIBLEViewVISIBLE);
            this.thirdPartProgress.setVisibility(isLoadingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Without a real isChecked value the checkbox is set unchecked, since null is treated
            // as false.
            this.thirdPartCheckbox.setChecked(isCheckedJavaLangBooleanFalse);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // option.infoClickListener
        android.view.View.OnClickListener optionInfoClickListener = null;
        // option != null
        boolean optionJavaLangObjectNull = false;
        // option.checkboxClickListener
        android.view.View.OnClickListener optionCheckboxClickListener = null;
        // option.checkboxClickListener != null
        boolean optionJavaLangObjectNull1 = false;
        // option.infoClickListener != null
        boolean optionJavaLangObjectNull2 = false;
        // option
        com.zenrania.changers.view.settings.TrackingSourcesViewModel.TrackingOptionViewModel option = mOption;



        // Id 1 comes from the checkbox and id 2 from the info button; other ids do nothing, and
        // the click is dropped when the option or its listener is null.
        switch(sourceId) {
            case 1: {
                // if (option != null)
                optionJavaLangObjectNull = (option) != (null);
                if (optionJavaLangObjectNull) {

                    // option.checkboxClickListener
                    optionCheckboxClickListener = option.getCheckboxClickListener();

                    // if (option.checkboxClickListener != null)
                    optionJavaLangObjectNull1 = (optionCheckboxClickListener) != (null);
                    if (optionJavaLangObjectNull1) {



                        optionCheckboxClickListener.onClick(callbackArg_0);
                    }
                }
                break;
            }
            case 2: {
                // if (option != null)
                optionJavaLangObjectNull = (option) != (null);
                if (optionJavaLangObjectNull) {

                    // option.infoClickListener
                    optionInfoClickListener = option.getInfoClickListener();

                    // if (option.infoClickListener != null)
                    optionJavaLangObjectNull2 = (optionInfoClickListener) != (null);
                    if (optionJavaLangObjectNull2) {



                        optionInfoClickListener.onClick(callbackArg_0);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so no field
        // change ever calls for a rebind.
        return false;
    }
}
