package standin.catalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.file.Path;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import java.util.Vector;

import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.Dimension;
import oracle.AWXML.Measure;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.driver.OracleDriver;
import oracle.sql.CLOB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The OLAP catalog's jobs through the driver, in the SQL and the calls the program sends (the
 * CWM2 calls of the catalog data objects, ImportThread's DBMS_AWM sequence, AggPlanBO,
 * EnableDialogActionThread with DispatchADTThread's script run, CustomMeasActionThread), on a
 * small star schema in a temporary stand-in database.
 */
class CatalogTest
{
  @TempDir
  Path m_dir;

  private Connection m_conn;

  @BeforeEach
  void open() throws SQLException
  {
    System.setProperty("standin.db.dir", m_dir.resolve("db").toString());
    System.setProperty("standin.files.dir", m_dir.resolve("files").toString());
    DriverManager.registerDriver(new OracleDriver());
    m_conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl", "scott", "tiger");
    update("CREATE TABLE TIMES (MONTH_ID VARCHAR2(10), QTR_ID VARCHAR2(10), YEAR_ID VARCHAR2(10))");
    update("INSERT INTO TIMES VALUES ('2001-01', '2001-Q1', '2001'), ('2001-02', '2001-Q1', '2001'),"
           + " ('2001-04', '2001-Q2', '2001')");
    update("CREATE TABLE PRODUCTS (PROD_ID VARCHAR2(10), PROD_NAME VARCHAR2(30), CAT_ID VARCHAR2(10))");
    update("INSERT INTO PRODUCTS VALUES ('P1', 'Pen', 'OFFICE'), ('P2', 'Pad', 'OFFICE')");
    update("CREATE TABLE SALES_FACT (MONTH_ID VARCHAR2(10), PROD_ID VARCHAR2(10), SALES NUMBER(10,2), COST NUMBER(10,2))");
    update("INSERT INTO SALES_FACT VALUES ('2001-01', 'P1', 10, 4), ('2001-02', 'P1', 20, 8), ('2001-04', 'P2', 5, 1),"
           + " ('2001-04', 'P1', 1, 1), ('2002-01', 'P1', 99, 9)");
    buildCatalog();
  }

  @AfterEach
  void close() throws SQLException
  {
    m_conn.close();
  }

  /** The catalog as the catalog view's data objects and the generated catalog scripts make it. */
  private void buildCatalog() throws SQLException
  {
    call("cwm2_olap_dimension.create_dimension", "SCOTT", "TIME", "Time", "Times", "Time", "Time periods", "TIME");
    for (String level : new String[] { "YEAR", "QUARTER", "MONTH" })
      call("cwm2_olap_level.create_level", "SCOTT", "TIME", level, level, level, level, level);
    call("cwm2_olap_hierarchy.create_hierarchy", "SCOTT", "TIME", "STANDARD", "Standard", "Std", "Standard", "UNSOLVED LEVEL-BASED");
    call("cwm2_olap_dimension.set_default_display_hierarchy", "SCOTT", "TIME", "STANDARD");
    call("cwm2_olap_level.add_level_to_hierarchy", "SCOTT", "TIME", "STANDARD", "YEAR", null);
    call("cwm2_olap_level.add_level_to_hierarchy", "SCOTT", "TIME", "STANDARD", "QUARTER", "YEAR");
    call("cwm2_olap_level.add_level_to_hierarchy", "SCOTT", "TIME", "STANDARD", "MONTH", "QUARTER");
    call("cwm2_olap_table_map.map_dimtbl_hierlevel", "SCOTT", "TIME", "STANDARD", "YEAR", "SCOTT", "TIMES", "YEAR_ID", null);
    call("cwm2_olap_table_map.map_dimtbl_hierlevel", "SCOTT", "TIME", "STANDARD", "QUARTER", "SCOTT", "TIMES", "QTR_ID", null);
    call("cwm2_olap_table_map.map_dimtbl_hierlevel", "SCOTT", "TIME", "STANDARD", "MONTH", "SCOTT", "TIMES", "MONTH_ID", null);
    // The product dimension as DimensionDO, LevelDO and HierarchyDO create it.
    call("cwm2_olap_dimension.create_dimension", "SCOTT", "PRODUCT", "Product", "Products", "Prod", "Products", "");
    call("cwm2_olap_level.create_level", "SCOTT", "CATEGORY", "SCOTT", "PRODUCT", "SCOTT", "PRODUCTS", "CAT_ID");
    call("cwm2_olap_level.create_level", "SCOTT", "ITEM", "SCOTT", "PRODUCT", "SCOTT", "PRODUCTS", "PROD_ID");
    call("cwm2_olap_hierarchy.create_hierarchy", "SCOTT", "PRODUCT", "STANDARD", "Standard", "Std", "Standard", "UNSOLVED LEVEL-BASED");
    call("cwm2_olap_dimension.set_default_display_hierarchy", "SCOTT", "PRODUCT", "STANDARD");
    call("cwm2_olap_level.add_level_to_hierarchy", "SCOTT", "PRODUCT", "STANDARD", "CATEGORY", null);
    call("cwm2_olap_level.add_level_to_hierarchy", "SCOTT", "PRODUCT", "STANDARD", "ITEM", "CATEGORY");
    call("cwm2_olap_dimension_attribute.create_dimension_attribute", "SCOTT", "PRODUCT", "LONG_DESCRIPTION", "Name",
         "Name", "Product name", "Long Description");
    call("cwm2_olap_level_attribute.create_level_attribute", "SCOTT", "PRODUCT", "LONG_DESCRIPTION", "ITEM",
         "ITEM_NAME", "", "", "", "Long Description");
    call("cwm2_olap_table_map.map_dimtbl_hierlevelattr", "SCOTT", "PRODUCT", "LONG_DESCRIPTION", "STANDARD", "ITEM",
         "ITEM_NAME", "SCOTT", "PRODUCTS", "PROD_NAME");
    call("cwm2_olap_table_map.map_dimtbl_hierlevel", "SCOTT", "CATEGORY", "SCOTT", "PRODUCT", "STANDARD", "SCOTT", "PRODUCTS");
    call("cwm2_olap_table_map.map_dimtbl_hierlevel", "SCOTT", "ITEM", "SCOTT", "PRODUCT", "STANDARD", "SCOTT", "PRODUCTS");
    // The cube as CubeDO and MeasureDO create it.
    call("cwm2_olap_cube.create_cube", "SCOTT", "SALES_CUBE", "Sales", "Sales", "Sales by month and product");
    call("cwm2_olap_cube.add_dimension_to_cube", "SCOTT", "SALES_CUBE", "SCOTT", "TIME");
    call("cwm2_olap_cube.add_dimension_to_cube", "SCOTT", "SALES_CUBE", "SCOTT", "PRODUCT");
    call("cwm2_olap_measure.create_measure", "SCOTT", "SALES_CUBE", "SALES", "Sales", "Sales amount", "SUM");
    call("cwm2_olap_measure.create_measure", "SCOTT", "SALES_CUBE", "COST", "Cost", "Cost amount", "MAX");
    String keys = "DIM:SCOTT.TIME/HIER:STANDARD/LVL:MONTH/COL:MONTH_ID;DIM:SCOTT.PRODUCT/HIER:STANDARD/LVL:ITEM/COL:PROD_ID;";
    call("cwm2_olap_table_map.map_facttbl_levelkey", "SCOTT", "SALES_CUBE", "SCOTT", "SALES_FACT", "LOWESTLEVEL", keys, "");
    call("cwm2_olap_table_map.map_facttbl_measure", "SCOTT", "SALES_CUBE", "SALES", "SCOTT", "SALES_FACT", "SALES", keys);
    call("cwm2_olap_table_map.map_facttbl_measure", "SCOTT", "SALES_CUBE", "COST", "SCOTT", "SALES_FACT", "COST", keys);
    call("cwm2_olap_metadata_refresh.mr_refresh");
    m_conn.commit();
  }

  @Test
  void catalogCubeIsListedWithItsDimensionsLevelsMeasuresAndFolders() throws Exception
  {
    assertEquals(List.of("SCOTT|SALES_CUBE|Sales|Sales by month and product|N"),
                 query("SELECT owner cube_owner, cube_name cube_name, display_name cube_display_name,"
                       + " description cube_description, invalid cube_invalid FROM all_olap2_cubes WHERE owner = ?"
                       + " ORDER BY cube_name", "SCOTT"));
    assertEquals(List.of("PRODUCT|SCOTT|STANDARD", "TIME|SCOTT|STANDARD"),
                 query("SELECT d.dimension_name dimension_name, d.owner dimension_owner, u.default_calc_hierarchy_name"
                       + " FROM all_olap2_dimensions d, all_olap2_cube_dim_uses u WHERE u.cube_name = ? AND u.owner = ?"
                       + " AND u.dimension_name = d.dimension_name AND u.dimension_owner = d.owner ORDER BY dimension_name",
                       "SALES_CUBE", "SCOTT"));
    // LevelBO.getLevelsForHierarchy: the union orders the levels from the top.
    String levels = "SELECT DISTINCT l.level_name level_name, u.position position FROM all_olap2_dim_levels l,"
        + " all_olap2_dim_hier_level_uses u WHERE u.owner = ? AND u.dimension_name = ? AND u.hierarchy_name = ?"
        + " AND u.parent_level_name = l.level_name AND u.owner = l.owner AND u.dimension_name = l.dimension_name UNION"
        + " SELECT DISTINCT l.level_name level_name, DECODE(u.position, 1, 0, u.position-1) position FROM all_olap2_dim_levels l,"
        + " all_olap2_dim_hier_level_uses u WHERE u.owner = ? AND u.dimension_name = ? AND u.hierarchy_name = ?"
        + " AND u.child_level_name = l.level_name AND u.owner = l.owner AND u.dimension_name = l.dimension_name"
        + " ORDER BY position DESC";
    assertEquals(List.of("YEAR|2", "QUARTER|1", "MONTH|0"),
                 query(levels, "SCOTT", "TIME", "STANDARD", "SCOTT", "TIME", "STANDARD"));
    // The level page's outer join (rewritten by the driver) finds each level's key column.
    assertEquals(List.of("CATEGORY|PRODUCTS|CAT_ID", "ITEM|PRODUCTS|PROD_ID"),
                 query("select unique dl.level_name level_name, dlk.table_name level_table_name, dlk.column_name column_name"
                       + " from all_olap2_dim_levels dl, all_olap2_level_key_col_uses dlk where dl.owner = ? and"
                       + " dl.dimension_name = ? and dl.owner = dlk.owner(+) and dl.dimension_name = dlk.dimension_name(+)"
                       + " and dl.level_name = dlk.child_level_name(+) order by dl.level_name", "SCOTT", "PRODUCT"));
    assertEquals(List.of("COST|PRODUCT|MAX", "COST|TIME|MAX", "SALES|PRODUCT|SUM", "SALES|TIME|SUM"),
                 sorted(query("SELECT m.measure_name measure_name, cmdu.dimension_name dimension_name, fu.function_name"
                       + " aggregation_operator FROM all_olap2_cube_measures m, all_olap2_cube_meas_dim_uses cmdu,"
                       + " all_olap_function_usages fu WHERE m.cube_name = ? AND m.owner = ? AND cmdu.owner = m.owner AND"
                       + " cmdu.cube_name = m.cube_name AND cmdu.measure_name = m.measure_name AND"
                       + " cmdu.default_aggr_function_use_id = fu.function_usage_id ORDER BY measure_name",
                       "SALES_CUBE", "SCOTT")));
    assertEquals(List.of("Product name|Long Description|ITEM|PROD_NAME"),
                 query("SELECT a.description description, (select descriptor_value from dba_olap_descriptors where"
                       + " a.desc_id = descriptor_id) descriptor_type, am.level_name, am.column_name FROM"
                       + " all_olap2_dim_attributes a, all_olap2_dim_level_attr_maps am WHERE a.owner = ? and"
                       + " a.dimension_name = ? and am.attribute_name = a.attribute_name", "SCOTT", "PRODUCT"));

    // A measure folder with a measure, as MeasureFolderDO makes it.
    call("cwm2_olap_catalog.create_catalog", "REVENUE", "REVENUE", "Revenue measures");
    call("cwm2_olap_catalog.add_catalog_entity", "REVENUE", "SCOTT", "SALES", "MEASURE");
    List<String> folders = query("SELECT catalog_id folder_id, catalog_name folder_name FROM all_olap2_catalogs"
                                 + " WHERE parent_catalog_id IS NULL ORDER BY folder_name");
    assertEquals(1, folders.size());
    assertEquals(List.of("SALES_CUBE|SALES|Sales"),
                 query("SELECT DISTINCT m.cube_name cube_name, m.measure_name measure_name, m.display_name"
                       + " measure_display_name FROM all_olap2_catalog_entity_uses u, all_olap2_cube_measures m WHERE"
                       + " u.catalog_id = ? AND m.measure_name = u.child_entity_name ORDER BY measure_name",
                       Long.valueOf(folders.get(0).split("\\|")[0])));

    // Validation reports through DBMS_OUTPUT once echo is on; a broken mapping makes the cube invalid.
    call("dbms_output.enable");
    call("cwm2_olap_manager.set_echo_on");
    call("cwm2_olap_validate.validate_cube", "SCOTT", "SALES_CUBE", "DEFAULT", "YES");
    assertEquals("VALID", lastOutputLine());
    update("ALTER TABLE SALES_FACT DROP COLUMN COST");
    call("cwm2_olap_validate.validate_cube", "SCOTT", "SALES_CUBE", "DEFAULT", "YES");
    assertEquals("INVALID", lastOutputLine());
    assertEquals(List.of("Y"), query("SELECT invalid FROM all_olap2_cubes WHERE cube_name = 'SALES_CUBE'"));
  }

  @Test
  void catalogCallsRefuseWhatIsMissingOrInUse() throws SQLException
  {
    SQLException e = assertThrows(SQLException.class,
        () -> call("cwm2_olap_cube.add_dimension_to_cube", "SCOTT", "SALES_CUBE", "SCOTT", "GEOGRAPHY"));
    assertEquals(20002, e.getErrorCode());
    assertTrue(e.getMessage().startsWith("ORA-20002: Dimension SCOTT.GEOGRAPHY does not exist\nORA-06512"), e.getMessage());
    assertEquals(20001, assertThrows(SQLException.class,
        () -> call("cwm2_olap_cube.create_cube", "scott", "sales_cube", "x", "x", "x")).getErrorCode());
    assertEquals(20004, assertThrows(SQLException.class,
        () -> call("cwm2_olap_dimension.drop_dimension", "SCOTT", "TIME")).getErrorCode());
    assertEquals(20002, assertThrows(SQLException.class, () -> call("cwm2_olap_table_map.map_facttbl_measure",
        "SCOTT", "SALES_CUBE", "SALES", "SCOTT", "SALES_FACT", "NO_SUCH_COLUMN", "")).getErrorCode());
    call("cwm2_olap_cube.drop_cube", "SCOTT", "SALES_CUBE");
    call("cwm2_olap_dimension.drop_dimension", "SCOTT", "TIME");
    assertEquals(List.of("PRODUCT"), query("SELECT dimension_name FROM all_olap2_dimensions"));
    assertEquals(List.of(), query("SELECT * FROM all_olap2_dim_levels WHERE dimension_name = 'TIME'"));
  }

  @Test
  void workspaceMadeFromCatalogCubeIsLoadedAndListed() throws SQLException
  {
    createWorkspace();
    assertEquals(List.of("SCOTT|SALESAW|SALES_CUBE|SCOTT|SALES_CUBE"),
                 query("select aw_owner, aw_name, aw_logical_name, source_owner, source_name from all_olap2_aw_cubes"));
    assertEquals(List.of("10.2|10.2.0.1"), query("SELECT DISTINCT AW_VERSION,SF_VERSION FROM ALL_OLAP2_AWS WHERE OWNER=? AND AW=?",
                                                "SCOTT", "SALESAW"));
    // Scoped to the active catalog, as aw/CubeBO and aw/LevelBO read them.
    exec("_aw_active_catalog='SCOTT.SALESAW'");
    assertEquals(List.of("SCOTT|SALES_AMOUNT|SALES|YES", "SCOTT|COST|COST|YES"),
                 query("SELECT aw_owner, aw_measure_name, measure_source_name, is_aggregateable FROM"
                       + " all_olap2_aw_cube_measures WHERE aw_cube_name = ? ", "SALES_CUBE"));
    assertEquals(List.of("YEAR|YEAR", "QUARTER|QUARTER", "MONTH|MONTH"),
                 query("SELECT a.level_name, a.display_name FROM all_olap2_aw_dim_levels a, all_olap2_aw_dim_hier_lvl_ord b"
                       + " WHERE a.level_name = b.aw_level_name(+) and a.aw_owner = b.aw_owner(+) and a.aw_name = b.aw_name(+)"
                       + " and a.aw_logical_name = b.aw_dimension_name(+) and a.aw_logical_name = ? ORDER BY"
                       + " b.is_default_hier desc, b.position", "TIME"));
    exec("_aw_active_catalog='SCOTT.OTHER'");
    assertEquals(List.of(), query("SELECT source_name, aw_logical_name FROM all_olap2_aw_dimensions"));
    exec("_aw_active_catalog=na");

    // The metadata API reads the same model, and the views list what it creates.
    AWConnection awc = new AWConnection((OracleConnection) m_conn);
    AW model = AW.readAWDefinitions(awc, "SCOTT.SALESAW", "ro");
    assertEquals(List.of("SALES_AMOUNT", "COST"), ((Vector<?>) model.findCube("SALES_CUBE").getMeasures()).stream()
        .map(m -> ((Measure) m).getName()).collect(java.util.stream.Collectors.toList()));
    Dimension geography = new Dimension(model);
    geography.setName("GEOGRAPHY");
    geography.Create(awc);
    assertEquals(List.of("TIME|SCOTT|TIME", "PRODUCT|SCOTT|PRODUCT", "GEOGRAPHY|null|null"),
                 query("SELECT aw_logical_name, source_owner, source_name FROM all_olap2_aw_dimensions"));

    // The members, parents and values the engine holds, read back through DML as the program does.
    assertEquals("2001\n", dml("show time_parentrel(time '2001-Q1' time_hierlist 'STANDARD')"));
    assertEquals("Pen\n", dml("show product_long_description(product 'P1')"));
    assertEquals("20.00\n", dml("show sales_cube_sales_amount(time '2001-02' product 'P1')"));
    // The fact row of a month missing from the time dimension is left out.
    assertEquals("NA\n", dml("show sales_cube_sales_amount(time '2002-01' product 'P1')"));
  }

  @Test
  void refreshWithoutItsSpecFailsAndLeavesTheServerError() throws SQLException
  {
    exec("aw create SCOTT.SALESAW");
    call("DBMS_AWM.CREATE_AWDIMENSION", "SCOTT", "TIME", "SCOTT", "SALESAW", "TIME", "YES");
    SQLException e = assertThrows(SQLException.class,
        () -> call("DBMS_AWM.REFRESH_AWDIMENSION", "SCOTT", "SALESAW", "TIME", "NO SPEC"));
    assertEquals(20002, e.getErrorCode());
    assertTrue(fetchAsStr("___err.text").startsWith("ORA-20002: Dimension load specification NO SPEC"));
    // A cube needs its dimensions in the workspace first.
    assertEquals(20002, assertThrows(SQLException.class, () -> call("DBMS_AWM.CREATE_AWCUBE", "SCOTT", "SALES_CUBE",
        "SCOTT", "SALESAW", "SALES_CUBE", "YES")).getErrorCode());
  }

  @Test
  void aggregationPlanIsCreatedListedDeployedAndDeleted() throws SQLException
  {
    createWorkspace();
    Object[] plan = { "YEARLY", "SCOTT", "SALESAW", "SALES_CUBE" };
    call("DBMS_AWM.CREATE_AWCUBEAGG_SPEC", plan);
    call("DBMS_AWM.ADD_AWCUBEAGG_SPEC_MEASURE", "YEARLY", "SCOTT", "SALESAW", "SALES_CUBE", "SALES_AMOUNT");
    call("DBMS_AWM.ADD_AWCUBEAGG_SPEC_MEASURE", "YEARLY", "SCOTT", "SALESAW", "SALES_CUBE", "COST");
    call("DBMS_AWM.SET_AWCUBEAGG_SPEC_AGGOP", "YEARLY", "SCOTT", "SALESAW", "SALES_CUBE", "COST", "MAX");
    call("DBMS_AWM.ADD_AWCUBEAGG_SPEC_LEVEL", "YEARLY", "SCOTT", "SALESAW", "SALES_CUBE", "TIME", "YEAR");
    call("DBMS_AWM.ADD_AWCUBEAGG_SPEC_LEVEL", "YEARLY", "SCOTT", "SALESAW", "SALES_CUBE", "PRODUCT", "CATEGORY");
    assertEquals(20001, assertThrows(SQLException.class, () -> call("DBMS_AWM.CREATE_AWCUBEAGG_SPEC", plan)).getErrorCode());
    assertEquals(20002, assertThrows(SQLException.class, () -> call("DBMS_AWM.ADD_AWCUBEAGG_SPEC_LEVEL", "YEARLY",
        "SCOTT", "SALESAW", "SALES_CUBE", "TIME", "WEEK")).getErrorCode());
    // As AggPlanBO and CubeBO list them.
    assertEquals(List.of("SCOTT|YEARLY"), query("SELECT  a.aw_owner owner, a.aw_aggspec_name aggregation_name FROM"
        + " all_olap2_aw_cube_agg_specs a WHERE a.aw_owner = ? and a.aw_name = ? and a.aw_cube_name = ? ORDER BY"
        + " a.aw_aggspec_name", "SCOTT", "SALESAW", "SALES_CUBE"));
    assertEquals(List.of("YEARLY"), query("SELECT aggregation_name FROM all_olap2_aw_cube_aggplans WHERE owner = ?"
                                          + " and cube_name = ?", "SCOTT", "SALES_CUBE"));
    assertEquals(List.of("SCOTT|PRODUCT|CATEGORY", "SCOTT|TIME|YEAR"), query("SELECT aw_owner, aw_dimension_name,"
        + " aw_level_name FROM all_olap2_aw_cube_agg_lvl WHERE aw_owner = ? and aw_name = ? and aw_cube_name = ?"
        + " and aw_aggspec_name = ? ORDER BY aw_dimension_name", "SCOTT", "SALESAW", "SALES_CUBE", "YEARLY"));
    assertEquals(List.of("SCOTT|M1|COST|TIME|MAX", "SCOTT|M1|COST|PRODUCT|MAX"), query("SELECT aw_owner, 'M1',"
        + " aw_measure_name, aw_dimension_name, operator FROM all_olap2_aw_cube_agg_op WHERE aw_owner = ? and"
        + " aw_name = ? and aw_cube_name = ? and aw_aggspec_name = ? and aw_measure_name = 'COST'",
        "SCOTT", "SALESAW", "SALES_CUBE", "YEARLY"));

    call("DBMS_AWM.AGGREGATE_AWCUBE", "SCOTT", "SALESAW", "SALES_CUBE", "YEARLY");
    assertEquals("31.00\n", dml("show sales_cube_sales_amount(time '2001' product 'P1')"));
    assertEquals("36.00\n", dml("show sales_cube_sales_amount(time '2001' product 'OFFICE')"));
    assertEquals("8.00\n", dml("show sales_cube_cost(time '2001' product 'OFFICE')"));
    assertEquals("NA\n", dml("show sales_cube_sales_amount(time '2001-Q1' product 'P1')"));

    call("DBMS_AWM.DELETE_AWCUBEAGG_SPEC", plan);
    assertEquals(List.of(), query("SELECT aw_aggspec_name FROM all_olap2_aw_cube_agg_specs"));
  }

  @Test
  void enabledWorkspaceHasViewsAndTakesACustomMeasure() throws Exception
  {
    createWorkspace();
    enable();
    exec("_aw_active_catalog='SCOTT.SALESAW'");
    assertEquals(List.of("SALESAW_SALES_CUBE_VIEW"),
                 query("SELECT system_viewname FROM  all_aw_cube_enabled_views WHERE cube_name = ?", "SALES_CUBE"));
    exec("_aw_active_catalog=na");
    assertEquals(List.of("2001-01|P1|10.0|4.0", "2001-02|P1|20.0|8.0", "2001-04|P1|1.0|1.0", "2001-04|P2|5.0|1.0"),
                 query("select * from SALESAW_SALES_CUBE_VIEW"));
    assertEquals(List.of("P2|ITEM|OFFICE|Pad"),
                 query("select product, level_name, product_parent, long_description from SALESAW_PRODUCT_VIEW"
                       + " where product = 'P2'"));

    // As CustomMeasActionThread calls it; enabling again puts the measure into the cube's view.
    call("dbms_aw_utilities.create_custom_measure", "SCOTT.SALESAW", "MARGIN", "sales_amount - cost", "PERMANENT",
         "SCOTT.SALESAW_SALES_CUBE_VIEW");
    assertEquals(20002, assertThrows(SQLException.class, () -> call("dbms_aw_utilities.create_custom_measure",
        "SCOTT.SALESAW", "BAD", "sales_amount - profit", "PERMANENT", "SCOTT.SALESAW_SALES_CUBE_VIEW")).getErrorCode());
    enable();
    assertEquals(List.of("2001-01|P1|6.0", "2001-02|P1|12.0"),
                 query("select time, product, margin from SALESAW_SALES_CUBE_VIEW where time < '2001-04'"));
    assertEquals("12.00\n", dml("show margin(time '2001-02' product 'P1')"));
    call("dbms_aw_utilities.delete_custom_measure", "SCOTT.SALESAW", "MARGIN", "sales_amount - cost");
    assertEquals(List.of("SALES_AMOUNT", "COST"),
                 query("SELECT aw_measure_name FROM all_olap2_aw_cube_measures WHERE aw_cube_name = ?", "SALES_CUBE"));
  }

  @Test
  void plainWorkspaceIsMadeStandardFormAndUpgradedByAJob() throws Exception
  {
    dml("aw create scott.plain; define geo dimension text; define units variable decimal <geo>;"
        + " maintain geo add 'A' 'B'; units = 3; update; commit");
    // WorkspaceBO.getWorkspacesAttachedBySchema
    assertEquals(List.of("PLAIN|SCOTT|READ WRITE"), query("SELECT a.awname, vs.username,  g.attach_mode FROM gv$aw_olap g,"
        + " sys.aw$ a, v$session vs WHERE     g.aw_number = a.awseq#     and g.session_id = vs.sid   order by g.aw_number"));
    // BasicPanel's times, AwmFrame's gate on the package.
    assertTrue(query("select CTIME, MTIME from sys.obj$ where NAME LIKE 'AW$PLAIN'").get(0).matches("20.*\\|20.*"));
    assertEquals(1, query("select * from dba_objects where object_name='DBMS_AWM' and object_type='PACKAGE'").size());
    String versions = "SELECT DISTINCT AW_VERSION,SF_VERSION FROM ALL_OLAP2_AWS WHERE OWNER=? AND AW=?";
    assertEquals(List.of("10.2|null"), query(versions, "SCOTT", "PLAIN"));
    call("dbms_awm.create_dynamic_aw_access", "SCOTT", "PLAIN");
    assertEquals("0\n", dml("show ___xml_retcode"));
    assertEquals(List.of("10.2|10.1.0.3"), query(versions, "SCOTT", "PLAIN"));
    dml("aw detach scott.plain");

    // WorkspaceBO.batchUpgradeAWTo10_2: the job runs in a session of its own at its start time.
    call("dbms_awm.create_schedule_job", "Upgrade10_2$PLAIN", "begin dbms_awm.upgrade_aw_to_10_2('SCOTT', 'PLAIN'); end;",
         0, new java.sql.Timestamp(System.currentTimeMillis() + 200), "Batch upgrade");
    String details = "select status from all_scheduler_job_run_details where job_name = ?";
    for (int i = 0; i < 50 && query(details, "UPGRADE10_2$PLAIN").isEmpty(); i++)
      Thread.sleep(100);
    assertEquals(List.of("SUCCEEDED"), query(details, "UPGRADE10_2$PLAIN"));
    assertEquals(List.of(), query("select owner, job_name name from all_scheduler_jobs"));
    assertEquals(List.of("10.2|10.2.0.1"), query(versions, "SCOTT", "PLAIN"));
  }

  // ------------------------------------------------------------------ the program's sequences

  /** ImportThread: create the workspace, its dimensions and cube, load them with specs. */
  private void createWorkspace() throws SQLException
  {
    call("DBMS_AW.execute", "aw list");
    call("DBMS_AW.execute", "aw create SCOTT.SALESAW");
    for (String dim : new String[] { "TIME", "PRODUCT" })
    {
      call("DBMS_AWM.CREATE_AWDIMENSION", "SCOTT", dim, "SCOTT", "SALESAW", dim, "YES");
      String spec = "TEST" + dim;
      call("DBMS_AWM.CREATE_AWDIMLOAD_SPEC", spec, "SCOTT", dim, "FULL_LOAD_ADDITIONS_ONLY");
      call("dbms_awm.Set_AWDimLoad_Spec_Parameter", spec, "SCOTT", dim, "DISPLAY_NAME", dim.toLowerCase());
      call("DBMS_AWM.Set_AWDimLoad_Spec_Parameter", spec, "SCOTT", dim, "UNIQUE_RDBMS_KEY", "Yes");
      call("DBMS_AWM.REFRESH_AWDIMENSION", "SCOTT", "SALESAW", dim, spec);
      call("DBMS_AWM.DELETE_AWDIMLOAD_SPEC", spec, "SCOTT", dim);
      m_conn.commit();
    }
    call("DBMS_AWM.CREATE_AWCUBE", "SCOTT", "SALES_CUBE", "SCOTT", "SALESAW", "SALES_CUBE", "YES");
    String spec = "TESTSALES_CUBE";
    call("DBMS_AWM.CREATE_AWCUBELOAD_SPEC", spec, "SCOTT", "SALES_CUBE", "LOAD_DATA");
    call("dbms_awm.set_awcubeload_spec_parameter", spec, "SCOTT", "SALES_CUBE", "DISPLAY_NAME", "Sales");
    call("dbms_awm.add_awcubeload_spec_measure", spec, "SCOTT", "SALES_CUBE", "SALES", "SALES_AMOUNT", "Sales", "Sales");
    call("dbms_awm.add_awcubeload_spec_measure", spec, "SCOTT", "SALES_CUBE", "COST", "COST", "Cost");
    // The measures are dimensioned by a composite of both dimensions.
    call("DBMS_AWM.Create_AWComp_spec", "SALES_COMP", "SCOTT", "SALES_CUBE");
    call("DBMS_AWM.Add_AWComp_Spec_Member", "SALES_COMP", "SCOTT", "SALES_CUBE", "TIME", "DIMENSION", "SCOTT", "TIME");
    call("DBMS_AWM.Set_AWComp_Spec_Member_Seg", "SALES_COMP", "SCOTT", "SALES_CUBE", "TIME", null);
    call("DBMS_AWM.Add_AWComp_Spec_Member", "SALES_COMP", "SCOTT", "SALES_CUBE", "PRODUCT", "DIMENSION", "SCOTT", "PRODUCT");
    call("DBMS_AWM.Set_AWComp_Spec_Member_Seg", "SALES_COMP", "SCOTT", "SALES_CUBE", "PRODUCT", 100);
    call("DBMS_AWM.add_AWCubeLoad_Spec_Comp", spec, "SCOTT", "SALES_CUBE", "SALES_COMP");
    call("DBMS_AWM.REFRESH_AWCUBE", "SCOTT", "SALESAW", "SALES_CUBE", spec);
    call("DBMS_AWM.DELETE_AWCUBELOAD_SPEC", spec, "SCOTT", "SALES_CUBE");
    call("DBMS_AWM.DELETE_AWCOMP_SPEC", "SALES_COMP", "SCOTT", "SALES_CUBE");
    m_conn.commit();
  }

  /** EnableDialogActionThread, then DispatchADTThread's reading and line-by-line run of the scripts. */
  private void enable() throws Exception
  {
    update("delete from OLAPSYS.CWM2$AWDIMCREATEACCESS");
    update("delete from OLAPSYS.CWM2$AWCUBECREATEACCESS");
    call("DBMS_AWM.CREATE_AWDIMENSION_ACCESS", 7, "SCOTT", "SALESAW", "TIME", "OLAP");
    call("DBMS_AWM.CREATE_AWDIMENSION_ACCESS", 7, "SCOTT", "SALESAW", "PRODUCT", "OLAP");
    call("DBMS_AWM.CREATE_AWCUBE_ACCESS", 7, "SCOTT", "SALESAW", "SALES_CUBE", "OLAP");
    StringBuilder script = new StringBuilder();
    for (String sql : new String[] { "select query_text from OLAPSYS.CWM2$AWDIMCREATEACCESS order by dim_name, processaction desc",
                                     "select query_text from OLAPSYS.CWM2$AWCUBECREATEACCESS" })
    {
      try (Statement st = m_conn.createStatement(); ResultSet rs = st.executeQuery(sql))
      {
        while (rs.next())
        {
          CLOB c = ((oracle.jdbc.driver.OracleResultSet) rs).getCLOB(1);
          script.append(c.getSubString(1, (int) c.length()));
        }
      }
    }
    BufferedReader in = new BufferedReader(new StringReader(script.toString()));
    for (String line = in.readLine(); line != null; line = in.readLine())
    {
      if (!line.startsWith("/") && line.trim().length() > 0)
        update(line);
    }
  }

  // ------------------------------------------------------------------ helpers

  /** As PLSQLWrapper.execute: {call proc(?,..)} with the arguments bound in order. */
  private void call(String proc, Object... args) throws SQLException
  {
    StringBuilder sql = new StringBuilder("{call ").append(proc).append("(");
    for (int i = 0; i < args.length; i++)
      sql.append(i > 0 ? "," : "").append("?");
    try (CallableStatement cs = m_conn.prepareCall(sql.append(")}").toString()))
    {
      for (int i = 0; i < args.length; i++)
      {
        if (args[i] == null)
          cs.setNull(i + 1, Types.VARCHAR);
        else if (args[i] instanceof Integer)
          cs.setInt(i + 1, (Integer) args[i]);
        else if (args[i] instanceof java.sql.Timestamp)
          cs.setTimestamp(i + 1, (java.sql.Timestamp) args[i]);
        else
          cs.setString(i + 1, (String) args[i]);
      }
      cs.execute();
    }
  }

  private void exec(String command) throws SQLException
  {
    call("dbms_aw.execute", command);
  }

  private String dml(String command) throws SQLException
  {
    try (CallableStatement cs = m_conn.prepareCall("begin ? := dbms_aw.interp(?); end;"))
    {
      cs.registerOutParameter(1, Types.CLOB);
      cs.setString(2, command);
      cs.execute();
      java.sql.Clob clob = cs.getClob(1);
      return clob.getSubString(1, (int) clob.length());
    }
  }

  private String fetchAsStr(String expression) throws SQLException
  {
    try (CallableStatement cs = m_conn.prepareCall("begin ? := cwm2_olap_aw_awutil.FetchAsStr(?, ?, ?, ?); end;"))
    {
      cs.registerOutParameter(1, Types.VARCHAR);
      cs.setString(2, expression);
      cs.setInt(3, 1);
      cs.setInt(4, 1);
      cs.setInt(5, 1);
      cs.execute();
      return cs.getString(1);
    }
  }

  private String lastOutputLine() throws SQLException
  {
    String last = null;
    while (true)
    {
      try (CallableStatement cs = m_conn.prepareCall("{call dbms_output.get_line(?,?)}"))
      {
        cs.registerOutParameter(1, Types.VARCHAR);
        cs.registerOutParameter(2, Types.INTEGER);
        cs.execute();
        if (cs.getInt(2) != 0)
          return last;
        last = cs.getString(1);
      }
    }
  }

  private void update(String sql) throws SQLException
  {
    try (Statement st = m_conn.createStatement())
    {
      st.executeUpdate(sql);
    }
  }

  private static List<String> sorted(List<String> rows)
  {
    List<String> copy = new ArrayList<String>(rows);
    java.util.Collections.sort(copy);
    return copy;
  }

  /** The rows as text, columns joined by '|'. */
  private List<String> query(String sql, Object... params) throws SQLException
  {
    try (PreparedStatement ps = m_conn.prepareStatement(sql))
    {
      for (int i = 0; i < params.length; i++)
        ps.setObject(i + 1, params[i]);
      ResultSet rs = ps.executeQuery();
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
  }
}
