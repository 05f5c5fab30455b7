/* Stand-in for the maker's BI library (not available): reads dimension members and measure values
   from the OLAP engine through the JDBC connection (DBMS_AW.INTERP). Every engine command the
   BI stand-ins send is in this class. */
package oracle.dss.dataSource.common;

import java.io.Reader;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Reads the data of one analytic workspace through the engine: the members of a
 * dimension and the value of a measure at one member of each of its dimensions.
 * Objects are named as the engine knows them. The workspace is attached read-only
 * for the reads when the session has not attached it; close detaches it again.
 */
public class EngineData
{
  public EngineData(java.sql.Connection connection, String owner, String workspace)
  {
    m_connection = connection;
    m_workspace = owner.toUpperCase() + "." + workspace.toUpperCase();
  }

  public String getWorkspace()
  {
    return m_workspace;
  }

  /**
   * Attaches the workspace read-only unless the session has it attached already.
   */
  public void open() throws SQLException
  {
    if (!_isAttached())
    {
      interp("aw attach " + m_workspace + " ro");
      m_attachedHere = true;
    }
  }

  /**
   * Detaches the workspace if open attached it.
   */
  public void close()
  {
    if (m_attachedHere)
    {
      m_attachedHere = false;
      try
      {
        interp("aw detach " + m_workspace);
      }
      catch (SQLException e)
      {
        // the session may have detached it already
      }
    }
  }

  /**
   * The members of a dimension in the engine's order.
   */
  public List getMembers(String dimension) throws SQLException
  {
    String out = interp("limit " + dimension + " to all\nreport " + dimension);
    ArrayList members = new ArrayList();
    StringTokenizer lines = new StringTokenizer(out, "\r\n");
    boolean first = true;
    while (lines.hasMoreTokens())
    {
      String line = lines.nextToken().trim();
      if (line.length() == 0 || line.replace('-', ' ').trim().length() == 0)
        continue;
      // the report heads its column with the dimension's name
      if (first && line.equalsIgnoreCase(dimension))
      {
        first = false;
        continue;
      }
      first = false;
      members.add(line);
    }
    return members;
  }

  /**
   * The value of a measure at one member of each dimension given, as the engine shows
   * it; null when it is NA.
   */
  public String getValue(String measure, String[] dimensions, String[] members)
    throws SQLException
  {
    StringBuffer cmd = new StringBuffer("show ").append(measure);
    if (dimensions.length > 0)
    {
      cmd.append('(');
      for (int i = 0; i < dimensions.length; i++)
      {
        if (i > 0)
          cmd.append(' ');
        cmd.append(dimensions[i]).append(" '").append(members[i].replace("'", "\\'")).append('\'');
      }
      cmd.append(')');
    }
    String out = interp(cmd.toString()).trim();
    return (out.length() == 0 || out.equalsIgnoreCase("NA")) ? null : out;
  }

  /**
   * Runs engine commands and returns their output.
   */
  public String interp(String command) throws SQLException
  {
    CallableStatement cs = m_connection.prepareCall("{? = call DBMS_AW.INTERP(?)}");
    try
    {
      cs.registerOutParameter(1, Types.CLOB);
      cs.setString(2, command);
      cs.execute();
      Clob clob = cs.getClob(1);
      if (clob == null)
        return "";
      StringBuffer b = new StringBuffer();
      Reader r = clob.getCharacterStream();
      try
      {
        char[] buf = new char[4096];
        for (int n; (n = r.read(buf)) > 0;)
          b.append(buf, 0, n);
      }
      finally
      {
        r.close();
      }
      return b.toString();
    }
    catch (java.io.IOException e)
    {
      throw new SQLException(e.getMessage(), e);
    }
    finally
    {
      cs.close();
    }
  }

  /**
   * Whether "aw list" names the workspace.
   */
  private boolean _isAttached() throws SQLException
  {
    StringTokenizer t = new StringTokenizer(interp("aw list"));
    while (t.hasMoreTokens())
    {
      String token = t.nextToken();
      if (token.equalsIgnoreCase(m_workspace))
        return true;
    }
    return false;
  }

  private java.sql.Connection m_connection;
  private String m_workspace;
  private boolean m_attachedHere;
}
