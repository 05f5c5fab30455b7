/*
 * Links a logical model object to relational source columns, and shows the same links in two
 * views. One is a graph canvas where table windows are joined by edges to the ports of one model
 * node. The other is a hierarchical grid listing each model element beside its source column.
 * initialiseFieldsFast rebuilds the model node, lets the subclass fill its ports through getMaps,
 * and calls sortLinks to recreate table windows and edges from the ModelDO data and stack them by
 * mapped-column count. Edge add and remove events reach propertyChange, which writes the change
 * into the ModelDO and calls fieldValueChanged. jbInit must run before initialiseFieldsFast,
 * because it creates the canvas, split pane, grid, toolbar and error label that the later method
 * uses.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JViewport;

import oracle.bali.dbUI.db.Column;
import oracle.bali.dbUI.db.Table;
import oracle.bali.dbUI.graph.Edge;
import oracle.bali.dbUI.graph.EdgeImpl;
import oracle.bali.dbUI.graph.Node;
import oracle.bali.dbUI.graph.NodeComponent;
import oracle.bali.dbUI.graph.Port;
import oracle.bali.dbUI.graph.PortAppearanceProvider;
import oracle.bali.dbUI.graph.jle.AngledLinkPainter;
import oracle.bali.dbUI.graph.jle.GraphCanvas;
import oracle.bali.dbUI.graph.jle.JLENodeWindow;
import oracle.bali.dbUI.graph.jle.JLEWindow;
import oracle.bali.dbUI.util.jdbc.JDBCDatabase;
import oracle.bali.dbUI.util.jdbc.JDBCSchema;
import oracle.bali.dbUI.util.jdbc.JDBCTable;
import oracle.bali.ewt.border.BorderAdapter;
import oracle.bali.ewt.dTree.DTreeDragSupport;
import oracle.bali.ewt.dnd.DropTarget;
import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.grid.ComplexAppearanceManager;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.hGrid.HArrayTwoDModel;
import oracle.bali.ewt.grid.hGrid.HCellHandler;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.jle.geom.Dimension2D;
import oracle.bali.jle.geom.Point2D;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public abstract class AbstractMappingPanel extends PropertyPanel implements PropertyChangeListener,
  VetoableChangeListener,
  ActionListener,
  DeleteNodeListener,
  DeleteEdgeListener
{

  /**
   * Column names of the current mappings, collected by sortLinks and read by initTableViewNode to
   * order ports. It is static, so every panel instance shares one list, and each sortLinks call
   * replaces it.
   */
  private static ArrayList _columnList = new ArrayList();
  /**
   * Maps a qualified table name to the Boolean minimized state of its window. sortLinks records
   * the state before removing the window, and addNewTableNode re-minimizes the recreated window
   * and then drops the entry. Static and shared by all instances.
   */
  private static HashMap _tableWindowStateHashMap = new HashMap();
  /**
   * Running row index into the expanded rows of m_hmodel while setupHArrayDataSource recurses. A
   * value of 0 means root rows are being added; convertToHArrayTwoDModel resets it before each
   * fill.
   */
  private int _row = 0;

  /* macro fields */
  AWMGraphCanvas m_canvas = null;

  boolean m_isCanvasMaximized = false;
  /**
   * Size saved before maximizing: the host dialog size in create mode, otherwise the size of the
   * main frame split pane's right component. restoreCanvasSize reads it back.
   */
  Dimension m_originalDialogSize = null;
  Point m_originalDialogLocation = null;
  Point2D m_originalCanvasOrigin = null;
  /**
   * Last size of this panel reported by the resize listener. maximizeCanvas uses it outside create
   * mode, and it stays null until the first resize event.
   */
  Dimension m_newDialogSize = null;
  JToolBar m_canvasToolBar = new javax.swing.JToolBar();
  /**
   * Toggled by the schema viewer button and cleared again when the floating viewer window is
   * closed.
   */
  boolean m_displaySchemaViewer = false;
  JLEWindow m_schemaViewer;
  private DTreeDragSupport _dragSupport;

  /* micro fields */
  Connection       m_conn = null;
  ModelDO         m_modelDO;
  /**
   * Main frame splitter position that restoreCanvasSize puts back. maximizeCanvas sets it to 0.4
   * before moving the splitter to 0.05.
   */
  double  m_splitterLoc ;

  PropertyViewer   m_propertyViewer;
  MapNodeComponent m_mapNodeComponent;
  /**
   * Root model node, created anew on each initialiseFieldsFast call. Its ports, and the ports of
   * nested ModelNodes, are the edge targets and the grid rows.
   */
  ModelNode        m_logicalObjectTopNode;
  MapSchemaViewer  m_tableViewSchemaTree;
  EWTScrollPane    m_tableViewSchemaViewerScrollPane;
  JSplitPane       m_tableViewSplitPane;
  EWTScrollPane    m_gridScrollPane;

  EWTScrollPane    m_graphicalViewSchemaViewerScrollPane;
  MapSchemaViewer  m_graphicalViewSchemaTree;
  JSplitPane       m_graphicalViewSplitPane;

  JPanel m_mappingPanel;

  /* controls */
  private javax.swing.JPanel m_namePanel = new javax.swing.JPanel();
  private boolean m_setDividerLoc;

  /* toolbar buttons */
  private JButton m_autoMapButton;
  private JButton m_maxCanvasButton;
  private JButton m_minCanvasButton;
  private JButton m_zoomOutButton;
  private JButton m_zoomInButton;
  private JButton m_tableViewButton;
  private JButton m_graphicalViewButton;
  private JButton m_showSchemaViewerButton;
  private JButton m_clearMappingsButton;
  private JButton m_sortLinksButton;
  private static final String ICON_FILENAME = "dimensionLarge.gif";
  private static final String DOWN_ARROW_ICON = "downArrow.gif";
  private static final String SHOW_SCHEMA_VIEWER_ICON = "showSchemaViewer.gif";
  private static final String SORT_MAP_ICON = "sortMap.gif";
  private static final String AUTO_MAP_ICON = "autoMap.gif";
  private static final String MAX_CANVAS_ICON = "maxCanvas.gif";
  private static final String MIN_CANVAS_ICON = "minCanvas.gif";
  private static final String ZOOM_IN_ICON = "zoomin.gif";
  private static final String ZOOM_IN_DISABLE_ICON = "zoominDisable.gif";
  private static final String ZOOM_OUT_ICON = "zoomout.gif";
  private static final String ZOOM_OUT_DISABLE_ICON = "zoomoutDisable.gif";
  private static final String TABLE_VIEW_ICON = "tableView.gif";
  private static final String GRAPHICAL_VIEW_ICON = "graphicalView.gif";
  private static final String CLEAR_MAPPING_ICON = "clearMapping.gif";

  private JScrollPane m_canvasScrollPane;
  private JScrollPane m_hGridScrollPane;
  /**
   * Grid data with three columns matching the COL_ constants below. initGrid replaces it on every
   * rebuild, so the initial instance is only a placeholder for the first SpreadTable.
   */
  private HArrayTwoDModel m_hmodel = new HArrayTwoDModel(3, 0) ;
  private ArrayOneDModel  m_columnHeaderModel ;
  private SpreadTable m_spreadTable ;
  private MyHGridKeyHandler m_hGridKeyHandler;
  private boolean m_isGraphicalView;
  /**
   * Toolbar background captured in initialiseFieldsFast. It shades non-targetable model ports and
   * the source cell of ModelNode rows in the grid.
   */
  private Color m_lightGrayColor;
  private MultiLineLabel m_errorTextJLabel;

  /**
   * Zoom factors applied to both axes by the zoom buttons. Index 3 selects 1.00.
   */
  private static double[] m_zoomSteps = { 0.25, 0.50, 0.75, 1.00, 1.25, 1.50, 1.75, 2.00 };
  /**
   * Static, so the selected zoom step is shared by all panels and outlives a single panel. The
   * canvas zoom itself changes only when a zoom button is pressed.
   */
  private static int m_currentZoomIndex = 3;
  
  /**
   * Column indexes into m_hmodel: element name, mapped source column, and the hidden column that
   * holds the ModelPort of each row.
   */
  public static final int COL_OBJECT_NAME = 0;
  public static final int COL_OBJECT_SOURCE_COLUMN = 1;
  public static final int COL_OBJECT_DATA = 2;


  public AbstractMappingPanel(PropertyViewer owner)
  {
    // The fixed resource key passed to the superclass is the same for every subclass.
    super(owner, "prop_dialog_dimension_basic_tab");
    m_propertyViewer = owner;
  }

  /**
   * Rebuilds both views for a new data object. The order matters: the layout is chosen by
   * mappability, the model node is created, existing mappings are loaded with canvas events off,
   * the grid is refreshed if shown, and then sortLinks lays out the tables. Create mode stays on
   * across these steps so table windows added meanwhile skip their initial scroll.
   */
  public void initialiseFieldsFast(DataObject dataObject)
  {
    m_modelDO = (ModelDO) dataObject;
    m_modelDO.init();
    // A changed connection discards both cached schema tree panes, so the lazy getters rebuild
    // them against the new connection.
    if (m_conn != dataObject.getConnection()) {
      m_tableViewSchemaViewerScrollPane = null;
      m_graphicalViewSchemaViewerScrollPane = null;
    }
    m_conn = dataObject.getConnection();

    // When the model cannot be mapped, both views are removed, the error text is centred in a
    // GridBagLayout, and the toolbar is disabled. The early return leaves the canvas untouched.
    if (!isMappable(m_modelDO)) {
      // target dimension type cannot be mapped to any DB objects
      m_mappingPanel.remove(m_graphicalViewSplitPane);
      m_mappingPanel.remove(getTableViewComponent());
      m_errorTextJLabel.setText(getUnmappableErrorMessage(m_modelDO));
      GridBagConstraints gbc = new GridBagConstraints();
      m_mappingPanel.setLayout(new GridBagLayout());
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      m_mappingPanel.add(m_errorTextJLabel, gbc);
      setToolbarEnabled(false);
      return;
    }
    else {
      // target dimension type can be mapped to DB objects
      m_canvasToolBar.setEnabled(true);
      // BorderLayout is reapplied because an earlier call for an unmappable model may have left
      // GridBagLayout in place.
      m_mappingPanel.setLayout(new BorderLayout());
      m_mappingPanel.remove(m_errorTextJLabel);
      setToolbarEnabled(true);
      if (m_isGraphicalView) {
        showGraphicalView();
      } else {
        showTableView();
      }
    }

    // While create mode is on, addNewTableNode skips scrolling each new table window to its first
    // row. It is switched off again after sortLinks.
    m_canvas.setCreateMode(true);
    // The left pane is set again because the branch above may have nulled the cached schema pane,
    // and the getter then builds a new one.
    m_graphicalViewSplitPane.setLeftComponent(getGraphicalViewSchemaViewerScrollPane());
    m_graphicalViewSplitPane.setDividerLocation(0.3);
    // Clears every model and table window from the previous data object before the new top node is
    // added.
    this.getCanvas().removeAllNodes();
    m_logicalObjectTopNode = ModelNode.createModelNode();

    /* add model node */
    JLENodeWindow modNodeWindow = this.getCanvas().addNode(m_logicalObjectTopNode);
    m_mapNodeComponent = (MapNodeComponent) ((JLENodeWindow) modNodeWindow).getNodeComponent();
    m_mapNodeComponent.getSpreadTable().getGrid().setToolTipManager(new LogicalNodeToolTipClient());
    // Hides columns 2 and 5 of the model node's own spread table.
    m_mapNodeComponent.getSpreadTable().setColumnVisible(2, false);
    m_mapNodeComponent.getSpreadTable().setColumnVisible(5, false);

    /* get mapping */
    disableEvents(true);
    getMaps((ModelDO) dataObject, m_logicalObjectTopNode);
    disableEvents(false);

    ModelPort mapNodePort = (ModelPort) m_logicalObjectTopNode.getPort(0);

    JLENodeWindow nw = (JLENodeWindow) modNodeWindow;
    nw.setTitle(dataObject.getName());
    nw.setTitleBarPainter(null);
    nw.setEnabled(true);
    nw.setClosable(false);
    nw.setBorder(new BorderAdapter(new InsetBorderPainter(true)));
    Image targetImage = DataObjectUtils.getImage(m_modelDO);
    nw.setMinimizedImage(targetImage);
    nw.setImage(targetImage);
    // Selecting a port in the model node reaches propertyChange, which highlights that port's
    // edges and scrolls the linked table.
    m_mapNodeComponent.addPropertyChangeListener("portSelectionCount", this);

    m_lightGrayColor = m_canvasToolBar.getBackground();
    // The appearance is copied before it is changed, so the shared appearance passed in stays
    // unaltered. Only ModelPorts that are not targetable get the gray background; every other port
    // keeps the given appearance.
    PortAppearanceProvider portAppearanceProvider = new PortAppearanceProvider() {
      public Appearance getPortAppearance(Port port, Appearance appearance)
      {
        if (port instanceof ModelPort) {
          appearance = appearance.copy();
          if (!port.isTargetable()) {
            appearance.setBackground(m_lightGrayColor);
          }
        }
        return appearance ;
      }
    };
    m_mapNodeComponent.setPortAppearanceProvider(portAppearanceProvider) ;

    // Turn off the column header selection
    m_mapNodeComponent.getSpreadTable().getColumnHeader().setHeaderKeyHandler(null);
    m_mapNodeComponent.getSpreadTable().getColumnHeader().setItemInputHandler(null);

    /* move model node */
    nw.setItemBounds(300, 10, 350, 150);

    // The grid is rebuilt here only when the table view is already showing. Switching to it later
    // rebuilds it through showTableView.
    if (!m_isGraphicalView) {
      convertToHArrayTwoDModel();
    }
    
    /* sort the links */
    sortLinks();
    m_canvas.setCreateMode(false);
    m_mapNodeComponent.getSpreadTable().setFirstRowOnScreen(0);
    m_mapNodeComponent.getSpreadTable().setColumnHeaderVisible(false);

    /* focus */
    m_mapNodeComponent.grabFocus();
    // A negative divider location means none has been set yet, so both split panes fall back to
    // 200 pixels.
    if (m_graphicalViewSplitPane.getDividerLocation() < 0) {
      m_graphicalViewSplitPane.setDividerLocation(200);
    }
    if ( m_tableViewSplitPane.getDividerLocation() < 0 ) {
      m_tableViewSplitPane.setDividerLocation(200);
    }
  }

  public ValidationError validateFields(DataObject dataObject) { return null; }
  public void populateDataObject(DataObject dataObject) {}
  public void enableFields() {}
  public void registerFieldListeners() {}

  /**
   * When true, one model element may map to several source columns. Subclasses that return false
   * get one column per element, duplicate-source edges removed in propertyChange, and the
   * single-column paths in sortLinks, addEdge and the grid build.
   */
  public boolean allowAllMappings() { return true; }
  public boolean isMappable(ModelDO model) { return true; }
  public abstract String getUnmappableErrorMessage(ModelDO model);
  /**
   * Subclasses fill the ports under the given top node from the ModelDO. This runs with canvas
   * events disabled.
   */
  public abstract void getMaps(ModelDO modelDO, ModelNode logObjectTopNode);

  /* enable/disable events */
  public void disableEvents(boolean disable)
  {
    if (disable) {
     m_canvas.removePropertyChangeListener(this);
    } else {
      m_canvas.removePropertyChangeListener(this);
      m_canvas.addPropertyChangeListener(this);
    }
  }

  /* The subclasses can override this in favor of rules specific to their use.
    We don't want to limit the subclasses to an API that provides a dimension
    as the method argument. So,  we pass the schema, the table name and
    the columns of that table. Returns true if anything was mapped.
   */
  public abstract boolean autoMapToColumns(ModelDO model, String schemaName, String tableName, ArrayList nodeColumns);

  /*
   * This method will verify whether the mappings between the objects make sense or not.
   */
  public String verifyMappings()
  {
    return null ;
  }

  /**
   * Checked by propertyChange after every new edge. A false result makes the caller remove the
   * edge and the column it had just set.
   */
  public boolean isMappingValid()
  {
    String str = verifyMappings() ;
    if (str != null)
    {
      // Show the message.
      MiscUtils.showErrorMessage(str, ResourceUtils.getString("MODELER.MAPPING.INVALID.MAPPING.TITLE"), AwmFrame.getInstance());
      return false ;
    }
    return true ;
  }




  /**
   * Rebuilds the canvas layout from the ModelDO data. It removes table windows while remembering
   * their minimized state, collects the mapped column names, and re-adds an edge for each port,
   * which recreates the table windows. It then stacks the tables at x=25, largest mapped-column
   * count first. Events stay off throughout, so none of these edges rewrites the model.
   */
  public void sortLinks()
  {
    int nodeCount;
    int tempyCoord ;
    int edgeCount;

    disableEvents(true);
    nodeCount = this.m_canvas.getNodeCount();
    boolean createNewWindows = true;
    int i;
    tempyCoord = 25;
    int tempxCoord = 25;
    Node[] tableNodes;
    JLENodeWindow tableNodeWindow;
    Node tableNode;

    tableNodes = this.m_canvas.getNodes();
    // Replaced on every pass, so only the window states recorded in this pass can be restored.
    _tableWindowStateHashMap = new HashMap();
    for (i = 0; i < tableNodes.length; i++) {
      tableNode = tableNodes[i];
      if ((tableNode instanceof TableViewNode)) {
        TableViewNode tvpnode = (TableViewNode) tableNode;
        tableNodeWindow = this.m_canvas.getNodeWindow(tableNodes[i]);
        edgeCount = this.m_canvas.getEdgeCount();
        // A table window is removed only while the canvas has at least one edge. Without edges,
        // existing windows stay where they are.
        if (edgeCount > 0) {
          boolean wstate = tableNodeWindow.isMinimized();
          _tableWindowStateHashMap.put(tvpnode.getQualifiedTableName(), new Boolean(wstate));
          this.m_canvas.removeNodeWindow(tableNodeWindow);
          createNewWindows = true;
          continue;
        }
      }
    }
    if (createNewWindows == false) {
      return;
    }
    
    Iterator iterator;
    ModelDO mem ;
    ArrayList mps = new ArrayList();
    // Flattens the leaf ModelPorts of the whole model tree, in depth-first order.
    getColumnList(mps, m_logicalObjectTopNode);
    _columnList = new ArrayList();
    for (Iterator mpsI = mps.iterator(); mpsI.hasNext();) {
      ModelPort tp = (ModelPort) mpsI.next();
      mem = tp.getModelDO() ;
      // Only ports whose ModelDO has a non-empty source column contribute. Single-mapping mode
      // adds getColumn, while multi-mapping mode adds the column of every entry in getColumns,
      // skipping names already listed.
      if ((mem!=null) && (mem.getSourceColumnName() != null) && (mem.getSourceColumnName().length() > 0)) {
          if(!allowAllMappings()){
          String colName = tp.getModelDO().getColumn();
          if (!_columnList.contains(colName)) {
            _columnList.add(colName);
          }
      } else {
          Set cols = tp.getModelDO().getColumns();
          Iterator colsIter = cols.iterator();
          while (colsIter.hasNext()){
            ModelDO md = (ModelDO)colsIter.next();
            String colName = md.getColumn();
            if (!_columnList.contains(colName)) {
              _columnList.add(colName);
            }
          }
      }
    }
    }
    
    /* edges */
    for (iterator = mps.iterator(); iterator.hasNext(); ) {
      ModelPort tp = (ModelPort) iterator.next();
      mem = tp.getModelDO() ;
      if (mem!=null) {
        addEdge(tp.getModelDO(), tp) ;
      }
    }

    // Counts mapped columns per table name, uppercased. For example, columns on T1, T1 and T2 give
    // {T1=2, T2=1}.
    HashMap tableToWidth = new HashMap();
    for (iterator = _columnList.iterator(); iterator.hasNext(); ) {
      String c = (String) iterator.next();
      String _fqtn = ModelDO.extractTableName(c);
      _fqtn = _fqtn.toUpperCase();
      Integer obj = (Integer) tableToWidth.get(_fqtn);
      if (obj == null) {
        tableToWidth.put(_fqtn, new Integer(1));
      }
      else {
        int val = obj.intValue();
        val++;
        tableToWidth.put( _fqtn, new Integer( val ) ) ;
      }
    }

    int[] widthValues = new int[tableToWidth.size()];
    i = 0;
    for (Iterator iter = tableToWidth.keySet().iterator(); iter.hasNext(); ) {
      String c = ( String )iter.next() ;
      Integer obj = (Integer) tableToWidth.get(c);
      widthValues[i++] = obj.intValue();
    }

    // The counts are sorted ascending and walked from the top. For each value, the first remaining
    // table with that count is placed and removed through iter.remove, so tables with equal counts
    // are each placed once. With {T1=2, T2=1}, T1 goes to y=25; with a height of 200 the next y is
    // 25+200+50=275, where T2 goes.
    Arrays.sort(widthValues);
    for (i = widthValues.length -1; i >= 0; i--) {
      for (Iterator iter = tableToWidth.keySet().iterator(); iter.hasNext(); ) {
        String c = (String) iter.next();
        Integer width = (Integer) tableToWidth.get(c);

        if ((widthValues[i] == width.intValue())) {
          tableNodes = this.m_canvas.getNodes();
          for (int tbleCtr = 0; tbleCtr < (tableNodes.length); tbleCtr++) {
            if ((tableNodes[tbleCtr] instanceof TableViewNode)) {
              // A key is placed only if it equals the node's bare table name uppercased. Every
              // matching table window is put at the same x, and y advances by its height plus 50.
              if (((TableViewNode)(tableNodes[tbleCtr])).getTable().getName().toUpperCase().equals(c)) {
                tableNodeWindow = this.m_canvas.getNodeWindow(tableNodes[tbleCtr]);
                tableNodeWindow.setItemLocation(tempxCoord, tempyCoord);
                Logger.logDebug("AbstractMappingPanel.sortLinks", " table=" + c );
                Logger.logDebug("AbstractMappingPanel.sortLinks", " nw.getItemSize()=" + tableNodeWindow.getItemSize());
                tempyCoord = (int) (tempyCoord + (tableNodeWindow.getItemSize().getHeight() + 50));
              }
            }
          }
          iter.remove();
          break;
        }
      }
    }
    disableEvents(false);
    Logger.logDebug("AbstracMappingPanel.sortLinks", "done");
  }

  /**
   * Appends the leaf ports in depth-first order, so a child node's ports come before its later
   * siblings. The exact-class test keeps ModelNodes and any other ModelPort subclasses out of the
   * list.
   */
  public void getColumnList(ArrayList columnList, ModelNode mp) {
    for (int i = 0; i < mp.getPortCount(); i++) {
      Port port = mp.getPort(i);
      if (port instanceof ModelNode) {
        getColumnList(columnList, (ModelNode) port);
      }
      if (port.getClass().equals(ModelPort.class)) {
        columnList.add((ModelPort) port);
      }
    }
  }

  /**
   * Tries to map the model without user input. It uses the first table window on the canvas, or
   * else picks a table or view in the user's schema by name. The subclass's autoMapToColumns then
   * does the mapping, and on success edges are drawn and laid out. Input is frozen during the
   * work; it is released before each message box and in finally.
   */
  public void autoMap() {
    try {
      AwmFrame.getInstance().freezeInput(true);
      // The connection's user name, uppercased, is the default schema. It is replaced by the
      // schema of an existing table window if there is one.
      String schemaName = m_modelDO.getDatabaseDO().getUsername().toUpperCase() ;

      AutoMap.addSynonym( schemaName, "");

      String tableName = "";
      TableViewNode tNode = getFirstTableNode();
      if (tNode != null) {
        tableName = tNode.getTable().getName();
        schemaName = tNode.getTable().getSchema().getName();
      }
      else {
        String dimName = m_modelDO.getName().toLowerCase();
        Vector table_name_list = SchemaBO.getTablesForSchema(m_conn, schemaName);
        table_name_list.addAll(SchemaBO.getViewsForSchema(m_conn, schemaName));
        
        String tnStr;
        for(Iterator itr = table_name_list.iterator(); itr.hasNext();) {
          tnStr = (String)itr.next();
          // Names starting with AW$ are removed before matching, so they are never suggested.
          if (tnStr.startsWith("AW$")) {
            itr.remove();
          }
        }

        // first check if the table name matches the dimension
        // passed in
        ArrayList sug_tab_list = AutoMap.findMatchingInListWithSuffix( dimName,
                                                                       "_DIM",
                                                                       table_name_list );
        if (sug_tab_list.size() != 0) {
          tableName = ((String) sug_tab_list.get(0)).toUpperCase();
          // The matched table is added at (50, 50). The call returns null when the table has no
          // columns, and that null leads to the "table not found" message below.
          tNode = addNewTableNode( this.getCanvas() , m_conn, schemaName, tableName, new Point(50, 50));
        }
      }

        // mapped stays false when no table was found or the table has no columns. Each of these
        // cases shows its own message below.
        boolean mapped = false;
        if(tNode != null){
            if (tNode.getTable().getColumnCount() > 0) {
              ArrayList nodeColumns = new ArrayList();
              for (int colInd = 0; colInd < (tNode.getTable().getColumnCount()); colInd++) {
                nodeColumns.add(tNode.getTable().getColumn(colInd).getName());
              }
              mapped = autoMapToColumns(m_modelDO, schemaName, tableName, nodeColumns);
              if ( mapped )
                fieldValueChanged();
            }
        }
        if ( tNode != null && mapped){
          // showEdges draws edges for the new mappings, and sortLinks then rebuilds and stacks the
          // table windows.
          showEdges(m_logicalObjectTopNode);
          sortLinks();
        }
        if ( tNode == null ) {
            AwmFrame.getInstance().freezeInput(false);
            MiscUtils.showMessage(ResourceUtils.getString("MODELER.MAPPING.TABLE.NOT.FOUND"),
                           ResourceUtils.getString("MODELER.MAPPING.TABLE.NOT.FOUND.TITLE"),
                           AwmFrame.getInstance());        
        }
        if ( tNode != null && !mapped ) {
            AwmFrame.getInstance().freezeInput(false);
            MiscUtils.showMessage(ResourceUtils.getString("MODELER.MAPPING.TABLE.COLUMN.NOT.FOUND"),
                           ResourceUtils.getString("MODELER.MAPPING.TABLE.COLUMN.NOT.FOUND.TITLE"),
                           AwmFrame.getInstance());        
        }
        if( !m_isGraphicalView ) {
          // Refresh the contents of the grid as well.
          convertToHArrayTwoDModel();
        }
      }
    catch (SQLException e) {
      AwmFrame.getInstance().freezeInput(false);
      Logger.logError("AbstractMappingPanel.autoMap", e);
      MiscUtils.showError(e.getLocalizedMessage(), e);
      return;
    }
    finally {
      AwmFrame.getInstance().freezeInput(false);
    }
  }



  /**
   * Walks the model tree like getColumnList and adds an edge for each leaf port that has a
   * ModelDO. addEdge skips edges that already exist. This method does not disable canvas events,
   * so each new edge reaches propertyChange.
   */
  public void showEdges(ModelNode topNode) {

    for (int i = 0; i < topNode.getPortCount(); i++) {
      Port port = topNode.getPort(i);
      if (port instanceof ModelNode) {
        showEdges((ModelNode) port);
      }
      if (port.getClass().equals(ModelPort.class)) {
        ModelPort tp = (ModelPort) port;
        ModelDO me = tp.getModelDO() ;
        if (me!=null) {
            addEdge(tp.getModelDO(), tp) ;
            
        }
      }
    }
  }


  /**
   * Events are disabled so that removing the edges does not clear the source columns held by the
   * ModelDOs.
   */
  public void deleteAllEdges() {
    disableEvents(true);
    if (m_canvas.getEdgeCount() > 0) {
      Edge[] edges = m_canvas.getEdges();
      if (edges != null) {
        for (int ei = 0; ei < edges.length; ei++) {
          m_canvas.removeEdge(edges[ei]);
        }
      }
    }
    disableEvents(false);
  }



  /**
   * Builds the static parts of the panel: a canvas 1500 pixels tall in engine units, the graphical
   * split pane, the grid, and the toolbar. A resize listener keeps the canvas size matched to the
   * panel. The mapping panel stays empty until initialiseFieldsFast adds a view.
   */
  public void jbInit() {
    m_errorTextJLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), ""); //$NON-NLS-1$
  
    m_mappingPanel = new JPanel();

    m_canvas = new AWMGraphCanvas(this);
    double engineUnitsPerPixelX = m_canvas.getEngineUnitsPerPixelX();
    double engineUnitsPerPixelY = m_canvas.getEngineUnitsPerPixelY();
    Dimension2D jleCanvasSize = m_canvas.getJLECanvasSize();
    // The width is kept, and the height is set to 1500 pixels converted to engine units.
    jleCanvasSize.setSize(jleCanvasSize.getWidth(), 1500 * engineUnitsPerPixelY);
    m_canvas.setJLECanvasSize(jleCanvasSize.getWidth(), jleCanvasSize.getHeight());
    m_canvas.setMultipleSelectionAllowed(true);
    // Registers this panel as the canvas property listener, so edge add and remove events reach
    // propertyChange.
    disableEvents(false);
    m_canvas.setDefaultLinkPainter(AngledLinkPainter.getLinkPainter());
    OurDropTargetListener targetglan = new OurDropTargetListener(m_canvas, this);
    // Drops onto the canvas's glass component are handled by OurDropTargetListener.
    DropTarget targetObject = new DropTarget(m_canvas.getGlassComponent(), targetglan);
    m_canvasScrollPane = new JScrollPane(m_canvas, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

    m_graphicalViewSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    m_graphicalViewSplitPane.setOneTouchExpandable(true);
    m_graphicalViewSplitPane.setRightComponent(m_canvasScrollPane);
    m_graphicalViewSplitPane.setDividerLocation(0.4d);

    // The grid is built eagerly, so m_spreadTable exists before the first showTableView or
    // convertToHArrayTwoDModel call.
    m_hGridScrollPane = getGridScrollPane();

    /* show Graphical view in begin */
    m_isGraphicalView = true;
    setUpToolBar(m_canvasToolBar);
    m_mappingPanel.setLayout(new BorderLayout());
    BorderLayout borderlayout = new BorderLayout();
    borderlayout.setVgap(5);
    setLayout(borderlayout);
    this.add(m_canvasToolBar, BorderLayout.NORTH);
    this.add(m_mappingPanel, BorderLayout.CENTER);

    /* Added a resize listener for the panel */
    this.addComponentListener(new ComponentAdapter() {
      // On each resize, the viewport is aligned with the panel's location and size, the size is
      // stored for maximizeCanvas, and the canvas is resized.
      public void componentResized(ComponentEvent e) {
        Component comp = e.getComponent();

        /* Added to explictly set the view window size and position */
        if (m_canvas != null) {
          JViewport viewport = m_canvas.getViewport();
          if (viewport != null) {
            viewport.setViewPosition(comp.getLocation());
            viewport.setViewSize(comp.getSize());
          }

          m_newDialogSize = comp.getSize();
          changeCanvasSize(comp.getSize().getWidth(), comp.getSize().getHeight());
        }
      }
    });
  }

  public java.sql.Connection getConnection() {
    return m_conn;
  }

  public GraphCanvas getCanvas() {
    return m_canvas;
  }

  /**
   * Handles two kinds of event. Port selection highlights the matching edges and scrolls the
   * linked node. An edgeCount change writes an added or removed edge into the ModelDO.
   */
  public void propertyChange(PropertyChangeEvent e) {
    if ( (e.getSource() instanceof NodeComponent ) ) {
        if (e.getPropertyName().equals("portSelectionCount")) {
          // This listener is detached from every node component while the handler runs, so the row
          // selection set below cannot re-enter it. It is attached again at the end.
          for (int i = 0; i < m_canvas.getNodeCount(); i++) {
            Node node = m_canvas.getNode(i);
            ( ( m_canvas.getNodeWindow(node)).getNodeComponent()).removePropertyChangeListener("portSelectionCount", this);
          }


          NodeComponent nodeComponent = null;
          Port srcPort = null;
          Port dstPort = null;
          // For a selected table column, edges are matched by source port, and the model node's
          // spread table is scrolled to the target row.
          if (e.getNewValue() instanceof TableViewPort) {
            srcPort = (Port) e.getNewValue();
            nodeComponent = m_mapNodeComponent;
          }
          if (e.getNewValue() instanceof ModelPort) {
            dstPort = (Port) e.getNewValue();
            if (srcPort != null) {
              TableViewNode tableNode = (TableViewNode) srcPort.getParent();
              nodeComponent = m_canvas.getNodeWindow( tableNode ).getNodeComponent();
            }
          }
          m_canvas.deselectAllEdges();
          Edge[] cEdges = m_canvas.getEdges();
          if (cEdges != null) {
            for (int ei = 0; ei < (cEdges.length); ei++) {
              Edge ce = cEdges[ei];
              // An edge matches if its first source is the selected column or its first target is
              // the selected model port. Each match is selected, and the found row becomes the
              // first visible, selected row.
              if ( (srcPort != null && srcPort == ce.getSourcePort(0)) || (dstPort != null && dstPort == ce.getTargetPort(0))) {
                m_canvas.setEdgeSelected(ce, true);
                int dstPortRowIdx = -1;
                if (srcPort != null) {
                  dstPortRowIdx = nodeComponent.getPortIndex(ce.getTargetPort(0));
                }
                if (dstPort != null && ce.getSourcePortCount() > 0) {
                  Port srcPort2 = ce.getSourcePort(0);
                  if (nodeComponent != null) {
                    dstPortRowIdx = nodeComponent.getPortIndex(srcPort2);
                  }
                }
                if (dstPortRowIdx != -1) {
                  try {
                    nodeComponent.getSpreadTable().setFirstRowOnScreen(dstPortRowIdx);
                    nodeComponent.getSpreadTable().setSelection(new TwoDSelection(dstPortRowIdx, true));
                  }
                  catch (PropertyVetoException pve) {
                    Logger.logError("AbstractMappingPanel.propertyChange", e) ;
                  }
                }
              }
            }
          }

          for (int i = 0; i < m_canvas.getNodeCount(); i++) {
            Node node = m_canvas.getNode(i);
            ( ( m_canvas.getNodeWindow(node)).getNodeComponent()).addPropertyChangeListener("portSelectionCount", this);
          }
        }
    }
    else if ("edgeCount".equals(e.getPropertyName())) {
      if (e.getNewValue() instanceof EdgeImpl) {
        //Added edge : set mapping data
        EdgeImpl newEdge = (EdgeImpl) e.getNewValue();
        
        // In single-mapping mode the canvas may drop an edge whose source is already mapped.
        // Returning then leaves the ModelDO untouched.
        if (!this.allowAllMappings() && m_canvas.removeEdgeForDuplicateSource( newEdge )) {
          return;
        }
        
        Port sPort = newEdge.getSourcePort(0);
        // A source port that is not a table column maps as an empty column name.
        String columnName = "";     //NOI18N
        if (sPort instanceof TableViewPort) {
          columnName = ((TableViewPort) sPort).getQualifiedColumName();
        }
        Port dPort = newEdge.getTargetPort(0);
        if (dPort instanceof ModelPort) {
          ModelPort mapPort = (ModelPort) dPort;
          if (mapPort.getModelDO() != null) {
            // The column is set first so verifyMappings sees the new mapping. If it is rejected,
            // the edge is removed and the column is taken out again; otherwise the panel is marked
            // changed.
            mapPort.getModelDO().setColumn(columnName);
            if( !isMappingValid() ) {
              // if the new mapping isn't valid, remove it.
              m_canvas.removeEdge( newEdge ) ;
              // And remove the column.
              mapPort.getModelDO().removeColumn(columnName);
            } else {
              fieldValueChanged();
            }
          }
        }


      }
      else if (e.getNewValue() == null) {
        //Removed edge : unset mapping data
        EdgeImpl oE = (EdgeImpl) e.getOldValue();
        // For a removed edge, the first source port is cast to TableViewPort to get the qualified
        // column name to remove. fieldValueChanged runs only when the target is a ModelPort.
        int pc = oE.getSourcePortCount();
        Port sPort = oE.getSourcePort(0);
        String columnName = ( ( TableViewPort) sPort).getQualifiedColumName();
        Port dPort = oE.getTargetPort(0);
        if (dPort instanceof ModelPort) {
          ModelPort mapPort = (ModelPort) dPort;
          if (mapPort.getModelDO() != null) {
            mapPort.getModelDO().removeColumn(columnName);
          }
          fieldValueChanged();
        }
      }
    }
  }

  public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException {
    if ("nodeCount".equals(e.getPropertyName())) {
      if (e.getOldValue() instanceof Node) {
      }
    }
  }

  private static TableViewNode createTableViewNode(Table table) {
    return new TableViewNode(table);
  }

  /**
   * Adds one port per table column: first the columns named in _columnList, in list order and
   * compared case-insensitively as schema.table.column, then all the rest. For example, with
   * _columnList [S.T.B] and columns A, B, C, the ports come out as B, A, C.
   */
  private static void initTableViewNode(TableViewNode tableViewNode, Table table) {

    int pc = table.getColumnCount();
    /* mapped columns first, in mapping order */
    for (Iterator i = _columnList.iterator(); i.hasNext(); ) {
      String cl = (String) i.next();
      for (int p=0; p < pc; p++) {
        Column col = table.getColumn(p);
        String columnName = table.getSchema().getName() + "." + table.getName() + "." + table.getColumnName(p);
        if (columnName.equalsIgnoreCase(cl)) {
          tableViewNode.addPort(new TableViewPort(false, table.getColumnName(p), col.getDataType(), true, tableViewNode));
        }
      }
    }
    for (int p=0; p < pc; p++) {
      Column col = table.getColumn(p);
      String columnName = table.getSchema().getName() + "." + table.getName() + "." + table.getColumnName(p);
      if (!_columnList.contains(columnName)) {
        tableViewNode.addPort(new TableViewPort(false, col.getName(), col.getDataType(), true, tableViewNode));
      }
    }
  }

  public void addEdge(ModelPort targetPort) {
    addEdge(targetPort.getModelDO(), targetPort) ;
  }

  /**
   * Links a ModelDO's source columns to the target port. Single-mapping mode uses the ModelDO's
   * own source table and column. Multi-mapping mode walks each entry of getColumns and removes,
   * through the iterator, any entry whose table cannot be found. Existing edges are not
   * duplicated, and the label is always the outer ModelDO's source column name.
   */
  public void addEdge(ModelDO sourceObject, ModelPort targetPort) {

    if ( !allowAllMappings() ) {
        TableViewNode tableViewNode = this.addNewTableNode(sourceObject, new Point(20, 20));
        if (tableViewNode == null) {
          return;
        }
        TableViewPort sourcePort = tableViewNode.findPort(sourceObject.getSourceColumnName());
        if (sourcePort != null) {
          if (!this.m_canvas.isEdgeDefined(sourcePort, targetPort)) {
            /* Create edge */
              EdgeImpl edge = new EdgeImpl(sourcePort, targetPort, sourceObject.getSourceColumnName());
            /* Add it */
            this.m_canvas.addEdge(edge);
          }
        }
    }
    else {
      // a single mapping can have several source columns
        Iterator colIter = sourceObject.getColumns().iterator();
        while ( colIter.hasNext() ) {
            ModelDO colDO = (ModelDO)colIter.next() ;
            TableViewNode tableViewNode = this.addNewTableNode(colDO, new Point(20, 20));
            if (tableViewNode == null) {
                colIter.remove() ;
              continue;
            }
            TableViewPort sourcePort = tableViewNode.findPort(colDO.getSourceColumnName());
            if (sourcePort != null) {
              if (!this.m_canvas.isEdgeDefined(sourcePort, targetPort)) {
                /* Create edge */
                  EdgeImpl edge = new EdgeImpl(sourcePort, targetPort, sourceObject.getSourceColumnName());
                /* Add it */
                this.m_canvas.addEdge(edge);
              }
            }
        }
    }




  }


    public void addEdgeOld(ModelDO sourceObject, ModelPort targetPort) {
    TableViewNode tableViewNode = this.addNewTableNode(sourceObject, new Point(20, 20));
    if (tableViewNode == null) {
      return;
    }
    TableViewPort sourcePort = tableViewNode.findPort(sourceObject.getSourceColumnName());
    if (sourcePort != null) {
      if (!this.m_canvas.isEdgeDefined(sourcePort, targetPort)) {
        /* Create edge */
          EdgeImpl edge = new EdgeImpl(sourcePort, targetPort, sourceObject.getSourceColumnName());
        /* Add it */
        this.m_canvas.addEdge(edge);
      }
    }
  }

  /**
   * Add a new Table node to the GraphCanvas, if it doesn't exist already.
   */

  public TableViewNode addNewTableNode(ModelDO sourceObject, Point location) {
    /* Look for table */
    String sourceSchemaName = sourceObject.getSourceSchemaName() ;
    // Reuses an existing table window when schema and table match, ignoring case, or when the
    // table name alone matches and the source schema is empty. Otherwise the table is loaded over
    // the connection at the given location.
    String sourceTableName = sourceObject.getSourceTableName();
    
    // An empty table name means there is no source, so the method returns null; addEdge then skips
    // the mapping.
    if (sourceTableName.length()==0) {
      return null ;
    }
    Node searchNode;
    TableViewNode searchTableViewNode;
    Table searchTable;
    for (int n = 0, count = this.m_canvas.getNodeCount(); n < count; n++) {
      searchNode = this.m_canvas.getNode(n);
      if (searchNode instanceof TableViewNode) {
        searchTableViewNode = (TableViewNode) searchNode;
        searchTable = searchTableViewNode.getTable();
        if (searchTable.getSchema().getName().equalsIgnoreCase(sourceSchemaName) &&
            searchTable.getName().equalsIgnoreCase(sourceTableName)) {
          /* Existing table view node */
          return searchTableViewNode;
        }
        if (sourceSchemaName.length()==0 && searchTable.getName().equalsIgnoreCase(sourceTableName)) {
          /* Existing table view node */
          return searchTableViewNode;
        }
      }
    }
    TableViewNode tableViewNode = this.addNewTableNode(this.getCanvas(), this.m_conn, sourceSchemaName, sourceTableName, location);
    return tableViewNode;
  }


  /**
   * Reads the table through the JDBC wrappers. A table that reports zero columns is treated as not
   * found and returns null.
   */
  public TableViewNode addNewTableNode(GraphCanvas canvas, Connection conn, String schemaName, String tableName, Point location) {
    JDBCDatabase newDatabase = new JDBCDatabase(conn);
    JDBCSchema schema = new JDBCSchema(conn, newDatabase, schemaName);
    JDBCTable table = new JDBCTable(conn, schema, tableName);
    if (table.getColumnCount() == 0) {
      return null;
    }
    return this.addNewTableNode(canvas, table, location);
  }

  public TableViewNode addNewTableNode(Table table, Point location) {
    return addNewTableNode(this.getCanvas(), table, location);
  }

  /**
   * Add a new Table node to the GraphCanvas.
   *
   * @param canvas canvas the node is added to
   * @param table Table to add
   * @param location where Table node will be added
   * @return TableViewNode object
   */
  public TableViewNode addNewTableNode(GraphCanvas canvas, Table table, Point location) {
    /* Create table view node */
    TableViewNode tableViewNode = AbstractMappingPanel.createTableViewNode(table);
    /* Add it */
    JLENodeWindow nw = canvas.addNode(tableViewNode);
    // Hides column 1 of the table window's spread table.
    nw.getNodeComponent().getSpreadTable().setColumnVisible(1, false);
    /* init node tables */
    AbstractMappingPanel.initTableViewNode(tableViewNode, table);
    nw.setTitleBarPainter(null);
    Image image = MiscUtils.getImage("table.gif");
    MiscUtils.getImage("view.gif");
    nw.setImage(image);
    nw.setMinimizedImage(image);
    nw.setTitle(table.getName());
    nw.setToolTipText(table.getSchema().getName() + "." + table.getName());
    nw.setItemLocation(location.getX(), location.getY());
    int cc = table.getColumnCount();

    nw.setBorder(new BorderAdapter(new InsetBorderPainter(true)));
    nw.setSelected(true);
    nw.getNodeComponent().addPropertyChangeListener("portSelectionCount", this);


    // The window height follows the column count at width 300: up to 4 columns gives 200, 5 to 8
    // gives 350, and more gives 500. For example, a 6-column table gets 300x350. These heights set
    // the vertical spacing in sortLinks.
    if (cc <= 4) {
      nw.setItemSize(300, 200);
    }
    else if (cc > 4 && cc <= 8) {
      nw.setItemSize(300, 350);
    }
    else {
      nw.setItemSize(300, 500);
    }

    
    // While the canvas is in create mode, the scroll to the first row is skipped, and any failure
    // of that scroll is ignored.
    if (!canvas.isCreateMode()) {
      try {
        nw.getNodeComponent().getSpreadTable().setFirstRowOnScreen(0);
      }
      catch(Exception ex) {
      }
    }
    String qualifiedTableName = tableViewNode.getQualifiedTableName();
    // Re-minimizes the window if sortLinks recorded it as minimized. The entry is removed only in
    // that case.
    Boolean wstate = (Boolean)_tableWindowStateHashMap.get(qualifiedTableName);
    if(wstate != null) {
      if (wstate.booleanValue()) {
        nw.setMinimized(true);
        _tableWindowStateHashMap.remove(tableViewNode.getQualifiedTableName());
      }
    }
    // On close, the user confirms removing the table's mappings. A result of 0 removes the window;
    // any other result leaves it in place.
    nw.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        if ("closed".equals(e.getPropertyName())) {
          if (e.getSource() instanceof JLEWindow) {
            final JLENodeWindow nw = (JLENodeWindow) e.getSource();
//     Need to remove all edges to this node
            if (MiscUtils.showConfirmMessage(ResourceUtils.getString("MODELER.MAPPING.REMOVE.TABLE.MAPPINGS.CONFIRM", ((TableViewNode)nw.getNode()).getQualifiedTableName()),
                                             ResourceUtils.getString("MODELER.MAPPING.REMOVE.TABLE.MAPPINGS.CONFIRM.TITLE"),
                                             AwmFrame.getInstance())  !=  0) {
              ;
            }
            else {
              m_canvas.removeNodeWindow(nw);
            }
          }
        }
      }
    });
    return tableViewNode;
  }


  /**
   * The width is converted to engine units. The height is the given value plus 500 pixels in
   * engine units, so at 1 unit per pixel, 800x600 becomes 800x1100.
   */
  protected void changeCanvasSize(double newWidth, double newHeight) {
    double engineUnitsPerPixelX = m_canvas.getEngineUnitsPerPixelX();
    double engineUnitsPerPixelY = m_canvas.getEngineUnitsPerPixelY();
    m_canvas.setJLECanvasSize( newWidth * engineUnitsPerPixelX, newHeight + 500 * engineUnitsPerPixelY);
  }

  public void resetCanvasButtonSize() {
    m_isCanvasMaximized = false;
  }

  /**
   * In create mode, the host dialog is saved and then resized to the full screen at (0, 0).
   * Otherwise the main frame's right pane size is saved, the main splitter moves to 0.05, and the
   * canvas takes the panel size last recorded by the resize listener.
   */
  protected void maximizeCanvas() {
    m_originalCanvasOrigin = this.m_canvas.getJLECanvasOrigin();
    if (isCreate()) {
       m_originalDialogSize = this.m_propertyViewer.getHostDialog().getSize();
       m_originalDialogLocation = this.m_propertyViewer.getHostDialog().getLocation();
       Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
       m_propertyViewer.getHostDialog().setLocation(0, 0);
       m_propertyViewer.getHostDialog().setSize(screenSize);
       changeCanvasSize(screenSize.getWidth(), screenSize.getHeight());
} else {
      m_originalDialogSize = getSplitPaneRightComponent().getSize();
      m_originalDialogLocation = getSplitPaneRightComponent().getLocation();
      m_splitterLoc = 0.4 ;
      setSplitterLoc(0.05) ;
      Dimension screenSize = this.m_newDialogSize;
      System.out.println("m_newDialogSize = " + m_newDialogSize) ;
      changeCanvasSize(screenSize.getWidth(), screenSize.getHeight());
    }
  }


  /**
   * Reverses maximizeCanvas using the saved size and location, and resets the canvas viewport to
   * them.
   */
  protected void restoreCanvasSize() {
    if (isCreate()) {
      m_propertyViewer.getHostDialog().setSize(m_originalDialogSize);
      m_propertyViewer.getHostDialog().setLocation(m_originalDialogLocation);     
      changeCanvasSize(m_originalDialogSize.getWidth(), m_originalDialogSize.getHeight());
      JViewport viewport = m_canvas.getViewport();
      viewport.setViewPosition(m_originalDialogLocation);
      viewport.setViewSize( m_originalDialogSize) ;
    }
    else {
      //reset the splitter and canvas
      setSplitterLoc(m_splitterLoc) ;
      changeCanvasSize(m_originalDialogSize.getWidth(), m_originalDialogSize.getHeight()) ;
      JViewport viewport = m_canvas.getViewport();
      if (viewport!=null) {
        viewport.setViewPosition(m_originalDialogLocation);
        viewport.setViewSize( m_originalDialogSize) ;
      }
    }
  }


  protected void setSplitterLoc(double loc) {
    AwmFrame.getInstance().setSplitterPos(loc);
  }
  
  private java.awt.Component getSplitPaneRightComponent() {
    return AwmFrame.getInstance().getSplitPane().getRightComponent();
  }
  
  public void setAutoMapButtonEnabled(boolean enabled) {
    m_autoMapButton.setEnabled(enabled);
  }
  
  /**
   * Switches all ten toolbar buttons together. It is used for unmappable models and when mapping
   * becomes possible again.
   */
  public void setToolbarEnabled(boolean enabled) {
    m_autoMapButton.setEnabled(enabled);
    m_maxCanvasButton.setEnabled(enabled);
    m_minCanvasButton.setEnabled(enabled);
    m_zoomOutButton.setEnabled(enabled);
    m_zoomInButton.setEnabled(enabled);
    m_tableViewButton.setEnabled(enabled);
    m_graphicalViewButton.setEnabled(enabled);
    m_showSchemaViewerButton.setEnabled(enabled);
    m_clearMappingsButton.setEnabled(enabled);
    m_sortLinksButton.setEnabled(enabled);
  }
  
  /**
   * Creates and wires the toolbar buttons. Only the graphical, table, sort, auto-map and clear
   * buttons are placed on the bar. The restore button and the graphical view button start
   * disabled, matching the initial normal-size graphical view.
   */
  protected void setUpToolBar(JToolBar bar) {
    final String showSchemaText = ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.SHOW.SCHEMA.VIEWER");
    final String hideSchemaText = ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.HIDE.SCHEMA.VIEWER");
    m_maxCanvasButton = new JButton();
    m_maxCanvasButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.MAXIMIZE.CANVAS"));
    m_maxCanvasButton.setIcon(MiscUtils.getIcon(MAX_CANVAS_ICON));
    m_isCanvasMaximized = false;
    m_minCanvasButton = new JButton();
    m_minCanvasButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.ORIGINAL.CANVAS"));
    m_minCanvasButton.setIcon(MiscUtils.getIcon(MIN_CANVAS_ICON));
    m_minCanvasButton.setEnabled(false);
    m_zoomOutButton = new JButton();
    m_zoomOutButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.ZOOM_OUT"));
    m_zoomOutButton.setIcon(MiscUtils.getIcon(ZOOM_OUT_ICON));
    m_zoomInButton = new JButton();
    m_zoomInButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.ZOOM_IN"));
    m_zoomInButton.setIcon(MiscUtils.getIcon(ZOOM_IN_ICON));
    m_tableViewButton = new JButton();
    m_tableViewButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.TABLE.MAPPING.VIEW"));
    m_tableViewButton.setIcon(MiscUtils.getIcon(TABLE_VIEW_ICON));
    m_graphicalViewButton = new JButton();
    m_graphicalViewButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.GRAPHICAL.MAPPING.VIEW"));
    m_graphicalViewButton.setIcon(MiscUtils.getIcon(GRAPHICAL_VIEW_ICON));
    m_graphicalViewButton.setEnabled(false);
    m_showSchemaViewerButton = new JButton();
    m_showSchemaViewerButton.setIcon(MiscUtils.getIcon(SHOW_SCHEMA_VIEWER_ICON));
    m_showSchemaViewerButton.setToolTipText(showSchemaText);
    m_schemaViewer = null;
    m_displaySchemaViewer = false;
    m_sortLinksButton = new JButton(MiscUtils.getIcon(SORT_MAP_ICON));
    m_sortLinksButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.SORT_MAP"));
    m_autoMapButton = new JButton(MiscUtils.getIcon(AUTO_MAP_ICON));
    m_autoMapButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.AUTO_MAP"));
    m_clearMappingsButton = new JButton(MiscUtils.getIcon(CLEAR_MAPPING_ICON));
    m_clearMappingsButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.CLEAR.MAPPINGS"));
    bar.add(m_graphicalViewButton);
    bar.add(m_tableViewButton);
    bar.addSeparator();
    bar.add(m_sortLinksButton);
    bar.add(m_autoMapButton);
    bar.add(m_clearMappingsButton);
    m_clearMappingsButton.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // A confirm result other than 0 is treated as cancel. On confirm, all canvas edges are
        // removed and the source column cell is blanked on every expanded grid row.
        if ( MiscUtils.showConfirmMessage(ResourceUtils.getString("MODELER.MAPPING.REMOVE.ALL.MAPPINGS.CONFIRM"),
                                          ResourceUtils.getString("MODELER.MAPPING.REMOVE.ALL.MAPPINGS.CONFIRM.TITLE"), 
                                          AwmFrame.getInstance()) != 0 ) {
          // User hit cancel ;
        } else {
          m_canvas.removeAllEdges() ;
          // Now update the grid.
          if( m_hmodel!=null ) {
            for(int i=0;i<m_hmodel.getExpandedRowCount() ; i++) {
                m_hmodel.setExpandedData(COL_OBJECT_SOURCE_COLUMN,i,"") ;
            }
          }
        }
      }
    }) ;
    m_maxCanvasButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_isCanvasMaximized = true;
        maximizeCanvas();
        m_minCanvasButton.setEnabled(true);
        m_maxCanvasButton.setEnabled(false);
      }
    });
    m_minCanvasButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        restoreCanvasSize();
        m_minCanvasButton.setEnabled(false);
        m_maxCanvasButton.setEnabled(true);
        m_isCanvasMaximized = false;
      }
    });
    m_showSchemaViewerButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Each press flips the flag. Hiding closes the floating window, takes it off the canvas
        // content, and drops the reference, so the next show builds a new one.
        m_displaySchemaViewer = !m_displaySchemaViewer;
        if (m_displaySchemaViewer) {
          showSchemaViewer();
          m_showSchemaViewerButton.setToolTipText(hideSchemaText);
        }
        else {
          m_schemaViewer.setVisible(false);
          m_schemaViewer.close();
          m_canvas.getContentItem().removeItem(m_schemaViewer);
          m_schemaViewer = null;
          m_showSchemaViewerButton.setToolTipText(showSchemaText);
        }
      }
    });
    m_sortLinksButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        sortLinks();
      }
    });
    m_autoMapButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        autoMap();
      }
    });
    m_tableViewButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showTableView();
      }
    });
    m_graphicalViewButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Links are rebuilt first, so mappings made in the grid appear on the canvas when it is
        // shown.
        sortLinks();
        showGraphicalView();
      }
    });
    m_zoomOutButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_zoomInButton.setIcon(MiscUtils.getIcon(ZOOM_IN_ICON));
        m_zoomInButton.setEnabled(true);
        // Moves one step up m_zoomSteps, stopping at the last entry, 2.00, where this button is
        // disabled. For example, index 3 (1.00) becomes 4 (1.25).
        if (m_currentZoomIndex < (m_zoomSteps.length - 1)) {
          ++m_currentZoomIndex;
        }
        if (m_currentZoomIndex == (m_zoomSteps.length - 1)) {
          m_zoomOutButton.setIcon(MiscUtils.getIcon(ZOOM_OUT_DISABLE_ICON));
          m_zoomOutButton.setEnabled(false);
        }
        double zoomValue = m_zoomSteps[m_currentZoomIndex];
        m_canvas.setZoom(zoomValue, zoomValue);
      }
    });
    m_zoomInButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_zoomOutButton.setIcon(MiscUtils.getIcon(ZOOM_OUT_ICON));
        m_zoomOutButton.setEnabled(true);
        // Moves one step down m_zoomSteps, stopping at index 0 (0.25), where this button is
        // disabled.
        if (m_currentZoomIndex > 0) {
          --m_currentZoomIndex;
        }
        if (m_currentZoomIndex == 0) {
          m_zoomInButton.setIcon(MiscUtils.getIcon(ZOOM_IN_DISABLE_ICON));
          m_zoomInButton.setEnabled(false);
        }
        double zoomValue = m_zoomSteps[m_currentZoomIndex];
        m_canvas.setZoom(zoomValue, zoomValue);
      }
    });
  }
    
  /**
   * Swaps the grid out and the canvas split pane in, then lays out and repaints.
   */
  protected void showGraphicalView() {
    m_isGraphicalView = true;
    setGraphicalViewToolBarButonEnabled(true);
    m_mappingPanel.remove(getTableViewComponent());
    m_mappingPanel.add(m_graphicalViewSplitPane, BorderLayout.CENTER);
    invalidate();
    revalidate();
    repaint();
  }
  
  protected void showTableView() {
    m_isGraphicalView = false; 
    setGraphicalViewToolBarButonEnabled(false);
    // The grid is rebuilt from the model tree before it is shown, so it reflects the current
    // canvas mappings.
    convertToHArrayTwoDModel();
    m_mappingPanel.remove(m_graphicalViewSplitPane);
    m_mappingPanel.add(getTableViewComponent(), BorderLayout.CENTER);
    m_spreadTable.getGrid().setDefaultColumnWidth(200);
    invalidate();
    revalidate();
    repaint();
  }
  
  /**
   * The zoom, sort and schema viewer buttons work only in the graphical view. The two view buttons
   * are enabled opposite to each other, so only the view not shown can be chosen.
   */
  protected void setGraphicalViewToolBarButonEnabled(boolean isGraphicalView) {
    // enable or disable the buttons on the Toolbar depending on the view
    m_zoomOutButton.setEnabled(isGraphicalView);
    m_zoomInButton.setEnabled(isGraphicalView);
    m_sortLinksButton.setEnabled(isGraphicalView);
    m_showSchemaViewerButton.setEnabled(isGraphicalView);
    m_graphicalViewButton.setEnabled(!isGraphicalView);
    m_tableViewButton.setEnabled(isGraphicalView);
  }
  
  protected EWTScrollPane getGraphicalViewSchemaViewerScrollPane() {
    
    // The schema tree is built lazily and cached until initialiseFieldsFast clears it after a
    // connection change.
    if (m_graphicalViewSchemaViewerScrollPane == null) {
      m_graphicalViewSchemaTree = new MapSchemaViewer(m_conn, this, false);
      
      m_graphicalViewSchemaViewerScrollPane = new EWTScrollPane();
      m_graphicalViewSchemaViewerScrollPane.getViewport().add(m_graphicalViewSchemaTree);
      m_graphicalViewSchemaTree.expanded(true);
    }
    return m_graphicalViewSchemaViewerScrollPane;
  }

  protected EWTScrollPane getTableViewSchemaViewerScrollPane() {
    if (m_tableViewSchemaViewerScrollPane == null) {
      m_tableViewSchemaTree = new MapSchemaViewer(m_conn, this, true);
      m_tableViewSchemaViewerScrollPane = new EWTScrollPane();
      m_tableViewSchemaViewerScrollPane.getViewport().add(m_tableViewSchemaTree);
      m_tableViewSchemaTree.expanded(true);
    }
    return m_tableViewSchemaViewerScrollPane;
  }

  /**
   * Builds the floating schema window on the canvas once: a 500x800 window at (40, 10) holding the
   * graphical schema pane. Mouse drags on the tree are consumed. Closing the window removes it
   * from the canvas, resets the toggle state, and marks the panel changed.
   */
  protected void showSchemaViewer() {
    if (m_schemaViewer == null) {
      EWTScrollPane schemaViewerScrollPane = getGraphicalViewSchemaViewerScrollPane();
      m_schemaViewer = new JLEWindow();
      m_schemaViewer.setTitle(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.SCHEMA.VIEWER.TITLE"));  //NOI18N
      
      _dragSupport = new DTreeDragSupport(m_graphicalViewSchemaTree);
      
      
      Image schemaImage = MiscUtils.getImage("schema.gif");
      m_schemaViewer.setImage(schemaImage);
      m_schemaViewer.setMinimizedImage(schemaImage);
      m_schemaViewer.setTitleBarPainter(null);
      m_schemaViewer.setContent(m_graphicalViewSchemaViewerScrollPane);
      m_schemaViewer.setVisible(true);
      m_schemaViewer.setEnabled(true);
      m_schemaViewer.setResizable(true);
      m_schemaViewer.setItemLocation(40, 10);
      m_schemaViewer.setItemSize(500, 800);
      m_schemaViewer.setTitleBarBackground(java.awt.Color.LIGHT_GRAY);
      m_schemaViewer.setTitleBarForeground(java.awt.Color.BLACK);

      m_schemaViewer.setBorder(new BorderAdapter(new InsetBorderPainter(true)));
      m_canvas.getContentItem().addItem(m_schemaViewer);



      m_graphicalViewSchemaTree.addMouseMotionListener( new MouseMotionAdapter() {
        public void mouseDragged(MouseEvent e) {
          e.consume();       // Dont allow dragging
        }
      }) ;





      m_schemaViewer.addPropertyChangeListener(new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
          if ("closed".equals(e.getPropertyName())) {
            final JLEWindow nw = (JLEWindow) e.getSource();
            m_canvas.getContentItem().removeItem(nw);
            // Only the currently shown viewer clears the shared state. A stale window is just
            // taken off the canvas.
            if (nw == m_schemaViewer) {
              m_schemaViewer = null;
              m_displaySchemaViewer = false;
              m_showSchemaViewerButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.SHOW.SCHEMA.VIEWER"));
            }
            nodeDeleted(null);
          }
        }
      });
    }
  }

  /**
   * The split pane is created once, but the left pane is set on every call because the cached
   * schema pane may have been rebuilt for a new connection.
   */
  private java.awt.Component getTableViewComponent() {
    if (m_tableViewSplitPane == null) {
      m_tableViewSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
      m_tableViewSplitPane.setOneTouchExpandable(true);
      m_tableViewSplitPane.setLeftComponent(getTableViewSchemaViewerScrollPane());
      m_tableViewSplitPane.setRightComponent(getGridScrollPane());
    }
    m_tableViewSplitPane.setLeftComponent(getTableViewSchemaViewerScrollPane());
    m_tableViewSplitPane.setDividerLocation(0.4d);
    m_tableViewSplitPane.getRightComponent().invalidate() ;
    m_tableViewSplitPane.getRightComponent().repaint() ;
    return m_tableViewSplitPane;
  }
    
  
  private EWTScrollPane getGridScrollPane() {       
    if( m_gridScrollPane==null ) {
      // The grid has three columns: name, source column, and a third that holds each row's
      // ModelPort and is hidden in initGrid.
      String[] colHeadArray = { ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.GRID.NAME") , 
                                ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.GRID.SOURCE") ,
// Hide the ModelDO object.                              
                               "hidden.Object" 
                              } ;
      m_columnHeaderModel = new ArrayOneDModel(colHeadArray);
    
      m_spreadTable = new SpreadTable( m_hmodel, m_columnHeaderModel, null ) ;
      initGrid( ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.GRID.NAME") )    ;
      m_gridScrollPane = new EWTScrollPane() ;
      m_gridScrollPane.getViewport().add( m_spreadTable ) ;
      GridDropTargetListener gridgtl = new GridDropTargetListener( m_spreadTable.getGrid() , this ) ;
      // Drops onto the grid are handled by GridDropTargetListener, with this panel passed to it.
      DropTarget gridDropTarget = new DropTarget( m_spreadTable.getGrid() , gridgtl ) ;
    }
    return m_gridScrollPane ;
  }
   
  /**
   * Replaces the grid data with an empty model of three columns and sets the first header to
   * objectName. It also installs the selection manager and key handler, sets column widths to 300,
   * hides the ModelPort column, and wraps column 0's painter in an HCellHandler used for painting
   * and input.
   */
  public void initGrid(String objectName)
  {
    m_hmodel = new HArrayTwoDModel( m_columnHeaderModel.getItemCount(), 0 ) ;
    
    m_columnHeaderModel.setData( COL_OBJECT_NAME, objectName ) ;
    m_spreadTable.setModels( m_hmodel, m_columnHeaderModel, null ) ;
    Grid grid = m_spreadTable.getGrid() ;
    grid.setGridSelectionManager(new GeneralGridSelectionManager(0, 0, 0));
    Header columnHeader = m_spreadTable.getColumnHeader() ;

    columnHeader.setCanMoveItems(true) ;
    columnHeader.setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));

    m_hGridKeyHandler = new MyHGridKeyHandler( grid,this ) ;
    grid.setGridKeyHandler( m_hGridKeyHandler ) ;


    grid.setDefaultColumnWidth(300) ;
    grid.setColumnWidth( 1, 300 );

    grid.setColumnVisible(COL_OBJECT_DATA,false); // hide the ModelDO object.

    Painter startPainter = grid.getColumnPainter(COL_OBJECT_NAME) ;
    HCellHandler cellHandler = new HCellHandler( startPainter ) ;
    grid.setColumnPainter(COL_OBJECT_NAME , cellHandler ) ;
    grid.setColumnCellInputHandler( COL_OBJECT_NAME , cellHandler ) ;
  }


  public void setSchemViewerWindowLocation(Point2D p) {
    // Requires the schema viewer to be shown; m_schemaViewer is null otherwise.
    m_schemaViewer.setItemLocation(p.getX(), p.getY());
  }

  public Point2D getSchemViewerWindowLocation() {
    return m_schemaViewer.getItemLocation();
  }

  /**
   * Any edge or node deletion reported by the canvas marks the panel as changed.
   */
  public void edgeDeleted(Edge edge) {
    fieldValueChanged();
  }

  public void nodeDeleted(Node node) {
    fieldValueChanged();
  }

  public ModelDO getModelDO()
  {
    return m_modelDO ;
  }

  public ModelNode getLogicalObjectTopNode() 
  {
    return m_logicalObjectTopNode ;
  }

  /**
   * Refills the grid from the model tree: a fresh model titled with the model name, a new
   * appearance manager, and _row reset to 0 before the recursive fill.
   */
  public void convertToHArrayTwoDModel()   
  {
    ModelNode dNode = getLogicalObjectTopNode() ;
    
    initGrid( m_modelDO.getName() ) ;
    
    ComplexAppearanceManager hAppearanceManager = new ComplexAppearanceManager();
    
    m_spreadTable.getGrid().setAppearanceManager( hAppearanceManager ) ;
    
    _row = 0 ;
    
    setupHArrayDataSource( m_logicalObjectTopNode, hAppearanceManager ) ;
  }

  
  /**
   * Chooses the fill that matches the mapping mode: several source rows per element, or one.
   */
  void setupHArrayDataSource( ModelNode mn , ComplexAppearanceManager manager ) {
      if (allowAllMappings()){
          setupHArrayDataSourceNew(mn, manager );
      }
      else{
          setupHArrayDataSourceOld(mn, manager );
      }
  }

  /**
   * Writes one row per port with its name, ModelPort and single column. Example: a top node with
   * leaf A and node N holding x and y. At _row=0, two root rows are added; A goes to row 0 and N
   * to row 1. Row 1 is expanded, the recursion adds two children under it, and x and y go to rows
   * 2 and 3.
   */
  void setupHArrayDataSourceOld( ModelNode mn , ComplexAppearanceManager manager )
  { 

    if ( _row == 0 ) {
      m_hmodel.addRootRows( 0, m_logicalObjectTopNode.getPortCount() ) ;
    }  
    else {
      m_hmodel.addChildrenRows(_row -1 , mn.getPortCount() ) ;
    }  
    
    for( int i=0 ; i< mn.getPortCount() ; i++ )
    { 
      ModelPort modPort = (ModelPort)mn.getPort(i) ;
      ModelDO modelDO = modPort.getModelDO();
      if(modelDO != null)
          if(modelDO.getColumns() != null)
              if(modelDO.getColumns().size() > 1) // take care of extra rows
                  m_hmodel.addChildrenRows(_row -1 ,modelDO.getColumns().size() - 1);
    
      String data = "";
      if (modelDO != null)
        if (modelDO.getColumn() != null)
          data = modelDO.getColumn();

      if (data == null)
      {
        data = "";
      }
        m_hmodel.setExpandedData( COL_OBJECT_NAME ,_row,modPort.getDisplayName(null)) ;
        m_hmodel.setExpandedData( COL_OBJECT_DATA ,_row,modPort) ;
        m_hmodel.setExpandedData( COL_OBJECT_SOURCE_COLUMN ,_row,data) ;

      if( modPort instanceof ModelNode )
      {
        // ModelNode rows get the gray background in the source column, marking them as group rows.
        Appearance rowAppearance = manager.getCellAppearance( 1, _row ) ;
        rowAppearance.setBackground(m_lightGrayColor);  
        manager.setCellAppearance( 1 , _row , rowAppearance ) ;
      }
      
      _row++ ;
      if( modPort instanceof ModelNode )
      {
        m_hmodel.expandRow(0 , _row - 1 ) ;
        setupHArrayDataSource( (ModelNode) modPort , manager ) ;
        
      }
    }

  }
  
  /**
   * Like the single-column fill, but each extra source column of an element gets its own row, with
   * the element name only on the first. Example: a port with columns C1 and C2 at _row=5 writes
   * its name and C1 on row 5, C2 on row 6, and the next port starts at 7.
   */
  void setupHArrayDataSourceNew( ModelNode mn ,ComplexAppearanceManager manager )
  { 
  if (_row == 0) {//Main Dimension row is 0
      m_hmodel.addRootRows(0, m_logicalObjectTopNode.getPortCount()); //adding level attributes as siblings of main dim, root=left panel
  } else { 
      m_hmodel.addChildrenRows(_row - 1, mn.getPortCount()); //adding rows for level attributes
  }
  for (int i = 0;
          i < mn.getPortCount();
          i++) {
      ModelPort modPort = (ModelPort) mn.getPort(i); //Logic for multiple targetPorts
      ModelDO modelDO = modPort.getModelDO();
      if(modelDO != null)
          if(modelDO.getColumns() != null)
              if(modelDO.getColumns().size() > 1) // take care of extra rows
                  m_hmodel.addSiblingRows(_row - 1 ,modelDO.getColumns().size() - 1);

      
      String data="";
      if(modelDO != null)
          if(modelDO.getColumn() != null)
              data = modelDO.getColumn();
      
      if (data == null) {
          data = "";
      }

      m_hmodel.setExpandedData(0, _row, modPort.getDisplayName(null));
      m_hmodel.setExpandedData(COL_OBJECT_DATA ,_row,modPort) ;
     
      //If a mapping to DB Column exists render it
      int modelElementColPos=0;
      if ( modelDO != null && modelDO.getColumns() != null )
        {
            Iterator colIter = modelDO.getColumns().iterator() ;
            while (colIter.hasNext())
            {
                modelElementColPos++;
                ModelDO columnModDO = (ModelDO)colIter.next();
                String modDoColName = columnModDO.getColumn();
                // The second and later columns each move _row forward, so every column lands on
                // its own row with the same ModelPort.
                if(modelElementColPos>1) // every further column takes an extra row
                _row++;		
                m_hmodel.setExpandedData( COL_OBJECT_DATA ,_row,modPort) ;
                m_hmodel.setExpandedData( COL_OBJECT_SOURCE_COLUMN ,_row,modDoColName) ;                   
                
            }
      }

      if (modPort instanceof ModelNode) {
          Appearance rowAppearance = manager.getCellAppearance(1, _row);
          rowAppearance.setBackground(m_lightGrayColor);
          manager.setCellAppearance(1, _row, rowAppearance);
      }
  
      _row++;
      if (modPort instanceof ModelNode) {
          m_hmodel.expandRow(0, _row -1);
          setupHArrayDataSource((ModelNode) modPort, manager);
      }

  }
}

  /**
   * Returns the first table node in canvas order, or null when the canvas holds no table window.
   */
  protected TableViewNode getFirstTableNode()
  {
    int nodeCount = m_canvas.getNodeCount() ;
    TableViewNode tableNode = null ;
    for( int i=0 ; i < nodeCount ; i++) {
      Node node = m_canvas.getNode(i) ;
      if( node instanceof TableViewNode ) {
        tableNode = (TableViewNode)node ;
        break ;
      }
    }
    return tableNode ;
  }

  private void _setComplexAppearanceManager( Grid grid )
  {
    ComplexAppearanceManager manager = new ComplexAppearanceManager();
    grid.setAppearanceManager( manager ) ;
    Appearance rowAppearance = manager.getRowAppearance(0);
    rowAppearance.setForeground( Color.red ) ;
    manager.setRowAppearance( 0 , rowAppearance ) ;
  }
}
