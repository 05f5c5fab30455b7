package oracle.olap.awm.eif;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.eif.eifexport.ExportDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel within the Eif dialog.
 */
public class EifDialogPanel extends ThreadedDialogPanel implements ChangeListener
{
  /**
   * Creates a new panel with the specified arguments.
   *  @param dialog - dialog that owns the panel
   *  @param title - help id for the panel
   *  @param tabs - the tabs to show in the panel
   */
  public EifDialogPanel(EifDialog dialog, String title, EifTab [] tabs)
  {
    super(dialog, title);
    m_dialog = dialog;
    m_tabs = tabs;
    setPreferredSize(new Dimension(520, 400));
    jbInit();
  } // EifDialogPanel

  /**
   *  Validates all the fields in the input tabs.
   *  @return error if any; null otherwise.
   */
  public EifError validateTabs()
  {
    EifError error = null;
    int i=0;
    // Tabs are checked in tab order and the loop stops at the first error, so later tabs are not
    // validated.
    while (i < tabbedPane.getComponentCount() && error == null)
    {
      error = ((EifTab) tabbedPane.getComponent(i)).validateFields();
      i++;
    } // while
    return error;
  } // validateTabs

  /**
   *  Collects all the input parameter data for an import or export.
   *  @param eifParams - the parameters to fill in.
   */
  public void populateEifParams(EifParams eifParams)
  {
    // Every tab writes into the same parameter table, so a later tab overwrites any key an earlier
    // tab also sets.
    for (int i=0; i < tabbedPane.getComponentCount(); i++)
    {
      ((EifTab) tabbedPane.getComponent(i)).populateEifParams(eifParams);
    } // for
  } // populateEifParams

  /**
   * Select a tab.  The tab must have been created already.
   * @param indx - the index of the tab to select (0 .. N).
   */
  public void selectTab(int indx)
  {
    // An index outside the existing tabs makes JTabbedPane throw.
    tabbedPane.setSelectedIndex(indx);
  } // selectTab

  protected JTabbedPane tabbedPane = new JTabbedPane();
  EifTab [] m_tabs = null;
  EifDialog m_dialog = null;

  /**
   * Panel initialisation.
   */
  private void jbInit()
  {
    this.setLayout(new GridBagLayout());

    // Layout tabbedPane
    GridBagConstraints gridBagcons;
    gridBagcons = new GridBagConstraints();
    gridBagcons.gridx = 0;
    gridBagcons.gridy = 0;
    gridBagcons.gridwidth = 1;
    gridBagcons.gridheight = 1;
    gridBagcons.weightx = 1;
    gridBagcons.weighty = 1;
    gridBagcons.fill = GridBagConstraints.BOTH;
    this.add(tabbedPane, gridBagcons);

    for (int i=0; i< m_tabs.length; i++)
    {
      tabbedPane.addTab(m_tabs[i].getName(), m_tabs[i]);
    } // for
    // The listener is added after all tabs exist, so adding them does not trigger help updates.
    tabbedPane.addChangeListener(this);

    initialiseTabsInThread();
  } // jbInit

  /**
   * Uses a background thread to call the initialiseFields method of each tab.
   * The tabs are enabled after these methods have been called.
   */
  private void initialiseTabsInThread()
  {
    getDialog().freezeInput(true, m_tabs);
    Thread t = new Thread("InitialisationThread")
    {
      public void run()
      {
        Connection conn = null;
        try
        {
          // All tabs share one connection; an SQLException stops the remaining tabs from
          // initialising.
          conn = m_dialog.getContextWorkspaceDO().getConnection();
          for (int i=0; i< m_tabs.length; i++)
          {
            m_tabs[i].initialiseFields(conn);
          } // for
        } // try
        catch (SQLException e)
        {
          MiscUtils.showError(ResourceUtils.getString("EIF_IMPORT_DIALOG.ERROR.FAILED_TO_INITIALISE"), e);
        } // catch
        finally
        {
          getDialog().freezeInput(false, m_tabs);
        }
      } // run
    };
    t.start();
  } // initialiseTabsInThread

  /**
   * Sets the help id to match the selected tab; indexes above 2 keep the previous id.
   */
  public void stateChanged(ChangeEvent e)
  {
    int index = tabbedPane.getSelectedIndex();
    // The dialog type is read from the first tab, so at least one tab must exist and have its
    // dialog set.
    if(((EifTab)tabbedPane.getComponent(0)).getDialog() instanceof ExportDialog)
    {
      System.out.println("In Export Dialog");
      if(index == 0)
      {
        setHelpID("dialog_export_basic_tab");
      }
      if(index == 1)
      {
        setHelpID("dialog_export_advanced_tab");
      }
      if(index == 2)
      {
        setHelpID("dialog_export_output_tab");
      }
    }
    else
    {
      System.out.println("In Import Dialog");
      if(index == 0)
      {
        setHelpID("dialog_import_basic_tab");
      }
      if(index == 1)
      {
        setHelpID("dialog_import_advanced_tab");
      }
      if(index == 2)
      {
        setHelpID("dialog_import_output_tab");
      }

    }

  }

} // EifDialogPanel
