package oracle.olap.ExpressWorksheet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import oracle.bali.share.sort.Sort;
import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.LWList;
import oracle.ewt.util.WindowUtils;
import oracle.olap.express.AdminCommon.IButton;

/**
* The command log master detail dialog.
*/ 
class CommandLog extends BufferedDialog {
	
	/**
	* Dialog was cancelled
	*/ 
	public final static int CANCEL = -1;

	/**
	* Invoke Execute
	*/ 
	public final static int EXECUTE = 0;
	
	/**
	* Invoke Edit
	*/ 
	public final static int EDIT = 1;
	
	/**
	* Connection to use in testing connect state
	*/ 
	private CheckConnection _connection;

	/**
	* The last operation selected in the dialog
	*/
	private int _op=EXECUTE;
	
	/**
	* Number of lines visible in the dialog
	*/ 
	final static int VISIBLE_LINES=10;
	
	/**
	* True to allow multiple select
	*/ 
	final static boolean MULTI_SELECT=true;
	
	/**
	* The maximum number of lines stored
	*/ 
	final static int MAXBUFFERLINES=250;
	
	/**
	* The log list
	*/ 
	private LWList lstLog;

	private LWButtonWithAccelerator btnCancel;
	private LWButtonWithAccelerator btnClear;
	private LWButtonWithAccelerator btnEdit;
	private LWButtonWithAccelerator btnExecute;
	private IButton btnHelp;
	
	private boolean _built=false;
	private Component centerOver = null;

	/**
	* Call before showLog() to center the log over the given component, otherwise the 
	* log is centered over the screen.
	*/ 
	public void center(Component over)
	{
		centerOver = over;
	}

	/**
	* Center the dialog
	*/ 
	private void centerIt()
	{
		if(centerOver!=null)
			WindowUtils.centerWindow(this,centerOver);
		else
			WindowUtils.centerWindow(this);
	}
	
	/**
	* Reset the enabled state of the buttons
	*/ 	
	private void checkList()
	{
		// Buttons exist only after createUI, so before the first showLog this does nothing.
		if(!_built) return;
		boolean selText = (lstLog.getSelectedItem()!=null);
		// Without a connection checker, selection alone enables Execute and Edit.
		if(_connection!=null)
			selText&=_connection.isConnected();

		// only if selected and connected
		btnExecute.setEnabled(selText);
		btnEdit.setEnabled(selText);
		btnClear.setEnabled(lstLog.getItemCount()!=0);
	}
	
    public CommandLog(Frame parent,String title,CheckConnection connection, Image img)
	{
		super(parent,title,true);
		// The icon is set on the parent frame, not on this dialog.
		parent.setIconImage(img);
		lstLog= new LWList(VISIBLE_LINES,MULTI_SELECT);
		_connection=connection;

		// Closing the window counts as a cancel, so getOperation reports CANCEL.
		addWindowListener(new WindowAdapter()
		{
				   public void windowClosing(WindowEvent e)
				   {
							   cancel();
				   }
		});

	}
	
	/**
	* Clear the contents of the list
	*/ 
	public void clearAll()
	{
		lstLog.removeAll();
		checkList();
	}
	
	/**
	* Create and layout the UI
	*/
	protected void createUI() throws Exception
	{	
			setHelpBook("oxwks");
			setHelpTopic("commandlogdb");
        
		LWComponent panel=new LWComponent();
		panel.setLayout(new BorderLayout());
		panel.add(lstLog,BorderLayout.CENTER);
		lstLog.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				checkList();
			}
		});		
		ButtonPanel btnPanel= new ButtonPanel();
		btnExecute=new LWButtonWithAccelerator(Global.getMessage("000065"),121);
			btnExecute.setLabel(Global.getMessage("000065"));
		btnPanel.add(btnExecute,new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				executeSelected();
			}
		});
		((PushButton)btnExecute).setDefault(true);
		
		btnEdit=new LWButtonWithAccelerator(Global.getMessage("000066"),115);
			btnEdit.setLabel(Global.getMessage("000066"));
		btnPanel.add(btnEdit,new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				editSelected();
			}
		});
		
		btnClear=new LWButtonWithAccelerator(Global.getMessage("000067"));
			btnClear.setLabel(Global.getMessage("000067"));
		btnPanel.add(btnClear,new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				clearAll();
			}
		});

		btnCancel=new LWButtonWithAccelerator(Global.getMessage("000057"),KeyEvent.VK_ESCAPE);
			btnCancel.setLabel(Global.getMessage("000057"));
		btnPanel.add(btnCancel,new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancel();
			}
		});
		
		btnHelp=new IButton();
		btnHelp.setLabel(Global.getMessage("000046"));
		btnPanel.add(btnHelp,new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showHelp();
			}
		});
		
		((PushButton)btnExecute).setDefault(true);

		
		panel.add(btnPanel,BorderLayout.SOUTH);
		add(panel);
		pack();
	}

	final void cancel()
	{
		// _op is set after hiding; callers waiting on the modal dialog should read the result only
		// after it closes.
		setVisible(false);
		_op=CANCEL;
	}

	/**
	* Deselect
	*/ 
	public void deselectAll()
	{
		lstLog.deselectAll();
		checkList();
	}

	/**
	* Edit command selected
	*/ 
	public void editSelected()
	{
		// The operation is recorded before hiding so the modal caller sees EDIT when showLog
		// returns.
		_op=EDIT;
		setVisible(false);
		checkList();
	}

	/**
	* Execute the command selected
	*/ 
	public void executeSelected()
	{
		_op=EXECUTE;
		setVisible(false);
		checkList();
	}	

	/**
	* Get recorded command for the line index
	*/ 
	public String getLineCommand(int index)
	{
		// A negative index is not rejected here and is passed straight to the list.
		if(index<getLineCount())
			return lstLog.getItem(index);
		else
			return null;
	}
	
	/**
	* Number of lines in the log
	*/ 
	public int getLineCount()
	{
		return lstLog.getItemCount();
	}
		
	/**
	* Any operation taken in the dialog
	*/	
	public int getOperation()
	{
		return _op;
	}	

	/**
	* Get count of selected commands
	*/ 
	public int getSelectedCount()
	{
		return lstLog.getSelectedItems().length;
	}	
	
	/**
	* Get an array of the selected items
	*/ 
	public String[] getSelectedItems()
	{
        int[] intList=lstLog.getSelectedIndexes();
        int numItems=intList.length;
		// Selection order is not guaranteed, so indexes are sorted to return commands in log
		// order; for example, selecting 5 then 2 yields items 2 then 5.
		Sort.qSort(intList,numItems,ASCENDING);

		String[] list=new String[numItems];        
		for(int i=0;i<numItems;i++)
			list[i]=lstLog.getItem(intList[i]);
		
        return list;
	}	

	/**
	 * Static final, so already initialized when getSelectedItems runs despite appearing later.
	 */
	private static final boolean ASCENDING = true;

	/**
	* Add a command to the list
	*/ 
	public void addCommand(String command)
	{
      	// Empty commands are ignored; a null command throws NullPointerException.
      	if (command.length()==0) return;
		// The log holds at most 250 entries; at the limit the oldest is dropped before appending.
		if(lstLog.getItemCount()>=MAXBUFFERLINES)
			lstLog.delItem(0);
		lstLog.addItem(command);
		checkList();
	}

	/**
	* Show the log dialog
	*/ 
	public void showLog()
	{
        
		try
		{
			// The UI is built and centered only on first display; later calls reuse the dialog and
			// keep its position.
			if(!_built)
			{
				createUI();                    
				_built=true;
				centerIt();
			}
					
			lstLog.deselectAll();
			int size=getLineCount();
			// Preselects the newest command and scrolls to it, so Execute or Edit acts on the
			// latest entry by default.
			if(size>0)
			{
				lstLog.makeVisible(size-1);
				lstLog.select(size-1);
			}
			checkList();
			lstLog.invalidate();
			lstLog.requestFocus();
			// The dialog is modal, so this blocks until a button or window close hides it.
			setVisible(true);
		}
		catch(Exception ex)
		{
			// A failure while building the UI is only printed, and the dialog is not shown.
			ex.printStackTrace();
		}
	}
	public boolean wasCancelled()
	{
		return getOperation()==CANCEL;
	}
}
