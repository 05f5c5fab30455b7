package oracle.olap.awm.dataobject.modeler;

import oracle.AWXML.BaseObject;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A mapping that may go through a lookup table: its own columns are the lookup's member (join)
 * columns, and the lookup map holds the columns the value is read from.
 */
public class LookupDO extends ModelDO
{
  public LookupDO()
  {
  }

  public LookupDO(String id)
  {
    super(id);
  }

  public LookupDO(BaseObject baseObject)
  {
    super(baseObject);
  }

  /**
   * The value mapping of the lookup (created empty on first use).
   */
  public ModelDO getLookupMapDO()
  {
    // Created on first use with the workspace of that moment. A workspace set on this object later
    // is not passed on to it.
    if (m_lookupMapDO == null)
    {
      m_lookupMapDO = new ModelDO(ResourceUtils.getString("MODELER.MAPPING.VALUE"));
      m_lookupMapDO.setWorkspaceDO(getWorkspaceDO());
    }
    return m_lookupMapDO;
  }

  /**
   * A copy gets its own lookup mapping with the same columns.
   */
  public Object clone() throws CloneNotSupportedException
  {
    LookupDO clone = (LookupDO)super.clone();
    if (m_lookupMapDO != null)
    {
      // Without this the copy would share the lookup map, and clearing its value columns would
      // clear this one's too.
      clone.m_lookupMapDO = (ModelDO)m_lookupMapDO.clone();
    }
    return clone;
  }

  private ModelDO m_lookupMapDO = null;
}
