/*
 * Represents a single program as a node in the navigator. The constructor takes a ProgramDO, keeps
 * it as the node's data object and labels the node with the program's name. NODE_INFO ties
 * ProgramNode to ProgramDO, and getCreateDataObjectTypes also names ProgramDO. Both Class objects
 * are found by classForName on first access and cached in static fields.
 */
package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.ProgramDO;
import oracle.olap.awm.navigator.node.NodeInfo;

public class ProgramNode
    extends AwNode
{
    // node type information
    public final static NodeInfo NODE_INFO =
        new NodeInfo(
            ProgramNode.CLASS$oracle$olap$awm$navigator$node$aw$ProgramNode != null
                ? ProgramNode.CLASS$oracle$olap$awm$navigator$node$aw$ProgramNode
                : (ProgramNode.CLASS$oracle$olap$awm$navigator$node$aw$ProgramNode =
                    classForName("oracle.olap.awm.navigator.node.aw.ProgramNode")),
            ProgramNode.CLASS$oracle$olap$awm$dataobject$aw$ProgramDO != null
                ? ProgramNode.CLASS$oracle$olap$awm$dataobject$aw$ProgramDO
                : (ProgramNode.CLASS$oracle$olap$awm$dataobject$aw$ProgramDO =
                    classForName("oracle.olap.awm.dataobject.aw.ProgramDO")));
    // class constants
    private final static String ICON_FILENAME = "program.gif";
    // constructor

    public ProgramNode(ProgramDO programDO)
    {
        super(ICON_FILENAME, false);
        setDataObject(programDO);
        // programDO must not be null, because getName is called on it.
        setLabel(programDO.getName());
    }

    // instance methods
    public Class[] getCreateDataObjectTypes()
    {
        // Creates a fresh array each call; the Class lookup is the only part that is cached.
        return new Class[] {CLASS$oracle$olap$awm$dataobject$aw$ProgramDO != null
                    ? CLASS$oracle$olap$awm$dataobject$aw$ProgramDO
                    : (CLASS$oracle$olap$awm$dataobject$aw$ProgramDO =
                        classForName("oracle.olap.awm.dataobject.aw.ProgramDO"))}; // ProgramDO
    }

    public boolean canDelete()
    {
        return true;
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so it can be
     * called from the NODE_INFO field initializer.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException exception)
        {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }

    /**
     * No initializer here, so a value assigned while NODE_INFO is being initialized stays in
     * place.
     */
    static Class CLASS$oracle$olap$awm$navigator$node$aw$ProgramNode; // ProgramNode
    static Class CLASS$oracle$olap$awm$dataobject$aw$ProgramDO; // ProgramDO

}
