package com.velmerio.keeprunning.jetpack.ui.screen

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveMine.AddHonourActivity
import com.velmerio.keeprunning.jetpack.retrofit.response.HonorDTO
import com.velmerio.keeprunning.jetpack.retrofit.response.RaceCupDTO
import com.velmerio.keeprunning.jetpack.ui.components.HuiPaoPageTopBar
import com.velmerio.keeprunning.jetpack.ui.theme.subTitleColor
import com.velmerio.keeprunning.utils.solveUrl

// Parts of the honour screen: the top-bar action, one honour row, and the race-cup row helpers.

/**
 * On the medal tab the top bar offers to add a race cup (AddHonourActivity without "revise").
 */
@Composable
internal fun HonorTopBarContent(selectedTabIndex: MutableState<Int>, context: Context) {
    if (selectedTabIndex.value == HonorTabs.MY_CUP.ordinal) {
        IconButton(onClick = {
            context.startActivity(Intent(context, AddHonourActivity::class.java))
        }) {
            Icon(Icons.Filled.Add, contentDescription = "添加奖牌", tint = MaterialTheme.colors.onSurface)
        }
    }
}

@Composable
internal fun HonorScreenTopBar() {
    HuiPaoPageTopBar(title = "奖牌荣誉")
}

@Composable
internal fun CupInfoItem(scope: LazyItemScope, raceCupDTO: RaceCupDTO) {
    RaceCupItem(raceCupDTO)
}

/**
 * Certificate picture at the start; title, sender and date beside it.
 */
@Composable
internal fun ConstraintLayoutScope.HonorItemLayout(honorDTO: HonorDTO) {
    val (picture, title, from, time) = createRefs()
    Image(
        painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(honorDTO.pictureUrl.solveUrl())
                .placeholder(R.mipmap.ic_app)
                .error(R.mipmap.ic_app)
                .build()
        ),
        contentDescription = "荣誉证书",
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .size(80.dp)
            .clip(RoundedCornerShape(8.dp))
            .constrainAs(picture) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            }
    )
    Text(
        text = honorDTO.title,
        color = MaterialTheme.colors.onSurface,
        style = MaterialTheme.typography.h6,
        modifier = Modifier.constrainAs(title) {
            start.linkTo(picture.end, 10.dp)
            end.linkTo(parent.end)
            top.linkTo(picture.top)
            width = Dimension.fillToConstraints
        }
    )
    Text(
        text = honorDTO.fromName,
        color = MaterialTheme.colors.subTitleColor,
        style = MaterialTheme.typography.subtitle2,
        modifier = Modifier.constrainAs(from) {
            start.linkTo(title.start)
            top.linkTo(title.bottom, 5.dp)
        }
    )
    Text(
        text = honorDTO.createTime,
        color = MaterialTheme.colors.subTitleColor,
        style = MaterialTheme.typography.subtitle2,
        modifier = Modifier.constrainAs(time) {
            start.linkTo(title.start)
            top.linkTo(from.bottom, 5.dp)
        }
    )
}
