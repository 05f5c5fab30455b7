package oracle.olap.awm.navigator.node.modeler;

import oracle.olap.awm.dataobject.modeler.BuildJobHistoryDO;
import oracle.olap.awm.dataobject.modeler.BuildJobRunningDO;
import oracle.olap.awm.dataobject.modeler.BuildJobScheduleDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * Provides information on Job History nodes.
 */
public class ModelerBuildJobHistoryNode extends ModelNode {

   //============================================================
   // PUBLIC Constants
   //============================================================
   /**
    * Node information
    */
   public static final NodeInfo NODE_INFO = new NodeInfo(
      ModelerBuildJobHistoryNode.class, BuildJobHistoryDO.class);

   //============================================================
   // PRIVATE Constants
   //============================================================
   /**
    * Node icon filename.
    */
   private static final String ICON_FILENAME = "level.gif";

   //============================================================
   // PRIVATE Variables
   //============================================================
   /**
    * Name that will be displayed for the node
    */
   private String m_nodeName = "";

   //============================================================
   // CONSTRUCTORS
   //============================================================
   /**
    * Constructor
    * @param ddo ModelDO of the build job shown by this node.
    */
   public ModelerBuildJobHistoryNode(ModelDO ddo)
   {
      // The node is built as a leaf; the data object is passed to the superclass and also set
      // explicitly.
      super(ddo,false);
      setDataObject(ddo);
      setIconFile(ICON_FILENAME);
      // The plain name is the fallback label when the object is none of the three build job types.
      setLabel(ddo.getName());

      // The three checks are independent, so a qualified name from a matching job type replaces
      // the plain name; if an object matched more than one, the last match would win.
      if ((ddo instanceof BuildJobHistoryDO))
         setLabel(((BuildJobHistoryDO)ddo).getQualifiedName());
      
      if ((ddo instanceof BuildJobScheduleDO))
         setLabel(((BuildJobScheduleDO)ddo).getQualifiedName());

      if ((ddo instanceof BuildJobRunningDO))
         setLabel(((BuildJobRunningDO)ddo).getQualifiedName());
   }

   //============================================================
   // PUBLIC Methods
   //============================================================
   /**
    * Whether or not the node can be refreshed.
    */
   public boolean canRefresh(){return true;}

   /**
    * Returns the types of objects that this node can create.
    */
   public Class[] getCreateDataObjectTypes() {return(null);}
}
