/* Stand-in for the maker's UI toolkit (not available): an event whose action a listener can stop. */
package oracle.bali.ewt.event;

public interface Cancelable
{
  /**
   * Stops the action the event announces.
   */
  public void cancel();
}
