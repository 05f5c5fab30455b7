/*
 * Shows an error message with an optional stack trace that can be expanded and collapsed. The
 * constructors put a resource-string title on the window and pass the caller's title to
 * initialise, which puts it in the panel label. When an exception is given, initialise fills the
 * hidden text area with its stack trace and adds a More Details button. actionPerformed handles
 * that button by toggling the trace and resizing, and closes the dialog on the OK command.
 */
package oracle.olap.awm.ui.error;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextArea;

import oracle.bali.ewt.button.PushButton;
import oracle.bali.ewt.util.WindowUtils;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A dialog that shows an error message and, if an exception is given, its stack trace on request.
 */
public class ErrorDialog extends ThreadedDialog
                              implements ActionListener {
  
  private ErrorDialogPanel  m_panel = null;
  private Exception         m_exception = null;
  private static final String ACTION_MORE_DETAILS =  "more_details";

  public ErrorDialog(Frame frame, String title, Exception exception) {
    super(frame, ResourceUtils.getString("ERROR_DIALOG.NAME"), 1);
    initialise(title, exception);

  }
  
  public ErrorDialog(Dialog dialog, String title, Exception exception) {
    super(dialog, ResourceUtils.getString("ERROR_DIALOG.NAME"), 1);
    initialise(title, exception);

  } 
  
  /**
  * Handles the more/less details button and the OK button.
  * @param e
  */
  public void actionPerformed(ActionEvent e) {

    PushButton actionButton = (PushButton)e.getSource();
    System.out.println("Error Dialog = " + actionButton.getActionCommand());
    //Toggle the stack trace details
    if (actionButton.getActionCommand().equals(ACTION_MORE_DETAILS)) {
      // Whether the text area is visible is the only toggle state, so the button label and panel
      // layout follow it.
      JTextArea text =  m_panel.getEditTextArea();
      if (text.isVisible()) {
        // Collapsing sets a fixed 350x110 size, which is narrower than the 400x110 set at
        // creation.
        m_panel.setPreferredSize(new Dimension(350,110));
        m_panel.adjustLayoutForLessDetails(); 
        actionButton.setText(ResourceUtils.getString("ERROR_DIALOG.LABEL.MORE_DETAILS"));
        text.setVisible(false);
        m_panel.getEditTextAreaScrollPane().setVisible(false);
        this.pack();
        WindowUtils.centerWindow(this, this.getParent());
      }
      else {
        // A null preferred size lets pack size the panel from its layout, so the expanded trace
        // area gets room.
        m_panel.setPreferredSize(null);
        m_panel.adjustLayoutForMoreDetails();
        actionButton.setText(ResourceUtils.getString("ERROR_DIALOG.LABEL.LESS_DETAILS"));
        text.setVisible(true);
        // Moving the caret to 0 shows the start of the trace rather than its end.
        text.setCaretPosition(0);
        m_panel.getEditTextAreaScrollPane().setVisible(true);

        this.pack();
        WindowUtils.centerWindow(this, this.getParent());
      }
    }
    if (actionButton.getActionCommand().equals("OK")) {
      this.dispose();
    }
  }


  private void initialise(String title, Exception exception) {
    this.setResizable(true);
    m_exception = exception;
    m_panel = new ErrorDialogPanel(this);
    this.setContent(m_panel);

    m_panel.getLabel().setText(title);

    m_panel.setPreferredSize(new Dimension(400,110));

    // With a null exception no details button is added, so only the OK branch of actionPerformed
    // can run.
    if (m_exception != null) {
      m_panel.getEditTextArea().setText(MiscUtils.getStackTrace(m_exception, true));
      PushButton moreDetails = new PushButton(ResourceUtils.getString("ERROR_DIALOG.LABEL.MORE_DETAILS"));
      this.addCustomButton(moreDetails);
      moreDetails.setActionCommand(ACTION_MORE_DETAILS);
      moreDetails.addActionListener(this);
    }
  }
}
