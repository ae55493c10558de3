/*
 * Callback given a changed setting's key with its old and new Double values.
 */
package cn.velmerio.sport.data;

@FunctionalInterface
public interface SettingChangedEvent {
    void onSettingChanged(final String key, final Double oldValue, final Double newValue);
}
