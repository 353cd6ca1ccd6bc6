/*
 * Abstract binding for the home_awr_banner_fragment layout. It holds the banner card, icon, arrow,
 * title and message views and the bindable view model, and offers static inflate and bind entry
 * points. Every inflate overload ends in inflateInternal with this layout id, and bind casts the
 * result of the library's bind for the same id. A concrete subclass supplies setViewModel and the
 * actual binding logic.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.allianzworldrun.AwrBannerViewModel;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public abstract class HomeAwrBannerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final StyleableImageButton homeAwrbannerArrow;

  @NonNull
  public final StyleableImageButton homeAwrbannerIcon;

  @NonNull
  public final StyleableTextView homeAwrbannerMessage;

  @NonNull
  public final StyleableTextView homeAwrbannerTitle;

  @NonNull
  public final StyleableFrameLayout viewAwrbannerCard;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel; it stays null until a
   * view model is set.
   */
  @Bindable
  protected AwrBannerViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register.
   */
  protected HomeAwrBannerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StyleableImageButton homeAwrbannerArrow, StyleableImageButton homeAwrbannerIcon,
      StyleableTextView homeAwrbannerMessage, StyleableTextView homeAwrbannerTitle,
      StyleableFrameLayout viewAwrbannerCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeAwrbannerArrow = homeAwrbannerArrow;
    this.homeAwrbannerIcon = homeAwrbannerIcon;
    this.homeAwrbannerMessage = homeAwrbannerMessage;
    this.homeAwrbannerTitle = homeAwrbannerTitle;
    this.viewAwrbannerCard = viewAwrbannerCard;
  }

  /**
   * The implementation must register the view model for change tracking and request a rebind.
   */
  public abstract void setViewModel(@Nullable AwrBannerViewModel viewModel);

  @Nullable
  public AwrBannerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HomeAwrBannerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeAwrBannerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, LayoutInflater uses root only to supply layout parameters for
    // the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeAwrBannerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take an explicit component, while the plain ones pass
    // DataBindingUtil's default component.
    return ViewDataBinding.<HomeAwrBannerFragmentBinding>inflateInternal(inflater, R.layout.home_awr_banner_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HomeAwrBannerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeAwrBannerFragmentBinding>inflateInternal(inflater, R.layout.home_awr_banner_fragment, null, false, component);
  }

  /**
   * Binds an already inflated view; the view must come from this layout for the cast below to
   * hold.
   */
  public static HomeAwrBannerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeAwrBannerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on this layout id resolving to this binding type.
    return (HomeAwrBannerFragmentBinding)bind(component, view, R.layout.home_awr_banner_fragment);
  }
}
