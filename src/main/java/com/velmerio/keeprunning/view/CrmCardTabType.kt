/*
 * Tab kinds of a CRM card, each with the label its tab shows; declaration order is the
 * left-to-right tab order.
 */
package com.velmerio.keeprunning.view

enum class CrmCardTabType(val title: String) {
    CLUE("线索"), BUS("商机")
}
