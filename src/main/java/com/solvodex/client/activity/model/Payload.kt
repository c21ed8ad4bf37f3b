package com.solvodex.client.activity.model

/**
 * A Result that carries a value.
 */
interface Payload<T> : Result {
  /**
   * Result alone carries nothing; a Payload adds one value of type T.
   */
  val value: T
}
