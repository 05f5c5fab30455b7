/*
 * Builds a refresh wizard panel with two stacked labels above a two-column read-only table. The
 * table shows a summary of the wizard's refresh settings. Each time the review page is entered, it
 * sets the first label to the cube list and calls updateGrid. updateGrid clears the table,
 * rebuilds the comma-separated cube and dimension strings through
 * generateCubeAndDimensionsToBeRefreshed, and then fills nine rows. Each row holds a label in
 * column 0 and a value from the wizard in column 1.
 */
package oracle.olap.awm.wizard.refresh;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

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
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * This is the panel displayed within the refresh wizard
 * PageRefreshReviewObjects step.
 */
public class PageRefreshReviewObjectsPanel extends WizardPanel {

    RefreshWizard m_refreshWizard;

    private SpreadTable m_table = null;

    /**
     * The model is created with 2 columns and 0 rows. setData takes the column first and then the
     * row.
     */
    ArrayTwoDModel m_reviewList;
    private EWTScrollPane m_scrollPane = null;
    private OneDModel m_columnHeaderModel = null;
    
    /**
     * Cube names are appended on every generate pass and are not cleared in this class.
     */
    Vector cubeRefreshList = new Vector();
    Vector dimRefreshList = new Vector();
    
    /**
     * These fields hold the joined names without the trailing separator. They stay empty until
     * updateGrid runs.
     */
    String m_cubesToBeRefreshed = "";
    String m_dimsToBeRefreshed = "";

    /**
     * Constructs a PageRefreshReviewObjectsPanel object.
     *
     * @param refreshWizard specifies the wizard in which this object resides
     */
    public PageRefreshReviewObjectsPanel(RefreshWizard refreshWizard) {
        super("wizard_aw_refresh_review");
        m_refreshWizard = refreshWizard;
        jbInit();
    }


    private MultiLineLabel multiLineLabel1 = new MultiLineLabel();
    private MultiLineLabel multiLineLabel2 = new MultiLineLabel();
    private MultiLineLabel multiLineLabel3 = new MultiLineLabel();

    /**
     * Build the wizard panel
     */
    private void jbInit() {
        // set layout for this panel
        this.setLayout(new GridBagLayout());

        multiLineLabel1.setAlignment(1);
        multiLineLabel2.setAlignment(1);

        multiLineLabel1.setTextWrapper(WordWrapper.getTextWrapper());
        multiLineLabel2.setTextWrapper(WordWrapper.getTextWrapper());


        // The review page later replaces this text with the formatted cube list, reached through
        // getCubesLabel.
        multiLineLabel1.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.REVIEW_OBJECTS.CUBES_TO_BE_REFRESHED"));
        multiLineLabel2.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.REVIEW_OBJECTS.CUBES_TO_BE_REFRESHED1"));
        

        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new GridLayout(2, 1));

        labelPanel.add(multiLineLabel1);
        labelPanel.add(multiLineLabel2);

        GridBagConstraints constraints = new GridBagConstraints();
        // grid constraints
        constraints.gridx       = 0;
        constraints.gridy       = 0;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        // A vertical weight of 0.1 against the table's 1.0 gives the labels only a small share of
        // any extra height.
        constraints.weightx     = 1;
        constraints.weighty     = 0.1d;
        constraints.insets      = new Insets(2,0,2,0);
        constraints.anchor      = GridBagConstraints.NORTH;
        constraints.fill        = GridBagConstraints.HORIZONTAL;

        // add objects label
        add(labelPanel, constraints);

        String[] columnEntries = {ResourceUtils.getString("REFRESH_WIZARD.PAGE.REVIEW_OBJECTS.ROW_HEADER1"),
                                  ResourceUtils.getString("REFRESH_WIZARD.PAGE.REVIEW_OBJECTS.ROW_HEADER2")
                                };


        m_reviewList = new ArrayTwoDModel(2,0);

        m_columnHeaderModel = new ArrayOneDModel(columnEntries);

        m_table = new SpreadTable(m_reviewList, m_columnHeaderModel, null);

        m_table.setRowHeaderVisible(false);

        // Column widths are in pixels: 200 for the setting label and 600 for its value.
        m_table.setColumnWidth(0,200);
        m_table.setColumnWidth(1,600);



        Header columnHeader = m_table.getColumnHeader();
        columnHeader.setCanMoveItems(false);
        columnHeader.setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));

        Grid grid = m_table.getGrid();
        grid.setGridSelectionManager(new GeneralGridSelectionManager(0,0,0));
        
        grid.addEditListener(new GridEditListener(){

            public void cellEditing(GridEvent e) {
            }

            public void cellEdited(GridEvent e) {
            }
        });

        m_scrollPane = new EWTScrollPane();
        m_scrollPane.getViewport().add(m_table);


        constraints.gridx       = 0;
        constraints.gridy       = 2;
        constraints.gridwidth   = 2;
        constraints.gridheight  = 10;
        constraints.weightx     = 1.0f;
        constraints.weighty     = 1.0f;
        constraints.fill        = GridBagConstraints.BOTH;
        constraints.insets      = new Insets(5,0,0,0);
        constraints.weighty     = 1.0D;

        // The table takes all extra width and height because its fill is BOTH and both weights are
        // 1.
        add(m_scrollPane, constraints);
    }

    public MultiLineLabel getCubesLabel() {
        return multiLineLabel1;
    }
        
    public void updateGrid() {
        
        // Removing every old row first keeps repeated page visits from stacking copies of the
        // summary.
        int count = m_reviewList.getRowCount();
        if (count > 0)
            m_reviewList.removeRows(0, count);
        
        // This must run before the rows are filled, because rows 2 and 3 read the strings it
        // builds.
        generateCubeAndDimensionsToBeRefreshed();
        
        // Nine rows are added, with indices 0 to 8, and each one receives a label and a value
        // below.
        m_reviewList.addRows(0, 9);
        WorkspaceDO wdo = m_refreshWizard.getWorkspaceDO();
        m_reviewList.setData(0,0, ResourceUtils.getString("REFRESH_WIZARD.PAGE.REVIEW_OBJECTS.ROW1"));
        m_reviewList.setData(1,0,wdo.getQualifiedName());

        m_reviewList.setData(0,1, ResourceUtils.getString("REFRESH_WIZARD.PAGE.REVIEW_OBJECTS.ROW2"));
        boolean runNow = m_refreshWizard.getRunAWRefreshNow();
        // The yes and no texts come from import wizard resource keys. Each flag row resets yesNo
        // to "no" before testing its flag.
        String yesNo = ResourceUtils.getString("IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.ROW_VALUE_NO");
        if(runNow)
            yesNo = ResourceUtils.getString("IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.ROW_VALUE_YES");
        m_reviewList.setData(1,1, yesNo);
        
        m_reviewList.setData(0,2, ResourceUtils.getString("REFRESH_WIZARD.PAGE.REVIEW_OBJECTS.ROW_CUBE"));
        
        m_reviewList.setData(1,2, m_cubesToBeRefreshed);
        
        m_reviewList.setData(0,3, ResourceUtils.getString("REFRESH_WIZARD.PAGE.REVIEW_OBJECTS.ROW_DIMENSIONS"));    
        m_reviewList.setData(1,3, m_dimsToBeRefreshed);
        
        m_reviewList.setData(0,4, ResourceUtils.getString("REFRESH_WIZARD.PAGE.REVIEW_OBJECTS.ROW5"));
        boolean saveAWScript = m_refreshWizard.getSaveAWRefreshScripts();
        yesNo = ResourceUtils.getString("IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.ROW_VALUE_NO");
        if(saveAWScript)
            yesNo = ResourceUtils.getString("IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.ROW_VALUE_YES");
        m_reviewList.setData(1,4, yesNo);
        
        m_reviewList.setData(0,5, ResourceUtils.getString("REFRESH_WIZARD.PAGE.REVIEW_OBJECTS.ROW6"));
        m_reviewList.setData(1,5, m_refreshWizard.getAWScriptFileName());
        
        // This run-now flag comes from the file-directory page's panel, not from
        // getRunAWRefreshNow used in row 1.
        runNow = m_refreshWizard.getRefreshFileDir().getPanel().getRunNow();
        
        m_reviewList.setData(0,6, ResourceUtils.getString("REFRESH_WIZARD.PAGE.REVIEW_OBJECTS.ROW7"));
        yesNo = ResourceUtils.getString("IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.ROW_VALUE_NO");
        if(runNow)
            yesNo = ResourceUtils.getString("IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.ROW_VALUE_YES"); 
        m_reviewList.setData(1,6, yesNo);
        
        boolean saveNow = m_refreshWizard.getRefreshFileDir().getPanel().getSaveNow();
    
        m_reviewList.setData(0,7, ResourceUtils.getString("REFRESH_WIZARD.PAGE.REVIEW_OBJECTS.ROW8"));
        yesNo = ResourceUtils.getString("IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.ROW_VALUE_NO");
        if(saveNow)
            yesNo = ResourceUtils.getString("IMPORT_WIZARD.PAGE.REVIEW_OBJECTS.ROW_VALUE_YES");
        m_reviewList.setData(1,7, yesNo);
    
        m_reviewList.setData(0,8, ResourceUtils.getString("REFRESH_WIZARD.PAGE.REVIEW_OBJECTS.ROW9"));
        // Row 8 shows the directory name only when saving is on, and is blank otherwise.
        if(saveNow) {
            m_refreshWizard.getRefreshFileDir().getPanel().getFileName();
            String fullPath = m_refreshWizard.getRefreshFileDir().getPanel().getDirName();
            m_reviewList.setData(1,8, fullPath);
        } else {
            m_reviewList.setData(1,8, "");    
        }

        
    }
    /**
     * Every refresh candidate's data object is cast to CubeDO. The dimension list is built from
     * the wizard's table, keyed by each candidate's target cube name. The displayed cube list
     * comes instead from getCubesToBeRefreshed, mapped through getTargetCubeName.
     */
    private void generateCubeAndDimensionsToBeRefreshed() {
        // build the comma separated cube and dimension name lists
        
        Vector ces = m_refreshWizard.getRefreshCandidates();
        int size = ces.size();
        String tmpDimName = null;
        
        StringBuffer cubeNames = new StringBuffer("");
        StringBuffer dimNames = new StringBuffer("");

        Hashtable dimRefreshListHashtable =
            m_refreshWizard.getDimRefreshListHashtable();
            
        System.out.println("====================>>>> Hashtable for Cube = "+ dimRefreshListHashtable);    
        for (int i = 0; i < size; ++i) {
            RefreshCandidate ce = (RefreshCandidate)ces.get(i);
            // collect the cube name and its dimensions
            CubeDO cob =(CubeDO) ce.getDataObject();
            cubeNames.append(cob.getName());
            cubeNames.append(", ");
            cubeRefreshList.add(cob.getName());
                
            // Without a table, no dimensions are listed at all.
            if(dimRefreshListHashtable != null) {
                // The table is keyed by target cube name. A cube with no entry gives null here,
                // and then has no dimensions to list.
                Vector dimIndexValues =
                    (Vector)dimRefreshListHashtable.get(m_refreshWizard.getTargetCubeName(cob.getName()));
                System.out.println("====================>>>> Vector for Cube = "+ dimIndexValues);    

                int dimIVSize = (dimIndexValues == null) ? 0 : dimIndexValues.size();
                
                for(int counter = 0; counter < dimIVSize; counter++) {
                    tmpDimName = (String) dimIndexValues.get(counter);
                    // A name is skipped if it already appears anywhere in the text built so far.
                    // For example, cube A with TIME and PRODUCT and cube B with TIME give "TIME,
                    // PRODUCT, ".
                    if(dimNames.toString().indexOf(tmpDimName) == -1) {
                        dimNames.append(tmpDimName);
                        dimNames.append(", ");
                    }
                }                    
            }
                
        }
        
        // Each name shown is the target cube name, not the source cube's own name.
        Enumeration e = m_refreshWizard.getCubesToBeRefreshed().elements();
        StringBuffer buff = new StringBuffer("");
        while (e.hasMoreElements()) {
            CubeDO ec = (CubeDO) e.nextElement();
            System.out.println("____CUBE Target Name = " + m_refreshWizard.getTargetCubeName(ec.getName()));
            buff.append(m_refreshWizard.getTargetCubeName(ec.getName()));
            buff.append(", ");
        }
        
        m_cubesToBeRefreshed = buff.toString();
        m_dimsToBeRefreshed = dimNames.toString();
                
        // Cutting two characters drops the final ", ", so "SALES, COSTS, " becomes "SALES, COSTS".
        // An empty string is left as it is.
        if(m_cubesToBeRefreshed.length() > 0)
            m_cubesToBeRefreshed = m_cubesToBeRefreshed.substring(0,m_cubesToBeRefreshed.length()-2);
        if(m_dimsToBeRefreshed.length() > 0)
            m_dimsToBeRefreshed = m_dimsToBeRefreshed.substring(0,m_dimsToBeRefreshed.length()-2);        
    }
}
