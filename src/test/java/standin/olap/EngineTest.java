package standin.olap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EngineTest
{
    @TempDir
    Path m_dir;

    private Connection m_conn;

    @BeforeEach
    void open() throws SQLException
    {
        System.setProperty("standin.files.dir", m_dir.resolve("files").toString());
        m_conn = connect();
        Engine.install(m_conn);
    }

    @AfterEach
    void close() throws SQLException
    {
        m_conn.close();
    }

    private Connection connect() throws SQLException
    {
        Connection conn = DriverManager.getConnection("jdbc:h2:file:" + m_dir.resolve("db/orcl") + ";MODE=Oracle", "SCOTT", "tiger");
        conn.setAutoCommit(false);
        return conn;
    }

    private static String dml(Connection conn, String cmd) throws SQLException
    {
        try (CallableStatement cs = conn.prepareCall("{? = call DBMS_AW.INTERP(?)}"))
        {
            cs.registerOutParameter(1, Types.CLOB);
            cs.setString(2, cmd);
            cs.execute();
            Clob clob = cs.getClob(1);
            return clob.getSubString(1, (int) clob.length());
        }
    }

    private static boolean tableListed(Connection conn, String table) throws SQLException
    {
        try (ResultSet rs = conn.createStatement().executeQuery(
            "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'SCOTT' AND TABLE_NAME = '" + table + "'"))
        {
            rs.next();
            return rs.getInt(1) == 1;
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
    void objectsAreDefinedDescribedAndDeleted() throws SQLException
    {
        dml(m_conn, "aw create sales");
        dml(m_conn, "define time dimension text width 10\nld Time periods\nproperty 'ROLE' 'TIME'");
        dml(m_conn, "define prod dimension text");
        dml(m_conn, "define units variable NUMBER(10,2) <time prod> session");
        dml(m_conn, "define ratio formula units*2 DECIMAL <TIME PROD> ");
        dml(m_conn, "define parent relation prod<prod>");
        assertEquals("\nDEFINE UNITS VARIABLE NUMBER(10,2) <TIME PROD> SESSION\n\nDEFINE RATIO FORMULA DECIMAL <TIME PROD>\nEQ units*2\n",
            dml(m_conn, "describe units ratio"));
        dml(m_conn, "oknullstatus = yes");
        dml(m_conn, "limit name to obj(type) eq 'DIMENSION' OR obj(type) eq 'COMPOSITE'");
        dml(m_conn, "sort name A name");
        assertEquals("\nDEFINE PROD DIMENSION TEXT\n\nDEFINE TIME DIMENSION TEXT WIDTH 10\nLD Time periods\nPROPERTY 'ROLE' 'TIME'\n",
            dml(m_conn, "fulldsc"));
        SQLException e = assertThrows(SQLException.class, () -> dml(m_conn, "delete time"));
        assertEquals(34495, e.getErrorCode());
        dml(m_conn, "delete ratio units parent time");
        assertEquals("1 DIMENSION\n-----------\nPROD\n", dml(m_conn, "listnames"));
    }

    @Test
    void programBodyIsStoredAndShownBack() throws SQLException
    {
        dml(m_conn, "aw create sales");
        dml(m_conn, "define p1 program \nprogram\nshow 'one'\nshow 2\nend");
        assertEquals("\nDEFINE P1 PROGRAM\nPROGRAM\nshow 'one'\nshow 2\nEND\n", dml(m_conn, "describe p1"));
        dml(m_conn, "consider P1; program;show 3\n\"comment; end\nshow 4\n; end;");
        assertEquals("show 3\n\"comment; end\nshow 4\n", dml(m_conn, "show obj(program 'P1')"));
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
        try (CallableStatement cs = m_conn.prepareCall("{? = call CWM2_OLAP_AW_AWUTIL.FETCHASSTR(?, ?, ?, ?)}");
             CallableStatement log = m_conn.prepareCall("{? = call DBMS_AW.GETLOG()}"))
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
    void eifExportIsImportedAndFilesAreRead() throws SQLException
    {
        dml(m_conn, "aw create sales; define time dimension text; maintain time add 'Q1'; define units variable decimal <time>");
        dml(m_conn, "units = 2.5; property 'NOTE' 'it''s'; export all to eif file 'sales.eif'");
        dml(m_conn, "aw create copy; import all from eif file 'sales.eif' into copy");
        assertEquals("TIME       UNITS\n---------- ----------\nQ1               2.50\n", dml(m_conn, "report copy!units"));
        assertEquals("\nDEFINE UNITS VARIABLE DECIMAL <TIME>\nPROPERTY 'NOTE' 'it\\'s'\n", dml(m_conn, "describe copy!units"));
        dml(m_conn, "aw attach express ro; define unit int; unit = fileopen('sales.eif' read)");
        assertTrue(dml(m_conn, "show fileget(unit length 1000000)").startsWith("EIF STANDIN 1\nOBJECT\n"));
        dml(m_conn, "fileclose unit; delete unit");
        assertEquals(36786, assertThrows(SQLException.class, () -> dml(m_conn, "filedelete 'nosuch.eif'")).getErrorCode());
    }
}
