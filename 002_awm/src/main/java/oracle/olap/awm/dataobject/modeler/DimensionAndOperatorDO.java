package oracle.olap.awm.dataobject.modeler;

import oracle.AWXML.BaseObject;

/**
 * A dimension of a cube together with the aggregation operator used along it (shown with the
 * dimension icon).
 */
public class DimensionAndOperatorDO extends DimensionDO
{
  public DimensionAndOperatorDO(BaseObject dimension)
  {
    super(dimension);
  }
}
