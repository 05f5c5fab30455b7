/*
 * Dimension selection page. On first entry it loads the dimensions the cube uses into the panel's
 * grid. On leaving, it collects the checked rows into a CheckedList that getSelectedCheckedList
 * returns. Loading runs under a busy cursor, and errors are printed rather than stopping the page.
 */
package oracle.olap.awm.wizard.mview;

import java.util.Vector;

import javax.swing.DefaultListModel;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.businessobject.olapcatalog.DimensionBO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.ui.CheckedList;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.ResourceUtils;

public class MViewSelectDimensions extends MViewWizardPage
{
  public MViewSelectDimensions(MViewWizard wizard, CubeDO cubeDO)
  {
    m_wizard = wizard;
    m_cubeDO = cubeDO;
    m_panel = new MViewSelectDimensionsPanel(m_wizard);
    String title = ResourceUtils.getString("MVIEW_WIZARD.PAGE.SELECT_DIMENSIONS.TITLE");
    initialise(m_panel, IMAGE, title);
  }

  /**
   * Always returns null, so advancing is not blocked even when no dimension is checked.
   */
  protected String validateFields()
  {
    String error = null;

    return error;
  }

  public MViewSelectDimensionsPanel getPanel()
  {
    return m_panel;
  }

  protected void onEnterPage()
  {
    m_wizard.showBusyCursor();

    m_wizard.setButtonsText(4,
                          ResourceUtils.getString("WIZARD_NEXT"));
    m_wizard.setButtonsText(5,
                          ResourceUtils.getString("WIZARD_FINISH"));
    try
    {
      // An empty vector means the dimensions are not loaded yet, so a cube with no dimensions is
      // queried again on every entry.
      if (m_dimensionsInCube.size() == 0)
      {
        // The query uses the wizard's cube and its connection, while the grid is initialised with
        // the cube passed to the constructor.
        m_dimensionsInCube = DimensionBO.getDimensionsUsedByCube(m_wizard.getCubeDO().getConnection(), m_wizard.getCubeDO());
        m_panel.initialiseDimensionsGrid(m_cubeDO, m_dimensionsInCube);
      }

      getWizardObject().setHelpID("wizard_aggplan_measures");
      AwmHelp.getInstance().getHelpID(getWizardObject());
    }
    catch (Exception ex)
    {
      System.out.println("MViewSelectDimensions.onEnterPage():" + ex);
      ex.printStackTrace();
    }
    // Placed after the catch, so the busy cursor is removed even when loading fails.
    m_wizard.hideBusyCursor();
  }

  public CheckedList getSelectedCheckedList()
  {
    return m_selectedCheckedList;
  }

  protected void onLeavePage()
  {
    // A fresh model on each leave replaces the previous selection, so rows that were unchecked
    // drop out.
    DefaultListModel fromModel = new DefaultListModel();

   ArrayTwoDModel dimensionTwoDModel = getWizardObject().getMViewSelectDimensions().getPanel().getDimensionTwoDModel();
   // Build the list of dimensions that have been checked

   int rows = dimensionTwoDModel.getRowCount();
   
   for (int i = 0; i < rows; i++)
   {
     // getData takes the column first, then the row: column 0 holds the check state and column 2
     // the DimensionDO.
     Boolean checked = (Boolean) dimensionTwoDModel.getData(0,i);
     DimensionDO dimensionDO = (DimensionDO)dimensionTwoDModel.getData(2,i);
     // Compares by identity, so a row counts as checked only when its value is the Boolean.TRUE
     // instance itself.
     if (checked == Boolean.TRUE)
     {
       // Each list entry pairs the DimensionDO with its display name.
       Wrapper wrapper = new Wrapper(dimensionDO, dimensionDO.getDisplayName());
       fromModel.addElement(wrapper);
     }
   }

   m_selectedCheckedList.setModel(fromModel);
  

  }
  private CheckedList m_selectedCheckedList = new CheckedList();
  private MViewSelectDimensionsPanel m_panel = null;
  private CubeDO m_cubeDO;
  private final static String IMAGE = "awImport.gif";
  private Vector m_dimensionsInCube = new Vector();
  private MViewWizard m_wizard;
}
