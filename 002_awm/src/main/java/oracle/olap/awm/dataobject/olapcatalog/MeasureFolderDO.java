package oracle.olap.awm.dataobject.olapcatalog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.businessobject.olapcatalog.MeasureFolderBO;
import oracle.olap.awm.dataobject.DataObject;

/**
 * OLAP catalog measure folder (a catalog of all_olap2_catalogs): its name, description and the
 * measures it holds. Measures added or removed in the property viewer are kept until the folder
 * is created or updated.
 */
public class MeasureFolderDO extends DataObject
{
  public MeasureFolderDO()
  {
  }

  /**
   * Builds the folder from a row with FOLDER_ID, FOLDER_NAME, FOLDER_PARENT_ID and
   * FOLDER_DESCRIPTION.
   */
  public static MeasureFolderDO fromResultSet(ResultSet rs) throws SQLException
  {
    MeasureFolderDO mfdo = new MeasureFolderDO();
    mfdo.setExists(true);
    mfdo.m_id = rs.getLong("FOLDER_ID"); //$NON-NLS-1$
    mfdo.setName(rs.getString("FOLDER_NAME")); //$NON-NLS-1$
    mfdo.m_parentId = rs.getLong("FOLDER_PARENT_ID"); //$NON-NLS-1$
    mfdo.setDescription(rs.getString("FOLDER_DESCRIPTION")); //$NON-NLS-1$
    return mfdo;
  }

  /**
   * The catalog id of the folder.
   */
  public long getId()
  {
    return m_id;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(String description)
  {
    m_description = (description != null) ? description : ""; //$NON-NLS-1$
  }

  /**
   * The measure is put in the folder when it is created or updated.
   */
  public void addMeasureDO(MeasureDO mdo)
  {
    m_removedMeasures.removeElement(mdo);
    if (!m_addedMeasures.contains(mdo))
    {
      m_addedMeasures.addElement(mdo);
    }
  }

  /**
   * The measure is taken out of the folder when it is updated.
   */
  public void removeMeasureDO(MeasureDO mdo)
  {
    m_addedMeasures.removeElement(mdo);
    if (!m_removedMeasures.contains(mdo))
    {
      m_removedMeasures.addElement(mdo);
    }
  }

  public void create(Connection conn) throws SQLException
  {
    MeasureFolderBO.create(conn, getName(), getName(), m_description);
    setExists(true);
    changeMeasures(conn, this);
    SchemaBO.refreshOLAPCatalog(conn);
  }

  /**
   * Puts in and takes out the measures chosen (the name and description of a catalog stay as
   * they were created).
   */
  public void update(Connection conn, DataObject newDataObject) throws SQLException
  {
    changeMeasures(conn, (MeasureFolderDO)newDataObject);
    SchemaBO.refreshOLAPCatalog(conn);
  }

  public void delete(Connection conn) throws SQLException
  {
    MeasureFolderBO.delete(conn, getName());
    setExists(false);
    SchemaBO.refreshOLAPCatalog(conn);
  }

  private void changeMeasures(Connection conn, MeasureFolderDO changes) throws SQLException
  {
    for (Iterator iter = changes.m_addedMeasures.iterator(); iter.hasNext(); )
    {
      MeasureDO mdo = (MeasureDO)iter.next();
      MeasureFolderBO.addMeasure(conn, getName(), mdo.getCubeOwner(), mdo.getCubeName(),
                                 mdo.getName());
    }
    for (Iterator iter = changes.m_removedMeasures.iterator(); iter.hasNext(); )
    {
      MeasureDO mdo = (MeasureDO)iter.next();
      MeasureFolderBO.removeMeasure(conn, getName(), mdo.getCubeOwner(), mdo.getCubeName(),
                                    mdo.getName());
    }
    changes.m_addedMeasures = new Vector();
    changes.m_removedMeasures = new Vector();
  }

  /**
   * A copy gets its own lists of measures to add and remove.
   */
  public Object clone() throws CloneNotSupportedException
  {
    MeasureFolderDO clone = (MeasureFolderDO)super.clone();
    clone.m_addedMeasures = (Vector)m_addedMeasures.clone();
    clone.m_removedMeasures = (Vector)m_removedMeasures.clone();
    return clone;
  }

  public boolean equals(Object obj)
  {
    return (obj instanceof MeasureFolderDO) && getName().equals(((MeasureFolderDO)obj).getName());
  }

  public int hashCode()
  {
    return getName().hashCode();
  }

  public String toString()
  {
    return getName();
  }

  private long m_id = 0;
  private long m_parentId = 0;
  private String m_description = ""; //$NON-NLS-1$
  private Vector m_addedMeasures = new Vector();
  private Vector m_removedMeasures = new Vector();
}
