package oracle.olap.awm.wizard.awbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.AWAction.BuildDatabase;
import oracle.AWAction.Interaction;
import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.AggregationDefinition;
import oracle.AWXML.AggregationHierarchySpecification;
import oracle.AWXML.AggregationSolve;
import oracle.AWXML.Attribute;
import oracle.AWXML.AttributeProjection;
import oracle.AWXML.AttributeSourceExpression;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimensionSourceExpression;
import oracle.AWXML.CubeMapGroup;
import oracle.AWXML.Dimension;
import oracle.AWXML.DimensionMapGroup;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.MeasureSourceExpression;
import oracle.AWXML.SolveGroup;
import oracle.olap.awm.dataobject.DatabaseDO;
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

    /** Maps a hierarchy level as ModelDO.createMaps does: key, parent and attribute columns of one table. */
    private static void map(Dimension dim, int level, String key, String parent, String name)
    {
        HierarchyLevelAssociation hla = (HierarchyLevelAssociation) dim.FindHierarchy("STANDARD").getHierarchyLevels().get(level);
        DimensionMapGroup group = hla.createSourceDimensionMapGroup();
        group.CreateKeyMap().CreateSourceColumn().setColumn("SCOTT.PRODUCTS." + key);
        if (parent != null)
            group.CreateParentMap().CreateSourceColumn().setColumn("SCOTT.PRODUCTS." + parent);
        if (name != null)
        {
            Attribute description = (Attribute) dim.getAttributes().get(0);
            AttributeProjection projection = hla.createAttributeProjection();
            projection.setAttribute(description);
            AttributeSourceExpression map = group.CreateAttributeMap();
            map.setBaseAttribute(description);
            map.setTargetObject(projection);
            map.CreateSourceColumn().setColumn("SCOTT.PRODUCTS." + name);
        }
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
        AW aw = ModelerStoreTest.createWorkspace(database, "SALES").getModelAW();
        Dimension product = ModelerStoreTest.createProductDimension(aw, conn);
        map(product, 0, "TOTAL_ID", null, null);
        map(product, 1, "CAT_ID", "TOTAL_ID", "CAT_NAME");
        map(product, 2, "PROD_ID", "CAT_ID", "PROD_NAME");
        product.Alter(conn);
        Cube sales = ModelerStoreTest.createSalesCube(aw, product, conn);
        CubeMapGroup facts = sales.createSourceCubeMapGroup();
        CubeDimensionSourceExpression key = facts.CreateKeyMap();
        key.setTargetObject(product);
        key.CreateSourceColumn().setColumn("SCOTT.SALES_FACT.PROD_ID");
        key.addLevel(product.FindLevel("PRODUCT"));
        MeasureSourceExpression units = facts.CreateAttributeMap();
        units.CreateSourceColumn().setColumn("SCOTT.SALES_FACT.UNITS");
        units.setTargetObject(sales.findMeasure("UNITS"));
        facts.Create(conn);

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
        BuildDatabase job = new BuildDatabase(new Interaction());
        job.setAWName(aw.getName());
        job.addBuildList(sales);
        job.setBuildType("BACKGROUND");
        job.setMaxJobQueues(1);
        job.setBuildStartDate(null);
        job.setCleanMeasures(true);
        assertTrue(job.Execute(conn).startsWith("AWXML$BUILD_"));
        m_conn.close();
        m_conn = ModelerStoreTest.connect();
        ModelerStoreTest.dml(m_conn, "aw attach scott.sales ro");
        assertEquals("7", show("sales_units(product 'C2')"));
        assertEquals("29", show("sales_units(product 'ALL')"));
    }
}
