/* Stand-in for the maker's lightweight UI toolkit (not available): the lightweight panel an
   application container is built on. */
package oracle.ewt.lwAWT;

import java.awt.ComponentOrientation;

public class BufferedApplet extends LWContainer
{
  /** Reading direction values: left to right and right to left. */
  public static final int LEFT_TO_RIGHT = 1;
  public static final int RIGHT_TO_LEFT = 2;

  /**
   * Lays the panel and its children out in the given reading direction.
   */
  public void setReadingDirection(int direction)
  {
    applyComponentOrientation(direction == RIGHT_TO_LEFT ? ComponentOrientation.RIGHT_TO_LEFT
                              : ComponentOrientation.LEFT_TO_RIGHT);
  }
}
