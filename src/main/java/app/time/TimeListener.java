/*
 * Callback contract with one method, onTimeUpdate, that takes nothing and returns nothing.
 */
package app.time;

public interface TimeListener {
    void onTimeUpdate();
}
