/*
 * Steps through the catalog view's wizards page by page as a user would: creating a workspace from
 * a catalog cube, adding cubes, refreshing, saving scripts, creating, editing and deploying
 * aggregation plans, exporting to the query tool, and the release 9 create path. Results are read
 * back from tree labels, OLAP DML show commands run through dml, AggPlanBO queries and the
 * workspace's AW definitions. The helpers workspace and plan build the shared starting state, a
 * workspace with objects named by prefix and a YEARLY plan; checks and levels read and tick wizard
 * pages; names and sorted make results order-free for comparison.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.JList;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.CubeDimRef;
import oracle.jdbc.OracleConnection;
import oracle.olap.awm.businessobject.olapcatalog.AggPlanBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AggPlanDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.dataobject.olapcatalog.AwMeasureDO;
import oracle.olap.awm.dataobject.olapcatalog.AwDimensionDO;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.wizard.export.ExportWizard;

import org.junit.jupiter.api.Test;

/**
 * The OLAP Catalog view's wizards, each stepped through page by page as a user does
 * it, with its result read back from the tree and the workspace.
 */
class CatalogWizardsTest extends CatalogViewFixture
{
  @Test
  void createAWorkspaceFromACatalogCube() throws Exception
  {
    choose(path("Cubes", "SCOTT", "Relational", "SALES_CUBE"), "Create in Analytic Workspace");
    Dialog d = dialog("Create Analytic Workspace");
    // The first Next leaves the opening page; the second, with no name typed, must stop on the
    // name check.
    press(d, "Next >");
    // the wizard's own checks of the workspace's name
    press(d, "Next >");
    assertTrue(error().contains("Enter a name for the Analytic Workspace."));
    type(d, 0, "1SALES");
    press(d, "Next >");
    // A name starting with a digit is rejected.
    assertTrue(error().contains("The name of the Analytic Workspace is not valid."));
    type(d, 0, "SALESAW");
    press(d, "Next >");
    press(d, "Next >");
    press(d, "Define composites");
    press(d, "Next >");
    // the cubes' own schema takes the objects only with a prefix
    press(d, "Next >");
    assertTrue(error().contains("enter a prefix"));
    // Prefix AW names the workspace's objects AWSALES_CUBE, AWTIME and AWPRODUCT, as asserted
    // below.
    type(d, 0, "AW");
    press(d, "Next >");
    // a composite of both dimensions, defined in its own wizard
    press(d, "Define...");
    Dialog composite = dialog("Define Composites");
    type(composite, 0, "SALES_COMP");
    tick(composite, 0, 1, 0, "PRODUCT", true);
    tick(composite, 0, 1, 0, "TIME", true);
    press(composite, "Next >");
    // The composite wizard's next page lists the two ticked dimensions.
    assertEquals(List.of("PRODUCT", "TIME"), rows(composite, 0));
    press(composite, "Done");
    gone(composite);
    assertEquals(1, rows(d, 0).size());
    // The new composite is the page's only row, its first cell naming both dimensions in angle
    // brackets.
    assertTrue(rows(d, 0).get(0).startsWith("<PRODUCT TIME>|Composite|"));
    press(d, "Next >");
    press(d, "Next >");
    press(d, "Next >");
    press(d, "Finish");
    assertTrue(close(d).contains("The Analytic Workspace was created."));
    idle();

    BaseNode workspace = path("Cubes", "SCOTT", "Analytic", "SALESAW");
    // The node's label carries the mode the workspace is attached in.
    assertEquals("SALESAW (read write)", workspace.getLabel());
    BaseNode cube = path("Cubes", "SCOTT", "Analytic", "SALESAW", "Cubes", "AWSALES_CUBE");
    // Time comes before product here, unlike the catalog cube's alphabetical list.
    assertEquals(List.of("AWTIME", "AWPRODUCT"), labels(child(cube, "Dimensions")));
    assertEquals(List.of("AWSALES_CUBE_COST", "AWSALES_CUBE_SALES"), labels(child(cube, "Measures")));
    // Cells are read with OLAP DML; the measure's object name is cube name and measure name
    // joined, and MONTH_2001-02 of ITEM_P1 holds 20.
    assertEquals("20.00", dml("show awsales_cube_awsales_cube_sales(awtime 'MONTH_2001-02' awproduct 'ITEM_P1')").trim());
    // The parent of MONTH_2001-02 in hierarchy STANDARD is quarter 2001-Q1.
    assertEquals("QUARTER_2001-Q1", dml("show awtime_parentrel(awtime 'MONTH_2001-02' awtime_hierlist 'STANDARD')").trim());
    AW model = AW.readAWDefinitions(new AWConnection((OracleConnection)conn()), "SCOTT.SALESAW", "ro");
    // Every dimension of the new cube is sparse, as the composite over both dimensions makes them.
    for (Object dimension : model.findCube("AWSALES_CUBE").getCubeDimRefs())
      assertTrue(((CubeDimRef)dimension).isSparse());
  }

  @Test
  void addACubeToAWorkspace() throws Exception
  {
    // ADDAW starts with SALES_CUBE only, its objects named with prefix A.
    createWorkspace("SALES_CUBE", "ADDAW", "A");
    choose(path("Cubes", "SCOTT", "Analytic", "ADDAW"), "Add Cubes");
    Dialog d = dialog("Add Cubes");
    press(d, "Next >");
    // the cube picked in the catalog's tree and moved over
    Navigator picker = all(((RootPaneContainer)d).getRootPane(), Navigator.class).get(0);
    BaseNode cubes = child(child((BaseNode)picker.getRoot().getItem(0), "SCOTT"), "Relational");
    // SALES_CUBE, already in ADDAW, is not offered; UNITS_CUBE is the only cube listed.
    assertEquals(List.of("UNITS_CUBE"), labels(cubes));
    picker.setSelectedNode(child(cubes, "UNITS_CUBE"));
    idle();
    // ">" moves the selected cube into the wizard's list of cubes to add.
    press(d, ">");
    press(d, "Next >");
    press(d, "Next >");
    // The same prefix A lets the new cube use the workspace's ATIME and APRODUCT, as the DML below
    // expects.
    type(d, 0, "A");
    press(d, "Next >");
    press(d, "Next >");
    press(d, "Finish");
    assertTrue(close(d).contains("The cubes were added."));
    idle();

    assertEquals(List.of("ASALES_CUBE", "AUNITS_CUBE"), labels(path("Cubes", "SCOTT", "Analytic", "ADDAW", "Cubes")));
    assertEquals(List.of("AUNITS_CUBE_UNITS"),
                 labels(path("Cubes", "SCOTT", "Analytic", "ADDAW", "Cubes", "AUNITS_CUBE", "Measures")));
    assertEquals("4.00", dml("show aunits_cube_aunits_cube_units(atime 'MONTH_2001-02' aproduct 'ITEM_P2')").trim());
  }

  @Test
  void refreshAWorkspaceFromItsSources() throws Exception
  {
    createWorkspace("UNITS_CUBE", "REFRESHAW", "R");
    try (Statement st = conn().createStatement())
    {
      // A fact row for April 2001 added after the build, so its cell stays NA until the workspace
      // is refreshed.
      st.execute("INSERT INTO UNITS_FACT VALUES ('2001-04', 'P1', 5)");
    }
    conn().commit();
    String cell = "show runits_cube_runits_cube_units(rtime 'MONTH_2001-04' rproduct 'ITEM_P1')";
    assertEquals("NA", dml(cell).trim());
    choose(path("Cubes", "SCOTT", "Analytic", "REFRESHAW"), "Refresh");
    Dialog d = dialog("Refresh Analytic Workspace");
    // Next is pressed until the title reaches the processing page, whatever pages come before it.
    while (!d.getTitle().endsWith("Processing"))
      press(d, "Next >");
    assertTrue(close(d).contains("Analytic Workspace REFRESHAW was refreshed."));
    idle();
    assertEquals("5.00", dml(cell).trim());
    // The workspace is still attached read write after the refresh.
    assertTrue(path("Cubes", "SCOTT", "Analytic", "REFRESHAW").getLabel().endsWith("(read write)"));
  }

  /** With the enable script saved too, saving the refresh script still needs its file name. */
  @Test
  void savingTheRefreshScriptNeedsAFileName() throws Exception
  {
    createWorkspace("UNITS_CUBE", "SCRIPTAW", "S");
    choose(path("Cubes", "SCOTT", "Analytic", "SCRIPTAW"), "Refresh");
    Dialog d = dialog("Refresh Analytic Workspace");
    while (!d.getTitle().endsWith("Run or Save"))
      press(d, "Next >");
    press(d, "Save the enable script to a file");
    // the enable script's field comes last
    type(d, all(d, JTextComponent.class).size() - 1, new File(System.getProperty("java.io.tmpdir"), "enable").getPath());
    press(d, "Save the refresh script to a file");
    press(d, "Next >");
    // The refresh script's box is ticked with no file name, so Next must stop with this error.
    assertTrue(error().contains("Enter a file name for the refresh script."));
    press(d, "Cancel");
    gone(d);
    idle();
  }

  @Test
  void createAnAggregationPlan() throws Exception
  {
    WorkspaceDO workspace = workspace("SALES_CUBE", "PLANAW", "P");
    choose(path("Cubes", "SCOTT", "Analytic", "PLANAW", "Cubes", "PSALES_CUBE"), "Create Aggregation Plan");
    Dialog d = dialog("Create Aggregation Plan");
    press(d, "Next >");
    type(d, 0, "YEARLY");
    press(d, "Next >");
    // Both measures of the new plan start ticked; COST is then unticked so only SALES goes into
    // the plan.
    assertEquals(List.of("true|PSALES_CUBE_COST", "true|PSALES_CUBE_SALES"), checks(d));
    tick(d, 0, 0, 1, "PSALES_CUBE_COST", false);
    press(d, "Next >");
    // YEAR is ticked for the time dimension and CATEGORY for the product dimension.
    levels(d, "YEAR", "CATEGORY");
    press(d, "Next >");
    press(d, "Finish");
    assertTrue(closeOn(d, "Finished").contains("Finished creating aggregation plan YEARLY."));
    idle();

    BaseNode cube = path("Cubes", "SCOTT", "Analytic", "PLANAW", "Cubes", "PSALES_CUBE");
    assertEquals(List.of("YEARLY"), labels(child(cube, "Aggregation")));
    AggPlanDO plan = (AggPlanDO)child(child(cube, "Aggregation"), "YEARLY").getDataObject();
    AwCubeDO awCube = AwCubeDO.createAWCubeDO("PSALES_CUBE", "SCOTT");
    // names sorts the results, so these checks do not depend on the order AggPlanBO returns them
    // in.
    assertEquals(List.of("PSALES_CUBE_SALES"), names(AggPlanBO.getMeasuresOwnedByAggPlan(conn(), workspace, awCube, plan)));
    assertEquals(List.of("CATEGORY", "YEAR"), names(AggPlanBO.getLevelsOwnedByAggPlan(conn(), workspace, awCube, plan)));
  }

  @Test
  void editAnAggregationPlan() throws Exception
  {
    WorkspaceDO workspace = workspace("SALES_CUBE", "EDITAW", "E");
    AwCubeDO cube = plan(workspace, "ESALES_CUBE", "E");
    choose(path("Cubes", "SCOTT", "Analytic", "EDITAW", "Cubes", "ESALES_CUBE", "Aggregation", "YEARLY"), "Edit");
    Dialog d = dialog("Edit Aggregation Plan");
    press(d, "Next >");
    // The plan helper put only SALES in YEARLY, so COST starts unticked on the edit page.
    assertEquals(List.of("false|ESALES_CUBE_COST", "true|ESALES_CUBE_SALES"), checks(d));
    tick(d, 0, 0, 1, "ESALES_CUBE_COST", true);
    press(d, "Next >");
    // QUARTER is added to time and no product level is ticked; the saved plan keeps YEAR and
    // CATEGORY next to it.
    levels(d, "QUARTER", null);
    press(d, "Next >");
    press(d, "Finish");
    // The edit wizard ends with the same message as the create wizard.
    assertTrue(closeOn(d, "Finished").contains("Finished creating aggregation plan YEARLY."));
    idle();

    AggPlanDO plan = (AggPlanDO)path("Cubes", "SCOTT", "Analytic", "EDITAW", "Cubes", "ESALES_CUBE", "Aggregation", "YEARLY")
        .getDataObject();
    assertEquals(List.of("ESALES_CUBE_COST", "ESALES_CUBE_SALES"),
                 names(AggPlanBO.getMeasuresOwnedByAggPlan(conn(), workspace, cube, plan)));
    assertEquals(List.of("CATEGORY", "QUARTER", "YEAR"), names(AggPlanBO.getLevelsOwnedByAggPlan(conn(), workspace, cube, plan)));
  }

  @Test
  void deployAnAggregationPlan() throws Exception
  {
    WorkspaceDO workspace = workspace("SALES_CUBE", "DEPLOYAW", "D");
    plan(workspace, "DSALES_CUBE", "D");
    String year = "show dsales_cube_dsales_cube_sales(dtime 'YEAR_2001' dproduct 'CATEGORY_OFFICE')";
    // The cell for YEAR_2001 and CATEGORY_OFFICE holds no value until the plan aggregates it.
    assertEquals("NA", dml(year).trim());
    choose(path("Cubes", "SCOTT", "Analytic", "DEPLOYAW", "Cubes", "DSALES_CUBE", "Aggregation", "YEARLY"), "Deploy");
    Dialog d = dialog("Deploy Aggregation Plan");
    press(d, "Next >");
    // The review page shows the call to be run, with owner, workspace, cube and plan.
    assertTrue(text(d).contains("DBMS_AWM.AGGREGATE_AWCUBE('SCOTT','DEPLOYAW','DSALES_CUBE','YEARLY')"), text(d));
    press(d, "Finish");
    assertTrue(closeOn(d, "Finished").contains("Finished processing DSALES_CUBE."));
    assertEquals("36.00", dml(year).trim());
  }

  @Test
  void aPlansMeasuresComeWithTheirOperators() throws Exception
  {
    WorkspaceDO workspace = workspace("SALES_CUBE", "OPAW", "O");
    AwCubeDO cube = plan(workspace, "OSALES_CUBE", "O");
    AggPlanDO plan = (AggPlanDO)path("Cubes", "SCOTT", "Analytic", "OPAW", "Cubes", "OSALES_CUBE", "Aggregation", "YEARLY")
        .getDataObject();
    // Each measure of the plan comes once per dimension with its operator; the plan helper's SALES
    // gets SUM over both, and sorting fixes the order.
    assertEquals(List.of("OSALES_CUBE_SALES|OPRODUCT|SUM", "OSALES_CUBE_SALES|OTIME|SUM"),
                 ((List<AwMeasureDO>)AggPlanBO.getMeasuresAndAggOperatorsOwnedByAggPlan(conn(), workspace, cube, plan)).stream()
                     .map(m -> m.getName() + "|" + m.getDimensionName() + "|" + m.getAggregationOperator()).sorted().toList());
  }

  /** A plan deleted (by another session) while its deploy wizard is open: the run ends on the failure page. */
  @Test
  void deployingAPlanThatIsGoneFails() throws Exception
  {
    WorkspaceDO workspace = workspace("SALES_CUBE", "GONEAW", "G");
    AwCubeDO cube = plan(workspace, "GSALES_CUBE", "G");
    BaseNode node = path("Cubes", "SCOTT", "Analytic", "GONEAW", "Cubes", "GSALES_CUBE", "Aggregation", "YEARLY");
    choose(node, "Deploy");
    Dialog d = dialog("Deploy Aggregation Plan");
    press(d, "Next >");
    // The plan is deleted and committed after the review page is reached, so Finish runs against a
    // plan that is gone.
    AggPlanBO.delete(conn(), workspace, cube, (AggPlanDO)node.getDataObject());
    conn().commit();
    press(d, "Finish");
    String log = closeOn(d, "Failed");
    assertTrue(log.contains("Aggregation plan YEARLY of cube GSALES_CUBE does not exist"), log);
  }

  @Test
  void exportAWorkspaceToTheQueryTool() throws Exception
  {
    createWorkspace("SALES_CUBE", "EXPORTAW", "X");
    choose(path("Cubes", "SCOTT", "Analytic", "EXPORTAW"), "Export");
    Dialog d = dialog("Export to Query Tool");
    // The content pane is kept so its properties can still be read after the dialog has closed.
    ExportWizard wizard = (ExportWizard)((RootPaneContainer)d).getContentPane();
    assertTrue(text(d).contains("SCOTT"));
    press(d, "Next >");
    assertTrue(error().contains("Enter a name for the business area."));
    // The business area name goes into the second text field.
    type(d, 1, "SALES_AREA");
    press(d, "Next >");
    // Each dimension of the exported cube is listed with its hierarchy.
    assertEquals(List.of("XTIME|STANDARD", "XPRODUCT|STANDARD"), rows(d, 0));
    press(d, "Finish");
    gone(d);
    // sorted turns the properties into a key-ordered map so this string does not depend on hash
    // order.
    assertEquals("{AW=EXPORTAW, AWOWNER=SCOTT, BUSINESSAREA=SALES_AREA, CUBE=XSALES_CUBE, HIERARCHY.XPRODUCT=STANDARD,"
                 + " HIERARCHY.XTIME=STANDARD, VIEWOWNER=SCOTT}", sorted(wizard.getProperties()));
  }

  /**
   * On a server of release 9 the create wizard also enables the workspace for the OLAP API
   * (ImportThread hands its dialog to DispatchADTThread, which reads the connection from it).
   */
  @Test
  void createWizardEnablesTheWorkspaceOnARelease9Server() throws Exception
  {
    String compatible = "UPDATE SYS.V$PARAMETER SET VALUE = ? WHERE NAME = 'compatible'";
    // The compatible parameter is set to a release 9 value so the wizard takes its release 9 path;
    // finally puts 10.2 back even when the wizard fails.
    update(compatible, "9.2.0.1.0");
    try
    {
      choose(path("Cubes", "SCOTT", "Relational", "SALES_CUBE"), "Create in Analytic Workspace");
      Dialog d = dialog("Create Analytic Workspace");
      press(d, "Next >");
      type(d, 0, "NINEAW");
      press(d, "Next >");
      press(d, "Next >");
      press(d, "Next >");
      type(d, 0, "N");
      press(d, "Next >");
      press(d, "Run now");
      press(d, "Next >");
      press(d, "Finish");
      assertTrue(close(d).contains("The Analytic Workspace was created."));
    }
    finally
    {
      update(compatible, "10.2.0.1.0");
    }
    // The view can be queried only because the create run also enabled the workspace.
    assertEquals(List.of("MONTH_2001-02|ITEM_P1|8.0|20.0"),
                 query("select * from NINEAW_NSALES_CUBE_VIEW where NTIME = 'MONTH_2001-02'"));
  }

  // ------------------------------------------------------------------ helpers

  /** A workspace made by the create wizard from the cube, as its tree node has it. */
  private WorkspaceDO workspace(String cube, String name, String prefix) throws Exception
  {
    // Builds the workspace with the create wizard and returns the WorkspaceDO held by its tree
    // node.
    createWorkspace(cube, name, prefix);
    return ((AWorkspaceNode)path("Cubes", "SCOTT", "Analytic", name)).getWorkspaceDO();
  }

  /** The plan YEARLY of the sales measure by year and category, made with the wizard's calls. */
  private AwCubeDO plan(WorkspaceDO workspace, String cubeName, String prefix) throws Exception
  {
    // Adds YEARLY to the cube's plans with the sales measure, YEAR of time and CATEGORY of
    // product; the dimension names are prefix plus TIME or PRODUCT.
    AwCubeDO cube = AwCubeDO.createAWCubeDO(cubeName, "SCOTT");
    AggPlanBO.create(conn(), "YEARLY", workspace, cube);
    AggPlanBO.addMeasures(conn(), "YEARLY", workspace, cube, cubeName + "_SALES");
    AggPlanBO.addLevel(conn(), "YEARLY", workspace, cube,
                       AwDimensionDO.createAWDimensionDO(prefix + "TIME", "SCOTT", "SCOTT", "TIME"), "YEAR");
    AggPlanBO.addLevel(conn(), "YEARLY", workspace, cube,
                       AwDimensionDO.createAWDimensionDO(prefix + "PRODUCT", "SCOTT", "SCOTT", "PRODUCT"), "CATEGORY");
    // The plan is made outside the tree, so the tree is reloaded and allowed to settle before the
    // node is looked up.
    m_nav.refreshTree();
    idle();
    return cube;
  }

  /** The measures page's check boxes and measures. */
  private static List<String> checks(Dialog d) throws Exception
  {
    // Keeps each row up to its second '|': "true|PSALES_CUBE_COST|x" gives
    // "true|PSALES_CUBE_COST". A row with only two cells has no second '|', indexOf gives -1 and
    // substring throws.
    return rows(d, 0).stream().map(r -> r.substring(0, r.indexOf('|', r.indexOf('|') + 1))).toList();
  }

  /** On the levels page, ticks a level of the first dimension (time) and one of the second. */
  private static void levels(Dialog d, String time, String product) throws Exception
  {
    JList dimensions = all(((RootPaneContainer)d).getRootPane(), JList.class).get(0);
    // The dimension is picked on the event dispatch thread before its level is ticked; the list's
    // first entry is time, its second product.
    SwingUtilities.invokeAndWait(() -> dimensions.setSelectedIndex(0));
    tick(d, 0, 0, 1, time, true);
    // With a null product only the time dimension's level is ticked.
    if (product != null)
    {
      SwingUtilities.invokeAndWait(() -> dimensions.setSelectedIndex(1));
      tick(d, 0, 0, 1, product, true);
    }
  }

  private void update(String sql, String value) throws Exception
  {
    // Runs one statement with a single string parameter and commits, so the change is seen outside
    // this connection too.
    try (java.sql.PreparedStatement st = conn().prepareStatement(sql))
    {
      st.setString(1, value);
      st.executeUpdate();
    }
    conn().commit();
  }

  private static List<String> names(List<?> objects)
  {
    // Every object must be a DataObject or the cast throws; names are sorted so comparisons ignore
    // query order.
    return objects.stream().map(o -> ((DataObject)o).getName()).sorted().toList();
  }

  private static String sorted(Properties properties)
  {
    // TreeMap orders the keys, and its toString gives "{KEY=value, ...}".
    return new TreeMap<Object, Object>(properties).toString();
  }
}
