/*
 * Edits which model objects belong to another object in the workspace model. The panel shows a
 * shuttle whose Available list holds candidate objects and whose Selected side holds current
 * members. For measures, cubes and aggregation definitions the Selected side is a table picker
 * instead of a list. initialiseFieldsFast fills both sides from the ModelDO's base object, and
 * validateFields rejects a cube whose table is empty. populateDataObject then turns newly selected
 * objects into child objects and removes existing child objects that were moved back to Available.
 * When editing, it records each creation or deletion on the ModelDO.
 */
package oracle.olap.awm.dataobject.dialog.modelview.model;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import oracle.AWXML.AW;
import oracle.AWXML.AggregationDefinition;
import oracle.AWXML.Attribute;
import oracle.AWXML.AttributeProjection;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;
import oracle.AWXML.Measure;
import oracle.AWXML.SolveDefDimRef;
import oracle.bali.ewt.border.TitledPane;
import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.ComboBoxInputHandler;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.grid.ProxyInputHandler;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.ewt.shuttle.ReorderableListPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.shuttle.ShuttleEvent;
import oracle.bali.ewt.shuttle.ShuttleListener;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Logger;

public class SelectObjectPanel extends PropertyPanel {


  /**
   * Leaves the title empty, which later makes a Hierarchy show its levels rather than its
   * attributes.
   */
  public SelectObjectPanel(PropertyViewer owner) {
    super(owner, "prop_dialog_dimension_basic_tab");
    m_title = "";
    jbInit();
  }

  /**
   * A non-empty title makes a Hierarchy show its attributes instead of its levels.
   */
  public SelectObjectPanel(PropertyViewer owner, String title) {
    super(owner, "prop_dialog_dimension_basic_tab");
    m_title = title;
    jbInit();
  }


  /**
   * Rebuilds both sides of the shuttle for the ModelDO's base object. Each instanceof branch fills
   * the Selected side with existing children wrapped as child objects. It then fills Available
   * with the owner's objects, leaving out names already selected, so fillAllListModel must run
   * after the Selected side is filled.
   */
  public void initialiseFieldsFast(DataObject dataObject) {
    String            firstLabel            = "Dimension";
      //------------------
      // Get the data Object
      //------------------
      ModelDO           mdo             = (ModelDO)dataObject;
      AW                modelAW         = mdo.getWorkspaceDO().getModelAW();

      // Clears leftovers from a previous object and restores the list picker, because the Measure,
      // Cube and AggregationDefinition branches swap in the table picker.
      m_allObjectListModel.removeAllElements();
      m_selectedObjectListModel.removeAllElements();
      m_shuttle.setToPicker(m_toListPicker);
      if (dataObject==null) return ;
      BaseObject bo = mdo.getBaseObject();
      // For a level, the candidates are the attributes of its owning Dimension; existing
      // AttributeProjections go to Selected under their attribute's name.
      if(bo instanceof oracle.AWXML.Level){
        oracle.AWXML.Level lev = (oracle.AWXML.Level)bo;
        fillSelectListModelWithAttrProjection(lev.getAttributes());
        fillAllListModel(((Dimension)lev.getOwner()).getAttributes());
      }
      //If the selected is a HLA
      if(bo instanceof HierarchyLevelAssociation){
        HierarchyLevelAssociation lev = (HierarchyLevelAssociation)bo;
        fillSelectListModelWithAttrProjection(lev.getAttributes());
        // A hierarchy-level association's owner is a hierarchy, so the dimension is two owners up.
        fillAllListModel(((Dimension)((HierarchyLevelAssociation)lev).getOwner().getOwner()).getAttributes());
      }
      //If the selected is a Hierarchy
      if(bo instanceof Hierarchy){
        Hierarchy hier = (Hierarchy)bo;
        //If selecting levels
        if(m_title.length() == 0){
          for (Iterator it = hier.getHierarchyLevels().iterator();it.hasNext();){
            HierarchyLevelAssociation hla = (HierarchyLevelAssociation)it.next();
            // The Wrapper holds the association itself, but its label is the level name, so
            // fillAllListModel drops the Level of the same name from Available.
            Wrapper w = new Wrapper(hla,hla.getLevel().getName());
            m_selectedObjectListModel.addElement(w);
          }
          fillAllListModel(((Dimension)hier.getOwner()).getLevels());
        }else {
          //If selecting attributes
          fillSelectListModelWithAttrProjection(hier.getAttributes());
          fillAllListModel(((Dimension)hier.getOwner()).getAttributes());
        }
      }
      // Measures, cubes and aggregation definitions use the table picker, whose hidden column 0
      // keeps the Wrapper for each row. All dimensions of the model workspace are the candidates.
      if(bo instanceof Measure){
        Measure meas = (Measure)bo;
        m_shuttle.setToPicker(m_gridPicker);
        // Old rows are removed first so that rows from a previously shown object are not mixed
        // with the new ones.
        if(m_tableModel.getRowCount() > 0){
          try{
            m_tableModel.removeRows(0,m_tableModel.getRowCount());
          }catch(Exception e){
            Logger.logError("SelectObjectPanel.initialiseFieldsFast",e);
          }
        }
        // Column 2 receives each reference's sparse flag (see fillTableWithDimRef).
        fillTableWithDimRef(meas.getCubeDimRef());
        fillAllListModel(modelAW.getDimensions());
      }
      if(bo instanceof Cube){
        Cube cube = (Cube)bo;
        m_shuttle.setToPicker(m_gridPicker);
        if(m_tableModel.getRowCount() > 0){
          m_tableModel.removeRows(0,m_tableModel.getRowCount());
        }
        fillTableWithDimRef(cube.getCubeDimRefs());
        fillAllListModel(modelAW.getDimensions());
      }
      // Rows wrap the existing SolveDefDimRefs with the dimension name in column 1. This branch
      // writes no value to column 2, and its header then replaces the cube-style header.
      if(bo instanceof AggregationDefinition){
        AggregationDefinition aggDef = (AggregationDefinition)bo;
        m_shuttle.setToPicker(m_gridPicker);
        if(m_tableModel.getRowCount() > 0){
          m_tableModel.removeRows(0,m_tableModel.getRowCount());
        }
        int cnt = 0;
        for (Iterator it = aggDef.getSolveDefDimRefs().iterator();it.hasNext();){
          SolveDefDimRef sdr = (SolveDefDimRef) it.next();
          Wrapper w = new Wrapper(sdr,sdr.getDimension().getName());
          try{
            m_tableModel.addRows(cnt,1);
          }catch(Exception e){
            Logger.logError("SelectObjectPanel.initialiseFieldsFast",e);
          }
          m_tableModel.setData(1,cnt,sdr.getDimension().getName());
          m_tableModel.setData(0,cnt,w);
        }
        // Three header labels are set, while the model was built in jbInit with four columns.
        String columnHeader[] = {"hidden",firstLabel,"Solve Order"};
        ArrayOneDModel spreadHeaderModel = new ArrayOneDModel(columnHeader);
        m_table.setModels(m_tableModel, spreadHeaderModel, null);
        m_table.getGrid().setColumnCellInputHandler(2,(oracle.bali.ewt.grid.NullInputHandler.getCellInputHandler()));
        // Column 0 holds the Wrapper needed by populateDataObject and is hidden so only names
        // show.
        m_table.setColumnVisible(0,false);
        m_shuttle.setToPicker(m_gridPicker);
        fillAllListModel(modelAW.getDimensions());
      }
  }

  /**
   * Only a cube is checked: it must keep at least one table row. A null result means the fields
   * are valid; otherwise the error points at the Selected list.
   */
  public ValidationError validateFields(DataObject dataObject) {
    //------------------
    // Get the data Object
    //------------------
    ModelDO mdo = (ModelDO)dataObject;
    String commandKey = null;
    JList comp = null;
    //If the selected is a cube
    if(mdo.getBaseObject() instanceof Cube){
      if(m_tableModel.getRowCount() == 0){
        commandKey = "Cube should contain atleast one dimension";
        comp = m_selectedObjectList;
      }
    }
    ValidationError errMsg = null;
    if(commandKey != null){
      errMsg = new ValidationError(commandKey,null,this,comp,null);
    }
    return errMsg;
  }

  /**
   * Writes the shuttle state back into the model in three passes: table rows, then Selected
   * entries, then Available entries. Entries wrapping a plain Dimension, Level or Attribute were
   * moved in from Available, so they become new child objects. Entries wrapping an existing child
   * object (projection, association, reference) are left as they are. When isEdit() holds, each
   * change is also recorded on the ModelDO as a create or delete action.
   */
  public void populateDataObject(DataObject dataObject) {
    //------------------
    // Get the data Object
    //------------------
    ModelDO mdo = (ModelDO)dataObject;
    BaseObject bo = mdo.getBaseObject();
    // Pass over the table picker rows; the Wrapper in hidden column 0 gives the object behind each
    // row.
    for(int i=0;i<m_tableModel.getRowCount();i++){
      BaseObject tBo = (BaseObject)((Wrapper)m_tableModel.getData(0,i)).getObject();
      //If the object being edited is an AggregationDefinition
      if(bo instanceof AggregationDefinition){
        AggregationDefinition aggFc = (AggregationDefinition)bo;
        //if the select object is of type Dimension
        if(tBo instanceof Dimension){
          SolveDefDimRef sdr = aggFc.createSolveDefDimRef();
          sdr.setDimension((Dimension)tBo);
          if(isEdit()) mdo.addCreateAction(sdr);
        }
      }
      if(bo instanceof Cube){
        Cube cube = (Cube)bo;
        if(tBo instanceof Dimension){
          CubeDimRef cdr = cube.createCubeDimRef();
          // Column 2 holds the Boolean from the Sparse checkbox. When it is null, setSparse is not
          // called.
          Boolean sparse = (Boolean)m_tableModel.getData(2,i);
          if(sparse!= null) cdr.setSparse(sparse.booleanValue());
          cdr.setDimension((Dimension)tBo);
          if(isEdit()) mdo.addCreateAction(cdr);
        }
      }
    }
    // Pass over the Selected list for the list-based objects; the branch is chosen by the edited
    // object's type and the entry's type.
    for(Enumeration e = m_selectedObjectListModel.elements();e.hasMoreElements();){
      BaseObject tBo = (BaseObject)((Wrapper)e.nextElement()).getObject();
      if(bo instanceof Hierarchy){
        Hierarchy hier = (Hierarchy)bo;
        // A hierarchy in level mode gains a new association for each newly selected Level. In
        // attribute mode it gains a new projection for each Attribute.
        if(tBo instanceof Level){
          HierarchyLevelAssociation newAttrProj = hier.createHierarchyLevelAssociation();
          newAttrProj.setLevel((Level)tBo);
          if(isEdit()) mdo.addCreateAction(newAttrProj);
        }
        if(tBo instanceof Attribute){
          AttributeProjection newAttrProj = hier.createAttributeProjection();
          newAttrProj.setAttribute((Attribute)tBo);
          if(isEdit()) mdo.addCreateAction(newAttrProj);
        }
      }
      if(bo instanceof Level){
        Level lev = (Level)bo;
        if(tBo instanceof Attribute){
          AttributeProjection newAttrProj = lev.createAttributeProjection();
          newAttrProj.setAttribute((Attribute)tBo);
          if(isEdit()) mdo.addCreateAction(newAttrProj);
        }
      }
      if(bo instanceof HierarchyLevelAssociation){
        HierarchyLevelAssociation lev = (HierarchyLevelAssociation)bo;
        if(tBo instanceof Attribute){
          AttributeProjection newAttrProj = lev.createAttributeProjection();
          newAttrProj.setAttribute((Attribute)tBo);
          if(isEdit()) mdo.addCreateAction(newAttrProj);
        }
      }
      if(bo instanceof Dimension){
        Dimension dim = (Dimension)bo;
        if(tBo instanceof Attribute){
          AttributeProjection newAttrProj = dim.createAttributeProjection();
          newAttrProj.setAttribute((Attribute)tBo);
          if(isEdit()) mdo.addCreateAction(newAttrProj);
        }
      }
      if(bo instanceof Cube){
        Cube cube = (Cube)bo;
        if(tBo instanceof Dimension){
          CubeDimRef cdr = cube.createCubeDimRef();
          cdr.setDimension((Dimension)tBo);
          if(isEdit()) mdo.addCreateAction(cdr);
        }
      }
    }
    //------------------
    // Iterate over the list for obj that should be deleted
    //------------------
    for(Enumeration e = m_allObjectListModel.elements();e.hasMoreElements();){
      // Pass over the Available list to delete children. fillAllListModel puts only owner-side
      // objects here. An entry that wraps a projection, association or reference is therefore an
      // existing child the user moved back, and it is removed from the edited object.
      Wrapper w = (Wrapper) e.nextElement();
      if(bo instanceof Hierarchy){
        Hierarchy hier = (Hierarchy)bo;
        BaseObject tmpBO = (BaseObject)w.getObject();
        if(tmpBO instanceof HierarchyLevelAssociation){
          hier.removeHierarchyLevelAssociation((HierarchyLevelAssociation)tmpBO);
          if(isEdit()) mdo.addDeleteAction(tmpBO);
        }
        if(tmpBO instanceof AttributeProjection){
          hier.removeAttributeProjection((AttributeProjection)tmpBO);
          if(isEdit()) mdo.addDeleteAction(tmpBO);
        }
      }
      if(bo instanceof Level){
        Level lev = (Level)bo;
        BaseObject tmpBO = (BaseObject)w.getObject();
        if(tmpBO instanceof AttributeProjection){
          lev.removeAttributeProjection((AttributeProjection)tmpBO);
          if(isEdit()) mdo.addDeleteAction(tmpBO);
        }
      }
      if(bo instanceof Dimension){
        Dimension lev = (Dimension)bo;
        BaseObject tmpBO = (BaseObject)w.getObject();
        if(tmpBO instanceof AttributeProjection){
          lev.removeAttributeProjection((AttributeProjection)tmpBO);
          if(isEdit()) mdo.addDeleteAction(tmpBO);
        }
      }
      if(bo instanceof HierarchyLevelAssociation){
        HierarchyLevelAssociation lev = (HierarchyLevelAssociation)bo;
        BaseObject tmpBO = (BaseObject)w.getObject();
        if(tmpBO instanceof AttributeProjection){
          lev.removeAttributeProjection((AttributeProjection)tmpBO);
          if(isEdit()) mdo.addDeleteAction(tmpBO);
        }
      }
      if(bo instanceof Cube){
        Cube cube = (Cube)bo;
        BaseObject tmpBO = (BaseObject)w.getObject();
        if(tmpBO instanceof CubeDimRef){
          cube.removeCubeDimRef((CubeDimRef)tmpBO);
          if(isEdit()) mdo.addDeleteAction(tmpBO);
        }
      }
      if(bo instanceof AggregationDefinition){
        AggregationDefinition aggDef = (AggregationDefinition)bo;
        BaseObject tmpBO = (BaseObject)w.getObject();
        if(tmpBO instanceof SolveDefDimRef){
          // Aggregation definitions expose no remove method here, so the ref is taken straight out
          // of the vector returned by getSolveDefDimRefs.
          aggDef.getSolveDefDimRefs().remove(tmpBO);
          if(isEdit()) mdo.addDeleteAction(tmpBO);
        }
      }
    }
  }


  public void enableFields() {
    isCreate();
  }

  public void registerFieldListeners() {
  }

  /**
   * Loads cube dimension references into the table picker: column 0 holds the hidden Wrapper,
   * column 1 the dimension name and column 2 the sparse flag. It then installs a Dimension/Sparse
   * header, with a checkbox painter and a boolean input handler for column 2. The caller must
   * clear old rows first.
   */
  private void fillTableWithDimRef(Vector dimRefCol){
    int cnt = 0;
    for (Iterator it = dimRefCol.iterator();it.hasNext();){
      CubeDimRef cdr = (CubeDimRef) it.next();
      Wrapper w = new Wrapper(cdr,cdr.getDimension().getName());
      try{
        m_tableModel.addRows(cnt,1);
      }catch(Exception e){
        Logger.logError("SelectObjectPanel.fillTableWithDimRef",e);
      }
      m_tableModel.setData(1,cnt,cdr.getDimension().getName());
      // The sparse flag is stored as a Boolean so populateDataObject can read it back as one.
      m_tableModel.setData(2,cnt,Boolean.valueOf(cdr.isSparse()));
      m_tableModel.setData(0,cnt,w);
    }
    String columnHeader[] = {"hidden","Dimension","Sparse"};
    ArrayOneDModel spreadHeaderModel = new ArrayOneDModel(columnHeader);
    m_table.setModels(m_tableModel, spreadHeaderModel, null);
    m_table.getGrid().setColumnCellInputHandler(2,(oracle.bali.ewt.grid.BooleanInputHandler.getCellInputHandler()));
    m_table.getGrid().setColumnPainter(2, oracle.bali.ewt.grid.CheckPainter.getPainter());
    // Makes column 2 visible and 100 pixels wide. Any exception from this step is logged and the
    // table stays as set up.
    m_table.setColumnVisible(0,false);
    try{
      m_table.setColumnVisible(2,true);
      m_table.setColumnWidth(2,100);
    }catch(Exception e) {
      Logger.logError("SelectObjectPanel.fillTableWithDimRef",e);
    }
}

  /*
    adds the projected attributes as wrappers to the Selected List for transfer
  */
  private void fillSelectListModelWithAttrProjection(Vector attrProj){
    for(Iterator attrIt = attrProj.iterator();attrIt.hasNext();){
      AttributeProjection ap = (AttributeProjection)attrIt.next();
      Attribute attr = ap.getAttribute();
      // Labels the projection with its attribute's name; fillAllListModel matches candidate names
      // against this label.
      Wrapper w = new Wrapper(ap,attr.getName());
      m_selectedObjectListModel.addElement(w);
    }
  }


  /*
    adds the available objects as wrappers to the All List for transfer
  */
  private void fillAllListModel(Vector totelevels){
    // Adds each candidate unless a Selected entry's toString equals its name. For example, if
    // Selected holds a projection labelled "Color", the attribute "Color" is left out. This costs
    // one scan of Selected per candidate.
    for(Iterator levs = totelevels.iterator();levs.hasNext();){
      BaseObject lev = (BaseObject)levs.next();
      Wrapper w = new Wrapper(lev,lev.getName());
      boolean addTitle = true;
      //skip objects whose name is already in the selected list
      for(Enumeration e = m_selectedObjectListModel.elements();e.hasMoreElements();){
        Wrapper addedW  = (Wrapper)e.nextElement();
        if(addedW.toString().equals(lev.getName())) {
          addTitle = false;
          break;
        }
      }
      if(addTitle) m_allObjectListModel.addElement(w);
    }
  }

  /**
   * Builds the shuttle and the table picker once per panel. The list models must exist before the
   * JLists that show them. The ReorderableListPicker lets the Selected list be reordered, and
   * m_gridPicker is kept ready for initialiseFieldsFast to swap in.
   */
  private void jbInit() {
    setLayout(new GridBagLayout());
    m_allObjectListModel = new DefaultListModel();
    m_allObjectList    = new JList(m_allObjectListModel);
    m_selectedObjectListModel = new DefaultListModel();
    m_selectedObjectList = new JList(m_selectedObjectListModel);
    m_shuttle = new Shuttle();
    m_shuttle.setButtonsShown(5);
    m_toListPicker = new ReorderableListPicker(m_selectedObjectList);
    m_shuttle.setToPicker(m_toListPicker);
    m_fromListPicker = new ListPicker(m_allObjectList);
    m_shuttle.setFromPicker(m_fromListPicker);
    m_shuttle.add(new JLabel("Available"),"FromHeader");
    m_shuttle.add(new JLabel("Selected"),"ToHeader");
    m_shuttle.setMinimumSize(new java.awt.Dimension(250, 350));

    //shuttle like picker for solve order
    String columnHeader[] = {"hidden","Dimension","Solve Order","Solve Defn"};
    ArrayOneDModel spreadHeaderModel = new ArrayOneDModel(columnHeader);
    // Four columns and no rows; column 0 is hidden because it only carries the Wrapper for each
    // row.
    m_tableModel = new ArrayTwoDModel(columnHeader.length,0);
    m_table = new SpreadTable(m_tableModel, spreadHeaderModel, null);
    m_table.setRowHeaderVisible(false);
    m_table.setDefaultColumnWidth(125);
    m_table.setColumnVisible(0,false);
    m_table.getGrid().setGridSelectionManager(new GeneralGridSelectionManager(0,1,0));
    Header header = m_table.getColumnHeader();
    header.setCanMoveItems(true);
    header.setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));

    m_scrollPaneTable = new EWTScrollPane();
    m_scrollPaneTable.getViewport().add(m_table);
    // The table is wrapped in a scroll pane and a MetadataGridPicker, so it can serve as the
    // shuttle's To side.
    m_gridPicker = new MetadataGridPicker(m_table,m_scrollPaneTable);

    GridBagConstraints gbc = new GridBagConstraints();

    // Layout the panel housing the shuttle.
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(5, 5, 5, 5);
    // m_namePanel fills the whole panel and gets its own GridBagLayout below, holding the shuttle.
    add(m_namePanel, gbc);

    // Configure the shuttle panel
    gbc.insets = new Insets(10, 5, 5, 5);
    gbc.weighty = 1.0;
    m_namePanel.setLayout(new GridBagLayout());
    gbc.gridx = GridBagConstraints.RELATIVE;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;

    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(5, 5, 5, 5);
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.gridy = 0;
    m_namePanel.add(m_shuttle, gbc);

    // Every move, removal or reorder in the shuttle is reported through fieldValueChanged, so the
    // owning viewer sees the panel as changed.
    m_shuttle.addShuttleListener(new ShuttleListener() {
      public void shuttleItemsMoved(ShuttleEvent e) {
        fieldValueChanged();
      }

      public void shuttleItemsRemoved(ShuttleEvent e) {
        fieldValueChanged();
      }

      public void shuttleItemsReordered(ShuttleEvent e) {
        fieldValueChanged();
      }
    });
  }

  /**
   * A ProxyInputHandler that passes its delegate handler to the superclass. getCellInputHandler
   * ignores the grid, row and column and builds a new ComboBoxInputHandler on each call, filled
   * from a local array.
   */
  public static class GridCellComboBoxInputHandler extends ProxyInputHandler{

    private String[] m_hierList;
    private SelectObjectPanel m_panel;

    /**
     * Starts from the null cell input handler and keeps the second panel argument; the first
     * argument is not stored.
     */
    public GridCellComboBoxInputHandler(SelectObjectPanel owner, SelectObjectPanel s_panel){
      this(owner,NullInputHandler.getCellInputHandler());
      m_panel = s_panel;
    }

    public GridCellComboBoxInputHandler(SelectObjectPanel owner,CellInputHandler handler){
      super(handler);
      m_hierList = null;
      m_panel = null;
    }

    public CellInputHandler getCellInputHandler(Grid grid, int row, int column){
      ComboBoxInputHandler cb = new ComboBoxInputHandler();
      String[] m_hierList = {"Test1","Test2"};
      cb.setItems(m_hierList);
      return cb;
    }
  }

  //fields and constants
  private static final String ICON_FILENAME       = "dimensionLarge.gif";

  private JPanel m_namePanel = new JPanel();
  private TitledPane m_datatypeTitlePane = new TitledPane();
  private Shuttle m_shuttle;
  private JList m_selectedObjectList;
  private JList m_allObjectList;
  private ReorderableListPicker m_toListPicker;
  private ListPicker m_fromListPicker;
  /**
   * Holds the current members shown on the Selected side; populateDataObject reads it to decide
   * what to create.
   */
  private DefaultListModel m_selectedObjectListModel ;
  /**
   * Holds the candidates; after the user moves items back, it also holds existing children that
   * populateDataObject deletes.
   */
  private DefaultListModel m_allObjectListModel ;
  private EWTScrollPane m_scrollPaneTable;
  private SpreadTable m_table;
  /**
   * Backs the table picker; column 0 holds Wrappers, column 1 names and column 2 either the sparse
   * Boolean or nothing.
   */
  private ArrayTwoDModel m_tableModel;
  /**
   * Replaces m_toListPicker as the shuttle's To side for measures, cubes and aggregation
   * definitions.
   */
  private MetadataGridPicker m_gridPicker;

  /**
   * Empty selects level mode for hierarchies; any other value selects attribute mode.
   */
  private String m_title;

}
