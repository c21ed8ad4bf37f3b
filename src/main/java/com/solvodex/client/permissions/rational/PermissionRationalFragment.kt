/*
 * Shows a permission rationale screen built from the arguments that newInstance packs, and reports
 * the user's choice through the Fragment Result API under the request key given as controlTag.
 * newInstance copies a RationalData into a Bundle, onViewCreated reads it back to fill the views
 * and wire the buttons, and onStart adds a Back handler that reports cancel. The result key and
 * values are private, so listeners decode a result only through isOk and isCancel.
 */
package com.solvodex.client.permissions.rational

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.databinding.ScreenPermissionRationalBinding
import com.solvodex.client.uikit.applyInsetsPadding
import com.solvodex.client.uikit.setTextAndVisibility

internal class PermissionRationalFragment : Fragment(R.layout.screen_permission_rational) {

    private val binding by viewBinding(ScreenPermissionRationalBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments the views keep their layout defaults and neither button gets a click
        // listener.
        arguments?.let { args ->
            with(binding) {
                permissionImageView.setImageResource(args.getInt(EXTRA_IMAGE))
                permissionTitleView.setTextAndVisibility(args.getParcelable(EXTRA_TITLE))
                permissionTextView.setTextAndVisibility(args.getParcelable(EXTRA_MESSAGE))

                // The presence of the key, not its value, decides whether the button shows;
                // newInstance stores EXTRA_OK only when ok is non-null, so a null ok hides the
                // button.
                if (args.containsKey(EXTRA_OK)) {
                    permissionOkButtonView.setTextAndVisibility(args.getParcelable(EXTRA_OK))
                    permissionOkButtonView.setOnClickListener {
                        // The request key is read at click time; if it is missing the click does
                        // nothing.
                        val requestKey: String? = args.getString(EXTRA_REQUEST_KEY)
                        requestKey?.let {
                            // The result bundle holds only the outcome string under RESULT_KEY,
                            // which isOk checks on the listener side.
                            setFragmentResult(it, Bundle().apply {
                                putString(RESULT_KEY, RESULT_OK)
                            })
                        }
                    }
                } else {
                    permissionOkButtonView.isVisible = false
                }

                // Same rule as the ok button: cancel shows only when newInstance stored a non-null
                // cancel label.
                if (args.containsKey(EXTRA_CANCEL)) {
                    permissionCancelButtonView.setTextAndVisibility(args.getParcelable(EXTRA_CANCEL))
                    permissionCancelButtonView.setOnClickListener {
                        val requestKey: String? = args.getString(EXTRA_REQUEST_KEY)
                        requestKey?.let {
                            setFragmentResult(it, Bundle().apply {
                                putString(RESULT_KEY, RESULT_CANCEL)
                            })
                        }
                    }
                } else {
                    permissionCancelButtonView.isVisible = false
                }
            }
        }

        view.applyInsetsPadding(top = true, bottom = true)
    }

    override fun onStart() {
        super.onStart()

        // Bound to this fragment's lifecycle and added in the enabled state, so it handles Back
        // while this fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            // Because the callback stays enabled, Back is consumed while this fragment is started
            // even when no result can be sent, so default Back handling does not run.
            arguments?.let { args ->
                val requestKey: String? = args.getString(EXTRA_REQUEST_KEY)
                requestKey?.let {
                    setFragmentResult(it, Bundle().apply {
                        putString(RESULT_KEY, RESULT_CANCEL)
                    })
                }
            }
        }

    }

    companion object {
        private const val EXTRA_REQUEST_KEY = "extra_request_key"
        private const val EXTRA_IMAGE = "extra_image"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_MESSAGE = "extra_message"
        private const val EXTRA_OK = "extra_ok"
        private const val EXTRA_CANCEL = "extra_cancel"
        private const val RESULT_KEY = "result_key"
        private const val RESULT_OK = "result_ok"
        private const val RESULT_CANCEL = "result_cancel"

        /**
         * controlTag must match the key the caller registered its fragment result listener with,
         * or results go unheard.
         */
        fun newInstance(controlTag: String, rational: RationalData) =
            PermissionRationalFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_REQUEST_KEY, controlTag)

                    // Stored as an Int and later passed to setImageResource, so it must be a
                    // drawable resource id.
                    putInt(EXTRA_IMAGE, rational.icon)
                    putParcelable(EXTRA_TITLE, rational.title)
                    putParcelable(EXTRA_MESSAGE, rational.message)

                    // Null labels are left out rather than stored as null, which is what makes the
                    // containsKey checks hide the buttons.
                    if (rational.ok != null) {
                        putParcelable(EXTRA_OK, rational.ok)
                    }
                    if (rational.cancel != null) {
                        putParcelable(EXTRA_CANCEL, rational.cancel)
                    }

                }
            }

        /**
         * Returns false for a bundle without RESULT_KEY, so a bundle from another source is
         * neither ok nor cancel.
         */
        fun isOk(bundle: Bundle) = bundle.getString(RESULT_KEY) == RESULT_OK

        fun isCancel(bundle: Bundle) = bundle.getString(RESULT_KEY) == RESULT_CANCEL

    }
}
