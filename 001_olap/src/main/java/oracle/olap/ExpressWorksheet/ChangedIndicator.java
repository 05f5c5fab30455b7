package oracle.olap.ExpressWorksheet;

import oracle.ewt.statusBar.StatusBarTextItem;

/**
* This class provides the label item for the statusbar to indicate 
* whether the contents of the workspace has been changed or not.
*/ 
class ChangedIndicator extends StatusBarTextItem 
{
	public static final String CHANGED_STRING = "Changed";
	public static final String NOTCHANGED_STRING = "";
	
	public ChangedIndicator(SPLCodeEditor editor)
	{
		// Starts in the unchanged state with an empty label.
		super(NOTCHANGED_STRING,CHANGED_STRING,false);

		editor.addContentChangedListener(new ContentChangedListener()
		{
			public void perform(ContentChangedEvent evt)
			{
				// The label follows the editor's changed flag and clears back to empty when
				// content returns to unchanged.
				setText(evt.getState()?CHANGED_STRING:NOTCHANGED_STRING);
			}
		});
	}
}
