/*
 * Concrete binding for the tracking-option row. Each setter stores its value, sets a dirty bit and
 * requests a rebind. executeBindings later snapshots and clears the bits, and only touches the
 * views whose inputs changed. The bits are 0x1 for isChecked, 0x2 for isLoading, 0x4 for option
 * and 0x8 for everything. Clicks on the info icon and the checkbox go through two callbacks into
 * _internalCallbackOnClick, which forwards them to listeners read from the current option at click
 * time. mDirtyFlags is read and written only while holding this object's monitor.
 */
package com.zenrania.changers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutSettingsOptionWithImageBindingImpl extends LayoutSettingsOptionWithImageBinding implements com.zenrania.changers.generated.callback.OnClickListener.Listener {

    /**
     * Both are null because this layout has no included layouts and no extra id-only views to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public LayoutSettingsOptionWithImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array, one slot for the root and one for each of the six
        // row views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutSettingsOptionWithImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which matches onFieldChange always returning false. The
        // array slots map to views as 1 info icon, 2 checkbox, 3 progress bar, 4 app name, 5 image
        // and 6 description.
        super(bindingComponent, root, 0
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[4]
            , (com.zenrania.changers.view.customviews.StyleableCheckBox) bindings[2]
            , (com.zenrania.changers.view.customviews.StyleableTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.zenrania.changers.view.customviews.StyleableImageButton) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags used to locate the views during mapping, once direct references are
        // held.
        this.mboundView0.setTag(null);
        this.thirdPartAppName.setTag(null);
        this.thirdPartCheckbox.setTag(null);
        this.thirdPartDescription.setTag(null);
        this.thirdPartDescriptionImage.setTag(null);
        this.thirdPartInfoIcon.setTag(null);
        this.thirdPartProgress.setTag(null);
        setRootTag(root);
        // listeners
        mInfoClickCallback = new com.zenrania.changers.generated.callback.OnClickListener(this, 1);
        mCheckboxClickCallback = new com.zenrania.changers.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 makes every guarded block in executeBindings run on the next pass, including
                // the one-time listener wiring.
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
        // Variable ids 1, 2 and 3 map to isChecked, isLoading and option, and any other id is
        // reported as not set. The casts throw ClassCastException for values of the wrong type.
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
        this.mIsChecked = IsChecked;
        synchronized(this) {
            // Marks only the checked state as dirty. notifyPropertyChanged informs observers of
            // this binding, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags together under the lock, so a setter that runs while the
        // views are being updated sets new bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isCheckedSafe = false;
        java.lang.Boolean isChecked = mIsChecked;
        int optionImageResId = 0;
        boolean isLoadingSafe = false;
        int optionInfoVisibility = 0;
        boolean optionHasInfo = false;
        java.lang.Boolean isLoading = mIsLoading;
        int isLoadingViewINVISIBLEViewVISIBLE = 0;
        int isLoadingViewVISIBLEViewINVISIBLE = 0;
        com.zenrania.changers.view.settings.TrackingSourcesViewModel.TrackingOptionViewModel option = mOption;
        java.lang.String optionTitle = null;
        java.lang.Integer optionImage = null;
        android.text.Spanned optionDescription = null;

        // Mask 0x9 is the isChecked bit or the full-invalidate bit; safeUnbox turns a null Boolean
        // into false.
        if ((dirtyFlags & 0x9L) != 0) {
                // read isChecked
                isCheckedSafe = androidx.databinding.ViewDataBinding.safeUnbox(isChecked);
        }
        if ((dirtyFlags & 0xaL) != 0) {
                // read isLoading
                isLoadingSafe = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
            if((dirtyFlags & 0xaL) != 0) {
                if(isLoadingSafe) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }

                // read isLoading ? View.INVISIBLE : View.VISIBLE
                isLoadingViewINVISIBLEViewVISIBLE = ((isLoadingSafe) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read isLoading ? View.VISIBLE : View.INVISIBLE
                isLoadingViewVISIBLEViewINVISIBLE = ((isLoadingSafe) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Example: with a null option, hasInfo stays false so the info icon becomes GONE, the
        // title and description stay null, and the image id unboxes to 0.
        if ((dirtyFlags & 0xcL) != 0) {
                if (option != null) {
                    // read option.hasInfo
                    optionHasInfo = option.getHasInfo();
                    // read option.image
                    optionImage = option.getImage();
                    // read option.title
                    optionTitle = option.getTitle();
                    // read option.description
                    optionDescription = option.getDescription();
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
                optionInfoVisibility = ((optionHasInfo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // safeUnbox maps a null Integer to 0.
                optionImageResId = androidx.databinding.ViewDataBinding.safeUnbox(optionImage);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.thirdPartCheckbox.setChecked(isCheckedSafe);
        }
        // Example: calling setIsLoading(true) alone leaves the flags at 0x2, so the checkbox hides
        // and the progress bar shows. The checked state is left untouched because 0x2 & 0x9 is 0.
        if ((dirtyFlags & 0xaL) != 0) {
            this.thirdPartCheckbox.setVisibility(isLoadingViewINVISIBLEViewVISIBLE);
            this.thirdPartProgress.setVisibility(isLoadingViewVISIBLEViewINVISIBLE);
        }
        // Listeners are set only on a full invalidate, because the callbacks read mOption at click
        // time and never need replacing.
        if ((dirtyFlags & 0x8L) != 0) {
            this.thirdPartCheckbox.setOnClickListener(mCheckboxClickCallback);
            this.thirdPartInfoIcon.setOnClickListener(mInfoClickCallback);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdPartAppName, optionTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdPartDescription, optionDescription);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.thirdPartDescriptionImage, androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), optionImageResId));
            this.thirdPartInfoIcon.setVisibility(optionInfoVisibility);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each callback in the constructor: 1 for the info icon and 2
        // for the checkbox.
        switch(sourceId) {
            case 1: {
                boolean optionJavaLangObjectNull = false;
                // option may be null
                com.zenrania.changers.view.settings.TrackingSourcesViewModel.TrackingOptionViewModel option = mOption;

                // Reads mOption at click time; a null option or a null listener makes the click do
                // nothing.
                optionJavaLangObjectNull = (option) != (null);
                if (optionJavaLangObjectNull) {
                    android.view.View.OnClickListener optionInfoClickListener = option.getInfoClickListener();
                    if (optionInfoClickListener != null) {
                        optionInfoClickListener.onClick(callbackArg_0);
                    }
                }
                break;
            }
            case 2: {
                boolean optionJavaLangObjectNull = false;
                // option may be null
                com.zenrania.changers.view.settings.TrackingSourcesViewModel.TrackingOptionViewModel option = mOption;

                optionJavaLangObjectNull = (option) != (null);
                if (optionJavaLangObjectNull) {
                    android.view.View.OnClickListener optionCheckboxClickListener = option.getCheckboxClickListener();
                    if (optionCheckboxClickListener != null) {
                        optionCheckboxClickListener.onClick(callbackArg_0);
                    }
                }
                break;
            }
        }
    }
    private final android.view.View.OnClickListener mInfoClickCallback;
    private final android.view.View.OnClickListener mCheckboxClickCallback;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
