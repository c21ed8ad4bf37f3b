/*
 * Draws a ResourceImage by resolving its drawable id, either given directly or looked up by name,
 * and optionally tints it with a color resource; any other Image renders nothing.
 */
package com.solvodex.client.uikit.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.ResId
import com.solvodex.client.uikit.ResourceImage

/**
 * ByName resolves during composition through the current Context's resources, using the drawable
 * type and the app's package name; contentDescription is null, so accessibility services skip the
 * image.
 */
@Composable
fun UiKitImage(
    modifier: Modifier,
    image: Image
) = when (image) {
    is ResourceImage -> androidx.compose.foundation.Image(
        painter = painterResource(
            when (val resId = image.resId) {
                is ResId.Value -> resId.id
                is ResId.ByName -> LocalContext.current.run { resources.getIdentifier(resId.name, "drawable", packageName) }
            }
        ),
        contentDescription = null,
        modifier = modifier,
        colorFilter = image.tintColor?.let { tintColor ->
            ColorFilter.tint(colorResource(tintColor))
        }
    )

    else -> {}
}
