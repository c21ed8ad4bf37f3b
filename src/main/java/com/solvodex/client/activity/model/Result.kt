package com.solvodex.client.activity.model

/**
 * Marker for what the activity recognition parts hand back.
 */
interface Result
