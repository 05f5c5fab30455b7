/*
 * Represents one relation as a node in the navigator. The constructor keeps the RelationDO as the
 * node's data object and shows its name as the label. NODE_INFO binds RelationNode to RelationDO,
 * and getCreateDataObjectTypes lists RelationDO. The Class objects are resolved through
 * classForName the first time and cached in static fields.
 */
package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.RelationDO;
import oracle.olap.awm.navigator.node.NodeInfo;

public class RelationNode extends AwNode
{
	// node type information
	public final static NodeInfo NODE_INFO = new NodeInfo(
			(RelationNode.CLASS$oracle$olap$awm$navigator$node$aw$RelationNode != null) ? RelationNode.CLASS$oracle$olap$awm$navigator$node$aw$RelationNode
					: (RelationNode.CLASS$oracle$olap$awm$navigator$node$aw$RelationNode = classForName("oracle.olap.awm.navigator.node.aw.RelationNode")),
			(RelationNode.CLASS$oracle$olap$awm$dataobject$aw$RelationDO != null) ? RelationNode.CLASS$oracle$olap$awm$dataobject$aw$RelationDO
					: (RelationNode.CLASS$oracle$olap$awm$dataobject$aw$RelationDO = classForName("oracle.olap.awm.dataobject.aw.RelationDO")));

	// class constants
	private final static String ICON_FILENAME = "relation.gif";

	// constructor
	public RelationNode(RelationDO relationDO)
	{
		super(ICON_FILENAME, false);
		setDataObject(relationDO);
		// relationDO must be non-null, since its name is read.
		setLabel(relationDO.getName());
	}

	// instance methods
	public Class[] getCreateDataObjectTypes()
	{
		// A new array is built on each call; only the Class reference is reused.
		return new Class[] { (CLASS$oracle$olap$awm$dataobject$aw$RelationDO != null) ? CLASS$oracle$olap$awm$dataobject$aw$RelationDO : // RelationDO
				(CLASS$oracle$olap$awm$dataobject$aw$RelationDO = classForName("oracle.olap.awm.dataobject.aw.RelationDO"))};
	}

	public boolean canDelete()
	{
		return true;
	}

	/**
	 * Rethrows a failed lookup as NoClassDefFoundError, so the static field initializer can use
	 * it.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		} catch (ClassNotFoundException exception)
		{
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}

	/**
	 * Kept without initializer so the class cached during NODE_INFO initialization is not cleared.
	 */
	static Class CLASS$oracle$olap$awm$navigator$node$aw$RelationNode; // RelationNode

	static Class CLASS$oracle$olap$awm$dataobject$aw$RelationDO; // RelationDO

}
