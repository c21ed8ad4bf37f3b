/*
 * Describes dialogs as plain data: a Model states what to show, a Button pairs its text with an
 * optional parcel, and a Result returns a parcel marked positive, negative or event.
 */
package com.solvodex.client.base

import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text

interface Dialog {

	sealed interface Result {

		/**
		 * Payload handed back with the result; it may be null.
		 */
		val parcel: Any??

		data class Positive(
			override val parcel: Any??
		) : Result

		data class Negative(
			override val parcel: Any??
		) : Result

		data class Event(
			override val parcel: Any??
		) : Result
	}

	sealed interface Model {

		val cancelable: Boolean

		data class Simple(
			val title: Text? = null,
			val message: Text? = null,
			val positiveButton: Button? = null,
			val negativeButton: Button? = null,
			override val cancelable: Boolean = true
		) : Model {

			/**
			 * String overload wraps each non-null string in Text.Raw; a null stays null and
			 * cancelable keeps its default of true.
			 */
			constructor(
				title: String?,
				message: String?,
				positiveButton: Button? = null,
				negativeButton: Button? = null
			) : this(
				title = title?.let { Text.Raw(it) },
				message = message?.let { Text.Raw(it) },
				positiveButton = positiveButton,
				negativeButton = negativeButton
			)
		}

		data class Items(
			val title: Text?,
			val items: List<Item>,
			override val cancelable: Boolean = true
		) : Model
	}

	data class Button(
		val text: Text,
		val parcel: Any?? = null
	) {

		/**
		 * Wraps the plain string in Text.Raw.
		 */
		constructor(
			text: String,
			parcel: Any?? = null
		) : this(
			text = Text.Raw(text),
			parcel = parcel
		)
	}
}
