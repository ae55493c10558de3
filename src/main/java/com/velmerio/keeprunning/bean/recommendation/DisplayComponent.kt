/*
 * Pairs a component type tag and a key with a typed ComponentData payload. Because T is covariant,
 * a component holding a subtype can be used where DisplayComponent<ComponentData> is expected.
 */
package com.velmerio.keeprunning.bean.recommendation

class DisplayComponent<out T : ComponentData>(
    val type: DisplayComponentType,
    val key: String,
    val data: T
) {
    enum class DisplayComponentType(val type: String) {
        HossCustomer("COMP_HOSS_CUSTOMER"),
        CrmStatistic("COMP_CRM_STATISTIC"),
        HossStatistic("COMP_HOSS_STATISTIC"),
        UnKnown("UnKnown");

        companion object {
            /**
             * Any string that matches no listed code, including an empty one, yields UnKnown, so
             * callers never get null.
             */
            fun from(type: String): DisplayComponentType {
                return values().find { it.type == type } ?: UnKnown
            }
        }
    }
}
