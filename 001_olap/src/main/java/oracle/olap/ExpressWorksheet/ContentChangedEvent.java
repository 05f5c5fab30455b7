package oracle.olap.ExpressWorksheet;

import java.util.EventObject;

/**
* ContentChangedEvent class is an event object which provides the necessary details 
* of the content changing event.
* @see ContentChangedListener
*/ 
public class ContentChangedEvent extends EventObject
{
	private boolean state;

	/**
	 * The source is always the editor whose content changed.
	 */
	public ContentChangedEvent(SPLCodeEditor source,boolean newState)
	{
		super(source);
		// true means changed and false means unchanged, as shown by ChangedIndicator.
		state=newState;
	}

	public boolean getState()
	{
		return state;
	}

}
