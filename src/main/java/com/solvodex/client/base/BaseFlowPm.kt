/*
 * On back, the router finishes the whole flow, not one screen.
 */
package com.solvodex.client.base

open class BaseFlowPm<Input : IOData.Input>(inputData: Input, services: Services) : BasePm<Input>(inputData, services) {

    override fun handleBack() {
        router.finishFlow()
    }
}
