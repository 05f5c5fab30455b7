package oracle.olap.awm.navigator.node.modeler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.olap.awm.businessobject.BuildJobBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.modeler.BuildJobScheduleDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Provides information on the Job Scheduled folder node.
 */
public class ModelerBuildJobScheduledFolderNode extends ModelNode {

   //============================================================
   // PUBLIC Constants
   //============================================================
   /**
    * Node information
    */
   public static final NodeInfo NODE_INFO = new NodeInfo(
      ModelerBuildJobScheduledFolderNode.class,
      null,
      new NodeInfo[] { ModelerBuildJobHistoryNode.NODE_INFO });


   //============================================================
   // PRIVATE Constants
   //============================================================
   /**
    * Folder icon filename.
    */
   private static final String ICON_FILENAME = "dimensionFolder.gif";

   //============================================================
   // PRIVATE Variables
   //============================================================
   /**
    * Whether the Job Scheduled folder has children (should always be true).
    */
   private boolean m_childNodeExpandable = true;

   /**
    * Action command string for reading XML.
    */
   private static final String ACTION_READ_XML = "action_read_xml";
   
   //============================================================
   // CONSTRUCTORS
   //============================================================
   /**
    * Constructor
    * @param ddo DataObject for the Job Scheduled folder node.
    */
   public ModelerBuildJobScheduledFolderNode(DataObject ddo)
   {
      super(null);
      setDataObject(ddo);
      setLabel(ResourceUtils.getString("NAVIGATOR.MODELER.NODE.BUILDS.SCHEDULED.FOLDER"));
      setIconFile(ICON_FILENAME);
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
    * Gets all of the children for the Job Scheduled folder node.
    */
   public Vector getChildren()
   {
      Vector childNodeVector = null;

      childNodeVector  = new Vector();
      try {
          // The cast assumes the business object returns an ArrayList; a different list type would
          // throw outside the SQLException handler.
          ArrayList<BuildJobScheduleDO> list = (ArrayList<BuildJobScheduleDO>) BuildJobBO.getJobScheduled(getDataObject());
          // Scheduled jobs are shown with the shared history node class, labelled with the
          // schedule's qualified name.
          for (BuildJobScheduleDO bjsdo : list)
             childNodeVector.addElement(new ModelerBuildJobHistoryNode(bjsdo));
      }
      catch(SQLException sqle)
      {
         // On failure the error is logged and shown, and the folder appears with whatever children
         // were added before the error.
         Logger.logError("ModelerBuildJobScheduledFolderNode.getChildren", sqle);
         MiscUtils.showError(sqle);
      }
      
      // Never null, so an expansion that fails still yields an empty folder rather than an
      // exception.
      return(childNodeVector);
   }
   
   /**
    * Returns the types of objects that this node can create.
    */
   public Class[] getCreateDataObjectTypes() {return(null);}

}
