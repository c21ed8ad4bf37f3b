/*
 * A single loading entry keyed by its own simple class name.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item

object SpinnerLoadingItem : Item {
	override val uniqueProperty: Any = javaClass.simpleName

}
