package oracle.olap.ExpressWorksheet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Runs a query on a database connection and returns the rows as strings.
 */

public class DatabaseQuery
{

    private Connection _conn;    // connection for sql query
    private String result;


    public DatabaseQuery(Connection conn)
    {
         _conn = conn;
    }

    // Executes the given query.
    // Returns the result rows as a string array.
    // return null if no result rows found.
    public String[][] executeQuery(String sqlquery)
        throws SQLException
    {
        // The statement, and with it any result set, is closed before the call returns.
        Statement sqlst = _conn.createStatement();
        try
        {

        // Update counts are ignored; a statement that returns no result set gives null.
        boolean status = sqlst.execute(sqlquery);
        Vector resultVector = new Vector();
        String[] rowStr;
        if(status)
        {
            WksDebug.println(this,"DatabaseQuery:executeQuery() -  Status = true");
            ResultSet rs = null;
            rs = sqlst.getResultSet();
            if(rs != null)
            {
                WksDebug.println(this,"DatabaseQuery:executeQuery() -  ResultSet != null");
                ResultSetMetaData metaData = rs.getMetaData();

                if (metaData != null)
                {
                    // number of columns
                    int numcols = metaData.getColumnCount();
                    // Every row array has numcols entries, one per column in order.
                    while (rs.next())
                    {
                        rowStr = new String[numcols];
                        for (int i=1; i <=  numcols; i++)
                        {
                            Object value = rs.getObject(i);
                            // SQL NULL columns remain null entries in the row array.
                            if ( value != null)
                            {
                                rowStr[i-1] = value.toString();
                            }
                        }
                        resultVector.addElement(rowStr);
                    }
                }
            }
        }
        if(resultVector.size() > 0)
        {
            WksDebug.println(this,"DatabaseQuery:executeQuery() -  resultVector.size > 0");
            String[] row ;
            String[][] resultRows = new String[resultVector.size()][];
            for(int i = 0 ; i < resultVector.size() ; i++)
            {
                row = (String [])resultVector.elementAt(i);
                resultRows[i] = row;
            }
            return resultRows;
        }
        // Callers must tell null (no rows) from an array; an empty array is never returned.
        return null;
        }
        finally
        {
            sqlst.close();
        }
    }
}
