package oracle.olap.awm.navigator.node.olapcatalog;

import oracle.olap.awm.dataobject.olapcatalog.LevelDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A LevelNode represents a Level in the tree explorer.
 */
public class LevelNode extends BaseNode {
  static Class levelNodeClass;
  static Class levelDOClass;

  // this node has no children
  public static final NodeInfo NODE_INFO =
    new NodeInfo (
      levelNodeClass == null ? levelNodeClass = loadClass ("oracle.olap.awm.navigator.node.olapcatalog.LevelNode") : levelNodeClass, // level node
      levelDOClass == null ? levelDOClass = loadClass ("oracle.olap.awm.dataobject.olapcatalog.LevelDO") : levelDOClass // data object represents a level
    );

  private static final String ICON_FILENAME = "level.gif";

  /**
   * Constructor
   * @param levelDO The LevelDO that the node represents
   */
  public LevelNode (LevelDO levelDO) {
    // The false flag matches the leaf declaration in NODE_INFO.
    super (ICON_FILENAME, false);

    setDataObject (levelDO);

    setLabel (levelDO.getName ());
  }

  /**
   * Wraps the checked lookup failure for use in the static initializer.
   */
  static Class loadClass (String className) {
    try {
      return Class.forName (className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError (e.getMessage());
    }
  }
}
