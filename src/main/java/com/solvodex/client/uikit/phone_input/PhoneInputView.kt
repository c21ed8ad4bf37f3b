/*
 * Wraps an inflated layout that has a tappable prefix (flag and dialling code) and a text input.
 * Typing is reported to one listener. setPhoneNumber writes model values back without echoing them
 * to that listener, so a caller can feed its state back in on every change without a loop.
 */
package com.solvodex.client.uikit.phone_input

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.solvodex.client.databinding.UikitLayoutPhoneInputBinding
import com.solvodex.client.uikit.CountryImage
import com.solvodex.client.uikit.getImageDisplayer

/**
 * A phone number input: the country flag and dialling code as a prefix (tapping it picks the
 * country), then the number.
 */
class PhoneInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Inflating with this view as the parent attaches the layout's views to it.
     */
    private val binding = UikitLayoutPhoneInputBinding.inflate(LayoutInflater.from(context), this)

    private var onTextChanged: ((String) -> Unit)? = null

    // Set while the number is written from the model, so it is not reported back as typed
    private var settingText = false

    init {
        binding.phoneInputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // A null Editable is reported as an empty string.
            override fun afterTextChanged(s: Editable?) {
                if (!settingText) onTextChanged?.invoke(s?.toString().orEmpty())
            }
        })
    }

    fun setOnPrefixClicked(listener: () -> Unit) {
        binding.phonePrefixView.setOnClickListener { listener() }
    }

    fun setOnTextChanged(listener: (String) -> Unit) {
        onTextChanged = listener
    }

    fun setCountryCode(countryCode: String) {
        getImageDisplayer().displayImage(CountryImage(countryCode), binding.countryCodeView)
    }

    fun setPhoneCode(phoneCode: String) {
        binding.phoneCodeView.text = phoneCode
    }

    fun setPhoneNumber(phoneNumber: String) {
        val editText = binding.phoneInputLayout.editText ?: return
        // Equal text is left alone, so the cursor does not jump when the model echoes back what
        // was just typed.
        if (editText.text.toString() == phoneNumber) return
        // The flag wraps setText because the watcher fires synchronously inside it.
        settingText = true
        editText.setText(phoneNumber)
        // Puts the cursor after the last character.
        editText.setSelection(phoneNumber.length)
        settingText = false
    }

    fun setHint(hint: String) {
        binding.phoneInputLayout.hint = hint
    }

    fun setPlaceholderText(placeholderText: String?) {
        binding.phoneInputLayout.placeholderText = placeholderText
    }

    /**
     * View.setEnabled does not reach child views, so the prefix and the input layout are set here
     * too.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.phonePrefixView.isEnabled = enabled
        binding.phoneInputLayout.isEnabled = enabled
    }

    fun setImeAction(imeAction: Int) {
        binding.phoneInputLayout.editText?.imeOptions = imeAction
    }
}
