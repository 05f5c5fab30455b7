package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import oracle.bali.dbUI.graph.Edge;

/**
 * Told when the user deletes a link (a mapping) from the mapping canvas.
 */
public interface DeleteEdgeListener
{
  /**
   * Called with the link that was just removed from the canvas.
   */
  public void edgeDeleted(Edge edge);
}
