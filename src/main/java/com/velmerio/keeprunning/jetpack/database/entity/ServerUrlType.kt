/*
 * Enum of three named server base URLs, each read through its url property.
 */
package com.velmerio.keeprunning.jetpack.database.entity

enum class ServerUrlType(val url: String) {
    NORMAL_TYPE("https://app.running-service.example/v5"),
    TEST_TYPE("http://test.running-service.example"),
    PEAK_TYPE("http://api.partner-sport.example");
}
