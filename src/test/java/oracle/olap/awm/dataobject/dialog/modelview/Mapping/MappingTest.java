/*
 * Exercises the model view's mapping panes against a FrameFixture application. workspace() creates
 * SCOTT tables and a view, builds a SALES workspace with a PRODUCT dimension and SALES cube,
 * commits it and refreshes the navigator. Tests open a Mappings pane through the navigator, act on
 * the schema tree, popup menus and canvas ports through the helpers, then apply, refresh and
 * reopen to read the stored mappings back from the canvas edges. Most tests end by requiring the
 * fixture's ERRORS list to be empty. The key-map test instead builds its own KEYMAP workspace and
 * drives a GeneralPanel directly.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import static oracle.olap.awm.app.FrameFixture.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import oracle.AWXML.Attribute;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimensionSourceExpression;
import oracle.AWXML.CubeMapGroup;
import oracle.AWXML.Dimension;
import oracle.AWXML.Level;
import oracle.bali.dbUI.graph.Edge;
import oracle.bali.dbUI.graph.NodeComponent;
import oracle.bali.dbUI.graph.Port;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.grid.hGrid.HArrayTwoDModel;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.app.FrameFixture;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.modelmap.GeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modelmap.ModelMapPropertyViewer;
import oracle.olap.awm.dataobject.modeler.AttributeDO;
import oracle.olap.awm.dataobject.modeler.ModelerStoreTest;
import oracle.olap.awm.dataobject.modelview.ModelMappingDO;
import oracle.olap.awm.querydialog.QueryDialog;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The mapping panes of the model view, from the navigator's Mappings nodes on source tables the
 * user made: the schema's tables and views, auto-mapping and dragging columns onto levels,
 * attributes and measures, removing a mapping, Apply and the mappings shown again after a
 * refresh, and a source table's data.
 */
@Timeout(300)
class MappingTest
{
  @TempDir
  static File s_dir;

  @BeforeAll
  static void workspace() throws Exception
  {
    // Starts the application first; sql and databaseDO are fixture helpers used after it.
    FrameFixture.start(s_dir);
    // Products P1 and P2 share category C1 under total ALL; the fact rows are P1 with 10 and P2
    // with 7; PRODUCT_V is the only view.
    sql("CREATE TABLE PRODUCT_DIM (PRODUCT_ID VARCHAR2(10), PRODUCT_LONG_DESCRIPTION VARCHAR2(30),"
        + " CATEGORY_ID VARCHAR2(10), CATEGORY_LONG_DESCRIPTION VARCHAR2(30), TOTAL_ID VARCHAR2(10))",
        "INSERT INTO PRODUCT_DIM VALUES ('P1', 'Pens', 'C1', 'Office', 'ALL'), ('P2', 'Paper', 'C1', 'Office', 'ALL')",
        "CREATE TABLE SALES_FACT (ITEM VARCHAR2(10), QTY NUMBER)",
        "INSERT INTO SALES_FACT VALUES ('P1', 10), ('P2', 7)",
        "CREATE VIEW PRODUCT_V AS SELECT PRODUCT_ID FROM PRODUCT_DIM");
    WorkspaceDO workspace = ModelerStoreTest.createWorkspace(databaseDO(), "SALES");
    Dimension product = ModelerStoreTest.createProductDimension(workspace);
    // the long description applies to every level (the attribute's viewer)
    AttributeDO attribute = new AttributeDO((Attribute)product.getAttributes().get(0));
    attribute.setWorkspaceDO(workspace);
    // The property viewer's way of changing an attribute: update gets a clone carrying the change,
    // here with a null connection.
    AttributeDO projected = (AttributeDO)attribute.clone();
    projected.getDimensionDO().setSelected(true);
    attribute.update(null, projected);
    ModelerStoreTest.createSalesCube(workspace, product);
    // Committed so the navigator shows the workspace after its refresh.
    workspace.getModelAW().Commit(databaseDO().getAWConnection());
    navigator().refreshTree();
    settle();
  }

  @AfterAll
  static void close() throws Exception
  {
    FrameFixture.stop();
  }

  /** Selects the object's Mappings node (coming from the object, so that the pane is shown afresh). */
  private static AbstractMappingPanel open(String folder, String object)
  {
    // Selecting the object first makes the Mappings node a fresh selection, so its pane is built
    // again.
    select(node("Schemas", "SCOTT", "Analytic Workspaces", "SALES", folder, object));
    PropertyViewer viewer = select(node("Schemas", "SCOTT", "Analytic Workspaces", "SALES", folder, object, "Mappings"));
    return find(viewer, AbstractMappingPanel.class);
  }

  /** Presses Apply, refreshes the navigator and opens the pane again. */
  private static AbstractMappingPanel applyAndReopen(AbstractMappingPanel panel, String folder, String object)
  {
    PropertyViewer viewer = (PropertyViewer)SwingUtilities.getAncestorOfClass(PropertyViewer.class, panel);
    // Apply is waited on for up to 200 × 50 ms, 10 seconds, until the viewer no longer counts as
    // dirty.
    press(viewer, "Apply");
    for (int i = 0; i < 200 && viewer.isDirty(); i++)
      pause(50);
    // Refreshing before reopening makes the pane show the stored mappings, not edits held in
    // memory.
    navigator().refreshTree();
    settle();
    return open(folder, object);
  }

  /** "level/item: SCHEMA.TABLE.COLUMN" for every edge of the canvas. */
  private static TreeSet<String> mappings(AbstractMappingPanel panel)
  {
    // Sorted and free of duplicates, so a test can compare toString() whatever order the edges
    // come in, e.g. "CATEGORY/Member: SCOTT.PRODUCT_DIM.CATEGORY_ID".
    TreeSet<String> mappings = new TreeSet<String>();
    Edge[] edges = panel.getCanvas().getEdges();
    // A canvas with no mappings may return null edges, giving an empty set.
    for (int i = 0; edges != null && i < edges.length; i++)
    {
      ModelPort target = (ModelPort)edges[i].getTargetPort(0);
      mappings.add(target.getParent() + "/" + target + ": " + ((TableViewPort)edges[i].getSourcePort(0)).getQualifiedColumName());
    }
    return mappings;
  }

  private static List<String> labels(DTreeItem item)
  {
    List<String> labels = new ArrayList<String>();
    // Expanded on the event thread before its children are counted.
    onEdt(() -> item.setExpanded(true));
    for (int i = 0; i < item.getItemCount(); i++)
      labels.add(item.getItem(i).getLabel());
    return labels;
  }

  /** The schema tree's item down the path of labels, each expanded. */
  private static DTreeItem item(MapSchemaViewer tree, String... path)
  {
    DTreeItem item = tree.getRoot().getItem(0);
    for (String label : path)
      item = item.getItem(labels(item).indexOf(label));
    return item;
  }

  private static JMenuItem item(JPopupMenu menu, String text)
  {
    for (int i = 0; i < menu.getComponentCount(); i++)
      if (menu.getComponent(i) instanceof JMenuItem && text.equals(((JMenuItem)menu.getComponent(i)).getText()))
        return (JMenuItem)menu.getComponent(i);
    // Fails the test when the popup has no item with that text.
    throw new AssertionError("no " + text);
  }

  /** Drags with the mouse from a port's row of one node window to a port's row of another. */
  private static void drag(AbstractMappingPanel panel, Port from, Port to)
  {
    onEdt(() -> {
      NodeComponent source = panel.getCanvas().getNodeWindow(from.getParent()).getNodeComponent();
      // A target port inside a ModelNode, such as Measures/UNITS, is drawn in the window of the
      // top logical node, so that window is used.
      NodeComponent target = panel.getCanvas().getNodeWindow(to.getParent() instanceof ModelNode
          ? panel.getLogicalObjectTopNode() : to.getParent()).getNodeComponent();
      // Scrolls the target row to the top so its cell has a usable rectangle.
      target.getSpreadTable().setFirstRowOnScreen(target.getPortIndex(to));
      JTable a = source.getSpreadTable().getGrid().getTable();
      JTable b = target.getSpreadTable().getGrid().getTable();
      Rectangle row = a.getCellRect(source.getPortIndex(from), 3, true);
      // All three events go to the source table, so the target cell is converted into its
      // coordinates.
      Rectangle end = SwingUtilities.convertRectangle(b, b.getCellRect(target.getPortIndex(to), 3, true), a);
      // Each point lies 5 pixels into its cell at half its height; press, one drag and release
      // make up the gesture.
      Point p = new Point(row.x + 5, row.y + row.height / 2);
      Point q = new Point(end.x + 5, end.y + end.height / 2);
      a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
      a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, q.x, q.y, 1, false, MouseEvent.BUTTON1));
      a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_RELEASED, 0, 0, q.x, q.y, 1, false, MouseEvent.BUTTON1));
    });
    settle();
  }

  private static ModelPort port(ModelNode node, String path)
  {
    // A path such as "Dimensions/PRODUCT/PRODUCT" is matched name by name against display names,
    // each step going down into the port just found.
    String[] names = path.split("/");
    Port port = node;
    for (String name : names)
    {
      ModelNode parent = (ModelNode)port;
      port = null;
      for (int i = 0; i < parent.getPortCount() && port == null; i++)
        if (name.equals(parent.getPort(i).getDisplayName(null)))
          port = parent.getPort(i);
      if (port == null)
        throw new AssertionError("no " + path);
    }
    return (ModelPort)port;
  }

  @Test
  void dimensionIsAutoMappedAndAMappingRemoved() throws Exception
  {
    AbstractMappingPanel panel = open("Dimensions", "PRODUCT");
    DTreeItem scott = item(find(panel, MapSchemaViewer.class), "SCOTT");
    // The schema tree shows SCOTT's Tables and Views, with the created tables and the one view.
    assertEquals("[Tables, Views]", labels(scott).toString());
    assertTrue(labels(scott.getItem(0)).containsAll(List.of("PRODUCT_DIM", "SALES_FACT")), labels(scott.getItem(0)).toString());
    assertEquals("[PRODUCT_V]", labels(scott.getItem(1)).toString());

    // Auto-mapping gives 5 edges: member ids of PRODUCT, CATEGORY and TOTAL plus the long
    // descriptions of PRODUCT and CATEGORY; removing one leaves the 4 checked after reopening.
    onEdt(() -> panel.autoMap());
    settle();
    String category = "CATEGORY/LONG_DESCRIPTION: SCOTT.PRODUCT_DIM.CATEGORY_LONG_DESCRIPTION";
    assertTrue(mappings(panel).contains(category), mappings(panel).toString());
    assertEquals(5, mappings(panel).size());
    // the edge's popup removes that one mapping
    Edge edge = null;
    // The edge is picked by its source column, CATEGORY_LONG_DESCRIPTION, the end of the category
    // string.
    for (Edge e : panel.getCanvas().getEdges())
      if (category.endsWith(((TableViewPort)e.getSourcePort(0)).getQualifiedColumName()))
        edge = e;
    JPopupMenu menu = ((AWMGraphCanvas)panel.getCanvas()).getDefaultMenuForEdge(edge);
    onEdt(() -> item(menu, "Remove Mapping").doClick());

    AbstractMappingPanel again = applyAndReopen(panel, "Dimensions", "PRODUCT");
    assertEquals("[CATEGORY/Member: SCOTT.PRODUCT_DIM.CATEGORY_ID, PRODUCT/LONG_DESCRIPTION: SCOTT.PRODUCT_DIM.PRODUCT_LONG_DESCRIPTION,"
        + " PRODUCT/Member: SCOTT.PRODUCT_DIM.PRODUCT_ID, TOTAL/Member: SCOTT.PRODUCT_DIM.TOTAL_ID]", mappings(again).toString());
    assertEquals(List.of(), ERRORS);
  }

  @Test
  void cubeColumnsAreDraggedOntoItsMeasureAndLevel() throws Exception
  {
    AbstractMappingPanel panel = open("Cubes", "SALES");
    TableItem fact = (TableItem)item(find(panel, MapSchemaViewer.class), "SCOTT", "Tables", "SALES_FACT");
    JPopupMenu menu = fact.getPopupMenu(null);
    // SALES_FACT is put on the canvas from its popup in the schema tree.
    onEdt(() -> item(menu, "Add to Canvas").doClick());
    TableViewNode table = panel.getFirstTableNode();
    // The new table window is placed at 10, 250 before dragging from it.
    onEdt(() -> panel.getCanvas().getNodeWindow(table).setItemLocation(10, 250));

    ModelNode top = panel.getLogicalObjectTopNode();
    // QTY goes onto the measure UNITS and ITEM onto level PRODUCT of dimension PRODUCT.
    drag(panel, table.findPort("QTY"), port(top, "Measures/UNITS"));
    drag(panel, table.findPort("ITEM"), port(top, "Dimensions/PRODUCT/PRODUCT"));

    AbstractMappingPanel again = applyAndReopen(panel, "Cubes", "SALES");
    assertEquals("[Measures/UNITS: SCOTT.SALES_FACT.QTY, PRODUCT/PRODUCT: SCOTT.SALES_FACT.ITEM]", mappings(again).toString());
    assertEquals(List.of(), ERRORS);
  }

  @Test
  void schemaViewerIsShownAgainAfterItsWindowWasClosed()
  {
    AbstractMappingPanel panel = open("Dimensions", "PRODUCT");
    // field reads the private button by name.
    javax.swing.JButton toggle = (javax.swing.JButton)field(panel, "m_showSchemaViewerButton");
    // The toggle shows the schema viewer; after closing it by its own button, the toggle must show
    // it again.
    onEdt(() -> toggle.doClick());
    assertTrue(panel.m_schemaViewer != null);
    javax.swing.JButton close = (javax.swing.JButton)field(panel.m_schemaViewer, "m_close");
    onEdt(() -> close.doClick());
    onEdt(() -> toggle.doClick());
    assertTrue(panel.m_schemaViewer != null && panel.m_schemaViewer.isVisible());
    // A last toggle hides the viewer again.
    onEdt(() -> toggle.doClick());
    assertEquals(List.of(), ERRORS);
  }

  @Test
  void sourceTableDataIsShownFromTheCanvas()
  {
    AbstractMappingPanel panel = open("Dimensions", "PRODUCT");
    // The table is put on the canvas directly, without going through the schema tree.
    TableViewNode table = panel.addNewTableNode(panel.getCanvas(), panel.getConnection(), "SCOTT", "SALES_FACT", new Point(10, 250));
    JPopupMenu menu = ((AWMGraphCanvas)panel.getCanvas()).getDefaultMenuForPort(table.findPort("QTY"));
    QueryDialog dialog = FrameFixture.open(QueryDialog.class, () -> item(menu, "View Data").doClick());
    assertEquals("Data of SCOTT.SALES_FACT", dialog.getTitle());
    SpreadTable rows = find(dialog, SpreadTable.class);
    // getData is read as column then row: row 1 is the second fact row, ITEM P2 with QTY 7.
    assertEquals("P2", rows.getGrid().getModel().getData(0, 1));
    assertEquals("7", rows.getGrid().getModel().getData(1, 1));
    onEdt(() -> dialog.dismissDialog(false));
    // Waits until the dialog is gone before checking ERRORS.
    waitClosed(dialog);
    assertEquals(List.of(), ERRORS);
  }

  @Test
  void cubeKeyMapEnteredInTheMappingGridKeepsItsLevel() throws Exception
  {
    // A separate workspace, never committed or shown in the navigator, so SALES is left untouched.
    WorkspaceDO workspace = ModelerStoreTest.createWorkspace(databaseDO(), "KEYMAP");
    Cube cube = ModelerStoreTest.createSalesCube(workspace, ModelerStoreTest.createProductDimension(workspace));
    ModelMappingDO mapping = new ModelMappingDO(cube);
    onEdt(() -> {
      GeneralPanel panel = new GeneralPanel(new ModelMapPropertyViewer(PropertyViewer.EDIT), false);
      panel.initialiseFieldsFast(mapping);
      // rows: SALES, Measures, UNITS, Dimensions, PRODUCT.Map At Level, PRODUCT.Column
      HArrayTwoDModel grid = (HArrayTwoDModel)field(panel, "m_mapHModel");
      // Column 1 of rows 4 and 5 gets the level and the source column, per the row list above.
      grid.setExpandedData(1, 4, "CATEGORY");
      grid.setExpandedData(1, 5, "SALES_FACT.ITEM");
      // populateDataObject writes the grid back into the cube's mapping.
      panel.populateDataObject(mapping);
    });
    CubeMapGroup group = (CubeMapGroup)cube.getSourceMapGroup().get(0);
    CubeDimensionSourceExpression key = (CubeDimensionSourceExpression)group.getKeyMaps().get(0);
    // The first key map of the first map group must keep the level entered, CATEGORY.
    assertEquals("CATEGORY", ((Level)key.getLevels().get(0)).getName());
  }
}
