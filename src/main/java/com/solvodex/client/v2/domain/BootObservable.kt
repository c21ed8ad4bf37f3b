package com.solvodex.client.v2.domain

/**
 * Held by the DI root for the device-boot signal; nothing in the app reads it yet.
 */
class BootObservable
