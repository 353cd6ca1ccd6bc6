/*
 * Device, app and SDK identification values on top of DeviceInfo, plus a reset() hook.
 */
package app.tracker;

public interface TrackerConfig extends DeviceInfo {
	void reset();

	String getSdkVersion();

	String getDeviceModel();

	String getAppVersion();

	String getAppName();

	String getOsVersion();

	String getDeviceId();

	String getPlatform();

	int getSdkVersionCode();

	long getAppVersionCode();
}
