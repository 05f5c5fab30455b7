package oracle.olap.awm.dataobject.modeler;

import oracle.AWXML.BaseObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;

/**
 * The mappings of a dimension to its source tables: a dimension data object shown by the
 * dimension's mapping node and edited in the mapping viewer.
 */
public class DimensionMapDO extends DimensionDO
{
  public DimensionMapDO(BaseObject dimension, WorkspaceDO workspaceDO)
  {
    super(dimension);
    // The workspace is set at once, because the mappings get their database and languages through
    // it.
    setWorkspaceDO(workspaceDO);
  }

  public String fgetObjectMenuString()
  {
    return "Mappings"; //$NON-NLS-1$
  }
}
