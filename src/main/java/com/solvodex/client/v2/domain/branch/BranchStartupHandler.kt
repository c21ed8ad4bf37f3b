/*
 * Contract for adjusting startup data before the app acts on it.
 */
package com.solvodex.client.v2.domain.branch

import com.solvodex.client.v2.domain.model.BranchStartup

interface BranchStartupHandler {

    suspend fun preprocessBranchData(data: BranchStartup): BranchStartup
}
