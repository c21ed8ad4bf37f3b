/*
 * One strategy per startup kind: isSuitsFor selects it, and preprocessBranchData transforms the
 * data.
 */
package com.solvodex.client.v2.domain.branch

import com.solvodex.client.v2.domain.model.BranchStartup

interface BranchStartupHandlerDelegate {

    fun isSuitsFor(data: BranchStartup): Boolean

    suspend fun preprocessBranchData(data: BranchStartup): BranchStartup
}
