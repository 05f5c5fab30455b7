package oracle.olap.awm.dataobject.modeler;

import oracle.AWXML.BaseObject;

/**
 * A dimension of a cube together with the hierarchy selected along it (shown with the
 * hierarchy icon).
 */
public class DimensionHierarchySelectedDO extends DimensionDO
{
  public DimensionHierarchySelectedDO(BaseObject dimension)
  {
    super(dimension);
  }
}
