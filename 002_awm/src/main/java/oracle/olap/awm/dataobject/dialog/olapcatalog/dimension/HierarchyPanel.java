/*
 * Lists a dimension's hierarchies in the table of ObjectListPanel and, for the selected hierarchy,
 * shows a details panel with its name, the levels it could use and the ordered levels it uses.
 * initialiseFieldsSlow loads the hierarchies from the database into the table. populateAllList
 * fills the available levels from the level panel's table in create mode or from the database in
 * edit mode, while populateSelectList fills the chosen levels from the hierarchy, querying and
 * caching them when it has none. updateDataObjectFromDetailsPanel writes the selected list back as
 * the hierarchy's level list, and populateDataObject applies rows flagged "A" or "D" to the
 * dimension.
 */
package oracle.olap.awm.dataobject.dialog.olapcatalog.dimension;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.olap.awm.businessobject.olapcatalog.HierarchyBO;
import oracle.olap.awm.businessobject.olapcatalog.LevelBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapcatalog.ObjectListPanel;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.HierarchyDO;
import oracle.olap.awm.dataobject.olapcatalog.LevelDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 *  A Property Panel for a Hierarchy of a DimensionDO
 */
public class HierarchyPanel extends ObjectListPanel
{
  /**
   * Passes the same key string to PropertyPanel as the dimension's basic tab.
   */
  public HierarchyPanel(PropertyViewer viewer)
  {
    super(viewer, "prop_dialog_dimension_basic_tab");
  }

  /**
   * Validate all of the information shown on the details panel.
   */
  public ValidationError validateFields(DataObject dataObject)
  {
     DimensionDO dimension = (DimensionDO)dataObject;
     DataObject detailsDataObject = null;
     DataObject selectedDataObject = null;
     // The result is exactly what ObjectListPanel.validateFields returns for the same data object.
     return super.validateFields(dataObject);
  }



    public void enableFields()
    {
      DimensionPropertyViewer viewer = (DimensionPropertyViewer) getViewer();
    }


  protected DataObject getNewDataObject()
  {
    // A new hierarchy starts with an empty name.
    return new HierarchyDO("");
  }

  protected String[] getColumnHeaderNameList()
  {
    // Column 0 holds the HierarchyDO and column 1 its add/delete flag, both read back by
    // populateDataObject; column 2 shows the name.
    return new String[]{"hidden.HierarchyDO",
                        "hidden.add_del",
                        ResourceUtils.getString("DIMENSION.HIERARCHY.NAME")};
  }


  /**
   * Replaces the hierarchy's level list with the selected list in its displayed order, e.g. a list
   * showing YEAR, QUARTER, MONTH yields those three level objects in that order.
   */
  protected void updateDataObjectFromDetailsPanel(DataObject dataObject)
  {
    HierarchyDO hierarchy = (HierarchyDO) dataObject;

    // Collect the objects wrapped in the select list
    Enumeration selectedLevels = m_selectedListModel.elements();
    Vector picks = new Vector();
    while (selectedLevels.hasMoreElements())
    {
      Wrapper wrapper = (Wrapper) selectedLevels.nextElement();
      picks.addElement(wrapper.getObject());
    }
    hierarchy.setLevelList(picks);
  }


  protected void updateDetailsPanelFromDataObject(DataObject dataObject)
  {
    super.updateDetailsPanelFromDataObject(dataObject);
    HierarchyDO hierarchy = (HierarchyDO) dataObject;
    // MessageFormat fills the title's placeholders with the hierarchy name, so the border names
    // the hierarchy being edited.
    String detailsTitle = ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.LEVEL_DETAILS.TITLE");
    detailsTitle = MessageFormat.format(detailsTitle, hierarchy.getName());
    m_detailBorder.setTitle(detailsTitle);
  }






  /**
   * Besides returning the panel, this creates the border, name field and both level lists that the
   * other methods use, so it must run before them. Both lists take vertical weight and share any
   * extra height.
   */
  protected JPanel getDetailsPanel()
  {
    GridBagConstraints constraints = new GridBagConstraints();
    JPanel panel = new JPanel();
    m_detailBorder = new TitledBorder("");
    panel.setBorder(m_detailBorder);
    panel.setLayout(new GridBagLayout());

    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(15, 5, 5, 5);
    panel.add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.LEVEL_DETAILS.HIERARCHY_NAME")), constraints);

    constraints.weightx = 1.0;
    constraints.gridx = GridBagConstraints.RELATIVE;
    m_nameTextField = new RestrictedTextField();
    m_nameTextField.setFilterMode(1);
    panel.add(m_nameTextField, constraints);
    // These wider left insets apply to every row added after the name row.
    constraints.insets = new Insets(5, 10, 5, 5);

    constraints.weightx = 1.0;
    constraints.gridx = 0;
    // Spanning two columns lets the remaining rows use the full width under the name label and
    // field.
    constraints.gridwidth = 2;
    constraints.gridy++;
    panel.add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.HIERARCHY.LEVEL_DETAILS.AVAILABLE_LEVELS")), constraints);

    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.gridy++;
    m_allList = new JList(m_allListModel);
    EWTScrollPane allScroller = new EWTScrollPane();
    allScroller.getViewport().add(m_allList);
    // Set a minimum size so if they resize, we won't get a tiny size
    allScroller.setMinimumSize(new Dimension(150, 250));
    panel.add(allScroller, constraints);

    constraints.gridy++;
    constraints.gridwidth = 2;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    panel.add(m_upDownButtonBar, constraints);



    constraints.gridy++;
    panel.add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.HIERARCHY.LEVEL_DETAILS.SELECTED_LEVELS")), constraints);

    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.gridwidth = 2;
    constraints.gridy++;
    m_selectedList = new JList(m_selectedListModel);
    EWTScrollPane selectedScroller = new EWTScrollPane();
    selectedScroller.getViewport().add(m_selectedList);
    // Set a minimum size so if they resize, we won't get a tiny size
    selectedScroller.setMinimumSize(new Dimension(150, 150));
    panel.add(selectedScroller, constraints);

    return panel;
  }


  /**
   * The data object here is the whole dimension, not a single hierarchy; any SQLException from the
   * lookup goes to the caller.
   */
  public void initialiseFieldsSlow(Connection connection, DataObject dataObjectIn) throws SQLException
  {
    String method= "HierarchyPanel.initialiseFieldsSlow";

    DimensionDO dimension = (DimensionDO) dataObjectIn;
    // Sets the owner to the upper-cased connected user before the lookup, when the dimension
    // has no owner yet.
    if (dimension.getOwner() == null)
    {
      dimension.setOwner(dimension.getUsername().toUpperCase());
    }
    // Queries this dimension's hierarchies over the given connection and hands the Vector to
    // loadPanelData to fill the table.
    Vector v = HierarchyBO.getHierarchiesForDimension(connection, dimension);
    loadPanelData(v);
  }

  /**
   * The superclass populates first; then every table row is checked. Before being added or
   * removed, each flagged hierarchy is stamped with the dimension's current owner and name, and
   * rows with any other flag are left alone.
   */
  public void populateDataObject(DataObject dataObjectIn)
  {
    super.populateDataObject(dataObjectIn);
    DimensionDO dimension = (DimensionDO) dataObjectIn;
    for (int row = 0; row < m_tableDataModel.getRowCount(); row++)
    {
      // Only rows marked "A" or "D" are handled. Rows marked "A" are added to the dimension and
      // rows marked "D" are removed from it.
      if (m_tableDataModel.getData(1, row).equals("A") || m_tableDataModel.getData(1, row).equals("D"))
      {
        String operation = (String) m_tableDataModel.getData(1, row);
        HierarchyDO h = (HierarchyDO) m_tableDataModel.getData(0, row);
        h.setDimensionOwner(dimension.getOwner());
        h.setDimensionName(dimension.getName());
        if (operation.equals("A"))
        {
          dimension.addHierarchyDO(h);
        }
        if (operation.equals("D"))
        {
          dimension.removeHierarchyDO(h);
        }
      }
    }
  }

  /**
   * Rebuilds the available-levels list from scratch; the dimension comes from the viewer's data
   * object. If neither create nor edit mode holds, the list stays empty.
   */
  protected void populateAllList(DataObject dataObjectIn)
  {
     String method = "HierarchyPanel.populateAllList";
     m_allListModel.removeAllElements();


    if (isCreate())
    {
      DimensionPropertyViewer viewer = (DimensionPropertyViewer) getViewer();

      // this is to populate the levels when a dimension is going to be created
      LevelPanel levelPanel = viewer.getLevelPanel();
      // Populate the "all" list with the levels created in the level panel
      ArrayTwoDModel model = levelPanel.getTableDataModel();
      for (int ii = 0; ii < model.getRowCount(); ii++)
      {
        // Column 0 of the level panel's table holds the level object and column 2 its display
        // text, so levels defined in the same dialog can be chosen before anything is saved.
        m_allListModel.addElement(new Wrapper(model.getData(0, ii), (String) model.getData(2, ii)));
      }
    }

    if (isEdit())
    {
      try
      {
        DimensionPropertyViewer viewer = (DimensionPropertyViewer) getViewer();
        DimensionDO dim = (DimensionDO)viewer.getDataObject();
        // If this query fails, the error is logged and shown and the list stays empty, since the
        // exception comes before any element is added.
        Vector v = LevelBO.getLevelsForDimensionMore(dim.getConnection(),dim);
        for (int ii = 0; ii < v.size(); ii++)
        {
          LevelDO level = (LevelDO) v.elementAt(ii);
          m_allListModel.addElement(new Wrapper(level, level.getName()));
        }

      }
      catch (SQLException exc)
      {
        Logger.logError(method,exc);
        MiscUtils.showError(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.LEVEL.COLUMN_LIST_ERROR"), exc);
      }
    }
  }

  /**
   * Shows the hierarchy's levels in their stored order.
   */
  protected void populateSelectList(DataObject dataObjectIn)
  {
    String method = "HierarchyPanel.populateSelectList";
    Logger.logDebug(method,"here");

    m_selectedListModel.removeAllElements();

    HierarchyDO hierarchy = (HierarchyDO) dataObjectIn;

    try
    {
      Logger.logDebug(method,"for hierarchy=" + hierarchy.getName());
      Vector v = hierarchy.fgetLevelVector();
      // A null level vector means the levels were never loaded. They are queried once and stored
      // on the hierarchy, so later calls and edits made through updateDataObjectFromDetailsPanel
      // reuse that list instead of the database.
      if (hierarchy.fgetLevelVector() == null)
      {
        v = LevelBO.getLevelsForHierarchy(hierarchy.getConnection(), hierarchy);
        hierarchy.setLevelList(v);
      }

      for (int ii = 0; ii < v.size(); ii++)
      {
        LevelDO level = (LevelDO) v.elementAt(ii);
        m_selectedListModel.addElement(new Wrapper(level, level.getName()));
      }
    }
    catch (SQLException exc)
    {
      // On failure nothing is cached, so the next selection of this hierarchy queries again.
      Logger.logError(method,exc);
      MiscUtils.showError(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.LEVEL.COLUMN_LIST_ERROR"), exc);
    }
 }
}
