package oracle.olap.awm.ui.wizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.sql.Connection;
import java.text.MessageFormat;

import javax.swing.JButton;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * An extension of oracle.bali.ewt.wizard.Wizard that has some convenience features.
 */
public class Wizard extends oracle.bali.ewt.wizard.Wizard implements WizardListener {

  public Wizard(String name, String helpID, DataObject contextDO) {
    m_name = name;
    m_contextDO = contextDO;
    // Buttons are found in the component tree at construction, so m_buttons stays null if no
    // DialogButtonBar exists and the button methods would then throw.
    loadButtons(this);

    // add message listener.
    addWizardListener(this);
    if (helpID != null)
      AwmHelp.getInstance().setHelpID(this, helpID);
  }

  public Wizard(String name, String helpID) {
    m_name = name;
    loadButtons(this);

    // add message listener.
    addWizardListener(this);
    if (helpID != null)
      AwmHelp.getInstance().setHelpID(this, helpID);
  }

  public void setResizable(boolean isResizable) {
    // Only stored; it is applied when showInDialog creates the dialog.
    this.isResizable  = isResizable;
  }
  /**
   * Sets the help ID in the current help set
   * @param helpID - HelpID
   */
  public void setHelpID(String helpID) {
    AwmHelp.getInstance().setHelpID(this, helpID);
  }

  /**
    * Display the Wizard in a dialog.
    * @return true if the user clicked on finish.  returns false if the user clicked on cancel.
    */
  public boolean showInDialog(Frame parent) {
    m_wizardDialog = new WizardDialog(this, parent);
    m_wizardDialog.setTitle(m_initialTitle);
    m_wizardDialog.setResizable(isResizable);
    AwmHelp.getInstance().registerClientWindow(m_wizardDialog);
    // runDialog blocks until the wizard ends; the dialog is then disposed and cleared so setTitle
    // goes back to storing m_initialTitle.
    boolean retVal = m_wizardDialog.runDialog();
    setButtonsText(CANCEL, "Abort");
    m_wizardDialog.dispose();
    m_wizardDialog = null;
    return retVal;
  }

  /**
    * Set the title of the dialog.
    * The dialog need not be shown to set the title.
    */
  public void setTitle(String title) {
    if (m_wizardDialog != null) {
      m_wizardDialog.setTitle(title);
    } else {
      m_initialTitle = title;
    }
  }

  /**
    * Set the prefix of the dialog title.  The regular dialog title
    * is a combination of the name supplied in the constructor and
    * the current page label.  Use setTitlePrefix to modify the name
    * supplied in the constructor.
    */
  public void setTitlePrefix(String prefix) {
    m_name = prefix;
  }

  /**
    * A client knows when a new page has been selected.
    */
  public void wizardSelectionChanged(WizardEvent e) {
    WizardPage page = (WizardPage)e.getPage();
    // onLeavePage is called only for a page still attached to a wizard; the title becomes the
    // prefix and the page label, e.g. with a name and label filled into WIZARD.TITLE_FORMAT.
    if (page != m_currentPage) {
      if (m_currentPage != null && m_currentPage.getWizard() != null) {
        m_currentPage.onLeavePage();
      }
      m_currentPage = page;
      if (m_currentPage != null) {
        setTitle(MessageFormat.format(ResourceUtils.getString("WIZARD.TITLE_FORMAT"), new Object[] { m_name, page.getLabel() }));
        page.onEnterPage();
      }
    }
  }

  /**
    * A client knows when a user has made edits that should be applied.
    */
  public void wizardApplyState(WizardEvent e) {}

  /**
    * A client knows when a user has canceled a session.
    */
  public void wizardCanceled(WizardEvent e) {}

  /**
    * A client knows when a user has finished a session.
    */
  public void wizardFinished(WizardEvent e) {}

  /**
    * Set the busy cursor to this component.
    */
  public void showBusyCursor() {
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
  }

  /**
    * Reset the cursor to the default cursor for this component.
    */
  public void hideBusyCursor() {
    setCursor(Cursor.getDefaultCursor());
  }

  public void showErrorMessage(String title, Exception e) {
    MiscUtils.showError(title, e);
  }

  public void enableCancel(boolean enabled) {
    m_cancelEnabled = enabled;
  }

  // Keeps the Cancel button enabled or disabled as set by enableCancel.
  protected void enableButtons() {
    super.enableButtons();
    // Reapplies the stored Cancel state after the base class resets button states, so enableCancel
    // persists across page changes.
    m_buttons[CANCEL].setEnabled(m_cancelEnabled);
  }

  // Searches the component tree for the button bar and keeps its buttons.
  private void loadButtons(Component aComp) {
    if (aComp instanceof DialogButtonBar) {
      DialogButtonBar buttonBar = (DialogButtonBar)aComp;
      // Indexes follow the bar's component order, which the CANCEL to FINISH constants (0 to 4)
      // assume.
      m_buttons = new JButton[buttonBar.getComponents().length];
      for (int i = 0; i < buttonBar.getComponents().length; i++) {
        m_buttons[i] = (JButton)buttonBar.getComponents()[i];
      }
    }
    if (m_buttons == null && aComp instanceof Container) {
      Component[] comps = ((Container)aComp).getComponents();
      // The search stops at the first button bar found, depth first.
      for (int i = 0; i < comps.length && m_buttons == null; i++) {
        loadButtons(comps[i]);
      }
    }
  }

  public void printButtons() {
    System.out.println("Into Print Buttons 1");
    for (int i = 0; i < m_buttons.length; i++) {
      System.out.println("Button Name = " + m_buttons[i].getText());
    }
  }


  public void setButtons(int button, boolean enable) {
    m_buttons[button].setEnabled(enable);
  }

  public void setButtonsText(int button, String text) {
    m_buttons[button].setText(text);
  }


  public WizardDialog getDialog() {
    return m_wizardDialog;
  }

  public static final int CANCEL = 0;
  public static final int HELP   = 1;
  public static final int BACK   = 2;
  public static final int NEXT   = 3;
  public static final int FINISH = 4;

  private String       m_name          = null;
  private WizardDialog m_wizardDialog  = null;
  private String       m_initialTitle  = "";
  private WizardPage   m_currentPage   = null;
  private JButton[]    m_buttons = null;
  private boolean      m_cancelEnabled = true;
  private boolean      isResizable = false;

  private DataObject   m_contextDO = null;

  public DatabaseDO getDatabaseDO()
  {
    if (m_contextDO != null)
      return m_contextDO.getDatabaseDO();
    else
      return null;
  }

  public Connection getConnection()
  {
    if (m_contextDO != null)
      return m_contextDO.getConnection();
    else
      return null;
  }

  /**
   * Returns an empty string, not null, when there is no context object, unlike the other two
   * getters.
   */
  public String getUsername()
  {
    if (m_contextDO != null)
      return m_contextDO.getUsername();
    else
      return "";
  }

}
