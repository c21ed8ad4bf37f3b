/*
 * Builds the info window views that a GoogleMap shows for its markers. setMarkers replaces an
 * id-keyed copy of the app's markers. getInfoWindow looks up the Google marker's tag in that copy,
 * picks a holder by info type, binds the info and returns the holder's view. Holders are created
 * lazily and kept for the adapter's lifetime, so one inflated view per info type is rebound for
 * every window. Tags set on Google markers must match the keys given to setMarkers; otherwise no
 * custom window appears.
 */
package com.solvodex.client.markers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solvodex.client.R
import com.solvodex.client.uikit.setTextAndVisibility
import com.google.android.gms.maps.GoogleMap

class GoogleMapInfoAdapter(private val context: Context) : GoogleMap.InfoWindowAdapter {

    private val markers: MutableMap<Any, Marker> = mutableMapOf()
    private val holders: MutableMap<Any, Holder<*>> = mutableMapOf()

    override fun getInfoContents(googleMarker: com.google.android.gms.maps.model.Marker): View? {
        // Returning null here as well lets the map fall back to its default info window whenever
        // getInfoWindow gives null.
        return null
    }

    override fun getInfoWindow(googleMarker: com.google.android.gms.maps.model.Marker): View? {
        val marker = markers[googleMarker.tag]
        return when {
            // Only Complex and Title infos get a custom view. A missing tag, an unknown marker or
            // any other info type yields null.
            marker?.info is Marker.Info.Complex -> {
                getHolder(marker.info) { ComplexViewHolder(context) }.bind(marker.info)
            }
            marker?.info is Marker.Info.Title -> {
                getHolder(marker.info) { TitleViewHolder(context) }.bind(marker.info)
            }
            else -> null
        }
    }

    fun setMarkers(markers: Map<Any, Marker>) {
        // Clearing first means markers left out of the new map are dropped rather than merged with
        // the old ones.
        this.markers.clear()
        this.markers.putAll(markers)
    }

    // Holders are cached per info type, keyed by the model's class name
    private fun <T> getHolder(key: Any, factory: () -> Holder<T>): Holder<T> {
        // The unchecked cast holds only while each class name is paired with the factory for that
        // same class. A second type with the same simple name would receive the wrong holder.
        return holders.getOrPut(key.javaClass.simpleName) {
            factory()
        } as Holder<T>
    }

    private interface Holder<in T> {
        fun bind(model: T): View
    }

    private class TitleViewHolder(private val context: Context) : Holder<Marker.Info.Title> {

        /**
         * Inflated once with no parent, so the same view object is returned and rebound on every
         * call.
         */
        private val view: View =
            LayoutInflater.from(context).inflate(R.layout.layout_pin_info_title, null, false)

        private val titleView: TextView = view.findViewById(R.id.titleView)

        override fun bind(model: Marker.Info.Title): View {
            titleView.text = model.value

            return view
        }
    }

    private class ComplexViewHolder(private val context: Context) : Holder<Marker.Info.Complex> {

        private val view: View =
            LayoutInflater.from(context).inflate(R.layout.layout_pin_info_complex, null, false)

        private val roleView: TextView = view.findViewById(R.id.roleView)
        private val statusView: TextView = view.findViewById(R.id.statusView)
        private val nameView: TextView = view.findViewById(R.id.nameView)
        private val permissionView: TextView = view.findViewById(R.id.permissionView)

        override fun bind(model: Marker.Info.Complex): View {
            roleView.text = model.role
            // roleColorRes is a color resource id, resolved through the adapter's context on each
            // bind.
            roleView.setTextColor(ContextCompat.getColor(context, model.roleColorRes))

            statusView.text = model.status

            nameView.setTextAndVisibility(model.name)
            permissionView.setTextAndVisibility(model.permissionStatus)

            return view
        }
    }
}
