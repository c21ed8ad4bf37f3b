/*
 * Renders an InputPhoneItem as a phone input row and turns user actions on it into events.
 * Listeners are attached once, when the holder is created, and look up the current item only when
 * they fire. A recycled holder therefore reports for whichever item it now shows. The full bind
 * pushes every item property into phoneInputView, while the payload bind reapplies only the
 * properties flagged in InputPhoneItem.Payload.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemInputPhoneBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.ui.common.items.InputPhoneItem
import com.solvodex.client.uikit.getTextDisplayer

class InputPhoneDelegate : GenericDelegate<InputPhoneItem, InputPhoneDelegate.ViewHolder>() {

    class ViewHolder(
        parent: ViewGroup, @LayoutRes layoutId: Int
    ) : BaseViewHolder(parent, layoutId) {

        /**
         * The binding is created once per holder, so both bind overloads reuse the same view
         * references.
         */
        val binding = ItemInputPhoneBinding.bind(itemView)

    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent, R.layout.item_input_phone).apply {

            binding.phoneInputView.setOnPrefixClicked {
                // If findItem yields null, no event is sent. Tagging the event with uniqueProperty
                // lets the receiver tell which phone field asked for a country code.
                findItem<InputPhoneItem>()?.let { sendEvent(InputPhoneItem.CountryCodeClicked(it.uniqueProperty, it.countryCode)) }
            }
            // Sends the raw input text with the item's uniqueProperty on every change; the item's
            // phoneNumber is not updated here.
            binding.phoneInputView.setOnTextChanged{ inputText ->
                findItem<InputPhoneItem>()?.let { sendEvent(InputPhoneItem.InputChanged(it.uniqueProperty, inputText)) }
            }
        }
    }

    override fun bind(item: InputPhoneItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)

        holder.binding.apply {
            phoneInputView.setCountryCode(item.countryCode)
            phoneInputView.setPhoneCode(item.phoneCode)
            phoneInputView.setPhoneNumber(item.phoneNumber)
            // The hint is resolved to a String through the root view's text displayer. A null
            // placeholderText on the next line is passed on as null.
            phoneInputView.setHint(root.getTextDisplayer().toString(item.hint))
            phoneInputView.setPlaceholderText(item.placeholderText?.let { root.getTextDisplayer().toString(it) })
            phoneInputView.setEnabled(item.enabled)
            phoneInputView.setImeAction(item.imeAction.toAndroidValue())
        }
    }

    override fun bind(item: InputPhoneItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)

        // With any other payload type, this override leaves the view as the last full bind set it.
        if (payload is InputPhoneItem.Payload) {
            holder.binding.apply {
                if (payload.countryCodeChanged) {
                    phoneInputView.setCountryCode(item.countryCode)
                }
                if (payload.phoneCodeChanged) {
                    phoneInputView.setPhoneCode(item.phoneCode)
                }
                if (payload.phoneNumberChanged) {
                    phoneInputView.setPhoneNumber(item.phoneNumber)
                }
                if (payload.hintChanged) {
                    phoneInputView.setHint(root.getTextDisplayer().toString(item.hint))
                }
                if (payload.placeholderTextChanged) {
                    phoneInputView.setPlaceholderText(item.placeholderText?.let { root.getTextDisplayer().toString(it) })
                }
                if (payload.enabledChanged) {
                    phoneInputView.setEnabled(item.enabled)
                }
                if (payload.imeActionChanged) {
                    phoneInputView.setImeAction(item.imeAction.toAndroidValue())
                }
            }
        }
    }

}
