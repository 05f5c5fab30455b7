package oracle.olap.awm.wizard.awbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import oracle.AWAction.BuildDatabase;
import oracle.AWAction.Interaction;
import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.AggregationDefinition;
import oracle.AWXML.AggregationHierarchySpecification;
import oracle.AWXML.AggregationSolve;
import oracle.AWXML.Attribute;
import oracle.AWXML.Cube;
import oracle.AWXML.Dimension;
import oracle.AWXML.SolveGroup;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.AttributeDO;
import oracle.olap.awm.dataobject.modeler.AttributeProjectionDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.modeler.HierarchyLevelDO;
import oracle.olap.awm.dataobject.modeler.LevelDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.dataobject.modeler.ModelerStoreTest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Maintaining a workspace from source tables the user made, with the calls BuildWizardHelper
 * and ModelNode make: members, parents and attributes of a dimension, fact values of a cube,
 * their aggregates, a calculation plan, the build log, and a build run as a job.
 */
class MaintainTest
{
    @TempDir
    File m_dir;

    private Connection m_conn;

    @BeforeEach
    void open() throws SQLException
    {
        System.setProperty("standin.db.dir", new File(m_dir, "db").getPath());
        System.setProperty("standin.files.dir", new File(m_dir, "files").getPath());
        m_conn = ModelerStoreTest.connect();
        try (Statement st = m_conn.createStatement())
        {
            st.execute("CREATE TABLE PRODUCTS (PROD_ID VARCHAR2(10), PROD_NAME VARCHAR2(30), CAT_ID VARCHAR2(10),"
                + " CAT_NAME VARCHAR2(30), TOTAL_ID VARCHAR2(10))");
            st.execute("INSERT INTO PRODUCTS VALUES ('P1', 'Pens', 'C1', 'Office', 'ALL'), ('P2', 'Paper', 'C1', 'Office', 'ALL'),"
                + " ('P3', 'Chairs', 'C2', 'Furniture', 'ALL')");
            st.execute("CREATE TABLE SALES_FACT (PROD_ID VARCHAR2(10), UNITS NUMBER)");
            st.execute("INSERT INTO SALES_FACT VALUES ('P1', 10), ('P1', 5), ('P2', 7), ('P3', 3), ('P9', 1)");
        }
    }

    @AfterEach
    void close() throws SQLException
    {
        m_conn.close();
    }

    /**
     * Maps the dimension as the mapping editor does: the description attribute projected on every
     * level (attribute viewer), then member and description columns per level, each level's
     * parent the member column of the level above (star schema), applied by DimensionDO.update.
     */
    private static void mapProduct(WorkspaceDO workspace, Dimension product) throws Exception
    {
        AttributeDO attribute = new AttributeDO((Attribute) product.getAttributes().get(0));
        attribute.setWorkspaceDO(workspace);
        AttributeDO projected = (AttributeDO) attribute.clone();
        projected.getDimensionDO().setSelected(true);
        attribute.update(null, projected);

        DimensionDO dimension = new DimensionDO(product);
        dimension.setWorkspaceDO(workspace);
        DimensionDO mapped = (DimensionDO) dimension.clone();
        String[][] columns = { { "TOTAL_ID", null }, { "CAT_ID", "CAT_NAME" }, { "PROD_ID", "PROD_NAME" } };
        Vector levels = ((HierarchyDO) mapped.getHierarchyDOVector().get(0)).getHierarchyLevelDOVector();
        ModelDO above = null;
        for (int i = 0; i < levels.size(); i++)
        {
            HierarchyLevelDO level = (HierarchyLevelDO) levels.get(i);
            ModelDO member = (ModelDO) level.getDimensionMaps().firstElement();
            member.setColumn("SCOTT.PRODUCTS." + columns[i][0]);
            if (above != null)
                level.addDimensionParentMap((ModelDO) above.clone());
            if (columns[i][1] != null)
                ((AttributeProjectionDO) level.getAttributeProjectionDOs().get(0)).setColumn("SCOTT.PRODUCTS." + columns[i][1]);
            above = member;
        }
        mapped.setUpdateMappings(true);
        dimension.update(null, mapped);
    }

    /** Maps the cube as the cube mapping editor does: the fact key at the lowest level, the units column. */
    private static void mapSales(WorkspaceDO workspace, Cube sales) throws Exception
    {
        CubeDO cube = new CubeDO(sales);
        cube.setWorkspaceDO(workspace);
        cube.getDimensionDOs();
        cube.getMeasureDOs();
        CubeDO mapped = (CubeDO) cube.clone();
        DimensionDO product = (DimensionDO) mapped.getDimensionDOs().get(0);
        ((LevelDO) product.getLevelDOVector().get(2)).setColumn("SCOTT.SALES_FACT.PROD_ID");
        ((MeasureDO) mapped.getMeasureDOs().get(0)).setColumn("SCOTT.SALES_FACT.UNITS");
        mapped.setUpdateAgg(false);
        mapped.setUpdateMappings(true);
        cube.update(null, mapped);
    }

    private String show(String expression) throws SQLException
    {
        return ModelerStoreTest.dml(m_conn, "show " + expression).trim();
    }

    private String lastLog() throws SQLException
    {
        StringBuilder log = new StringBuilder();
        try (PreparedStatement ps = m_conn.prepareStatement(
            "select * from olapsys.xml_load_log where xml_loadid = (select max(xml_loadid) from olapsys.xml_load_log)");
             ResultSet rs = ps.executeQuery())
        {
            while (rs.next())
                log.append(rs.getString(3)).append(": ").append(rs.getString(5)).append('\n');
        }
        return log.toString();
    }

    @Test
    void maintainLoadsAndAggregatesFromTheSourceTables() throws Exception
    {
        DatabaseDO database = new DatabaseDO(m_conn);
        database.setUsername("SCOTT");
        AWConnection conn = database.getAWConnection();
        WorkspaceDO workspace = ModelerStoreTest.createWorkspace(database, "SALES");
        AW aw = workspace.getModelAW();
        Dimension product = ModelerStoreTest.createProductDimension(workspace);
        mapProduct(workspace, product);
        Cube sales = ModelerStoreTest.createSalesCube(workspace, product);
        mapSales(workspace, sales);

        // maintain the workspace now, in this session
        Interaction interaction = new Interaction();
        interaction.setConnection(conn);
        BuildDatabase build = new BuildDatabase(interaction);
        build.setAWName(aw.getName());
        build.addBuildList(product);
        build.addBuildList(sales);
        build.setBuildType("EXECUTE");
        build.setTrackStatus(true);
        build.Execute();
        conn.executeCommand("allstat");

        assertEquals("PRODUCT\n----------\nALL\nC1\nC2\nP1\nP2\nP3", ModelerStoreTest.dml(m_conn, "report product").trim());
        assertEquals("C1", show("product_parentrel(product 'P2' product_hierlist 'STANDARD')"));
        assertEquals("Furniture", show("product_long_description(product 'C2')"));
        assertEquals("15", show("sales_units(product 'P1')"));
        assertEquals("22", show("sales_units(product 'C1')"));
        assertEquals("25", show("sales_units(product 'ALL')"));
        String log = lastLog();
        assertTrue(log.contains("SCOTT.SALES: Cube SALES: 4 rows loaded, 1 rejected."), log);
        assertTrue(log.endsWith("SCOTT.SALES: Build of SCOTT.SALES finished.\n"), log);

        // a calculation plan whose step takes the largest value of the children
        AggregationDefinition largest = sales.createAggregationDefinition();
        AggregationHierarchySpecification spec = largest.createAggregationHierarchySpecification();
        spec.setDimension(product);
        spec.createBaseOperator().setOpcode("MAX");
        largest.Create(conn);
        SolveGroup plan = new SolveGroup(aw);
        plan.setName("PLAN");
        AggregationSolve step = new AggregationSolve(plan);
        step.setName("STEP");
        step.setSolveOrder(1);
        step.setAggregationDefinition(largest);
        step.addTarget(sales.findMeasure("UNITS"));
        plan.addSolve(step);
        plan.Create(conn);
        BuildDatabase run = new BuildDatabase(interaction);
        run.setAWName(aw.getName());
        run.addBuildList(plan);
        run.Execute();
        assertEquals("15", show("sales_units(product 'ALL')"));

        // a build queued to run now, after the workspace was committed and detached
        aw.Commit(conn);
        aw.Detach(conn);
        try (Statement st = m_conn.createStatement())
        {
            st.execute("INSERT INTO SALES_FACT VALUES ('P3', 4)");
        }
        AW stored = ModelerStoreTest.read(m_conn, "SALES");
        BuildDatabase job = new BuildDatabase(new Interaction());
        job.setAWName(stored.getName());
        job.addBuildList(stored.findDimension("PRODUCT"));
        job.addBuildList(stored.findCube("SALES"));
        job.setBuildType("BACKGROUND");
        job.setMaxJobQueues(1);
        job.setBuildStartDate(null);
        job.setCleanDim(true);
        job.setCleanMeasures(true);
        assertTrue(job.Execute(conn).startsWith("AWXML$BUILD_"));
        m_conn.close();
        m_conn = ModelerStoreTest.connect();
        ModelerStoreTest.dml(m_conn, "aw attach scott.sales ro");
        assertEquals("7", show("sales_units(product 'C2')"));
        assertEquals("29", show("sales_units(product 'ALL')"));
    }
}
