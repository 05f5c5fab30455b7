package standin.olap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Writer;
import java.nio.file.Path;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.driver.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.jdbc.driver.OracleDriver;
import oracle.olap.awm.util.jdbc.ConnectionDetails;
import oracle.sql.CLOB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The engine jobs through the driver, in the calls the program makes (the worksheet's
 * dbms_aw.interp block, FetchAsStr as AwUtils calls it, ALL_TABLES as WorkspaceBO reads it),
 * against the stand-in database in a temporary folder.
 */
class EngineTest
{
    @TempDir
    Path m_dir;

    private Connection m_conn;

    @BeforeEach
    void open() throws SQLException
    {
        System.setProperty("standin.db.dir", m_dir.resolve("db").toString());
        System.setProperty("standin.files.dir", m_dir.resolve("files").toString());
        m_conn = connect();
    }

    @AfterEach
    void close() throws SQLException
    {
        m_conn.close();
    }

    private static Connection connect() throws SQLException
    {
        ConnectionDetails details = new ConnectionDetails("scott", "tiger", "localhost:1521:orcl");
        DriverManager.registerDriver(new OracleDriver());
        Connection conn = DriverManager.getConnection(details.getUrl(), details.getUsername(), details.getPassword());
        conn.setAutoCommit(false);
        return conn;
    }

    private static String dml(Connection conn, String cmd) throws SQLException
    {
        OracleCallableStatement cs = (OracleCallableStatement) conn.prepareCall("begin ? := dbms_aw.interp(?); end;");
        try
        {
            cs.registerOutParameter(1, Types.CLOB);
            cs.setString(2, cmd);
            cs.execute();
            CLOB clob = cs.getCLOB(1);
            return clob.getSubString(1, (int) clob.length());
        }
        finally
        {
            cs.close();
        }
    }

    private static boolean tableListed(Connection conn, String table) throws SQLException
    {
        try (PreparedStatement ps = conn.prepareStatement(
            "SELECT table_name FROM all_tables WHERE owner = ? AND table_name LIKE 'AW$%'"))
        {
            ps.setString(1, "SCOTT");
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                if (rs.getString(1).equals(table))
                    return true;
            }
            return false;
        }
    }

    @Test
    void workspaceIsCreatedListedStoredAndFoundAgain() throws SQLException
    {
        dml(m_conn, "aw create sales");
        assertTrue(dml(m_conn, "aw list").contains("SALES                R/W UNCHANGED SCOTT.SALES"));
        assertTrue(tableListed(m_conn, "AW$SALES"));
        dml(m_conn, "define time dimension text width 10\nmaintain time add 'Q1' 'Q2'");
        assertTrue(dml(m_conn, "aw list").contains("R/W CHANGED"));
        dml(m_conn, "update scott.sales");
        dml(m_conn, "commit");
        dml(m_conn, "aw detach sales");

        try (Connection other = connect())
        {
            dml(other, "aw attach scott.sales ro");
            assertEquals("TIME\n----------\nQ1\nQ2\n", dml(other, "report time"));
        }
        m_conn.close();
        m_conn = connect();
        dml(m_conn, "aw attach scott.sales");
        assertEquals("\nDEFINE TIME DIMENSION TEXT WIDTH 10\n", dml(m_conn, "describe time"));
    }

    @Test
    void programBodyIsStoredAndShownBack() throws Exception
    {
        dml(m_conn, "aw create sales");
        dml(m_conn, "define p1 program \nprogram\nshow 'one'\nshow 2\nend");
        assertEquals("\nDEFINE P1 PROGRAM\nPROGRAM\nshow 'one'\nshow 2\nEND\n", dml(m_conn, "describe p1"));
        // The worksheet editor saves through interpclob and reads back through EDIT's literal block.
        CLOB text = CLOB.createTemporary(m_conn, true, CLOB.DURATION_SESSION);
        Writer out = text.getCharacterOutputStream();
        out.write("consider P1; program;show 3\n\"comment; end\nshow 4\n; end;");
        out.close();
        OracleCallableStatement save = (OracleCallableStatement) m_conn.prepareCall("begin ? := dbms_aw.interpclob(?); end;");
        save.registerOutParameter(1, OracleTypes.CLOB);
        save.setCLOB(2, text);
        save.execute();
        save.close();
        OracleCallableStatement edit = (OracleCallableStatement) m_conn.prepareCall("begin ? := dbms_aw.interp('show obj(program ''P1'')'); end;");
        edit.registerOutParameter(1, Types.CLOB);
        edit.execute();
        assertEquals("show 3\n\"comment; end\nshow 4\n", edit.getCLOB(1).getSubString(1, 100));
        edit.close();
        assertEquals("", dml(m_conn, "compile p1"));
        dml(m_conn, "consider p1\nprogram\nbogus 1\nend");
        assertEquals("ERROR: (ORA-34480) Line 1: BOGUS is not a valid command.\n", dml(m_conn, "compile p1"));
        assertEquals("NA\n", dml(m_conn, "show obj(model 'P2')"));
    }

    @Test
    void valuesAreMaintainedAndReported() throws SQLException
    {
        dml(m_conn, "aw create sales");
        dml(m_conn, "define time dimension text; define units variable integer <time>");
        dml(m_conn, "maintain time add 'Q2' 'Q3'; maintain time add 'Q1' first");
        dml(m_conn, "units = 5; units(time 'Q3') = 7");
        assertEquals("TIME       UNITS\n---------- ----------\nQ1                  5\nQ2                  5\nQ3                  7\n",
            dml(m_conn, "report units"));
        dml(m_conn, "maintain time delete 'Q2'; limit time to units gt 6");
        assertEquals("7\n", dml(m_conn, "show units"));
        assertEquals("1\n", dml(m_conn, "show statlen(time)"));
        assertThrows(SQLException.class, () -> dml(m_conn, "maintain time add 'Q1'"));
    }

    @Test
    void attachModesConflictAndDetachDropsChanges() throws SQLException
    {
        dml(m_conn, "aw create sales; update; commit");
        try (Connection other = connect())
        {
            assertEquals(33290, assertThrows(SQLException.class, () -> dml(other, "aw attach scott.sales rw")).getErrorCode());
            dml(other, "aw attach scott.sales ro");
            dml(m_conn, "aw detach sales");
            assertEquals(33290, assertThrows(SQLException.class, () -> dml(m_conn, "aw attach scott.sales rwx")).getErrorCode());
        }
        dml(m_conn, "aw attach scott.sales rwx; define d dimension text; aw detach scott.sales; aw attach scott.sales");
        assertEquals(34492, assertThrows(SQLException.class, () -> dml(m_conn, "describe d")).getErrorCode());
        assertEquals(34344, assertThrows(SQLException.class, () -> dml(m_conn, "aw detach nosuch")).getErrorCode());
    }

    @Test
    void badCommandGivesTheErrorText() throws SQLException
    {
        dml(m_conn, "___err.text=na");
        SQLException e = assertThrows(SQLException.class, () -> dml(m_conn, "show 1; frobnicate x"));
        assertEquals(34480, e.getErrorCode());
        assertTrue(e.getMessage().startsWith("ORA-34480: FROBNICATE is not a valid command."));
        try (CallableStatement cs = m_conn.prepareCall("begin ? := cwm2_olap_aw_awutil.FetchAsStr(?, ?, ?, ?); end;");
             CallableStatement log = m_conn.prepareCall("begin ? := dbms_aw.getlog(); end;"))
        {
            cs.registerOutParameter(1, Types.VARCHAR);
            cs.setString(2, "___err.text");
            cs.setInt(3, 1);
            cs.setInt(4, 1);
            cs.setInt(5, 1);
            cs.execute();
            assertEquals("ORA-34480: FROBNICATE is not a valid command.", cs.getString(1));
            log.registerOutParameter(1, Types.CLOB);
            log.execute();
            assertEquals("1\nORA-34480: FROBNICATE is not a valid command.\n", log.getString(1));
        }
    }

    @Test
    void filesAreRead() throws Exception
    {
        java.nio.file.Files.createDirectories(m_dir.resolve("files"));
        java.nio.file.Files.write(m_dir.resolve("files/notes.txt"), "it's\n".getBytes("UTF-8"));
        dml(m_conn, "aw attach express ro; define unit int; unit = fileopen('notes.txt' read)");
        assertEquals("it's\n", dml(m_conn, "show fileget(unit length 1000000)"));
        dml(m_conn, "fileclose unit; delete unit");
        assertEquals(36786, assertThrows(SQLException.class, () -> dml(m_conn, "filedelete 'nosuch.eif'")).getErrorCode());
    }
}
