/*
 * Checks that objects the modeler data objects create land in the analytic workspace as real
 * engine objects, and are still there after a new connection reads the workspace back. Each test
 * gets its own temporary folder and a fresh connection with auto-commit off, wrapped in a
 * DatabaseDO; open sets these up and close releases them. The public static helpers build a
 * workspace, then a three-level PRODUCT dimension with a default hierarchy, then a SALES cube with
 * one measure, and each step needs what the one before it returned. The longest test commits,
 * queries the engine itself through dbms_aw.interp, reconnects and reads the model, then adds a
 * level and deletes the cube.
 */
package oracle.olap.awm.dataobject.modeler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;

import oracle.AWAction.Create;
import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.AWException;
import oracle.AWXML.AggregationDefinition;
import oracle.AWXML.AggregationHierarchySpecification;
import oracle.AWXML.Attribute;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;
import oracle.AWXML.Measure;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.driver.OracleDriver;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The model view's objects in the workspace store, made through the program's modeler data
 * objects: persistence across sessions and the engine objects they stand for (the templates are
 * tested through the navigator in ModelerJobsTest). Workspaces are made and read with the calls
 * WorkspaceDO.create and WorkspaceDO.getModelAW make (those methods show a busy bar on the main
 * frame).
 */
public class ModelerStoreTest
{
    /**
     * JUnit injects a new, empty folder for each test; open places the database and file folders
     * inside it.
     */
    @TempDir
    File m_dir;

    private Connection m_conn;
    private DatabaseDO m_database;

    @BeforeEach
    void open() throws SQLException
    {
        // Both folder properties point under this test's own temporary folder, and both are set
        // before the connection is opened.
        System.setProperty("standin.db.dir", new File(m_dir, "db").getPath());
        System.setProperty("standin.files.dir", new File(m_dir, "files").getPath());
        m_conn = connect();
        // The username is SCOTT, the same schema that createWorkspace and read use to qualify
        // workspace names.
        m_database = new DatabaseDO(m_conn);
        m_database.setUsername("SCOTT");
    }

    @AfterEach
    void close() throws SQLException
    {
        // The long test replaces m_conn with a new connection, so this closes whichever connection
        // is current at the end.
        m_conn.close();
    }

    public static Connection connect() throws SQLException
    {
        ConnectionDetails details = new ConnectionDetails("scott", "tiger", "localhost:1521:orcl");
        // The driver is registered on every call before the URL from the connection details is
        // opened; auto-commit is turned off, so work stays uncommitted until a commit is made.
        DriverManager.registerDriver(new OracleDriver());
        Connection conn = DriverManager.getConnection(details.getUrl(), details.getUsername(), details.getPassword());
        conn.setAutoCommit(false);
        return conn;
    }

    public static String dml(Connection conn, String command) throws SQLException
    {
        // Runs one OLAP DML command through dbms_aw.interp inside an anonymous PL/SQL block;
        // parameter 1 receives the function result, registered as a CLOB and read back as a
        // String, for example the listnames listing.
        try (CallableStatement cs = conn.prepareCall("begin ? := dbms_aw.interp(?); end;"))
        {
            cs.registerOutParameter(1, Types.CLOB);
            cs.setString(2, command);
            cs.execute();
            return cs.getString(1);
        }
    }

    /** A new workspace as WorkspaceDO.create makes it in the model view. */
    public static WorkspaceDO createWorkspace(DatabaseDO database, String name)
    {
        // The workspace is created in the 10.2 metadata format and committed at once; only then is
        // it wrapped in a WorkspaceDO for the modeler helpers.
        AW aw = new AW();
        aw.setName(name);
        aw.setSchema("SCOTT");
        aw.setMetaDataFormat("10.2");
        aw.Create(database.getAWConnection());
        aw.Commit(database.getAWConnection());
        return new WorkspaceDO(database, aw);
    }

    /** The model as WorkspaceDO.getModelAW reads it. */
    public static AW read(Connection conn, String name)
    {
        // Reads the definitions fresh from the database on a new AWConnection in rw mode; the cast
        // throws ClassCastException unless conn is an OracleConnection.
        return AW.readAWDefinitions(new AWConnection((OracleConnection) conn), "SCOTT." + name, "rw");
    }

    /** A dimension with levels TOTAL, CATEGORY, PRODUCT in hierarchy STANDARD, as the dimension viewer makes it. */
    public static Dimension createProductDimension(WorkspaceDO workspace) throws SQLException
    {
        // createDim gives the data object its model object in the workspace; names and levels are
        // set before create(null) writes the dimension, so the three levels go in with it, in the
        // order TOTAL, CATEGORY, PRODUCT.
        DimensionDO dimension = new DimensionDO();
        dimension.setWorkspaceDO(workspace);
        dimension.createDim(workspace.getModelAW());
        dimension.setName("PRODUCT");
        dimension.setLongName("Product");
        dimension.getModelObject().setIsNativeKeyUnique(true);
        for (String name : new String[] { "TOTAL", "CATEGORY", "PRODUCT" })
        {
            LevelDO level = new LevelDO();
            level.createLevel(dimension.getModelObject());
            level.setName(name);
            level.setLongName(name.toLowerCase());
            dimension.addLevelDO(level);
        }
        dimension.create(null);
        // The hierarchy is built only after the dimension exists, from the levels its model object
        // now holds, so its level order follows the dimension's; the long test relies on CATEGORY
        // being at index 1.
        HierarchyDO hierarchy = new HierarchyDO();
        hierarchy.setWorkspaceDO(workspace);
        hierarchy.createHierarchy(dimension.getModelObject());
        hierarchy.setName("STANDARD");
        hierarchy.setIsDefault(true);
        // The hierarchy level list is initialised before any addHierarchyLevelDO call adds to it.
        hierarchy.initialiseHierarchyLevelDOVector();
        for (Iterator it = dimension.getModelObject().getLevels().iterator(); it.hasNext(); )
        {
            HierarchyLevelDO level = new HierarchyLevelDO();
            level.setLevel((Level) it.next());
            hierarchy.addHierarchyLevelDO(level);
        }
        hierarchy.create(null);
        return dimension.getModelObject();
    }

    /** A cube SALES by PRODUCT with the stored measure UNITS, as the cube and measure viewers make them. */
    public static Cube createSalesCube(WorkspaceDO workspace, Dimension product) throws SQLException
    {
        CubeDO cube = new CubeDO();
        cube.setWorkspaceDO(workspace);
        cube.createCube(workspace.getModelAW());
        cube.setName("SALES");
        DimensionPreSummarizationDO dimension = new DimensionPreSummarizationDO(product);
        // PRODUCT is the cube's only dimension, placed first in physical order.
        dimension.setPhysicalOrder(1);
        cube.addDimensionDO(dimension);
        cube.create(null);
        MeasureDO units = new MeasureDO();
        units.setWorkspaceDO(workspace);
        // The measure is made only after cube.create, on the cube's model object, and it uses the
        // cube's aggregation rather than rules of its own.
        units.createMeasure(cube.getModelObject());
        units.setName("UNITS");
        units.setLongName("Units sold");
        units.getModelObject().setDataType("INTEGER");
        units.setUseCubeAgg(true);
        units.create(null);
        return cube.getModelObject();
    }

    @Test
    void aDimensionAddedToANewCubeOutlivesTheMappingCheck() throws Exception
    {
        WorkspaceDO workspace = createWorkspace(m_database, "CHECK");
        Dimension product = createProductDimension(workspace);
        CubeDO cube = new CubeDO();
        cube.setWorkspaceDO(workspace);
        cube.createCube(workspace.getModelAW());
        cube.setName("SALES");
        cube.addDimensionDO(new DimensionPreSummarizationDO(product));
        assertFalse(cube.isDataLoaded());
        cube.create(null);
        // Exactly one cube dimension reference: the PRODUCT added before create is neither dropped
        // nor doubled.
        assertEquals(1, cube.getModelObject().getCubeDimRefs().size());
    }

    @Test
    void levelsAddedToANewDimensionOutliveTheBuildCheck() throws Exception
    {
        WorkspaceDO workspace = createWorkspace(m_database, "CHECK");
        DimensionDO dimension = new DimensionDO();
        dimension.setWorkspaceDO(workspace);
        dimension.createDim(workspace.getModelAW());
        dimension.setName("PRODUCT");
        LevelDO level = new LevelDO();
        level.createLevel(dimension.getModelObject());
        level.setName("ITEM");
        dimension.addLevelDO(level);
        // The dimension reports itself not buildable at this point; create must still keep its one
        // level, so getLevels holds exactly one.
        assertFalse(dimension.isBuildable());
        dimension.create(null);
        assertEquals(1, dimension.getModelObject().getLevels().size());
    }

    @Test
    void theLevelsOfADimensionsModelOutliveItsCreate() throws Exception
    {
        WorkspaceDO workspace = createWorkspace(m_database, "LEVELS");
        // Here the model Dimension and its Level are built directly and only then wrapped in a
        // DimensionDO, instead of going through createDim and LevelDO.
        Dimension model = new Dimension(workspace.getModelAW());
        model.setName("PRODUCT");
        Level item = new Level(model);
        item.setName("ITEM");
        model.addLevel(item);
        DimensionDO dimension = new DimensionDO(model);
        dimension.setWorkspaceDO(workspace);
        dimension.create(null);
        assertEquals(1, model.getLevels().size());
    }

    @Test
    void modelObjectsAreEngineObjectsAndOutliveTheSession() throws Exception
    {
        AWConnection conn = m_database.getAWConnection();
        WorkspaceDO workspace = createWorkspace(m_database, "SALES");
        createSalesCube(workspace, createProductDimension(workspace));
        // Committed on the AW connection before the DML checks, so the engine's own listing sees
        // the new objects.
        workspace.getModelAW().Commit(conn);

        // the workspace view sees what the model view made
        String names = dml(m_conn, "listnames");
        assertTrue(names.contains("PRODUCT_LEVELLIST"), names);
        assertTrue(names.contains("SALES_UNITS"), names);
        // The measure appears as an INTEGER variable named from cube and measure, dimensioned by
        // PRODUCT, with the measure's long name as its description.
        assertEquals("\nDEFINE SALES_UNITS VARIABLE INTEGER <PRODUCT>\nLD Units sold\n", dml(m_conn, "describe sales_units"));
        // The level list holds the three levels in the order they were created.
        assertEquals("PRODUCT_LEVELLIST\n-----------------\nTOTAL\nCATEGORY\nPRODUCT\n", dml(m_conn, "report product_levellist"));

        // A new connection, so everything read next comes from what was committed.
        m_conn.close();
        m_conn = connect();
        AW aw = read(m_conn, "SALES");
        Dimension dim = aw.findDimension("PRODUCT");
        assertEquals("Product", dim.getLongName());
        Hierarchy standard = dim.FindHierarchy("STANDARD");
        assertTrue(standard.getIsDefault());
        assertEquals(3, standard.getHierarchyLevels().size());
        // The hierarchy's second entry points at the same Level object the dimension finds as
        // CATEGORY.
        assertEquals(dim.FindLevel("CATEGORY"), ((HierarchyLevelAssociation) standard.getHierarchyLevels().get(1)).getLevel());
        // Exactly two attributes on the dimension and two extended properties on the workspace are
        // expected after the helpers run.
        assertEquals(2, dim.getAttributes().size());
        assertEquals(2, aw.getExtendedProperties().size());
        Cube cube = aw.findCube("SALES");
        assertEquals(dim, ((CubeDimRef) cube.getCubeDimRefs().get(0)).getDimension());
        assertNotNull(cube.getDefaultAggregationDefinition());
        // The measure's id is the cube name and the measure name joined by a dot.
        assertEquals("SALES.UNITS", ((Measure) cube.getMeasures().get(0)).getId());

        // a new level drops the dimension's own mappings (deleted while the list is gone through)
        DatabaseDO database = new DatabaseDO(m_conn);
        WorkspaceDO reread = new WorkspaceDO(database, aw);
        // A source key map is added to the dimension and stored with Alter, so there is a mapping
        // for the new level to drop.
        dim.createSourceDimensionMapGroup().CreateKeyMap().CreateSourceColumn().setColumn("SCOTT.PRODUCTS.PROD_ID");
        dim.Alter(database.getAWConnection());
        LevelDO brand = new LevelDO();
        brand.setWorkspaceDO(reread);
        brand.createLevel(dim);
        brand.setName("BRAND");
        // The level is created on the fresh connection; reading the workspace again shows the map
        // group empty and BRAND at index 3, after TOTAL, CATEGORY and PRODUCT.
        brand.create(m_conn);
        Dimension stored = read(m_conn, "SALES").findDimension("PRODUCT");
        assertEquals(0, stored.getSourceMapGroup().size());
        assertEquals("BRAND", ((Level) stored.getLevels().get(3)).getName());

        // a deleted cube takes its engine objects with it; a name in use is refused
        CubeDO cubeDO = new CubeDO(cube);
        cubeDO.setWorkspaceDO(reread);
        // Deleting through the data object removes the cube from the model and its SALES_UNITS
        // variable from the engine.
        cubeDO.delete(m_conn);
        AWConnection other = database.getAWConnection();
        assertNull(read(m_conn, "SALES").findCube("SALES"));
        assertFalse(dml(m_conn, "listnames").contains("SALES_UNITS"));
        // A dimension named product in lower case clashes with PRODUCT: Create throws AWException,
        // and the in-memory workspace still holds one dimension.
        Dimension twin = new Dimension(aw);
        twin.setName("product");
        assertThrows(AWException.class, () -> twin.Create(other));
        assertEquals(1, aw.getDimensions().size());
    }
}
