/*
 * Maps a dimension or cube of the analytic workspace model onto relational source columns through
 * an editable tree grid. initialiseFieldsSlow fills the schema list. Choosing a schema loads its
 * tables, choosing a table loads its columns, and the up button writes the selected columns into
 * the mapping cell the user last edited. initialiseFieldsFast builds the tree from the object's
 * existing map groups and keeps each model object in a hidden column. populateDataObject then
 * walks the rows top to bottom and rebuilds the map groups, registering each removed and created
 * group with the data object. Both methods depend on the same row layout, in which parent keys and
 * map-at-level names sit in the row just above the row they belong to.
 */
package oracle.olap.awm.dataobject.dialog.modelview.modelmap;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.AWXML.AttributeProjection;
import oracle.AWXML.AttributeSourceExpression;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.CubeDimensionSourceExpression;
import oracle.AWXML.CubeMapGroup;
import oracle.AWXML.Dimension;
import oracle.AWXML.DimensionKeySourceExpression;
import oracle.AWXML.DimensionMapGroup;
import oracle.AWXML.ExternalSourceExpression;
import oracle.AWXML.HierarchicalParentSourceExpression;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;
import oracle.AWXML.Measure;
import oracle.AWXML.MeasureSourceExpression;
import oracle.AWXML.SourceColumn;
import oracle.AWXML.WhereClause;
import oracle.bali.ewt.border.TitledPane;
import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridEditListener;
import oracle.bali.ewt.grid.GridEvent;
import oracle.bali.ewt.grid.TextFieldInputHandler;
import oracle.bali.ewt.grid.hGrid.HArrayTwoDModel;
import oracle.bali.ewt.grid.hGrid.HCellHandler;
import oracle.bali.ewt.grid.hGrid.HDataObject;
import oracle.bali.ewt.grid.hGrid.HGridKeyHandler;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modelview.ModelMappingDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Property page whose editing state lives almost entirely in m_mapHModel; the schema, table and
 * column choosers only feed text into its mapping column.
 */
public class GeneralPanel extends PropertyPanel
{
  private final static String ICON_FILENAME = "dimensionLarge.gif";

  /**
   * Field initialisers have run by the time jbInit is called, so the panels, combo boxes and
   * column list it lays out already exist.
   */
  public GeneralPanel(PropertyViewer parentViewer,boolean isRefreshPage)
  {
    super(parentViewer,"prop_dialog_dimension_basic_tab");
    m_isRefreshPage = isRefreshPage;
    jbInit();
  }

  /**
   * Loads the schema names in the order SchemaBO returns them; a null connection returns at once
   * and leaves the schema list empty.
   */
  public void initialiseFieldsSlow(Connection connection
                                        ,DataObject dataObject) throws SQLException
  {
    final String methodName = "Genreral.initialiseFieldsSlow";
    try
    {
      if(connection==null)return;
      Vector schemaVC = oracle.olap.awm.businessobject.SchemaBO.getSchemas(connection);
      int size = schemaVC.size();
      for(int i=0;i<size;i++)
      {
         // Adding the first item to an empty JComboBox selects it, which fires the schema listener
         // and loads that schema's tables.
         m_schemaNameCB.addItem(schemaVC.get(i));
      }
    }
    catch(SQLException sqlexc)
    {
      // The failure is logged and then rethrown, so the caller still sees the SQLException.
      System.out.println("Cannot populate Schema. Exception = " + sqlexc);
      throw sqlexc;
    }

  }
  /**
   * Builds the tree only in edit mode, so in create mode the grid stays empty. Rows are addressed
   * by their expanded index. The counting assumes that addChildrenRows inserts the new rows
   * directly below the given row and pushes later rows down.
   */
  public void initialiseFieldsFast(DataObject dataObject)
  {
    ModelMappingDO mmdo = (ModelMappingDO) dataObject;
    // Index of the next expanded row to fill. It is advanced past each header and child row as the
    // tree grows.
    int m_row=0;

    
    if(isEdit()==false)return;

    // Drops the existing top row before rebuilding, so repeated loads do not stack trees.
    if(m_mapHModel.getExpandedRowCount()>0) m_mapHModel.removeRows(0, 1);
    BaseObject bo = mmdo.getBaseObject();
    if(bo instanceof Dimension){
      Dimension dm = (Dimension)bo;
      m_mapHModel.addRootRows(0,1);
      m_mapHModel.expandRow(0,0);
      m_mapHModel.setExpandedData(0,m_row,dm.getName());
      


      // Example: if level L1 has no attributes and L2 has one attribute A, the rows become 0 D, 1
      // Levels, 2 L1, 3 L2, 4 Attributes, 5 A, 6 Hierarchies. The Hierarchies row is pushed down
      // as level rows are inserted, and the loop leaves m_row on it.
      m_mapHModel.addChildrenRows(m_row,2);
      m_mapHModel.expandRow(0,m_row);
      m_row++;
      m_mapHModel.setExpandedData(0,m_row,"Levels");
      m_mapHModel.setExpandedData(0,m_row + 1,"Hierarchies");
      m_mapHModel.addChildrenRows(m_row,dm.getLevels().size());
      m_mapHModel.expandRow(0,m_row);
      m_mapHModel.expandRow(0,m_row);
      m_row++;
      Iterator iter = dm.getLevels().iterator();
      while(iter.hasNext()){
        Level l = (Level)iter.next();
        String name = l.getName();
        m_mapHModel.setExpandedData(0,m_row,name);
        // The hidden column records which model object a row stands for. populateDataObject
        // dispatches on its type.
        m_mapHModel.setExpandedData(COL_OBJECT,m_row,l);

        // A level with attributes gets an "Attributes" header child, and the attribute rows sit
        // beneath that header.
        if(l.getAttributes().size()>0){
          m_mapHModel.addChildrenRows(m_row,1);
          m_mapHModel.expandRow(0,m_row);
          m_row++;

          m_mapHModel.setExpandedData(0,m_row,"Attributes");
          m_mapHModel.addChildrenRows(m_row,l.getAttributes().size());
          m_mapHModel.expandRow(0,m_row);
          m_row++;

          Iterator itera = l.getAttributes().iterator();
          while(itera.hasNext()){
            AttributeProjection ap  = (AttributeProjection) itera.next();
            String n2 = ap.getAttribute().getName();
            m_mapHModel.setExpandedData(0,m_row,n2);
            m_mapHModel.setExpandedData(COL_OBJECT,m_row,ap);
            m_row++;
          }

        }else {
          // With no attributes, the next level row follows directly.
          m_row++;
        }
      }


      // m_row now points at the Hierarchies row, whose children are one row per hierarchy.
      m_mapHModel.addChildrenRows(m_row,dm.getHierarchies().size());
      m_mapHModel.expandRow(0,m_row);
      m_row++;
      iter = dm.getHierarchies().iterator();
      while(iter.hasNext()){
        Hierarchy hier = (Hierarchy)iter.next();
        String name = hier.getName();
        m_mapHModel.setExpandedData(0,m_row,name);
        m_mapHModel.setExpandedData(COL_OBJECT,m_row,hier);

        m_mapHModel.addChildrenRows(m_row,1);
        m_mapHModel.expandRow(0,m_row);
        m_row++;


        m_mapHModel.setExpandedData(0,m_row,"Levels");
        // Each level in the hierarchy reserves two rows: a ".Parent" row followed by the level row
        // itself. Any attribute rows are added later as children of the level row.
        m_mapHModel.addChildrenRows(m_row,hier.getHierarchyLevels().size() * 2);
        m_mapHModel.expandRow(0,m_row);
        m_row++;
        Iterator itera = hier.getHierarchyLevels().iterator();
        while(itera.hasNext()){
          HierarchyLevelAssociation hla = (HierarchyLevelAssociation) itera.next();
          Level level = hla.getLevel();
          
          if(level==null)break;
          
          String n2 = level.getName();
          
          m_mapHModel.setExpandedData(0,m_row,n2 + ".Parent");
          // The parent row carries no object, so populateDataObject skips it as a row and only
          // reads its mapping text through index i-1 from the level row below.
          m_mapHModel.setExpandedData(COL_OBJECT,m_row,null);
          m_row++;
          m_mapHModel.setExpandedData(0,m_row,n2);
          m_mapHModel.setExpandedData(COL_OBJECT,m_row,hla);
          DimensionMapGroup dMapGroup = null;
          DimensionKeySourceExpression dmke = null;
          HierarchicalParentSourceExpression dmpe = null;
          // Only the first source map group of the association is shown.
          Iterator iterH = hla.getSourceMapGroup().iterator();
          if(iterH.hasNext()){
            dMapGroup = (DimensionMapGroup) iterH.next();
            dmke = dMapGroup.getKeyMap();
            dmpe = dMapGroup.getParentMap();
            if(dmke!=null) {
              // Key columns and the optional where clause go on the level row, while the
              // parent-map columns go one row up on the ".Parent" row.
              m_mapHModel.setExpandedData(COL_TABLE_COLUMN,m_row,getColumnString(dmke.getSourceColumns()));
              WhereClause wc = dmke.getRestriction();
              if(wc!=null){
                 m_mapHModel.setExpandedData(COL_TABLE_WHERE,m_row,wc.getWhereClause());
              }
            }
            if(dmpe!=null){
              m_mapHModel.setExpandedData(COL_TABLE_COLUMN,m_row-1,getColumnString(dmpe.getSourceColumns()));
            }
          }
          
          if(hla.getAttributes().size()>0){
              m_mapHModel.addChildrenRows(m_row,1);
              m_mapHModel.expandRow(0,m_row);
              m_row++;
              
              m_mapHModel.setExpandedData(0,m_row,"Attributes");
              m_mapHModel.addChildrenRows(m_row,hla.getAttributes().size());
              m_mapHModel.expandRow(0,m_row);
          }
          // With attributes, this moves to the first attribute row. Without them, it moves to the
          // next level's ".Parent" row.
          m_row++;
          
          Iterator itera3 = hla.getAttributes().iterator();
          while(itera3.hasNext()){
            AttributeProjection ap  = (AttributeProjection) itera3.next();
            String attrName = ap.getAttribute().getName();
            m_mapHModel.setExpandedData(0,m_row,attrName);
            m_mapHModel.setExpandedData(COL_OBJECT,m_row,ap);
            // An attribute's mapping is found by matching the projection name against each
            // attribute map's target, and the first match wins.
            if(dMapGroup!=null) {
              Iterator iterASE = dMapGroup.getAttributeMaps().iterator();
              while(iterASE.hasNext()) {
                AttributeSourceExpression ase = (AttributeSourceExpression) iterASE.next();

                
                Level lx = ase.getLevel();
                Hierarchy hie = ase.getHierarchy();
                AttributeProjection apx = (AttributeProjection) ase.getTargetObject();
                
                if(apx.getName().equals(ap.getName())){
                  m_mapHModel.setExpandedData(COL_TABLE_COLUMN,m_row,getColumnString(ase.getSourceColumns()));
                  break;
                }
              }
            }


            m_row++;
          }
        }

      }

    }

    // m_row is still 0 here, because only one of the two branches runs for a given object.
    if(bo instanceof Cube){
      Cube cube = (Cube)bo;
      // As with dimensions, only the first cube map group is read.
      Iterator iter = cube.getSourceMapGroup().iterator();
      CubeMapGroup cMapGroup = null;
      if(iter.hasNext()){
        cMapGroup = (CubeMapGroup) iter.next();
      }
      m_mapHModel.addRootRows(0,1);
      m_mapHModel.setExpandedData(0,m_row,cube.getName());
      // Unlike the dimension root, the cube root row carries the cube object. This lets
      // populateDataObject remove the old group and remember the cube for the rows below it.
      m_mapHModel.setExpandedData(COL_OBJECT,m_row,cube);
      m_mapHModel.addChildrenRows(m_row,2);
      m_mapHModel.expandRow(0,m_row);
      m_row++;
      m_mapHModel.setExpandedData(0,m_row,"Measures");
      m_mapHModel.setExpandedData(0,m_row + 1,"Dimensions");
      // Measure rows are inserted under "Measures", which pushes the "Dimensions" header down to
      // just after the last measure.
      m_mapHModel.addChildrenRows(m_row,cube.getMeasures().size());

      m_mapHModel.expandRow(0,m_row);
      m_row++;
      iter = cube.getMeasures().iterator();
      while(iter.hasNext()){
        Measure m = (Measure)iter.next();
        String name = m.getName();
        m_mapHModel.setExpandedData(0,m_row,name);
        m_mapHModel.setExpandedData(COL_OBJECT,m_row,m);
        if(cMapGroup!=null) {
          Iterator itera = cMapGroup.getMeasureMaps().iterator();
          while(itera.hasNext()){
             MeasureSourceExpression mse = (MeasureSourceExpression) itera.next();
             // A measure's columns come from the first measure map whose target has the same name.
             if(((Measure) mse.getTargetObject()).getName().equals(name)){
                m_mapHModel.setExpandedData(COL_TABLE_COLUMN,m_row, getColumnString(mse.getSourceColumns()));
                break;
             }
          }
        }

        m_row++;

      }
      // Each cube dimension takes two rows. The ".Map At Level" row holds a level name that
      // populateDataObject looks up, and the ".Column" row carries the CubeDimRef and its key
      // columns.
      m_mapHModel.addChildrenRows(m_row,cube.getCubeDimRefs().size()*2);
      m_mapHModel.expandRow(0,m_row);
      m_row++;
      iter = cube.getCubeDimRefs().iterator();
      while(iter.hasNext()){
        CubeDimRef cdf = (CubeDimRef)iter.next();
        String name = cdf.getDimension().getName();
        m_mapHModel.setExpandedData(0,m_row,name + ".Map At Level");
        m_mapHModel.setExpandedData(COL_OBJECT,m_row,null);

        m_mapHModel.setExpandedData(0,m_row + 1,name + ".Column");
        m_mapHModel.setExpandedData(COL_OBJECT,m_row + 1,cdf);
        if(cMapGroup!=null){
          Iterator itera = cMapGroup.getKeyMaps().iterator();
          while(itera.hasNext()){
             CubeDimensionSourceExpression cdmse = (CubeDimensionSourceExpression) itera.next();
             // Key maps are matched to the dimension by name, and existing columns are filled only
             // into the ".Column" row.
             if(cdmse.getDimension().getName().equals(name)){
                m_mapHModel.setExpandedData(COL_TABLE_COLUMN,m_row + 1,getColumnString(cdmse.getSourceColumns()));
                break;
             }
          }
        }
        // Skips past both rows of this dimension.
        m_row +=2;
      }
    }



  }

  /**
   * Returns null when the name passes, or else an error tied to the name field. A name that is
   * both empty and invalid reports only the empty-name error, because the second check runs only
   * while key is null.
   */
  public ValidationError validateFields(DataObject dataObject)
  {
    ModelMappingDO mmdo = (ModelMappingDO) dataObject;
    ValidationError validationError = null;
    String          key             = null;
    RestrictedTextField       component       = null;

    if (mmdo.getName().length() == 0  )
    {
      key = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.NO_NAME";
      component = m_nameTextField;
    }

    if (key == null && !AwDataObject.isNameValid(mmdo.getName()))
    {
      key = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.INVALID_NAME";
      component = m_nameTextField;
    }



    if (key != null)
    {
          validationError = new ValidationError(key, null, this
                                              , component, null);
    }

    return validationError;
  }

  /**
   * Processes rows in expanded order and carries state from row to row. hla and dMapGroup belong
   * to the latest hierarchy level row, and cube and cMapGroup to the cube root. This works because
   * the load layout always places a group-owning row before its member rows.
   */
  public void populateDataObject(DataObject dataObject)
  {
      ModelMappingDO mmdo = (ModelMappingDO) dataObject;
      
      HierarchyLevelAssociation hla = null;
      DimensionMapGroup dMapGroup = null;
      Cube cube = null;
      CubeMapGroup cMapGroup = null;

      for(int i=0;i<m_mapHModel.getExpandedRowCount();i++){

        Object obj = m_mapHModel.getExpandedData(COL_OBJECT,i);
        Object tc = m_mapHModel.getExpandedData(COL_TABLE_COLUMN,i);
        Object tw = m_mapHModel.getExpandedData(COL_TABLE_WHERE,i);
        // Null cells become empty strings, so an unset cell and a cleared cell are both treated as
        // no mapping.
        String tcs = "";
        String tws = "";
        if(tc!=null) tcs = (String)tc;
        if(tw!=null) tws = (String)tw;

        if(obj instanceof HierarchyLevelAssociation) {
          hla = (HierarchyLevelAssociation)obj;

          // The existing group is removed and queued for deletion whether or not a new one is
          // built, so clearing a level's mapping text deletes that mapping.
          Iterator iterh = hla.getSourceMapGroup().iterator();
          if(iterh.hasNext()){
            dMapGroup = (DimensionMapGroup) iterh.next();
            hla.removeSourceMappingGroup(dMapGroup);
            mmdo.addDeleteAction(dMapGroup);
          }
          
          // A new group is created only when the level row has a column mapping. Otherwise
          // the first attribute row that follows with a mapping creates one.
          dMapGroup = null;
          if(tcs.length()>0) {

            dMapGroup = hla.createSourceDimensionMapGroup();

            DimensionKeySourceExpression dMapExpression = dMapGroup.CreateKeyMap();

            if(tws.length()>0) {
              WhereClause wc = dMapExpression.createRestriction();
              wc.setWhereClause(tws);
            }
            createSourceColumns(dMapExpression, tcs);



            // the parent mapping is held in the row above the level row
            String parent ="";
            Object obj1 = m_mapHModel.getExpandedData(COL_TABLE_COLUMN,i-1);
            if(obj1!=null) parent = (String) obj1;
            if(parent.length()>0){
              if(dMapGroup ==null){
                 dMapGroup = hla.createSourceDimensionMapGroup();
              }
              createSourceColumns(dMapGroup.CreateParentMap(), parent);
            }

            // The create action is registered here, or by the attribute row that creates the group
            // when the level row has no mapping.
            mmdo.addCreateAction(dMapGroup);
          }
          
        }
        // Attribute maps attach to the group of the most recent level row.
        if(obj instanceof AttributeProjection) {
          AttributeProjection ap = (AttributeProjection)obj;
          // The hla!=null test skips attribute rows that come before the first hierarchy level
          // row, such as those under the top "Levels" branch.
          if(tcs.length()>0 && hla!=null) {

            if(dMapGroup==null) {
              dMapGroup = hla.createSourceDimensionMapGroup();
              mmdo.addCreateAction(dMapGroup);
            }

            AttributeSourceExpression aSourceExpression =  dMapGroup.CreateAttributeMap();

            aSourceExpression.setBaseAttribute(ap.getAttribute());
            aSourceExpression.setTargetObject(ap);
           
            createSourceColumns(aSourceExpression,tcs);

          }  
        }
        // The old cube group is dropped here. cMapGroup stays null until a measure or dimension
        // row with text creates one, so a cube with no mapped rows ends with no group.
        if(obj instanceof Cube) {
          cube = (Cube)obj;
          Iterator iterc = cube.getSourceMapGroup().iterator();
          if(iterc.hasNext()){
            CubeMapGroup oldMapGroup = (CubeMapGroup) iterc.next();
            cube.removeSourceMappingGroup(oldMapGroup);
            mmdo.addDeleteAction(oldMapGroup);
          }
        }
        // The cube root row always precedes measure rows, so cube has been set by the time one is
        // reached.
        if(obj instanceof Measure) {
          Measure mings = (Measure)obj;
          
           if(tcs.length()>0) {
             if(cMapGroup==null) {
                cMapGroup = cube.createSourceCubeMapGroup();
                mmdo.addCreateAction(cMapGroup);
             }
            
            MeasureSourceExpression mse = cMapGroup.CreateAttributeMap();
            mse.setTargetObject(mings);
            createSourceColumns(mse, tcs);
           }
        }
        // A dimension's key map is built only when its ".Column" row has text, and the ".Map At
        // Level" row above is ignored otherwise.
        if(obj instanceof CubeDimRef) {
          String parent = "";
          CubeDimRef cdf = (CubeDimRef)obj;
          if(tcs.length()>0){
            if(cMapGroup==null){
                cMapGroup = cube.createSourceCubeMapGroup();
                mmdo.addCreateAction(cMapGroup);
              }
            CubeDimensionSourceExpression cdse = cMapGroup.CreateKeyMap();

            Object obj1 = m_mapHModel.getExpandedData(COL_TABLE_COLUMN,i-1);
            if(obj1!=null) parent =(String) obj1;
            Dimension dim = cdf.getDimension();
            cdse.setTargetObject(dim);
            createSourceColumns(cdse, tcs);
            // The level name is looked up by FindLevel on the dimension. For example, typing MONTH
            // in the ".Map At Level" row adds that level only if FindLevel returns one; an empty
            // or unmatched name adds none.
            Level lvl= dim.FindLevel(parent);
            if(lvl!=null) cdse.addLevel(lvl);
          }
        }

     }
  }


  public void enableFields()
  {
    if (isCreate() == false)
    {
    }
  }



  public void registerFieldListeners()
  {
  }



  /**
   * Builds the grid, the column chooser and their listeners. The grid's columns are the name,
   * mapping, where and hidden object columns, in the order the COL_ constants index them.
   */
  private void jbInit()
  {

    this.setLayout(new GridBagLayout());

    m_upButton = new JButton(ResourceUtils.getString("PROPERTY_VIEWER.MODEL_VIEW.CHOOSE_COLUMN.BUTTON.UP"));
    m_downButton = new JButton(ResourceUtils.getString("PROPERTY_VIEWER.MODEL_VIEW.CHOOSE_COLUMN.BUTTON.DOWN"));
    m_buttonBar = new ButtonBar();
    m_buttonBar.add(m_upButton);
    m_buttonBar.add(m_downButton);
    

    new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.BASIC.NAME.LABEL"));
    // In edit mode the name cannot be changed.
    if (isEdit()) m_nameTextField.setEnabled(false);
    m_nameTextField.setColumns(15);
    m_nameTextField.setFilterMode(1);
    m_nameTextField.setMaximumLength(30);


    // Header labels in column order. Their positions must match COL_OBJECT_NAME through
    // COL_OBJECT.
    String[] str = { "Object", "Mapping", "Where" ,"hidden.Object"};
     
    ArrayOneDModel colModel = new ArrayOneDModel(str);
  
    // Four columns and no rows to start; initialiseFieldsFast adds the rows.
    m_mapHModel = new HArrayTwoDModel(str.length,0);
    m_mapTable = new SpreadTable(m_mapHModel, colModel, null);
    Grid grid = m_mapTable.getGrid();

    grid.setGridSelectionManager(new GeneralGridSelectionManager(0, 0, 0));

    Header colHeader = m_mapTable.getColumnHeader();
    colHeader.setCanMoveItems(true);
    colHeader.setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));


    grid.setGridKeyHandler(new HGridKeyHandler(grid));
    grid.setDefaultColumnWidth(175);
    // The object column is only a lookup store and never shows.
    grid.setColumnVisible(COL_OBJECT,false);

    // The default painter of the name column is wrapped in an HCellHandler, which then serves as
    // both painter and input handler for that column.
    Painter painter = grid.getColumnPainter(COL_OBJECT_NAME);
    painter = new HCellHandler(painter);
    grid.setColumnPainter(COL_OBJECT_NAME, painter);
    grid.setColumnCellInputHandler(COL_OBJECT_NAME,(HCellHandler) painter);
    // Remembers the last cell whose editing began or ended, so the up button knows which cell to
    // fill.
    grid.addEditListener(new GridEditListener()
    {
      public void cellEditing(GridEvent event)
      {
        m_gridRow = event.getRow();
        m_gridCol = event.getColumn();
      }
      public void cellEdited(GridEvent event)
      {
        m_gridRow = event.getRow();
        m_gridCol = event.getColumn();
      }
    }

    );
    EWTScrollPane viewport = new EWTScrollPane();
    viewport.getViewport().add(m_mapTable);


    GridBagConstraints gb = new GridBagConstraints();

    gb.gridx= 0;
    gb.gridy=0;
    gb.gridwidth=1;
    gb.gridheight=1;
    gb.weightx=1.0;
    // The grid area takes most of the vertical space; the button bar and chooser share the rest.
    gb.weighty=0.9;
    gb.fill = GridBagConstraints.BOTH;
    gb.insets= new java.awt.Insets(5,5,5,5);
    this.add(m_namePanel,gb);

    gb.gridy=1;
    gb.weighty=0.05;
    this.add(m_buttonBar,gb);

    gb.gridx=0;
    gb.gridy=GridBagConstraints.RELATIVE;
    gb.weighty=0.05;
    gb.gridheight=GridBagConstraints.REMAINDER;
    this.add(m_chooseColumnsPanel,gb);

    m_chooseColumnsPanel.setLayout(new GridBagLayout());
    GridBagConstraints t = new GridBagConstraints();
    GridBagConstraints z = new GridBagConstraints();
    t.gridx=GridBagConstraints.RELATIVE;
    t.gridy=0;
    t.gridwidth=1;
    t.gridheight=1;
    t.weightx=0.0;
    t.weighty=0.0;
    t.fill = GridBagConstraints.BOTH;
    t.anchor = GridBagConstraints.CENTER;
    t.insets = new java.awt.Insets(5, 5, 5,5);
    t.weighty = 1.0;
    t.weightx = 1.0;
    t.insets = new Insets(5, 10, 5,5);

    m_namePanel.add(viewport,t);

    addSelectionPanel(m_chooseColumnsPanel);

    // Reloads the table list for the newly selected schema. The list is cleared only after the
    // query returns, so a failed query leaves the old tables in place and only logs.
    m_schemaNameCB.addItemListener(
              new ItemListener()
        {
          public void itemStateChanged(ItemEvent event)
          {
           String schema = (String)m_schemaNameCB.getSelectedItem();
           try
           {
                Connection conn = ConnectionManager.getInstance().getConnection();
                Vector vc = SchemaBO.getTablesForSchema(
                                                         conn,
                                                         schema);
                int size = vc.size();
                // Refilling the table combo selects its first entry, which fires the table
                // listener and reloads the columns.
                m_tableNameCB.removeAllItems();
                for(int i=0;i<size;i++)
                {
                  m_tableNameCB.addItem(vc.get(i));
                }
           }catch(Exception exc)
           {
                System.out.println("Cannot populate the Table Names");
           }
          }
        }
                   );
    m_tableNameCB.addItemListener(
                     new ItemListener()
        {
          // Loads the columns of the selected schema and table into the column list.
          public void itemStateChanged(ItemEvent event)
          {
            String tableName = (String)m_tableNameCB.getSelectedItem();
            String schemaName = (String)m_schemaNameCB.getSelectedItem();
            try
            {
              Connection conn = ConnectionManager.getInstance().getConnection();
              Vector vc = SchemaBO.getColumnsForTable(conn
                                                ,schemaName
                                                ,tableName);
              int size;
              // As with tables, the column list is cleared only after a successful query.
              m_columnNameListModel.removeAllElements();
              size = vc.size();
              for(int i=0;i<size;i++)
              {
                m_columnNameListModel.addElement
                        (vc.get(i));
              }

            }catch(Exception exc)
            {
              System.out.println("Cannot get the list of Column Names");
            }
          }
        }
                      );
    m_upButton.addActionListener(
        new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
              // Refuses unless a schema, a table and at least one column are selected, and the
              // remembered cell is in the mapping column (index 1). A where-clause cell is refused
              // in the same way.
              int[] iaValues = m_columnNamesLB.getSelectedIndices();
              if(m_schemaNameCB.getSelectedIndex()==-1
                 || m_tableNameCB.getSelectedIndex()==-1
                 || iaValues.length==0
                 || m_gridRow==-1
                 || m_gridCol!=1)
              {
                String msg = "Cannot Add any Column";
                MiscUtils.showError(msg,null);
                return;
              }
              int length = iaValues.length;
              StringBuffer value = new StringBuffer("");
              // Builds fully qualified names joined by commas. For example, schema S, table T and
              // columns A and B give "S.T.A,S.T.B".
              for(int i=0;i<length;i++)
              {
                String columnName = (String)m_schemaNameCB.getItemAt(
                       m_schemaNameCB.getSelectedIndex() )
                                    + "."
                                    + (String)m_tableNameCB.getItemAt(
                       m_tableNameCB.getSelectedIndex() )
                                    + "."
                                    +(String)m_columnNameListModel.getElementAt(
                         iaValues[i])
                                    ;
                if(i!=length-1)
                {
                  columnName = columnName + ",";
                }
                value.append(columnName);
              }
              // Replaces the remembered cell's text outright; it is not appended to.
              m_mapHModel.setExpandedData(m_gridCol, m_gridRow, value.toString());
            }
        }
    );

    m_downButton.addActionListener(
        new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            }
        }

    );

    // Mapping-column editor. Every insert, removal or attribute change in the text calls
    // fieldValueChanged.
    TextFieldInputHandler stph = new TextFieldInputHandler()
        {
            protected JTextField createTextField()
                {
                    JTextField fld = new JTextField();
                    fld.getDocument().addDocumentListener(new DocumentListener(){

                        public void changedUpdate(DocumentEvent e) {
                           fieldValueChanged();
                        }

                        public void insertUpdate(DocumentEvent e) {
                            fieldValueChanged();
                        }

                        public void removeUpdate(DocumentEvent e) {
                             fieldValueChanged();
                        }

                        
                    });
                    return fld;
                }
        };

    m_mapTable.getGrid().setColumnCellInputHandler(COL_TABLE_COLUMN, stph);
    // A separate handler instance with the same behaviour serves the where column.
    stph = new TextFieldInputHandler()
        {
            protected JTextField createTextField()
            {
                JTextField fld = new JTextField();
                fld.getDocument().addDocumentListener(new DocumentListener(){

                        public void changedUpdate(DocumentEvent e) {
                           fieldValueChanged();
                        }

                        public void insertUpdate(DocumentEvent e) {
                            fieldValueChanged();
                        }

                        public void removeUpdate(DocumentEvent e) {
                             fieldValueChanged();
                        }
                        
                });
                return fld;
            }
        }
        ;
    m_mapTable.getGrid().setColumnCellInputHandler(COL_TABLE_WHERE, stph);

  }

  /**
   * Lays out the column chooser. Row 0 holds the schema label and combo, then the table label and
   * combo. Row 1 holds the columns label and a scrolling column list that spans the rest of the
   * panel.
   */
  private void addSelectionPanel(JPanel panel)
  {
    GridBagConstraints gb = new GridBagConstraints();

    gb.insets = new java.awt.Insets(2,0,2,5);

    panel.setLayout(new GridBagLayout());

    gb.gridx=0;
    gb.gridy=0;
    gb.gridwidth=1;
    gb.gridheight=1;
    gb.weightx=0.0;
    gb.weighty=0.0;
    gb.fill = GridBagConstraints.NONE;
    gb.anchor = GridBagConstraints.WEST;
    gb.weighty = 1.0;
    gb.weightx = 1.0;
    gb.insets = new Insets(2,0, 0, 2);

    panel.add(new JLabel("Schema:"),gb);

    gb.gridx=1;
    gb.weightx=1.0;
    panel.add(m_schemaNameCB,gb);

    gb.gridx=2;
    gb.gridy=0;
    gb.fill = GridBagConstraints.NONE;
    panel.add(new JLabel("Table:"),gb);

    gb.weightx = 1.0;
    gb.gridx=3;
    panel.add(m_tableNameCB,gb);

    gb.gridx=0;
    gb.gridy=1;
    gb.weightx = 0.0;
    panel.add(new JLabel("Columns:")
                   ,gb);

    gb.gridx=1;
    gb.gridy=1;
    gb.gridheight=GridBagConstraints.REMAINDER;
    gb.gridwidth=GridBagConstraints.REMAINDER;
    gb.weightx=1.0;
    gb.weighty=1.0;
    gb.fill = GridBagConstraints.BOTH;
    JScrollPane scrollPane = new JScrollPane();
    panel.add(scrollPane,gb);
    scrollPane.getViewport().add(m_columnNamesLB);
    // Clearing the preferred size lets the list size itself from its contents.
    m_columnNamesLB.setPreferredSize(null);
  }


  /**
   * Joins column names with commas and strips the trailing one. For example, [A, B] gives "A,B",
   * and an empty vector gives an empty string.
   */
  private String getColumnString(Vector sc){
    String cString = "";
    Iterator iter = sc.iterator();
    while(iter.hasNext()){
      SourceColumn column = (SourceColumn)iter.next();
      cString += column.getColumn() + ",";
    }
    if(cString.length()>0){
      cString = cString.substring(0,cString.length()-1);
    }
    return cString;
  }

  /**
   * Splits on commas. StringTokenizer drops empty tokens, so "A,,B" yields [A, B], and an empty
   * string yields an empty vector. Surrounding spaces are kept.
   */
  private Vector getColumnArray(String strColumn){
    Vector vStrColumn = new Vector();
    StringTokenizer st = new StringTokenizer(strColumn,",");
    while(st.hasMoreElements()){
      vStrColumn.addElement(st.nextElement());
    }
    return  vStrColumn;
  }

  /**
   * Adds one source column per comma-separated name to the expression, so an empty string adds
   * none. This is the reverse of getColumnString.
   */
  private void createSourceColumns(ExternalSourceExpression ese,String tc){
    Vector vTableColumn = getColumnArray(tc);
    Iterator iter = vTableColumn.iterator();
    while(iter.hasNext()){
      String  cName = (String) iter.next();
      SourceColumn column = ese.CreateSourceColumn();
      column.setColumn(cName);
    }
  }

  private void dump(){
  
     HArrayTwoDModel ds = m_mapHModel;
      System.out.println("ds.getDescendantCount(0)=" + ds.getDescendantCount(0));
      System.out.println("ds.getExpandedRowCount()=" + ds.getExpandedRowCount());

      for(int i=0;i<ds.getExpandedRowCount();i++){
         HDataObject x = (HDataObject) ds.getExpandedData(0,i);
         int depth = x.getDepth();
         boolean hasChild = x.hasChildren();
         int ff = ds.getDescendantCount(i);
         System.out.println("" + i + "=" + depth + "=" + hasChild + "=" +ff + "=" + x.getData());
      }

  }


  /**
   * Holds the grid's scroll pane.
   */
  private JPanel            m_namePanel       = new JPanel();
  private JPanel            m_chooseColumnsPanel =  new JPanel();
  private RestrictedTextField       m_nameTextField   = new RestrictedTextField();

  private TitledPane        m_datatypeTitlePane = new TitledPane();
  private SpreadTable       m_mapTable = null;
  /**
   * Shared by the load, save and up-button code. Each row is one tree node, with cells indexed by
   * the COL_ constants.
   */
  private HArrayTwoDModel   m_mapHModel = null;

  private boolean           m_isRefreshPage = false;

  /**
   * Column indices into m_mapHModel. They must stay in step with the header array built in jbInit.
   */
  private static final int COL_OBJECT_NAME  = 0;
  private static final int COL_TABLE_COLUMN = 1;
  private static final int COL_TABLE_WHERE  = 2;
  private static final int COL_OBJECT       = 3;

  protected JButton   m_upButton;
  protected JButton   m_downButton;
  protected ButtonBar m_buttonBar;
  private JComboBox   m_schemaNameCB = new JComboBox();
  private JComboBox   m_tableNameCB = new JComboBox();
  private DefaultListModel m_columnNameListModel = new DefaultListModel();
  private JList            m_columnNamesLB = new JList(m_columnNameListModel);

  /**
   * Stays -1 until the grid reports an edit, which makes the up button refuse to write.
   */
  private int              m_gridRow = -1;
  private int              m_gridCol = -1;

}
