/*
 * Stores a HuiPaoSkinEnum by constant name; valueOf restores it and throws on unknown names.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum

class HuiPaoSkinEnumConverter {

    fun stringToObject(value: String): HuiPaoSkinEnum = HuiPaoSkinEnum.valueOf(value)

    fun objectToString(huiPaoSkinEnum: HuiPaoSkinEnum): String = huiPaoSkinEnum.name
}
