/*
 * Fallback delegate that accepts any startup data and returns it unchanged, which is why it has to
 * be last in the dispatch list.
 */
package com.solvodex.client.v2.domain.branch.delegates

import com.solvodex.client.v2.domain.branch.BranchStartupHandlerDelegate
import com.solvodex.client.v2.domain.model.BranchStartup

class DefaultBranchStartupHandlerDelegate : BranchStartupHandlerDelegate {

    override fun isSuitsFor(data: BranchStartup) = true

    override suspend fun preprocessBranchData(data: BranchStartup): BranchStartup = data
}
