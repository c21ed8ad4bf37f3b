/*
 * Builds the dialog model returned by mapRestartDialog: a header item showing the app icon, title
 * and description, followed by one primary-styled button item whose parcel is
 * AppContract.Parcel.Restart.
 */
package com.solvodex.client.ui.app

import com.solvodex.client.R
import com.solvodex.client.base.Dialog
import com.solvodex.client.ui.common.items.ActionButtonItem
import com.solvodex.client.ui.common.items.ProfileImageItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.button.UiKitButton

class AppMapper : AppContract.Mapper {

    /**
     * A new item list is created on each call. The header gets button = null, so the separate
     * button item is the only one carrying the Restart parcel.
     */
    override fun mapRestartDialog(): Dialog.Model {
        val items = listOf(

            ProfileImageItem(
                id = "header",
                image = ResourceImage(R.mipmap.ic_appicon),
                name = Text.Res(R.string.in_app_update_title),
                description = Text.Res(R.string.in_app_update_description),
                button = null,
            ),

            ActionButtonItem(
                id = "button",
                text = Text.Res(R.string.in_app_update_action),
                style = UiKitButton.Style.PRIMARY,
                color = UiKitButton.Color.PRIMARY,
                parcel = AppContract.Parcel.Restart,
            )

        )


        // The list goes to Dialog.Model.Items in its built order, header before button.
        return Dialog.Model.Items(null, items)
    }

}
