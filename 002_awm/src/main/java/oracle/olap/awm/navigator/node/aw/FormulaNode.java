package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.FormulaDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * Leaf node for one formula. It is labelled with the formula's name and can always be deleted.
 */
public class FormulaNode extends AwNode
{
  // Node info for this type.
  public static final NodeInfo NODE_INFO = new NodeInfo( (FormulaNode.formulaNodeClass != null) ?
                                         FormulaNode.formulaNodeClass : (FormulaNode.formulaNodeClass = loadClass("oracle.olap.awm.navigator.node.aw.FormulaNode")),
                                         (FormulaNode.formulaDOClass != null) ? FormulaNode.formulaDOClass : (FormulaNode.formulaDOClass = loadClass("oracle.olap.awm.dataobject.aw.FormulaDO")));

  // Create new nodes based on a formula.
  public FormulaNode(FormulaDO formulaDO)
  {
    // Passing false marks this as a node without children.
    super(ICON_FILENAME, false);
    setDataObject(formulaDO);
    // The formula must not be null, because its name is read for the label.
    setLabel(formulaDO.getName());
  }

  // Return supported data objects.
  public Class[] getCreateDataObjectTypes()
  {
    return new Class[] { (formulaDOClass != null) ? formulaDOClass : (formulaDOClass = loadClass("oracle.olap.awm.dataobject.aw.FormulaDO")) };
  }
  
  public boolean canDelete()
  {
    return true;
  }

  // Load a class by name; a missing class is reported as a NoClassDefFoundError.
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
  
  // Various member variables.
  private static final String ICON_FILENAME = "formula.gif";

  /**
   * These are lazily filled class caches used by NODE_INFO and getCreateDataObjectTypes.
   */
  static Class formulaNodeClass;
  static Class formulaDOClass;
}
