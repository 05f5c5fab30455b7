/*
 * Wraps a permanent calculated member model object and lazily builds a data object for its owner
 * dimension, which shares this object's workspace. Calling init drops that cached object, so the
 * next getDimensionDO call rebuilds it.
 */
package oracle.olap.awm.dataobject.modeler;

import oracle.AWXML.BaseObject;
import oracle.AWXML.PermanentCalculatedMember;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.preferences.PreferencesManager;

public class PermCalcMemberDO extends ModelDO
{

  /**
   * Cache that stays null until the first getDimensionDO call, and again after init.
   */
  private DimensionDO m_dimensionDO;

  public PermCalcMemberDO()
  {
  }

  public PermCalcMemberDO(BaseObject baseObject, WorkspaceDO wdo)
  {
    super(baseObject);
    setWorkspaceDO(wdo);
  }

  /**
   * Gets the permanent calculated member associated with this data object.
   * 
   * @return the associated permanent calculated member object
   */
  public PermanentCalculatedMember getModelObject()
  {
    return (PermanentCalculatedMember) getBaseObject();
  }

  public DimensionDO getDimensionDO()
  {
    if (m_dimensionDO == null)
    {
      m_dimensionDO = new DimensionDO(this.getBaseObject().getOwner());
      m_dimensionDO.setWorkspaceDO(getWorkspaceDO());
    }
    return m_dimensionDO;
  }

  /**
   * is this feature supported?
   */
  public static boolean Supported()
  {
    String prop = PreferencesManager.getInstance().getPreference("_aw.show.permcalcmember");
    // The comparison ignores case, so either "y" or "Y" returns true; any other value returns
    // false.
    if (prop.equalsIgnoreCase("Y")) //$NON-NLS-1$
      return true;
    return false;
  }

  public void init()
  {
    super.init();
    m_dimensionDO = null;
  }
}
