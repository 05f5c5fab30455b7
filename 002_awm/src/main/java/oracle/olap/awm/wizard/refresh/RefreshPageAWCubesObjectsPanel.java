/*
 * Builds the wizard panel where cubes are chosen for refresh: a four-column SpreadTable over an
 * ArrayTwoDModel holding a check flag, target cube name, the CubeDO itself and the source cube
 * name. updateGrid fills one checked row per CubeDO, the grid edit listener toggles the check
 * column, and generateCubeRefreshList copies the CubeDO of every checked row into
 * m_toRefreshCubes, which getCubesToRefresh returns. generateCubeRefreshList must run before
 * getCubesToRefresh for the result to match the grid. Two check boxes toggle flags; the dimension
 * one also pushes its flag to the wizard.
 */
package oracle.olap.awm.wizard.refresh;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridEditListener;
import oracle.bali.ewt.grid.GridEvent;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.ui.CheckedList;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

public class RefreshPageAWCubesObjectsPanel
    extends WizardPanel
    implements ActionListener
{
    /**
     * Supplies the workspace name for the labels, target cube names for the grid and receives the
     * dimension refresh policy.
     */
    RefreshWizard m_refreshWizard;
    /**
     * Column 0 holds Boolean.TRUE or Boolean.FALSE, column 1 the target name, column 2 the CubeDO
     * and column 3 the source name.
     */
    ArrayTwoDModel m_cubesToBeRefreshed;
    /**
     * Rebuilt only by generateCubeRefreshList and handed out by reference, so a caller holding it
     * sees later rebuilds.
     */
    Vector m_toRefreshCubes = new Vector();

    public RefreshPageAWCubesObjectsPanel(RefreshWizard refreshWizard)
    {
        super("wizard_aw_refresh_refcube");
        m_refreshWizard = refreshWizard;
        // jbInit reads m_refreshWizard for the workspace name, so the field must be assigned
        // first.
        jbInit();
    }

    private JPanel jPanel1 = new JPanel();

    private void jbInit()
    {

        this.setLayout(new GridBagLayout());
                // The third header is empty because column 2, which holds the CubeDO, is hidden.
                String[] columnList = {ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_OBJECTS_REFRESH.REFRESH"),
                                       ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_OBJECTS_REFRESH.CUBE_NAME"),
                                        "",
                                       ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_OBJECTS_REFRESH.SOURCE_CUBE_NAME")
                                      };
                // The workspace name is substituted into TOP_LABEL2 for the third label; the first
                // label shows TOP_LABEL without substitution.
                String outerLabel = MessageFormat.format(ResourceUtils.
                    getString(
                        "REFRESH_WIZARD.PAGE.SELECT_OBJECTS_REFRESH.TOP_LABEL2"),
                    m_refreshWizard.getWorkspaceDO().getName());
                multiLineLabel.setTextWrapper(WordWrapper.getTextWrapper());
                multiLineLabel.setText(ResourceUtils.getString(
                    "REFRESH_WIZARD.PAGE.SELECT_OBJECTS_REFRESH.TOP_LABEL"));
                multiLineLabel1.setText(ResourceUtils.getString(
                    "REFRESH_WIZARD.PAGE.SELECT_OBJECTS_REFRESH.TOP_LABEL1"));
                multiLineLabel2.setText(outerLabel);
                String checkLabel = ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_OBJECTS_REFRESH.CHECKBOX_LABEL");
                m_addCubes.setText(checkLabel);
                m_addCubes.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // The flag is toggled on each action event rather than read from the box,
                        // so it matches the box only because both start unchecked and false.
                        m_addCubesToAW = !m_addCubesToAW;
                    }
                });

                String checkLabelRD = ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_OBJECTS_REFRESH.CHECKBOX_LABEL_REFRESH_DIM");
                m_refreshDimensions.setText(checkLabelRD);
                m_refreshDimensions.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        m_refreshDimensionPolicy = !m_refreshDimensionPolicy;
                        // The wizard's policy is updated on every click, not when the page is
                        // left.
                        m_refreshWizard.setDimensionRefreshPolicy(m_refreshDimensionPolicy);
                    }
                });
                // TOP_LABEL is formatted here with the workspace name for jLabel.
                String whetherObjectLabel = MessageFormat.format(ResourceUtils.
                    getString(
                        "REFRESH_WIZARD.PAGE.SELECT_OBJECTS_REFRESH.TOP_LABEL"),
                    m_refreshWizard.getWorkspaceDO().getName());
                jLabel.setText(whetherObjectLabel);
                m_columnHeaderModel = new ArrayOneDModel(columnList);
                // Sized for the four header columns; rows are added later by updateGrid.
                m_cubesToBeRefreshed = new ArrayTwoDModel(4, 0);
                m_table = new SpreadTable(m_cubesToBeRefreshed,
                    m_columnHeaderModel,
                    null);
                m_table.setRowHeaderVisible(false);
                m_table.setColumnWidth(0, 100);
                m_table.setColumnWidth(1, 200);
                // Zero width plus hidden keeps the CubeDO column out of view while its data stays
                // in the model.
                m_table.setColumnWidth(2, 0);
                m_table.setColumnWidth(3, 200);
                // column 2 holds the CubeDO itself and stays hidden
                m_table.setColumnVisible(2, false);
                grid = m_table.getGrid();
                GeneralGridSelectionManager gridSelectionManager = new
                    GeneralGridSelectionManager(0, 0, 0);
                grid.setGridSelectionManager(gridSelectionManager);
                // Both callbacks flip column 0 of the edited row; for example, TRUE becomes FALSE
                // and anything else becomes TRUE.
                grid.addEditListener(new GridEditListener()
                {
                    public void cellEditing(GridEvent event)
                    {
                        // Identity comparison: only the Boolean.TRUE instance counts as checked,
                        // matching what updateGrid stores.
                        if (m_cubesToBeRefreshed.getData(0, event.getRow()) ==
                            Boolean.TRUE)
                        {
                            m_cubesToBeRefreshed.setData(0, event.getRow(), Boolean.FALSE);
                        }
                        else
                        {
                            m_cubesToBeRefreshed.setData(0, event.getRow(), Boolean.TRUE);
                        }
                        System.out.println("Grid Editing - IN AWCubeObjectsPanel - Size = " +
                                           getCubesToBeRefreshed());
                    }

                    public void cellEdited(GridEvent event)
                    {
                        if (m_cubesToBeRefreshed.getData(0, event.getRow()) ==
                            Boolean.TRUE)
                        {
                            m_cubesToBeRefreshed.setData(0, event.getRow(), Boolean.FALSE);
                        }
                        else
                        {
                            m_cubesToBeRefreshed.setData(0, event.getRow(), Boolean.TRUE);
                        }
                        System.out.println("Grid Edited - IN AWCubeObjectsPanel - Size = " +
                                           getCubesToBeRefreshed());
                    }
                });
                // The input handler and check painter make column 0 edit and paint as a check box.
                m_table.getGrid().setColumnCellInputHandler(0,
                    BooleanInputHandler.getCellInputHandler());
                m_table.getGrid().setColumnPainter(0, CheckPainter.getPainter());

                Header hdr = m_table.getColumnHeader();
                // Columns cannot be moved, keeping the indices 0 to 3 used throughout aligned with
                // the model.
                hdr.setCanMoveItems(false);
                GeneralHeaderSelectionManager selectionManager = new
                    GeneralHeaderSelectionManager(1);
                hdr.setHeaderSelectionManager(selectionManager);

                m_scrollPane = new EWTScrollPane();
                //set the viewport
                m_scrollPane.getViewport().add(m_table);

                // Replaces the layout set at the start with a fresh GridBagLayout before any child
                // is added.
                this.setLayout(new GridBagLayout());
                GridBagConstraints gridBagInfo = new GridBagConstraints();
                JPanel labelPanel = new JPanel();
                // Four grid rows for three labels, so the last slot stays empty.
                labelPanel.setLayout(new GridLayout(4,1));
                labelPanel.add(multiLineLabel);
                labelPanel.add(multiLineLabel1);
                labelPanel.add(multiLineLabel2);
                gridBagInfo.gridx = 0;
                gridBagInfo.gridy = 0;
                // Spans seven columns with weighty 0.1, so the labels take little of the extra
                // height.
                gridBagInfo.gridwidth = 7;
                gridBagInfo.gridheight = 1;
                gridBagInfo.weightx = 1.0;
                gridBagInfo.weighty = 0.1;
                gridBagInfo.fill = GridBagConstraints.HORIZONTAL;
                gridBagInfo.anchor = GridBagConstraints.NORTH;
                this.add(labelPanel, gridBagInfo);

                gridBagInfo.gridx = 0;
                gridBagInfo.gridy = 1;
                gridBagInfo.gridwidth = 1;
                gridBagInfo.gridheight = 1;
                gridBagInfo.weightx = 1.0;
                gridBagInfo.weighty = 1.0;
                gridBagInfo.fill = GridBagConstraints.BOTH;

                // The scroll pane sits at row 2 with full weights and BOTH fill, so it absorbs the
                // remaining space.
                gridBagInfo.gridx = 0;
                gridBagInfo.gridy = 2;
                gridBagInfo.gridwidth = 1;
                gridBagInfo.gridheight = 1;
                gridBagInfo.weightx = 1.0;
                gridBagInfo.weighty = 1.0;
                gridBagInfo.fill = GridBagConstraints.BOTH;

                this.add(m_scrollPane, gridBagInfo);
    }

    /**
     * Counts the rows whose refresh box is checked.
     * @return number of checked rows
     */
    public int getCubesToBeRefreshed()
    {
        // For rows checked TRUE, FALSE, TRUE this returns 2; the same identity test as
        // generateCubeRefreshList is used.
        int retVal = 0;
        for (int i = 0; i < m_cubesToBeRefreshed.getRowCount(); i++)
        {
            if (m_cubesToBeRefreshed.getData(0, i) == Boolean.TRUE)
                retVal++;
        }
        System.out.println("Size = " + retVal);
        return retVal;
    }

    public void generateCubeRefreshList()
    {
        // Clearing first makes each call reflect only the grid's current checks.
        int size = m_cubesToBeRefreshed.getRowCount();
        m_toRefreshCubes.clear();
        for (int i = 0; i < size; i++)
        {
            if (m_cubesToBeRefreshed.getData(0, i) == Boolean.TRUE)
            {
                // Collects the hidden column's CubeDO, in row order.
                m_toRefreshCubes.add(m_cubesToBeRefreshed.getData(2, i));
            }
        }
    }

    public Vector getCubesToRefresh()
    {
        // Returns the live vector, not a copy.
        return m_toRefreshCubes;
    }

    public Grid getGridConfig()
    {
        return grid;
    }

    public boolean wantToAddCubesToAW()
    {
        // Reflects the toggled flag from the add-cubes check box.
        return m_addCubesToAW;
    }

    public CheckedList getSelectedList()
    {
        // Always returns null.
        return null;
    }

    public void updateGrid(Vector cubeVector)
    {
        int size = cubeVector.size();
        for (int i = 0; i < size; i++)
        {
            // Row i is added and filled at index i, so on a model that already holds rows the new
            // ones are written from the top rather than after them.
            m_cubesToBeRefreshed.addRows(i, 1);
            m_cubesToBeRefreshed.setData(0, i, Boolean.TRUE);
            CubeDO cube = (CubeDO)(cubeVector.get(i));
            // The target name is looked up by the source cube name; column 3 keeps the source
            // name.
            m_cubesToBeRefreshed.setData(1, i, m_refreshWizard.getTargetCubeName(cube.getName()));
            m_cubesToBeRefreshed.setData(3, i, cube.getName());
            System.out.println("===== In updateGrid of RefreshPageAwCubesObjectsPanel.java - Cube Owner = " + cube.getOwner());
            // The CubeDO goes into the hidden column so generateCubeRefreshList can return the
            // object rather than its name.
            m_cubesToBeRefreshed.setData(2, i, cube);
        }
    }

    public void actionPerformed(ActionEvent e)
    {
    }

    private SpreadTable m_table = null;
    private EWTScrollPane m_scrollPane = null;
    private OneDModel m_columnHeaderModel = null;
    private String[] hierList;
    private Grid grid;
    private MultiLineLabel multiLineLabel = new MultiLineLabel();
    private MultiLineLabel multiLineLabel1 = new MultiLineLabel();
    private MultiLineLabel multiLineLabel2 = new MultiLineLabel();
    private JLabel jLabel = new JLabel("", SwingConstants.CENTER);

    private JCheckBox m_addCubes = new JCheckBox();
    private JCheckBox m_refreshDimensions = new JCheckBox();
    /**
     * Both flags start false, matching the unchecked boxes, which the toggling listeners rely on.
     */
    private boolean m_addCubesToAW = false;
    private boolean m_refreshDimensionPolicy = false;
}
