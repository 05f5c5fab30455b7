/*
 * Shows the create wizard's choices for a last look before the import. The constructor picks the
 * help topic and calls jbInit, which builds the cube list and an empty two-column table. The panel
 * keeps no copy of the choices: each updateGrid clears the table and reads every value afresh from
 * the wizard's getters, appending one row per setting through addRow. yesNo turns each boolean
 * into a localized word. The cube list is only exposed through getSelectedItemsList and is never
 * filled here.
 */
package oracle.olap.awm.wizard.awimport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.ui.CheckedList;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel of the review page of the create wizard: the cubes to import, and a table of the choices
 * made on the earlier pages (workspace, prefix, build type, run now, script file).
 */
public class PageReviewObjectsPanel extends WizardPanel
{
  public PageReviewObjectsPanel(ImportWizard wizard)
  {
    super("wizard_aw_create_review"); //$NON-NLS-1$
    m_wizard = wizard;
    // When getImportWizardCalledMode is true, the add-cube help topic replaces the one given to
    // super.
    if (m_wizard.getImportWizardCalledMode())
      setWizardHelpPage("wizard_aw_addcube_review"); //$NON-NLS-1$
    jbInit();
  }

  /**
   * Returns the list of the cubes to import.
   */
  public CheckedList getSelectedItemsList()
  {
    return m_selectedItemsList;
  }

  /**
   * Refills the review table from the wizard's current choices.
   */
  public void updateGrid()
  {
    // Clearing first makes updateGrid repeatable: calling it twice still leaves exactly seven
    // rows, not fourteen.
    if (m_reviewList.getRowCount() > 0)
      m_reviewList.removeRows(0, m_reviewList.getRowCount());

    WorkspaceDO workspaceDO = m_wizard.getWorkspaceDO();
    // The build type starts as cubes and dimensions and is overridden by the flags in order, with
    // shell checked first. For example, if getGenerateShell is false and getRefreshDimension is
    // true, the key becomes BUILD_DIMENSIONS. If both flags are true, the shell key wins.
    String buildType = "IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.BUILD_CUBES_AND_DIMENSIONS"; //$NON-NLS-1$
    if (m_wizard.getGenerateShell())
      buildType = "IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.BUILD_SHELL"; //$NON-NLS-1$
    else if (m_wizard.getRefreshDimension())
      buildType = "IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.BUILD_DIMENSIONS"; //$NON-NLS-1$

    // With no workspace chosen yet, the value cell is left empty rather than failing on a null.
    addRow("IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.ROW_WORKSPACE", //$NON-NLS-1$
           workspaceDO != null ? workspaceDO.getQualifiedName() : ""); //$NON-NLS-1$
    addRow("IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.ROW_PREFIX", m_wizard.getPrefixName()); //$NON-NLS-1$
    addRow("IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.ROW_CUBE_PREFIX", yesNo(m_wizard.getUseCubeNameAsPrefix())); //$NON-NLS-1$
    addRow("IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.ROW_BUILD", ResourceUtils.getString(buildType)); //$NON-NLS-1$
    addRow("IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.ROW_RUN_NOW", yesNo(m_wizard.getRunAWCreateNow())); //$NON-NLS-1$
    addRow("IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.ROW_SAVE_SCRIPT", yesNo(m_wizard.getSaveAWCreateScripts())); //$NON-NLS-1$
    // The file name is shown only when scripts are being saved; otherwise the cell is empty even
    // if a name is set.
    addRow("IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.ROW_SCRIPT_FILE", //$NON-NLS-1$
           m_wizard.getSaveAWCreateScripts() ? m_wizard.getAWScriptFileName() : ""); //$NON-NLS-1$
  }

  private void addRow(String labelKey, String value)
  {
    // Appends at the end: the new row's index equals the old count, so with 3 rows present the new
    // one gets index 3. Column 0 gets the localized label, column 1 the value, and a null value is
    // stored as an empty string.
    int row = m_reviewList.getRowCount();
    m_reviewList.addRows(row, 1);
    m_reviewList.setData(0, row, ResourceUtils.getString(labelKey));
    m_reviewList.setData(1, row, value == null ? "" : value); //$NON-NLS-1$
  }

  private static String yesNo(boolean value)
  {
    // Both words come from the resource bundle, so they follow the user's locale.
    return ResourceUtils.getString(value ? "IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.ROW_VALUE_YES" //$NON-NLS-1$
                                         : "IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.ROW_VALUE_NO"); //$NON-NLS-1$
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    m_topLabel.setTextWrapper(WordWrapper.getTextWrapper());
    m_topLabel.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.TOP_LABEL")); //$NON-NLS-1$
    // Without check boxes the list only displays the cubes, four rows high before it scrolls.
    m_selectedItemsList.setDrawCheckboxes(false);
    m_selectedItemsList.setVisibleRowCount(4);
    EWTScrollPane listPane = new EWTScrollPane();
    listPane.getViewport().add(m_selectedItemsList);
    listPane.setPreferredSize(new Dimension(400, 80));

    String[] headers = {
      ResourceUtils.getString("REFRESH_WIZARD.PAGE.REVIEW_OBJECTS.ROW_HEADER1"), //$NON-NLS-1$
      ResourceUtils.getString("REFRESH_WIZARD.PAGE.REVIEW_OBJECTS.ROW_HEADER2") //$NON-NLS-1$
    };
    // Two columns and no rows; every row is added later by addRow.
    m_reviewList = new ArrayTwoDModel(2, 0);
    SpreadTable table = new SpreadTable(m_reviewList, new ArrayOneDModel(headers), null);
    table.setRowHeaderVisible(false);
    table.setColumnWidth(0, 200);
    table.setColumnWidth(1, 400);
    table.getColumnHeader().setCanMoveItems(false);
    table.getColumnHeader().setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));
    table.getGrid().setGridSelectionManager(new GeneralGridSelectionManager(0, 0, 0));
    EWTScrollPane tablePane = new EWTScrollPane();
    tablePane.getViewport().add(table);
    tablePane.setPreferredSize(new Dimension(400, 160));

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(0, 0, 5, 0);
    add(m_topLabel, c);
    c.fill = GridBagConstraints.BOTH;
    // Spare height is shared by weight: the list gets 0.3 of 1.3, about 23 percent, and the table
    // 1.0 of 1.3, about 77 percent. The top label, with weight 0, keeps its own height.
    c.weighty = 0.3;
    add(listPane, c);
    c.weighty = 1.0;
    add(tablePane, c);
  }

  private ImportWizard   m_wizard;
  private MultiLineLabel m_topLabel          = new MultiLineLabel();
  private CheckedList    m_selectedItemsList = new CheckedList();
  /**
   * Created in jbInit rather than here, so it is set before any call to updateGrid can reach it.
   */
  private ArrayTwoDModel m_reviewList;
}
