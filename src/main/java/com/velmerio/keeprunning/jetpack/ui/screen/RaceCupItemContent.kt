/*
 * Shows a race cup's race type as a padded subtitle label in the primary colour. When raceType is
 * null nothing is drawn, so the item can render with no content at all.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velmerio.keeprunning.jetpack.retrofit.response.RaceCupDTO

@Composable
internal fun RaceCupItemContent(raceCupDTO: RaceCupDTO) {
    //比赛类型标签
    raceCupDTO.raceType?.let {
        Text(
            text = it,
            modifier = Modifier.padding(
                horizontal = 5.dp,
                vertical = 2.dp
            ),
            style = MaterialTheme.typography.subtitle2,
            color = MaterialTheme.colors.primary
        )
    }
}
