/*
 * Every test gets a new database and file folder inside its own temporary directory and loads a
 * three-table star schema there. It then builds the relational OLAP catalog with the catalog data
 * objects, or replays the program's DBMS_AWM and DBMS_AW call sequences. The results are checked
 * through the catalog views, DML output and the error codes the server raises. All work goes
 * through one connection with autocommit off, so only explicit commits make rows visible to other
 * sessions, such as the scheduler job's. call turns Integer, Timestamp and String arguments into
 * PL/SQL in-parameters, and query renders each row as pipe-joined text.
 */
package standin.catalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.Function;

import oracle.AWXML.AW;
import oracle.AWXML.Dimension;
import oracle.jdbc.driver.OracleDriver;
import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.businessobject.olapcatalog.CubeBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AwDimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.HierarchyDO;
import oracle.olap.awm.dataobject.olapcatalog.LevelDO;
import oracle.olap.awm.dataobject.olapcatalog.MeasureDO;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLInParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;
import oracle.sql.CLOB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The OLAP catalog's server side through the program's own classes on a small star schema in a
 * temporary stand-in database, where the catalog view's jobs (CatalogViewTest, CatalogWizardsTest)
 * do not reach: its refusals and validation, a workspace enabled and given a custom measure
 * (CustomMeasActionThread), a plain workspace made standard form and upgraded by a job.
 */
class CatalogTest
{
  /**
   * An instance field, so JUnit gives each test its own directory and its own empty database.
   */
  @TempDir
  Path m_dir;

  private Connection m_conn;

  @BeforeEach
  void open() throws SQLException
  {
    // Points the database and its files at this test's folder before the first connection is
    // opened.
    System.setProperty("standin.db.dir", m_dir.resolve("db").toString());
    System.setProperty("standin.files.dir", m_dir.resolve("files").toString());
    DriverManager.registerDriver(new OracleDriver());
    m_conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl", "scott", "tiger");
    // With autocommit off, the setup rows only become visible to other sessions at the commit
    // below.
    m_conn.setAutoCommit(false);
    sql("CREATE TABLE TIMES (MONTH_ID VARCHAR2(10), QTR_ID VARCHAR2(10), YEAR_ID VARCHAR2(10))");
    sql("INSERT INTO TIMES VALUES ('2001-01', '2001-Q1', '2001'), ('2001-02', '2001-Q1', '2001'),"
        + " ('2001-04', '2001-Q2', '2001')");
    sql("CREATE TABLE PRODUCTS (PROD_ID VARCHAR2(10), PROD_NAME VARCHAR2(30), CAT_ID VARCHAR2(10))");
    sql("INSERT INTO PRODUCTS VALUES ('P1', 'Pen', 'OFFICE'), ('P2', 'Pad', 'OFFICE')");
    sql("CREATE TABLE SALES_FACT (MONTH_ID VARCHAR2(10), PROD_ID VARCHAR2(10), SALES NUMBER(10,2), COST NUMBER(10,2))");
    // The 2002-01 row has no TIMES row, so it stays out of the cube: its view shows four of these
    // five rows.
    sql("INSERT INTO SALES_FACT VALUES ('2001-01', 'P1', 10, 4), ('2001-02', 'P1', 20, 8), ('2001-04', 'P2', 5, 1),"
        + " ('2001-04', 'P1', 1, 1), ('2002-01', 'P1', 99, 9)");
    m_conn.commit();
  }

  @AfterEach
  void close() throws SQLException
  {
    m_conn.close();
  }

  // ------------------------------------------------------------------ the relational catalog

  /** A dimension of one hierarchy STANDARD over one table, as its property viewer creates it. */
  private DimensionDO dimension(String name, String table, String[] levels, String[] columns)
  {
    DimensionDO d = new DimensionDO(name);
    d.setOwner("SCOTT");
    // The display name is the name in capitalised form, for example TIME gives Time, with plural
    // Times and description Time dimension.
    d.setDisplayName(name.charAt(0) + name.substring(1).toLowerCase());
    d.setPluralName(d.getDisplayName() + "s");
    d.setShortDescription(d.getDisplayName());
    d.setDescription(d.getDisplayName() + " dimension");
    HierarchyDO h = new HierarchyDO("STANDARD");
    h.setDimensionOwner("SCOTT");
    h.setDimensionName(name);
    h.setDisplayName("Standard");
    Vector<LevelDO> levelDOs = new Vector<LevelDO>();
    // levels and columns are parallel arrays, top level first (YEAR, QUARTER, MONTH). Each level
    // belongs to the single STANDARD hierarchy and is read from the same table.
    for (int i = 0; i < levels.length; i++)
    {
      LevelDO l = new LevelDO(levels[i]);
      l.setDimensionOwner("SCOTT");
      l.setDimensionName(name);
      l.setDisplayName(levels[i]);
      l.setLevelTableOwner("SCOTT");
      l.setLevelTableName(table);
      l.setColumnName(columns[i]);
      l.setHierarchyVector(new Vector<HierarchyDO>(List.of(h)));
      levelDOs.add(l);
      d.addLevelDO(l);
    }
    h.setLevelList(levelDOs);
    d.addHierarchyDO(h);
    return d;
  }

  /** The lowest level's fact and table columns for CubeDO.create's key maps. */
  private void keys(DimensionDO d, String level, String factColumn, String tableColumn)
  {
    // One mapping per vector ties the lowest level to a fact column and to its table column, for
    // example MONTH to SALES_FACT.MONTH_ID and TIMES.MONTH_ID.
    DimensionDO.HierarchyLevelToFactMapping fact = d.fgetNewHierarchyLevelToFactMapping();
    fact.m_hierarchyName = "STANDARD";
    fact.m_levelName = level;
    fact.m_factTableColumn = factColumn;
    // Each call replaces the vector, so a dimension keeps only the last level given here.
    d.setNewHierarchyLevelToFactMappingVector(new Vector<Object>(List.of(fact)));
    DimensionDO.HierarchyLevelToTableMapping table = d.fgetNewHierarchyLevelToTableMapping();
    table.m_hierarchyName = "STANDARD";
    table.m_levelName = level;
    table.m_tableColumn = tableColumn;
    d.setNewHierarchyLevelToTableMappingVector(new Vector<Object>(List.of(table)));
  }

  private MeasureDO measure(String name, String column, String operator)
  {
    MeasureDO m = new MeasureDO(name);
    m.setCubeOwner("SCOTT");
    m.setCubeName("SALES_CUBE");
    // For example SALES gives display name Sales and description Sales amount; every measure
    // belongs to SCOTT.SALES_CUBE.
    m.setDisplayName(name.charAt(0) + name.substring(1).toLowerCase());
    m.setDescription(m.getDisplayName() + " amount");
    m.setFactTableColumnName(column);
    m.setAggregationOperator(operator);
    return m;
  }

  /** The catalog as the catalog view's property viewers create it. */
  private CubeDO buildCatalog() throws SQLException
  {
    DimensionDO time = dimension("TIME", "TIMES", new String[] { "YEAR", "QUARTER", "MONTH" },
                                 new String[] { "YEAR_ID", "QTR_ID", "MONTH_ID" });
    // Both dimensions are created before the cube that uses them; a dimension that does not exist
    // is refused, as GEOGRAPHY is below.
    time.create(m_conn);
    DimensionDO product = dimension("PRODUCT", "PRODUCTS", new String[] { "CATEGORY", "ITEM" },
                                    new String[] { "CAT_ID", "PROD_ID" });
    // The long-description attribute is mapped at the ITEM level to PROD_NAME, which is where the
    // product view's long_description (Pad for P2) comes from.
    DimensionDO.AttributeDO name = product.fgetNewAttributeDO();
    name.setName("LONG_DESCRIPTION");
    name.m_displayName = "Name";
    name.m_description = "Product name";
    name.m_descriptorType = "Long Description";
    DimensionDO.AttributeLevelMap map = product.fgetNewAttributeLevelMap();
    map.m_levelName = "ITEM";
    map.m_attributeName = "ITEM_NAME";
    map.m_columnName = "PROD_NAME";
    map.m_attributeType = "Long Description";
    name.addAttributeLevelMap(map);
    product.addAttributeDO(name);
    product.create(m_conn);

    CubeDO cube = CubeDO.createCubeDO("SALES_CUBE", "SCOTT");
    cube.setDisplayName("Sales");
    cube.setShortDescription("Sales");
    cube.setDescription("Sales by month and product");
    cube.setFactTableOwner("SCOTT");
    cube.setFactTableName("SALES_FACT");
    // The key mappings are set after the dimensions exist and before the cube is created, because
    // cube.create reads them.
    keys(time, "MONTH", "MONTH_ID", "MONTH_ID");
    keys(product, "ITEM", "PROD_ID", "PROD_ID");
    cube.addDimensionDO(time);
    cube.addDimensionDO(product);
    cube.addMeasureDO(measure("SALES", "SALES", "SUM"));
    // SALES is aggregated by SUM and COST by MAX.
    cube.addMeasureDO(measure("COST", "COST", "MAX"));
    cube.create(m_conn);
    return cube;
  }

  @Test
  void validationFindsAMappingToADroppedColumn() throws Exception
  {
    buildCatalog();
    // the report is read through DBMS_OUTPUT
    assertTrue(CubeBO.validate(m_conn, "SCOTT", "SALES_CUBE").trim().endsWith("VALID"));
    // After the drop, the COST measure's mapping points at a missing column, so the cube becomes
    // invalid and is flagged Y.
    sql("ALTER TABLE SALES_FACT DROP COLUMN COST");
    assertTrue(CubeBO.validate(m_conn, "SCOTT", "SALES_CUBE").trim().endsWith("INVALID"));
    assertEquals(List.of("Y"), query("SELECT invalid FROM all_olap2_cubes WHERE cube_name = 'SALES_CUBE'"));
  }

  @Test
  void catalogCallsRefuseWhatIsMissingOrExists() throws SQLException
  {
    CubeDO cube = buildCatalog();
    SQLException e = assertThrows(SQLException.class,
        () -> CubeBO.addDimensionToCube(m_conn, "SCOTT", "SALES_CUBE", "SCOTT", "GEOGRAPHY"));
    // A missing object raises 20002, and the message continues with the ORA-06512 stack line.
    assertEquals(20002, e.getErrorCode());
    assertTrue(e.getMessage().startsWith("ORA-20002: Dimension SCOTT.GEOGRAPHY does not exist\nORA-06512"), e.getMessage());
    // Lower-case names still collide with the existing SALES_CUBE and raise 20001.
    assertEquals(20001, assertThrows(SQLException.class,
        () -> CubeBO.create(m_conn, "scott", "sales_cube", "x", "x", "x")).getErrorCode());
    // A fact column that does not exist is refused with 20002 as well.
    assertEquals(20002, assertThrows(SQLException.class, () -> CubeBO.mapFactTableMeasure(m_conn, "SCOTT",
        "SALES_CUBE", "SALES", "SCOTT", "SALES_FACT", "NO_SUCH_COLUMN", "")).getErrorCode());
    cube.delete(m_conn);
    // A bare DimensionDO with only a name and owner is enough to delete TIME.
    DimensionDO time = new DimensionDO("TIME");
    time.setOwner("SCOTT");
    time.delete(m_conn);
    assertEquals(List.of("PRODUCT"), query("SELECT dimension_name FROM all_olap2_dimensions"));
    // Deleting TIME also removed its levels from the catalog.
    assertEquals(List.of(), query("SELECT * FROM all_olap2_dim_levels WHERE dimension_name = 'TIME'"));
  }

  // ------------------------------------------------------------------ the workspace

  @Test
  void refreshWithoutItsSpecFailsAndLeavesTheServerError() throws SQLException
  {
    buildCatalog();
    call("DBMS_AW.execute", "aw create SCOTT.SALESAW");
    // The dimension is created in the workspace, but the refresh below names a load spec that was
    // never created.
    call("DBMS_AWM.CREATE_AWDIMENSION", "SCOTT", "TIME", "SCOTT", "SALESAW", "TIME", "YES");
    SQLException e = assertThrows(SQLException.class,
        () -> call("DBMS_AWM.REFRESH_AWDIMENSION", "SCOTT", "SALESAW", "TIME", "NO SPEC"));
    assertEquals(20002, e.getErrorCode());
    // The server's error text stays readable through executeDMLToGetPLSQLErr after the exception.
    assertTrue(AwUtils.executeDMLToGetPLSQLErr(m_conn).startsWith("ORA-20002: Dimension load specification NO SPEC"));
    // A cube needs its dimensions in the workspace first.
    assertEquals(20002, assertThrows(SQLException.class, () -> call("DBMS_AWM.CREATE_AWCUBE", "SCOTT", "SALES_CUBE",
        "SCOTT", "SALESAW", "SALES_CUBE", "YES")).getErrorCode());
  }

  @Test
  void enabledWorkspaceHasViewsAndTakesACustomMeasure() throws Exception
  {
    buildCatalog();
    createWorkspace();
    enable();
    assertEquals(List.of("SALESAW_SALES_CUBE_VIEW"), oracle.olap.awm.businessobject.aw.CubeBO
        .getSQLViewForAWCube(m_conn, "SCOTT", "SALESAW", "SCOTT", "SALES_CUBE"));
    // Four rows, since 2002-01 has no time member; numbers come back as doubles, for example 10.0.
    assertEquals(List.of("2001-01|P1|10.0|4.0", "2001-02|P1|20.0|8.0", "2001-04|P1|1.0|1.0", "2001-04|P2|5.0|1.0"),
                 query("select * from SALESAW_SALES_CUBE_VIEW"));
    // P2 sits at level ITEM with parent OFFICE, and its name comes from the attribute mapped to
    // PROD_NAME.
    assertEquals(List.of("P2|ITEM|OFFICE|Pad"),
                 query("select product, level_name, product_parent, long_description from SALESAW_PRODUCT_VIEW"
                       + " where product = 'P2'"));

    // As CustomMeasActionThread creates it; enabling again puts the measure into the cube's view.
    oracle.olap.awm.businessobject.aw.CubeBO.createCustomMeasure(m_conn, "SCOTT.SALESAW", "MARGIN",
        "sales_amount - cost", "PERMANENT", "SCOTT.SALESAW_SALES_CUBE_VIEW");
    // profit is not a measure of the cube, so the formula is refused with 20002.
    assertEquals(20002, assertThrows(SQLException.class, () -> oracle.olap.awm.businessobject.aw.CubeBO
        .createCustomMeasure(m_conn, "SCOTT.SALESAW", "BAD", "sales_amount - profit", "PERMANENT",
                             "SCOTT.SALESAW_SALES_CUBE_VIEW")).getErrorCode());
    enable();
    // margin is sales minus cost: 10-4=6 and 20-8=12.
    assertEquals(List.of("2001-01|P1|6.0", "2001-02|P1|12.0"),
                 query("select time, product, margin from SALESAW_SALES_CUBE_VIEW where time < '2001-04'"));
    assertEquals("12.00\n", dml("show margin(time '2001-02' product 'P1')"));
    // After the delete only the two loaded measures remain; SALES was loaded under the name
    // SALES_AMOUNT.
    oracle.olap.awm.businessobject.aw.CubeBO.deleteCustomMeasure(m_conn, "SCOTT.SALESAW", "MARGIN", "sales_amount - cost");
    assertEquals(List.of("SALES_AMOUNT", "COST"), names(oracle.olap.awm.businessobject.aw.CubeBO
        .getAwMeasureObjectsOwnedByCubeInWorkspace(m_conn, "SCOTT", "SALESAW", "SCOTT", "SALES_CUBE", false)));
  }

  @Test
  void plainWorkspaceIsMadeStandardFormAndUpgradedByAJob() throws Exception
  {
    // A plain workspace made through DML alone, holding two geo members and units set to 3, then
    // updated and committed.
    dml("aw create scott.plain; define geo dimension text; define units variable decimal <geo>;"
        + " maintain geo add 'A' 'B'; units = 3; update; commit");
    // The workspace shows up in SCOTT's attached map after the DML above.
    assertEquals("1", WorkspaceBO.getWorkspacesAttachedBySchema(m_conn, "SCOTT").get("SCOTT.PLAIN"));
    // BasicPanel's times, AwmFrame's gate on the package.
    assertTrue(query("select CTIME, MTIME from sys.obj$ where NAME LIKE 'AW$PLAIN'").get(0).matches("20.*\\|20.*"));
    // The program's check for the package expects exactly one such row.
    assertEquals(1, query("select * from dba_objects where object_name='DBMS_AWM' and object_type='PACKAGE'").size());
    WorkspaceDO plain = workspace();
    plain.setName("PLAIN");
    // The plain workspace passes the combined workspace and database version check.
    assertTrue(WorkspaceBO.checkAWandDBVersion(plain));
    // WorkspaceBO.updateAWVersion
    call("dbms_awm.create_dynamic_aw_access", "SCOTT", "PLAIN");
    // A return code of 0 means the call above succeeded.
    assertEquals("0\n", AwUtils.executeDMLGetOutput(m_conn, "show ___xml_retcode"));
    // After the call, checkAWVersion no longer passes, and the catalog lists the workspace as
    // version 10.2 with standard form 10.1.0.3.
    assertTrue(!WorkspaceBO.checkAWVersion(plain));
    String versions = "SELECT DISTINCT AW_VERSION,SF_VERSION FROM ALL_OLAP2_AWS WHERE OWNER=? AND AW=?";
    assertEquals(List.of("10.2|10.1.0.3"), query(versions, "SCOTT", "PLAIN"));
    // Detached here before the job's own session upgrades the workspace.
    dml("aw detach scott.plain");

    // WorkspaceBO.batchUpgradeAWTo10_2's job runs in a session of its own at its start time.
    call("dbms_awm.create_schedule_job", "Upgrade10_2$PLAIN", "begin dbms_awm.upgrade_aw_to_10_2('SCOTT', 'PLAIN'); end;",
         0, new Timestamp(System.currentTimeMillis() + 200), "Batch upgrade");
    String details = "select status from all_scheduler_job_run_details where job_name = ?";
    // Polls up to 50 times at 100 ms, about 5 seconds, until the run is recorded.
    for (int i = 0; i < 50 && query(details, "UPGRADE10_2$PLAIN").isEmpty(); i++)
      Thread.sleep(100);
    assertEquals(List.of("SUCCEEDED"), query(details, "UPGRADE10_2$PLAIN"));
    // A job that has run is no longer listed among the scheduler jobs.
    assertEquals(List.of(), query("select owner, job_name name from all_scheduler_jobs"));
    assertEquals(List.of("10.2|10.2.0.1"), query(versions, "SCOTT", "PLAIN"));
  }

  // ------------------------------------------------------------------ the program's sequences

  /** ImportThread: create the workspace, its dimensions and cube, load them with specs. */
  private void createWorkspace() throws SQLException
  {
    // aw list runs first, as in the sequence being replayed.
    call("DBMS_AW.execute", "aw list");
    call("DBMS_AW.execute", "aw create SCOTT.SALESAW");
    for (String dim : new String[] { "TIME", "PRODUCT" })
    {
      call("DBMS_AWM.CREATE_AWDIMENSION", "SCOTT", dim, "SCOTT", "SALESAW", dim, "YES");
      // The date text makes the spec name unique; the spec is deleted again once the refresh has
      // used it.
      String spec = "TEST" + new java.util.Date();
      call("DBMS_AWM.CREATE_AWDIMLOAD_SPEC", spec, "SCOTT", dim, "FULL_LOAD_ADDITIONS_ONLY");
      call("dbms_awm.Set_AWDimLoad_Spec_Parameter", spec, "SCOTT", dim, "DISPLAY_NAME", dim.toLowerCase());
      call("DBMS_AWM.Set_AWDimLoad_Spec_Parameter", spec, "SCOTT", dim, "UNIQUE_RDBMS_KEY", "Yes");
      call("DBMS_AWM.REFRESH_AWDIMENSION", "SCOTT", "SALESAW", dim, spec);
      call("DBMS_AWM.DELETE_AWDIMLOAD_SPEC", spec, "SCOTT", dim);
      // Commits after each dimension, so each dimension's load is kept before the next one starts.
      m_conn.commit();
    }
    call("DBMS_AWM.CREATE_AWCUBE", "SCOTT", "SALES_CUBE", "SCOTT", "SALESAW", "SALES_CUBE", "YES");
    String spec = "TEST" + new java.util.Date();
    call("DBMS_AWM.CREATE_AWCUBELOAD_SPEC", spec, "SCOTT", "SALES_CUBE", "LOAD_DATA");
    call("dbms_awm.set_awcubeload_spec_parameter", spec, "SCOTT", "SALES_CUBE", "DISPLAY_NAME", "Sales");
    // The SALES column loads into a measure named SALES_AMOUNT, which is the name the custom
    // measure formulas use.
    call("dbms_awm.add_awcubeload_spec_measure", spec, "SCOTT", "SALES_CUBE", "SALES", "SALES_AMOUNT", "Sales", "Sales");
    call("dbms_awm.add_awcubeload_spec_measure", spec, "SCOTT", "SALES_CUBE", "COST", "COST", "Cost");
    // The measures are stored by a composite of both dimensions.
    call("DBMS_AWM.Create_AWComp_spec", "SALES_COMP", "SCOTT", "SALES_CUBE");
    call("DBMS_AWM.Add_AWComp_Spec_Member", "SALES_COMP", "SCOTT", "SALES_CUBE", "TIME", "DIMENSION", "SCOTT", "TIME");
    call("DBMS_AWM.Set_AWComp_Spec_Member_Seg", "SALES_COMP", "SCOTT", "SALES_CUBE", "TIME", null);
    call("DBMS_AWM.Add_AWComp_Spec_Member", "SALES_COMP", "SCOTT", "SALES_CUBE", "PRODUCT", "DIMENSION", "SCOTT", "PRODUCT");
    call("DBMS_AWM.Set_AWComp_Spec_Member_Seg", "SALES_COMP", "SCOTT", "SALES_CUBE", "PRODUCT", 100);
    call("DBMS_AWM.add_AWCubeLoad_Spec_Comp", spec, "SCOTT", "SALES_CUBE", "SALES_COMP");
    // The refresh loads the data through the load spec and the composite; both specs are removed
    // afterwards.
    call("DBMS_AWM.REFRESH_AWCUBE", "SCOTT", "SALESAW", "SALES_CUBE", spec);
    call("DBMS_AWM.DELETE_AWCUBELOAD_SPEC", spec, "SCOTT", "SALES_CUBE");
    call("DBMS_AWM.DELETE_AWCOMP_SPEC", "SALES_COMP", "SCOTT", "SALES_CUBE");
    m_conn.commit();
  }

  /** EnableDialogActionThread's calls, then DispatchADTThread's reading and line-by-line run of the scripts. */
  private void enable() throws Exception
  {
    // Both tables are emptied so the scripts read below contain only what this run generates.
    SQLWrapper.execute(m_conn, "delete from OLAPSYS.CWM2$AWDIMCREATEACCESS");
    SQLWrapper.execute(m_conn, "delete from OLAPSYS.CWM2$AWCUBECREATEACCESS");
    for (Object d : oracle.olap.awm.businessobject.aw.DimensionBO.getAwDimensionObjectInAWCube(m_conn, "SCOTT",
        "SALESAW", "SALES_CUBE"))
    {
      call("DBMS_AWM.CREATE_AWDIMENSION_ACCESS", 7, "SCOTT", "SALESAW", ((AwDimensionDO) d).getName(), "OLAP");
    }
    call("DBMS_AWM.CREATE_AWCUBE_ACCESS", 7, "SCOTT", "SALESAW", "SALES_CUBE", "OLAP");
    StringBuilder script = new StringBuilder();
    // The dimension scripts come first, ordered by dimension and then by processaction descending,
    // followed by the cube's script, all concatenated into one text.
    for (String sql : new String[] { "select query_text from OLAPSYS.CWM2$AWDIMCREATEACCESS order by dim_name, processaction desc",
                                     "select query_text from OLAPSYS.CWM2$AWCUBECREATEACCESS" })
    {
      SQLParam result = SQLWrapper.execute(m_conn, sql);
      OracleResultSet rs = result.getResultSet();
      while (rs.next())
      {
        CLOB c = rs.getCLOB(1);
        // CLOB positions start at 1, and the length is cast to int for getSubString.
        script.append(c.getSubString(1, (int) c.length()));
      }
      result.closeResultSet();
    }
    BufferedReader in = new BufferedReader(new StringReader(script.toString()));
    for (String line = in.readLine(); line != null; line = in.readLine())
    {
      // Lines starting with "/", the usual PL/SQL block terminator, and blank lines are skipped;
      // every other line is run as one statement.
      if (!line.startsWith("/") && line.trim().length() > 0)
        SQLWrapper.execute(m_conn, line);
    }
  }

  // ------------------------------------------------------------------ helpers

  private WorkspaceDO workspace()
  {
    WorkspaceDO workspace = new WorkspaceDO(new DatabaseDO(m_conn));
    workspace.setName("SALESAW");
    workspace.setOwner("SCOTT");
    return workspace;
  }

  /** As the program calls the server's procedures, through PLSQLWrapper. */
  private void call(String proc, Object... args) throws SQLException
  {
    PLSQLParam[] params = new PLSQLParam[args.length];
    for (int i = 0; i < args.length; i++)
      params[i] = args[i] instanceof Integer ? new PLSQLInParam((Integer) args[i])
          : args[i] instanceof Timestamp ? new PLSQLInParam((Timestamp) args[i]) : new PLSQLInParam((String) args[i]);
    PLSQLWrapper.execute(m_conn, null, proc, params);
  }

  private String dml(String command) throws SQLException
  {
    return AwUtils.executeDMLGetOutput(m_conn, command);
  }

  private void sql(String sql) throws SQLException
  {
    // Only the statement is closed; with autocommit off the change waits for a later commit.
    try (Statement st = m_conn.createStatement())
    {
      st.executeUpdate(sql);
    }
  }

  private static List<String> names(List<?> objects)
  {
    // Every object must be a DataObject, or the cast throws ClassCastException.
    return map(objects, o -> ((DataObject) o).getName());
  }

  private static List<String> map(List<?> objects, Function<Object, String> f)
  {
    List<String> result = new ArrayList<String>();
    for (Object o : objects)
      result.add(f.apply(o));
    return result;
  }

  /** The rows as text, columns joined by '|'. */
  private List<String> query(String sql, Object... params) throws SQLException
  {
    SQLParam[] binds = new SQLParam[params.length];
    for (int i = 0; i < params.length; i++)
      binds[i] = new SQLParam((String) params[i]);
    SQLParam result = SQLWrapper.execute(m_conn, sql, binds);
    try
    {
      OracleResultSet rs = result.getResultSet();
      List<String> rows = new ArrayList<String>();
      while (rs.next())
      {
        StringBuilder row = new StringBuilder();
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
          row.append(i > 1 ? "|" : "").append(rs.getString(i));
        rows.add(row.toString());
      }
      return rows;
    }
    finally
    {
      // The result set is closed whether the rows are read fully or reading throws.
      result.closeResultSet();
    }
  }
}
