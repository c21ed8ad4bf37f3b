/*
 * Declares a mapper for an optional restart dialog and one Restart parcel.
 */
package com.solvodex.client.ui.app

import com.solvodex.client.base.Dialog

interface AppContract {

    interface Mapper {
        fun mapRestartDialog(): Dialog.Model?
    }

    sealed interface Parcel {
        data object Restart : Parcel
    }
}
