/*
 * Pairs a magic-link result with BranchStartup data; its type accepts only the Verified case.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.v2.domain.model.response.MagicLinkVerificationResult

data class MagicLinkVerificationRequest(
    val result: MagicLinkVerificationResult.Verified,
    val branchData: BranchStartup,
)
