package com.mivorio.dev712252.app781562;

import android.os.Build;

/**
 * Devices that need another way to set the wallpaper than the "set as" chooser.
 */
final class DeviceWallpaperSupport {
    static boolean isNookDevice() {
        // Either the maker or the brand is enough, and case is ignored.
        return "barnesandnoble".equalsIgnoreCase(Build.MANUFACTURER) || "nook".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * Devices older than WallpaperManager.
     */
    static boolean isLegacyDevice() {
        // ECLAIR is API level 5.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
