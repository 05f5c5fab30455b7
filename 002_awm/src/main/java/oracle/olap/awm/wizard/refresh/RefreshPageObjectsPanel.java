/*
 * Builds the selection area for the object page: a shuttle whose left side is a navigator tree of
 * catalog cubes and whose right side is a checked list of chosen objects. The constructor reduces
 * the given CubeDO list to names and stores the wizard before calling jbInit, because jbInit reads
 * the wizard for the workspace name, and installTree reads both the names and the wizard. The
 * selected list is read later by the page's validateFields to build the create candidates.
 */
package oracle.olap.awm.wizard.refresh;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.NavigatorManager;
import oracle.olap.awm.navigator.RootNodeModel;
import oracle.olap.awm.ui.CheckedList;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

public class RefreshPageObjectsPanel extends WizardPanel {
    RefreshWizard m_refreshWizard;
    Vector m_cubesInAW = new Vector();
    /**
     * Tree modes for installTree; the folders button that would pick MEASURE_FOLDER is created
     * disabled.
     */
    private static final int MEASURE_FOLDER = 1;
    private static final int CUBE = 2;

    public RefreshPageObjectsPanel(DataObject contextDO, Vector cubes, RefreshWizard refreshWizard ) {
        super("wizard_aw_create_select_objects");
        m_contextDO = contextDO;
        int size =cubes.size();
        // Only names are kept, and these strings are what the cube tree receives. Each element
        // must be a CubeDO or the cast throws ClassCastException.
        for( int i=0;i<size;i++){
            CubeDO  cdo = (CubeDO)cubes.get(i);
            m_cubesInAW.add(cdo.getName());
        }
        m_refreshWizard = refreshWizard;
        jbInit();
    }
    private DataObject m_contextDO = null;
    private Shuttle shuttle1 = new Shuttle();
    private CheckedList selectedList = null;
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private JRadioButton foldersRadioButton = new JRadioButton();
    private JRadioButton cubesRadioButton = new JRadioButton();
    private ButtonGroup group = new ButtonGroup();
    private MultiLineLabel multiLineLabel1 = new MultiLineLabel();
    private Navigator navigator = new Navigator();


    /**
     * Lays out three stacked rows in a single column: the intro label, the shuttle, and a bottom
     * row holding jLabel1 followed by a stretching spacer. The radio buttons get text and
     * listeners here but are not placed in any row.
     */
    private void jbInit() {
        this.setLayout(new GridBagLayout());
        jPanel1.setLayout(new GridBagLayout());

        GridBagConstraints c1 = new GridBagConstraints();
        c1.gridx = GridBagConstraints.RELATIVE;
        c1.gridy = 0;
        c1.gridwidth = 1;
        c1.gridheight = 1;
        c1.weightx = 0.0;
        c1.weighty = 0.0;
        c1.fill = GridBagConstraints.NONE;
        c1.anchor = GridBagConstraints.WEST;
        // The right inset leaves 15 pixels between jLabel1 and the spacer that follows it in the
        // same row.
        c1.insets = new Insets(0 ,0 ,0 , 15);

        jPanel1.add(jLabel1, c1);
        c1.insets = new Insets(0 ,0 ,0 ,0 );
        c1.weightx = 1.0;
        c1.fill = GridBagConstraints.HORIZONTAL;

        // The spacer takes weightx 1 and fills horizontally, so it soaks up the spare width and
        // keeps jLabel1 pinned to the left.
        JPanel spacer = new JPanel();
        jPanel1.add(spacer,c1);
        // Switching to gridx 0 with a RELATIVE gridy stacks each following component in the next
        // row of this panel.
        c1.gridx = 0;
        c1.gridy = GridBagConstraints.RELATIVE;
        c1.gridwidth = 1;
        c1.gridheight = 1;
        c1.weightx = 1.0;
        c1.weighty = 1.0;

        c1.fill = GridBagConstraints.BOTH;
        this.add(multiLineLabel1, c1);
        // The shuttle's weighty of 7 against the label's 1 splits extra height 7 to 1; for
        // example, 80 spare pixels give about 70 to the shuttle and 10 to the label. The bottom
        // row gets weighty 0 and keeps its preferred height.
        c1.weighty = 7.0;

        c1.fill = GridBagConstraints.BOTH;
        this.add(shuttle1, c1);
        c1.weighty = 0.0;

        c1.fill = GridBagConstraints.HORIZONTAL;
        this.add(jPanel1, c1);

        String str = ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_OBJECTS.TOP_LABEL");
        // The workspace name fills the first MessageFormat argument of the localized text; this
        // needs m_refreshWizard, which the constructor sets before calling jbInit.
        Object workspaceName =  m_refreshWizard.getWorkspaceDO().getName();
        str = MessageFormat.format(str, new Object[] { workspaceName });
        multiLineLabel1.setText(str);
        multiLineLabel1.setTextWrapper(WordWrapper.getTextWrapper());
        cubesRadioButton.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_OBJECTS.CUBES_BUTTON_LABEL"));
        foldersRadioButton.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_OBJECTS.FOLDERS_BUTTON_LABEL"));
        group.add(cubesRadioButton);
        // Only the cubes button joins the group, and it starts selected, matching the cube tree
        // that initialiseShuttle installs.
        foldersRadioButton.setEnabled(false);
        cubesRadioButton.setSelected(true);
        cubesRadioButton.addActionListener(new ActionListener() {
                                               public void actionPerformed(ActionEvent actionEvent) {
                                                   installTree(CUBE);
                                               }

                                           });
        foldersRadioButton.addActionListener(new ActionListener() {
                                                 public void actionPerformed(ActionEvent actionEvent) {
                                                     installTree(MEASURE_FOLDER);
                                                 }

                                             });
        initialiseNavigator();
        initialiseShuttle();

    }

    /**
     * Shows the cube tree, then builds the right-hand list. When a context object was given, it
     * starts pre-selected as a Wrapper pairing the object with its name, which is the shape the
     * page's validateFields unwraps.
     */
    private void initialiseShuttle() {
        installTree(CUBE);
        selectedList = new CheckedList();
        selectedList.setDrawCheckboxes(false);
        RefreshMetadataListPicker listPicker = new RefreshMetadataListPicker(selectedList);
        if (m_contextDO != null) {
            DefaultListModel defaultList = new DefaultListModel();
            defaultList.addElement(new Wrapper(m_contextDO,
                                               m_contextDO.getName()));
            selectedList.setModel(defaultList);
        }
        shuttle1.setToPicker(listPicker);
        shuttle1.setButtonsShown(5);
        shuttle1.add(new JLabel(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_OBJECTS.AVAILABLE_LABEL")),
                     "FromHeader");
        shuttle1.add(new JLabel(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_OBJECTS.SELECTED_LABEL")),
                     "ToHeader");
    }

    /**
     * Puts the navigator in a scroll pane and wraps both in the tree picker that becomes the
     * shuttle's left side.
     */
    private void initialiseNavigator() {
        navigator.setProperty("BASE_NODE.NO_POPUP_MENUS", "Y");
        EWTScrollPane scrollPane = new EWTScrollPane();
        scrollPane.getViewport().add(navigator);
        RefreshMetadataDTreePicker treePicker = new RefreshMetadataDTreePicker(navigator, scrollPane);
        shuttle1.setFromPicker(treePicker);
        shuttle1.updateUI();
    }
    /**
     * Shows exactly one of the two catalog trees by passing true for one and false for the other.
     * In cube mode the cube names and the workspace's database object go to showTree, and the cube
     * node properties that exclude dimensions and measures are set to Y.
     */
    private void installTree(int value) {
        if (value == MEASURE_FOLDER) {
            NavigatorManager.showTree(navigator,
                                      RootNodeModel.OLAP_CATALOG_MEASURE_FOLDERS_NAVIGATOR,
                                      true);
            NavigatorManager.showTree(navigator,
                                      RootNodeModel.OLAP_CATALOG_CUBES_NAVIGATOR,
                                      false);
        } else {
            NavigatorManager.showTree(navigator,
                                      RootNodeModel.OLAP_CATALOG_MEASURE_FOLDERS_NAVIGATOR,
                                      false);
            NavigatorManager.showTree(navigator,
                                      RootNodeModel.OLAP_CATALOG_CUBES_NAVIGATOR,
                                      true,m_cubesInAW, false ,false, m_refreshWizard.getWorkspaceDO().getDatabaseDO());
            navigator.setProperty("CUBE_NODE.EXCLUDE_DIMENSIONS", "Y");
            navigator.setProperty("CUBE_NODE.EXCLUDE_MEASURES", "Y");
        }
    }

    public CheckedList getSelectedList() {
        return selectedList;
    }
}
