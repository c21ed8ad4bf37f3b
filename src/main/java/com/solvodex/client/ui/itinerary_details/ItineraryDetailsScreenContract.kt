/*
 * Declares the itinerary details screen's types: a parcelable input holding the itinerary id,
 * domain state of itinerary, currencies, tour operator and an online flag, and the UI state of
 * title, menu, optional bottom bar and items.
 */
package com.solvodex.client.ui.itinerary_details

import android.os.Parcelable
import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.bottom_bar.BottomBarModel
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.domain.model.CtaButton
import com.solvodex.client.v2.domain.model.Currency
import com.solvodex.client.v2.domain.model.Itinerary
import com.solvodex.client.v2.domain.model.TourOperator
import kotlinx.parcelize.Parcelize

interface ItineraryDetailsScreenContract {

  @Parcelize
  data class InputData(val itineraryId: Long) : IOData.Input, Parcelable

  sealed class Parcel {

    /**
     * Keeps the itinerary, its tour operator and the button behavior together in one value.
     */
    data class Cta(
      val itinerary: Itinerary,
      val tourOperator: TourOperator,
      val behavior: CtaButton.Behavior,
    )

  }

  data class DomainState(
    val itinerary: Data<Itinerary>,
    val currencies: Data<List<Currency>>,
    val tourOperator: Data<TourOperator>,
    val isOnline: Boolean,
  ) : State.Domain

  data class UiState(
    val title: Text,
    val menu: List<MenuItem>,
    val bottomModel: BottomBarModel?,
    val items: List<Item>
  ) : State.Ui

}
