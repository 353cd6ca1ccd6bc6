/*
 * Registers PostsViewModel for Hilt's view model lookup. KeyModule adds its class name to the key
 * set. BindsModule maps that same name to the view model instance.
 */
package com.zenrania.changers.view.community.posts;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PostsViewModel_HiltModules {
  private PostsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Equals the StringKey in BindsModule, so the key set and the map refer to the same class.
      return "com.zenrania.changers.view.community.posts.PostsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Only maps the name to PostsViewModel; how the view model is constructed comes from its own
     * binding.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zenrania.changers.view.community.posts.PostsViewModel")
    public abstract ViewModel binds(PostsViewModel vm);
  }
}
