/*
 * Lists the int drawing orders the Order annotation accepts, numbered 0 to 4. Source retention
 * means only build-time lint checks them, and any int passes at runtime.
 */
package com.solvodex.client.uikit.typing.definitions;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Defines orders by which elements will be drawn.
 */
@IntDef({
          Order.RANDOM,
          Order.SEQUENCE,
          Order.CIRCULAR,
          Order.LAST_FIRST,
          Order.RANDOM_NO_REPETITION
        })
@Retention(RetentionPolicy.SOURCE)
public @interface Order {
  int RANDOM = 0;
  int SEQUENCE = 1;
  int CIRCULAR = 2;
  int LAST_FIRST = 3;
  int RANDOM_NO_REPETITION = 4;
}
