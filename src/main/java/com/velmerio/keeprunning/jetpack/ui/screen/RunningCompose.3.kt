package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.jetpack.ui.theme.getSubTitleColor
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose

// Pill-shaped clickable text on a white rounded background.
@Composable
private fun HeadActionPill(
    text: String,
    textColor: Color = Color.Black,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Modifier order matters. The clip comes before the background and clickable, so both the fill
    // and the ripple follow the rounded shape. The padding comes last, so it sits inside the white
    // area and the touch target.
    Text(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(Color.White)
            .clickable(onClick = onClick)
            .padding(15.dp, 5.dp),
        text = text,
        color = textColor,
        fontSize = 14.sp
    )
}

// One live message row: avatar, nickname and message text.
@Composable
fun LiveMsgItem(runLiveMsgBean: RunningViewModelForCompose.RunLiveMsgBean) {
    // Only bottom padding is set, giving 5dp between stacked message rows.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp, 0.dp, 0.dp, 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The portrait path is appended to BASE_URL as is. The same default head is shown while
        // loading and when the request fails, so a missing avatar looks like a loading one.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(ServerUrl.BASE_URL + runLiveMsgBean.portraitUrl)
                    .placeholder(R.drawable.ic_user_head_default)
                    .error(R.drawable.ic_user_head_default).build()
            ),
            contentDescription = "",
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
        // Keeps the 24dp avatar from touching the nickname.
        HpSpacer(width = 5.dp)
        Text(
            text = runLiveMsgBean.nikeName,
            color = MaterialTheme.colors.secondary,
            fontSize = 14.sp
        )
        // Separates the nickname from the message text.
        HpSpacer(width = 5.dp)
        Text(
            text = runLiveMsgBean.message,
            color = getSubTitleColor(MaterialTheme.colors),
            fontSize = 14.sp
        )
    }
}
