/*
 * Hosts a Flutter screen that starts at the /huipao_live route inside a Compose activity. onCreate
 * builds a fresh engine, runs the default Dart entrypoint, registers two plugins, caches the
 * engine under the LIVE id and then sets the Compose content. onDestroy removes that cache entry
 * and destroys the engine, so each activity instance creates and releases its own engine.
 */
package com.velmerio.keeprunning.aboveMine

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable

import com.velmerio.keeprunning.activity.BaseComponentActivity
import com.velmerio.keeprunning.flutter.ActionSolvePlugin
import com.velmerio.keeprunning.flutter.FlutterEngineId
import com.velmerio.keeprunning.flutter.SelfInfoPlugin

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor

class HuiPaoAbilityActivity : BaseComponentActivity() {
    private val TAG = javaClass.name

    private lateinit var context: Context
    private lateinit var myClipboard: ClipboardManager
    private lateinit var flutterEngine : FlutterEngine
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flutterEngine = FlutterEngine(this)
        // The initial route must be set before the Dart entrypoint runs, or the Flutter app starts
        // at its default route.
        flutterEngine.navigationChannel.setInitialRoute("/huipao_live")
        flutterEngine.dartExecutor.executeDartEntrypoint(
            DartExecutor.DartEntrypoint.createDefault()
        )
        flutterEngine.plugins.add(ActionSolvePlugin())
        flutterEngine.plugins.add(SelfInfoPlugin())


        // Caching happens before setContent, so the engine is already in the cache when the
        // Compose content is first built.
        FlutterEngineCache.getInstance().put(FlutterEngineId.LIVE.engineId, flutterEngine)
        setContent { HuiPaoAbilityPage() }
    }

    override fun onDestroy() {
        // Only drop the cached entry if it still belongs to this activity's engine.
        if (FlutterEngineCache.getInstance().get(FlutterEngineId.LIVE.engineId) === flutterEngine) {
            FlutterEngineCache.getInstance().remove(FlutterEngineId.LIVE.engineId)
        }
        // The engine is destroyed in every case, even when the cache entry now holds a different
        // engine.
        flutterEngine.destroy()
        super.onDestroy()
    }
}

@Composable
fun HuiPaoAbilityPage() = HuiPaoAbilityActivityComposables.screen()
