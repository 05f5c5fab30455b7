/*
 * Shows a single measure as a leaf in the navigator tree, labelled with the MeasureDO's name. Its
 * NODE_INFO lists no child type, and its popup menu is built empty.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.olap.awm.dataobject.olapcatalog.MeasureDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A MeasureNode represents an Measure in the tree explorer.
 */
public class MeasureNode extends BaseNode implements ActionListener {
  /**
   * Cached Class objects, filled in by loadClass the first time the NODE_INFO initializer finds
   * them null.
   */
  static Class measureNodeClass;
  static Class measureDOClass;

  // this node has no children
  public static final NodeInfo NODE_INFO =
    new NodeInfo (
      measureNodeClass == null ? measureNodeClass = loadClass ("oracle.olap.awm.navigator.node.olapcatalog.MeasureNode") : measureNodeClass, // measure node
      measureDOClass == null ? measureDOClass = loadClass ("oracle.olap.awm.dataobject.olapcatalog.MeasureDO") : measureDOClass // data object represents a measure
    );

  private static final String ICON_FILENAME = "measure.gif";

  /**
   * Command string compared against the action command of the menu item that fired the event.
   */
  private static final String ACTION_CREATE_IN_WORKSPACE    = "import_into_aw";

  /**
   * Constructor
   * @param measureDO The MeasureDO that the node represents
   */
  public MeasureNode (MeasureDO measureDO) {
    super (ICON_FILENAME, false);

    setDataObject (measureDO);
    setLabel (measureDO.getName ());
  }

  public void actionPerformed (ActionEvent event) {
    super.actionPerformed (event);

    // The cast requires the event source to be a JMenuItem.
    String command = ((JMenuItem) event.getSource ()).getActionCommand ();

    if (command.equals (ACTION_CREATE_IN_WORKSPACE)) {
    }
  }

  public JPopupMenu getPopupMenu (InputEvent event) {
    JPopupMenu menu = new JPopupMenu ();

    return menu;
  }

  /**
   * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError so the method can be called
   * from a static initializer.
   */
  static Class loadClass (String className) {
    try {
      return Class.forName (className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError (e.getMessage());
    }
  }
}
