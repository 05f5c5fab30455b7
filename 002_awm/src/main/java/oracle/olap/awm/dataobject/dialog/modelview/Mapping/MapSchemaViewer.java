package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.AWTEvent;
import java.sql.Connection;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bali.dbUI.db.Database;
import oracle.bali.dbUI.db.Schema;
import oracle.bali.dbUI.db.Table;
import oracle.bali.dbUI.util.jdbc.JDBCDatabase;
import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeButtonDecoration;
import oracle.bali.ewt.dTree.DTreeDeferringParent;
import oracle.bali.ewt.dTree.DTreeDeferringRoot;
import oracle.bali.ewt.dTree.DTreeDragSupport;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeItemFactory;
import oracle.bali.ewt.dTree.DTreeLineDecoration;
import oracle.bali.ewt.dTree.DTreeRootItem;
import oracle.bali.ewt.dTree.DTreeStackingDecoration;
import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.share.event.ListenerManager;

/**
 * Tree view of database schemas backed by a JDBC connection, with drag support and a tooltip
 * manager.
 */
public class MapSchemaViewer extends DTree
{
  //_database - The database to be displayed in the tree widget
  private Database _database;
  //_listeners - List of event listeners
  private ListenerManager _listeners;
  //_parentPanel - Parent mapping panel 
  private AbstractMappingPanel _parentPanel;
  //_showColumns - whether tables are shown with their columns
  private boolean _showColumns;
  
  /**
   * Constructor which makes a database with jdbcConnection and shows it
   * under a single "Schemas" root item.
   * @param jdbcConnection - Open jdbc connection for this schema
   * @param parentPanel - parent mapping panel
   * @param showColumns - show columns 
   */
  public MapSchemaViewer(
    Connection jdbcConnection,
    AbstractMappingPanel parentPanel,
    boolean showColumns)
  {
    _database  = new JDBCDatabase(jdbcConnection);
    _parentPanel = parentPanel; 
    _showColumns = showColumns; 
    //use button widget
    DTreeButtonDecoration buttonDecoration = new DTreeButtonDecoration();
    //use gray line widget
    DTreeLineDecoration lineDecoration = new DTreeLineDecoration();
    //stack gray line widget on top of button widget
    DTreeStackingDecoration stackingDecoration =
          new DTreeStackingDecoration(lineDecoration, buttonDecoration);
    this.setDecoration(stackingDecoration);
    
    //Add drag capability to this tree
    DTreeDragSupport tDragable = new DTreeDragSupport(this);
    
    // The single root label produces one deferred item; the factory ignores the index and always
    // builds a SchemaRoot for this viewer's database.
    String[] labelRoot = {"Schemas"};
    //Create a model what will contain only one item a string i.e. "Schemas"
    ArrayOneDModel aModel = new ArrayOneDModel(labelRoot);
    DTreeItemFactory treeItemFactory = new DTreeItemFactory()
    {
      public DTreeItem createItem(DTreeDeferringParent parent, int index)
      {
        //create the schema root item for the database
        return new SchemaRoot(getDatabase(), null);
      }
    };
    // use aModel with the treeItemFactory as the root of the tree
    setRoot(new DTreeDeferringRoot(null, null, aModel, treeItemFactory));
    //Set tooltip manager for the Database Navigator
    this.setToolTipManager(new SchemaViewerTreeToolTipManager());
  }

  /**
   * Sets all items in the tree to the given value of isExpanded.
   * @param isExpanded - expand or collapse the entire tree    
   */
  public void expanded(boolean isExpanded)
  {
    DTreeRootItem root = getRoot();
    // Only the top-level items are expanded or collapsed; deeper items keep their own state.
    for (int i = 0; i < root.getItemCount(); i++)
    {
      root.getItem(i).setExpanded(isExpanded);
    }
  }
  
  private Icon _getIcon(
    String name)
  {
    // The class is loaded once by name and cached in a static field; if it cannot be found, a
    // NoClassDefFoundError is thrown.
    Class cls = MapSchemaViewer.mapSchemaViewerClass == null ?
               (MapSchemaViewer.mapSchemaViewerClass = MapSchemaViewer.loadClass("oracle.olap.awm.dataobject.dialog.modelview.Mapping.MapSchemaViewer")) :
               MapSchemaViewer.mapSchemaViewerClass;
    
    return new ImageIcon(ImageUtils.getImageResource(cls, name));
  }
  
  /**
   * Get Database of this SchemaViewer object
   * @return Database
   */
  public Database getDatabase()
  {
    return _database;
  }
  
  /**
   * Adds a listener for map schema viewer events.
   * @param listener
   */
  public void addMapSchemaViewerListener(MapSchemaViewerListener listener)
  {
    // The listener manager is created lazily, so with no listeners ever added, events are dropped.
    if (_listeners == null)
      _listeners = new ListenerManager();    
    _listeners.addListener(listener);
  }
  /**
   * Removes a listener for map schema viewer events.
   * @param listener
   */
  public void removeMapSchemaViewerListener(MapSchemaViewerListener listener)
  {
    if (_listeners != null)
      _listeners.removeListener(listener);
  }
  
  /**
   * 
   * @return the parent mapping panel
   */
  public AbstractMappingPanel getParentPanel() {
    return this._parentPanel; 
  }
  
  /**
   * 
   * @param enabled
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
  }
  
  /**
   * 
   * @return whether tables are shown with their columns
   */
  public boolean showTableWithColumns() {
    return _showColumns; 
  }
  
  /**
   * Returning null shows schema and table items without icons.
   */
  protected Icon getIcon(
                                     Schema  schema)
  {
    return null;
  }

  protected Icon getIcon(
                                     Table   table)
  {
    return null;
  }
  
  /**
   * Schema viewer events are routed to the viewer's own listeners instead of the default tree
   * processing.
   */
  protected void processEventImpl(AWTEvent e)
  {
    if (e instanceof MapSchemaViewerEvent)
      processMapSchemaViewerEvent((MapSchemaViewerEvent)e);
    else
      super.processEventImpl(e);
  }

  protected void processMapSchemaViewerEvent(MapSchemaViewerEvent e)
  {
    if (_listeners == null)
      return;
    Enumeration enumeration = _listeners.getListeners();
    if (enumeration == null)
      return;
       
    // Only ID 2000 (table activated) is dispatched; other IDs are ignored.
    switch (e.getID())
    {
      // table activated
      case 2000:
        while (enumeration.hasMoreElements())
          ((MapSchemaViewerListener)enumeration.nextElement()).tableActivated(e);
        break;
    }
  }

  // load a class by name
  static Class loadClass(String s) {
      try {
          return Class.forName(s);
      }
      catch (ClassNotFoundException classnotfoundexception) {
          throw new NoClassDefFoundError(classnotfoundexception.getMessage());
       }
  }

   
   // cached class object of this class
   static Class mapSchemaViewerClass;
}
