package oracle.olap.awm.navigator.node.modeler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.olap.awm.businessobject.BuildJobBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.modeler.BuildJobHistoryDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Provides information on the Job History folder node.
 */
public class ModelerBuildJobHistoryFolderNode extends ModelNode {

   //============================================================
   // PUBLIC Constants
   //============================================================
   /**
    * Node information
    */
   public static final NodeInfo NODE_INFO = new NodeInfo(
      ModelerBuildJobHistoryFolderNode.class,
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
    * Whether the Job History folder has children (should always be true).
    */
   private boolean m_childNodeExpandable = true;

   //============================================================
   // CONSTRUCTORS
   //============================================================
   /**
    * Constructor
    * @param ddo DataObject for the Job History folder node.
    */
   public ModelerBuildJobHistoryFolderNode(DataObject ddo)
   {
      super(null);
      setDataObject(ddo);
      setLabel(ResourceUtils.getString("NAVIGATOR.MODELER.NODE.BUILDS.HISTORY.FOLDER"));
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
    * Gets all of the children for the Job History folder node.
    */
   public Vector getChildren()
   {
      Vector childNodeVector = null;

      childNodeVector  = new Vector();
      try {
          // The result is cast to ArrayList; any other list type returned here would fail with a
          // ClassCastException rather than a SQLException.
          ArrayList<BuildJobHistoryDO> list = (ArrayList<BuildJobHistoryDO>) BuildJobBO.getJobHistory(getDataObject());
          // Each history record becomes one leaf node; an empty list leaves the folder with no
          // children.
          for (BuildJobHistoryDO bjhdo : list)
             childNodeVector.addElement(new ModelerBuildJobHistoryNode(bjhdo));
      }
      catch(SQLException sqle)
      {
         // On a database error the failure is logged and shown to the user, and the vector is
         // returned holding whatever nodes were added before the error, possibly none.
         Logger.logError("ModelerBuildJobHistoryFolderNode.getChildren", sqle);
         MiscUtils.showError(sqle);
      }
      // Never null, so tree code can iterate the result without a check.
      return(childNodeVector);
   }

   /**
    * Returns the types of objects that this node can create.
    */
   public Class[] getCreateDataObjectTypes() {return(null);}

}
