/*
 * Shared base for the app's activities. Hilt fills the injected services, and onCreate registers
 * the lifecycle observer and styles the bars. The repository and API getters create their objects
 * on first use and then keep them for the activity. Status bar and toolbar colours come from the
 * stylesheet classes returned by getStatusBarClass and getToolbarClass, which subclasses can
 * override. The remaining methods colour the bars, set the toolbar title and show messages.
 */
package com.zenrania.changers.presentation.shared;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.applanga.android.Applanga;
import com.google.android.material.snackbar.Snackbar;
import com.zenrania.changers.R;
import com.zenrania.changers.app.AppLifecycle;
import com.zenrania.changers.data.repository.statistics.ChallengeRepository;
import com.zenrania.changers.data.repository.statistics.UserStatisticsRepository;
import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService;
import com.zenrania.changers.domain.model.profile.Profile;
import com.zenrania.changers.domain.model.statistics.OrganisationStatistics;
import com.zenrania.changers.domain.model.theming.Colour;
import com.zenrania.changers.domain.model.tracking.TrackingStatus;
import com.zenrania.changers.domain.repository.Repository;
import com.zenrania.changers.service.auth.AuthStorageService;
import com.zenrania.changers.service.thirdpart.GoogleFitReader;
import com.zenrania.changers.service.webapi.tracking.TrackingApi;
import com.zenrania.changers.view.shared.RepositoryFactory;
import com.zenrania.commonclient.service.analytics.AnalyticsService;
import com.zenrania.commonclient.service.translation.ITranslationService;
import com.zenrania.commonclient.view.messaging.SnackBarData;
import com.zenrania.commonclient.view.theming.Stylesheets;

import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Base of every activity: its injected services, the shared repositories and web clients, and the
 * status bar and toolbar colours read from the stylesheets named by getStatusBarClass() and
 * getToolbarClass().
 */
@AndroidEntryPoint
public abstract class BaseActivity extends Hilt_BaseActivity {

  /**
   * Hilt fills these during super.onCreate, so they can be used from onCreate on, but not in the
   * constructor or field initialisers.
   */
  @Inject
  public AnalyticsService analyticsService;

  @Inject
  public IPreferencesService prefs;

  @Inject
  public ITranslationService translation;

  @Inject
  public AppLifecycle lifecycleObserver;

  /**
   * Created lazily by the getters below. Each getter builds its object on the first call and
   * returns that same object on every later call for this activity instance.
   */
  private Repository<Profile> profileRepository;
  private ChallengeRepository challengeRepository;
  private UserStatisticsRepository userStatisticsRepository;
  private Repository<OrganisationStatistics> organisationStatisticsRepository;
  private Repository<List<TrackingStatus>> trackingStatusRepository;
  private TrackingApi trackingApi;
  private GoogleFitReader googleFitReader;

  public AnalyticsService getAnalyticsService() {
    return analyticsService;
  }

  public IPreferencesService getPrefs() {
    return prefs;
  }

  public void setPrefs(IPreferencesService prefs) {
    this.prefs = prefs;
  }

  public ITranslationService getTranslation() {
    return translation;
  }

  public AppLifecycle getLifecycleObserver() {
    return lifecycleObserver;
  }

  /**
   * The stylesheet class whose background colours the status bar.
   */
  public String getStatusBarClass() {
    // Subclasses override this to take colours from another stylesheet class.
    return ".topnav";
  }

  /**
   * The stylesheet class whose colours the toolbar and its title take; the status bar's by default.
   */
  public String getToolbarClass() {
    // So overriding only getStatusBarClass also changes the toolbar's colours.
    return getStatusBarClass();
  }

  public Repository<Profile> getProfileRepository() {
    if (profileRepository == null) profileRepository = RepositoryFactory.INSTANCE.createProfileRepository();
    return profileRepository;
  }

  public ChallengeRepository getChallengeRepository() {
    if (challengeRepository == null) challengeRepository = RepositoryFactory.INSTANCE.createChallengeRepository();
    return challengeRepository;
  }

  public UserStatisticsRepository getUserStatisticsRepository() {
    if (userStatisticsRepository == null) userStatisticsRepository = RepositoryFactory.INSTANCE.createUserStatisticsRepository();
    return userStatisticsRepository;
  }

  public Repository<OrganisationStatistics> getOrganisationStatisticsRepository() {
    if (organisationStatisticsRepository == null) organisationStatisticsRepository = RepositoryFactory.INSTANCE.createOrganisationStatisticsRepository();
    return organisationStatisticsRepository;
  }

  public Repository<List<TrackingStatus>> getTrackingStatusRepository() {
    if (trackingStatusRepository == null) trackingStatusRepository = RepositoryFactory.INSTANCE.createTrackingStatusesRepository();
    return trackingStatusRepository;
  }

  public TrackingApi getTrackingApi() {
    if (trackingApi == null) trackingApi = new TrackingApi(AuthStorageService.INSTANCE);
    return trackingApi;
  }

  public GoogleFitReader getGoogleFitReader() {
    if (googleFitReader == null) googleFitReader = new GoogleFitReader(AuthStorageService.INSTANCE);
    return googleFitReader;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered after super.onCreate, once the injected observer has been set.
    getLifecycle().addObserver(lifecycleObserver);
    // If the subclass has not set its layout yet, findViewById finds no toolbar here and only the
    // status bar is coloured. Calling styleToolbarAndStatusBar again once the layout is in place
    // styles the toolbar too.
    styleToolbarAndStatusBar();
  }

  /**
   * Asks the backend to fetch the connected third-party trackers' data now.
   */
  public void tellBackendToRefreshThirdParties() {
    // Goes through the lazy getter, so the first call also creates the TrackingApi.
    getTrackingApi().requestWearablesData();
  }

  /**
   * Returns null when the class has no such key, so callers leave that colour as it is; otherwise
   * the hex value is turned into a colour int.
   */
  private Integer styleColour(String styleClass, String key) {
    String value = Stylesheets.INSTANCE.get(styleClass).get(key);
    return value == null ? null : Colour.Companion.fromHex(value).getAsInt();
  }

  /**
   * Colours the status bar, and the toolbar with its title when the layout has them.
   */
  public void styleToolbarAndStatusBar() {
    Integer color = styleColour(getStatusBarClass(), "background-color");
    if (color != null) getWindow().setStatusBarColor(color);
    Toolbar toolbar = findViewById(R.id.toolbar);
    // Without a toolbar the title is null too, so neither is touched.
    styleToolbarAndTitle(toolbar, toolbar == null ? null : toolbar.findViewById(R.id.toolbar_title));
  }

  /**
   * The toolbar's colour: the background of the toolbar's stylesheet class, null when it has none.
   */
  public Colour toolbarBackground() {
    String value = Stylesheets.INSTANCE.get(getToolbarClass()).get("background-color");
    return value == null ? null : Colour.Companion.fromHex(value);
  }

  public void styleToolbarAndTitle(Toolbar toolbar, TextView title) {
    // The background lookup is skipped when there is no toolbar.
    Colour background = toolbar == null ? null : toolbarBackground();
    if (background != null) toolbar.setBackgroundColor(background.getAsInt());
    // The title colour is the text-color of the toolbar's class, not the status bar's.
    Integer text = styleColour(getToolbarClass(), "text-color");
    if (title != null && text != null) title.setTextColor(text);
  }

  public void setToolbarBackground(int colorRes) {
    Toolbar toolbar = findViewById(R.id.toolbar);
    // colorRes is a colour resource id, resolved against this activity's theme.
    if (toolbar != null) toolbar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
  }

  public void setToolbarTitle(String title) {
    TextView view = findViewById(R.id.toolbar_title);
    // Set through Applanga rather than TextView.setText. A layout without toolbar_title ignores
    // the title.
    if (view != null) Applanga.setText(view, title);
  }

  public void setToolbarTitle(int titleRes) {
    // The resource id is turned into text through the translation service before it is shown.
    setToolbarTitle(translation.tr(titleRes));
  }

  /**
   * Runs the action only while the activity can still show something.
   */
  public void presentSafely(Runnable action) {
    // Once the activity is finishing or destroyed, the action is dropped, because windows shown on
    // it then would fail.
    if (!isFinishing() && !isDestroyed()) action.run();
  }

  public void setStatusBarColor(int color) {
    getWindow().setStatusBarColor(color);
  }

  public void setStatusBarColor(Colour colour) {
    setStatusBarColor(colour.getAsInt());
  }

  /**
   * Shows the message in a snack bar over the screen's content.
   */
  public void showMessage(SnackBarData data) {
    // Details that are empty or only whitespace are left out, so the message Saved with blank
    // details shows just Saved. Otherwise the message and the details go on two lines.
    String text = data.getDetails().trim().isEmpty() ? data.getMessage() : data.getMessage() + "\n" + data.getDetails();
    // Anchored to android.R.id.content, the window's content root, so no particular view is needed
    // in the layout.
    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG);
    if (data.getActionListener() != null) {
      // The action button appears only when there is a listener. Its label is the data's action,
      // and a tap passes the view on.
      snackbar.setAction(data.getAction(), view -> data.getActionListener().invoke(view));
    }
    snackbar.show();
  }

  public void setSystemBarsColor(int colorRes) {
    int color = ContextCompat.getColor(this, colorRes);
    // The same resource colours both the status bar and the navigation bar.
    getWindow().setStatusBarColor(color);
    getWindow().setNavigationBarColor(color);
  }

  /**
   * Dark status bar icons, for light backgrounds.
   */
  public void setLightStatusBar() {
    new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);
  }
}
