/*
 * Acts as a no-argument function that creates a new PushServiceImpl on every call.
 */
package com.solvodex.client.v2.di

import com.solvodex.client.push.PushServiceImpl

internal object PushServiceInitializer : () -> PushServiceImpl {

    override fun invoke(): PushServiceImpl {
        return PushServiceImpl()
    }
}
