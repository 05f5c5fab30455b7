package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.util.EventListener;

/**
 * Told of the events of a MapSchemaViewer.
 */
public interface MapSchemaViewerListener extends EventListener
{
  /**
   * A table of the viewer was activated.
   */
  public void tableActivated(MapSchemaViewerEvent e);
}
