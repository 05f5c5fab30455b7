package oracle.olap.awm.dataobject.modeler;

import java.sql.SQLException;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.dataobject.DatabaseDO;

/**
 * The data object of a scheduled build job, known by its owner and job name.
 */
public class BuildJobScheduleDO extends ModelDO
{
  /**
   * Builds the data object from a row with the columns OWNER and NAME.
   */
  public static BuildJobScheduleDO fromResultSet(OracleResultSet rs, DatabaseDO databaseDO)
    throws SQLException
  {
    // The row comes from the database, so the job is marked as existing.
    BuildJobScheduleDO jobDO = new BuildJobScheduleDO();
    jobDO.setOwner(rs.getString("OWNER")); //$NON-NLS-1$
    jobDO.setName(rs.getString("NAME")); //$NON-NLS-1$
    jobDO.setDatabaseDO(databaseDO);
    jobDO.setExists(true);
    return jobDO;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public void setOwner(String owner)
  {
    m_owner = owner;
  }

  /**
   * OWNER.NAME
   */
  public String getQualifiedName()
  {
    // With no owner set this gives ".NAME". With owner "AWUSER" and name "JOB_1" it gives
    // "AWUSER.JOB_1".
    return m_owner + "." + getName(); //$NON-NLS-1$
  }

  public boolean equals(Object object)
  {
    // Equality and hashCode both use the qualified name, so two rows of one job count as one entry
    // in a set.
    return (object instanceof BuildJobScheduleDO) &&
           getQualifiedName().equals(((BuildJobScheduleDO)object).getQualifiedName());
  }

  public int hashCode()
  {
    return getQualifiedName().hashCode();
  }

  private String m_owner = ""; //$NON-NLS-1$
}
