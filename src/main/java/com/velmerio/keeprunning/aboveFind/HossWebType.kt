/*
 * Four plain enum constants, with no fields or methods of their own.
 */
package com.velmerio.keeprunning.aboveFind

enum class HossWebType {
    HUIPAO_CRM,
    HUIPAO_HOSS,

    HUIPAO_DIY_URL,
    HUIPAO_CRM_DIY_URL
}
