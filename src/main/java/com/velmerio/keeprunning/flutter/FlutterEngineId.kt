/*
 * String ids naming one Flutter engine per feature area.
 */
package com.velmerio.keeprunning.flutter

enum class FlutterEngineId(val engineId: String){
    HOSS("flutter_hoss"),
    LIVE("flutter_live"),
    HISTORY_RECORD("flutter_history_record"),
}
