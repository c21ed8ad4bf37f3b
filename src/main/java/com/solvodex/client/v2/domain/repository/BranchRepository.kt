/*
 * Parses a JSON object into a BranchStartup, or returns null.
 */
package com.solvodex.client.v2.domain.repository

import com.solvodex.client.v2.domain.model.BranchStartup
import org.json.JSONObject

interface BranchRepository {
    fun parse(json: JSONObject): BranchStartup?
}
