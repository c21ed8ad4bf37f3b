package com.solvodex.client

import android.os.Parcel
import android.os.Parcelable
import com.solvodex.client.features.feature_image_crop.ui.ImageCropScreenContract
import com.solvodex.client.features.feature_image_panorama.ImagePanoramaScreenContract
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.ui.find_trip.FindTripScreenContract
import com.solvodex.client.ui.find_trip_search.FindTripSearchScreenContract
import com.solvodex.client.ui.gallery.GalleryScreenContract
import com.solvodex.client.ui.home.HomeFlowContract
import com.solvodex.client.ui.itinerary_details.ItineraryDetailsScreenContract

// Navigation screens of the app, each with the parcel reading and writing it needs.
object AppScreen {

    object LocationSettings : NavigationScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The singleton has no state; a placeholder value is written
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationSettings> {
            // Returns the shared instance so equality and identity checks on the screen keep
            // working after a round trip through a parcel.
            override fun createFromParcel(parcel: Parcel): LocationSettings {
                // Read the placeholder value, ignore it as it's always the same for singleton
                parcel.readInt()
                return LocationSettings
            }

            override fun newArray(size: Int): Array<LocationSettings?> = arrayOfNulls(size)
        }
    }

    /**
     * Each screen's parcel layout is fixed by its writeToParcel and createFromParcel pair, and
     * both must change together.
     */
    data class HomeFlow(val inputData: HomeFlowContract.InputData) : NavigationScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes the class name along with the data, so createFromParcel can read it back with
            // readParcelable; the cast throws if the InputData implementation is not Parcelable.
            parcel.writeParcelable(inputData as Parcelable, flags)
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android's
         * Parcelable lookup expects.
         */
        companion object CREATOR : Parcelable.Creator<HomeFlow> {
            override fun createFromParcel(parcel: Parcel): HomeFlow {
                // The cast assumes the parcel held a HomeFlowContract.InputData; any other
                // Parcelable, or null, throws here instead of building a screen.
                return HomeFlow(parcel.readParcelable<Parcelable>(HomeFlow::class.java.classLoader) as HomeFlowContract.InputData)
            }

            override fun newArray(size: Int): Array<HomeFlow?> = arrayOfNulls(size)
        }
    }

    data class ExternalVideoPlayer(val uri: String) : NavigationScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(uri)
        }

        companion object CREATOR : Parcelable.Creator<ExternalVideoPlayer> {
            override fun createFromParcel(parcel: Parcel): ExternalVideoPlayer {
                // A null string read here throws; writeToParcel only ever writes the non-null uri,
                // so this holds for parcels this class wrote.
                return ExternalVideoPlayer(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ExternalVideoPlayer?> = arrayOfNulls(size)
        }
    }

    data class GalleryGrid(val inputData: GalleryScreenContract.InputData) : NavigationScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the fields of inputData are written, with no class name or marker, so
            // createFromParcel must read them with the same CREATOR that matches this exact
            // InputData type.
            inputData.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<GalleryGrid> {
            override fun createFromParcel(parcel: Parcel): GalleryGrid {
                // Reads the fields written by writeToParcel directly in place; reading with any
                // other creator would misalign the rest of the parcel.
                return GalleryGrid(GalleryScreenContract.InputData.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<GalleryGrid?> = arrayOfNulls(size)
        }
    }

    data class GalleryFull(val inputData: GalleryScreenContract.InputData) : NavigationScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<GalleryFull> {
            override fun createFromParcel(parcel: Parcel): GalleryFull {
                // GalleryFull and GalleryGrid write identical bytes, so the parcel alone cannot
                // tell them apart; the surrounding Parcelable framing must carry the screen type.
                return GalleryFull(GalleryScreenContract.InputData.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<GalleryFull?> = arrayOfNulls(size)
        }
    }

    data class FindTrip(val inputData: FindTripScreenContract.InputData) : NavigationScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<FindTrip> {
            override fun createFromParcel(parcel: Parcel): FindTrip {
                return FindTrip(FindTripScreenContract.InputData.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<FindTrip?> = arrayOfNulls(size)
        }
    }

    data class FindTripSearch(val inputData: FindTripSearchScreenContract.InputData) : NavigationScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<FindTripSearch> {
            override fun createFromParcel(parcel: Parcel): FindTripSearch {
                return FindTripSearch(FindTripSearchScreenContract.InputData.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<FindTripSearch?> = arrayOfNulls(size)
        }
    }

    data class ItineraryDetails(val inputData: ItineraryDetailsScreenContract.InputData) : NavigationScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<ItineraryDetails> {
            override fun createFromParcel(parcel: Parcel): ItineraryDetails {
                return ItineraryDetails(ItineraryDetailsScreenContract.InputData.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<ItineraryDetails?> = arrayOfNulls(size)
        }
    }

    data class ImageCrop(val inputData: ImageCropScreenContract.InputData) : NavigationScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<ImageCrop> {
            override fun createFromParcel(parcel: Parcel): ImageCrop {
                return ImageCrop(ImageCropScreenContract.InputData.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<ImageCrop?> = arrayOfNulls(size)
        }
    }

    data class ImagePanorama(val inputData: ImagePanoramaScreenContract.InputData) : NavigationScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<ImagePanorama> {
            override fun createFromParcel(parcel: Parcel): ImagePanorama {
                return ImagePanorama(ImagePanoramaScreenContract.InputData.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<ImagePanorama?> = arrayOfNulls(size)
        }
    }
}
