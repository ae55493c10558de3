// Stand-in for ShareSDK's entry point (cn.sharesdk.framework): hands out the platform stand-ins.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Any non-null name, known or not, gets a Platform, created once and reused for that name.
 */
public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        if (name == null) {
            return null;
        }
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
