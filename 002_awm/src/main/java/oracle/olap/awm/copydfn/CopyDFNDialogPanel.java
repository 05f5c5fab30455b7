/*
 * Lays out the copy-definition form: a read-only field showing the source object name and an
 * editable field for the new name, each with a label in the left column. It keeps the dialog's OK
 * button enabled only while both fields hold text, and rechecks after each key release in the
 * destination field. The owning dialog reads the typed name through getDestName when it builds its
 * action thread.
 */
package oracle.olap.awm.copydfn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * <p>Title: CopyDFNDialogPanel.java  - contains the panel class for interfacing with the CopyDFNDialog class
 *
 * <p>Description: CopyDFNDialogPanel.java -  lays out the source and destination fields of the copydfn dialog
 */

public class CopyDFNDialogPanel extends ThreadedDialogPanel
{

  public CopyDFNDialogPanel(CopyDFNDialog dialog)
  {
    super( dialog,  "dialog_create_like");
    jbInit(dialog);
  }



  private void jbInit(CopyDFNDialog dialog)
  {

      this.setLayout(new GridBagLayout());

      String src = ResourceUtils.getString("COPY_DFN_DIALOG.LABEL.SOURCE");

      // Each label shows the resource text without its mnemonic marker, while the index and key
      // code from the same string set the underlined letter and shortcut; setLabelFor sends focus
      // to the matching field.
      jLabelSource.setText(StringUtils.stripMnemonic(src));
      int si = StringUtils.getMnemonicIndex(src);
      jLabelSource.setDisplayedMnemonicIndex(si);
      jLabelSource.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(src));
      jLabelSource.setLabelFor(jTextFieldSource);

      String dstn = ResourceUtils.getString("COPY_DFN_DIALOG.LABEL.DESTINATION");

      jLabelDestination.setText(StringUtils.stripMnemonic(dstn));
      int di = StringUtils.getMnemonicIndex(dstn);
      jLabelDestination.setDisplayedMnemonicIndex(di);
      jLabelDestination.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(dstn));
      jLabelDestination.setLabelFor(jTextFieldDestination);

      // keyReleased fires after the field has taken the keystroke, so the check sees the new text.
      jTextFieldDestination.addKeyListener(new KeyAdapter()
      {
          public void keyReleased(KeyEvent e)
          {
            enableButtons();
          }
      });

      GridBagConstraints c = new GridBagConstraints();

      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.weightx = 0;
      c.weighty = 0;
      c.fill = GridBagConstraints.NONE;
      c.insets = new Insets(5, 5, 0, 5);
      c.anchor = GridBagConstraints.EAST;
      this.add(jLabelSource, c);

      c.gridy++;
      c.insets = new Insets(0, 5, 0, 5);
      this.add(jLabelDestination, c);

      c.gridy++;

      // The second column gets all extra width, so the fields stretch as the dialog resizes while
      // the labels keep their size.
      c.gridx = 1;
      c.gridy = 0;
      c.weightx = 1.0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(5, 5, 0, 5);
      this.add(jTextFieldSource, c);
      jTextFieldSource.setText(dialog.getSourceObjectName());
      jTextFieldSource.setEditable(false);

      c.gridy++;
      c.insets = new Insets(0, 5, 0, 5);
      this.add(jTextFieldDestination, c);

      // The destination field starts empty, so OK begins disabled.
      enableButtons();

  }

  public String getDestName()
  {
      return jTextFieldDestination.getText();
  }

  private JTextField jTextFieldDestination = new JTextField();
  private JTextField jTextFieldSource = new JTextField();
  private JLabel jLabelDestination = new JLabel();
  private JLabel jLabelSource = new JLabel();

  final void enableButtons()
  {
    // Only length is tested: a destination of "  " has length 2 and enables OK, and the text is
    // returned untrimmed.
    boolean b = jTextFieldSource.getText().length() == 0 || jTextFieldDestination.getText().length() == 0;
    getDialog().setOKButtonEnabled(! b);
  }

} // end CopyDFNDialogPanel
