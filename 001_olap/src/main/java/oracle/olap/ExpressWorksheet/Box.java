/*
 * Shows modal alert dialogs through static helpers that share one parent frame, set by setFrame.
 * Confirm, Info, Warning and confirmWithCancel each pass a message, a type, a button mask and a
 * default button to showBox, which builds a new Alert, packs it and returns the pressed button's
 * value.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.Frame;

import oracle.ewt.alert.Alert;

/**
* MsgBox handles simple messages popups
*/ 
public class Box
{
	/**
	 * Button values are distinct bits, so they combine with OR; YES|NO is 3, and YES|NO|CANCEL is
	 * 7.
	 */
	public static final int YES = 1;
	public static final int NO = 2;
	public static final int CANCEL = 4;
	
	static Alert alert;
	static Frame frame;
	
    /**
    * Show a modal dialog with the given message.  Return true for yes, false for no.
    */ 
	public static boolean Confirm(String query, boolean yesDefault)
	{
		int defaultButton = (yesDefault)?YES:NO;
		int result = showBox(query, 1, YES|NO, defaultButton);
		
		return (result == YES);
	}
	
	/**
	* Display info dialog
	*/ 
	public static void Info(String query)
	{
		showBox(query, 2, YES);
	}
	
	/**
	* Display warning dialog
	*/ 
	public static void Warning(String query)
	{
		showBox(query, 1, YES);
	}
	
	public static int confirmWithCancel(String query, boolean yesDefault)
	{
		int defaultButton = (yesDefault)?YES:NO;
		int result = showBox(query, 1, YES|NO|CANCEL, defaultButton);

		return result;
	}
	
	public static void setFrame(Frame f)
	{
		frame = f;
	}
			
	private static int showBox(String query, int type, int yesNoButton)
	{
	    // The single button also becomes the default button.
	    return showBox(query, type, yesNoButton, yesNoButton);
	}
		
	private static int showBox(String query, int type, int yesNoButton, int defaultButton)
	{
		alert = new Alert(frame, query, type, yesNoButton);
		alert.setDefaultButton(defaultButton);
		alert.pack();		
		return alert.runAlert();
	}
	
	public static void toFront() {
		// Acts on the most recently shown dialog, since each showBox call replaces alert.
		alert.toFront();
	}
}
