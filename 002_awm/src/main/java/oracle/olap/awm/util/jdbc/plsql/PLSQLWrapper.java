/*
 * Calls a stored procedure or function through an Oracle callable statement. It builds the call
 * string, puts any return parameter in front of the others, then binds and registers each one by
 * its 1-based position. After executing, it copies OUT values back into the same parameter objects
 * and can drain DBMS_OUTPUT. enableDbmsOutput and getDbmsOutput make their own database calls
 * through execute. The statement is closed at the end unless a ref cursor result needs it to stay
 * open.
 */
package oracle.olap.awm.util.jdbc.plsql;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import oracle.jdbc.driver.OracleCallableStatement;
import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.util.Logger;
import oracle.sql.CLOB;

/**
 * PL/SQL wrapper
 *
 */
public class PLSQLWrapper
{
    public static void execute(
        Connection con,
        PLSQLOutParam retVal,
        String procName,
        PLSQLParam subParams[])
    throws SQLException
    {        
                                        
        // Passes a null buffer, so DBMS_OUTPUT is neither enabled nor read.
        execute(con, retVal, procName, subParams, null);        
    }

    /**
     * Builds a JDBC escape call, binds and registers every parameter, executes it, and writes OUT
     * values back into the parameter objects. When dbmsOutput is non-null, DBMS_OUTPUT is enabled
     * before execution and its lines are appended once after the OUT values are read.
     */
    public static void execute(
        Connection con,
        PLSQLOutParam retVal,
        String procName,
        PLSQLParam subParams[],
        StringBuffer dbmsOutput)
    throws SQLException
    {
           
        // A null array is treated as no parameters, so the loops and arraycopy below still work
        // and the call string becomes, for example, "{call p()}".
        if (subParams == null) subParams = new PLSQLParam[0];
        // construct SQL
    
        StringBuffer sb = new StringBuffer(128);

        // With a return parameter, procName "pkg.f" and two subParams, the string becomes "{?=call
        // pkg.f(?,?)}".
        sb.append("{").append(retVal != null ? "?=" : "").
            append("call ").append(procName).append("(");

        // Counts down so that a comma follows every placeholder except the last (the one where i
        // is 1).
        for (int i = subParams.length; i > 0; i--)
        {
            sb.append("?").append(i > 1 ? "," : "");
        }
        sb.append(")}");

        // The cast means the connection must come from the Oracle driver; any other statement
        // class causes a ClassCastException.
        OracleCallableStatement ps = (OracleCallableStatement)con.prepareCall(sb.toString());

        // collect all params together
        PLSQLParam params[] = subParams;
        // The return parameter takes position 1, matching the leading "?=", so sub-parameter k
        // ends up at JDBC index k + 2.
        if (retVal != null)
        {
            params = new PLSQLParam[subParams.length + 1];
            params[0] = retVal;
            System.arraycopy(subParams, 0, params, 1, subParams.length);
        }
    
        // register parameters
        for(int i = 0; i < params.length; i++)
        {
            PLSQLParam param = params[i];
                        
            // An INOUT parameter goes through both branches: it is registered for output here and
            // bound below.
            if (param.getDirection() == PLSQLParam.OUT ||
                param.getDirection() == PLSQLParam.INOUT)
                ps.registerOutParameter(i + 1, param.getType());
            
            if (param.getDirection() == PLSQLParam.IN ||
                param.getDirection() == PLSQLParam.INOUT)
            {
	            // A null value is bound as SQL NULL of the parameter's type, which skips the casts
	            // below.
	            if (param.getValue() == null) ps.setNull(i + 1, param.getType());
	            else
	            switch (param.getType())
	            {
	                // The value's class must match the type code, for example Integer for INTEGER;
	                // otherwise the cast throws ClassCastException.
	                case Types.INTEGER : ps.setInt(i + 1, ((Integer)param.getValue()).intValue());
	                                        break;
	                case Types.NUMERIC : ps.setBigDecimal(i + 1, (BigDecimal)param.getValue());
	                                        break;
	                case Types.VARCHAR : ps.setString(i + 1, (String)param.getValue());
	                                     break;   
	                case Types.FLOAT : ps.setFloat(i + 1, ((Float)param.getValue()).floatValue());
	                                      break;
	                case Types.SMALLINT : ps.setShort(i + 1, ((Short)param.getValue()).shortValue());
	                                         break;   
	                case Types.DOUBLE : ps.setDouble(i + 1, ((Double)param.getValue()).doubleValue());
	                                       break;   
	                case Types.BIGINT : ps.setLong(i + 1, ((Long)param.getValue()).longValue());
	                                       break;   	    
	                case Types.TIMESTAMP: ps.setTimestamp(i + 1, (Timestamp)param.getValue());
	                                         break;   
	                case Types.TIME: ps.setTime(i + 1, (Time)param.getValue());
	                                         break;   
	                case Types.DATE: ps.setDate(i + 1, (Date)param.getValue());
	                                         break;
	                case Types.CLOB: ps.setClob(i + 1, (CLOB)param.getValue());
	                                         break;
	                // Any other type code, including -10 on an input parameter, is rejected before
	                // the statement runs.
	                default : throw new SQLException("Unsupported SQL type " + param.getType());
	            }
            }
        }
        
        // Only the call string is logged, not the bound values.
        Logger.logDebug("PLSQLWrapper.execute", "Executing: " + sb);
        
		// Stays true unless a ref cursor result needs the statement to stay open.
		boolean closePS = true;
        try
        {
            // Enabling runs as a separate call on the same connection, before this statement
            // executes.
            if (dbmsOutput != null)
                enableDbmsOutput(con);
            
            // execute
            ps.execute();
    
            // read back values
            for(int i = 0; i < params.length; i++)
            {
                PLSQLParam param = params[i];
                if (param.getDirection() == PLSQLParam.OUT ||
                    param.getDirection() == PLSQLParam.INOUT)
                {
                    Object res = null;
                    switch (param.getType())
                    {
                        // Oracle ref cursor: the statement must stay open for the result set
                        case -10 : res = (OracleResultSet)ps.getObject(i + 1);
                        					   // The open statement is stored on the parameter and
                        					   // left open, so the returned result set stays usable
                        					   // after this method returns.
                        					   param.setStatement(ps);
			                				   closePS = false;
			                				   break;
                        // The primitive getters return 0 for SQL NULL; the wasNull check below
                        // turns that into null.
                        case Types.INTEGER : res = new Integer(ps.getInt(i + 1));
                                              break;
                        // The NUMERIC result keeps its full scale.
                        case Types.NUMERIC : res = ps.getBigDecimal(i + 1);
                                                break;
                        case Types.VARCHAR : res = ps.getString(i + 1);
                                             break;   
                        case Types.FLOAT : res = new Float(ps.getFloat(i + 1));
                                              break;
                        case Types.SMALLINT : res = new Short(ps.getShort(i + 1));
                                                 break;   
                        case Types.DOUBLE : res = new Double(ps.getDouble(i + 1));
                                               break;   
                        case Types.BIGINT : res = new Long(ps.getLong(i + 1));
                                               break;   
	                	case Types.TIMESTAMP: res = ps.getTimestamp(i + 1);
	                                        	break;
                		case Types.TIME: res = ps.getTime(i + 1);
	                                        	break;
                		case Types.DATE: res = ps.getDate(i + 1);
	                                        	break;
                		case Types.CLOB: res = (CLOB)ps.getClob(i + 1);
	                                        	break;
	                	
	                	
                        default : throw new SQLException("Unsupported SQL type " + param.getType());
                    }
                    // wasNull refers to the get call just made for this parameter, so a NULL of
                    // any supported type is stored as null.
                    if (ps.wasNull()) res = null;
                    param.setValue(res);
    
                   
                }
            }

            // Output is drained once per call, after the OUT values are read; get_line consumes
            // the lines it reads.
            if (dbmsOutput != null)
                dbmsOutput.append(getDbmsOutput(con));
        }
        catch (SQLException e)
        {
            // The error is logged and then rethrown; the finally block still runs.
            Logger.logError("PLSQLWrapper.execute", "Error:", e);
            e.fillInStackTrace();
            throw e;
        }
        finally
        {
            // Closes the statement on both success and failure, except when a ref cursor result
            // holds it.
            if (ps != null && closePS) ps.close();
        }
    }

    /**
     * Calls dbms_output.enable with no arguments and no output buffer.
     */
    public static void enableDbmsOutput(Connection con) throws SQLException
    {
        execute(con, null, "dbms_output.enable", null);
    }

    /**
     * Calls dbms_output.get_line again and again, appending each line followed by "\n", until the
     * status is non-zero. For example, two buffered lines take three calls, and the third call's
     * line is not appended. Each call goes through execute with no output buffer, so it does not
     * drain output recursively.
     */
    public static String getDbmsOutput(Connection con) throws SQLException
    {
        StringBuffer dmsOutput = new StringBuffer(128);
        boolean cont = true;
        while(cont)
        {
            // New parameter objects are made on each pass because execute writes its results into
            // them.
            PLSQLOutParam line = new PLSQLOutParam(Types.VARCHAR);
            PLSQLOutParam status = new PLSQLOutParam(Types.INTEGER);
            
            PLSQLWrapper.execute(con, null, "dbms_output.get_line",
                new PLSQLParam[] { line, status });

            if (((Integer)status.getValue()).intValue() != 0) cont = false;
            else dmsOutput.append((String)line.getValue()).append("\n");
        };
        return dmsOutput.toString();
    }

    /**
     * The private constructor stops instances from being made; every member is static.
     */
    private PLSQLWrapper() {};
}
