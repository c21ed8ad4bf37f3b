/*
 * Creates AddTourParticipantControl instances so callers do not assemble its dependencies.
 */
package com.solvodex.client.ui.add_tour_participant

interface AddTourParticipantControlFactory {
    fun create(): AddTourParticipantControl
}
