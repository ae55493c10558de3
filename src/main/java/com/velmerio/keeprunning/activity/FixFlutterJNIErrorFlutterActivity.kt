/*
 * Base for Flutter activities whose onDestroy catches any Exception thrown by the superclass
 * teardown and logs it.
 */
package com.velmerio.keeprunning.activity

import com.velmerio.keeprunning.utils.LogUtils
import io.flutter.embedding.android.FlutterActivity

open class FixFlutterJNIErrorFlutterActivity : FlutterActivity() {
    override fun onDestroy() {
        try {
            super.onDestroy()
        } catch (e: Exception) {
            LogUtils.d("FixFlutterJNIErrorFlutterActivity", "捕获住JNIError异常了，不做处理: ${e.message}")
        }
    }
}
