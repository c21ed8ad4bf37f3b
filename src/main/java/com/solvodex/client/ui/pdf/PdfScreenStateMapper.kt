/*
 * Maps the PDF screen's domain state to what the view renders: the title, the result, placeholder
 * list items and the toolbar menu. Both the items and the menu depend on whether content exists,
 * so a loaded PDF hides the placeholders and shows the save icon.
 */
package com.solvodex.client.ui.pdf

import com.solvodex.client.R
import com.solvodex.client.base.Data
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.SpinnerLoadingItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.toolbar.MenuItem

class PdfScreenStateMapper(
    private val commonUiMapper: CommonUiMapper
) : ScreenStateMapper<PdfScreenContract.DomainState, PdfScreenContract.UiState> {

    override fun mapState(domain: PdfScreenContract.DomainState) = PdfScreenContract.UiState(
        title = domain.title.orEmpty(),
        result = domain.data.content,
        items = items(domain.data),
        menu = menu(domain)
    )

    /**
     * The checks run in order, so content wins over loading and loading wins over error. For
     * example, data that has content while still loading shows no spinner, and data that is
     * neither loaded, loading nor failed gives an empty list.
     */
    private fun items(data: Data<PdfScreenContract.Result>) = when {
        data.content != null -> emptyList()
        data.loading -> listOf(SpinnerLoadingItem)
        data.error != null -> commonUiMapper.mapFullScreenError(
            throwable = data.error
        )

        else -> emptyList()
    }

    private fun menu(domain: PdfScreenContract.DomainState): List<MenuItem> = when {
        // The download icon appears only when the input allows saving and a PDF is actually
        // available.
        domain.showSaveMenu && domain.data.content != null -> {
            listOf(
                MenuItem.IconWithoutText(
                    uniqueProperty = PdfScreenContract.Menu.Save,
                    icon = MenuItem.Icon(
                        image = ResourceImage(R.drawable.ic_uikit_download, R.color.dark),
                        colors = MenuItem.Colors(
                            withoutBackgroundRes = R.color.dark,
                            withBackgroundRes = R.color.dark
                        )
                    ),
                    style = MenuItem.Style.WITHOUT_BACKGROUND
                )
            )
        }
        else -> emptyList()
    }
}
