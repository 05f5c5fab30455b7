package oracle.olap.awm.dataobject.modeler;

import oracle.AWXML.BaseObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;

/**
 * The mappings of a cube to its source (fact) tables: a cube data object shown by the cube's
 * mapping node and edited in the mapping viewer.
 */
public class CubeMapDO extends CubeDO
{
  public CubeMapDO(BaseObject cube, WorkspaceDO workspaceDO)
  {
    super(cube);
    // The workspace is set at once, because the mappings get their database and languages through
    // it.
    setWorkspaceDO(workspaceDO);
  }

  public String fgetObjectMenuString()
  {
    return "Mappings"; //$NON-NLS-1$
  }
}
