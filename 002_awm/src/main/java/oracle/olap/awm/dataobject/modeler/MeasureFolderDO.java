package oracle.olap.awm.dataobject.modeler;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.AWXML.BaseObject;
import oracle.AWXML.MeasureFolder;
import oracle.olap.awm.dataobject.DataObject;

/**
 * This class is responsible for creating and deleting
 * <code>MeasureFolder</code>.
 * 
 */
public class MeasureFolderDO extends ModelDO
{

  /**
   * No argument constructor.
   */
  public MeasureFolderDO()
  {
  }

  /**
   * Constructor that takes the <code>BaseObject</code> specific model object
   * as an argument.
   * 
   * @param baseObject the <code>BaseObject</code> instance
   */
  public MeasureFolderDO(BaseObject baseObject)
  {
    super(baseObject);
  }

  /**
   * Gets the measure folder associated with this data object.
   * 
   * @return the associated measure folder object
   */
  public MeasureFolder getModelObject()
  {
    return (MeasureFolder) getBaseObject();
  }

  /**
   * The folder is rebuilt from the new data object: its AW object is deleted and then recreated
   * before the base update runs.
   */
  public void update(Connection conn, DataObject newDataObject) throws SQLException
  {
    MeasureFolderDO mdo = (MeasureFolderDO) newDataObject;
    mdo.deleteObjectInAW();
    mdo.createObjectInAW();
    super.update(conn, newDataObject);
  }
}
