/*
 * Converts each InputItem input type into the Android InputType flag set that is assigned to the
 * edit text's inputType.
 */
@file:JvmName("InputDelegateKt")

package com.solvodex.client.ui.common.delegates

import android.text.InputType
import com.solvodex.client.ui.common.items.InputItem

fun InputItem.InputType.toAndroidType() = when (this) {
    InputItem.InputType.TEXT -> InputType.TYPE_CLASS_TEXT
    // Multi-line text and email combine the text class with a flag or variation using bitwise or,
    // while phone uses its class alone.
    InputItem.InputType.TEXT_MULTI_LINE -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
    InputItem.InputType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    InputItem.InputType.PHONE -> InputType.TYPE_CLASS_PHONE
}
