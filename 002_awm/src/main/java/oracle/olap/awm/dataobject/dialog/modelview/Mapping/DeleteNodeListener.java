package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import oracle.bali.dbUI.graph.Node;

/**
 * Told when the user deletes a node (a source table) from the mapping canvas.
 */
public interface DeleteNodeListener
{
  /**
   * Called with the node that was just removed from the canvas.
   */
  public void nodeDeleted(Node node);
}
