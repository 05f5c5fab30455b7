/*
 * Runs the Maintenance wizard end to end against one database and workspace that every test
 * shares. Setup loads the source tables, builds a PRODUCT dimension and a SALES cube with a
 * calculation plan that uses MAX, and auto-maps both through their Mappings panes. Each test opens
 * a popup item on a navigator node, drives the dialogs, and checks the build log rows, DML report
 * output or the scheduler views. The expected numbers (26, 15, 30) and the job names ending in 6
 * and 7 only hold if the earlier tests have run first, in order.
 */
package oracle.olap.awm.wizard.awbuild;

import static oracle.olap.awm.app.FrameFixture.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.AWXML.AggregationDefinition;
import oracle.AWXML.AggregationHierarchySpecification;
import oracle.AWXML.AggregationSolve;
import oracle.AWXML.Attribute;
import oracle.AWXML.Cube;
import oracle.AWXML.Dimension;
import oracle.AWXML.SolveGroup;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.olap.awm.app.FrameFixture;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.AbstractMappingPanel;
import oracle.olap.awm.dataobject.dialog.olapcatalog.TableDialog;
import oracle.olap.awm.dataobject.modeler.AttributeDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.dataobject.modeler.ModelerStoreTest;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.AwUtils;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Maintenance wizard from the model view's popups, on source tables the user made and
 * mapped in the mapping panes: a dimension, a cube, a measure, a calculation plan and the whole
 * workspace maintained now, their build log, an unmapped measure, and builds run as jobs (now,
 * and later) with the build folder of the hidden features. The tests run in order, each on what
 * the ones before loaded.
 */
@Timeout(300)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MaintainTest
{
  @TempDir
  static File s_dir;
  /**
   * The preference value as it was before the run, so close can put it back.
   */
  private static String s_hidden;

  /**
   * The tree path from the navigator's root to the workspace; workspaceNode appends the rest of a
   * path to it.
   */
  private static final String[] WORKSPACE = { "Schemas", "SCOTT", "Analytic Workspaces", "SALES" };

  @BeforeAll
  static void mappedWorkspace() throws Exception
  {
    s_hidden = PreferencesManager.getInstance().getPreference("_hidden.feature");
    // Turned on before the frame starts; the later tests rely on the hidden Build Log popup item
    // and the Maintenance Jobs folder.
    PreferencesManager.getInstance().setPreference("_hidden.feature", "Y");
    FrameFixture.start(s_dir);
    // Three products under two categories and one total. Fact rows give P1 10+5=15, P2 7 and P3 3.
    // P9 has no product row, so it is the row the cube load rejects in test 2.
    sql("CREATE TABLE PRODUCT_DIM (PRODUCT_ID VARCHAR2(10), PRODUCT_LONG_DESCRIPTION VARCHAR2(30),"
        + " CATEGORY_ID VARCHAR2(10), CATEGORY_LONG_DESCRIPTION VARCHAR2(30), TOTAL_ID VARCHAR2(10))",
        "INSERT INTO PRODUCT_DIM VALUES ('P1', 'Pens', 'C1', 'Office', 'ALL'), ('P2', 'Paper', 'C1', 'Office', 'ALL'),"
        + " ('P3', 'Chairs', 'C2', 'Furniture', 'ALL')",
        "CREATE TABLE SALES_FACT (PRODUCT_ID VARCHAR2(10), UNITS NUMBER)",
        "INSERT INTO SALES_FACT VALUES ('P1', 10), ('P1', 5), ('P2', 7), ('P3', 3), ('P9', 1)");
    WorkspaceDO workspace = ModelerStoreTest.createWorkspace(databaseDO(), "SALES");
    Dimension product = ModelerStoreTest.createProductDimension(workspace);
    AttributeDO attribute = new AttributeDO((Attribute)product.getAttributes().get(0));
    attribute.setWorkspaceDO(workspace);
    // update receives the attribute together with an edited clone; the only change made on the
    // clone is that its dimension is marked selected.
    AttributeDO projected = (AttributeDO)attribute.clone();
    projected.getDimensionDO().setSelected(true);
    attribute.update(null, projected);
    Cube sales = ModelerStoreTest.createSalesCube(workspace, product);
    // a calculation plan whose step takes the largest value of the children
    AggregationDefinition largest = sales.createAggregationDefinition();
    AggregationHierarchySpecification spec = largest.createAggregationHierarchySpecification();
    spec.setDimension(product);
    spec.createBaseOperator().setOpcode("MAX");
    // The definition is created on the server before the plan's step refers to it.
    largest.Create(databaseDO().getAWConnection());
    SolveGroup plan = new SolveGroup(workspace.getModelAW());
    plan.setName("PLAN");
    AggregationSolve step = new AggregationSolve(plan);
    step.setName("STEP");
    step.setSolveOrder(1);
    step.setAggregationDefinition(largest);
    step.addTarget(sales.findMeasure("UNITS"));
    plan.addSolve(step);
    plan.Create(databaseDO().getAWConnection());
    // Committed before the tree is refreshed, so that the navigator can list the new objects.
    workspace.getModelAW().Commit(databaseDO().getAWConnection());
    navigator().refreshTree();
    settle();
    // Maps the dimension first and then the cube: select the object, open its Mappings node,
    // auto-map, Apply, then wait for the save.
    for (String[] object : new String[][] { { "Dimensions", "PRODUCT" }, { "Cubes", "SALES" } })
    {
      select(node(WORKSPACE[0], WORKSPACE[1], WORKSPACE[2], WORKSPACE[3], object[0], object[1]));
      PropertyViewer viewer = select(node(WORKSPACE[0], WORKSPACE[1], WORKSPACE[2], WORKSPACE[3], object[0], object[1], "Mappings"));
      AbstractMappingPanel panel = find(viewer, AbstractMappingPanel.class);
      // autoMap changes Swing components, so it runs through onEdt on the event thread; settle
      // follows before Apply is pressed.
      onEdt(() -> panel.autoMap());
      settle();
      press(viewer, "Apply");
      // Polls isDirty up to 200 times at 50 ms each, about 10 seconds. The loop ends without
      // failing, so a save that never finishes only shows up in later tests.
      for (int i = 0; i < 200 && viewer.isDirty(); i++)
        pause(50);
    }
  }

  @AfterAll
  static void close() throws Exception
  {
    // The frame is stopped first, then the preference saved at startup is restored.
    FrameFixture.stop();
    PreferencesManager.getInstance().setPreference("_hidden.feature", s_hidden);
  }

  private static BaseNode workspaceNode(String... path)
  {
    // List.of gives an immutable list, so it is copied into an ArrayList before addAll. An empty
    // path yields the workspace node itself.
    List<String> full = new ArrayList<String>(List.of(WORKSPACE));
    full.addAll(List.of(path));
    return node(full.toArray(new String[0]));
  }

  /** Runs the popup item of the node whose label starts with the text, on the event thread later. */
  private static Runnable popup(BaseNode node, String label)
  {
    select(node);
    JMenuItem[] found = new JMenuItem[1];
    // The menu is built and searched on the event thread. If several items start with the label,
    // the last one found wins.
    onEdt(() -> {
      JPopupMenu menu = node.getCombinedPopup(null);
      for (int i = 0; i < menu.getComponentCount(); i++)
        if (menu.getComponent(i) instanceof JMenuItem && ((JMenuItem)menu.getComponent(i)).getText().startsWith(label))
          found[0] = (JMenuItem)menu.getComponent(i);
    });
    // Fails at once with the label and node named, rather than later with a NullPointerException
    // from the click.
    if (found[0] == null)
      throw new AssertionError("no " + label + " in the popup of " + node.getLabel());
    // The click is returned rather than done here, so it only happens when the caller runs the
    // Runnable.
    return () -> found[0].doClick();
  }

  /** The rows of the dialog's table, one line each (cells separated by |). */
  private static List<String> rows(JDialog dialog)
  {
    // TwoDModel.getData takes the column first and then the row.
    TwoDModel model = find(dialog, SpreadTable.class).getGrid().getModel();
    List<String> rows = new ArrayList<String>();
    for (int r = 0; r < model.getRowCount(); r++)
    {
      StringBuilder row = new StringBuilder();
      for (int c = 0; c < model.getColumnCount(); c++)
        row.append(c == 0 ? "" : "|").append(model.getData(c, r));
      rows.add(row.toString());
    }
    return rows;
  }

  /** Finishes the wizard (run now in this session) and returns the build log it shows; closes it. */
  private static List<String> finish(WizardDialog wizard)
  {
    TableDialog log = open(TableDialog.class, clicking(wizard, "Finish"));
    List<String> rows = rows(log);
    // The log is closed before returning so the next test starts with no dialog left open.
    press(log, "OK");
    waitClosed(log);
    return rows;
  }

  private static String report(String object) throws Exception
  {
    // The DML report's output is trimmed so the expected text starts with the header line.
    return AwUtils.executeDMLGetOutput(connection(), "report " + object).trim();
  }

  @Test
  @Order(1)
  void maintainOneDimension() throws Exception
  {
    WizardDialog wizard = open(WizardDialog.class, popup(workspaceNode("Dimensions", "PRODUCT"), "Maintain"));
    List<String> log = finish(wizard);
    // Row 0 is the build-start line. The six members are ALL, C1, C2, P1, P2 and P3: one total,
    // two categories, three products.
    assertTrue(log.get(1).startsWith("Dimension PRODUCT: 9 rows read, 6 members (6 new).|"), log.toString());
    assertEquals("PRODUCT\n----------\nALL\nC1\nC2\nP1\nP2\nP3", report("product"));
    // C2's long description comes from CATEGORY_LONG_DESCRIPTION, so the category level got its
    // attribute too.
    assertEquals("Furniture", AwUtils.executeDMLGetOutput(connection(), "show product_long_description(product 'C2')").trim());
  }

  @Test
  @Order(2)
  void maintainOneCube() throws Exception
  {
    List<String> log = finish(open(WizardDialog.class, popup(workspaceNode("Cubes", "SALES"), "Maintain")));
    // P9 matches no member, so four rows load and one is rejected. Totals: P1 15, C1 15+7=22, C2
    // 3, ALL 22+3=25.
    assertTrue(log.toString().contains("Cube SALES: 4 rows loaded, 1 rejected.|"), log.toString());
    assertEquals("PRODUCT    SALES_UNITS\n---------- -----------\nALL                 25\nC1                  22\n"
        + "C2                   3\nP1                  15\nP2                   7\nP3                   3", report("sales_units"));
  }

  @Test
  @Order(3)
  void maintainOneMeasure() throws Exception
  {
    // One more P2 row: maintaining the measure alone brings P2 to 7+1=8 and ALL to 25+1=26.
    sql("INSERT INTO SALES_FACT VALUES ('P2', 1)");
    finish(open(WizardDialog.class, popup(workspaceNode("Cubes", "SALES", "Measures", "UNITS"), "Maintain")));
    assertEquals("8", AwUtils.executeDMLGetOutput(connection(), "show sales_units(product 'P2')").trim());
    assertEquals("26", AwUtils.executeDMLGetOutput(connection(), "show sales_units(product 'ALL')").trim());
  }

  @Test
  @Order(4)
  void runCalculationPlan() throws Exception
  {
    // With MAX, C1 becomes max(15, 8)=15, C2 becomes 3 and ALL becomes max(15, 3)=15, replacing
    // the summed 26.
    finish(open(WizardDialog.class, popup(workspaceNode("Calculation Plans", "PLAN"), "Maintain")));
    assertEquals("15", AwUtils.executeDMLGetOutput(connection(), "show sales_units(product 'ALL')").trim());
  }

  @Test
  @Order(5)
  void maintainWorkspace() throws Exception
  {
    WizardDialog wizard = open(WizardDialog.class, popup(workspaceNode(), "Maintain"));
    Navigator objects = find(wizard, Navigator.class);
    // Moves the first two top folders of the wizard's object tree across with the ">" button, one
    // per pass.
    for (int i = 0; i < 2; i++)
    {
      BaseNode folder = (BaseNode)objects.getRoot().getItem(i);
      onEdt(() -> objects.setSelectedNode(folder));
      press(wizard, ">");
    }
    press(wizard, "Next");
    press(wizard, "Next");
    List<String> log = finish(wizard);
    assertTrue(log.get(0).startsWith("Build of SCOTT.SALES started.|"), log.toString());
    assertTrue(log.get(log.size() - 1).startsWith("Build of SCOTT.SALES finished.|"), log.toString());
    // After the full build, ALL is back to the sum 15+8+3=26, which drops the plan's MAX result
    // from test 4.
    assertEquals("26", AwUtils.executeDMLGetOutput(connection(), "show sales_units(product 'ALL')").trim());
  }

  @Test
  @Order(6)
  void buildLogOfTheWorkspace()
  {
    TableDialog log = open(TableDialog.class, popup(workspaceNode(), "(hidden) Build Log"));
    List<String> rows = rows(log);
    press(log, "OK");
    waitClosed(log);
    // Tests 1 to 5 each finished one build, giving five start rows. Row 1 is test 1's dimension
    // line, so the log lists the oldest build first.
    assertEquals(5, rows.stream().filter(r -> r.startsWith("Build of SCOTT.SALES started.|")).count(), rows.toString());
    assertTrue(rows.get(0).startsWith("Build of SCOTT.SALES started.|"), rows.toString());
    assertTrue(rows.get(1).startsWith("Dimension PRODUCT: 9 rows read, 6 members (6 new).|"), rows.toString());
  }

  @Test
  @Order(7)
  void unmappedMeasureIsNotMaintained() throws Exception
  {
    MeasureDO price = new MeasureDO();
    BaseNode cube = workspaceNode("Cubes", "SALES");
    // The new measure takes its workspace and its cube from the cube node's data object; no
    // mapping is ever made for it.
    price.setWorkspaceDO(((oracle.olap.awm.dataobject.modeler.ModelDO)cube.getDataObject()).getWorkspaceDO());
    price.createMeasure((Cube)((oracle.olap.awm.dataobject.modeler.ModelDO)cube.getDataObject()).getBaseObject());
    price.setName("PRICE");
    price.create(null);
    navigator().refreshTree();
    settle();
    // For the unmapped measure, Maintain opens a message dialog instead of the wizard.
    JDialog message = open(popup(workspaceNode("Cubes", "SALES", "Measures", "PRICE"), "Maintain"));
    assertEquals("Measure Not Mapped", message.getTitle());
    assertEquals("Measure PRICE is not mapped, so it has no data to maintain.",
                 find(message, oracle.bali.ewt.text.MultiLineLabel.class).getText());
    press(message, "OK");
    waitClosed(message);
  }

  @Test
  @Order(8)
  void maintainAsJobNow() throws Exception
  {
    // The extra P3 row of 4 makes the job's result for ALL 26+4=30.
    sql("INSERT INTO SALES_FACT VALUES ('P3', 4)");
    WizardDialog wizard = open(WizardDialog.class, popup(workspaceNode("Cubes", "SALES"), "Maintain"));
    press(wizard, "Next");
    press(wizard, "Next");
    press(wizard, "Run now in the job queue");
    JDialog detach = open(clicking(wizard, "Finish"));
    // Finish asks for confirmation, and Yes leads to the dialog with the job's name. The job
    // number depends on the earlier tests having run.
    JDialog submitted = open(clicking(detach, "Yes"));
    String message = find(submitted, oracle.bali.ewt.text.MultiLineLabel.class).getText();
    assertEquals("The build was submitted to the job queue as job AWXML$BUILD_6.", message);
    press(submitted, "OK");
    waitClosed(submitted);
    String status = null;
    // The job runs on its own, so this polls its run details up to 200 times, pausing 50 ms after
    // each miss, until a status row appears.
    for (int i = 0; i < 200 && status == null; i++, pause(50))
      try (Statement st = connection().createStatement();
           ResultSet rs = st.executeQuery("select status from all_scheduler_job_run_details where job_name = 'AWXML$BUILD_6'"))
      {
        status = rs.next() ? rs.getString(1) : null;
      }
    assertEquals("SUCCEEDED", status);
    // Attaches the workspace read-only in this session before show, so it reads the data that the
    // job's session saved.
    assertEquals("30", AwUtils.executeDMLGetOutput(connection(), "aw attach scott.sales ro\nshow sales_units(product 'ALL')").trim());

    // the hidden build folder: the run in the history, its details in the viewer
    navigator().refreshTree();
    settle();
    // The completed run is listed under its owner-qualified job name.
    BaseNode run = node("Maintenance Jobs", "Completed", "SCOTT.AWXML$BUILD_6");
    PropertyViewer viewer = select(run);
    javax.swing.JTable details = find(viewer, javax.swing.JTable.class);
    List<String> values = new ArrayList<String>();
    // The details table keeps the name in column 0 and the value in column 1, joined here as
    // NAME=VALUE.
    for (int r = 0; r < details.getRowCount(); r++)
      values.add(details.getValueAt(r, 0) + "=" + details.getValueAt(r, 1));
    assertTrue(values.contains("STATUS=SUCCEEDED"), values.toString());
  }

  @Test
  @Order(9)
  void maintainAsJobLater() throws Exception
  {
    WizardDialog wizard = open(WizardDialog.class, popup(workspaceNode("Cubes", "SALES"), "Maintain"));
    press(wizard, "Next");
    press(wizard, "Next");
    press(wizard, "Run later in the job queue");
    // One day ahead (86,400,000 ms), formatted to the seconds, so the scheduled start can be
    // compared as text below.
    String later = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() + 86400000L));
    JTextField[] start = new JTextField[1];
    // The start field is found as the text field whose text contains "/", that is, a date; if
    // there are several, the last one wins.
    onEdt(() -> {
      for (java.awt.Component c : find(wizard, BuildOptionsPagePanel2.class).getComponents())
        if (c instanceof JTextField && ((JTextField)c).getText().contains("/"))
          start[0] = (JTextField)c;
      start[0].setText(later);
    });
    // Scheduling for later shows a warning that OK accepts, then the submission message.
    JDialog warning = open(clicking(wizard, "Finish"));
    JDialog submitted = open(clicking(warning, "OK"));
    press(submitted, "OK");
    waitClosed(submitted);
    try (Statement st = connection().createStatement();
         ResultSet rs = st.executeQuery("select job_name, state, start_date from all_scheduler_jobs"))
    {
      // The first row must be this job, so test 8's finished job must no longer be listed in
      // all_scheduler_jobs.
      assertTrue(rs.next());
      // The stored start_date is formatted back with the same pattern and must equal the text
      // typed into the field.
      assertEquals("AWXML$BUILD_7 SCHEDULED " + later, rs.getString(1) + " " + rs.getString(2) + " "
          + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(rs.getTimestamp(3)));
    }
    navigator().refreshTree();
    settle();
    assertEquals("SCOTT.AWXML$BUILD_7", node("Maintenance Jobs", "Scheduled", "SCOTT.AWXML$BUILD_7").getLabel());
  }
}
