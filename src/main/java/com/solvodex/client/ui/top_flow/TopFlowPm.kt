/*
 * After base creation finishes, TopFlowPm hands the input screens to the router as a new root
 * chain, in list order.
 */
package com.solvodex.client.ui.top_flow

import com.solvodex.client.base.BaseFlowPm
import com.solvodex.client.base.Services

class TopFlowPm(
    inputData: TopFlowContract.InputData,
    services: Services
) : BaseFlowPm<TopFlowContract.InputData>(inputData, services) {

    override fun onCreate() {
        super.onCreate()
        router.newRootChain(inputData.screens)
    }
}
