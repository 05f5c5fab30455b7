package oracle.olap.ExpressWorksheet;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The server's DBMS_OUTPUT buffer of a session: enable() starts the capture of what PL/SQL puts
 * there, show() reads it out.
 */
public class DbmsOutput
{
	private CallableStatement enableStmt;
	private CallableStatement getLineStmt;

	public DbmsOutput(Connection conn) throws SQLException
	{
		enableStmt = conn.prepareCall("{call dbms_output.enable(?)}");
		getLineStmt = conn.prepareCall("{call dbms_output.get_line(?,?)}");
		// Parameter 1 carries the line text, parameter 2 the status that show() checks after each
		// call.
		getLineStmt.registerOutParameter(1, Types.VARCHAR);
		getLineStmt.registerOutParameter(2, Types.INTEGER);
	}

	/**
	 * Turns the capture on with a buffer of the given size in bytes.
	 */
	public void enable(int size) throws SQLException
	{
		enableStmt.setInt(1, size);
		enableStmt.execute();
	}

	/**
	 * Reads every line buffered so far (the buffer is empty afterwards), joined with newlines; ""
	 * when there is none.
	 */
	public String show() throws SQLException
	{
		StringBuffer out = new StringBuffer();
		while (true)
		{
			getLineStmt.execute();
			// a status other than 0 means no more lines
			if (getLineStmt.getInt(2) != 0)
				break;
			// Newlines go only between lines, so lines "a" and "b" give "a\nb" with no trailing
			// newline.
			if (out.length() > 0)
				out.append('\n');
			String line = getLineStmt.getString(1);
			// A blank line comes back as SQL NULL; it is kept as an empty line so the line count
			// stays right.
			out.append(line == null ? "" : line);
		}
		return out.toString();
	}
}
