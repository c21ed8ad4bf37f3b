/*
 * Drives checks and requests for one Permission through reactive commands. Each call subscribes to
 * a result stream, emits a command for the bound view from doOnSubscribe, and takes the first
 * result, and the coroutine variants return null when that stream completes empty. The settings
 * route sets a stored flag and navigates to Settings. On a later resume with the flag still set,
 * onCreate re-checks, clears the flag and publishes to resultViaSettings, which completes the
 * waiting caller.
 */
package com.solvodex.client.permissions.check

import com.solvodex.client.AppScreen
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.navigation.message.NavMessage
import com.solvodex.client.rxpm.Action
import com.solvodex.client.rxpm.Command
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.command
import com.solvodex.client.rxpm.navigation.NavigationMessage
import com.solvodex.client.rxpm.navigation.NavigationalPm

import io.reactivex.Maybe
import kotlinx.coroutines.rx2.awaitSingleOrNull

/**
 * @param[strategy] define how to check multiple permissions
 */
class PermissionControl(
    val permission: Permission,
    val pref: PermissionPreferences,
    val strategy: PermissionCheckStrategy,
) : PresentationModel(), NavigationalPm {
    override val navigationMessages: Command<NavigationMessage> = command()

    val check: Command<Permission> = command()
    val checkRational: Command<Permission> = command()
    val request: Command<Permission> = command()
    val result: Action<PermissionResult> = action()
    val resultViaSettings: Action<PermissionResult> = action()

    override fun onCreate() {
        super.onCreate()
        // On return from the settings screen, re-check the permission and deliver the result
        lifecycleObservable
            .filter { it == Lifecycle.RESUMED }
            .filter { isRequestingViaSettings() }
            .flatMapMaybe {
                // The flag is cleared only after a check yields a result, so a resume that yields
                // nothing keeps the flag, and the check runs again on the next resume.
                checkRx()
                    .doOnSuccess {
                        pref.setRequestingViaSettings(permission, false)
                        resultViaSettings.consumer.accept(it)
                    }
            }
            .subscribeSafe()
            .untilDestroy()
    }

    @Deprecated("Use coroutine version")
    fun checkRx(): Maybe<PermissionResult> {
        // All check and request calls share the result action, so whichever result arrives first
        // satisfies this call, even one produced for another pending call.
        return result.observable
            .doOnSubscribe { check.accept(permission) }
            .firstElement()
    }

    suspend fun check(): PermissionResult? {
        return checkRx().awaitSingleOrNull()
    }

    fun checkRational(): Maybe<PermissionResult> {
        return result.observable
            .doOnSubscribe { checkRational.accept(permission) }
            .firstElement()
    }

    @Deprecated("Use coroutine version")
    fun requestRx(): Maybe<PermissionResult> {
        // For notifications, when isNeedNotificationPermission returns false, the request goes
        // through the system settings screen instead of the request command.
        return if (permission == Permission.REMOTE_NOTIFICATION && !isNeedNotificationPermission()) {
            requestViaSettingsRx()
        } else {
            result.observable
                .doOnSubscribe { request.accept(permission) }
                .firstElement()
        }
    }

    suspend fun request(): PermissionResult? {
        return requestRx().awaitSingleOrNull()
    }

    suspend fun checkAndRequest(): PermissionResult? {
        return checkRx()
            .flatMap {
                // A granted check short-circuits, and any other result type leads to a request. A
                // check that yields nothing makes no request, and the call returns null.
                if (it.type == PermissionResult.Type.GRANTED) {
                    Maybe.just(it)
                } else {
                    requestRx()
                }
            }.awaitSingleOrNull()
    }

    @Deprecated("Use coroutine version")
    fun requestViaSettingsRx(): Maybe<PermissionResult> {
        return resultViaSettings.observable
            .doOnSubscribe {
                // The flag is stored before navigating so that the resume handler in onCreate
                // recognises the return from settings.
                pref.setRequestingViaSettings(permission, true)
                navigationMessages.consumer
                    .accept(NavMessage.NavigateTo(AppScreen.Settings))
            }
            .firstElement()
    }

    /**
     * This follows the same steps as requestViaSettingsRx but suspends until resultViaSettings
     * emits once.
     */
    suspend fun requestViaSettings(): PermissionResult? {
        return resultViaSettings.observable
            .doOnSubscribe {
                pref.setRequestingViaSettings(permission, true)
                navigationMessages.consumer
                    .accept(NavMessage.NavigateTo(AppScreen.Settings))
            }
            .firstElement()
            .awaitSingleOrNull()
    }

    fun isRequestingViaSettings(): Boolean {
        return pref.isRequestingViaSettings(permission)
    }
}
