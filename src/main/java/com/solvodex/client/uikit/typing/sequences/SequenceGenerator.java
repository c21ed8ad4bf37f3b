package com.solvodex.client.uikit.typing.sequences;

/**
 * Decides which dot of the typing indicator is animated next.
 */
public abstract class SequenceGenerator {
  /**
   * -1 before the first call, so the first nextIndex receives -1.
   */
  private int currentIndex = -1;

  /**
   * @return the index after currentIndex, among numberOfElements
   */
  protected abstract int nextIndex(final int currentIndex, final int numberOfElements);

  /**
   * Moves to the next index and returns it.
   */
  public int getNextIndex(final int numberOfElements) {
    currentIndex = nextIndex(currentIndex, numberOfElements);
    return currentIndex;
  }
}
