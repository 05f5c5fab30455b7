/*
 * Shows a label naming the workspace and radio buttons for the attach mode, and turns the
 * selection into the integer mode that AwAttachmentDialogActionThread passes to the attach call.
 * Read-only is selected at start. Double-clicking any of the three grouped buttons dismisses the
 * dialog at once.
 */
package oracle.olap.awm.connection;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.ResourceUtils;

public class AwAttachmentDialogPanel extends ThreadedDialogPanel
{
  public AwAttachmentDialogPanel(AwAttachmentDialog dialog, String workspace)
  {
    super(dialog, "dialog_attach_workspace");

    m_workspace = workspace;

    jbInit();
  }

  /**
   * Maps the selection to 0 for read-only, 1 for read-write and 2 for read-write exclusive, and
   * returns 3 when none of those three is selected; the shared ButtonGroup keeps at most one of
   * them selected.
   */
  public int getMode()
  {
    int mode = -1;
    
    if (radioReadOnly.isSelected()) {
      mode = 0;
    } else if (radioReadWrite.isSelected()) {
      mode = 1;
    } else if (radioReadWriteExclusive.isSelected()) {
      mode = 2;
    } else {
      mode = 3;
    }
    
    return mode;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Member Data
  /////////////////////////////////////////////////////////////////////////////

  private JLabel        jLabelMode = new JLabel();
  
  private JRadioButton  radioReadOnly               = new JRadioButton();
  private JRadioButton  radioReadWrite              = new JRadioButton();
  private JRadioButton  radioReadWriteExclusive     = new JRadioButton();
  private JRadioButton  radioReadWriteMulti         = new JRadioButton();

  /**
   * Set before jbInit, which formats it into the label text.
   */
  private String  m_workspace = null;

  /////////////////////////////////////////////////////////////////////////////
  // Initialization
  /////////////////////////////////////////////////////////////////////////////

  private void jbInit()
  {
    // Set up components
    this.setLayout(new GridBagLayout());

    // The workspace name becomes argument 0 of the label pattern.
    jLabelMode.setText(MessageFormat.format(ResourceUtils.getString("AW_ATTACHMENT_DIALOG.LABEL"), new Object[]{m_workspace}));

    radioReadOnly.setText(ResourceUtils.getString("AW_ATTACHMENT_DIALOG.LABEL.READ_ONLY"));
    radioReadWrite.setText(ResourceUtils.getString("AW_ATTACHMENT_DIALOG.LABEL.READ_WRITE"));
    radioReadWriteExclusive.setText(ResourceUtils.getString("AW_ATTACHMENT_DIALOG.LABEL.READ_WRITE_EXCLUSIVE"));
    radioReadWriteMulti.setText(ResourceUtils.getString("AW_ATTACHMENT_DIALOG.LABEL.READ_WRITE_MULTI"));

    // Mnemonics
    String temp;

    // Each mnemonic is the first character of its own resource string, so an empty string would
    // throw at charAt(0).
    temp = new String(ResourceUtils.getString("AW_ATTACHMENT_DIALOG.LABEL.READ_ONLY.MNEMONIC"));
    this.radioReadOnly.setMnemonic(temp.charAt(0));

    temp = new String(ResourceUtils.getString("AW_ATTACHMENT_DIALOG.LABEL.READ_WRITE.MNEMONIC"));
    this.radioReadWrite.setMnemonic(temp.charAt(0));

    temp = new String(ResourceUtils.getString("AW_ATTACHMENT_DIALOG.LABEL.READ_WRITE_EXCLUSIVE.MNEMONIC"));
    this.radioReadWriteExclusive.setMnemonic(temp.charAt(0));

    temp = new String(ResourceUtils.getString("AW_ATTACHMENT_DIALOG.LABEL.READ_WRITE_MULTI.MNEMONIC"));
    this.radioReadWriteMulti.setMnemonic(temp.charAt(0));

    // Listeners
    MouseAdapter mouseAdapter = new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        // Any click count above 1 counts, so a triple click also dismisses the dialog.
        if (e.getClickCount() > 1)
        {
          // Double-click dismisses the dialog
          getDialog().dismissThisDialog(false);
        }
      }    
    };

    radioReadOnly.addMouseListener(mouseAdapter);
    radioReadWrite.addMouseListener(mouseAdapter);
    radioReadWriteExclusive.addMouseListener(mouseAdapter);

    // Button group
    ButtonGroup bg;
    
    // Grouping makes the three buttons mutually exclusive, which getMode relies on.
    bg = new ButtonGroup();
    bg.add(radioReadOnly);
    bg.add(radioReadWrite);
    bg.add(radioReadWriteExclusive);
    
    // Gives the dialog a selection from the start, so getMode returns 0 unless the user picks
    // another button.
    radioReadOnly.setSelected(true);

    // Set up the layout
    GridBagConstraints gBC = new GridBagConstraints();

    gBC.gridx = 0;
    // RELATIVE rows with gridx 0 stack the label and buttons in one column, each added below the
    // previous one.
    gBC.gridy = GridBagConstraints.RELATIVE;
    gBC.gridwidth = 1;
    gBC.gridheight = 1;
    gBC.weightx = 1;
    gBC.weighty = 0;
    gBC.fill = GridBagConstraints.HORIZONTAL;
    gBC.anchor = GridBagConstraints.NORTHWEST;

    this.add(jLabelMode, gBC);

    // The insets are set only after the label is added, so the buttons are indented 10 pixels from
    // the left while the label is not.
    gBC.insets = new Insets(0, 10, 0, 0);

    this.add(radioReadOnly, gBC);
    this.add(radioReadWrite, gBC);
    this.add(radioReadWriteExclusive, gBC);
  }
}
