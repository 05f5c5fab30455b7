/*
 * Read-only panel that shows describe output in a scrolling text area, breaks long text into rows
 * of about 100 characters, and enables the OK button once it is laid out.
 */
package oracle.olap.awm.desc;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JTextArea;

import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;

public class DescDialogPanel extends ThreadedDialogPanel
{
  public DescDialogPanel(DescDialog pDialog, String descCmdOutput)
  {
    super(
      pDialog,
      "dialog_connect");

    jbInit(descCmdOutput);
  }

  private void jbInit(String pDescOutput)
  {
    this.setLayout(new GridBagLayout());
    int length = pDescOutput.length();
    System.out.println("Length = "+pDescOutput.length());
    StringBuffer descOutput = new StringBuffer(pDescOutput);
    // break the output into lines of 100 characters
    int numNewLineRequired = length/100;
    // For a length of 250 there are two inserts, at 100 and then at 200 of the growing buffer; the
    // first newline shifts the text, so the breaks fall after original characters 100 and 199. A
    // length of exactly 100 gets no break.
    if (length > (100))
    {
      for(int i = 0; i < numNewLineRequired; i++)
      {
        descOutput.insert((100)*(i+1), "\n");
      }
    }
    JTextArea textArea = new JTextArea(descOutput.toString(), 8, 55);
    textArea.setEditable(false);

    GridBagConstraints gridBagcons;
    gridBagcons = new GridBagConstraints();
    gridBagcons.gridx = 0;
    gridBagcons.gridy = 0;
    gridBagcons.gridwidth = 1;
    gridBagcons.gridheight = 1;
    gridBagcons.weightx = 0;
    gridBagcons.weighty = 1;
    // A vertical weight of 1 with BOTH fill lets the scroll pane take up extra height when the
    // dialog is resized.
    gridBagcons.fill = GridBagConstraints.BOTH;

    eWTScrollPane1.getViewport().add(textArea);

    this.add(eWTScrollPane1, gridBagcons);

    enableButtons();

  }

  /**************************************Instance Fields*/
  private EWTScrollPane eWTScrollPane1 = new EWTScrollPane();

  // enable appropriate buttons
  private void enableButtons()
  {
    getDialog().setOKButtonEnabled(true);
  }

}
