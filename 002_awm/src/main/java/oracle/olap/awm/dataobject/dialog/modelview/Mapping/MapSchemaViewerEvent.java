package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.AWTEvent;

import oracle.bali.dbUI.db.Table;

/**
 * An event of a MapSchemaViewer: a table was activated (TABLE_ACTIVATED).
 */
public class MapSchemaViewerEvent extends AWTEvent
{
  /**
   * This is above AWTEvent.RESERVED_ID_MAX (1999), so it cannot clash with the ids AWT itself
   * uses.
   */
  public static final int TABLE_ACTIVATED = 2000;

  public MapSchemaViewerEvent(MapSchemaViewer source, int id, Table table)
  {
    super(source, id);
    m_table = table;
  }

  public Table getTable()
  {
    return m_table;
  }

  private Table m_table;
}
