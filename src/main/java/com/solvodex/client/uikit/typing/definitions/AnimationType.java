/*
 * Declares the int values the AnimationType annotation accepts. With source retention, only
 * build-time lint checks these values, and any int passes at runtime.
 */
package com.solvodex.client.uikit.typing.definitions;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Defines possible animation types.
 */
@IntDef({
          AnimationType.GROW,
          AnimationType.WINK,
          AnimationType.DISAPPEAR,
          AnimationType.SLIDING,
          AnimationType.BOUNCING_SLIDING
        })
@Retention(RetentionPolicy.SOURCE)
public @interface AnimationType {
  int GROW = 0;
  int WINK = 1;
  int DISAPPEAR = 2;
  int SLIDING = 3;
  int BOUNCING_SLIDING = 4;
}
