package oracle.olap.ExpressWorksheet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextComponent;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.util.WindowUtils;

/**
 * this class is used to hold the search options dialog
 * when ready it will return a case sensitive flag a boolean for cancel and the search string.
 */
class WksSearch extends BufferedDialog
{
    /**
     * TextField which stores the search string
     */
    private LWTextField textSearchPath = new LWTextField();
    /**
     * Button which will cancel the dialog
     */
    private LWButtonWithAccelerator btnCancel;
    /**
     * button which will execute the search function
     */
    private LWButtonWithAccelerator btnExecute;
    /**
     * the string that we are searching for.
     */
    private String searchStr;
    /**
     * boolean for case senstive checking.
     */
    boolean caseSensitive = false;
    /**
     * cancel value for the users choice to exit the dialog
     */
    private boolean cancelled = false;
    /**
     * the checkbox for case sensitive.
     */
    private LWCheckbox caseValue;
    /**

     * Constuct the dialog
     *
     * @param frameToHold Frame, the parent frame
     * @param img Image, not used
     */
    public WksSearch(Frame frameToHold, Image img) 
    {
        // The title is fixed English text here rather than the SEARCH_TITLE entry of the message
        // bundle, so it is not localized.
        super(frameToHold,"Search for a string");
        createUI();
        centerIt();
        ((LWTextComponent)textSearchPath).requestFocus();
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent event)
            {
                // Closing the window disposes without setting cancelled or searchStr, so callers
                // see cancelled false and a null search string.
                WksSearch.this.dispose();
            }
        });
    }
    /**
     * Cancel the search by hiding the dialog
     */
    private void cancel()
    {
        // Only hides the dialog; no button calls this, and neither flag nor search string is
        // touched.
        this.setVisible(false);
    }
    /**
     * Unimplemented function to  center the dialog
     *
     * @param component Component, the parent frame element
     */
    public void center(Component component)
    {
    }
    /**
     * Center the dialog on the screen
     */
    private void centerIt()
    {
        WindowUtils.centerWindow(this);
    }
    /**
     * Used to clear all the fields on the dialog
     */
    public void clearAll()
    {
    }
    /**
     * creates the UI components.
     * the method will create the user component
     * install it and then initialize the values
     */
    protected void createUI()
    {
        //Create Components
        this.setHelpBook("oxwks");
        // An empty help topic is passed, so help for this dialog has no specific topic within the
        // oxwks book.
        this.setHelpTopic("");

        LWLabel labelUserID = new LWLabel("Find What:");
        
        LWComponent panel = new LWComponent();
        panel.setLayout(new BorderLayout());
        panel.add(labelUserID,BorderLayout.WEST);
        panel.add(textSearchPath,BorderLayout.EAST);
        ButtonPanel btnPanel = new ButtonPanel();
        btnPanel.setLayout(new FlowLayout());
        btnExecute = new LWButtonWithAccelerator("Execute",KeyEvent.VK_F10);
        btnPanel.add(btnExecute,new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // The text is read only on Execute, so getString() stays null until this runs,
                // even if the field was filled in.
                searchStr = textSearchPath.getText();
                WksSearch.this.dispose();
            }
        });
        ((PushButton)btnExecute).setDefault(true);
        btnCancel = new LWButtonWithAccelerator("Cancel", KeyEvent.VK_ESCAPE);
        btnPanel.add(btnCancel,new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // cancelled is set after dispose(), so a caller woken by the dispose may still
                // read false from getCancel().
                WksSearch.this.dispose();
                cancelled = true;
            }
        });
        ((PushButton)btnExecute).setDefault(true);
        caseValue = new LWCheckbox("Case Sensitive",false);
        // This label is created and never added to any panel, so it has no effect; the checkbox
        // shows its own text.
        new LWLabel("Case Sensitive");
        caseValue.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent ie)
            {
                // The flag is flipped on every item event rather than read from the checkbox, so
                // it stays in step only if each state change fires exactly one event, starting
                // from the unchecked default.
                caseSensitive = !caseSensitive ;
            }
        });
        btnPanel.add(caseValue);
        panel.add(btnPanel,BorderLayout.SOUTH);
        this.add(panel);
        // pack() must follow all add() calls so the dialog is sized to the finished layout before
        // the constructor centres it.
        pack();
    }
    /**
     * the cancel flag which user selected
     *
     * @return boolean, value of the cancelled flag
     */
    public boolean getCancel()
    {
        return cancelled;
    }
    /**
     * the case sensitive flag which the user selected.
     *
     * @return boolean, value of the case sensitive flag
     */
    public boolean getCase()
    {
        return caseSensitive;
    }
    /**
     * the string which the user selected
     *
     * @return String, value of the search string
     */
    public String getString()
    {
        return searchStr;
    }
}
