/*
 * Room entity recording phone and watch login state, their versions and the current heart rate in
 * one row.
 */
package com.velmerio.keeprunning.jetpack.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Nullable fields default to null, which keeps an unknown value apart from false or zero.
 */
@Entity
data class PhoneAndWearDetailBean(
    @PrimaryKey
    var id: Long = 0L,

    /**
     * 手机是否登录
     */
    var isPhoneLogin: Boolean? = null,

    /**
     * 手表是否登录
     */
    var isWearLogin: Boolean? = null,

    /**
     * 手机版本
     */
    var phoneVersion: String? = null,

    /**
     * 手表版本
     */
    var wearVersion: String? = null,

    /**
     * 当前心率
     */
    var currentHeartBeat: Int? = null
)
