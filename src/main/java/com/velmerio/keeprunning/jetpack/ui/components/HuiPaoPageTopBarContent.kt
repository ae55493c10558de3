/*
 * Lays out a page top bar inside a ConstraintLayoutScope supplied by the caller: a back-arrow
 * button, a centered title and, only when moreAction is given, a column holding that extra
 * content. Each composition resets the scope, creates fresh refs and places each child through a
 * constraint block. It then compares the scope's helpers hash from before and after this pass, and
 * calls onHelpersChanged when the two differ so the caller can react. The file-level suppression
 * lets this code read scope.helpersHashCode, which is not public API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.velmerio.keeprunning.jetpack.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.LifecycleOwner

import com.velmerio.keeprunning.jetpack.ui.theme.huiPaoTypography

class HuiPaoPageTopBarContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val title: String,
    private val moreAction: (@Composable () -> Unit)?,
    private val activity: LifecycleOwner,
) {
    @Composable
    operator fun invoke() {
        // 记录重置前的 helpers 哈希，用于判断约束辅助是否发生变化
        val helpsEdChangedValue = scope.helpersHashCode
        // The reset must come after the old hash is read, or the comparison at the end would start
        // from the already-cleared state.
        scope.reset()

        with(scope) {
            // The local title ref shadows the title property, so the Text below reaches the string
            // through this@HuiPaoPageTopBarContent.
            val (topNav, title, moreActions) = createRefs()

            IconButton(
                onClick = backIconOnClick(activity),
                modifier = Modifier.constrainAs(
                    ref = topNav,
                    constrainBlock = backIconConstraints(),
                ),
            ) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = null,
                )
            }
            Text(
                modifier = Modifier.constrainAs(
                    ref = title,
                    constrainBlock = titleConstraints(),
                ),
                text = this@HuiPaoPageTopBarContent.title,
                style = huiPaoTypography.h6,
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
            )
            // Without moreAction, the moreActions ref is still created but no child is constrained
            // to it.
            if (moreAction != null) {
                Column(
                    modifier = Modifier.constrainAs(
                        ref = moreActions,
                        constrainBlock = moreActionConstraints(),
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Gives the extra content full alpha, so a lower alpha set further up the tree
                    // does not dim it.
                    CompositionLocalProvider(
                        LocalContentAlpha provides ContentAlpha.high
                    ) {
                        moreAction()
                    }
                }
            }
        }

        val helpsEdChangedValueNew = scope.helpersHashCode
        // An unchanged hash triggers nothing, and a change is reported once for this composition
        // pass.
        if (helpsEdChangedValueNew != helpsEdChangedValue) {
            onHelpersChanged()
        }
    }
}
