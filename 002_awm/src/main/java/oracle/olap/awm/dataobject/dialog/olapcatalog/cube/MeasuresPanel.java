/*
 * Lists a cube's measures in a table inherited from ObjectListPanel and edits the selected one in
 * a details panel. In the table model, column 0 holds the MeasureDO, column 1 a status string and
 * column 2 the measure name. initialiseFieldsSlow loads the measures through MeasureBO, and in
 * create mode it fills the source column list from the fact table's columns.
 * updateDetailsPanelFromDataObject and updateDataObjectFromDetailsPanel move values between the
 * detail fields and a MeasureDO. populateDataObject adds rows marked "A" to the cube and removes
 * rows marked "D". The detail components are created only in getDetailsPanel, so every method that
 * touches them depends on it having run.
 */
package oracle.olap.awm.dataobject.dialog.olapcatalog.cube;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.businessobject.olapcatalog.MeasureBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapcatalog.ObjectListPanel;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.dataobject.olapcatalog.MeasureDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.ResourceUtils;

public class MeasuresPanel extends ObjectListPanel
{

	//Components
	//---------------------------------------------------------------------------

  private JTextField m_displayNameTextField;
  /**
   * In create mode this holds the fact table's columns from refreshColumns. In edit mode it holds
   * only the measure's own column.
   */
  private JComboBox m_sourceColumnComboBox;
  /**
   * Created disabled in getDetailsPanel, so it is display-only.
   */
  private JTextField m_dataTypeTextField;
  private JTextArea m_descriptionTextArea;

	/**
	 * Standard constructor
	 * @param viewer PropertyViewer
	 */
  public MeasuresPanel(PropertyViewer viewer)
	{
		super(viewer, "prop_dialog_dimension_basic_tab");
	}

  /*
   *  Validates the fields through the superclass
   *  @param dataobject DataObject
   *  @return ValidationError
   *
   */
  public ValidationError validateFields(DataObject dataobject)
  {
    CubeDO cdo = (CubeDO)dataobject;
    String sErrorMessage = null;
    RestrictedTextField controlToFocusOnByError = null;

    // Validation is left entirely to ObjectListPanel.
    return super.validateFields(dataobject);
  }

	/* (non-Javadoc)
	 * @see oracle.olap.awm.dataobject.dialog.olapcatalog.ObjectListPanel#enableFields()
	 */
	public void enableFields()
	{
		CubePropertyViewer cubePropertyViewer = (CubePropertyViewer)getViewer();

  }

	/* (non-Javadoc)
	 * @see oracle.olap.awm.dataobject.dialog.olapcatalog.ObjectListPanel#getNewDataObject()
	 */
	protected DataObject getNewDataObject()
	{
		// A new measure starts with an empty name.
		return new MeasureDO("");
	}

	/* (non-Javadoc)
	 * @see oracle.olap.awm.dataobject.dialog.olapcatalog.ObjectListPanel#getColumnHeaderNameList()
	 */
	protected String[] getColumnHeaderNameList()
	{
		// The three headers line up with the model indexes used elsewhere: 0 for the MeasureDO, 1
		// for the status and 2 for the visible name.
		return new String[]{"hidden.MeasureDO","hidden.add_del",ResourceUtils.getString("CUBE.MEASURE.NAME")};
	}


	/* (non-Javadoc)
	 * @see oracle.olap.awm.dataobject.dialog.olapcatalog.ObjectListPanel#setNewTableRowData(int)
	 */
	protected void setNewTableRowData(int row)
	{
		// The superclass prepares the row first, then the measure-specific text fields are
		// cleared.
		super.setNewTableRowData(row);
    m_descriptionTextArea.setText("");
		m_displayNameTextField.setText("");
	}

  protected void updateDataObjectFromDetailsPanel(DataObject dataobject)
  {
    MeasureDO mdo = (MeasureDO) dataobject;

    // Copies the selected source column, which is null if the list is empty.
    mdo.setFactTableColumnName((String)m_sourceColumnComboBox.getSelectedItem());
    mdo.setDisplayName(m_displayNameTextField.getText());
    mdo.setDescription(m_descriptionTextArea.getText());
  }

  protected void updateDetailsPanelFromDataObject(DataObject dataobject)
  {
    super.updateDetailsPanelFromDataObject(dataobject);

    MeasureDO mdo = (MeasureDO)dataobject;

    //fill in the measure name of the details
    String localPropVName = MessageFormat.format(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.GENERAL.MEASURES_DETAILS.TITLE"), new Object[] {mdo.getName()});

    // The resource pattern's placeholder is filled with the measure name, and the result becomes
    // the border title.
    m_detailBorder.setTitle(localPropVName);

    //select the source column of the measure
    if(!isEdit())
		{
      // In create mode the item exactly equal to the measure's column is selected. For items
      // [AMOUNT, QTY] and column QTY, index 1 is chosen. With no match the selection is unchanged.
      int n = m_sourceColumnComboBox.getItemCount();
      for(int i=0;i<n;i++){
        String s = (String)m_sourceColumnComboBox.getItemAt(i);

        if(s.equals(mdo.getFactTableColumnName())){
          m_sourceColumnComboBox.setSelectedIndex(i);
          break;
        }
      }
		}else{
			// In edit mode the list is replaced by the stored column alone, so no other column can
			// be picked.
			m_sourceColumnComboBox.removeAllItems();
			m_sourceColumnComboBox.addItem(mdo.getFactTableColumnName());
		}

    m_displayNameTextField.setText(mdo.getDisplayName());

    m_descriptionTextArea.setText(mdo.getDescription());
  }

	/* (non-Javadoc)
	 * @see oracle.olap.awm.dataobject.dialog.olapcatalog.ObjectListPanel#getDetailsPanel()
	 */
	protected JPanel getDetailsPanel()
	{
     // Two-column grid: labels sit at gridx 0 with no extra width, fields go to the right with
     // weight 1.0, and each gridy++ starts a row.
     GridBagConstraints c = new GridBagConstraints();

     JPanel detailPanel = new JPanel();

     // The border is kept so updateDetailsPanelFromDataObject can retitle it for each measure.
     m_detailBorder = new TitledBorder("");
     detailPanel.setBorder(m_detailBorder);

     GridBagLayout layout = new GridBagLayout();
     detailPanel.setLayout(layout);

     c.gridx = 0;
     c.gridy = 0;
     c.gridwidth = 1;
     c.gridheight = 1;
     c.weightx = 0.0d;
     c.weighty = 0.0d;
     c.fill = GridBagConstraints.HORIZONTAL;
     c.anchor = GridBagConstraints.WEST;
     c.insets = new Insets(5,10,5,5);

     JLabel nameLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.LEVEL_DETAILS.LEVEL_NAME"));
     detailPanel.add(nameLabel, c);

     c.weightx = 1.0d;
     c.gridx = GridBagConstraints.RELATIVE;
     // The name field used by the superclass is created here, with filter mode 1.
     m_nameTextField = new RestrictedTextField();
		 m_nameTextField.setFilterMode(1);
     detailPanel.add(m_nameTextField, c);

     c.insets = new Insets(5,10,5,5);

     //-------- DISPLAY NAME 0.0
     c.weightx = 0.0d;
     c.gridx = 0;
     c.gridy++;
     JLabel displayNameLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.MEASURE.DISPLAY_NAME"));
     detailPanel.add(displayNameLabel, c);

     //-------- DISPLAY NAME
     m_displayNameTextField = new JTextField();
     c.weightx = 1.0d;
     c.gridx = GridBagConstraints.RELATIVE;
     detailPanel.add(m_displayNameTextField, c);

     //-------- SOURCE COLUMN 0.0
     c.weightx = 0.0d;
     c.gridx = 0;
     c.gridy++;
     JLabel sourceColumnLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.MEASURE.SOURCE_COLUMN"));
     detailPanel.add(sourceColumnLabel, c);

       //-------- SOURCE COLUMN
       m_sourceColumnComboBox = new JComboBox();
       c.weightx = 1.0d;
       c.gridx = GridBagConstraints.RELATIVE;
       detailPanel.add(m_sourceColumnComboBox, c);

     //-------- DATA TYPE 0.0
     c.weightx = 0.0d;
     c.gridx = 0;
     c.gridy++;
     JLabel dataTypeLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.MEASURE.DATATYPE"));
     detailPanel.add(dataTypeLabel, c);

     //-------- DATA TYPE
     m_dataTypeTextField = new JTextField();
     m_dataTypeTextField.setEnabled(false);
     c.weightx = 1.0d;
     c.gridx = GridBagConstraints.RELATIVE;
     detailPanel.add(m_dataTypeTextField, c);


     //-------- DESCRIPTION 0.0
     c.weightx = 0.0d;
     c.gridx = 0;
     c.gridy++;

     JLabel descriptionLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.MEASURE.DESCRIPTION"));
     detailPanel.add(descriptionLabel, c);

     //-------- DESCRIPTION
     c.gridy++;
     c.weightx = 1.0d;
     c.weighty = 1.0d;
     c.gridwidth = 2;

     m_descriptionTextArea = new JTextArea();
     detailPanel.add(m_descriptionTextArea,c);

     // Fifteen rows, wrapped at word boundaries.
     m_descriptionTextArea.setRows(15);
     m_descriptionTextArea.setLineWrap(true);
     m_descriptionTextArea.setWrapStyleWord(true);

     return detailPanel;

	}

	public void initialiseFieldsSlow(Connection oConn, DataObject dataobject) throws SQLException
	{
      String ROUTINE_NAME = "MeasuresPanel.initialiseFieldsSlow";

      CubeDO cdo = (CubeDO)dataobject;

      // The measures are fetched before the table is cleared, so a failing query throws and leaves
      // the existing rows in place.
      Iterator i = MeasureBO.getMeasuresDefinedByCubeWithMap(oConn,cdo).iterator();
			int row=0; //keeps the count of how many measure objects have been added

			/**
			 * If the current list isn't empty, clear it out of
			 * previous measure settings before adding new ones.
			 */
			if(m_tableDataModel.getRowCount() > 0){
				// Emptying the model first means a reload does not append the same measures twice.
				m_tableDataModel.removeRows(0, (m_tableDataModel.getRowCount()));
			}

      while(i.hasNext())
			{
        MeasureDO mdo = (MeasureDO) i.next();

        //add the measure to the JTable
				m_tableDataModel.addRows(row,1);
        m_tableDataModel.setData(2, row, mdo.getName());
        m_tableDataModel.setData(0,row, mdo);
				row++;
			}

      // The first row is selected only when at least one measure was loaded.
      if(m_tableDataModel.getRowCount() > 0)
        selectTableRow(0);

			if(isCreate())
			{
				// Source columns are loaded only for a new cube; edit mode shows each measure's
				// stored column instead.
				refreshColumns(oConn, cdo);
			}

			populateAllList(null);


	}


  public void populateDataObject(DataObject dataobject)
  {
    // The superclass runs first; then only rows marked "A" or "D" change the cube, and other rows
    // are skipped.
    super.populateDataObject(dataobject);

    CubeDO cdo = (CubeDO)dataobject;


    for(int i=0;i<m_tableDataModel.getRowCount();i++)
		{
			// Only rows marked "A" or "D" are handled here.
			if (m_tableDataModel.getData(1,i).equals("A") || m_tableDataModel.getData(1,i).equals("D"))
			{
				String status = (String)m_tableDataModel.getData(1,i);

				MeasureDO mdo = (MeasureDO)m_tableDataModel.getData(0,i);

        // Each marked measure takes the cube's current owner and name before it is added or
        // removed.
        mdo.setCubeOwner(cdo.getOwner());
        mdo.setCubeName(cdo.getName());
        
        if(status.equals("A"))
				{
					// Rows marked "A" are added to the cube.
					cdo.addMeasureDO(mdo);
				}
				if(status.equals("D"))
				{
          // Rows marked "D" are removed from the cube.
          cdo.removeMeasureDO(mdo);
				}

			}
		}
	}

  protected void populateAllList(DataObject dataobject)
	{
	}

  /* (non-Javadoc)
   * @see oracle.olap.awm.dataobject.dialog.olapcatalog.ObjectListPanel#populateSelectList(oracle.olap.awm.dataobject.DataObject)
   */
  protected void populateSelectList(DataObject dataobject )
  {
  }

  /**
   * Adds the columns of the cube's fact table to the source column list.
   * @param dataobject DataObject
   * @throws SQLException
   */
  public void refreshColumns(Connection oConn, DataObject dataobject) throws SQLException
  {
    // Appends the columns of the fact table named by cdo's current owner and table name, without
    // clearing the list first.
    CubeDO cdo = (CubeDO)dataobject;
		for (Iterator i = SchemaBO.getColumnsForTable(oConn, cdo.getFactTableOwner(), cdo.getFactTableName()).iterator(); i.hasNext();)
    {
    	String column = (String)i.next();
      m_sourceColumnComboBox.addItem(column);
    }
  }
}
