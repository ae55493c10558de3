/*
 * Which CRM card is shown, personal or team, each with a requestType string.
 */
package com.velmerio.keeprunning.view

enum class CrmCardType(val requestType: String) {
    MYSELF_CARD("self"),
    TEM_CARD("team")
}
