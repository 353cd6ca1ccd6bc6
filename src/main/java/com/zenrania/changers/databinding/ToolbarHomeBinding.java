/*
 * Abstract data-binding type for the toolbar_home layout: it exposes five toolbar views as final
 * fields plus a HomeViewModel variable, and leaves setViewModel to a concrete subclass such as
 * ToolbarHomeBindingImpl. Every static inflate and bind overload passes R.layout.toolbar_home to
 * ViewDataBinding, which resolves the layout to its concrete binding. When callers give no
 * component, DataBindingUtil's default component is supplied, so the deprecated overloads differ
 * only in letting callers choose it.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.home.HomeViewModel;

public abstract class ToolbarHomeBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView toolbarLogo;

  @NonNull
  public final StyleableImageButton toolbarOfflineIcon;

  @NonNull
  public final StyleableImageButton toolbarQrcode;

  @NonNull
  public final StyleableTextView toolbarTitle;

  /**
   * Protected so the subclass setter can write it; stays null until setViewModel is called, and
   * getViewModel then returns null.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * The first three arguments go unchanged to ViewDataBinding; the view arguments come from the
   * subclass's mapped bindings array.
   */
  protected ToolbarHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, AppCompatImageView toolbarLogo, StyleableImageButton toolbarOfflineIcon,
      StyleableImageButton toolbarQrcode, StyleableTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
    this.toolbarOfflineIcon = toolbarOfflineIcon;
    this.toolbarQrcode = toolbarQrcode;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * The only variable the layout declares; the implementation decides whether setting it triggers
   * a rebind.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, honours attachToRoot with the given root, and returns
    // the binding typed as ToolbarHomeBinding.
    return ViewDataBinding.<ToolbarHomeBinding>inflateInternal(inflater, R.layout.toolbar_home, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attach, so the caller places the returned root view.
    return ViewDataBinding.<ToolbarHomeBinding>inflateInternal(inflater, R.layout.toolbar_home, null, false, component);
  }

  @NonNull
  public static ToolbarHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns a general ViewDataBinding for this layout id, so it is cast down
    // here.
    return (ToolbarHomeBinding)bind(component, view, R.layout.toolbar_home);
  }
}
