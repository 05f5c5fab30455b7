package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import oracle.bali.dbUI.graph.Node;
import oracle.bali.dbUI.graph.Port;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.olap.awm.dataobject.modeler.ModelDO;

/**
 * A node of the logical side of the mapping canvas: a group (the dimension or cube, its
 * hierarchies, levels, attributes, measures) whose ports are the mappings (leaves, ModelPort)
 * and the groups below it (ModelNode). A node is itself a port of its parent; it is never the
 * end of a link.
 */
public class ModelNode extends ModelPort implements Node
{
  /**
   * The top node of the canvas's logical side.
   */
  public static ModelNode createModelNode()
  {
    // The top node has no parent, an empty label and no data object, so its type is String.class.
    return new ModelNode(null, "", null); //$NON-NLS-1$
  }

  /**
   * A group shown by its label.
   */
  public static ModelNode createModelNode(ModelNode parent, String label)
  {
    return new ModelNode(parent, label, null);
  }

  /**
   * A group for a data object, shown by its name.
   */
  public static ModelNode createModelNode(ModelNode parent, ModelDO modelDO)
  {
    return new ModelNode(parent, modelDO.getName(), modelDO);
  }

  private ModelNode(ModelNode parent, String label, ModelDO modelDO)
  {
    // The type is the data object's class, or String.class for a group shown only by its label.
    super(false, false, label, (modelDO != null) ? modelDO.getClass() : String.class, false,
          parent, modelDO);
    m_ports = new ArrayOneDModel(0);
  }

  public int getPortCount()
  {
    return m_ports.getItemCount();
  }

  public Port getPort(int index)
  {
    return (Port)m_ports.getData(index);
  }

  /**
   * Appends the port; listeners get it as the new value of "portCount".
   */
  public void addPort(ModelPort port)
  {
    // Ports are always appended, so the order of the addPort calls is the port order.
    m_ports.addItems(m_ports.getItemCount(), new Object[] { port });
    // Listeners tell an add from a remove by which value is null: here the old value is null and
    // the new value is the port.
    firePropertyChange("portCount", null, port); //$NON-NLS-1$
  }

  public void removePort(Port oldPort)
  {
    // Only the first equal port is removed. If no port matches, nothing changes and no event is
    // fired.
    for (int i = 0; i < m_ports.getItemCount(); i++)
    {
      if (oldPort.equals(m_ports.getData(i)))
      {
        m_ports.removeItems(i, 1);
        firePropertyChange("portCount", oldPort, null); //$NON-NLS-1$
        return;
      }
    }
  }

  private ArrayOneDModel m_ports;
}
