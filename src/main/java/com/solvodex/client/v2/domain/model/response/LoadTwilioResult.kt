/*
 * The result of loading Twilio tokens: the token response, or the Throwable that caused the
 * failure.
 */
package com.solvodex.client.v2.domain.model.response

import com.solvodex.client.v2.data.models.response.TwilioTokensResponse

sealed class LoadTwilioResult {
    data class Success(val data: TwilioTokensResponse) : LoadTwilioResult()
    data class Error(val cause: Throwable) : LoadTwilioResult()
}
