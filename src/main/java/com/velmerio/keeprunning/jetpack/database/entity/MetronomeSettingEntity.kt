/*
 * Room entity holding one row of metronome settings per user, keyed by user id.
 */
package com.velmerio.keeprunning.jetpack.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only isOpen has a default, so callers supply every other column; soundId and delayMillis are the
 * only fields that can change after creation.
 */
@Entity
data class MetronomeSettingEntity(

    /**
     * 用户id
     */
    @PrimaryKey
    val userId: String,

    /**
     * 是否开启节拍器
     */
    val isOpen: Boolean = false,

    /**
     * 速率
     */
    val rateNum: Int,

    /**
     * 音效选择
     */
    val acousticsSelect: Int,

    /**
     * 选择编号 （第一栏）
     */
    val select1: Int,

    /**
     * 选择编号（第二栏）
     */
    val select2: Int,

    /**
     * 选中的音效 id
     */
    var soundId: Int,

    /**
     * 间隔时间
     */
    var delayMillis: Long


)
