/*
 * Shows app markers, clustered groups and KML overlays on a Google map, and moves the camera to
 * fit coordinates. Markers flagged for clustering go to the cluster manager and its renderer; the
 * others are diffed by id against the markers already drawn and kept in one marker collection with
 * a custom info window. KML files are parsed on an IO thread, cached per file and added to the map
 * on the main thread. Bitmap icons are cached by key and shared by single markers and clusters.
 * The last camera update is recorded so it can be replayed and so a repeated update does not stop
 * a running animation.
 */
package com.solvodex.client.markers

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.solvodex.client.R
import com.solvodex.client.base.Optional
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.components.UserMapIconDrawable
import com.solvodex.client.components.UserMapIconType
import com.solvodex.client.logger.Logger
import com.solvodex.client.uikit.TextDrawable
import com.solvodex.client.utils.dp
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.collections.GroundOverlayManager
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.collections.PolylineManager
import com.google.maps.android.data.kml.KmlLayer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.xmlpull.v1.XmlPullParserException
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.ConcurrentHashMap
import com.google.android.gms.maps.model.Marker as GoogleMarker

/**
 * Map adapter for one GoogleMap instance; the optional callbacks are invoked from map and cluster
 * events, and the map is cleared in onUnBind.
 */
class GoogleMapsAdapter(
    private val context: Context,
    private val map: GoogleMap,
    private val initialBounds: List<Coordinates>?,
    private val onMarkerClicked: ((marker: Marker) -> Unit)? = null,
    private val onInfoWindowClicked: (() -> Unit)? = null,
    private val onMapClicked: (() -> Unit)? = null,
    private val onInfoWindowClosed: (() -> Unit)? = null,
    private val saveCameraPosition: ((CameraPosition) -> Unit)? = null,
    private val savedCameraPosition: CameraPosition? = null,
    private val onCreateKmlFailed: ((File) -> Unit)? = null,
) : MapAdapter {

    private val infoAdapter = GoogleMapInfoAdapter(context)

    /**
     * Non-clustered markers currently on the map, keyed by id; also handed to the info window
     * adapter so it can find the app marker behind a map marker.
     */
    private val original = mutableMapOf<Any, Marker>()
    /**
     * Map markers for the same ids as original; addMarker and removeMarker keep both maps in step.
     */
    private val googleMarkers = mutableMapOf<Any, GoogleMarker>()
    /**
     * Icon cache shared by single and cluster markers; keys come from getBitmapDescriptorKey or
     * from a cluster pin's toString.
     */
    private val descriptors = mutableMapOf<Any, BitmapDescriptor>()
    /**
     * Concurrent because the loader writes entries on an IO thread while setKmlLayers and onUnBind
     * read them on the main thread.
     */
    private val layers = ConcurrentHashMap<File, KmlLayer>()

    private val clusterManager = ClusterManager<Marker>(context, map).apply {
        setAnimation(true)
        // With minClusterSize of 2, any two or more nearby clustered markers can be drawn as one
        // cluster icon.
        renderer = MarkerClusterRenderer(context, map, this).apply {
            minClusterSize = MIN_CLUSTER_SIZE
        }
    }
    private val markerManager = clusterManager.markerManager
    private val polygonManager = PolygonManager(map)
    private val polylineManager = PolylineManager(map)
    private val groundOverlayManager = GroundOverlayManager(map)
    /**
     * Separate collection for markers that skip clustering, so they get their own info window
     * adapter and can be cleared without touching cluster items.
     */
    private val collection = markerManager.newCollection()

    private val compositeDisposable = CompositeDisposable()
    private var kmlDisposable: Disposable? = null

    private var mapBounds: LatLngBounds? = null
    private var lastCameraUpdate: CameraUpdate? = null

    init {
        map.uiSettings.isMyLocationButtonEnabled = false
        map.uiSettings.isMapToolbarEnabled = false
        // The cluster manager reclusters when the camera stops moving, so zooming splits or merges
        // clusters.
        map.setOnCameraIdleListener(clusterManager)

        collection.setInfoWindowAdapter(infoAdapter)

        // A two-item cluster is zoomed to fit both items with 48dp padding; a larger one zooms two
        // levels in on its centre, e.g. from zoom 10 to 12.
        clusterManager.setOnClusterClickListener { cluster ->
            val cameraUpdate = if (cluster.size == MIN_CLUSTER_SIZE) {
                val bounds = LatLngBounds.Builder()
                    .apply {
                        cluster.items.forEach { marker ->
                            include(marker.position)
                        }
                    }
                    .build()
                CameraUpdateFactory.newLatLngBounds(bounds, 48.dp)
            } else {
                CameraUpdateFactory.newLatLngZoom(
                    cluster.position,
                    map.cameraPosition.zoom + 2,
                )
            }

            // A running animation is stopped only when the new update differs from the recorded
            // one.
            if (cameraUpdate != lastCameraUpdate) {
                map.stopAnimation()
            }
            lastCameraUpdate = cameraUpdate
            map.animateCamera(cameraUpdate)
            // Returning true consumes the click, so the map does not apply its own marker-click
            // behaviour to the cluster.
            return@setOnClusterClickListener true
        }
        clusterManager.setOnClusterItemClickListener { marker ->
            onMarkerClicked?.invoke(marker)
            // Returning true for ACTIVITY markers consumes the click, so those get no default info
            // window or centring; other types keep the map default.
            marker?.type == Marker.Type.ACTIVITY
        }
        clusterManager.setOnClusterItemInfoWindowClickListener {
            onInfoWindowClicked?.invoke()
        }
        map.setOnMapClickListener {
            onMapClicked?.invoke()
        }
        map.setOnInfoWindowCloseListener {
            onInfoWindowClosed?.invoke()
        }
        // Initial bounds or the saved camera position apply only if no camera update has been
        // recorded before the map finishes loading.
        map.setOnMapLoadedCallback {
            if (lastCameraUpdate == null) {
                setMapBounds(initialBounds)
            }
        }
    }

    override fun setMarkers(markers: Markers) {
        setMarkersInternal(markers.markers)
    }

    override fun setKmlLayers(files: List<File>) {
        // CompositeDisposable.remove also disposes, so a load still running from an earlier call
        // is cancelled before a new one starts.
        kmlDisposable?.let { compositeDisposable.remove(it) }
        // Layers for files no longer listed are taken off the map; their entries stay in the
        // cache, so listing the file again reuses the parsed layer.
        layers.forEach { (file, layer) ->
            if (!files.contains(file)) {
                removeFromMapSafe(layer)
            }
        }

        // concatMap handles files one at a time in list order, so layers are added to the map in
        // the order given.
        val disposable = Observable.fromIterable(files)
            .concatMap { file ->
                Observable.fromCallable {
                    val cached = layers[file]
                    if (cached != null) {
                        return@fromCallable Optional(cached)
                    }

                    // Parsing reads the whole file in the KmlLayer constructor, which is why this
                    // runs on Schedulers.io.
                    val layer = try {
                        @Suppress("DEPRECATION") KmlLayer(
                            map,
                            FileInputStream(file),
                            context,
                            markerManager,
                            polygonManager,
                            polylineManager,
                            groundOverlayManager,
                            null,
                        )
                    } catch (error: Throwable) {
                        Logger.log(
                            Logger.Priority.ERROR,
                            TAG,
                            "Can't create kml layer from file=${file.name}",
                            error
                        )
                        // Only a parse error reports the file to the caller; other failures are
                        // just logged.
                        if (error is XmlPullParserException) {
                            onCreateKmlFailed?.invoke(file)
                        }
                        // A failed file still emits an empty Optional, so the stream continues to
                        // the next file.
                        null
                    }

                    if (layer != null) {
                        layers[file] = layer
                        Optional.of(layer)
                    } else {
                        Optional(null)
                    }
                }
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { optional ->
                val layer = optional.value
                // The on-map check prevents adding a cached layer that is already shown.
                if (layer != null && !layer.isLayerOnMap) {
                    layer.addLayerToMap()
                }
            }
            .subscribeSafe()

        kmlDisposable = disposable
        compositeDisposable.add(disposable)
    }

    override fun setPadding(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        map.setPadding(left, top, right, bottom)
    }

    override fun animateLastBounds() {
        animateLastCameraUpdate()
    }

    override fun animateCamera(
        bounds: List<Coordinates>?,
        includeUserLocation: Boolean,
        animate: Boolean,
        animation: Markers.Animation?,
        onComplete: () -> Unit,
    ) {
        // When asked, the user's position is put first in the list, so the camera fits both the
        // user and the given coordinates.
        val bounds = includeUserLocation(bounds, includeUserLocation)
        val animationBounds = buildBoundsFromCoordinates(bounds)
        // Nothing moves and onComplete is not called when animate is false or no coordinates
        // remain.
        if (animationBounds != null && animate) {
            // One coordinate gives zero-area bounds, so it is zoomed to instead of fitted; with a
            // user location added a single coordinate becomes two and is fitted as bounds.
            if (bounds != null && bounds.size == 1) {
                animateSingleItem(
                    latLng = LatLng(
                        bounds.first().latitude,
                        bounds.first().longitude,
                    ),
                    animation = animation,
                    onComplete = onComplete,
                )
            } else {
                animateCameraInternal(animationBounds, onComplete)
            }
        }
    }

    override fun onUnBind() {
        // The camera position is saved before map.clear so it can be passed back as
        // savedCameraPosition later.
        saveCameraPosition?.invoke(map.cameraPosition)
        compositeDisposable.dispose()
        layers.forEach { (_, layer) -> removeFromMapSafe(layer) }
        map.clear()
    }

    override fun showLocation(show: Boolean) {
        try {
            // Turning on the location layer throws SecurityException without location permission;
            // the call then has no effect.
            map.isMyLocationEnabled = show
        } catch (e: SecurityException) {
            // no-op
        }
    }

    private fun includeUserLocation(
        bounds: List<Coordinates>?,
        includeUserLocation: Boolean,
    ): List<Coordinates>? {
        // If every location lookup fails, the bounds are returned unchanged.
        var result = bounds
        if (includeUserLocation) {
            try {
                // Declaring a non-null Location makes Kotlin throw NullPointerException when the
                // map has no fix, which sends control to the provider fallback below.
                val mapProvidedLocation: Location = map.myLocation
                result = mutableListOf<Coordinates>().apply {
                    add(Coordinates(mapProvidedLocation.latitude, mapProvidedLocation.longitude))
                    addAll(bounds.orEmpty())
                }
            } catch (e: Throwable) {
                if (e is NullPointerException) {
                    Logger.log(Logger.Priority.WARN, TAG, "Map provided location is null.", null)
                    try {
                        val providerLocation = tryToGetLocation()
                        Logger.log(Logger.Priority.DEBUG, TAG, "Got location from provider.")
                        result = mutableListOf<Coordinates>().apply {
                            add(Coordinates(providerLocation.latitude, providerLocation.longitude))
                            addAll(bounds.orEmpty())
                        }
                    } catch (getLocation: Throwable) {
                        Logger.log(Logger.Priority.WARN, TAG, "Failed to get location from provider", getLocation)
                    }
                } else {
                    Logger.log(Logger.Priority.WARN, TAG, "Failed to get location from map.", e)
                }
            }
        }
        return result
    }

    @SuppressLint("MissingPermission")
    private fun tryToGetLocation(): Location {
        // Tries the GPS last-known fix first, then the best enabled provider at fine, coarse and
        // then no accuracy requirement.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        if (location == null) {
            val criteria = Criteria()
            criteria.accuracy = Criteria.ACCURACY_FINE
            var provider = locationManager.getBestProvider(criteria, true)
            if (provider == null) {
                criteria.accuracy = Criteria.ACCURACY_COARSE
                provider = locationManager.getBestProvider(criteria, true)
            }
            if (provider == null) {
                criteria.accuracy = Criteria.NO_REQUIREMENT
                provider = locationManager.getBestProvider(criteria, true)
            }
            if (provider != null) {
                location = locationManager.getLastKnownLocation(provider)
            } else {
                Logger.log(Logger.Priority.WARN, TAG, "Failed to find provider.", null)
            }
        }
        // Throws NullPointerException when no provider has a last-known fix; includeUserLocation
        // catches it and logs.
        return location!!
    }

    private fun setMapBounds(bounds: List<Coordinates>?) {
        // A saved camera position takes priority over the given bounds and is recorded so
        // animateLastBounds can replay it.
        if (savedCameraPosition != null) {
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(savedCameraPosition)
            map.moveCamera(cameraUpdate)
            lastCameraUpdate = cameraUpdate
            return
        }

        // Null or empty bounds leave the camera where it is.
        if (bounds.isNullOrEmpty()) {
            return
        }

        val newBounds = bounds.fold(LatLngBounds.Builder()) { builder, (lat, lng) ->
            builder.include(LatLng(lat, lng))
        }.build()
        // The bounds branch does not set lastCameraUpdate, so animateLastBounds has nothing to
        // replay after this move alone; equal bounds skip the move.
        if (mapBounds != newBounds) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(newBounds, 48.dp))
            mapBounds = newBounds
        }
    }

    private fun setMarkersInternal(markers: List<Marker>) {
        // Clustered markers are replaced in full on each call, while non-clustered ones are diffed
        // below.
        clusterManager.clearItems()

        val clusteredMarkers = markers.filter { it.includeToCluster }
        val markersWithoutCluster = markers.filterNot { it.includeToCluster }

        clusterManager.addItems(clusteredMarkers)
        clusterManager.cluster()

        calculateDiff(
            original = original,
            new = markersWithoutCluster,
            added = { list ->
                list.forEach { added ->
                    addMarker(added)
                }
            },
            removed = { list ->
                list.forEach { removed ->
                    removeMarker(removed)
                }
            },
            changed = { list ->
                list.forEach { changed ->
                    removeMarker(changed.old)
                    // A changed marker is removed and added again so its map marker is rebuilt
                    // with the new position, icon and anchor.
                    addMarker(changed.new)
                }
            },
            cleared = {
                collection.clear()
                googleMarkers.clear()
                original.clear()
            },
        )

        // Passes the same map instance, so the info adapter sees later changes to original too.
        infoAdapter.setMarkers(original)

        // Syncs info windows with each marker's showInfo flag after the diff, because re-added
        // markers start with their windows closed.
        markersWithoutCluster.forEach { marker ->
            val googleMarker = googleMarkers[marker.id]
            if (marker.showInfo) {
                if (googleMarker != null &&
                    !googleMarker.isInfoWindowShown
                ) {
                    googleMarker.showInfoWindow()
                }
            } else {
                googleMarker?.hideInfoWindow()
            }
        }
    }

    /**
     * Returns null for null or empty input, because LatLngBounds.Builder.build throws when nothing
     * was included.
     */
    private fun buildBoundsFromCoordinates(coordinates: List<Coordinates>?): LatLngBounds? {
        return if (coordinates.isNullOrEmpty()) {
            null
        } else {
            LatLngBounds.builder()
                .apply {
                    coordinates.forEach { (latitude, longitude) ->
                        include(LatLng(latitude, longitude))
                    }
                }
                .build()
        }
    }

    private fun buildBoundsFromCluster(cluster: Cluster<Marker>): LatLngBounds? {
        return if (cluster.items.isNullOrEmpty()) {
            null
        } else {
            LatLngBounds.builder()
                .apply {
                    cluster.items.forEach { item ->
                        include(LatLng(item.coordinates.latitude, item.coordinates.longitude))
                    }
                }
                .build()
        }
    }

    /**
     * onComplete runs only when the animation finishes, not when it is cancelled by another camera
     * move.
     */
    private fun animateCameraInternal(
        bounds: LatLngBounds,
        onComplete: () -> Unit,
    ) {
        val cameraUpdate =
            CameraUpdateFactory.newLatLngBounds(bounds, 48.dp)

        if (cameraUpdate != lastCameraUpdate) {
            map.stopAnimation()
        }
        map.animateCamera(cameraUpdate, object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                onComplete()
            }

            override fun onCancel() {
                // no-op
            }
        })
        lastCameraUpdate = cameraUpdate
    }

    private fun animateLastCameraUpdate() {
        lastCameraUpdate?.let { map.animateCamera(it) }
    }

    private fun animateSingleItem(
        latLng: LatLng,
        animation: Markers.Animation?,
        onComplete: () -> Unit,
    ) {
        // Without a Zoom animation the zoom is two levels under the map maximum, e.g. 19 when the
        // maximum is 21.
        val cameraUpdate = if (animation is Markers.Animation.Zoom) {
            CameraUpdateFactory.newLatLngZoom(latLng, animation.value)
        } else {
            CameraUpdateFactory.newLatLngZoom(
                latLng,
                map.maxZoomLevel - 2
            )
        }

        if (cameraUpdate != lastCameraUpdate) {
            map.stopAnimation()
        }
        map.animateCamera(cameraUpdate, object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                onComplete()
            }

            override fun onCancel() {
                // no-op
            }
        })
        lastCameraUpdate = cameraUpdate
    }

    private fun addMarker(marker: Marker) {
        // Only a marker the collection actually created is recorded, so original and googleMarkers
        // never hold an id with no map marker.
        val locationMarker = collection.addMarker(marker.toGoogleMarkerOptions())
        if (locationMarker != null) {
            // The tag links the map marker back to the app marker id.
            locationMarker.tag = marker.id
            original[marker.id] = marker
            googleMarkers[marker.id] = locationMarker
        }
    }

    private fun removeMarker(marker: Marker) {
        original.remove(marker.id)
        val locationMarker = googleMarkers.remove(marker.id)
        // The info window is hidden before the marker is removed from the collection.
        if (locationMarker?.isInfoWindowShown == true) {
            locationMarker.hideInfoWindow()
        }
        if (locationMarker != null) {
            collection.remove(locationMarker)
        }
    }

    private fun Marker.toGoogleMarkerOptions(): MarkerOptions {
        return MarkerOptions()
            .position(LatLng(coordinates.latitude, coordinates.longitude))
            .title(text)
            .zIndex(zIndex)
            .icon(getCachedBitmapDescriptor(this))
            .apply {
                val anchor = getAnchor(this@toGoogleMarkerOptions)
                anchor(anchor.first, anchor.second)
            }
    }

    private fun getCachedBitmapDescriptor(marker: Marker): BitmapDescriptor {
        val key = getBitmapDescriptorKey(marker)
        var descriptor = descriptors[key]
        if (descriptor == null) {
            descriptor = createBitmapDescriptor(marker)
            descriptors[key] = descriptor
        }
        return descriptor
    }

    /**
     * ACTIVITY icons are anchored at 95% of their height, so the point near the bottom sits on the
     * coordinate; other icons use the point 5% from the top.
     */
    private fun getAnchor(marker: Marker): Pair<Float, Float> = when (marker.type) {
        Marker.Type.ACTIVITY -> 0.5f to 0.95f
        else -> 0.5f to 0.05f
    }

    /**
     * ACTIVITY markers are keyed by their pin, so different pins get different bitmaps; every
     * other type is keyed by type name, so all markers of such a type reuse the first bitmap made
     * for it.
     */
    private fun getBitmapDescriptorKey(marker: Marker): String {
        return when (marker.type) {
            Marker.Type.ACTIVITY -> marker.pin.toString()
            else -> marker.type.name
        }
    }

    private fun createBitmapDescriptor(marker: Marker): BitmapDescriptor {
        val drawable: Drawable = when (marker.pin) {
            is Marker.Pin.Number -> createNumberDrawable(marker.pin)

            is Marker.Pin.Legacy -> when (marker.type) {
                // ACTIVITY markers must carry a non-Legacy pin; a Legacy one throws here.
                Marker.Type.ACTIVITY -> throw IllegalArgumentException("${marker.type} should use Marker.Pin.Index")
                Marker.Type.SELF -> UserMapIconDrawable(context, UserMapIconType.SELF)
                Marker.Type.USER -> ContextCompat.getDrawable(context, R.drawable.ic_uikit_pin_traveller_active)!!
                Marker.Type.USER_NOT_ACTIVE -> ContextCompat.getDrawable(context, R.drawable.ic_uikit_pin_traveller_not_active)!!
                Marker.Type.GUIDE -> ContextCompat.getDrawable(context, R.drawable.ic_uikit_pin_guide_active)!!
                Marker.Type.GUIDE_NOT_ACTIVE -> ContextCompat.getDrawable(context, R.drawable.ic_uikit_pin_guide_not_active)!!
            }
        }

        return createDescriptorFromDrawable(drawable)
    }

    private fun getCachedBitmapDescriptor(cluster: Cluster<Marker>): BitmapDescriptor? {
        // The cluster icon follows the item with the smallest pin number; items without a Number
        // pin count as Int.MAX_VALUE, e.g. pins 3, 1 and 7 pick the item numbered 1.
        val marker = cluster.items.minByOrNull { item -> (item.pin as? Marker.Pin.Number)?.number ?: Int.MAX_VALUE }
        val pin = marker?.getClusterPin(cluster.size) as? Marker.Pin.Number
        val key = pin?.toString()

        // Returns null when no Number pin results, so the renderer gets no custom icon for that
        // cluster.
        return if (pin != null && key != null) {
            descriptors.getOrPut(key) {
                val drawable = createNumberDrawable(pin)
                createDescriptorFromDrawable(drawable)
            }
        } else {
            null
        }
    }

    /**
     * Rasterizes the drawable at its intrinsic size; Bitmap.createBitmap throws for a width or
     * height of zero or less, so the drawable must report a positive size.
     */
    private fun createDescriptorFromDrawable(drawable: Drawable): BitmapDescriptor {
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private fun createNumberDrawable(pin: Marker.Pin.Number): Drawable {
        val background = ContextCompat.getDrawable(context, pin.pinIconRes)

        @Suppress("DEPRECATION")
        val textDrawable = TextDrawable.builder()
            .beginConfig()
            .height(pin.pinIconHeight.dp)
            .width(pin.pinIconWidth.dp)
            .run {
                // The attributes come from the pin's text style resource and must be recycled
                // after reading.
                val ta = context.obtainStyledAttributes(pin.textStyleRes, R.styleable.TextAppearance)
                // Indexes inside R.styleable.TextAppearance: text color, text size, font family
                val textColor = ta.getColor(3, Color.BLACK)
                val textSize = ta.getDimensionPixelSize(0, 10.dp)
                val fontRes = ta.getResourceId(10, 0)
                ta.recycle()
                textColor(textColor)
                fontSize(textSize)
                // A resource id of 0 means no font was set, so the builder keeps its default
                // typeface.
                if (fontRes != 0) {
                    useFont(ResourcesCompat.getFont(context, fontRes))
                }
                this
            }
            .endConfig()
            .buildRound(pin.number.toString(), Color.TRANSPARENT)

        // LayerDrawable draws in array order, so the number appears on top of the pin background.
        return LayerDrawable(arrayOf(background, textDrawable))
    }

    private fun removeFromMapSafe(layer: KmlLayer) {
        // Only layers currently on the map are removed; a failure while removing is logged and
        // ignored.
        if (layer.isLayerOnMap) {
            try {
                layer.removeLayerFromMap()
            } catch (e: Throwable) {
                Logger.log(Logger.Priority.WARN, null, throwable = e)
            }
        }
    }

    /**
     * Supplies cached icons and z-index for clustered markers and cluster icons; any failure
     * leaves the library's default icon and z-index.
     */
    inner class MarkerClusterRenderer(
        context: Context,
        map: GoogleMap,
        clusterManager: ClusterManager<Marker>,
    ) : DefaultClusterRenderer<Marker>(context, map, clusterManager) {

        /**
         * Runs before a single clustered item is first drawn.
         */
        override fun onBeforeClusterItemRendered(
            item: Marker,
            markerOptions: MarkerOptions,
        ) {
            try {
                markerOptions.icon(getCachedBitmapDescriptor(item))
                markerOptions.zIndex(item.zIndex)
            } catch (e: Throwable) {
                // no-op
            }
        }

        /**
         * Runs when an item already on the map is re-rendered, so its icon and z-index stay in
         * step with the item.
         */
        override fun onClusterItemUpdated(
            item: Marker,
            marker: GoogleMarker,
        ) {
            try {
                marker.setIcon(getCachedBitmapDescriptor(item))
                marker.zIndex = item.zIndex
            } catch (e: Throwable) {
                // no-op
            }
        }

        override fun onBeforeClusterRendered(
            cluster: Cluster<Marker>,
            markerOptions: MarkerOptions,
        ) {
            try {
                markerOptions.icon(getCachedBitmapDescriptor(cluster))
                // All cluster icons share one z-index, whatever their items' own z-index values.
                markerOptions.zIndex(Markers.MARKER_ACTIVITY_CLUSTER_Z_INDEX)
            } catch (e: Throwable) {
                // no-op
            }
        }

        override fun onClusterUpdated(
            cluster: Cluster<Marker>,
            marker: GoogleMarker,
        ) {
            try {
                marker.setIcon(getCachedBitmapDescriptor(cluster))
                marker.zIndex = Markers.MARKER_ACTIVITY_CLUSTER_Z_INDEX
            } catch (e: Throwable) {
                // no-op
            }
        }
    }

    companion object {
        /**
         * Also checked in the cluster click listener, where a cluster of exactly this size is
         * fitted as bounds instead of zoomed.
         */
        private const val MIN_CLUSTER_SIZE: Int = 2

        private const val TAG = "GoogleMapsAdapter"
    }
}
