/*
 * Wraps the SharedFactory's pushDisplayer in a lambda, so the property is read at each call.
 */
package com.solvodex.client.v2.di

import com.solvodex.client.push.displayer.PushDisplayer

@Suppress("FunctionName")
internal fun ChatCachePushDisplayerProvider(factory: SharedFactory): () -> PushDisplayer {

    return {
        factory.pushDisplayer
    }
}
