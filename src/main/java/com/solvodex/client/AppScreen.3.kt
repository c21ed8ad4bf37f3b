package com.solvodex.client

import android.os.Parcel
import android.os.Parcelable
import com.solvodex.client.features.feature_country_picker.ui.CountryPickerScreenContract
import com.solvodex.client.features.feature_debug.ui.endpoint.DebugEndpointScreenContract
import com.solvodex.client.features.feature_debug.ui.menu.DebugScreenContract
import com.solvodex.client.features.feature_emoji_picker.ui.EmojiScreenContract
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.ui.explore.flow.ExploreFlowContract
import com.solvodex.client.ui.explore.screen.ExploreScreenContract

/**
 * Groups the app's navigation targets; each nested screen carries its own Parcelable
 * implementation so it can be stored and restored by the navigation layer.
 */
class AppScreen {

    data class DeepLink(val url: String) : NavigationScreen() {

        /**
         * Reads back the single string writeToParcel stores; `!!` throws on a null, which only a
         * parcel not written by this class would contain.
         */
        constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
        }

        override fun describeContents(): Int = 0

        /**
         * The companion is named CREATOR because Android's Parcelable lookup finds the creator
         * through a static field of that name.
         */
        companion object CREATOR : Parcelable.Creator<DeepLink> {
            override fun createFromParcel(parcel: Parcel): DeepLink = DeepLink(parcel)
            /**
             * newArray only allocates a null-filled array of the requested size; the platform
             * fills it.
             */
            override fun newArray(size: Int): Array<DeepLink?> = arrayOfNulls(size)
        }
    }

    /**
     * The target is carried as a plain string and is not parsed or checked here.
     */
    data class ExternalAudioPlayer(val uri: String) : NavigationScreen() {

        constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(uri)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ExternalAudioPlayer> {
            override fun createFromParcel(parcel: Parcel): ExternalAudioPlayer = ExternalAudioPlayer(parcel)
            override fun newArray(size: Int): Array<ExternalAudioPlayer?> = arrayOfNulls(size)
        }
    }

    data class ExternalBrowser(val url: String) : NavigationScreen() {
        constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ExternalBrowser> {
            override fun createFromParcel(parcel: Parcel): ExternalBrowser = ExternalBrowser(parcel)

            override fun newArray(size: Int): Array<ExternalBrowser?> = arrayOfNulls(size)
        }
    }

    data class Email(val email: String) : NavigationScreen() {
        constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(email)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Email> {
            override fun createFromParcel(parcel: Parcel): Email = Email(parcel)
            override fun newArray(size: Int): Array<Email?> = arrayOfNulls(size)
        }
    }

    data class Dialer(val phone: String) : NavigationScreen() {
        constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(phone)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Dialer> {
            override fun createFromParcel(parcel: Parcel): Dialer = Dialer(parcel)
            override fun newArray(size: Int): Array<Dialer?> = arrayOfNulls(size)
        }
    }

    data class ExploreFlow(val inputData: ExploreFlowContract.InputData) : NavigationScreen() {

        /**
         * The class loader of ExploreFlow is passed so the nested Parcelable's class can be
         * resolved when reading; the `!!` throws if the parcel held a null where writeToParcel
         * always writes a non-null value.
         */
        constructor(parcel: Parcel) : this(
            inputData = parcel.readParcelable(ExploreFlow::class.java.classLoader)!!,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(inputData, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ExploreFlow> {
            override fun createFromParcel(parcel: Parcel): ExploreFlow = ExploreFlow(parcel)
            override fun newArray(size: Int): Array<ExploreFlow?> = arrayOfNulls(size)
        }
    }

    data class EmojiPicker(val inputData: EmojiScreenContract.InputData) : NavigationScreen() {

        /**
         * Writing and reading must stay symmetric: this delegates straight to InputData, and
         * createFromParcel reads with InputData's CREATOR, so a change to one side alone corrupts
         * the stream.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<EmojiPicker> {
            /**
             * The InputData fields are written inline into this parcel rather than through
             * writeParcelable, so they are read back with its CREATOR directly, with no class name
             * or null marker in between.
             */
            override fun createFromParcel(parcel: Parcel): EmojiPicker =
                EmojiPicker(EmojiScreenContract.InputData.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int): Array<EmojiPicker?> = arrayOfNulls(size)
        }
    }

    /**
     * Same layout as ExploreFlow: the input data is written with writeParcelable, which also
     * records its class name, so reading must use readParcelable with a class loader.
     */
    data class Explore(val inputData: ExploreScreenContract.InputData) : NavigationScreen() {

        constructor(parcel: Parcel) : this(
            inputData = parcel.readParcelable(Explore::class.java.classLoader)!!,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(inputData, flags)
        }

        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<Explore> {
            override fun createFromParcel(parcel: Parcel): Explore = Explore(parcel)
            override fun newArray(size: Int): Array<Explore?> = arrayOfNulls(size)
        }
    }

    data class CountryPicker(val inputData: CountryPickerScreenContract.InputData) : NavigationScreen() {

        /**
         * Delegates to InputData as EmojiPicker does, keeping write and CREATOR-based read in the
         * same format.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<CountryPicker> {
            override fun createFromParcel(parcel: Parcel): CountryPicker =
                CountryPicker(CountryPickerScreenContract.InputData.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int): Array<CountryPicker?> = arrayOfNulls(size)
        }
    }

    data class DebugEndpoints(val inputData: DebugEndpointScreenContract.InputData) : NavigationScreen() {

        /**
         * Same inline delegation as CountryPicker; the read side in CREATOR must keep using
         * InputData.CREATOR to match.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<DebugEndpoints> {
            override fun createFromParcel(parcel: Parcel): DebugEndpoints =
                DebugEndpoints(DebugEndpointScreenContract.InputData.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int): Array<DebugEndpoints?> = arrayOfNulls(size)
        }
    }

    data class DebugMenu(val inputData: DebugScreenContract.InputData) : NavigationScreen() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<DebugMenu> {
            override fun createFromParcel(parcel: Parcel): DebugMenu =
                DebugMenu(DebugScreenContract.InputData.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int): Array<DebugMenu?> = arrayOfNulls(size)
        }
    }
}
