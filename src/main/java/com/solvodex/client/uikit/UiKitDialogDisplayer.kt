/*
 * Turns dialog models into Android dialogs: simple models become Material alert dialogs with
 * optional title, message and up to two buttons, and item models become bottom sheets with an
 * optional header title above a list of rows. displayDialog picks the builder by model type and
 * returns the dialog without calling show on it. All text goes through the text displayer taken
 * from the context's UI kit context. User choices flow back through onResult: button taps as
 * Positive or Negative results carrying that button's parcel, and events raised by list items as
 * Event results.
 */
package com.solvodex.client.uikit

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.base.Dialog
import com.solvodex.client.items.ItemsAdapter
import com.solvodex.client.items.MarginItemDecoration
import com.solvodex.client.ui.common.delegates.ActionButtonDelegate
import com.solvodex.client.ui.common.delegates.EmojisBarDelegate
import com.solvodex.client.ui.common.delegates.ProfileImageDelegate
import com.solvodex.client.ui.common.delegates.RowDelegate
import com.solvodex.client.ui.common.delegates.RowTwoLinesDelegate
import com.solvodex.client.ui.common.items.ActionButtonItem
import com.solvodex.client.ui.common.items.EmojisBarItem
import com.solvodex.client.ui.common.items.ProfileImageItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.utils.dp
import com.solvodex.client.uikit.bottom_sheet.BottomSheetHeaderView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class UiKitDialogDisplayer : DialogDisplayer {

    /**
     * The when has no else branch, so it must match every Model subtype; Items models always
     * become a bottom sheet here.
     */
    override fun displayDialog(
        context: Context,
        dialog: Dialog.Model,
        onResult: (Dialog.Result) -> Unit,
    ): android.app.Dialog = when (dialog) {
        is Dialog.Model.Simple -> createSimpleDialog(context, dialog, onResult)
        is Dialog.Model.Items -> createBottomSheetItemsDialog(context, dialog, onResult)
    }

    private fun createSimpleDialog(
        context: Context,
        dialog: Dialog.Model.Simple,
        onResult: (Dialog.Result) -> Unit,
    ): android.app.Dialog {
        val dialogBuilder = MaterialAlertDialogBuilder(context, R.style.UiKit_Dialog)
        // A non-cancelable model keeps the dialog from closing on back press or an outside tap.
        dialogBuilder.setCancelable(dialog.cancelable)
        val uiKitContext = context.getUiKitContext()
        val textDisplayer = uiKitContext.textDisplayer
        dialog.title?.let { textDisplayer.displayText(it, dialogBuilder::setTitle) }
        dialog.message?.let { textDisplayer.displayText(it, dialogBuilder::setMessage) }
        // Each button's listener reports a result built from the button's own parcel, so the
        // caller can tell which button was tapped.
        dialog.positiveButton?.let { button ->
            textDisplayer.displayText(button.text) { text ->
                dialogBuilder.setPositiveButton(text) { _, _ ->
                    onResult(Dialog.Result.Positive(button.parcel))
                }
            }
        }
        dialog.negativeButton?.let { button ->
            textDisplayer.displayText(button.text) { text ->
                dialogBuilder.setNegativeButton(text) { _, _ ->
                    onResult(Dialog.Result.Negative(button.parcel))
                }
            }
        }
        // The builder applies its settings only when create is called, so every setter must run
        // before this line.
        return dialogBuilder.create()
    }

    private fun createItemsDialog(
        context: Context,
        dialog: Dialog.Model.Items,
        onResult: (Dialog.Result) -> Unit,
    ): android.app.Dialog {
        val uiKitContext = context.getUiKitContext()
        val textDisplayer = uiKitContext.textDisplayer
        val dialogBuilder = MaterialAlertDialogBuilder(context, R.style.UiKit_Dialog)
            .setTitle(dialog.title?.let { textDisplayer.toString(it) })
        setupItemsView(context, dialog, dialogBuilder::setView, onResult)
        return dialogBuilder.create()
    }

    private fun createBottomSheetItemsDialog(
        context: Context,
        dialog: Dialog.Model.Items,
        onResult: (Dialog.Result) -> Unit,
    ): android.app.Dialog {
        val bottomSheetDialog = BottomSheetDialog(context, R.style.UiKit_BottomSheetDialog)
        bottomSheetDialog.setCancelable(dialog.cancelable)
        // Outside-touch cancelling follows the same flag as back-press cancelling, so a
        // non-cancelable sheet ignores both.
        bottomSheetDialog.setCanceledOnTouchOutside(dialog.cancelable)
        bottomSheetDialog.setDismissWithAnimation(true)
        // The vertical layout stacks the header above the list, and clipping is off so children
        // may draw outside their bounds.
        val linearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            clipChildren = false
            clipToPadding = false
        }
        val header = BottomSheetHeaderView(context)
        // The title, if any, is shown in the header, above the list.
        dialog.title?.let { title ->
            header.findViewById<FrameLayout>(R.id.headerView).addView(TextView(context).apply {
                TextViewCompat.setTextAppearance(this, R.style.Title2)
                // Padding is 16dp on each side and 8dp below the title, with none on top.
                setPadding(16.dp, 0, 16.dp, 8.dp)
                context.getUiKitContext().textDisplayer.displayText(title, this)
            })
        }
        // The header is added before setupItemsView appends the list, so it stays above the list.
        linearLayout.addView(header)
        setupItemsView(context, dialog, linearLayout::addView, onResult)
        bottomSheetDialog.setContentView(linearLayout)
        return bottomSheetDialog
    }

    /**
     * Builds the list and gives it to setView, so the caller decides where the list goes; in the
     * bottom sheet it is appended to the vertical layout.
     */
    private fun setupItemsView(
        context: Context,
        dialog: Dialog.Model.Items,
        setView: (View) -> Unit,
        onResult: (Dialog.Result) -> Unit,
    ) {
        val recyclerView = RecyclerView(context).apply {
            clipToPadding = false
            clipChildren = false
            // Overscroll effects are turned off for the list.
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
        setView(recyclerView)
        val layoutManager = LinearLayoutManager(context)
        // The first lambda chooses a delegate for each item by its type, and any other item type
        // makes it throw IllegalArgumentException naming that type's simple class name. The second
        // lambda wraps each item event as an Event result.
        val adapter = ItemsAdapter(
            { item ->
                when (item) {
                    is RowItem -> RowDelegate()
                    is RowTwoLinesItem -> RowTwoLinesDelegate()
                    is ProfileImageItem -> ProfileImageDelegate()
                    is ActionButtonItem -> ActionButtonDelegate()
                    is EmojisBarItem -> EmojisBarDelegate()
                    else -> throw IllegalArgumentException(
                        "${item::class.java.simpleName} is not supported."
                    )
                }
            },
            { event -> onResult(Dialog.Result.Event(event)) },
        )
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(MarginItemDecoration())
        // Items are set last, after the layout manager, adapter and decoration are attached to the
        // list.
        adapter.setItems(dialog.items)
    }
}
