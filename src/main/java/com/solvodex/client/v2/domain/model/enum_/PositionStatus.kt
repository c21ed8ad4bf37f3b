/*
 * Four position statuses, whose ordinals run UNKNOWN 0, CRITICAL 1, WARNING 2, OK 3.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class PositionStatus { UNKNOWN, CRITICAL, WARNING, OK }
