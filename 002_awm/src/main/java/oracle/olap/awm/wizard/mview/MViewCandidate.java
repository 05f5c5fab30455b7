/*
 * Holds one candidate that pairs a DataObject with an AwCubeDO, plus a status code. A new
 * candidate starts at NOT_ATTEMPTED. setStatus stores any int, and toString turns that int into a
 * name.
 */
package oracle.olap.awm.wizard.mview;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;

public class MViewCandidate
{
  public MViewCandidate(DataObject dataObject,
                        AwCubeDO awCubeDO)
  {
    m_dataObject = dataObject;
    m_awCubeDO = awCubeDO;
    m_status = NOT_ATTEMPTED;
  }
  public String toString()
  {
    // The status name is looked up at status minus one, so IMPORT_FAILED (3) reads index 2. A
    // status outside 1 to 3 makes the lookup throw ArrayIndexOutOfBoundsException.
    StringBuffer b = new StringBuffer(128);
    // status constants start at 1
    b.append("{ImportCandidate").append(": m_dataObject = ").
      append(m_dataObject).append(", m_awCubeDO = ").
      append(m_awCubeDO).append(", m_status = ").
      append(STATUS_NAMES[m_status - 1]).append("}");
    return b.toString();
  }
  /**
   * Accepts any int without checking it, so callers must pass one of the three constants for
   * toString to work.
   */
  public void setStatus(int status)
  {
    m_status = status;
  }
  public int getStatus()
  {
    return m_status;
  }
  public DataObject getDataObject()
  {
    return m_dataObject;
  }
  
  public void setAwCubeDO(AwCubeDO awCubeDO)
  {
    m_awCubeDO = awCubeDO;
  }
  public AwCubeDO getAwCubeDO()
  {
    return m_awCubeDO;
  }
  /**
   * The order must match the constants below: entry i names the status whose value is i + 1.
   */
  private static final String[] STATUS_NAMES = {"NOT_ATTEMPTED",
                                                "IMPORT_SUCCEEDED",
                                                "IMPORT_FAILED"};
  public static final int NOT_ATTEMPTED = 1;
  public static final int IMPORT_SUCCEEDED = 2;
  public static final int IMPORT_FAILED = 3;

  private DataObject m_dataObject = null;
  private AwCubeDO m_awCubeDO = null;
  private int m_status = NOT_ATTEMPTED;
}
