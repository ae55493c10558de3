/*
 * Defines two modes, START and STOP, with no extra data.
 */
package com.velmerio.keeprunning.utils

enum class WearHeartMode {
    START,STOP
}
