package com.solvodex.client.base

/**
 * Marks the two states of a screen: what the model knows and what the view shows.
 */
interface State {
    /**
     * Both are markers only; neither declares any members.
     */
    interface Domain
    interface Ui
}
