package oracle.olap.awm.navigator.node.modeler;

import java.awt.event.InputEvent;
import java.util.Vector;

import javax.swing.JPopupMenu;

import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Provides information on the BUILD folder node.
 */
public class ModelerBuildFolderNode extends ModelNode {

   //============================================================
   // PUBLIC Constants
   //============================================================
   /**
    * Node information
    */
   public static final NodeInfo NODE_INFO = new NodeInfo(
      ModelerBuildFolderNode.class,
      null,
      new NodeInfo[] { ModelerBuildJobScheduledFolderNode.NODE_INFO,
                       ModelerBuildJobRunningFolderNode.NODE_INFO,
                       ModelerBuildJobHistoryFolderNode.NODE_INFO });

   //============================================================
   // PRIVATE Constants
   //============================================================
   /**
    * Folder icon filename.
    */
   private static final String ICON_FILENAME = "dimensionFolder.gif";

   //============================================================
   // CONSTRUCTORS
   //============================================================
   /**
    * Constructor
    * @param ddo DatabaseDO for the BUILD folder node.
    */
   public ModelerBuildFolderNode(DatabaseDO ddo)
   {
      // The folder has no backing data object of its own at construction; the database or schema
      // object is attached next so child folders can be built from it.
      super(null);
      setDataObject(ddo);
      // Label and icon are set only after the data object is attached, matching the order in the
      // schema constructor.
      setNodeDisplay();
   }

   /**
    * Constructor
    * @param sdo SchemaDO for the BUILD folder node.
    */
   public ModelerBuildFolderNode(SchemaDO sdo)
   {
      super(null);
      setDataObject(sdo);
      setNodeDisplay();
   }

   //============================================================
   // PUBLIC Methods
   //============================================================
   /**
    * Whether or not the node can be refreshed.
    */
   public boolean canRefresh(){return false;}

   /**
    * Whether or not the node can be deleted.
    */
   public boolean canDelete(){return false;}

   /**
    * Build Folder Node children nodes is Running, Scheduled and History
    * @return Children nodes (ModelerBuildJobRunningFolderNode, ModelerBuildJobScheduledFolderNode, ModelerBuildJobHistoryFolderNode)
    */
   public Vector getChildren()
   {
      Vector childNodeVector = null;
      
      // A fresh vector and fresh child nodes are built on every call, so no state is shared
      // between expansions.
      childNodeVector = new Vector();
      // The order here, scheduled then running then history, is the order the child folders
      // appear; it matches the order listed in NODE_INFO.
      childNodeVector.addElement(new ModelerBuildJobScheduledFolderNode(getDataObject()));
      childNodeVector.addElement(new ModelerBuildJobRunningFolderNode(getDataObject()));
      childNodeVector.addElement(new ModelerBuildJobHistoryFolderNode(getDataObject()));
      
      return(childNodeVector);
   }

   /**
    * Gets the popup menu.
    */
   public JPopupMenu getPopupMenu(InputEvent ive)
   {
      // The inherited menu is kept when present; a new empty menu is returned otherwise, so
      // callers never receive null.
      JPopupMenu popupMenu = super.getPopupMenu(ive);
      if(popupMenu == null){
         popupMenu = new JPopupMenu();
      }
      return(popupMenu);
   }

   /**
    * Returns the types of objects that this node can create.
    */
   public Class[] getCreateDataObjectTypes() {return(null);}

   //============================================================
   // PRIVATE Methods
   //============================================================
   /**
    * Set node label and icon
    */
   private void setNodeDisplay()
   {
      // The label comes from the resource bundle, so it follows the user's locale.
      setLabel(ResourceUtils.getString("NAVIGATOR.MODELER.NODE.BUILDS.FOLDER"));
      setIconFile(ICON_FILENAME);
   }

}
