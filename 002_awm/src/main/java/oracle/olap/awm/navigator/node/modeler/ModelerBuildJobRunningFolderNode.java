package oracle.olap.awm.navigator.node.modeler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.olap.awm.businessobject.BuildJobBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.modeler.BuildJobRunningDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Provides information on the Job Running folder node.
 */
public class ModelerBuildJobRunningFolderNode extends ModelNode {

   //============================================================
   // PUBLIC Constants
   //============================================================
   /**
    * Node information
    */
   public static final NodeInfo NODE_INFO = new NodeInfo(
      ModelerBuildJobRunningFolderNode.class,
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
    * Whether the Job Running folder has children (should always be true).
    */
   private boolean m_childNodeExpandable = true;

   //============================================================
   // CONSTRUCTORS
   //============================================================
   /**
    * Constructor
    * @param ddo DataObject for the Job Running folder node.
    */
   public ModelerBuildJobRunningFolderNode(DataObject ddo)
   {
      super(null);
      setDataObject(ddo);
      setLabel(ResourceUtils.getString("NAVIGATOR.MODELER.NODE.BUILDS.RUNNING.FOLDER"));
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
    * Gets all of the children for the Job Running folder node.
    */
   public Vector getChildren()
   {
      Vector childNodeVector = null;

      childNodeVector  = new Vector();
      try {
          // The result is cast to ArrayList; another list type would fail with a
          // ClassCastException, which the catch below does not handle.
          ArrayList<BuildJobRunningDO> list = (ArrayList<BuildJobRunningDO>) BuildJobBO.getJobRunning(getDataObject());
          // Running jobs reuse the history node class, which picks the running job's qualified
          // name as its label.
          for (BuildJobRunningDO bjrdo : list)
             childNodeVector.addElement(new ModelerBuildJobHistoryNode(bjrdo));
      }
      catch(SQLException sqle)
      {
         // A database error is logged and reported, then the partly filled or empty vector is
         // still returned.
         Logger.logError("ModelerBuildJobRunningFolderNode.getChildren", sqle);
         MiscUtils.showError(sqle);
      }
      // Never null, even after an error.
      return(childNodeVector);
   }

   /**
    * Returns the types of objects that this node can create.
    */
   public Class[] getCreateDataObjectTypes() {return(null);}

}
