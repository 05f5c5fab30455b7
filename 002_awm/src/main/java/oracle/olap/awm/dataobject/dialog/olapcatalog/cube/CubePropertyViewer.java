/*
 * Builds the tabbed create/edit dialog for a cube, adding the general, dimensions and measures
 * tabs in that order so their indexes match the panel constants. The viewer listens to its own tab
 * changes. Moving to the dimensions or measures tab first copies the general tab's edits into the
 * shared cube data object, then reloads columns over that object's connection. On create, the
 * superclass check runs first, then a database validation of the cube whose text, if any, is shown
 * in a dialog.
 */
package oracle.olap.awm.dataobject.dialog.olapcatalog.cube;

import java.sql.SQLException;
import java.text.MessageFormat;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.olapcatalog.CubeBO;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.ValidateDialog;

/**
 * The CubePropertyViewer is responsible for displaying the cube create/edit
 * page.
 */
public class CubePropertyViewer
  extends AwPropertyViewer
  implements ChangeListener {
  public CubePropertyViewer(int helpDest) {

    // The starting help id is the general tab's, since that tab is added first and is selected at
    // index 0.
    super(helpDest, "prop_dialog_dimension_basic_tab");

    /**
     * General  panel
     */
    m_generalPanel = new GeneralPanel(this);
    addPanel(
      ResourceUtils.getString(
        "PROPERTY_VIEWER.OLAP_CATALOG.CUBE.GENERAL.TAB.NAME"),
      m_generalPanel);
    /**
     * Dimensions panel
     */
    m_dimensionsPanel = new DimensionsPanel(this);
    addPanel(
      ResourceUtils.getString(
        "PROPERTY_VIEWER.OLAP_CATALOG.CUBE.DIMENSIONS.TAB.NAME"),
      m_dimensionsPanel);
    /**
     * Measures panel
     */
    m_measuresPanel = new MeasuresPanel(this);
    addPanel(
      ResourceUtils.getString(
        "PROPERTY_VIEWER.OLAP_CATALOG.CUBE.MEASURES.TAB.NAME"),
      m_measuresPanel);
    // Registering itself makes stateChanged run on every tab switch.
    addChangeListener(this);
  }

  /**
   * This handles the state changed so we can switch tabs and 
   * update the proper data
   * @param event The change event
   */
  public void stateChanged(ChangeEvent event) {
    int index = getSelectedIndex();
    CubeDO dObj = (CubeDO) getDataObject();
    if (index == GENERAL_PANEL) {
      setHelpID("prop_dialog_dimension_basic_tab");
    }
    if (index == DIMENSIONS_PANEL) {
      setHelpID("prop_dialog_dimension_dimensions_tab");
      // The general panel's values are written into the data object before the grid is refreshed,
      // so the column list reflects unsaved edits.
      m_generalPanel.populateDataObject(getDataObject());
      try {
        m_dimensionsPanel.updateGridColumnList(
          dObj.getConnection(),
          getDataObject());
      } catch (SQLException e) {
        // A database failure is logged and reported, but the tab still switches.
        Logger.logError("CubePropertyViewer.stateChange", e);
        MiscUtils.showError(
          ResourceUtils.getString("ERROR_FETCH_TABLE_COLUMNS"),
          e);
      }

    }
    if (index == MEASURES_PANEL) {
      setHelpID("prop_dialog_dimension_advanced_tab");
      m_generalPanel.populateDataObject(getDataObject());
      try {
        m_measuresPanel.refreshColumns(dObj.getConnection(), getDataObject());
      } catch (SQLException e) {
        Logger.logError("CubePropertyViewer.stateChange", e);
        MiscUtils.showError(
          ResourceUtils.getString("ERROR_FETCH_TABLE_COLUMNS"),
          e);
      }

    }

    // Index 3 has no named constant and only changes the help id.
    if (index == 3) {
      setHelpID("prop_dialog_dimension_properties_tab");
    }
  }

  /**
   * This is called when the create/modify action is performed. 
   * Here we verify the data and provide any custom processing.
   * @return ValidationError
   */
  public ValidationError doCreateAction() {

    // A non-null error from the superclass stops here, so the database validation runs only on
    // data that passed the basic checks.
    ValidationError ve = super.doCreateAction();
    if (ve != null)
      return ve;
    //validate

    String result = "";
    CubeDO dObj = (CubeDO) getDataObject();
    try {
      result =
        CubeBO.validate(
          dObj.getConnection(),
          dObj.getOwner(),
          dObj.getName());
    } catch (SQLException ecb) {
      // Here result is still the empty string, so no validation dialog is shown.
      System.out.println(ecb);
    }

    // A null or empty result means the cube validated; any other text is shown as is.
    if (result != null && result.length() > 0) {
      // Show the error to the user
      String title = MessageFormat.format(ResourceUtils.getString("VALIDATE_DIALOG.NAME"), dObj.fullName());
      ValidateDialog dlg =
        new ValidateDialog(AwmFrame.getInstance(), title, result);
      dlg.show();

    }
    // ve is always null at this point, so the create goes ahead even after the validation dialog
    // is shown.
    return ve;
  }

  private GeneralPanel m_generalPanel = null;
  private DimensionsPanel m_dimensionsPanel = null;
  private MeasuresPanel m_measuresPanel = null;

  /**
   * These values must follow the order of the addPanel calls in the constructor.
   */
  private static final int GENERAL_PANEL = 0;
  private static final int DIMENSIONS_PANEL = 1;
  private static final int MEASURES_PANEL = 2;
}
