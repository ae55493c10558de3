/*
 * Holds ready-made composable lambdas for the run history, run circle list and schedule screens,
 * grouped into one nested object per screen. Each lambda is stored in a val of an object, so it is
 * built once, on that object's first access, and every caller gets that same instance. The lambdas
 * read no shared mutable state and have no required call order.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.bean.RunCircleItemBean
import com.velmerio.keeprunning.jetpack.ui.components.HuiPaoPageTopBar

internal object ComposableSingletons {
    internal object RunHistoryScreenKt {
        /**
         * The RowScope receiver makes this fit a content slot that expects Row content, such as a
         * button body.
         */
        internal val manualAddLabel: (@Composable() (RowScope.() -> Unit)) = {
            Text(text = "手动添加", color = Color.White, fontSize = 15.sp)
        }
    }

    internal object RunCircleListScreenLambdas {
        /**
         * The icon size is fixed at 20 by 20 dp, and its tint follows the theme's onSurface
         * colour.
         */
        internal val moreIcon: (@Composable() () -> Unit) = {
            Icon(
                painter = painterResource(id = R.drawable.nav_more),
                contentDescription = "更多",
                modifier = Modifier.width(20.dp).height(20.dp),
                tint = MaterialTheme.colors.onSurface,
            )
        }
        /**
         * The Scaffold-style padding passed in is not forwarded, so RunCircleList lays itself out
         * without it.
         */
        internal val runCircleList: (@Composable() (paddingValues: PaddingValues) -> Unit) = { paddingValues: PaddingValues ->
            RunCircleList()
        }
        internal val headerCard: (@Composable() LazyItemScope.() -> Unit) = {
            RunCircleHeaderCard()
        }
        /**
         * A null item renders nothing and takes no space, so gaps in the list data cause no crash.
         */
        internal val postItem: (@Composable() LazyItemScope.(item: RunCircleItemBean?) -> Unit) = { item: RunCircleItemBean? ->
            if (item != null) {
                RunCircleListItem(item)
            }
        }
        /**
         * Draws a 20 dp gap first, so the bottom line sits below the last list item rather than
         * touching it.
         */
        internal val endLine: (@Composable() LazyItemScope.() -> Unit) = {
            Spacer(modifier = Modifier.height(20.dp))
            HuiPaoBottomLine()
        }
        /**
         * The icon is fixed at 30 by 30 dp, and its tint comes from the subTitleColor resource
         * rather than the theme.
         */
        internal val commentIcon: (@Composable() () -> Unit) = {
            Icon(
                painter = painterResource(id = R.drawable.comment),
                contentDescription = "",
                modifier = Modifier.height(30.dp).width(30.dp),
                tint = colorResource(id = R.color.subTitleColor),
            )
        }
    }

    internal object ScheduleComposeKt {
        /**
         * Shows the shared page top bar with this screen's title text.
         */
        internal val topBar: (@Composable() () -> Unit) = { HuiPaoPageTopBar("添加日程") }
        /**
         * Centred white body1 text for a Row-content slot, matching deleteLabel so the save and
         * delete buttons look the same.
         */
        internal val saveLabel: (@Composable() (RowScope.() -> Unit)) = {
            Text(text = "保存", color = Color.White, textAlign = TextAlign.Center, style = MaterialTheme.typography.body1)
        }
        internal val deleteLabel: (@Composable() (RowScope.() -> Unit)) = {
            Text(text = "删除", color = Color.White, textAlign = TextAlign.Center, style = MaterialTheme.typography.body1)
        }
        /**
         * Placeholder text for the address input, shown while the field is empty.
         */
        internal val addressPlaceholder: (@Composable() () -> Unit) = {
            Text(text = "请输入地址")
        }
        /**
         * Uses the built-in LocationOn vector at 24 dp, tinted with the theme's onSurface colour.
         */
        internal val locationIcon: (@Composable() () -> Unit) = {
            Icon(
                imageVector = Icons.Default.LocationOn,
                contentDescription = "位置",
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colors.onSurface,
            )
        }
    }
}
