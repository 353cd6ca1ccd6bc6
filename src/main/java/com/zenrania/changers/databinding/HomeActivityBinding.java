/*
 * Describes the home screen layout for data binding: fifteen view fields plus a bindable
 * HomeViewModel. Views are not looked up here. inflate and bind go through ViewDataBinding with
 * R.layout.home_activity, and since the class is abstract the returned object is a concrete
 * subclass that implements setViewModel. Each overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload, which does the work. This
 * constructor does not set mViewModel, so callers supply the view model through setViewModel after
 * creation.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableBottomNavigationView;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.home.HomeViewModel;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public abstract class HomeActivityBinding extends ViewDataBinding {
  @NonNull
  public final StyleableBottomNavigationView bottomNavView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View homeActivityAppBarLayout;

  @NonNull
  public final FrameLayout homeActivityContainer;

  @NonNull
  public final AppCompatImageView homeActivityContainerBackground;

  @NonNull
  public final StyleableTextView homeActivityDonationCountTrees;

  @NonNull
  public final AppCompatImageView homeActivityHeaderImage;

  @NonNull
  public final FrameLayout homeActivityHeaderLayout;

  @NonNull
  public final NestedScrollView homeActivityScrollView;

  @NonNull
  public final SwipeRefreshLayout homeActivitySwipeRefresh;

  @NonNull
  public final LinearLayoutCompat homeActivityWidgetContainer;

  @NonNull
  public final FragmentContainerView homeContainerView;

  @NonNull
  public final StyleableImageButton homeDonationFragmentInfo;

  @NonNull
  public final KonfettiView konfettiView;

  /**
   * This is a nested binding object rather than a view, so the toolbar's children are reached
   * through its own fields.
   */
  @NonNull
  public final ToolbarHomeBinding toolbar;

  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to the ViewDataBinding constructor together with the
   * component and root. The view arguments are stored as given, and this constructor checks none
   * of them for null.
   */
  protected HomeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StyleableBottomNavigationView bottomNavView, CoordinatorLayout coordinatorLayout,
      View homeActivityAppBarLayout, FrameLayout homeActivityContainer,
      AppCompatImageView homeActivityContainerBackground,
      StyleableTextView homeActivityDonationCountTrees, AppCompatImageView homeActivityHeaderImage,
      FrameLayout homeActivityHeaderLayout, NestedScrollView homeActivityScrollView,
      SwipeRefreshLayout homeActivitySwipeRefresh, LinearLayoutCompat homeActivityWidgetContainer,
      FragmentContainerView homeContainerView, StyleableImageButton homeDonationFragmentInfo,
      KonfettiView konfettiView, ToolbarHomeBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavView = bottomNavView;
    this.coordinatorLayout = coordinatorLayout;
    this.homeActivityAppBarLayout = homeActivityAppBarLayout;
    this.homeActivityContainer = homeActivityContainer;
    this.homeActivityContainerBackground = homeActivityContainerBackground;
    this.homeActivityDonationCountTrees = homeActivityDonationCountTrees;
    this.homeActivityHeaderImage = homeActivityHeaderImage;
    this.homeActivityHeaderLayout = homeActivityHeaderLayout;
    this.homeActivityScrollView = homeActivityScrollView;
    this.homeActivitySwipeRefresh = homeActivitySwipeRefresh;
    this.homeActivityWidgetContainer = homeActivityWidgetContainer;
    this.homeContainerView = homeContainerView;
    this.homeDonationFragmentInfo = homeDonationFragmentInfo;
    this.konfettiView = konfettiView;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so the subclass decides how a new view model is stored and how bound expressions
   * react to it. A null argument is allowed by the annotation.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes to the deprecated overload with the default component, so both entry points share one
    // implementation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is deprecated.
   * Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.home_activity with the given root and attach flag and
    // returns the binding for that layout. Attaching is handled by that call, not by an explicit
    // addView as in the view-binding classes.
    return ViewDataBinding.<HomeActivityBinding>inflateInternal(inflater, R.layout.home_activity, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is deprecated.
   * Use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, but with no parent and attach set to false, so the root receives
    // no layout params from a parent.
    return ViewDataBinding.<HomeActivityBinding>inflateInternal(inflater, R.layout.home_activity, null, false, component);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is deprecated.
   * Use {@link #bind(View)} instead.
   */
  @Deprecated
  @NonNull
  public static HomeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding bind an already inflated view to this layout's binding,
    // and the result is cast to this abstract type.
    return (HomeActivityBinding)bind(component, view, R.layout.home_activity);
  }
}
