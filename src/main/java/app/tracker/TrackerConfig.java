package app.tracker;

/**
 * Read accessors for tracker settings; reset() is the only mutating operation declared.
 */
public interface TrackerConfig extends DeviceInfo {
	void reset();

	String getSdkVersion();

	String getToken();

	String getAppVersion();

	String getLocale();

	String getRegion();

	String getDeviceId();

	String getEndpoint();

	int getBatchSize();

	long getIntervalMillis();
}
