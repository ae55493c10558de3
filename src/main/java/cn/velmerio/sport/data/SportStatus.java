/*
 * Integer codes for a sport session's state; UNDEFINED is zero and each other constant holds a
 * distinct code between 31 and 45.
 */
package cn.velmerio.sport.data;

public class SportStatus {
    public static final int UNDEFINED = 0;

    public static final int STARTING = 31; // 0x1F
    public static final int PAUSED = 32; // 0x20
    public static final int RESTARTING = 33; // 0x21
    public static final int RUNNING = 35; // 0x23
    public static final int STOPPED = 45; // 0x2D
    public static final int AUTO_PAUSED = 40; // 0x28
    public static final int RESUMING = 39; // 0x27
}
