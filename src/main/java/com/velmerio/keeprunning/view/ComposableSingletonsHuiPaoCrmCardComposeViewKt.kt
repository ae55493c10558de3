/*
 * Holds the composable lambdas for the CRM card dialogs' labels, title and hint icon. Each is
 * created once as a field of this object, so every recomposition reuses the same instance. The
 * RowScope-receiver lambdas are invoked by the label wrapper functions in
 * HuiPaoCrmCardComposeView.kt, which pass their own RowScope through.
 */
package com.velmerio.keeprunning.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.jetpack.ui.theme.getSubTitleColor

/**
 * Shared composable lambdas used by the CRM card dialogs.
 */
object ComposableSingletonsHuiPaoCrmCardComposeViewKt {
    /**
     * Confirm button label. answerConfirmText renders the same text as its own instance.
     */
    internal val chooseTimeConfirmText: @Composable RowScope.() -> Unit = {
        Text("确定")
    }

    /**
     * Dismiss button label of the custom time range dialog, invoked through
     * chooseTimeDismissLabel.
     */
    internal val chooseTimeDismissText: @Composable RowScope.() -> Unit = {
        Text("取消")
    }

    /**
     * Title of the custom time range dialog: bold h5 text in onSurface colour, invoked through
     * chooseTimeTitle.
     */
    internal val chooseTimeTitleText: @Composable () -> Unit = {
        Text(
            "自定义时间范围",
            color = MaterialTheme.colors.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h5
        )
    }

    internal val answerConfirmText: @Composable RowScope.() -> Unit = {
        Text("确定")
    }

    /**
     * A 16.dp hint icon tinted with the subtitle colour. It has no click handling of its own:
     * CrmDataCardBody wraps it in a clickable Row.
     */
    internal val stageHintIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.svg_question_answer),
            contentDescription = "阶段解释",
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colors.getSubTitleColor()
        )
    }
}
