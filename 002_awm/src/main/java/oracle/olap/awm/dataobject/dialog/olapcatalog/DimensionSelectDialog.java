package oracle.olap.awm.dataobject.dialog.olapcatalog;

import java.awt.Frame;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.DefaultListModel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.olap.awm.businessobject.olapcatalog.DimensionBO;
import oracle.olap.awm.businessobject.olapcatalog.MeasureBO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.MeasureDO;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Allows user to select a dimension from among a set of dimensions
 */

public class DimensionSelectDialog extends JEWTDialog {

  /////////////////////// Public methods //////////////////////
  public DimensionSelectDialog(Frame frame, String title, Vector choiceVector) throws SQLException {
      // The items in this list are plain strings rather than Wrapper objects, so callers must use
      // getSelectedVector, not getDimensionVector, for dialogs built this way.
      super(frame, title,7);

    setResizable(true);
    setSize(400,400);
    m_panel = new DimensionSelectPanel(this);
    setContent(m_panel);

    // populate the list with the given choices
    DefaultListModel listModel = new DefaultListModel();
    m_panel.getSelectedItemsList().setModel(listModel);
    Vector stringVector = choiceVector;
    // List order follows the order of choiceVector.
    for (int lc=0;lc<stringVector.size();lc++) {
        String dimName = (String)stringVector.elementAt(lc);
        listModel.addElement(dimName);
    }
 }  
    
  /**
   * CONSTRUCTOR
   */
  public DimensionSelectDialog(Frame frame,Connection conn) throws SQLException {
    super(frame, ResourceUtils.getString("DIMENSIONS_SELECT_DIALOG.NAME"),
          7);

      setResizable(true);
      setSize(400,400);
      m_panel = new DimensionSelectPanel(this);
      setContent(m_panel);

      // populate the list of measures
      Vector dimensions = MeasureBO.getAllCWM2Measures(conn);
      DefaultListModel listModel = new DefaultListModel();
      m_panel.getSelectedItemsList().setModel(listModel);
      for (int lc=0;lc<dimensions.size();lc++) {
          MeasureDO dim = (MeasureDO)dimensions.elementAt(lc);
          // use the wrapper to hold both value and label
          listModel.addElement(new Wrapper(dim,
                                         dim.getCubeOwner() + "." + dim.getCubeName() + "." + dim.getName()));
      }

  }
  
  /**
   * CONSTRUCTOR
   */
  public DimensionSelectDialog(Frame frame,SchemaDO schemaDO) throws SQLException {
    super(frame, ResourceUtils.getString("DIMENSIONS_SELECT_DIALOG.NAME"),
              7);

    setResizable(true);
    setSize(400,400);
    m_panel = new DimensionSelectPanel(this);
    setContent(m_panel);

    // populate the list of dimensions
    Vector dimensions = DimensionBO.getCWM2DimensionsOwnedBySchema(schemaDO.getConnection(),schemaDO);
    DefaultListModel listModel = new DefaultListModel();
    m_panel.getSelectedItemsList().setModel(listModel);
    for (int lc=0;lc<dimensions.size();lc++) {
        DimensionDO dim = (DimensionDO)dimensions.elementAt(lc);
        // use the wrapper to hold both value and label
        listModel.addElement(new Wrapper(dim,dim.getName()));
    }
  }

  public DimensionSelectPanel getPanel() {
    return m_panel;
  }

  /**
   * Returns the vector of the objects wrapped by the items selected by the user
   */
  public Vector getDimensionVector() {
      //populate the vector of dimensions
      DefaultListModel listModel = (DefaultListModel)getPanel().getSelectedItemsList().getModel();
      int [] dimIndices = getPanel().getSelectedItemsList().getSelectedIndices();
      Vector allSelectedDims = new Vector();
      for (int lc=0;lc<dimIndices.length;lc++) {
          // Assumes every list item is a Wrapper; with a list filled by the string constructor
          // this cast throws ClassCastException.
          Wrapper wrapper = (Wrapper)listModel.get(dimIndices[lc]);
          allSelectedDims.addElement(wrapper.getObject());
      }
      return allSelectedDims;
  }

  /**
   * Returns the vector of all the selected items by the user
   */
  public Vector getSelectedVector() {
      //populate the vector of selected items
      DefaultListModel listModel = (DefaultListModel)getPanel().getSelectedItemsList().getModel();
      // Selected indices come back in ascending order, so the result follows list order rather
      // than the order in which the user clicked the items.
      int [] dimIndices = getPanel().getSelectedItemsList().getSelectedIndices();
      Vector allSelectedDims = new Vector();
      for (int lc=0;lc<dimIndices.length;lc++) {
          // Returns the list items as stored: Strings for the string constructor and Wrapper
          // objects for the others.
          allSelectedDims.addElement(listModel.get(dimIndices[lc]));
      }
      return allSelectedDims;
  }  

  //////////////////////private data //////////////////////////
  private DimensionSelectPanel m_panel;
  private final static String APP_ICON_FILENAME      = "appIcon.gif";
}
