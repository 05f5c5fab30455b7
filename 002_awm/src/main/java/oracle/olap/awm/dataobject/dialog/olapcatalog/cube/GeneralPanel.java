/*
 * Shows and edits a cube data object's basic properties: its name, owning schema, display name,
 * description, fact type, and the fact table with that table's schema. The constructor builds the
 * layout. initialiseFieldsFast then fills fields from values on the object. initialiseFieldsSlow
 * queries through CubeBO and SchemaBO: in edit mode it loads the stored fact table, and in create
 * mode it lists every schema and the login user's tables. validateFields checks the name, and
 * populateDataObject copies the selections back. m_cubeDO is stored by initialiseFieldsSlow, and
 * the schema listener and the "..." button take their connection from it, so that method must run
 * before either is used.
 */
package oracle.olap.awm.dataobject.dialog.olapcatalog.cube;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import oracle.bali.ewt.border.TitledPane;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.businessobject.olapcatalog.CubeBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapcatalog.TableDialog;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class GeneralPanel extends PropertyPanel
{
  //Constants
  //---------------------------------------------------------------------------

 /**
  *  name of property viewer title icon file
  */
  private static final String ICON_FILENAME = "dimensionLarge.gif";

  //Components
  //---------------------------------------------------------------------------

  private JPanel m_namePanel = new JPanel();
  /**
   * Cube name entry. jbInit disables it in edit mode, caps it at 30 characters and sets filter
   * mode 1.
   */
  private RestrictedTextField m_nameTextField = new RestrictedTextField();
  /**
   * In edit mode this holds only the cube's current owner; in create mode it holds every schema.
   * populateDataObject writes its selection back as the owner.
   */
  private JComboBox m_schemaComboBox = new JComboBox();
  private JComboBox m_factTypeComboBox = new JComboBox();
  /**
   * Table list for the schema selected in m_factTableSchemaComboBox. In create mode it is rebuilt
   * each time that combo fires an action.
   */
  private JComboBox m_factTableComboBox = new JComboBox();
  private JComboBox m_factTableSchemaComboBox = new JComboBox();  
  private JTextArea m_descriptionTextArea = new JTextArea();
  private TitledPane m_datatypeTitlePane = new TitledPane();

  private RestrictedTextField m_statusTextField = new RestrictedTextField();
  private RestrictedTextField m_displayNameTextField = new RestrictedTextField();

  /**
   * Set by initialiseFieldsSlow and read later by the anonymous listeners, which need its
   * connection.
   */
  private CubeDO m_cubeDO;

  /**
   * Standard Constructor
   * @param viewer PropertyViewer
   */
  public GeneralPanel(PropertyViewer viewer)
  {
    super(viewer,"prop_dialog_dimension_basic_tab");

    // jbInit calls isEdit(), so the viewer must already know whether this is a create or an edit
    // when the constructor runs.
    jbInit();
  }

  /**
   * Appends the two fact type entries, table then view, on every call rather than replacing the
   * list.
   */
  public void initialiseFieldsFast(DataObject dataobject)
  {
    String ROUTINE_NAME = "GeneralPanel.initialiseFieldsFast";
    CubeDO cubeDO = (CubeDO) dataobject;

    //if the dataobject is new, assume the owner to be the logged in database user
    if (isCreate())
      cubeDO.setOwner(cubeDO.getUsername().toUpperCase());

    if(isEdit())
		{
			m_nameTextField.setText(cubeDO.getName());
      // Moves the caret to the start so the beginning of a long name is what shows.
      m_nameTextField.setCaretPosition(0);
		}

    if (isEdit())
      m_schemaComboBox.addItem(cubeDO.getOwner());

    m_displayNameTextField.setText(cubeDO.getDisplayName());
    m_descriptionTextArea.setText(cubeDO.getDescription());

    m_factTypeComboBox.addItem(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.BASIC.TABLE"));
    m_factTypeComboBox.addItem(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.BASIC.VIEW"));
  }

  public void initialiseFieldsSlow(Connection oConn, DataObject dataobject) throws SQLException
  {
    String ROUTINE_NAME = "GeneralPanel.initialiseFieldsSlow";
    CubeDO cubeDO = (CubeDO) dataobject;
    // Stored for the listeners, which run after this method has returned.
    m_cubeDO = cubeDO;
    if(isEdit() && cubeDO != null)
    {
      Logger.logDebug(ROUTINE_NAME,"fetching Cube Details");
      // Loads the cube's details onto cubeDO before the fact table owner and name are read from it
      // below.
      CubeBO.getCubeDetails(cubeDO.getConnection(), cubeDO);
      
			m_factTableSchemaComboBox.addItem(cubeDO.getFactTableOwner());
			m_factTableComboBox.addItem(cubeDO.getFactTableName());
    }

    if (isCreate())
    {
      // The upper-cased login name becomes both the owner and the default fact table owner. It is
      // matched against schema names ignoring case.
      String username = cubeDO.getUsername().toUpperCase();
      cubeDO.setOwner(username);
      cubeDO.setFactTableOwner(username);
      
      Vector schemas = SchemaBO.getSchemas(oConn);
      // Add the schemas to the schema table select dropdowns
			for (Iterator i = schemas.iterator(); i.hasNext();)
      {
      	String schemaName = (String)i.next();
        m_factTableSchemaComboBox.addItem(schemaName);
        m_schemaComboBox.addItem(schemaName);
        // Only the schema that matches the user is selected and has its tables loaded. For user
        // OLAPUSER and schemas [A, OLAPUSER, B], both schema lists get three items with OLAPUSER
        // selected, and the table list holds OLAPUSER's tables. If no schema matches, the table
        // list stays empty.
        if (schemaName.equalsIgnoreCase(username))
        {
          // The reload listener is only added after this loop, so these selections do not trigger
          // it. Neither does the automatic selection a JComboBox makes on its first addItem.
          m_schemaComboBox.setSelectedItem(schemaName);
          m_factTableSchemaComboBox.setSelectedItem(schemaName);
        	for(Iterator j = SchemaBO.getTablesForSchema(oConn, schemaName).iterator(); j.hasNext();)
        	{
        		String tbl = (String)j.next();
        		m_factTableComboBox.addItem(tbl);
        	}
          // JComboBox selects the first item it receives, so the first table becomes the default
          // fact table. For a schema with no tables the name is left unchanged.
          if(m_factTableComboBox.getItemCount() > 0)
            cubeDO.setFactTableName((String) m_factTableComboBox.getSelectedItem());
        }
      }
      // Reload the table list whenever another fact table schema is picked.
      m_factTableSchemaComboBox.addActionListener(
        new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            // Clears the list first so tables from the previously selected schema are not mixed
            // in.
            m_factTableComboBox.removeAllItems();
            String schemaName = (String)m_factTableSchemaComboBox.getSelectedItem();
            try
            {
              // Uses the connection of the stored cube rather than the oConn parameter, which is
              // out of scope by the time this runs. If the SQLException below occurs, the table
              // list stays empty or partly filled.
              for(Iterator j = SchemaBO.getTablesForSchema(m_cubeDO.getConnection(), schemaName).iterator(); j.hasNext();)
                m_factTableComboBox.addItem((String)j.next());
            }
            catch(SQLException sqle)
            {
              Logger.logError("GeneralPanel.factTableSchemaComboBox.actionPerformed", sqle);
            }
          }
        });
    }

  }

  /**
   * Validates if the name field is valid
   * @param dataobject DataObject
   * @return ValidationError
   */
  public ValidationError validateFields(DataObject dataobject)
  {
    // Returns null when the name passes; otherwise it returns an error that points focus at the
    // name field.
    ValidationError ret = null;
    CubeDO cdo = (CubeDO) dataobject;
    String sErrorMessage = null;
    RestrictedTextField controlToFocusOnByError = null;

    // Reads the name from the data object, not the text field. The value checked is whatever was
    // last copied onto the object.
    if (cdo.getName().length() == 0)
    {
      sErrorMessage = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.NO_NAME";
      controlToFocusOnByError = m_nameTextField;
    }

    // The empty check runs first, so an empty name reports NO_NAME rather than INVALID_NAME.
    if (sErrorMessage == null)
    {
      if (!AwDataObject.isNameValid(cdo.getName()))
      {
        sErrorMessage = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.INVALID_NAME";
        controlToFocusOnByError = m_nameTextField;
      }
    }

    //Construct an error
    if (sErrorMessage != null)
      ret = new ValidationError(sErrorMessage, null, this, controlToFocusOnByError, null);

    //Ok
    return ret;
  }

  /**
   * Populates the DataObject with the data in the GUI
   * @param dataobject DataObject
   */
  public void populateDataObject(DataObject dataobject)
  {

    CubeDO cubeDO = (CubeDO) dataobject;

    // Copies every field back, including the edit-mode single-entry lists. getSelectedItem returns
    // null for an empty combo.
    cubeDO.setOwner((String) m_schemaComboBox.getSelectedItem());
    cubeDO.setName(m_nameTextField.getText());

    cubeDO.setDisplayName(m_displayNameTextField.getText());
    cubeDO.setDescription(m_descriptionTextArea.getText());

    cubeDO.setFactTableOwner((String) m_factTableSchemaComboBox.getSelectedItem());
    cubeDO.setFactTableName((String) m_factTableComboBox.getSelectedItem());

  }

  /**
   * Checks the new/edit mode; no fields are changed here
   */
  public void enableFields()
  {
    isCreate();
  }

  /**
   * Register the listeners for textfields
   */
  public void registerFieldListeners()
  {
    //--- name
    m_nameTextField.addKeyListener(this);
    //--- schema
    m_schemaComboBox.addKeyListener(this);
  }

  /**
   * Create the component and layout the fields
   */
  private void jbInit()
  {
    // The outer panel stacks two rows: the form panel, and an empty filler that takes the extra
    // height.
    setLayout(new GridBagLayout());

    //Labels
    JLabel nameLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.BASIC.NAME.LABEL"));
    JLabel schemaLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.BASIC.SCHEMA.LABEL"));
    JLabel displayNameLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.BASIC.DISPLAY_NAME.LABEL"));
    JLabel statusLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.BASIC.STATUS.LABEL"));
    JLabel factTypeLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.BASIC.FACT_TYPE.LABEL"));
		JLabel factTableLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.BASIC.FACT_TABLE.LABEL"));
    JLabel factTableSchemaLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.BASIC.FACT_TABLE_SCHEMA.LABEL"));
    JLabel descriptionLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.BASIC.DESCRIPTION.LABEL"));
    
    // The name cannot be edited once the cube exists.
    if (isEdit())
      m_nameTextField.setEnabled(false);
    m_nameTextField.setColumns(15);
    m_nameTextField.setFilterMode(1);
		m_nameTextField.setMaximumLength(30);
    
    m_descriptionTextArea.setRows(2);

    //--- ADJUST SIZE OF PANELS AND LAYOUT
		GridBagConstraints gridbagconstraints = new GridBagConstraints();

    //Add the top info panel
		gridbagconstraints.gridx = 0;
		// RELATIVE gridy puts each add below the previous one in the outer panel.
		gridbagconstraints.gridy = GridBagConstraints.RELATIVE;
		gridbagconstraints.gridwidth = 1;
		gridbagconstraints.gridheight = 1;
		gridbagconstraints.weightx = 1.0D;
		gridbagconstraints.weighty = 0.0D;
		gridbagconstraints.fill = GridBagConstraints.BOTH;
		gridbagconstraints.insets = new Insets(5, 5, 5, 5);
		add(m_namePanel, gridbagconstraints);

    //Filler
		gridbagconstraints.insets = new Insets(10, 5, 5, 5);
		// Only the filler gets vertical weight, so the form keeps its preferred height at the top.
		gridbagconstraints.weighty = 1.0D;
		add(new JPanel(), gridbagconstraints);

    //--- PROPERTIES PANEL
    m_namePanel.setLayout(new GridBagLayout());

		// In the form panel, RELATIVE gridx places each add to the right of the previous one, and
		// each gridy++ below starts a new row.
		gridbagconstraints.gridx = GridBagConstraints.RELATIVE;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.gridwidth = 1;
		gridbagconstraints.gridheight = 1;
		gridbagconstraints.weightx = 0.0D;
		gridbagconstraints.weighty = 0.0D;
		gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
		gridbagconstraints.anchor = GridBagConstraints.WEST;
		gridbagconstraints.insets = new Insets(5, 5, 5, 5);
		m_namePanel.add(nameLabel, gridbagconstraints);

    gridbagconstraints.weightx = 1.0f;
    gridbagconstraints.insets = new Insets(5, 10, 5, 5);
		m_namePanel.add(m_nameTextField, gridbagconstraints);
    
    gridbagconstraints.gridy++;
    // Labels get weight 0.2 and fields 1.0, so most extra width goes to the fields.
    gridbagconstraints.weightx = 0.2D;
    gridbagconstraints.insets = new Insets(5, 5, 5, 5);
    m_namePanel.add(schemaLabel, gridbagconstraints);
    gridbagconstraints.weightx = 1.0f;
    gridbagconstraints.insets = new Insets(5, 10, 5, 5);
    m_namePanel.add(m_schemaComboBox, gridbagconstraints);

    gridbagconstraints.gridy++;
		gridbagconstraints.weightx = 0.2D;
    gridbagconstraints.insets = new Insets(5, 5, 5, 5);
		m_namePanel.add(displayNameLabel, gridbagconstraints);
		gridbagconstraints.weightx = 1.0f;
    gridbagconstraints.insets = new Insets(5, 10, 5, 5);
		m_namePanel.add(m_displayNameTextField, gridbagconstraints);

    gridbagconstraints.gridy++;
		gridbagconstraints.weightx = 0.2D;
    gridbagconstraints.insets = new Insets(5, 5, 5, 5);
		m_namePanel.add(factTypeLabel, gridbagconstraints);
		gridbagconstraints.weightx = 1.0f;
    gridbagconstraints.insets = new Insets(5, 10, 5, 5);
		m_namePanel.add(m_factTypeComboBox, gridbagconstraints);

    gridbagconstraints.gridy++;
		gridbagconstraints.weightx = 0.2D;
    gridbagconstraints.insets = new Insets(5, 5, 5, 5);
		m_namePanel.add(factTableSchemaLabel, gridbagconstraints);
		gridbagconstraints.weightx = 1.0f;
    gridbagconstraints.insets = new Insets(5, 10, 5, 5);
		m_namePanel.add(m_factTableSchemaComboBox, gridbagconstraints);

    gridbagconstraints.gridy++;
		gridbagconstraints.weightx = 0.2D;
    gridbagconstraints.insets = new Insets(5, 5, 5, 5);
		m_namePanel.add(factTableLabel, gridbagconstraints);
		gridbagconstraints.weightx = 1.0f;
    gridbagconstraints.insets = new Insets(5, 10, 5, 5);
		m_namePanel.add(m_factTableComboBox, gridbagconstraints);
    // The "..." button takes a third column on the fact table row and gets no extra width.
    gridbagconstraints.weightx = 0.0f;
    final JButton showTableButton = new JButton("...");
    m_namePanel.add(showTableButton, gridbagconstraints);
    
    gridbagconstraints.gridy++;
		gridbagconstraints.weightx = 0.2D;
    gridbagconstraints.insets = new Insets(5, 5, 5, 5);
		m_namePanel.add(descriptionLabel, gridbagconstraints);
		gridbagconstraints.weightx = 1.0f;
    gridbagconstraints.insets = new Insets(5, 10, 5, 5);
		m_namePanel.add(m_descriptionTextArea, gridbagconstraints);

    showTableButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          String owner = (String)m_factTableSchemaComboBox.getSelectedItem();

          String table = (String)m_factTableComboBox.getSelectedItem();

          // Builds the owner.table name that TableDialog receives; for example, schema S and table
          // T give "S.T".
          String ownerDotTable = owner + "." + table;
          try
          {
            final TableDialog d = new TableDialog(m_cubeDO.getConnection(), AwmFrame.getInstance(), ownerDotTable);
            // runDialog is followed by dispose, which frees the dialog once it returns.
            d.runDialog();
            d.dispose();
          }
          catch(SQLException sqle)
          {
            // A failure to open the dialog is logged, and the panel is left as it was.
            Logger.logError("LevelPanel.showTableButton.actionPerformed", sqle);
          }
        }
      });
  }
}
