package com.velmerio.keeprunning.jetpack.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 皮肤设置
 */
@Entity(tableName = "skin_setting")
data class SkinSetting(
    // 跟用户相关
    @PrimaryKey(autoGenerate = false)
    var userId: String = "",
    @ColumnInfo(name = "selectSkin")
    var selectSkin: HuiPaoSkinEnum = HuiPaoSkinEnum.SUN_MODE,
)
