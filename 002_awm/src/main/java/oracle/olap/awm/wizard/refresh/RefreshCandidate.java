/*
 * Holds one object chosen for refresh along with its workspace and an integer refresh status. The
 * status starts as NOT_ATTEMPTED and is changed through setStatus. toString prints the status by
 * name when it lies between 1 and 3.
 */
package oracle.olap.awm.wizard.refresh;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;

/**
 * A RefreshCandidate object bundles together a data object describing an
 * olap data object to refresh.
 */
public class RefreshCandidate {
    /**
     * Constants used to describe how and the status of the refresh
     * attempt.
     */
    public static final int NOT_ATTEMPTED     = 1;
    /**
     * The three values must stay consecutive, because toString uses them as offsets into
     * STATUS_NAMES.
     */
    public static final int REFRESH_SUCCEEDED = 2;
    public static final int REFRESH_FAILED    = 3;

    public RefreshCandidate( DataObject dataObject, WorkspaceDO workspaceDO )
    {
        m_dataObject  = dataObject;
        m_workspaceDO = workspaceDO;
        m_status      = NOT_ATTEMPTED;
    }

    public String toString()
    {
        // A status of 3 gives index 2, which prints as "REFRESH_FAILED". An out-of-range value
        // such as 7 prints as "7".
        StringBuffer sb = new StringBuffer (128);

        // status constants start at 1, the names array at 0
        sb.append( "{RefreshCandidate" )
                .append( ": m_dataObject = " ).append( m_dataObject )
                .append( ", m_workspaceDO = " ).append( m_workspaceDO )
                .append( ", m_status = " ).append( m_status >= NOT_ATTEMPTED && m_status <= REFRESH_FAILED
                        ? STATUS_NAMES[m_status - NOT_ATTEMPTED] : String.valueOf( m_status ) )
                .append( "}" );

        return sb.toString();
    }

    /**
     * Any int is accepted here, because no check is made against the three constants.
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

    public void setWorkspaceDO(WorkspaceDO workspaceDO)
    {
        m_workspaceDO = workspaceDO;
    }

    public WorkspaceDO getWorkspaceDO()
    {
        return m_workspaceDO;
    }

    /**
     * The order of these names must match the constant values 1 to 3.
     */
    private final static String[] STATUS_NAMES =
    {
        "NOT_ATTEMPTED",
        "REFRESH_SUCCEEDED",
        "REFRESH_FAILED"
    };

    private DataObject     m_dataObject  = null;
    private WorkspaceDO    m_workspaceDO = null;
    private int            m_status      = NOT_ATTEMPTED;

}
