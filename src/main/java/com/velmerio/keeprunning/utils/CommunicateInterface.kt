/*
 * Callback contract through which a MessageBean is handed to a listener.
 */
package com.velmerio.keeprunning.utils

interface CommunicateInterface {
    fun messageCallback(messageBean: MessageBean)
}
