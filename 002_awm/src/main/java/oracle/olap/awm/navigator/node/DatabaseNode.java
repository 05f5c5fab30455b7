package oracle.olap.awm.navigator.node;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.navigator.node.modeler.ModelerBuildFolderNode;
import oracle.olap.awm.navigator.node.olapcatalog.OlapCatalogNode;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
   This is the node representing database and is displayed in the tree. 
 */
public class DatabaseNode extends BaseNode 
{

  public static final NodeInfo NODE_INFO = new NodeInfo(DatabaseNode.class, null, 
							new NodeInfo[]{SchemaFolderNode.NODE_INFO});

  // Text for the bitmap for the database in disconnected mode.
  private static final String ICON_DATABASE = "database.gif";

  // Text for the bitmap for the database in connected mode.
  private static final String ICON_DATABASE_CONNECT = "databaseConnect.gif";

  private static final String ACTION_DELETE_DATABASE = "dbdelete";
  private static final String ACTION_CONNECT         = "dbconnect";
  private static final String ACTION_DISCONNECT      = "dbdisconnect";

  /** 
      Constructor. 
   */
  public DatabaseNode(DatabaseDO i_do, int navigatorType) 
  {
    super(ICON_DATABASE);
    setDataObject(i_do);
    // A data object that already has a connection starts in connected mode: it is recorded as this
    // node's database and shows the connected icon.
    if (i_do.getConnection() != null) 
    {
      setDatabaseDO( i_do);
      setIconFile( ICON_DATABASE_CONNECT);
    } 
    else 
    {
      setDatabaseDO( null);
    }
    setLabelText();
    m_navigatorType = navigatorType;
  }

  /** 
      Returns the collection of children.
   */
  public java.util.Vector getChildren()
  {
    Vector l_vec = new Vector();
    // A disconnected database has no children, so expanding it shows nothing.
    if (getConnection() != null) 
    {
      // Navigator type 2 shows only the OLAP catalog; other types show the schema folder, and type
      // 0 with the hidden feature on also shows the modeler build folder.
      if (m_navigatorType == 2)
      {
        l_vec.addElement( new OlapCatalogNode(getDatabaseDO()));
      }
      else
      {
        l_vec.addElement( new SchemaFolderNode(getDatabaseDO(),m_navigatorType));

        if (m_navigatorType == 0 && AwmFrame.showHiddenFeature())
        {
          l_vec.addElement( new ModelerBuildFolderNode( getDatabaseDO()));
        }
      }
    }

    return l_vec;
  }

  /** 
       Dynamically constructs a popup menu for the Database tree node.
       Menu items : Connect (when disconnected)
                    Disconnect (when connected)
    * @param i_e is the input event that triggered the popup.
    * @return JPopupMenu the poped-up menu  
   */
  public JPopupMenu getPopupMenu(InputEvent i_e)
  {
    JPopupMenu            l_pm = new JPopupMenu();
    JMenuItem             l_mi = null;

    // A null database object here means disconnected; setLabelText and the connect logic use the
    // same test.
    if (this.getDatabaseDO() == null) 
    {
      // this database isn't connected, add Connect To ..
      String l_open = ResourceUtils.getString(
          "APP.MENU.FILE.ITEM.OPEN_CONNECTION.NAME",
        this.getLabel());
      l_mi = l_pm.add(new JMenuItem(StringUtils.stripMnemonic(l_open)));
      l_mi.setActionCommand(ACTION_CONNECT);
      l_mi.addActionListener(this);
    } 
    else 
    {
      // this database is connected, add Disconnect From...
      String l_discon = ResourceUtils.getString(
          "NAVIGATOR_DISCONNECT", this.getLabel());
      
      l_mi = l_pm.add(new JMenuItem(l_discon));
      l_mi.setActionCommand(ACTION_DISCONNECT);
      l_mi.addActionListener(this);
    } 
    
    return l_pm;
  }

  /** 
       Takes necessary action based on the item selected from the popup menu:
       "Disconnect" disconnects the current database, "Connect" opens a
       connection to it.
    * @param i_evt contains the menu item action 
   */
  public void actionPerformed(ActionEvent i_evt) 
  {
    super.actionPerformed(i_evt);

    String              l_method = "DatabaseNode.actionPerformed";
    JMenuItem              l_mi = (JMenuItem) i_evt.getSource();

    if (l_mi.getActionCommand().equals(ACTION_DISCONNECT) ) 
    {
      disconnect();
    }

    if (l_mi.getActionCommand().equals(ACTION_CONNECT) ) 
    {
      // setExpanded executes the connection.
      setExpanded( true);
      AwmFrame.getInstance().setDisconnectEnabled();
    }
  }

  /** 
      Disconnects the current user. 
   */
  public void disconnect() 
  {
    setIconFile( ICON_DATABASE);
      
    try {
      // If close fails, the error is only logged and the node is still marked disconnected below.
      getConnection().close();
    } 
    catch ( SQLException e) 
    {Logger.logError("DatabaseNode.disconnect",e);}
      
    // The object is read before setDatabaseDO(null) so it can still be passed to the other
    // navigators.
    DatabaseDO l_dodb = getDatabaseDO();
    l_dodb.setConnection( null);

    // Collapsing before the database object is cleared drops the children, which depend on the
    // connection.
    setExpanded(false);
    setDatabaseDO( null);
    setLabelText();
    getNavigator().refreshTree();

    AwmFrame.getInstance().refreshAllNavigatorsForConnect( l_dodb, false);
  }

  /** 
      Sets the Expanded state. 
      @param i_expanded is the expanded state of the node.
   */
  public void setExpanded(boolean i_expanded) 
  {
    if ( ! i_expanded) 
    {
      if ((( DatabaseDO)getDataObject()).getConnection() == null) 
      {
        // not connected?
        setDatabaseDO( null);
        setIconFile( ICON_DATABASE);
        setLabelText();
      }
      super.setExpanded( i_expanded);
    } 
    else 
    {
      DatabaseDO i_dodb = ( DatabaseDO)getDataObject();
      // The connection details are read before connecting and passed to the dialog.
      String l_info = i_dodb.getConnectionDetails();
      if (i_dodb != null && i_dodb.getConnection() != null)
      {
        setDatabaseDO(i_dodb);
        setLabelText();
        setIconFile( ICON_DATABASE_CONNECT);
      }

      if (getDatabaseDO() == null ||
          getDatabaseDO().getConnection() == null)
      { // open connection dialog.
        // openConnection leaves its result in the ConnectionManager temporary connection; null
        // means the dialog was cancelled or failed, and the node stays collapsed.
        AwmFrame.getInstance().openConnection("",l_info);
        if (ConnectionManager.getInstance().getConnectionTemp() != null) 
        { 
          i_dodb.setConnection(
                               ConnectionManager.getInstance().getConnectionTemp());
          i_dodb.setUsername(
              ConnectionManager.getInstance().getUsernameTemp());
          // The manager's connection is cleared once this data object has taken over the temporary
          // connection.
          ConnectionManager.getInstance().setConnection(null);

          setDatabaseDO( i_dodb);
          setIconFile( ICON_DATABASE_CONNECT);
          setLabelText();
          
          super.setExpanded( i_expanded);
          AwmFrame.getInstance().refreshAllNavigatorsForConnect( i_dodb, true);
        } 
        else 
        {
          setIconFile( ICON_DATABASE);
          super.setExpanded( false);
        }
        // Returns so the super.setExpanded call below does not run a second time on this path.
        return;
      }
    }
    super.setExpanded( i_expanded);
  }

 /** 
      Sets the label for the node. The label depends on the current user with whom the navigator is connected.
   */
  public void setLabelText () 
  {
    String l_str = ((DatabaseDO) getDataObject()).getName();
    if ( getDatabaseDO() != null) 
    {
      // The username is shown only while connected, for example "name (user)".
      l_str += " (" + ((DatabaseDO) getDataObject()).getUsername() + ")";
    }
    super.setLabel(l_str);
  }
  
  /** 
      Returns the type of DataObject.
   */
  public Class[] getCreateDataObjectTypes() 
  {
    return new Class[] { DatabaseDO.class };
  }
  
  /** 
      Tells whether this node can be deleted.
   */
  public boolean canDelete() 
  {
    return true;
  }

  /** 
      Tells whether this node can be refreshed.
   */
  public boolean canRefresh() 
  {
    return true;
  }

  /** 
      Gets a new DatabaseDO.
   */
  public DataObject getNewDataObject(String i_actionCommand) throws Exception 
  {
    return new DatabaseDO();
  }

  /** 
      Gets the menu string for the Database.
      @return returns the string associated with the menu.
   */
  public String[] getObjectMenuString() 
  {
    return new String[] { ResourceUtils.getString( 
				 "DATABASE.ADD.TO.TREE") };
  }

  /** 
      Gets the menu string for the delete option.
      @return returns the string associated with the delete menu.
   */
  public String getDeleteMenuString() 
  {
    return ResourceUtils.getString(
               "DATABASE.REMOVE.FROM.TREE");
  }

  /** 
      Specifies the no need of menu prefix for the database node.
      @return returns whether the menu prefix needs to be added with 
      the object menu string.
   */
  public boolean isAddCreateMenuPrefix() 
  {
    return false;
  }

  // Private members
  // Type of the navigator showing this node.
  private int m_navigatorType;
}
