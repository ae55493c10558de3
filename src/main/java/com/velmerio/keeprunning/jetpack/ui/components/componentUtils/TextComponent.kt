/*
 * Wraps Material Text in a set of composables that each fix one typography style from the ambient
 * MaterialTheme and pass modifier, text, colour and weight straight through. Every wrapper
 * defaults fontWeight to Normal. The default colour is MaterialTheme.colors.onSurface for all but
 * SubTitleText, which asks getSubTitleColor. Because these defaults are read inside composition,
 * they follow whatever MaterialTheme encloses the caller. Callers pick a wrapper by the style they
 * need and override colour or weight per call.
 */
package com.velmerio.keeprunning.jetpack.ui.components.componentUtils

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.velmerio.keeprunning.jetpack.ui.theme.getSubTitleColor

/**
 * text has no default and comes after the defaulted modifier, so a call like InfoTitleText("x")
 * does not compile. Callers must name text or pass a modifier first; the same holds for every
 * wrapper here.
 */
@Composable
fun InfoTitleText(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = MaterialTheme.colors.onSurface,
    fontWeight: FontWeight = FontWeight.Normal
) {
    Text(
        text = text,
        modifier = modifier,
        color = textColor,
        fontWeight = fontWeight,
        style = MaterialTheme.typography.h4
    )
}


@Composable
fun LittleBigTitleText(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = MaterialTheme.colors.onSurface,
    fontWeight: FontWeight = FontWeight.Normal
) {
    // h5 sits between InfoTitleText's h4 and TitleText's h6.
    Text(
        text = text,
        modifier = modifier,
        color = textColor,
        fontWeight = fontWeight,
        style = MaterialTheme.typography.h5
    )
}

@Composable
fun TitleText(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = MaterialTheme.colors.onSurface,
    fontWeight: FontWeight = FontWeight.Normal
) {
    Text(
        text = text,
        modifier = modifier,
        color = textColor,
        fontWeight = fontWeight,
        style = MaterialTheme.typography.h6
    )
}

/**
 * sub title
 */
@Composable
fun SubTitleText(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = getSubTitleColor(colors = MaterialTheme.colors),
    fontWeight: FontWeight = FontWeight.Normal
) {
    // Uses the same subtitle1 style as InfoText; only the default colour differs, taken from
    // getSubTitleColor with the current colours.
    Text(
        text = text,
        modifier = modifier,
        color = textColor,
        fontWeight = fontWeight,
        style = MaterialTheme.typography.subtitle1
    )
}


@Composable
fun InfoText(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = MaterialTheme.colors.onSurface,
    fontWeight: FontWeight = FontWeight.Normal
) {
    Text(
        text = text,
        modifier = modifier,
        color = textColor,
        fontWeight = fontWeight,
        style = MaterialTheme.typography.subtitle1
    )
}

@Composable
fun DetailText(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = MaterialTheme.colors.onSurface,
    fontWeight: FontWeight = FontWeight.Normal
) {
    Text(
        text = text,
        modifier = modifier,
        color = textColor,
        fontWeight = fontWeight,
        style = MaterialTheme.typography.subtitle2
    )
}

/**
 * big title
 */
@Composable
fun HugeTitleText(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = MaterialTheme.colors.onSurface,
    fontWeight: FontWeight = FontWeight.Normal
) {
    // h1 is the largest style these wrappers use.
    Text(
        text = text,
        modifier = modifier,
        color = textColor,
        fontWeight = fontWeight,
        style = MaterialTheme.typography.h1
    )
}

/**
 * body text
 */
@Composable
fun ContentText(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = MaterialTheme.colors.onSurface,
    fontWeight: FontWeight = FontWeight.Normal
) {
    // body1 is the only body style among these wrappers.
    Text(
        text = text,
        modifier = modifier,
        color = textColor,
        fontWeight = fontWeight,
        style = MaterialTheme.typography.body1
    )
}
