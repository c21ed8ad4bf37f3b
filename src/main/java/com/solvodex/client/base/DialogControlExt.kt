/*
 * Helpers for dialogs. Rx filters narrow a Maybe of dialog results or item clicks to a given type,
 * and bindTo shows each dialog model through the UI kit, then sends its result back to the same
 * control.
 */
package com.solvodex.client.base

import android.content.Context

import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.rxpm.widget.DialogControl
import com.solvodex.client.rxpm.widget.bindTo
import com.solvodex.client.uikit.uiKitContext

import io.reactivex.Maybe

/**
 * A parcel that is not a T makes the Maybe complete empty instead of failing the cast.
 */
inline fun <reified T> Maybe<Dialog.Result>.filterResult(): Maybe<T> = filter { it.parcel is T }.map { it.parcel as T }

/**
 * Every click passes through unchanged; the action runs only for items of type T.
 */
inline fun <reified T : Item> Maybe<ItemClicked>.doOnItem(crossinline action: (T) -> Unit): Maybe<ItemClicked> =
    doOnSuccess { itemClicked ->
        val item = itemClicked.item
        if (item is T) {
            action(item)
        }
    }

/**
 * If the parcel is a T, it is returned as is. If it is an ItemClicked, the result is the parcel of
 * its ParcelItem; any other item gives null.
 */
inline fun <reified T> Dialog.Result.getResultParcel() = when (val parcel = parcel) {
    is T -> parcel
    is ItemClicked -> (parcel.item as? ParcelItem)?.parcel as T?
    else -> null
}

fun DialogControl<Dialog.Model, Dialog.Result>.bindTo(context: Context) {
    // Shows the dialog through the UI kit displayer; results are sent back to this control
    bindTo { model, dialogControl ->
        context.uiKitContext.dialogDisplayer
            .displayDialog(context, model, dialogControl::sendResult)
    }
}
