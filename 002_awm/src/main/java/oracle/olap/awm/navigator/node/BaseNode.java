package oracle.olap.awm.navigator.node;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.ServerSocket;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import oracle.AWAction.BuildDatabase;
import oracle.AWXML.AWConnection;
import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeDeferredParent;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeItemFactory;
import oracle.bali.ewt.painter.ImageSetPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.share.nls.StringUtils;
import oracle.jdbc.OracleConnection;
import oracle.olap.ExpressWorksheet.WKSMgr;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.businessobject.filter.IFilter;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.copydfn.CopyDFNDialog;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.PropertyViewerFactory;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.desc.DescDialog;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.node.aw.AggmapNode;
import oracle.olap.awm.navigator.node.aw.AwNode;
import oracle.olap.awm.navigator.node.aw.CompositeNode;
import oracle.olap.awm.navigator.node.aw.DimensionNode;
import oracle.olap.awm.navigator.node.aw.FormulaNode;
import oracle.olap.awm.navigator.node.aw.ModelNode;
import oracle.olap.awm.navigator.node.aw.ProgramNode;
import oracle.olap.awm.navigator.node.aw.RelationNode;
import oracle.olap.awm.navigator.node.aw.SurrogateNode;
import oracle.olap.awm.navigator.node.aw.ValuesetNode;
import oracle.olap.awm.navigator.node.aw.VariableNode;
import oracle.olap.awm.navigator.node.olapcatalog.AWorkspaceNode;
import oracle.olap.awm.olapi.EnableDialog;
import oracle.olap.awm.search.SearchDialog;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MenuUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Base level class for all nodes in the navigator tree.
 */

public class BaseNode extends DTreeDeferredParent implements ActionListener
{
  // May be used to pass a property so that pop menus are suppressed.
  public static final String NO_POPUP_MENUS = "BASE_NODE.NO_POPUP_MENUS";

  // Private keys for the ActionListener mechanism.
  private static final String  ACTION_FIND = "find";
  private static final String  ACTION_CREATE         = "create";
  private static final String  ACTION_DELETE         = "delete";
  private static final String  ACTION_LAUNCH         = "worksheet";
  private static final String  ACTION_EDITOR         = "editor";
  private static final String  ACTION_DISCO          = "disco";
  private static final String  ACTION_REFRESH        = "refresh";
  private static final String  ACTION_OLAPI          = "olapi";
  private static final String  ACTION_CREATE_WIZ         = "wizcreate";
  private static final String ACTION_SAVE = "save";
  private static final String ACTION_COPY = "copy";
  private static final String ACTION_DESC = "describe";
  private static final String ACTION_DFN = "dfncopy";
  private static final String ACTION_ADD_CUBES = "addcubes";
  private static final String ACTION_REFRESH_MODEL = "objectrefresh";
  // Label and icon for this entry.
  private Icon    m_icon = null;
  private int     m_iconHeight = 0;
  protected boolean   m_expandable = true;
  private WorkspaceDO workspaceDO;
/**
   * Create a node with the given icon.
   */

  public BaseNode(String iconFile)
  {
    // The model is given back its node so that its logging can identify the node.
    super(new BaseNodeModel ());
    // We need to tell the model which node it's in for logging purposes.
    ((BaseNodeModel) getModel()).setNode(this);

    m_icon = MiscUtils.getIcon(iconFile);
    m_iconHeight = m_icon.getIconHeight();

  }
  public BaseNode(String iconFile, boolean expandable)
  {
    this(iconFile);
    m_expandable = expandable;
  }

  public void setLabel(String label)
  {
    m_label = label;
  }

  public Icon     getIcon()
  {
    return(m_icon);
  }
  public DTreeItemFactory getItemFactory()
  {
    return ((BaseNodeModel) getModel());
  }
  public boolean isExpandable()
  {
    return(m_expandable);
  }

  public void setExpandable(Boolean expandable)
  {
    m_expandable = expandable;
  }

  public int      getChildIconHeight()
  {
    return(m_iconHeight);
  }

  public String   getLabel()
  {
    return(m_label);
  }
  public Navigator getNavigator() {
    return((Navigator) getTree());
  }
  public void setIconFile(String iconFile)
  {
    m_icon = MiscUtils.getIcon(iconFile);
    m_iconHeight = m_icon.getIconHeight();
  }

  /**
   * This calls the tree's expansion directly on the calling thread, skipping the background thread
   * and the freeze and cursor handling in setExpanded.
   */
  public void setExpandedAndWait(boolean toExpand)
  {
    super.setExpanded(toExpand);
  }
  public void setExpanded(boolean toExpand)
  {
    DTree tree = getTree();
    // A node made in its parent's getChildren is in no tree yet: there is nothing to expand.
    if (tree == null)
      return;
    tree.freezeLayouts();
    tree.freezeRepaints();
    MiscUtils.setBusyCursor(tree);
    // Only expanding a collapsed node runs in the background. Collapsing, or asking for the state
    // the node is already in, runs synchronously through expandHelper. While an expansion thread
    // is still alive, further expand requests are dropped, not queued.
    if (isExpanded()!=toExpand && toExpand) {
      if (m_currentExpansionThread == null) {
        m_currentExpansionThread = new ExpansionThread(this, this, toExpand);
        m_currentExpansionThread.start();
      }
    }
    else {
      expandHelper(toExpand);
    }
    tree.unfreezeLayouts();
    tree.unfreezeRepaints();
    MiscUtils.setDefaultCursor(tree);
  }
  public Vector   getChildren()
  {
    return(new Vector());
  }

  public void setDataObject(DataObject dataObject)
  {
    m_dataObject = dataObject;
  }

  public DataObject getDataObject()
  {
    return(m_dataObject);
  }

 /**
   * Get the type to be created to populate the create sub-menu. Subclasses should
   * override to provide relevant functionality. Return null for no creation
   * capability.
   *
   * @return The class of object to create under this type of node.
   */

  public Class[] getCreateDataObjectTypes()
  {
    return(null);
  }

 /**
   * Initialise a newly created data object. Subclasses should override to
   * provide any required context. This is just a place holder function.
   */

  public void initialiseWithCreateContext(DataObject newDataObject)
  {
  }

  public boolean equals(Object other)
  {
    boolean ret = false;
    if (other instanceof BaseNode)
    {
      BaseNode otherBaseNode = ((BaseNode) other);
      // Two nodes are equal when both have no data object and their labels match, or when both
      // data objects are equal. A node with a data object never equals one without. The label
      // defaults to "?", so getLabel is non-null unless setLabel was given null.
      ret = ((getDataObject()==null && otherBaseNode.getDataObject()==null && getLabel().equals (otherBaseNode.getLabel())) ||
        (getDataObject()!=null && otherBaseNode.getDataObject()!=null && getDataObject().equals(otherBaseNode.getDataObject())));
    }
    return(ret);
  }

 /**
   * Get the property viewer for display on this node in a popup window.
   *
   * @return The property viewer, or null for no property viewer
   */

  public PropertyViewer getPropertyViewer()
  {
    return(m_propertyViewer);
  }

 /**
   * Set the property viewer for display on this node in a popup window or in the
   * properties window.
   *
   * @param propertyViewer The property viewer to associate with this node.
   */

  public void setPropertyViewer(PropertyViewer propertyViewer)
  {
    m_propertyViewer = propertyViewer;
  }

  /**
   * Error and debug handling routines.
   */

  public void showError(String error, Exception exception)
  {
    MiscUtils.showError(error, exception);
  }
  public void keyPressed(final KeyEvent e) {
    // On selectable nodes, Space or Enter toggles the checkbox.
    if (isSelectable()) {
      if (e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER) {
        setState(!getState());
        super.keyPressed(e);
      }
    }

    // Test for shift-F10, check for the menu.
    if (e.isShiftDown()&e.getKeyCode() == KeyEvent.VK_F10) {
      // Convert the point to the node.
      Point pt= new Point (0,0);
      pt.translate(getX(), getY());
      pt.translate(getNavigator().getCanvasOriginX(), getNavigator().getCanvasOriginY());
      // Show the popup, if the application has asked for this.
      JPopupMenu menu = getCombinedPopup(e);
      if (menu != null) {
        pt.translate(getNavigator().getCanvasOriginX(), getNavigator().getCanvasOriginY());
        pt = MenuUtils.getSuitableLocation(pt, menu.getPreferredSize(), e.getComponent());
        oracle.bali.ewt.util.MenuUtils.showPopupMenu(menu, e.getComponent(), pt.x, pt.y);
      }
    }
    else
    {
      super.keyPressed(e);
    }
  }
  public void mousePressed(final MouseEvent e) {
    // A click on a selectable node only toggles its checkbox and never opens a popup.
    if (isSelectable()) {
      setState(!getState());
      super.mousePressed(e);
      return;
    }

    // The popup opens only for the right button, and only while the navigator has no
    // NO_POPUP_MENUS property.
    if (getNavigator().getProperty(NO_POPUP_MENUS)==null && (e.getModifiers() & MouseEvent.BUTTON3_MASK)>0) {
      // Convert the point to the node.
      Point pt = e.getPoint();
      pt.translate(getX(), getY());

      // Show the popup if the application has asked for this.
      JPopupMenu menu = getCombinedPopup(e);
      if (menu != null) {
        pt.translate(getNavigator().getCanvasOriginX(), getNavigator().getCanvasOriginY());
        pt = MenuUtils.getSuitableLocation(pt, menu.getPreferredSize(), e.getComponent());
        oracle.bali.ewt.util.MenuUtils.showPopupMenu(menu, e.getComponent(), pt.x, pt.y);
      }
    }
  }

  public JPopupMenu getPopupMenu(InputEvent e) {
   return(null);
  }

  /**
   * Return a popup menu containing the following items:
   *
   * 1. The create options for this node.
   * 2. The specific popup menu for this node, if supplied by the subclass.
   * 3. Copy, describe and definition copy options for workspace objects, and
   *    workspace specific options.
   * 4. The delete option, if the node is deletable.
   */

  public JPopupMenu getCombinedPopup(InputEvent e)
  {
    // This is the menu to be returned.
    JPopupMenu ret = new JPopupMenu();
    BaseNode selNode = getNavigator().getSelectedNode();
    if (selNode==null) {
      return null;
    }
    // The workspace of the selected node is stored in the field, not that of this node.
    if (selNode instanceof AwNode) {
      workspaceDO = ((AwNode)selNode).getWorkspaceDO();
    }

    MiscUtils.setBusyCursor(AwmFrame.getInstance());

    // Add the create items option if this node supports this thing.

        AwmFrame.getInstance();
        boolean hidden = AwmFrame.showHiddenFeature();
    if (!AwmFrame.getInstance().isOlapCatalogView() || hidden ) {
      JMenuItem[] menuItems = getCreateMenuItems(this);
      for (int menuCnt = 0; menuCnt < menuItems.length; menuCnt++) {
        // For workspace and top-level nodes, the item whose text is exactly "Create workspace..."
        // is left out. All other nodes keep every create item.
        if (((this) instanceof WorkspaceNode) || ((this) instanceof oracle.olap.awm.navigator.node.aw.TopLevelNode) ) {
          if (!menuItems[menuCnt].getText().equals("Create workspace...")) {
		        ret.add(menuItems[menuCnt]);
          }
        }
        else {
          ret.add(menuItems[menuCnt]);
        }
      }
      if (canEdit(menuItems)) {
      }
    }

    // Get the popup menu for this node if there is one.
    JPopupMenu popupMenu = null;
    popupMenu = getPopupMenu(e);
    // This is skipped when the subclass returns null or an empty menu. A separator goes in only
    // when create items were already added.
    if (popupMenu != null && popupMenu.getComponentCount() > 0) {
      Object[] items = popupMenu.getSubElements();
      // Place all the popup menu items in the returned menu.
      if (ret.getComponentCount() > 0) {
        ret.addSeparator();
      }
      int sz = popupMenu.getComponentCount();
      // Adding a component removes it from popupMenu, so always take the first one.
      for (int i = 0; i < sz; i++) {
        ret.add(popupMenu.getComponents()[0]);
      }
    }

	if ((this instanceof DimensionNode) || (this instanceof CompositeNode) || (this instanceof SurrogateNode) ||
	    (this instanceof VariableNode) || (this instanceof RelationNode) || (this instanceof FormulaNode) ||
	    (this instanceof ProgramNode) || (this instanceof AggmapNode) || (this instanceof ModelNode) ||
        (this instanceof ValuesetNode))
    {
	      JMenuItem item = ret.add(ResourceUtils.getString("NAVIGATOR.POPUP_MENU.COPY.LABEL"));
          item.setActionCommand(ACTION_COPY);
	      item.addActionListener(this);



       JMenuItem desc_item = ret.add(ResourceUtils.getString("NAVIGATOR.POPUP_MENU.DESC.LABEL"));
      desc_item.setActionCommand(ACTION_DESC);
      desc_item.addActionListener(this);


       JMenuItem desc_cp_dfn = ret.add(ResourceUtils.getString("NAVIGATOR.POPUP_MENU.COPY_DFN.LABEL"));
      desc_cp_dfn.setActionCommand(ACTION_DFN);
      desc_cp_dfn.addActionListener(this);

    }

    String label = getLabel();

    // Everything from the first '(' onward is dropped. For example, "SALES (rw)" becomes "SALES".
    int parenIndex = label.indexOf('(');
    if (parenIndex != -1)
    {
      label = label.substring(0, parenIndex).trim();
    }

   if (this instanceof WorkspaceNode)
   {
	      JMenuItem item = ret.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.POPUP_MENU.WORKSHEET.LABEL")));
          item.setActionCommand(ACTION_LAUNCH);
	      item.addActionListener(this);
   }

  if (this instanceof AWorkspaceNode) {
      WorkspaceDO workspaceDO = null;
      if (getDataObject() instanceof WorkspaceDO) {
        workspaceDO = (WorkspaceDO) getDataObject();
      }
    JMenuItem disco = new JMenuItem (ResourceUtils.getString("NAVIGATOR.POPUP_MENU.DISCO.LABEL"));
    JMenuItem refresh = new JMenuItem (ResourceUtils.getString("NAVIGATOR.POPUP_MENU.REFRESH.LABEL"));
    JMenuItem olapi = new JMenuItem (ResourceUtils.getString("NAVIGATOR.POPUP_MENU.OLAPI.LABEL"));
    JMenuItem addcubes = new JMenuItem (ResourceUtils.getString("NAVIGATOR.POPUP_MENU.ADD_CUBES_TO_AW.LABEL"));

    JMenuItem discoItem = ret.add(disco);
    discoItem.setActionCommand(ACTION_DISCO);
    discoItem.addActionListener(this);

    JMenuItem refreshItem = ret.add(refresh);
    refreshItem.setActionCommand(ACTION_REFRESH);
    refreshItem.addActionListener(this);

    JMenuItem olapiItem = ret.add(olapi);
    olapiItem.setActionCommand(ACTION_OLAPI);
    olapiItem.addActionListener(this);

    JMenuItem add_cubesItem = ret.add(addcubes);
    add_cubesItem.setActionCommand(ACTION_ADD_CUBES);
    add_cubesItem.addActionListener(this);

    // Export, refresh and add-cubes stay enabled only when the workspace source reports "OC". A
    // null source also disables them.
    if ( !checkIfCreatedFromOlapCatalog(workspaceDO, label) ) {
      disco.setEnabled(false);
      refresh.setEnabled(false);
      addcubes.setEnabled(false);
    }
    // OLAP API enabling starts disabled and is turned on only when checkAWVersion accepts this
    // workspace.
    olapi.setEnabled(false);
    if (WorkspaceBO.checkAWVersion(workspaceDO)) {
      olapi.setEnabled(true);
    }
  }

	  // Add the delete option if this node supports this thing.
  if (canDelete())
  {
        // add separater to avoid confusing create and delete objects.
        ret.addSeparator();
      Class[] displayTypes = getCreateDataObjectTypes();
      // Swap the null vector for an empty one.
      if (displayTypes == null) {
        displayTypes = new Class[0];
      }
      // Get resources string.
      String itemFmt = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.DELETE.LABEL");
      JMenuItem[] menuItems = new JMenuItem[displayTypes.length];
      boolean added = false;
      String dimStr = ResourceUtils.getString("DISPLAY_TYPE.ORACLE.OLAP.AWM.DATAOBJECT.AW.DIMENSIONDO");
      String surrogateStr = ResourceUtils.getString("DISPLAY_TYPE.ORACLE.OLAP.AWM.DATAOBJECT.AW.SURROGATEDO");
      String compStr = ResourceUtils.getString("DISPLAY_TYPE.ORACLE.OLAP.AWM.DATAOBJECT.AW.COMPOSITEDO");
      int dimLen = dimStr.length(), surrogateLen = surrogateStr.length(), compLen = compStr.length();

      // Loop for each subclass.
      for (int menuCnt = 0; menuCnt < displayTypes.length; menuCnt++ ) {
        String toBeAdded = getObjectMenuString()[0];
	    if (toBeAdded.length() == 0) {
	      toBeAdded = DataObjectUtils.getObjectTypeDisplayName(displayTypes[menuCnt]);
	    }
	    String tempFormat = toBeAdded + " " + getDataObject().getName();
	    String itemText = MessageFormat.format(itemFmt, tempFormat);
        // A non-empty getDeleteMenuString replaces the formatted text entirely.
        if (getDeleteMenuString().length() > 0) {
          itemText = getDeleteMenuString();
        }
        if (!added) {
          JMenuItem item = ret.add(itemText);
          item.setActionCommand(ACTION_DELETE);
          item.addActionListener(this);
        }

        // A delete item is added on each pass until the item's text starts with the dimension,
        // surrogate or composite display name, case-insensitively. After that no more are added.
        // With no create types the loop never runs, so no delete item appears.
        if ((tempFormat.length() > dimLen) && ((tempFormat.substring(0, dimLen).equalsIgnoreCase(dimStr)) || tempFormat.substring(0, surrogateLen).equalsIgnoreCase(surrogateStr) || (tempFormat.substring(0, compLen).equalsIgnoreCase(compStr))))  {
            added = true;
        }
      }
    }
      MiscUtils.setDefaultCursor(AwmFrame.getInstance());
    return(ret);
  }

  private boolean updateSaveItemIfNeeded()
  {
    if (this instanceof AwNode) {
    WorkspaceDO workspaceDO = ((AwNode)this).getWorkspaceDO();
    if (workspaceDO != null) {
      return AwAttachmentManager.getInstance().areUpdatesPending(workspaceDO, workspaceDO.getQualifiedName());
    }
    }
    return false;
  }

  private boolean updateSaveItemIfNeededOld()
  {
    BaseNode selNode = getNavigator().getSelectedNode();
    if (selNode instanceof AwNode) {
      WorkspaceDO workspaceDO = ((AwNode)selNode).getWorkspaceDO();
      if (workspaceDO != null) {
        return AwAttachmentManager.getInstance().areUpdatesPending(workspaceDO, workspaceDO.getQualifiedName());
      }
   }
   return false;
  }
 /**
  * This returns true only when the source object's string form is exactly "OC". A null source
  * counts as false.
  */
 private boolean checkIfCreatedFromOlapCatalog(WorkspaceDO workspaceDO, String label) {
   Object ret = AwmFrame.getInstance().getWorkspaceSource(workspaceDO, label);
   if (ret == null) {
     return false;
   }
   else if (ret.toString().equals("OC")) {
      return true;
   }
   else {
      return false;
   }
  }
  public String[] getObjectMenuString () {
   return (new String[] {""});
  }
  public String getDeleteMenuString () {
   return ("");
  }
  public boolean isAddCreateMenuPrefix() {
    return (true);
  }
  /**
   * Get menu items to add to the popup menu to support the create functionality. Default
   * implementation is to provide submenu items for all createable dataobjects at this level.
   * Both this class and sub-classes can override this behaviour.
   *
   * @param adapter Adapter class to listen to the submenu items.
   * @return Array of JMenuItem's to add to the popup menu.
   */

  public JMenuItem[] getCreateMenuItems(ActionListener adapter)
  {
    Class[] displayTypes = getCreateDataObjectTypes();
    // Swap the null vector for an empty one.
    if (displayTypes == null) {
      displayTypes = new Class[0];
    }
    // Get resources string.
    String itemFmt = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CREATE.LABEL");
    JMenuItem[] ret = new JMenuItem[displayTypes.length];

    // Loop for each subclass.
    for (int menuCnt = 0; menuCnt < displayTypes.length; menuCnt++ ) {
      // When getObjectMenuString supplies more than one string, one item per string is returned
      // straight away, whatever getCreateDataObjectTypes lists. Each of those commands is "create"
      // followed by the string itself, not a class name.
      String[] requiredLooks = getObjectMenuString();
      String toBeAdded = requiredLooks[0];
      if (requiredLooks.length > 1) {
        // If we have more than one option to display then
        // create a menu item for each one and return the array.
        JMenuItem[] itemsOfMenu = new JMenuItem[requiredLooks.length];
        for (int menuItemCnt = 0; menuItemCnt < requiredLooks.length; menuItemCnt++) {
          String toDisplay = requiredLooks[menuItemCnt];
          if (isAddCreateMenuPrefix()) {
            toDisplay = MessageFormat.format(itemFmt, requiredLooks[menuItemCnt]);
          }
          itemsOfMenu[menuItemCnt] = new JMenuItem(toDisplay);
          itemsOfMenu[menuItemCnt].setActionCommand(ACTION_CREATE + requiredLooks[menuItemCnt]);
          itemsOfMenu[menuItemCnt].addActionListener(adapter);
        }
        return itemsOfMenu;
      }
      else {
        if (toBeAdded.length() == 0) {
         toBeAdded = DataObjectUtils.getObjectTypeDisplayName(displayTypes[menuCnt]);
        }
        String unselectedEmptyMenu = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CREATE.EMPTY_LABEL");
        // A type named "workspace", in any case, gets the empty-label resource put in front of it
        // before formatting.
        if (toBeAdded.equalsIgnoreCase("workspace")) {
          toBeAdded = unselectedEmptyMenu + " " + toBeAdded;
        }
        String addFormat = toBeAdded;
        if (isAddCreateMenuPrefix()) {
          addFormat = MessageFormat.format(itemFmt, toBeAdded);
        }
        // The item shows the text with its mnemonic marker removed. The mnemonic key and its
        // position are set only when the formatted text marks one.
        ret[menuCnt] = new JMenuItem(StringUtils.stripMnemonic(addFormat));
        int mneoInd = StringUtils.getMnemonicIndex(addFormat);
        if (mneoInd != -1) {
          ret[menuCnt].setMnemonic(StringUtils.getMnemonicKeyCode(addFormat));
          ret[menuCnt].setDisplayedMnemonicIndex(mneoInd);
        }
        // The command is "create" followed by the class name, for example
        // "createoracle.olap.awm.dataobject.aw.WorkspaceDO". getNewDataObject strips the prefix
        // and instantiates that class by reflection, so every listed type needs a public
        // no-argument constructor.
        ret[menuCnt].setActionCommand(ACTION_CREATE + displayTypes[menuCnt].getName());
        ret[menuCnt].addActionListener(adapter);
      }
    }

    return(ret);
  }

  /**
   * ActionListener implementation.
   */

  public void actionPerformed(ActionEvent ae)
  {
    // If the user has pending changes confirm the intention to lose them.
    if (getNavigator().confirmLoseOutstandingChanges(null)) {
      // Find the action for the Swing event, and perform it.
      String action = ((JMenuItem) ae.getSource()).getActionCommand();
      // Find action called for.
      if (action.equals(ACTION_FIND)) {
        SearchDialog dlg = new SearchDialog(AwmFrame.getInstance(), getNavigator(), this);
        dlg.runDialog();
        dlg.dispose();
      } else
      // Delete action called for.
      if (action.equals(ACTION_DELETE))
      {
        doDeleteAction();
      }
      // Create action.
      else
      if (action.startsWith(ACTION_CREATE))
      {
        doCreateAction(action);
      }
      // Launch the worksheet for this workspace.
        else if (action.startsWith(ACTION_LAUNCH)) {
        // If read only or exclusive mode is in place, multiple users cannot open the worksheet.
        if (!AwmFrame.getInstance().singleTonBasedLocking() ) {
          // Inform the user.
          String msg = ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED");
          AwmFrame.getInstance().showMultipleInstancesMessage(msg);
          return;
        }
        final StringBuffer args = new StringBuffer("aw attach ");
        String upperLabel = getLabel();
        WorkspaceDO wDO = null;
        if(getDataObject() instanceof oracle.olap.awm.dataobject.aw.WorkspaceDO){
             wDO = (oracle.olap.awm.dataobject.aw.WorkspaceDO) getDataObject();
            upperLabel   = wDO.getQualifiedName();
        }
        int crt = upperLabel.indexOf('(');
        if (crt != -1) {
          upperLabel = upperLabel.substring(0, crt);
        }
        // Element 4 holds the bare "aw attach " text at this point. It is replaced at the
        // methodArgs[4] assignment below, once the workspace name and mode suffix have been
        // appended.
        String[] methodArgs =
                   new String[]{"oracle.olap.ExpressWorksheet.WKSMgr",
                   ConnectionManager.getInstance().getConnectionDetails().getUsername(),
                   ConnectionManager.getInstance().getConnectionDetails().getPassword(),
                   ConnectionManager.getInstance().getConnectionDetails().getService(),
                   args.toString()};
                  args.append(upperLabel);
                  String workspace_Name = upperLabel;
				  Logger.logDebug("BaseNode.actionPerformed", " Workspace Name Before Launching Worksheet = "+workspace_Name);
                  Logger.logDebug("BaseNode.actionPerformed", " AttachementList = "+AwmFrame.getInstance().getAttachmentList());
                  int mode = AwAttachmentManager.NOT_ATTACHED;
                  int modeMessageWks = 0;
                  //Check whether the Attachment already exists in Global Vector.
				  String suffix = "";
                    // A workspace not yet attached is attached read-write on the selected node's
                    // connection before the worksheet is launched.
                    if (AwmFrame.getInstance().getAttachmentMode(wDO, workspace_Name.trim()) == AwAttachmentManager.NOT_ATTACHED) {
				      mode = AwAttachmentManager.READ_WRITE;
                      java.sql.Connection conn = getNavigator().getSelectedNode().getDataObject().getConnection();
                           // Return if the connection is Null.
                          if (conn == null) {
                            String msg = ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED1");
                            String msgForParam = ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED1_PARAM");
                            MiscUtils.showMessage(msg, msgForParam, AwmFrame.getInstance());
                            return;
                           }
                      try {
                        AwAttachmentManager.getInstance().attachInThread(conn, wDO, workspace_Name, mode);
                      }
                      // Whatever the error, show a failure message.
                      catch(Exception ex) {
                        String msg = ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED");
                        MiscUtils.showMessage(msg, null);
                      }
				    }
				    else {
				      mode = AwmFrame.getInstance().getAttachmentMode(wDO, workspace_Name.trim());
                    }
                    // Attachment modes map to suffixes: read-only gives " ro", read-write " rw",
                    // exclusive " rwx". Any other value adds no suffix.
                    if (mode == AwAttachmentManager.READ_ONLY) {
                         suffix = " ro";
                    }
                    if (mode == AwAttachmentManager.READ_WRITE) {
                         suffix = " rw";
                    }
                    if (mode == AwAttachmentManager.READ_WRITE_EXCLUSIVE) {
                         suffix = " rwx";
                    }
                    args.append(suffix);
                  methodArgs[4] = args.toString();
                  // modeMessageWks is set to 0 above and never changed, so this block always runs.
                  if (modeMessageWks == 0) {
                    try {
                          WKSMgr handler = new WKSMgr(AwmFrame.getInstance());
                          handler.setConnection(getConnection());
                          handler.setService(getConnectionDetails());
                          String workspaceName = getParent().getLabel();
                          // The name recorded for the attachment is the parent's label, a dot,
                          // then the stripped label, for example "SCOTT.SALES", unless the label is
                          // already the workspace's qualified name. Both AwmFrame and
                          // AwAttachmentManager are given the same name and mode.
                          workspace_Name    = (wDO != null) ? upperLabel : workspaceName+"."+upperLabel;
                          Logger.logDebug("BaseNode.actionPerformed", " Mode = "+mode);
                          Logger.logDebug("BaseNode.actionPerformed", " Qualified Name = "+workspace_Name);
                          AwmFrame.getInstance().setAttachmentMode(wDO, workspace_Name, mode);
                          AwAttachmentManager.getInstance().setAttachmentMode(wDO, workspace_Name, mode);
                          // when readonly and exclusive mode , show message that worksheet cannot be launched.
                          if (! AwmFrame.allowMultipleInstancesOfWKS()) { // Multiple instances not allowed
                               if (! AwmFrame.getInstance().singleTonBasedLocking() ) {
                                  String msg = ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED");
                                  MiscUtils.showMessage(msg, null);
                               }
                               else {
                                 handler.launch();
                                 AwmFrame.getInstance().setWorksheet(handler);
                               }
                         }
                        else {
                              handler.launch();
                        }
                      }
                      // Whatever the error, show a failure message.
                      catch(Exception ex) {
                        String msg = ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED");
                        MiscUtils.showMessage(msg, null);
                      }
                   }
      }
      else
      if (action.startsWith(ACTION_EDITOR))
      {
        try {
          String upperLabel = getParent().getParent().getLabel();
          int crt = upperLabel.indexOf('(');
          if (crt != -1) {
            upperLabel = upperLabel.substring(0, crt);
          }
          String[] methodArgs =
                   new String[]{"oracle.olap.ExpressWorksheet.WKSMgr",
                   ConnectionManager.getInstance().getConnectionDetails().getUsername(),
                   ConnectionManager.getInstance().getConnectionDetails().getPassword(),
                   ConnectionManager.getInstance().getConnectionDetails().getService(),
                   null};
          int crtMode;
              WorkspaceDO wDO = null;
              if(getDataObject() instanceof oracle.olap.awm.dataobject.aw.WorkspaceDO){
                 wDO = (oracle.olap.awm.dataobject.aw.WorkspaceDO) getDataObject();
              }
          crtMode = AwmFrame.getInstance().getAttachmentMode(wDO, upperLabel);
          String suffix = "";
          // These use the same mode-to-suffix mapping as the worksheet launch. The attach command
          // is built with a space before the suffix, which itself starts with a space.
          if(crtMode == 0) suffix = " ro";
          if(crtMode == 1) suffix = " rw";
          if(crtMode == 2) suffix = " rwx";
          StringBuffer buff = new StringBuffer("aw attach ");
          buff.append(upperLabel);
          buff.append(" ");
          buff.append(suffix);
          buff.append(";");
          buff.append("edit program ");
          buff.append(getLabel());
          buff.append(";");
          methodArgs[4] = buff.toString();
          ServerSocket socket = null;
          try {
            // The port is fixed at 9001. If it is already bound, the constructor throws and the
            // generic launch-failure message is shown.
            socket = new ServerSocket(9001);
            WKSMgr handler =
              new WKSMgr(AwmFrame.getInstance());
            handler.setSocket(socket);
            handler.setConnection(getConnection());
            handler.setService(getConnectionDetails());
            handler.setCommandToExecute("edit program "+getLabel());
            handler.launch();
          }
          // Whatever the error, show a failure message.
          catch(Exception ex) {
             if (socket != null) {
               try {
                 socket.close();
               } catch (java.io.IOException ioe) {}
             }
             String errMsg = ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED");
             MiscUtils.showMessage(errMsg, null);
          }
        }catch(Exception ex){}
      }
	    else
	    if(action.startsWith(ACTION_COPY))
	    {
	      String upperLabel = getNavigator().getSelectedNode().getLabel();
	      StringSelection selection = new StringSelection(upperLabel);
	      AwmFrame.getInstance().getToolkit().getSystemClipboard().setContents(selection, selection);
	    }
          else
          if(action.startsWith(ACTION_DFN))
          {
            String upperLabel = getNavigator().getSelectedNode().getLabel();
            WorkspaceDO workspace = ((AwNode)this).getWorkspaceDO();
            CopyDFNDialog dlg = new CopyDFNDialog(AwmFrame.getInstance(), workspace, upperLabel);
            dlg.runDialog();
            dlg.dispose();
          }
	    else
	    if(action.startsWith(ACTION_DESC))
	    {
	      String upperLabel = getNavigator().getSelectedNode().getLabel();
          DescDialog dlgOpen = null;
          dlgOpen = new DescDialog(AwmFrame.getInstance(), upperLabel.trim(), getConnection());
          dlgOpen.runDialog();
          dlgOpen.dispose();
	    }
          else
          if(action.startsWith(ACTION_SAVE))
          {
              WorkspaceDO workspaceDO = ((oracle.olap.awm.navigator.node.aw.AwNode)getNavigator().getSelectedNode()).getWorkspaceDO();
              if (workspaceDO != null) {
                AwAttachmentManager.getInstance().updateWorkspaceInThread(workspaceDO, workspaceDO.getQualifiedName());
              }
          }
		  else
          if(action.startsWith(ACTION_DISCO))
          {
            int titleBegin = -1, titleEnd = -1;
            String title = null;
            String upperLabel   = getLabel();
            int crt = upperLabel.indexOf('(');
            titleBegin = upperLabel.indexOf('(');
            titleEnd =   upperLabel.indexOf(')');
            if (titleBegin != -1 && titleEnd != -1) {
              title = upperLabel.substring(titleBegin, titleEnd);
            }
            if (crt != -1) {
              upperLabel = upperLabel.substring(0, crt);
            }
            String parentName = getParent().getParent().getLabel();
              WorkspaceDO workspaceDO = ((oracle.olap.awm.navigator.node.aw.AwNode)getNavigator().getSelectedNode()).getWorkspaceDO();
              if (workspaceDO != null) {
                AwmFrame.getInstance().showAwExportToDiscoWizard( workspaceDO);
              }
           }
			else
			if(action.startsWith(ACTION_REFRESH))
			{
              if (this instanceof AWorkspaceNode) {
            boolean AW8version = ((AWorkspaceNode)this).getAWVersion();
            AwmFrame.getInstance().showAwRefreshWizard(null,AW8version);
          }
      }
      else
      if(action.startsWith(ACTION_CREATE_WIZ))
      {
          AwmFrame.getInstance().showAwCreateWizard(null);
      }
      else
      if(action.startsWith(ACTION_ADD_CUBES))
      {
          AwmFrame.getInstance().showAwModifyWizard(null);
      }else
      if(action.startsWith(ACTION_OLAPI))
      {
        BaseNode selNode = this.getNavigator().getSelectedNode();
        WorkspaceDO workspaceDO = null;
        boolean validAW = false;
        if (selNode != null) {
          if (selNode instanceof AWorkspaceNode) {
            workspaceDO = ((AwNode)selNode).getWorkspaceDO();
            try {
              // Any exception from the standard-form check is swallowed and leaves validAW false,
              // so the error dialog is shown.
              validAW = WorkspaceBO.checkIfStandardFormAW(workspaceDO);
              if (validAW)
              {
                  Logger.logDebug("BaseNode.actionPerformed",workspaceDO.getName()+" is a Valid Standard Form AW ");
              }
              else
              {
                  Logger.logDebug("BaseNode.actionPerformed",workspaceDO.getName()+" is a NOT A Valid Standard Form AW ");
              }
            }
            catch (Exception ex) {}
          }
        }
        int enableFlag = 0;
        String str = MessageFormat.format(ResourceUtils.getString("ENABLE_PROCEED.CONFIRM_BOX.TEXT"), workspaceDO.getName());
        if (! validAW) {
          JOptionPane.showMessageDialog
                        (AwmFrame.getInstance(),
                         MiscUtils.getMessagePanel(str),
                         ResourceUtils.getString("ENABLE_PROCEED.CONFIRM_BOX.TITLE"),
                         JOptionPane.ERROR_MESSAGE);
        }
        if (validAW) {
          String upperLabel   = getLabel();
          int crt = upperLabel.indexOf('(');
          if (crt != -1) {
            upperLabel = upperLabel.substring(0, crt);
          }
          String parentName = getParent().getLabel();
          if (this instanceof AwNode) {
            WorkspaceDO workspaceDO1 = ((oracle.olap.awm.navigator.node.aw.AwNode)this).getWorkspaceDO();
            StringBuffer qualifiedName = new StringBuffer(workspaceDO1.getOwner()).append(".").append(workspaceDO1.getName());
              // Enabling is refused when the workspace is attached read-only.
              if (AwmFrame.getInstance().getAttachmentMode(workspaceDO1, qualifiedName.toString()) == AwAttachmentManager.READ_ONLY) {
                String msg_to_use = ResourceUtils.getString("ENABLE_DIALOG.ERROR.CANNOT_RERESH_AW_ALREADY_ATTACHED_RO");
                MiscUtils.showMessage(msg_to_use, null);
                return;
              }
                EnableDialog enableDialog = new EnableDialog( AwmFrame.getInstance(),workspaceDO1);
                if (enableDialog.runDialog()) {
                 // Enabled successfully. Update the attachment list.
                  enableDialog.dispose();
                  // After a successful enable, the workspace is recorded as attached read-write
                  // and marked dirty. The frame then refreshes its pending-updates display.
                  AwAttachmentManager.getInstance().setAttachmentMode(workspaceDO1, qualifiedName.toString(), AwAttachmentManager.READ_WRITE);
                 AwAttachmentManager.getInstance().setWorkspaceToDirty(workspaceDO1, qualifiedName.toString(), 1);
                 AwmFrame.getInstance().reflectUpdatesPending();

                }
          }
          }
       }
       else if(action.startsWith(ACTION_REFRESH_MODEL))
       {
        BuildDatabase builder = new BuildDatabase();
		builder.addBuildList(((ModelDO)getDataObject()).getBaseObject());
		builder.Execute();
           MiscUtils.showMessage("Done Refreshing", null);

       }
    }
  }

  public void doDeleteAction() {
    String deleted = "";
    WorkspaceDO workspaceDO = null;
    if (getDataObject() instanceof WorkspaceDO) {
      workspaceDO = (WorkspaceDO) getDataObject();
    }
    String str = MessageFormat.format(ResourceUtils.getString("NAVIGATOR.DELETE_CONFIRMATION.TEXT"),
                                  DataObjectUtils.getObjectTypeDisplayName(getDataObject().getClass()), getDataObject().getName(), deleted);
    int sel = JOptionPane.showConfirmDialog(AwmFrame.getInstance(),
                                            MiscUtils.getMessagePanel(str),
                                            ResourceUtils.getString("NAVIGATOR.DELETE_CONFIRMATION.TITLE"),
                                            JOptionPane.YES_NO_OPTION,
                                            JOptionPane.WARNING_MESSAGE);
    // Focus returns to the navigator before the delete runs on its own thread. Answering no or
    // closing the dialog deletes nothing.
    if (sel == JOptionPane.YES_OPTION)
    {
      AwmFrame.getInstance().getNavigator().grabFocus();
      (new DeleteThread(this)).start();
    }
  }

  /**
   * Create a new data object based on the create action specified.
   *
   * @param action Action to be converted into a data object.
   * @return Data object, not initialised.
   */

  public DataObject getNewDataObject(String action) throws Exception
  {
    // This removes the "create" prefix and loads the rest as a class name. Class loading,
    // instantiation and the DataObject cast can each throw; doCreateAction logs these.
    return((DataObject) Class.forName(action.substring(ACTION_CREATE.length())).newInstance());
  }

  /**
   * Create the create dialog and perform the creation.
   *
   * @param action Action to be converted into a data object.
   */

  public void doCreateAction(String action)
  {
    try
    {
      DataObject newDataObject = getNewDataObject(action);
      initialiseWithCreateContext(newDataObject);
      // Show a dialog displaying a full definition of the new entity.
      PropertyViewer createViewer = PropertyViewerFactory.getInstance().create
        (newDataObject.getClass(), 1);
      CreateDialogHost dlgOpen = new CreateDialogHost(AwmFrame.getInstance(), createViewer);
      // The viewer is initialised and the title built only once the window has opened, so the
      // viewer is filled while its dialog is showing.
      dlgOpen.addWindowListener(
        new WindowAdapter() {
          public void windowOpened(WindowEvent we) {
            createViewer.initialise(newDataObject);
            dlgOpen.constructTitle(newDataObject);
          }
        });
      dlgOpen.runDialog();
      dlgOpen.dispose();
      // Force the application to regain focus.
      AwmFrame.getInstance().getNavigator().grabFocus();
    }
    catch(Exception e)
    {
      Logger.logError("BaseNode.doCreateAction", "Exception in BaseNode.java when launching the Dialog Box. Exception = "+e);
      Logger.logError("BaseNode.doCreateAction", e);
    }
  }

  /**
   * A data object is kept only when every filter passes it. The check stops at the first failure.
   * If nothing passes, the unfiltered input is returned: with 5 children and none accepted, all 5
   * are shown.
   */
  public Vector applyFilters(Vector vectToReturn) {
    // With no navigator, or with filtering turned off, the input comes back untouched.
    if (getNavigator() == null) {
      return vectToReturn;  // Test harness.
    }
    if (! AwmFrame.getInstance().getFilteringMode()) {
      return vectToReturn;
    }
    Vector srcVect = vectToReturn, retSelVect = new Vector(), filterList = getNavigator().getFilters();
    for(Enumeration childenum = srcVect.elements(); childenum.hasMoreElements(); ) {
      DataObject crtSel = ((DataObject)childenum.nextElement());
      boolean accepted = true;
      for (Enumeration crtFilt = filterList.elements(); crtFilt.hasMoreElements() && accepted; )
        accepted = ((IFilter)crtFilt.nextElement()).passes(crtSel);
      if (accepted)
        retSelVect.addElement(crtSel);
    }
    if (retSelVect.size() != 0) {
      return retSelVect;
    }
    else {
      return vectToReturn;
    }
  }

  public boolean isSelectable() {
    return false;
  }
  public boolean showChildrenOnly() {
    return false;
  }
  /**
   * Obtain the right of deletion for tree items.
   *
   * @return A boolean value set to true if the node can be deleted.
   */

  public boolean canDelete()
  {
    return(false);
  }

  /**
   * Obtain the right of being capable to refresh tree node.
   *
   * @return A boolean value set to true if the node can be refreshed.
   */

  public boolean canRefresh()
  {
    return(false);
  }

  /**
   * Obtain the right of being capable of launching the program editor from this type of node.
   *
   * @return A boolean value set to true if one of the menu items mentions a program.
   */

  public boolean canEdit(JMenuItem[] menuItems) {
    String sofar = new String("program");
    for (int menuItemCnt = 0; menuItemCnt < menuItems.length; menuItemCnt++) {
      int foundAt = -1;
      // The match is a case-insensitive search for "program" anywhere in an item's text.
      if (((foundAt = menuItems[menuItemCnt].getText().toLowerCase().indexOf(sofar.toLowerCase())) != -1)) {
        return true;
      }
    }
    return(false);
  }

  /**
   * Test for if this node is under a certain type of node.
   *
   * @return A boolean value set to true if this node descends from baseNode.
   */
  public boolean isDescendentOf(BaseNode baseNode) {
    // Only strict descendants count, since the test starts at this node's parent. The walk stops,
    // returning false, once it reaches an item that is not a BaseNode.
    DTreeItem parent = this;
    boolean   maybeNew = false;

    // Loop upwards to the root of the tree.
    while (!maybeNew && (parent instanceof BaseNode)) {
      // Check to see if this parent is the target one.
      maybeNew = (parent.getParent() == baseNode);
      if (!maybeNew) {
        parent = parent.getParent();
      }
    }

    return(maybeNew);
  }

  /**
   * Return the Connection object associated with this node.
   *
   * @return the Connection object
   */
  public Connection getConnection() {
    // An explicitly set DatabaseDO takes priority over the data object's connection. Null comes
    // back when neither is present.
    if (m_databaseDO != null) {
      return m_databaseDO.getConnection();
    }
    DataObject dObj = getDataObject();
    if (dObj != null) {
      return (dObj.getConnection());
    }
    return (null);
  }

  public String getUsername() {
    // like getConnection, a node without its own DatabaseDO asks its data object's
    if (getDatabaseDO() != null)  {
      return getDatabaseDO().getUsername();
    }
    return null;
  }

  public String getConnectionDetails() {
     if (getDatabaseDO() != null) {
        return getDatabaseDO().getConnectionDetails();
     }
     return null;
  }

  public DatabaseDO getDatabaseDO() {
    // When none is set on the node, this falls back to the data object's DatabaseDO.
    if (m_databaseDO == null && getDataObject() != null) {
      return getDataObject().getDatabaseDO();
    }
    return m_databaseDO;
  }

  public void setDatabaseDO(DatabaseDO databaseDO) {
    m_databaseDO = databaseDO;
  }

  /**
   * Return the AWConnection associated with this node.
   *
   * @return the AWConnection object
   */
  public AWConnection getAWConnection() {
    String methodName = "BaseNode.getAWConnection";
    if (getConnection() == null) {
      Logger.logError(methodName, "Database connection has not been opened");
      return null;
    }
    // The connection must be an OracleConnection, or the cast throws ClassCastException.
    AWConnection awCon = new AWConnection((OracleConnection) getConnection());
    return (awCon);
  }

  public void setTreeType(int treeType) {
    m_treeType = treeType;
  }

  public int getTreeType() {
    return m_treeType;
  }



  /**
   * User specified label for this node in the Navigator.
   */

  private String  m_label = "?";

  /**
   * Associated data object.
   */

  private DataObject m_dataObject = null;

  /**
   * Property viewer to present properties to the user.
   */

  private PropertyViewer m_propertyViewer = null;


  /**
   * For deferring expansions. This thread will take care of expansions by the user.
   */

  private Thread m_currentExpansionThread = null;

  /**
   * Monitor serialising expansions.
   */

  private Object m_expandMonitor = new Object();

  //The databaseDO of this node
  private DatabaseDO m_databaseDO;

  private int m_treeType = -1;

  public boolean getState() {
    // Checkbox state lives on the data object, so selectable nodes must have one.
    return getDataObject().isSelected();
  }

  public void setState(boolean state) {
     // The row is invalidated only when the state actually changes. The value is stored either
     // way.
     if (getDataObject().isSelected() != state) {
      getTree().itemsInvalidated(getParent(), getIndex(), 1); // Force a redraw.
    }
    getDataObject().setSelected(state);
  }

  private MouseAdapter m_mouseAdapter = new MouseAdapter()
  {
    public void mouseClicked(MouseEvent me)
    {
    }
  };


  /**
   * Class to provide locking with the dTree to ensure that only
   * a single thread is performing an expansion on a node.
   */

  private static class ExpansionThread extends Thread
  {
    ExpansionThread(BaseNode pNode, BaseNode node, boolean isExpanded)
    {
      super ("ExpansionThread");
      owner = pNode;
      m_node = node;
      m_isExpanded = isExpanded;
    }

    /**
     * Expansion thread for this node.
     */
    public void run()
    {
      DTree dtree = m_node.getTree();

      // Lock the tree while performing heavy weight ops.
      if (dtree == null) {
        Logger.logDebug("BaseNode.ExpansionThread.run", "dtree is null");
        Logger.logDebug("BaseNode.ExpansionThread.run", m_node.getClass());
      }
      // The expanding-node count is raised before the tree is frozen and lowered only in finally,
      // so the counter and the freezes stay balanced even when expandHelper throws.
      try {
        if (dtree!=null) {
          ((Navigator) dtree).incrementExpandingNodeCount();
          dtree.freezeLayouts();
          dtree.freezeRepaints();
          MiscUtils.setBusyCursor(dtree);
        }

        m_node.expandHelper(m_isExpanded);
      }
      catch(Exception e)
      {
        Logger.logError("BaseNode.ExpansionThread.run", e);
      }
      finally
      {
        if (dtree != null) {
          dtree.unfreezeLayouts();
          dtree.unfreezeRepaints();
          MiscUtils.setDefaultCursor(dtree);
        }
        // Unlock the tree.
        if (dtree!=null) {
          ((Navigator) dtree).decrementExpandingNodeCount();
        }
      }

      // This is cleared after the finally block so that the next expand request on this node can
      // start a new thread. Until then, setExpanded ignores expand requests for this node.
      owner.m_currentExpansionThread = null;
    }

    private BaseNode  m_node;
    private boolean m_isExpanded;
    private final BaseNode owner;
  }

  /**
   * Expand as required for this node.
   */

  private void expandHelper(boolean isExpanded)
  {
    // Synchronous and background expansions both pass through this monitor, so super.setExpanded
    // never runs twice at once for the same node.
    synchronized (m_expandMonitor) {
      super.setExpanded(isExpanded);
    }
  }

  public Painter getCheckBoxPainter() {
    return new TreeCheckPainter(this, "checkboxSet");
  }

  /**
   * Rendering callback.
   */

  public void paint(Graphics g, boolean focused, boolean selected, int maxIndent, int maxHeight)
  {
    if (!isSelectable()) {
      super.paint(g, focused, selected, maxIndent, maxHeight);
      return;
    }
    PaintContext pc = getPaintContext();

    // Paint the check box first.
    Painter checkboxPainter = getCheckBoxPainter();
    Dimension dim = checkboxPainter.getPreferredSize(pc);
    // The checkbox is centred vertically. For example, a row 20 high with a 12-high box puts the
    // box at y = 4.
    checkboxPainter.paint(pc, g, 0, ((maxHeight-dim.height)/2), dim.width, dim.height);

    // The label is painted shifted right by the box width plus 4 pixels. The translation is then
    // undone so that later painting is not offset.
    g.translate(dim.width+_offset, 0);
    super.paint(g, focused, selected, maxIndent, maxHeight);
    g.translate(-(dim.width+_offset), 0);
  }

  private int _offset = 4;

  private static class TreeCheckPainter extends ImageSetPainter {
    public TreeCheckPainter(BaseNode owner, String imageSetName) {
      super(imageSetName);
      this.owner = owner;
    }
    protected int getPaintState(PaintContext pc) {
      int state = super.getPaintState(pc);
      if (owner.getState()) {
        // Selected state flag.
        state = (state | 8);
      }
      return state;
    }
    private final BaseNode owner;
  }

}
