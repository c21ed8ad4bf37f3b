package com.solvodex.client.navigation.commands

/**
 * One step a navigator carries out on its screen stack.
 */
interface NavigationCommand
