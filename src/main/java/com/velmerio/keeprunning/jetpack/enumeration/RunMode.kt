package com.velmerio.keeprunning.jetpack.enumeration

/**
 * Each value string equals its constant name, so the value survives renaming only if both change
 * together.
 */
enum class RunMode(val value: String) {
    /*默认模式*/
    Default("Default"),

    /*户外模式*/
    Outdoor("Outdoor"),

    /*户内模式*/
    Indoor("Indoor"),

    /*自动模式*/
    Auto("Auto"),

    /*省电模式*/
    PowerSave("PowerSave"),

    /*室内游泳模式*/
    IndoorSwim("IndoorSwim"),

    /*游泳模式*/
    Swim("Swim"),

    /*骑行模式*/
    Bicycle("Bicycle"),

    /*竞跑模式*/
    Race("Race"),

    /*跳绳模式*/
    RopeSkipping("RopeSkipping")
}
