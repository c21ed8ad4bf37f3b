/*
 * Wraps an inflated Material TabLayout and builds one tab per Item, tagging each tab with its Item
 * and showing it in a TabView. Selection arrives either from the user through onTabSelected or
 * from code through setItems and selectItem. Both paths store the id and position and report once
 * to tabListener. skipTabChangeNotification stops the Material callback from reporting a
 * programmatic selection a second time.
 */
package com.solvodex.client.uikit.tab_layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.solvodex.client.R
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.selectTabAt
import com.solvodex.client.uikit.Text
import com.solvodex.client.utils.dp
import com.google.android.material.tabs.TabLayout as MaterialTabLayout

class TabLayout @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MaterialTabLayout.OnTabSelectedListener {

	enum class Mode {
		SCROLLABLE,
		FIXED,
		AUTO
	}

	enum class Gravity {
		START,
		FILL,
		CENTER
	}

	data class Item(
		val id: Any,
		val image: Image?,
		val text: Text,
		val isSelected: Boolean? = null,
		val parcel: Any? = null,
	)

	var selectedItemId: Any? = null
		private set

	var selectedItemPosition: Int? = null

	var tabListener: ((id: Any, position: Int, parcel: Any?) -> Unit)? = null

	private val tabLayout: MaterialTabLayout

	private var items: List<Item>? = null
	private var skipTabChangeNotification = false

	val selectedItem: Item?
		get() {
			val items = items
			val selectedItemPosition = selectedItemPosition
			// Returns null for position -1 or any index past the end, for example position 3 with
			// three items.
			return if (items != null && selectedItemPosition != null && selectedItemPosition != -1) items.getOrNull(selectedItemPosition) else null
		}

	init {
		val root = View.inflate(context, R.layout.uikit_layout_tab, this)
		tabLayout = root.findViewById(R.id.materialTabsView)
		tabLayout.background = null
		tabLayout.addOnTabSelectedListener(this)
	}

	fun setTabsGravity(gravity: Gravity) {
		tabLayout.tabGravity = when (gravity) {
			Gravity.START -> MaterialTabLayout.GRAVITY_START
			Gravity.FILL -> MaterialTabLayout.GRAVITY_FILL
			Gravity.CENTER -> MaterialTabLayout.GRAVITY_CENTER
		}
	}

	fun setTabsMode(mode: Mode) {
		tabLayout.tabMode = when (mode) {
			Mode.SCROLLABLE -> MaterialTabLayout.MODE_SCROLLABLE
			Mode.FIXED -> MaterialTabLayout.MODE_FIXED
			Mode.AUTO -> MaterialTabLayout.MODE_AUTO
		}
	}

	fun setItems(items: List<Item>, selectedItemId: Any? = null) {
		// Item is a data class, so an equal list skips the rebuild and only applies the requested
		// selection below.
		if (this.items != items) {
			this.items = items
			tabLayout.removeAllTabs()
			this.selectedItemId = null
			selectedItemPosition = null
			items.forEachIndexed { index, item ->
				val tab = tabLayout.newTab()
				tab.tag = item

				val view = TabView(context).apply {
					layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
					setModel(item.image, item.text, false)
				}
				tab.customView = view
				tab.view.background = null
				// A null isSelected counts as false; true selects the tab while it is added, which
				// reaches onTabSelected and the listener.
				tabLayout.addTab(tab, item.isSelected == true)

				val tabView = tab.view
				tabView.layoutParams = (tabView.layoutParams as MarginLayoutParams).apply {
					// Three tabs get margins of 8/4, 4/4 and 4/8 dp, so neighbouring tabs sit 8dp
					// apart and the outer edges keep 8dp.
					marginStart = if (index == 0) 8.dp else 4.dp
					marginEnd = if (index == items.size - 1) 8.dp else 4.dp
				}
			}
		}

		selectedItemId?.let { selectItem(it) }
	}

	private fun selectItem(id: Any) {
		val items = items
		val position = items
			?.indexOfFirst { it.id == id }
			?.takeIf { it != -1 }

		if (items != null && position != null) {
			selectedItemId = id
			if (selectedItemPosition != position) {
				// Mutes onTabSelected during this selection, so the listener call below is the
				// only notification.
				skipTabChangeNotification = true
				tabLayout.selectTabAt(position)
				// Posted so the indicator scroll runs after tabs that setItems may have just added
				// are laid out.
				tabLayout.post {
					tabLayout.setScrollPosition(position, 0f, true)
				}
				val item = items[position]
				tabListener?.invoke(item.id, position, item.parcel)
				skipTabChangeNotification = false
			}
			// Set after the listener runs, so inside that callback selectedItemPosition still
			// holds the old position while selectedItemId is already new.
			selectedItemPosition = position
		}
	}

	override fun onTabSelected(tab: MaterialTabLayout.Tab) {
		if (skipTabChangeNotification) return
		val item = tab.tag as? Item ?: return
		selectedItemId = item.id
		selectedItemPosition = tab.position
		tabListener?.invoke(item.id, tab.position, item.parcel)
	}

	override fun onTabReselected(tab: MaterialTabLayout.Tab) = Unit

	override fun onTabUnselected(tab: MaterialTabLayout.Tab) = Unit
}
