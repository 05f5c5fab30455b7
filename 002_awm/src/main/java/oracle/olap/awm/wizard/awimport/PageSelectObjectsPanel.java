/*
 * Builds the object-selection form: a heading, a shuttle with a navigator tree of catalog objects
 * on its left and a list of chosen objects on its right, and a row of radio buttons. installTree
 * switches the navigator between the measure-folder tree and the cube tree. The cube tree gets the
 * names of the cubes already in the workspace and the wizard's database object. An optional
 * context object is placed in the selected list at start, and PageSelectObjects reads the choices
 * back through getSelectedList.
 */
package oracle.olap.awm.wizard.awimport;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

/**
 * Panel that creates the UI components for the Select Objects page
 */
public class PageSelectObjectsPanel extends WizardPanel
{
    ImportWizard    m_importWizard = null;
    /**
     * Holds cube names, not CubeDO objects, and stays empty with the first constructor.
     */
    Vector    m_cubesInAW = new Vector();


    /**
     * These are selectors for installTree and are only compared; any value other than
     * MEASURE_FOLDER shows the cube tree.
     */
    private static final int MEASURE_FOLDER = 1;
    private static final int CUBE = 2;

    // ---------- CTOR SECTION BEGIN ----------
    /**
     * @param dobj The object initially placed in the selected list
     */
    public PageSelectObjectsPanel(DataObject dobj, ImportWizard importWizard)
    {
        super("wizard_aw_create_select_objects");
        m_contextDO = dobj;
        m_importWizard = importWizard;
        jbInit();
    }

    public PageSelectObjectsPanel(DataObject dobj, Vector cubesInAW, ImportWizard importWizard)
    {
        super("wizard_aw_create_select_objects");
        m_contextDO = dobj;
        m_importWizard = importWizard;
        CubeDO cube;
        // Each element is cast to CubeDO, so an element of another type throws ClassCastException.
        // For example, a Vector of two cubes yields a Vector of their two names.
        for(int ii = 0, len = cubesInAW.size(); ii < len; ii++)
        {
            cube = (CubeDO)cubesInAW.get(ii);
            m_cubesInAW.add(cube.getName());
        }

        // In the called mode the help page is switched before jbInit builds the components.
        if(importWizard.getImportWizardCalledMode())
             setWizardHelpPage("wizard_aw_addcube_select_objects");
        jbInit();
    }
    // ---------- CTOR SECTION END ----------

    // D A T A   M E M B E R S
    private DataObject        m_contextDO = null;
    /**
     * Field initializers run after super() but before the constructor body, so these components
     * already exist when jbInit is called.
     */
    private Shuttle           shuttle1  = new Shuttle();
    private CheckedList       selectedList   = null;
    private BorderLayout      borderLayout1 = new BorderLayout();
    private JPanel            jPanel1 = new JPanel();
    private JLabel            jLabel1 = new JLabel();
    private JRadioButton      foldersRadioButton = new JRadioButton();
    private JRadioButton      cubesRadioButton = new JRadioButton();
    private ButtonGroup       group = new ButtonGroup();
    private MultiLineLabel multiLineLabel1 = new MultiLineLabel();
    private Navigator navigator = new Navigator();
    private void jbInit()
    {
        this.setLayout(new GridBagLayout());
        jPanel1.setLayout(new GridBagLayout());

        // RELATIVE gridx places the label and then an empty filler panel side by side in row 0 of
        // jPanel1. The filler's weightx of 1.0 takes all the spare width, which keeps the label at
        // the left.
        GridBagConstraints gbc1 = new GridBagConstraints();
        gbc1.gridx =  GridBagConstraints.RELATIVE;
        gbc1.gridy = 0;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.weightx = 0.0;
        gbc1.weighty = 0.0;
        gbc1.fill = GridBagConstraints.NONE;
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.insets = new Insets(0,0,0,15);
        jPanel1.add(jLabel1, gbc1);

        gbc1.insets = new Insets(0,0,0,0);
        gbc1.weightx = 1.0;
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(new JPanel(), gbc1);

        // the same constraints object is reused for the main panel
        GridBagConstraints gbc = gbc1;
        // GridBagConstraints.REMAINDER equals 0, so gridx is column zero, and RELATIVE gridy puts
        // each added component below the previous one: the heading, then the shuttle, then the
        // button row.
        gbc.gridx = GridBagConstraints.REMAINDER;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;

        this.add(multiLineLabel1, gbc);

        // Spare height is split by weighty, 1.0 for the heading and 7.0 for the shuttle. For
        // example, 80 extra pixels give the heading 10 and the shuttle 70, and the button row at
        // 0.0 gets none.
        gbc.weighty = 7.0;
        gbc.fill = GridBagConstraints.BOTH;

        this.add(shuttle1, gbc);

        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        this.add(jPanel1, gbc);

        // A null wizard gives the plain heading; any non-null wizard gives the add-objects
        // heading.
        if (m_importWizard == null)
            multiLineLabel1.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_OBJECTS.TOP_LABEL"));
        else
            multiLineLabel1.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_OBJECTS.ADD.TOP_LABEL"));
        multiLineLabel1.setTextWrapper(WordWrapper.getTextWrapper());

        cubesRadioButton.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_OBJECTS.CUBES_BUTTON_LABEL"));
        foldersRadioButton.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_OBJECTS.FOLDERS_BUTTON_LABEL"));

        // Only the cube button joins the group and the folder button is disabled, so the cube tree
        // is the one shown at start.
        group.add(cubesRadioButton);
        foldersRadioButton.setEnabled(false);
        cubesRadioButton.setSelected(true);

        cubesRadioButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae)
            {
                installTree(CUBE);
            }
        });

        foldersRadioButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae)
            {
                installTree(MEASURE_FOLDER);
            }
        });


        // initialiseNavigator makes the navigator the shuttle's from-picker before
        // initialiseShuttle fills it with the cube tree.
        initialiseNavigator();
        initialiseShuttle();
    }

    private void initialiseShuttle()
    {
        // installTree(CUBE) calls m_importWizard.getDatabaseDO(), so the wizard must be set before
        // jbInit runs.
        installTree(CUBE);

        selectedList = new CheckedList();
        selectedList.setDrawCheckboxes(false);
        MetadataListPicker listPicker = new MetadataListPicker(selectedList);

        // add the node that we passed into the page to the selected field.
        if (m_contextDO != null)
        {
            // The context object is listed under its name, but the Wrapper keeps the object
            // itself, which PageSelectObjects later unwraps.
            DefaultListModel model = new DefaultListModel();
            Wrapper wrapper = new Wrapper(m_contextDO, m_contextDO.getName());
            model.addElement(wrapper);
            selectedList.setModel(model);
        }

        // The list picker wraps selectedList, so objects moved across the shuttle land in the list
        // that getSelectedList returns.
        shuttle1.setToPicker(listPicker);
        shuttle1.setButtonsShown(5);

        shuttle1.add(new JLabel(ResourceUtils.getString(
                             "IMPORT_WIZARD.PAGE.SELECT_OBJECTS.AVAILABLE_LABEL")), "FromHeader");
        shuttle1.add(new JLabel(ResourceUtils.getString(
                             "IMPORT_WIZARD.PAGE.SELECT_OBJECTS.SELECTED_LABEL")), "ToHeader");
    }

    private void initialiseNavigator()
    {
        navigator.setProperty("BASE_NODE.NO_POPUP_MENUS", "Y");
        EWTScrollPane navigatorPane = new EWTScrollPane();
        navigatorPane.getViewport().add(navigator);
        shuttle1.setFromPicker(new MetadataDTreePicker(navigator, navigatorPane));

        // refresh the shuttle with the current look and feel
        shuttle1.updateUI();
    }

    private void installTree(int type)
    {
        if (type == MEASURE_FOLDER)
        {
            NavigatorManager.showTree(navigator, RootNodeModel.OLAP_CATALOG_MEASURE_FOLDERS_NAVIGATOR, true);
            NavigatorManager.showTree(navigator, RootNodeModel.OLAP_CATALOG_CUBES_NAVIGATOR, false);
        }
        else
        {
            // The folder tree is hidden first, and then the cube tree is shown with the
            // workspace's cube names and the database object.
            NavigatorManager.showTree(navigator, RootNodeModel.OLAP_CATALOG_MEASURE_FOLDERS_NAVIGATOR, false);

            System.out.println("AW Create Wizard - Show Tree Page " + "- Adding New Cubes, Cubes in AW = " + m_cubesInAW);
            NavigatorManager.showTree(navigator, RootNodeModel.OLAP_CATALOG_CUBES_NAVIGATOR,
                                            true, m_cubesInAW, false, true, m_importWizard.getDatabaseDO());

            // These are set after showTree so that cube nodes leave out their dimensions and
            // measures.
            navigator.setProperty("CUBE_NODE.EXCLUDE_DIMENSIONS", "Y");
            navigator.setProperty("CUBE_NODE.EXCLUDE_MEASURES", "Y");
        }
    }

    /**
     * Returns the one CheckedList that initialiseShuttle creates, which is null until jbInit has
     * run.
     */
    public CheckedList getSelectedList()
    {
        return selectedList;
    }

}
