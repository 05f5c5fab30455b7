/*
 * Drives the OLAP Catalog navigator as a user would: browsing the tree, reading property pages,
 * editing a measure folder, viewing and deleting an aggregation plan, launching the cube data
 * viewer, enabling a workspace and generating catalog metadata from a modelled workspace. Most
 * tests reach nodes by label through path and child and check results against node labels, dialog
 * text, '|'-joined table rows or SQL query rows. Tests that create catalog objects directly remove
 * them in finally blocks and commit, so later tests see the shared schema unchanged. Work that
 * finishes in the background is awaited with idle or with bounded polling loops.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import oracle.olap.awm.businessobject.olapcatalog.AggPlanBO;
import oracle.olap.awm.businessobject.olapcatalog.CubeBO;
import oracle.olap.awm.businessobject.olapcatalog.MeasureBO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.modeler.ModelerStoreTest;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.dataobject.olapcatalog.AwDimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.MeasureDO;
import oracle.olap.awm.dataobject.olapcatalog.MeasureFolderDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.wizard.mview.RunSQLDialog;

import org.junit.jupiter.api.Test;

/**
 * The OLAP Catalog view's own jobs, each as a user does it from the view's tree.
 */
class CatalogViewTest extends CatalogViewFixture
{
  @Test
  void browseFoldersCubesDimensionsHierarchiesLevelsAndAttributes() throws Exception
  {
    // Expected lists are compared in order, so the tree's display order is part of each check.
    assertEquals(List.of("Measure Folders", "Cubes", "Dimensions"), labels(catalog()));
    assertEquals(List.of("SALES"), labels(path("Measure Folders", "REVENUE")));
    // Later paths name these groups "Relational" and "Analytic", shorter than the labels asserted
    // here.
    assertEquals(List.of("Relational Cubes", "Analytic Workspace Cubes"), labels(path("Cubes", "SCOTT")));
    assertEquals(List.of("SALES_CUBE", "UNITS_CUBE"), labels(path("Cubes", "SCOTT", "Relational")));
    BaseNode sales = path("Cubes", "SCOTT", "Relational", "SALES_CUBE");
    assertEquals(List.of("PRODUCT", "TIME"), labels(child(sales, "Dimensions")));
    assertEquals(List.of("COST", "SALES"), labels(child(sales, "Measures")));
    assertEquals(List.of("PRODUCT", "TIME"), labels(path("Dimensions", "SCOTT")));
    // Levels of hierarchy STANDARD come top down (YEAR, QUARTER, MONTH), not alphabetically.
    assertEquals(List.of("YEAR", "QUARTER", "MONTH"), labels(path("Dimensions", "SCOTT", "TIME", "STANDARD")));
    // the attributes of a dimension are listed on its property page
    PropertyViewer product = viewer(path("Dimensions", "SCOTT", "PRODUCT"));
    tab(product, "Attributes");
    // Only the end of the first row is checked, so its leading cells are left free.
    assertTrue(rows(product, 0).get(0).endsWith("|LONG_DESCRIPTION|Long Description"), rows(product, 0).toString());
  }

  @Test
  void viewCubeAndDimensionPropertiesAndEditAMeasureFolder() throws Exception
  {
    PropertyViewer cube = viewer(path("Cubes", "SCOTT", "Relational", "SALES_CUBE"));
    tab(cube, "General");
    String general = text(cube);
    // The General page's text ends with the cube's name, display name and description, each
    // followed by a newline.
    assertTrue(general.endsWith("SALES_CUBE\nSales\nSales by month and product\n"), general);
    tab(cube, "Measures");
    // The middle cell is null for both measures in the fixture's data.
    assertEquals(List.of("COST|null|COST", "SALES|null|SALES"), rows(cube, 0));
    PropertyViewer time = viewer(path("Dimensions", "SCOTT", "TIME"));
    tab(time, "General");
    assertTrue(text(time).contains("TIME\nSCOTT\nVALID"), text(time));
    tab(time, "Hierarchies");
    assertTrue(rows(time, 0).get(0).endsWith("|STANDARD"), rows(time, 0).toString());

    // a measure of the other cube put into the folder: Add, pick it, Apply
    PropertyViewer folder = viewer(path("Measure Folders", "REVENUE"));
    assertTrue(text(folder).contains("REVENUE\nRevenue measures"), text(folder));
    press(folder, "Add");
    Dialog choose = dialog("Select");
    // The list is changed on the event dispatch thread, and invokeAndWait makes the selection take
    // effect before OK is pressed.
    SwingUtilities.invokeAndWait(() -> {
      JList list = all(((RootPaneContainer)choose).getRootPane(), JList.class).get(0);
      for (int i = 0; i < list.getModel().getSize(); i++)
        if (list.getModel().getElementAt(i).toString().equals("SCOTT.UNITS_CUBE.UNITS"))
          list.setSelectedIndex(i);
    });
    press(choose, "OK");
    gone(choose);
    press(folder, "Apply");
    idle();
    // Reloading the tree after Apply makes the folder's children come from the catalog as it now
    // stands; the idle calls on either side let the save and the reload finish first.
    m_nav.refreshTree();
    idle();
    assertEquals(List.of("SALES", "UNITS"), labels(path("Measure Folders", "REVENUE")));
  }

  /** Another cube's measure of the same name as the folder's is not in the folder. */
  @Test
  void aFolderHoldsOnlyTheMeasureOfItsOwnCube() throws Exception
  {
    // TARGET_CUBE gets a measure SALES of the same name as SALES_CUBE's SALES, which REVENUE
    // holds; only SALES_CUBE may come back for that name.
    CubeBO.create(conn(), "SCOTT", "TARGET_CUBE", "Target", "Target", "Target");
    try
    {
      MeasureDO sales = new MeasureDO("SALES");
      sales.setCubeOwner("SCOTT");
      sales.setCubeName("TARGET_CUBE");
      sales.create(conn());
      MeasureFolderDO revenue = (MeasureFolderDO)path("Measure Folders", "REVENUE").getDataObject();
      // Folder measures named SALES are mapped to their cube names, so a second entry here would
      // mean TARGET_CUBE's measure was matched by name alone.
      assertEquals(List.of("SALES_CUBE"), ((List<MeasureDO>)MeasureBO.getMeasuresStoredInFolder(conn(), revenue)).stream()
          .filter(m -> m.getName().equals("SALES")).map(MeasureDO::getCubeName).toList());
    }
    finally
    {
      // Dropping the cube also drops its SALES measure; the commit keeps the shared schema as the
      // other tests expect it.
      CubeBO.delete(conn(), "SCOTT", "TARGET_CUBE");
      conn().commit();
    }
  }

  /** A new folder holding a measure named as one of another cube: the folder's entry names the measure's cube. */
  @Test
  void aMeasurePutInAFolderIsTheOneOfItsCube() throws Exception
  {
    CubeBO.create(conn(), "SCOTT", "TARGET_CUBE", "Target", "Target", "Target");
    MeasureFolderDO targets = new MeasureFolderDO();
    targets.setName("TARGETS");
    try
    {
      MeasureDO sales = new MeasureDO("SALES");
      sales.setCubeOwner("SCOTT");
      sales.setCubeName("TARGET_CUBE");
      sales.create(conn());
      // The measure is added before the folder is created, so the folder's catalog entries are
      // written on create.
      targets.addMeasureDO(sales);
      targets.create(conn());
      // One row is expected, pairing the measure with TARGET_CUBE; a row naming SALES_CUBE would
      // mean the entry was resolved by measure name only.
      assertEquals(List.of("TARGET_CUBE|SALES"), query("select u.entity_name, u.child_entity_name from all_olap2_catalog_entity_uses u,"
          + " all_olap2_catalogs c where u.catalog_id = c.catalog_id and c.catalog_name = 'TARGETS'"));
    }
    finally
    {
      // The folder is dropped before the cube its entry refers to.
      targets.delete(conn());
      CubeBO.delete(conn(), "SCOTT", "TARGET_CUBE");
      conn().commit();
    }
  }

  @Test
  void cubeDimensionShowsTheFactColumnItIsJoinedBy() throws Exception
  {
    PropertyViewer cube = viewer(path("Cubes", "SCOTT", "Relational", "SALES_CUBE"));
    tab(cube, "Dimensions");
    // The second table pairs the fact table's column with the dimension's key column through "=".
    assertEquals(List.of("PROD_ID|=|PROD_ID"), rows(cube, 1));
  }

  @Test
  void cubeDimensionShowsItsDimensionTable() throws Exception
  {
    PropertyViewer cube = viewer(path("Cubes", "SCOTT", "Relational", "SALES_CUBE"));
    tab(cube, "Dimensions");
    // The page's text ends with the dimension's details, the last line being its table PRODUCTS.
    assertTrue(text(cube).endsWith("\nPRODUCT\nSCOTT\nPRODUCT\nPRODUCTS\n"), text(cube));
  }

  @Test
  void viewAndDeleteAnAggregationPlan() throws Exception
  {
    // Prefix P names the workspace's objects PSALES_CUBE, PTIME and so on, which the plan calls
    // below use.
    createWorkspace("SALES_CUBE", "PLANAW", "P");
    // a plan made with the calls the aggregation plan wizard makes
    WorkspaceDO workspace = ((AWorkspaceNode)path("Cubes", "SCOTT", "Analytic", "PLANAW")).getWorkspaceDO();
    AwCubeDO cube = AwCubeDO.createAWCubeDO("PSALES_CUBE", "SCOTT");
    // YEARLY gets the sales measure and level YEAR of PTIME, as the plan wizard would add them.
    AggPlanBO.create(conn(), "YEARLY", workspace, cube);
    AggPlanBO.addMeasures(conn(), "YEARLY", workspace, cube, "PSALES_CUBE_SALES");
    AggPlanBO.addLevel(conn(), "YEARLY", workspace, cube, AwDimensionDO.createAWDimensionDO("PTIME", "SCOTT", "SCOTT", "TIME"),
                       "YEAR");
    BaseNode plans = path("Cubes", "SCOTT", "Analytic", "PLANAW", "Cubes", "PSALES_CUBE", "Aggregation");
    // The plan was made outside the tree, so the tree is reloaded before YEARLY can be chosen.
    m_nav.refreshTree();
    choose(child(plans, "YEARLY"), "View");
    Dialog view = dialog("View Aggregation Plan");
    String plan = text(view);
    // The View dialog shows the plan as HTML lists: measures in one, each dimension with its
    // levels nested in another.
    assertTrue(plan.contains("<li>PSALES_CUBE_SALES</ul>") && plan.contains("<li>PTIME<ul><li>YEAR</ul>"), plan);
    press(view, "OK");
    gone(view);

    choose(child(plans, "YEARLY"), "Delete");
    Dialog confirm = dialog("Delete Aggregation Plan");
    assertTrue(text(confirm).contains("Delete aggregation plan YEARLY?"), text(confirm));
    press(confirm, "Yes");
    gone(confirm);
    idle();
    // A fresh path lookup must find no YEARLY node, and the next line checks that the plan itself
    // is gone.
    assertNull(find(path("Cubes", "SCOTT", "Analytic", "PLANAW", "Cubes", "PSALES_CUBE", "Aggregation"), "YEARLY"));
    assertEquals(0, AggPlanBO.getAggPlansOwnedByCube(conn(), workspace, cube).size());
    // the plan selected is gone: to another view and back, the tree's top node is selected
    showView("menuViewWorkspaceNavigator");
    // The deleted plan's node was the selection, so on return the navigator selects the root's
    // first item.
    showView("menuViewOlapCatalogNavigator");
    assertEquals(m_nav.getRoot().getItem(0), m_nav.getSelectedNode());
  }

  @Test
  void eachWorkspaceShowsItsOwnAggregationPlans() throws Exception
  {
    createWorkspace("SALES_CUBE", "FIRSTAW", "F");
    createWorkspace("SALES_CUBE", "SECONDAW", "S");
    WorkspaceDO first = ((AWorkspaceNode)path("Cubes", "SCOTT", "Analytic", "FIRSTAW")).getWorkspaceDO();
    // Only the first workspace gets a plan; the second is built from the same cube with prefix S.
    AggPlanBO.create(conn(), "MONTHLY", first, AwCubeDO.createAWCubeDO("FSALES_CUBE", "SCOTT"));
    // the first workspace's plan folder is shown, then the second's
    BaseNode plans = path("Cubes", "SCOTT", "Analytic", "FIRSTAW", "Cubes", "FSALES_CUBE", "Aggregation");
    // The second workspace's plan folder is opened after the first's; the result is unused, the
    // lookup itself being the step under test.
    path("Cubes", "SCOTT", "Analytic", "SECONDAW", "Cubes", "SSALES_CUBE", "Aggregation");
    // The first folder must still hold only its own plan after the second was opened.
    assertEquals(List.of("MONTHLY"), labels(plans));
  }

  @Test
  void launchTheCubeDataViewerWithThePasswordOffItsCommandLine() throws Exception
  {
    File home = new File(s_dir, "home");
    File viewer = new File(home, "olap/cv");
    File seen = new File(s_dir, "cv.out");
    viewer.getParentFile().mkdirs();
    // The script writes its arguments as the first line of cv.out and the PASSWORD environment
    // variable as the second.
    Files.writeString(viewer.toPath(), "#!/bin/sh\necho \"$*\" > " + seen + "\necho \"$PASSWORD\" >> " + seen + "\n");
    viewer.setExecutable(true);
    // The launcher looks for olap/cv under ORACLE_HOME, which now points into the test directory.
    System.setProperty("ORACLE_HOME", home.getPath());
    JMenuItem item = new JMenuItem();
    item.setActionCommand("cube_data_viewer");
    ((CubeNode)path("Cubes", "SCOTT", "Relational", "SALES_CUBE"))
      .actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "cube_data_viewer"));
    // Polls up to 250 times 20 ms, about 5 seconds, until the script has written both lines.
    for (int i = 0; i < 250 && (!seen.exists() || Files.readAllLines(seen.toPath()).size() < 2); i++)
      Thread.sleep(20);
    List<String> lines = Files.readAllLines(seen.toPath());
    // The command line carries user and role but never the password, which must arrive through the
    // environment instead (next line).
    assertTrue(lines.get(0).startsWith("-DUSERID=scott -DROLE=normal ") && !lines.get(0).contains("tiger"), lines.get(0));
    assertEquals("tiger", lines.get(1));
  }

  @Test
  void enableAWorkspaceForTheOlapApi() throws Exception
  {
    createWorkspace("SALES_CUBE", "ENABLEAW", "E");
    choose(path("Cubes", "SCOTT", "Analytic", "ENABLEAW"), "Enable for OLAP");
    Dialog enable = dialog("Enable Analytic Workspace");
    press(enable, "OK");
    gone(enable);
    List<?> views = null;
    // Up to 100 tries 200 ms apart, about 20 seconds; the sleep runs after each try that finds no
    // view yet.
    for (int i = 0; i < 100 && (views == null || views.isEmpty()); i++, Thread.sleep(200))
      views = oracle.olap.awm.businessobject.aw.CubeBO.getSQLViewForAWCube(conn(), "SCOTT", "ENABLEAW", "SCOTT", "ESALES_CUBE");
    assertEquals(List.of("ENABLEAW_ESALES_CUBE_VIEW"), views);
    // The view's rows carry time, product and the two measures; MONTH_2001-02 of ITEM_P1 is 8 and
    // 20.
    assertEquals(List.of("MONTH_2001-02|ITEM_P1|8.0|20.0"),
                 query("select * from ENABLEAW_ESALES_CUBE_VIEW where ETIME = 'MONTH_2001-02'"));
  }

  /**
   * A workspace's model made in the modeler view, its popup "Create the OLAP catalog metadata"
   * (a hidden feature), the script run: its dimension and cube are in the catalog view.
   */
  @Test
  void generateTheCatalogOfAModelledWorkspace() throws Exception
  {
    WorkspaceDO model = ModelerStoreTest.createWorkspace(m_db, "MODELAW");
    ModelerStoreTest.createSalesCube(model, ModelerStoreTest.createProductDimension(model));
    // The model is committed through the workspace connection so that the modeler view reads it
    // from the database.
    model.getModelAW().Commit(m_db.getAWConnection());
    showView("menuViewModelerNavigator");
    BaseNode top = (BaseNode)m_nav.getRoot().getItem(0);
    // The modeler tree nests the connection node, Schemas, the owner, Analytic and then the
    // workspace.
    BaseNode workspace = child(child(child(child(child(top, "orcl"), "Schemas"), "SCOTT"), "Analytic"), "MODELAW");
    choose(workspace, "Create the OLAP catalog metadata");
    RunSQLDialog run = (RunSQLDialog)dialog("Run SQL");
    assertTrue(text(run).startsWith("execute cwm2_olap_dimension.drop_dimension('SCOTT', 'PRODUCT_REL');\n"), text(run));
    execute(run);
    // the dimension's own script, run after the workspace's, drops the dimension its cube uses and makes it again
    choose(child(child(workspace, "Dimensions"), "PRODUCT"), "Create Dimension from Relational Tables...");
    execute((RunSQLDialog)dialog("Run SQL"));
    showView("menuViewOlapCatalogNavigator");
    // After both scripts the catalog holds PRODUCT_REL next to the fixture's PRODUCT and TIME.
    assertEquals(List.of("PRODUCT", "PRODUCT_REL", "TIME"), labels(path("Dimensions", "SCOTT")));
    // PRODUCT_REL's hierarchy STANDARD lists its levels top down.
    assertEquals(List.of("TOTAL", "CATEGORY", "PRODUCT"), labels(path("Dimensions", "SCOTT", "PRODUCT_REL", "STANDARD")));
    assertEquals(List.of("SALES_CUBE", "SALES_REL", "UNITS_CUBE"), labels(path("Cubes", "SCOTT", "Relational")));
    assertEquals(List.of("UNITS_REL"), labels(path("Cubes", "SCOTT", "Relational", "SALES_REL", "Measures")));
  }

  /**
   * Presses Execute, waits until the dialog shows a Close button, requires that no SQL error was
   * recorded, then closes the dialog.
   */
  private void execute(RunSQLDialog run) throws Exception
  {
    press(run, "Execute");
    // Checks every 100 ms up to 900 times, about 90 seconds, for a button labelled Close.
    for (int i = 0; i < 900 && all(run.getRootPane(), JButton.class).stream().noneMatch(b -> "Close".equals(b.getText())); i++)
      Thread.sleep(100);
    assertNull(run.getSQLException());
    press(run, "Close");
  }
}
