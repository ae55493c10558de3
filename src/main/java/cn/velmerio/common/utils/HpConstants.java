/*
 * Holds a whole-hour zone offset usable as a zoneHour argument.
 */
package cn.velmerio.common.utils;

public abstract class HpConstants {
    // ---------- 北京时区 ----------
    public static final int ZONE_BEIJING = 8;
}
