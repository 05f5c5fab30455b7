/* Stand-in for the maker's UI toolkit (not available): a bar that shows work is going on. */
package oracle.bali.ewt.busyBar;

import javax.swing.JProgressBar;

/**
 * An indeterminate progress bar that moves between start and stop.
 */
public class BusyBar
  extends JProgressBar
{
  public BusyBar()
  {
  }

  /**
   * The animation runs at the look and feel's pace; the speed asked for is kept only.
   */
  public void setSpeed(int speed)
  {
    m_speed = speed;
  }

  public void start()
  {
    setIndeterminate(true);
  }

  public void stop()
  {
    setIndeterminate(false);
  }

  private int m_speed;
}
