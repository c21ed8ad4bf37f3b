package com.solvodex.client.uikit.typing.definitions;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Defines possible background types.
 */
@IntDef({
          // Lint-only constraint; any other int still compiles with a warning and reaches run time
          // unchanged.
          BackgroundType.SQUARE,
          BackgroundType.ROUNDED
        })
@Retention(RetentionPolicy.SOURCE)
public @interface BackgroundType {
  /** Square background */
  int SQUARE = 0;
  /** Rounded corners background */
  int ROUNDED = 1;
}
