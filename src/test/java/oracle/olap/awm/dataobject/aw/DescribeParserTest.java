/*
 * Tests that fulldsc output, cut into definitions by AwUtils.fragmentDescribeOutput, reads back
 * into VariableDO, DimensionDO and ProgramDO objects with their names, types, dimensions,
 * composites, long descriptions, bodies and properties. Each test starts on a fresh connection
 * whose workspace SALES already holds the text dimensions TIME, PRODUCT and GEOG. It then defines
 * more objects through dml, calls describe for one object type and parses the fragments by index,
 * which relies on describe sorting them by name.
 */
package oracle.olap.awm.dataobject.aw;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import oracle.olap.awm.dataobject.modeler.ModelerStoreTest;
import oracle.olap.awm.util.AwUtils;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The workspace view's object lists: the engine's fulldsc output, cut into definitions as the
 * business objects cut it, read into data objects by their grammars.
 */
public class DescribeParserTest
{
    /**
     * JUnit gives each test a new temporary folder, and open points the database and file folders
     * below it, so no test sees another test's workspace.
     */
    @TempDir
    File m_dir;

    private Connection m_conn;

    @BeforeEach
    void open() throws SQLException
    {
        // Both properties must be set before connect so that the connection opens its database and
        // files under this test's folder.
        System.setProperty("standin.db.dir", new File(m_dir, "db").getPath());
        System.setProperty("standin.files.dir", new File(m_dir, "files").getPath());
        m_conn = ModelerStoreTest.connect();
        // The three dimensions must exist before the tests define units over <time sparse <product
        // geog>> and price over <time product>.
        dml("aw create sales; define time dimension text; define product dimension text; "
            + "define geog dimension text");
    }

    @AfterEach
    void close() throws SQLException
    {
        m_conn.close();
    }

    /**
     * Runs one command on the test connection and returns the engine's printed output, which
     * describe passes on to the fragmenter.
     */
    private String dml(String command) throws SQLException
    {
        return ModelerStoreTest.dml(m_conn, command);
    }

    /** The definitions of one kind, as the kind's business object lists them. */
    private Vector describe(String kind) throws SQLException
    {
        dml("oknullstatus = yes");
        // Restricts NAME to objects whose type is the kind, so fulldsc describes only those.
        dml("limit name to obj(type) eq '" + kind + "'");
        // The alphabetical sort lets the tests read fragments by index, for example PRICE before
        // UNITS.
        dml("sort name A name");
        // fulldsc prints the definitions one after another, and fragmentDescribeOutput cuts that
        // text into one string per definition.
        return AwUtils.fragmentDescribeOutput(dml("fulldsc"));
    }

    @Test
    void variablesKeepTypeDimensionsCompositesAndDescription() throws SQLException
    {
        // UNITS gets a long description through ld, plus an unnamed sparse composite over PRODUCT
        // and GEOG placed after TIME.
        dml("define units variable decimal <time sparse <product geog>>; ld Units sold");
        dml("define price variable number (8,2) <time product>");
        // Sorted by name, PRICE is fragment 0 and UNITS is fragment 1.
        Vector defs = describe("VARIABLE");
        assertEquals(2, defs.size());

        VariableDO price = VariableDO.fromDescribeOutput((String)defs.get(0));
        assertEquals("PRICE", price.getName());
        assertEquals("NUMBER", price.getDataType());
        // Precision and scale come back as the strings taken from (8,2).
        assertEquals("8", price.getPrecision());
        assertEquals("2", price.getScale());

        VariableDO units = VariableDO.fromDescribeOutput((String)defs.get(1));
        assertEquals("UNITS", units.getName());
        assertEquals("DECIMAL", units.getDataType());
        assertEquals("Units sold", units.getLd());
        Vector dims = units.getDimensions();
        assertEquals(2, dims.size());
        assertEquals("TIME", ((DimensionDO)dims.get(0)).getName());
        // the unnamed (SPARSE) composite keeps its base dimensions in order
        CompositeDO composite = (CompositeDO)dims.get(1);
        // The unnamed composite reads back with an empty name rather than null.
        assertEquals("", composite.getName());
        assertEquals("PRODUCT", ((DimensionDO)composite.getDimensions().get(0)).getName());
        assertEquals("GEOG", ((DimensionDO)composite.getDimensions().get(1)).getName());
    }

    @Test
    void dimensionsProgramsAndPropertiesAreReadBack() throws SQLException
    {
        // WK is a WEEK dimension with multiple 2 and phase 1, the phase coming from beginning 1.
        dml("define wk dimension 2 week beginning 1");
        dml("define code dimension text width 12; ld Codes");
        // The list also holds TIME, PRODUCT and GEOG, so CODE sorts first and WK, which sorts
        // last, is taken from the end.
        Vector dims = describe("DIMENSION");
        DimensionDO code = DimensionDO.fromDescribeOutput((String)dims.get(0));
        assertEquals("CODE", code.getName());
        assertEquals("12", code.getWidth());
        assertEquals("Codes", code.getLd());
        DimensionDO week = DimensionDO.fromDescribeOutput((String)dims.get(dims.size() - 1));
        assertEquals("WK", week.getName());
        assertEquals("WEEK", week.getDataType());
        assertEquals("2", week.getMultiple());
        assertEquals("1", week.getPhase());

        dml("define p1 program integer");
        // A program command with no name fills the body of the program just defined; getBody
        // returns only the lines between program and end.
        dml("program\nshow 'one'\nreturn 1\nend");
        // The property attaches to P1, the current definition, which the later check of one
        // property on P1 relies on.
        dml("property 'NOTE' 'first'");
        dml("define p2 program");
        dml("program\nshow 'two'\nend");
        Vector programs = describe("PROGRAM");
        assertEquals(2, programs.size());
        ProgramDO p1 = ProgramDO.fromDescribeOutput((String)programs.get(0));
        assertEquals("P1", p1.getName());
        assertEquals("INTEGER", p1.getDataType());
        assertEquals("show 'one'\nreturn 1", p1.getBody());
        assertEquals(1, p1.getProperties().size());
        assertEquals("first", ((Property)p1.getProperties().get(0)).getValue());
        assertEquals("show 'two'", ProgramDO.fromDescribeOutput((String)programs.get(1)).getBody());
    }

    @Test
    void lastProgramWithADefineInItsBodyIsKept() throws SQLException
    {
        dml("define p1 program");
        dml("program\nshow 'one'\nend");
        dml("define p2 program");
        // P2's body holds a blank line and a DEFINE statement, and the fragmenter must not start a
        // new definition there, so there are still two fragments with P2 last.
        dml("program\nshow 'two'\n\nDEFINE tmp VARIABLE INTEGER TEMPORARY\nend");
        Vector programs = describe("PROGRAM");
        assertEquals(2, programs.size());
        assertEquals("P2", ProgramDO.fromDescribeOutput((String)programs.get(1)).getName());
    }

    @Test
    void sessionProgramHasNoDimension() throws SQLException
    {
        // For a SESSION program the parser reports the session keyword and an empty dimension.
        dml("define p3 program session");
        ProgramDO p3 = ProgramDO.fromDescribeOutput((String)describe("PROGRAM").get(0));
        assertEquals("", p3.getDimension());
        assertEquals("SESSION", p3.getSession());
    }
}
