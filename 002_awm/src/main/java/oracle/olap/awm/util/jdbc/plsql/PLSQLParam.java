/*
 * Pairs a value given to the SQLParam superclass with a direction code (IN, OUT or IN/OUT), which
 * PLSQLWrapper reads through getDirection to decide whether to bind the value, register it for
 * output, or do both. There is one constructor per supported Java value type. The three-argument
 * form passes an explicit type code with an untyped value. toString prints the direction name
 * followed by the superclass description.
 */
package oracle.olap.awm.util.jdbc.plsql;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.sql.CLOB;

/**
 * PL/SQL parameter descriptor.
 *
 */

public class PLSQLParam extends SQLParam {

    /**
     * The direction codes double as indices into DIRECTION_NAMES, so 0, 1 and 2 print as "IN",
     * "OUT" and "IN/OUT"; a value outside 0..2 makes toString throw
     * ArrayIndexOutOfBoundsException.
     */
    final static int IN = 0;
    final static int OUT = 1;
    final static int INOUT = 2;

    public String toString()
    {
        StringBuffer sb = new StringBuffer(128);
        sb.append("{PLSQLParam").
            append(": m_direction = ").append(DIRECTION_NAMES[m_direction]).append(", ").
            append( super.toString() ).
        append("}");
        return sb.toString();
    }

    PLSQLParam( int direction, String  value ) { super(value); m_direction = direction; }
    PLSQLParam( int direction, Long    value ) { super(value); m_direction = direction; }
    PLSQLParam( int direction, long    value ) { super(value); m_direction = direction; }
    PLSQLParam( int direction, Integer value ) { super(value); m_direction = direction; }
    PLSQLParam( int direction, int     value ) { super(value); m_direction = direction; }
    PLSQLParam( int direction, Short   value ) { super(value); m_direction = direction; }
    PLSQLParam( int direction, short   value ) { super(value); m_direction = direction; }
    PLSQLParam( int direction, Float   value ) { super(value); m_direction = direction; }
    PLSQLParam( int direction, float   value ) { super(value); m_direction = direction; }
    PLSQLParam( int direction, Double  value ) { super(value); m_direction = direction; }
    PLSQLParam( int direction, double  value ) { super(value); m_direction = direction; }
    PLSQLParam( int direction, BigDecimal value ) { super(value); m_direction = direction; }
    PLSQLParam( int direction, Timestamp  value ) { super(value); m_direction = direction; }
    PLSQLParam( int direction, Time       value ) { super(value); m_direction = direction; }
    PLSQLParam( int direction, Date       value ) { super(value); m_direction = direction; }
    PLSQLParam( int direction, CLOB value ) { super(value); m_direction = direction; }

    /**
     * Lets a caller give any type code with the value, including codes such as -10 that
     * PLSQLWrapper reads back as a ref cursor and that no value-typed constructor here produces.
     */
    PLSQLParam( int direction, int type, Object value ) { super(type, value); m_direction = direction; }
    
    int getDirection() { return m_direction; }

    private static final String DIRECTION_NAMES[] =
    {
        "IN", "OUT", "IN/OUT"
    };

    /**
     * The default of IN is always replaced, because every constructor assigns the direction it is
     * given.
     */
    private int m_direction = IN;
}
