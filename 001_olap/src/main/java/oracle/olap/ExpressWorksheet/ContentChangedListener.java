package oracle.olap.ExpressWorksheet;

import java.util.EventListener;

/**
 * Told when an editor's content turns changed or unchanged.
 * @see ContentChangedEvent
 */
public interface ContentChangedListener extends EventListener
{
	/**
	 * Called on both transitions: to changed, and back to unchanged.
	 */
	void perform(ContentChangedEvent evt);
}
