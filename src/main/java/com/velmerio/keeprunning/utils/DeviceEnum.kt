/*
 * Names two device kinds, each carrying a fixed string value.
 */
package com.velmerio.keeprunning.utils

enum class DeviceEnum(val value: String) {
    WEAR("Wear"),

    PHONE("Phone")
}
