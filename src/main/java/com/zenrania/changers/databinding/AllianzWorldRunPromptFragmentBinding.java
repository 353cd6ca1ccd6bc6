/*
 * Declares a data-binding class for a prompt fragment layout with a button, two texts and a logo,
 * plus a bindable view model. It is abstract: setting the view model and applying bound
 * expressions are left to a concrete subclass. The static inflate and bind overloads all pass the
 * layout id to ViewDataBinding's helpers. The overloads without a component parameter use
 * DataBindingUtil's default component.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.allianzworldrun.AllianzWorldRunPromptViewModel;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public abstract class AllianzWorldRunPromptFragmentBinding extends ViewDataBinding {
  @NonNull
  public final StyleableButton button;

  @NonNull
  public final StyleableTextView copy;

  @NonNull
  public final StyleableTextView disclaimer;

  @NonNull
  public final ImageView logo;

  /**
   * Stays null until setViewModel is called; layout expressions read their data from it.
   */
  @Bindable
  protected AllianzWorldRunPromptViewModel mViewModel;

  /**
   * The root view and local field count go to ViewDataBinding, and the four views are stored as
   * final fields for direct access.
   */
  protected AllianzWorldRunPromptFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StyleableButton button, StyleableTextView copy,
      StyleableTextView disclaimer, ImageView logo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.copy = copy;
    this.disclaimer = disclaimer;
    this.logo = logo;
  }

  /**
   * Implemented by a concrete subclass, which is expected to store the value in mViewModel;
   * getViewModel returns whatever was last stored there.
   */
  public abstract void setViewModel(@Nullable AllianzWorldRunPromptViewModel viewModel);

  /**
   * Returns null if no view model has been set yet.
   */
  @Nullable
  public AllianzWorldRunPromptViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Same as the four-argument overload with the default binding component filled in.
   */
  @NonNull
  public static AllianzWorldRunPromptFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Unlike the plain view bindings, attachment and parent handling are left to inflateInternal,
   * which receives attachToRoot directly.
   */
  @NonNull
  @Deprecated
  public static AllianzWorldRunPromptFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AllianzWorldRunPromptFragmentBinding>inflateInternal(inflater, R.layout.allianz_world_run_prompt_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent or attachment, using the default component.
   */
  @NonNull
  public static AllianzWorldRunPromptFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AllianzWorldRunPromptFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AllianzWorldRunPromptFragmentBinding>inflateInternal(inflater, R.layout.allianz_world_run_prompt_fragment, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout, using the default component.
   */
  public static AllianzWorldRunPromptFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AllianzWorldRunPromptFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the layout id so the library can pick the binding class for it; the result is cast to
    // this type.
    return (AllianzWorldRunPromptFragmentBinding)bind(component, view, R.layout.allianz_world_run_prompt_fragment);
  }
}
