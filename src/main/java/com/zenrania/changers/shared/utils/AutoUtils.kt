/*
 * Holds two Android helpers: one walks a TabLayout's view tree to give tab labels the medium font,
 * the other reports whether the device can count steps.
 */
package com.zenrania.changers.shared.utils

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.ViewGroup
import android.widget.TextView
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.google.android.material.tabs.TabLayout

object AutoUtils {
    fun changeTabsFont(tabLayout: TabLayout) {
        // Assumes the TabLayout's first child is a ViewGroup with one child ViewGroup per tab;
        // either cast throws if the layout differs.
        val vg = tabLayout.getChildAt(0) as ViewGroup
        val tabsCount = vg.childCount
        for (j in 0 until tabsCount) {
            val vgTab = vg.getChildAt(j) as ViewGroup
            val tabChildsCount = vgTab.childCount
            for (i in 0 until tabChildsCount) {
                val tabViewChild = vgTab.getChildAt(i)
                // Only TextView children get the font; icons and other tab views are left as they
                // are.
                if (tabViewChild is TextView) {
                    tabViewChild.typeface = FontCreatorImpl.medium
                }
            }
        }
    }

    /**
     * Возвращает признак наличия датчика шагов
     * @param context [Context]
     * @return true - есть датчик шагов
     */
    fun isKitkatWithStepSensor(context: Context?): Boolean {
        if (context == null) return false
        // Проверяем наличие датчика шагов на устройстве
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // A step counter sensor is enough on its own; otherwise the device must declare both the
        // step counter and step detector features, and a null package manager gives false.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null) {
            return true
        }
        val packageManager = context.packageManager
        return packageManager != null && packageManager
            .hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER) && packageManager
            .hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR)
    }
}
