/*
 * Steps forward through indices and wraps to 0 after the last one: with 3 elements, index 2 yields
 * 0.
 */
package com.solvodex.client.uikit.typing.sequences;

public class InSequenceGenerator extends SequenceGenerator {
  /**
   * @see SequenceGenerator#nextIndex(int, int)
   */
  @Override
  protected int nextIndex(final int currentIndex, final int numberOfElements) {
    int nextIndex = currentIndex + 1;
    return nextIndex >= numberOfElements ? 0 : nextIndex;
  }
}
