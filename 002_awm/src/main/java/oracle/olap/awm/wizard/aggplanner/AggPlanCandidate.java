package oracle.olap.awm.wizard.aggplanner;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;

/**
 * Holds a data object and associated status
 */
public class AggPlanCandidate
{
  /**
   * Creates a new candidate that is a holder for the specified data object
   * The candidate status is initialised to NOT_ATTEMPTED
   * 
   * @param dataObject the data object 
   * @param awCubeDO the cube
   */
  public AggPlanCandidate(DataObject dataObject, AwCubeDO awCubeDO)
  {
    m_dataObject = dataObject;
    m_awCubeDO = awCubeDO;
    m_status = NOT_ATTEMPTED;
  }

  /**
   * Status must be 1, 2 or 3 here, because STATUS_NAMES is indexed by m_status - 1. For example,
   * IMPORT_FAILED (3) prints index 2, and any other value throws ArrayIndexOutOfBoundsException.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer(128);
    buf.append("{ImportCandidate").append(": m_dataObject = ").append(m_dataObject);
    // status values start at 1, the names array at 0
    buf.append(", m_awCubeDO = ").append(m_awCubeDO).append(", m_status = ").append(STATUS_NAMES[m_status - 1]);
    buf.append("}");
    return buf.toString();
  }

  /**
   * Sets the status of this candidate
   * @param status should be one of NOT_ATTEMPTED, IMPORT_SUCCEEDED or IMPORT_FAILED
   */
  public void setStatus(int status)
  {
    // Nothing checks the range here, but toString relies on the value being 1 to 3.
    m_status = status;
  }

  /**
   * Gets the status of this candidate
   * @return the status, which will be one of NOT_ATTEMPTED, IMPORT_SUCCEEDED or IMPORT_FAILED
   */
  public int getStatus()
  {
    return m_status;
  }

  /**
   * Gets the data object
   * @return the dataObject
   */
  public DataObject getDataObject()
  {
    return m_dataObject;
  }

  /**
   * Sets the AwCubeDO
   * @param awCubeDO the awCubeDO
   */
  public void setAwCubeDO(AwCubeDO awCubeDO)
  {
    m_awCubeDO = awCubeDO;
  }

  /**
   * Gets the AwCubeDO
   * @return the awCubeDO
   */
  public AwCubeDO getAwCubeDO()
  {
    return m_awCubeDO;
  }
  
  /**
   * The order must follow the status constants: the name for status n sits at index n - 1.
   */
  private static final String[] STATUS_NAMES = {"NOT_ATTEMPTED", "IMPORT_SUCCEEDED", "IMPORT_FAILED"};
  private DataObject m_dataObject = null;
  private AwCubeDO m_awCubeDO = null;
  private int m_status = NOT_ATTEMPTED;

  public final static int NOT_ATTEMPTED = 1;
  public final static int IMPORT_SUCCEEDED = 2;
  public final static int IMPORT_FAILED = 3;
}
