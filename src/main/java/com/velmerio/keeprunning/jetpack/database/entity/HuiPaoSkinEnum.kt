/*
 * Two skin constants; their declaration order fixes each ordinal value.
 */
package com.velmerio.keeprunning.jetpack.database.entity

/**
 * describe: 皮肤类型
 */
enum class HuiPaoSkinEnum {

    SUN_MODE,

    NIGHT_MODE
}
