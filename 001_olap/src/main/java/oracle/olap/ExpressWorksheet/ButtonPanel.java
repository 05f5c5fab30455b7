package oracle.olap.ExpressWorksheet;

import java.awt.event.ActionListener;

import oracle.ewt.button.ButtonBar;
import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.painter.FixedBorderPainter;

/**
* This class is used to group buttons in a row, dynamically adding
* them from left to right
*/ 
class ButtonPanel extends LWContainer
{
	public static final int BORDERWIDTH = 5;
	
	private ButtonBar _buttons=new ButtonBar();
	
	/**
	* Creates an empty ButtonPanel with a fixed border.
	*/ 
	public ButtonPanel()
	{
		// A 5-pixel border on every side.
		FixedBorderPainter border = new FixedBorderPainter(BORDERWIDTH,BORDERWIDTH,
													BORDERWIDTH,BORDERWIDTH);
		setBorderPainter(border);
		add(_buttons);
	}
	
	/**
	* Add a button to the panel with no listener 
	*/ 
	public void add(String label)
	{
		// The cast selects the ActionListener overload; a bare null would be ambiguous between the
		// two add methods.
		add(label,(ActionListener)null);
	}
	
	/**
	* Add a button to the panel with the action listener
	*/ 
	public LWButton add(String label, ActionListener listener)
	{
		return add(new LWButton(label),listener);
	}
	
	public LWButton add(LWButton b,ActionListener listener)
	{
		// The cast assumes every LWButton passed here is a PushButton.
		if(listener!=null)
		  ((PushButton)b).addActionListener(listener);
		_buttons.add(b);
		return b;
	}
}
