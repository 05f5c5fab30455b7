package oracle.olap.awm.dataobject.dialog.modelview.dimension;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JTextField;

import oracle.AWXML.Level;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridEditAdapter;
import oracle.bali.ewt.grid.GridEvent;
import oracle.bali.ewt.grid.TextFieldInputHandler;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.ColumnDO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.LevelDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.SpreadTableUtils;
import oracle.olap.awm.ui.columndialog.SelectColumnDialog;
import oracle.olap.awm.util.ResourceUtils;

public class LevelPanel extends PropertyPanel
{
  private SpreadTable m_table = null;
  ArrayTwoDModel m_tableModel;
  private EWTScrollPane m_scrollPane = null;
  private OneDModel m_columnHeaderModel = null;
  RestrictedTextField m_nameTextField = null;
  RestrictedTextField m_valueTextField = null;
  private DatabaseDO m_databaseDO;
  public LevelPanel(PropertyViewer viewer) 
  {
  
    super(viewer);
    String [] stringArray = {
      ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.GRID.HEADER.NAME"),
      ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.GRID.HEADER.LONG_NAME"),
      ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.GRID.HEADER.SHORT_NAME"),
      ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.GRID.HEADER.PLURAL_NAME")
};
    m_columnHeaderModel = new ArrayOneDModel(stringArray);
    int sampleRowCount = 1;

    m_tableModel = new ArrayTwoDModel(stringArray.length, sampleRowCount);
    m_table = new SpreadTable(m_tableModel, m_columnHeaderModel, null);
    m_table.setRowHeaderVisible(false);
    m_table.setDefaultColumnWidth(170);
    final Grid grid = m_table.getGrid();
    grid.setGridSelectionManager(new GeneralGridSelectionManager(0, 0, 0));
    m_table.getColumnHeader().setCanMoveItems(false);
    m_table.getColumnHeader().setHeaderSelectionManager(
          new GeneralHeaderSelectionManager(1));

    m_nameTextField = new RestrictedTextField();
    m_nameTextField.setFilterMode(1);
    m_nameTextField.setMaximumLength(16);
    m_nameTextField.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e) {
        if(!(e.getKeyChar() == '\u0003' && e.isControlDown()))
        {
          fieldValueChanged();
        }
        keyTypedGrid(e);
      }
      public void keyPressed(KeyEvent e) {        
        String s1 = KeyEvent.getKeyModifiersText(e.getModifiers());
        String s2 = KeyEvent.getKeyText(e.getKeyCode());
        String s = s1 + " " + s2;

        if(s.trim().equalsIgnoreCase( ResourceUtils.getString("APP.MENU.VIEW.ITEM.REFRESH.ACCELERATOR")))
        {
          grid.commitCellEdit();
        }
      }
    }
    );
    m_valueTextField = new RestrictedTextField();
    m_valueTextField.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e) {
        if(!(e.getKeyChar() == '\u0003' && e.isControlDown()))
        {
          fieldValueChanged();
        }
      }
      public void keyPressed(KeyEvent e) {
        String s1 = KeyEvent.getKeyModifiersText(e.getModifiers());
        String s2 = KeyEvent.getKeyText(e.getKeyCode());
        String s = s1 + " " + s2;

        if(s.trim().equalsIgnoreCase(ResourceUtils.getString("APP.MENU.VIEW.ITEM.REFRESH.ACCELERATOR")))
        {
          grid.commitCellEdit();
        }
      }
    }
    );

    grid.addEditListener(new GridEditAdapter() {
      public void cellEditing(GridEvent event) {
        if(event.getRow() ==  grid.getModel().getRowCount()-1)
          m_tableModel.addRows( grid.getModel().getRowCount(),1);
      }});


    m_scrollPane = new EWTScrollPane();
    m_scrollPane.getViewport().add(m_table);
    setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(5, 5, 5, 5);
    add(m_scrollPane, gbc);

    JButton addLevelsFromTable =  new JButton(ResourceUtils.getString("Create From Table..."));

    gbc.gridx = 0;
    gbc.gridy++;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = GridBagConstraints.REMAINDER;
    gbc.weightx = 0;
    gbc.weighty = 0;  
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.insets = new Insets(5, 5, 5, 5);
    String multipleDimChecked = PreferencesManager.getInstance().getPreference("_aw.model.dim.cube.multi.from.table");
    if(multipleDimChecked.toUpperCase().startsWith("Y"))
    {
      add(addLevelsFromTable, gbc);
    }
    addLevelsFromTable.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      { 
        showSelectColumnDialog(m_databaseDO);
      }
    }
    );   
    
  }

  /**
   * Initialises the fields in the PropertyPanel.
   */

  public void initialiseFieldsFast(DataObject dataObject) 
  {

    
    m_table.getGrid().freezeRepaints();
    //for convinience
    m_databaseDO = dataObject.getDatabaseDO();

    m_table.getColumnWidth(0);
    m_table.getColumnWidth(1);
    m_table.getColumnWidth(2);


    m_table.getGrid().setColumnCellInputHandler(0,
           new TextFieldInputHandler()
           {
             protected JTextField createTextField()
             {
              return m_nameTextField;
             }
           });
    m_table.getGrid().setColumnCellInputHandler(1,
           new TextFieldInputHandler()
           {
             protected JTextField createTextField()
             {
              return m_valueTextField;
             }
           });
           m_table.getGrid().setColumnCellInputHandler(2,
                  TextFieldInputHandler.createTextFieldInputHandler());
           m_table.getGrid().setColumnCellInputHandler(3,
                  TextFieldInputHandler.createTextFieldInputHandler());
      m_scrollPane.setPreferredSize(this.getParent().getSize());
    m_table.getGrid().unfreezeRepaints();
    
  } 

  public boolean initialiseFieldsAfterUpdate()
  {
    return true;
  }
  
  
  public void populateDataObject(DataObject dataObject) 
  {
    DimensionDO dim = (DimensionDO)dataObject;
    for (int i = 0; i < m_tableModel.getRowCount() -1; ++i) {
      String s = (String) m_tableModel.getData(0,i);
      if(s.length()>0)
      {
        Level lvl = new Level(dim.getModelObject());
        lvl.setName(s);
        lvl.setLongName((String) m_tableModel.getData(1,i));
        lvl.setShortName((String) m_tableModel.getData(2,i));
        lvl.setPluralName((String) m_tableModel.getData(3,i));
        dim.addLevelDO(new LevelDO(lvl));
      }
    }

  }

  /**
   * Checks the grid rows for missing names, missing long names and
   * duplicate names.
   */  
    public ValidationError validateFields(DataObject dataObject) 
    {
        String errorMessage = null;
        ValidationError veReturn = null;
        ArrayTwoDModel model = (ArrayTwoDModel) m_table.getGrid().getModel();
        for(int i = 0; i < model.getRowCount(); i++)
        {
            String name = model.getData(0, i) == null ? "" : (String)model.getData(0, i);
            String description = model.getData(1, i) == null ? "" : (String)model.getData(1, i);
            if(name.length() > 0 || description.length() > 0)
            {
                if(name.length() == 0)
                {
                    errorMessage = ResourceUtils.getString("PROPERTY_VIEWER.AW.AWPROPERTIES.ERROR.NO_NAME");
                    break;
                }
                if(description.length() == 0)
                {
                    errorMessage = ResourceUtils.getString("PROPERTY_VIEWER.AW.AWPROPERTIES.ERROR.NO_VALUE");
                    break;
                }
                for(int i1 = i + 1; i1 < model.getRowCount(); i1++)
                {
                    String thisName = (String)model.getData(0, i1);
                    if(!name.equals(thisName))
                        continue;
                    errorMessage = MessageFormat.format(ResourceUtils.getString("PROPERTY_VIEWER.AW.AWPROPERTIES.ERROR.DUPLICATE_NAME"), new Object[] {
                        name
                    });
                    break;
                }

                if(errorMessage != null)
                    break;
            }
        }

        if(errorMessage != null)
            veReturn = new ValidationError(null, errorMessage, this, m_table.getGrid(), null);
        return veReturn;
    }
  final void keyTypedGrid(KeyEvent e) {

    int col = SpreadTableUtils.getTableSelectedColumn(m_table);
    int row = SpreadTableUtils.getTableSelectedRow(m_table);

    if (isEdit() || col != 0)
    {
      return;
    }


    String l =(String) m_tableModel.getData(1, row);
    if (l == null) 
    {
      l = "";
    }
    String s =(String) m_tableModel.getData(2, row);
    if (s == null) 
    {
      s = "";
    }
    String p =(String) m_tableModel.getData(3, row);
    if (p == null) 
    {
      p = "";
    }
    m_nameTextField.getText();
    char c = e.getKeyChar();
    if (e.getKeyChar() == '_')
    {
      c = 0x20;
    }
    if (e.getKeyChar() == 32) 
    {
      Toolkit.getDefaultToolkit().beep();
      e.consume();
      return;
    } 
    else 
    {
      if (e.getKeyChar() == 8) 
      {
        // Backspace
        if (l.length() > 0)
        {
          m_tableModel.setData(1, row, l.substring(0, l.length() - 1));
        }
        if (s.length() > 0)
        {   
          m_tableModel.setData(2, row, s.substring(0, s.length() - 1));
        }
      } 
      else 
      {
        // ignore control characters
        if(Character.getType(e.getKeyChar()) != Character.CONTROL)
        {
        m_tableModel.setData(1, row, (l +  c));
        m_tableModel.setData(2, row, (s +  c));
        }
      }
      if (p.length() != 0) 
      {
        String pTemp = p.substring(0, p.length() - 1);
        if (e.getKeyChar() == 8) 
        {
          // Backspace
          // backup one extra char
          if (pTemp.length() > 0)
          {
            pTemp = pTemp.substring(0, pTemp.length() - 1);
          }
          m_tableModel.setData(3, row, (pTemp +"s"));
        } 
        else 
        {
          if(Character.getType(e.getKeyChar()) != Character.CONTROL)
          {
            m_tableModel.setData(3, row, (pTemp +c+"s"));
          }
        }
      } 
      else 
      {
        if(Character.getType(e.getKeyChar()) != Character.CONTROL)
        {
          m_tableModel.setData(3, row, (c+"s"));
        }
      }
    }
}

  private void showSelectColumnDialog(DatabaseDO dbDO)
  {

    CreateDialogHost cdHost = getViewer().getHostDialog();
    SelectColumnDialog selectColDlg = null;
    if(cdHost != null)
    {
      selectColDlg = new SelectColumnDialog(cdHost, dbDO);
    }
    else
    {
      selectColDlg = new SelectColumnDialog(AwmFrame.getInstance(),dbDO);
    }
    selectColDlg.show();
    ArrayList selectedColumns = selectColDlg.getSelectedColumns();  

    ColumnDO selectedColumn;
    int row;
    String colName = "";
    row = m_tableModel.getRowCount() -1;
    Iterator iter = selectedColumns.iterator();
    while(iter.hasNext())
    {
      selectedColumn = (ColumnDO)iter.next();
      colName = selectedColumn.getName();

      this.m_tableModel.addRows(row,1);
      m_tableModel.setData(0,row, colName);
      m_tableModel.setData(1,row, colName);
      m_tableModel.setData(2,row, colName);
      m_tableModel.setData(3,row, colName +"s");

      row++;
    }

    
  }


}
