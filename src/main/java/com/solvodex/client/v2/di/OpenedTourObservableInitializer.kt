/*
 * Acts as a no-argument function that returns a new OpenedTourObservableImpl each time it is
 * invoked.
 */
package com.solvodex.client.v2.di

import com.solvodex.client.v2.domain.OpenedTourObservableImpl

internal object OpenedTourObservableInitializer : () -> OpenedTourObservableImpl {

    override fun invoke(): OpenedTourObservableImpl {
        return OpenedTourObservableImpl()
    }
}
