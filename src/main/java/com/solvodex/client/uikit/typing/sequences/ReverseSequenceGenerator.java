/*
 * Steps backward through indices and wraps from 0 to the last one: with 3 elements, index 0 yields
 * 2.
 */
package com.solvodex.client.uikit.typing.sequences;

public class ReverseSequenceGenerator extends SequenceGenerator {
  /**
   * @see SequenceGenerator#nextIndex(int, int)
   */
  @Override
  protected int nextIndex(final int currentIndex, final int numberOfElements) {
    int previousIndex = currentIndex - 1;
    return previousIndex < 0 ? numberOfElements - 1 : previousIndex;
  }
}
