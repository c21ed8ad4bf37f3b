/*
 * Starts a Branch session when the activity is created, and again when a new intent carries data,
 * then sends the result either to the magic-link callback or to the regular auth callback. The
 * regularAuthCalled flag links onCreate, onNewIntent and onInitFinished: onCreate calls regular
 * auth at once when there is no link, and the Branch callback then skips that call. The trace
 * field holds the label started by the latest session init, so onInitFinished stops the matching
 * trace.
 */
package com.solvodex.client.ui.app

import android.app.Activity
import android.content.Intent

import com.solvodex.client.logger.Logger
import com.solvodex.client.performance.startTrace
import com.solvodex.client.performance.stopTrace
import com.solvodex.client.v2.domain.model.BranchStartup
import com.solvodex.client.v2.domain.repository.BranchRepository

import io.branch.referral.Branch
import io.branch.referral.BranchError

import org.json.JSONObject

class BranchActivityDelegate(
    private val branchRepository: BranchRepository,
    private val onRegularAuth: () -> Unit,
    private val onMagicLinkAuth: (BranchStartup) -> Unit,
) : Branch.BranchReferralInitListener {
    private companion object {
        const val TAG = "BranchActivityDelegate"
    }

    /**
     * Set only when onCreate calls onRegularAuth itself, and reset on every session init;
     * onInitFinished reads it so that it does not call regular auth a second time.
     */
    private var regularAuthCalled = false
    /**
     * Label of the trace started by the most recent init; stopTrace in onInitFinished ends
     * whichever label is current.
     */
    private var trace = "Branch-Init"

    fun onCreate(intent: Intent?, activity: Activity) {
        regularAuthCalled = false
        trace = "Branch-Init"
        startTrace(label = trace)
        Logger.log(
            priority = Logger.Priority.DEBUG,
            tag = TAG,
            message = """
                onCreate:
                $intent
                Data: ${intent?.data}
                Extras: ${intent?.extras}
            """.trimIndent()
        )
        // With no data URI there is no link to wait for, so regular auth starts now instead of
        // waiting for Branch's callback.
        if (intent?.data == null) {
            regularAuthCalled = true
            onRegularAuth()
        }
        // Asks the Branch SDK to start a new session for this intent rather than keep an existing
        // one.
        intent?.putExtra("branch_force_new_session", true)
        Branch.sessionBuilder(activity)
            .withCallback(this)
            .withData(intent?.data)
            .init()
    }

    fun onNewIntent(intent: Intent?, activity: Activity) {
        Logger.log(
            priority = Logger.Priority.DEBUG,
            tag = TAG,
            message = """
                onNewIntent:
                $intent
                Data: ${intent?.data}
                Extras: ${intent?.extras}
            """.trimIndent()
        )
        // Only intents with data restart the session; any other new intent is just logged.
        if (intent?.data != null) {
            regularAuthCalled = false
            intent.putExtra("branch_force_new_session", true)
            // Stores the new intent on the activity, so anything that reads the activity's intent
            // sees the new link.
            activity.intent = intent
            trace = "Branch-ReInit"
            startTrace(label = trace)
            Branch.sessionBuilder(activity)
                .withCallback(this)
                .withData(intent.data)
                .init()
        }
    }

    /**
     * Example: if the parsed params give a BranchStartup, the magic-link callback runs. If the
     * params parse to null after onCreate saw a data URI, the flag is still false, so regular auth
     * runs here. If onCreate had no data, this path only logs.
     */
    override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
        if (error != null) {
            val e = BranchIoException(error)
            Logger.log(
                priority = Logger.Priority.ERROR,
                tag = TAG,
                message = "",
                error = e
            )
        } else {
            Logger.log(
                priority = Logger.Priority.DEBUG,
                tag = TAG,
                message = "onInitFinished: params=$referringParams"
            )
        }
        // The trace stops on success and on error alike, before the result is routed.
        stopTrace(trace)
        // An error does not return early. The params may still be present, or null, and the null
        // case falls back to regular auth unless it already ran.
        if (referringParams != null) {
            val result = branchRepository.parse(referringParams)
            when {
                result != null -> {
                    onMagicLinkAuth(result)
                }
                !regularAuthCalled -> {
                    onRegularAuth()
                }
                else -> {
                    Logger.log(
                        priority = Logger.Priority.DEBUG,
                        tag = TAG,
                        message = "Regular auth already called. Parsed data is null."
                    )
                }
            }
        } else {
            if (!regularAuthCalled) {
                onRegularAuth()
            } else {
                Logger.log(
                    priority = Logger.Priority.DEBUG,
                    tag = TAG,
                    message = "Regular auth already called. Referring params are null."
                )
            }
        }
    }

    /**
     * Wraps BranchError so that Logger receives a throwable carrying Branch's message.
     */
    private class BranchIoException(error: BranchError) : Exception(error.message)
}
