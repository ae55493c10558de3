/*
 * Draws one list row with a title, a grey subtitle under it and a thin divider at the bottom, and
 * calls the callback when the row is tapped. Spacers give the vertical spacing because the column
 * itself has no vertical padding.
 */
package com.velmerio.keeprunning.jetpack.ui.components.smartrefreshlayout.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The callback defaults to a no-op, so callers can leave it out, but the row still handles clicks.
 */
@Composable
fun RefreshColumnItem(title:String,subTitle:String,callback: () -> Unit={}){
    // The padding comes before clickable in the modifier chain, so taps in the 16dp side margins
    // don't call the callback.
    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp, vertical = 0.dp)
           .clickable { callback() }
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){

        // The 8dp here and the 12dp below add up to 20dp of vertical space around the two lines of
        // text.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
        )
        Text(title,color = Color.Black, style = MaterialTheme.typography.body1)
        Text(subTitle,color = Color(0xFF888888), style = MaterialTheme.typography.caption)
        // The divider below sits inside the horizontal padding, so it is inset 16dp from each
        // edge.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(12.dp)
        )
        // Thin divider line at the bottom of the item
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(color=Color(0xFFE9E9E9))
        )
    }
}
