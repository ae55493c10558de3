/*
 * Starts MapPoiSearchActivity through an activity-result launcher held by a Compose screen. The
 * chosen result goes to the launcher's own callback rather than being returned here.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.velmerio.keeprunning.aboveMine.MapPoiSearchActivity

internal class ScoreAndNoteComposeOpenMapPoi internal constructor(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        // Each call builds a new explicit intent for the search activity, so invoking this twice
        // starts the activity twice.
        launcher.launch(Intent(context, MapPoiSearchActivity::class.java))
    }
}

/**
 * Opens the place search; the chosen place comes back to the launcher's callback.
 */
internal fun openPoiSelect(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context
) = ScoreAndNoteComposeOpenMapPoi(launcher, context)()
