/*
 * Declares the singleton-scoped Dagger component assembled from six modules; it adds no methods,
 * so all its entry points are the inject overloads inherited from AppInjector.
 */
package app.di;

import dagger.Component;

import javax.inject.Singleton;

import app.di2.AppModule;
import app.di2.CoreModule;
import app.di2.PendingIntentModule;
import app.di2.SensorModule;
import app.di2.ServiceModule;
import app.di2.StorageModule;

@Component(modules = {
    AppModule.class,
    CoreModule.class,
    ServiceModule.class,
    SensorModule.class,
    StorageModule.class,
    PendingIntentModule.class
})
@Singleton
public interface AppComponent extends AppInjector {

}
