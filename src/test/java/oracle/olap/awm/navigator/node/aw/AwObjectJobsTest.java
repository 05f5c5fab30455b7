/*
 * Creates, edits, describes, copies and deletes analytic-workspace objects through the workspace
 * view's folder popups, create dialogs and right-pane viewers, using helpers inherited from
 * WorkspaceViewFixture. Each test builds its own workspace under a distinct name, so no test
 * depends on another's objects. Results are checked two ways: the DML text that dml returns for
 * describe or listnames, and the child labels of each navigator folder.
 */
package oracle.olap.awm.navigator.node.aw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.util.List;

import oracle.olap.awm.navigator.node.BaseNode;

import org.junit.jupiter.api.Test;

/** The objects of an analytic workspace in the workspace view. */
class AwObjectJobsTest extends WorkspaceViewFixture
{
  /** Folder popup "Create <kind>...", the name typed in the create dialog, the dialog left open. */
  Dialog openCreate(BaseNode folder, String kind, String name) throws Exception
  {
    choose(folder, "Create " + kind);
    Dialog d = viewerDialog("Create " + kind);
    // Index 0 among the dialog's text components is the name field.
    type(d, 0, name);
    return d;
  }

  void create(Dialog d) throws Exception
  {
    // This closes the dialog and then waits for it to be gone, so it suits only valid input; where
    // an error is expected, the tests press Create directly and read error().
    press(d, "Create");
    gone(d);
  }

  /** The dimension list typed on the Dimensions tab (its expert field). */
  static void dimensions(Dialog d, String list) throws Exception
  {
    tab(d, "Dimensions");
    click(d, "Dimension list");
    // After Dimension list is clicked, the field to type into is taken to be the dialog's last
    // text component, hence the index size - 1.
    type(d, all(d, javax.swing.text.JTextComponent.class).size() - 1, list);
  }

  /** The dimensions moved from the available list to the selected one on the Dimensions tab. */
  static void shuttle(Dialog d, String... names) throws Exception
  {
    tab(d, "Dimensions");
    for (String name : names)
    {
      // Each name is selected on the event thread before ">" is pressed, one name at a time. If no
      // entry matches, the earlier selection stays and ">" is still pressed.
      javax.swing.SwingUtilities.invokeAndWait(() -> {
        javax.swing.JList from = all(d, javax.swing.JList.class).get(0);
        for (int i = 0; i < from.getModel().getSize(); i++)
          if (String.valueOf(from.getModel().getElementAt(i)).equals(name))
            from.setSelectedIndex(i);
      });
      press(d, ">");
    }
  }

  /** Opens the create dialog of the kind from the folder (expanded first) with the name typed. */
  Dialog createIn(BaseNode folder, String kind, String name) throws Exception
  {
    expand(folder);
    return openCreate(folder, kind, name);
  }

  @Test
  void createEachKind() throws Exception
  {
    BaseNode ws = createWorkspace("OBJECTS");
    BaseNode dims = child(ws, "Dimensions");
    create(createIn(dims, "Dimension", "TIME"));
    Dialog d = createIn(dims, "Dimension", "PRODUCT");
    combo(d, 0, "INTEGER");
    create(d);
    // An empty name is refused with a message mentioning the name. Retyping TIME is then refused
    // as a duplicate, and Cancel closes the dialog.
    d = createIn(dims, "Dimension", "");
    press(d, "Create");
    String e = error();
    assertTrue(e.contains("name"), e);
    type(d, 0, "TIME");
    press(d, "Create");
    e = error();
    assertTrue(e.contains("TIME"), e);
    press(d, "Cancel");
    gone(d);
    d = createIn(dims, "Composite", "PT");
    dimensions(d, "TIME PRODUCT");
    create(d);
    d = createIn(dims, "Composite", "TP");
    dimensions(d, "PRODUCT TIME");
    create(d);
    d = createIn(dims, "Surrogate", "TCODE");
    combo(d, 0, "TIME");
    create(d);
    d = createIn(dims, "Surrogate", "PCODE");
    combo(d, 0, "PRODUCT");
    create(d);
    BaseNode vars = child(ws, "Variables");
    d = createIn(vars, "Variable", "UNITS");
    combo(d, 0, "INTEGER");
    dimensions(d, "TIME PRODUCT");
    create(d);
    d = createIn(vars, "Variable", "PRICE");
    dimensions(d, "PRODUCT");
    create(d);
    BaseNode rels = child(ws, "Relations");
    d = createIn(rels, "Relation", "TIME_PARENT");
    combo(d, 0, "TIME");
    shuttle(d, "TIME");
    create(d);
    d = createIn(rels, "Relation", "PRODUCT_PARENT");
    combo(d, 0, "PRODUCT");
    shuttle(d, "PRODUCT");
    create(d);
    BaseNode formulas = child(ws, "Formulas");
    d = createIn(formulas, "Formula", "SALES");
    dimensions(d, "TIME PRODUCT");
    tab(d, "Expression");
    type(d, 0, "units * price");
    create(d);
    d = createIn(formulas, "Formula", "DOUBLE_PRICE");
    dimensions(d, "PRODUCT");
    tab(d, "Expression");
    type(d, 0, "price * 2");
    create(d);
    BaseNode programs = child(ws, "Programs");
    d = createIn(programs, "Program", "HELLO");
    tab(d, "Program");
    type(d, 0, "show 'hello'");
    create(d);
    d = createIn(programs, "Program", "LAST_TIME");
    click(d, "Dimension");
    combo(d, 1, "TIME");
    create(d);
    BaseNode aggmaps = child(ws, "Aggmaps");
    d = createIn(aggmaps, "Aggmap", "TIME_AGG");
    dimensions(d, "TIME");
    tab(d, "Definition");
    type(d, 0, "relation time_parent");
    create(d);
    d = createIn(aggmaps, "Aggmap", "PRODUCT_ALLOC");
    click(d, "Allocmap");
    dimensions(d, "PRODUCT");
    tab(d, "Definition");
    type(d, 0, "relation product_parent");
    create(d);
    BaseNode models = child(ws, "Models");
    create(createIn(models, "Model", "TIME_MODEL"));
    d = createIn(models, "Model", "PRODUCT_MODEL");
    tab(d, "Definition");
    type(d, 0, "dimension product");
    create(d);
    BaseNode valuesets = child(ws, "Valuesets");
    d = createIn(valuesets, "Valueset", "SOME_TIMES");
    combo(d, 0, "TIME");
    create(d);
    d = createIn(valuesets, "Valueset", "SOME_PRODUCTS");
    combo(d, 0, "PRODUCT");
    create(d);
    // The describe output shows what each dialog recorded: PRODUCT is INTEGER from the combo, and
    // the untyped surrogate defaults to TEXT. TP keeps the typed order <PRODUCT TIME>, and the
    // formula defaults to DECIMAL. LAST_TIME returns TIME from the Dimension choice, and Allocmap
    // gives ALLOCMAP.
    assertEquals("\nDEFINE PRODUCT DIMENSION INTEGER\n\nDEFINE TP COMPOSITE <PRODUCT TIME>\n\nDEFINE PCODE SURROGATE PRODUCT TEXT\n"
      + "\nDEFINE UNITS VARIABLE INTEGER <TIME PRODUCT>\n\nDEFINE PRODUCT_PARENT RELATION PRODUCT <PRODUCT>\n"
      + "\nDEFINE SALES FORMULA DECIMAL <TIME PRODUCT>\nEQ units * price\n\nDEFINE LAST_TIME PROGRAM TIME\n"
      + "\nDEFINE PRODUCT_ALLOC AGGMAP <PRODUCT>\nALLOCMAP\nrelation product_parent\nEND\n"
      + "\nDEFINE PRODUCT_MODEL MODEL\nMODEL\ndimension product\nEND\n\nDEFINE SOME_TIMES VALUESET TIME\n",
      dml("describe product tp pcode units product_parent sales last_time product_alloc product_model some_times"));
    // The labels come out sorted by name, not in creation order: TIME, created first, is listed
    // after TCODE.
    assertEquals(List.of("PCODE", "PRODUCT", "PT", "TCODE", "TIME", "TP"), labels(dims));
    assertEquals(List.of("PRICE", "UNITS"), labels(vars));
    assertEquals(List.of("PRODUCT_PARENT", "TIME_PARENT"), labels(rels));
    assertEquals(List.of("DOUBLE_PRICE", "SALES"), labels(formulas));
    assertEquals(List.of("HELLO", "LAST_TIME"), labels(programs));
    assertEquals(List.of("PRODUCT_ALLOC", "TIME_AGG"), labels(aggmaps));
    assertEquals(List.of("PRODUCT_MODEL", "TIME_MODEL"), labels(models));
    assertEquals(List.of("SOME_PRODUCTS", "SOME_TIMES"), labels(valuesets));
  }

  /** Double-clicks the cell of the grid and types the text into its editor. */
  static void cell(javax.swing.JTable table, int row, int column, String text) throws Exception
  {
    // A double-click is synthesized as two press-release-click rounds with click counts 1 and 2, 2
    // pixels inside the cell; only the press carries the button-down mask.
    javax.swing.SwingUtilities.invokeAndWait(() -> {
      java.awt.Rectangle r = table.getCellRect(row, column, false);
      for (int count = 1; count <= 2; count++)
        for (int id : new int[] { java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED, java.awt.event.MouseEvent.MOUSE_CLICKED })
          table.dispatchEvent(new java.awt.event.MouseEvent(table, id, System.currentTimeMillis(),
            id == java.awt.event.MouseEvent.MOUSE_PRESSED ? java.awt.event.InputEvent.BUTTON1_DOWN_MASK : 0,
            r.x + 2, r.y + 2, count, false, java.awt.event.MouseEvent.BUTTON1));
      // The editor is assumed to be a text field; postActionEvent commits the typed text to the
      // table model.
      javax.swing.JTextField field = (javax.swing.JTextField)table.getEditorComponent();
      field.setText(text);
      field.postActionEvent();
    });
  }

  /** Selects the node and returns the viewer the right pane shows for it, filled. */
  java.awt.Container viewer(BaseNode node) throws Exception
  {
    select(node);
    java.awt.Container pane = (java.awt.Container)m_frame.getSplitPane().getRightComponent();
    ready(pane);
    return pane;
  }

  /** Presses Apply in the right pane and waits for the update to end. */
  void apply(java.awt.Container pane) throws Exception
  {
    press(pane, "Apply");
    // The 100 ms pause comes between pressing Apply and waiting on ready(pane).
    Thread.sleep(100);
    ready(pane);
  }

  @Test
  void editDefinitionAndProperties() throws Exception
  {
    BaseNode ws = createWorkspace("EDITS");
    BaseNode dims = child(ws, "Dimensions");
    create(createIn(dims, "Dimension", "TIME"));
    create(createIn(dims, "Dimension", "GEOGRAPHY"));
    BaseNode formulas = child(ws, "Formulas");
    Dialog d = createIn(formulas, "Formula", "TWICE");
    dimensions(d, "TIME");
    tab(d, "Expression");
    type(d, 0, "1");
    create(d);
    java.awt.Container pane = viewer(child(dims, "TIME"));
    // Text component 1 of the General tab holds the long description, which describe prints as "LD
    // Time periods".
    type(pane, 1, "Time periods");
    tab(pane, "Properties");
    javax.swing.JTable table = all(pane, javax.swing.JTable.class).get(0);
    // Row 0 is filled with name ROLE and value TIME, which describe prints as PROPERTY 'ROLE'
    // 'TIME'.
    cell(table, 0, 0, "ROLE");
    cell(table, 0, 1, "TIME");
    apply(pane);
    pane = viewer(child(formulas, "TWICE"));
    tab(pane, "Expression");
    type(pane, 0, "2 * 2");
    apply(pane);
    assertEquals("\nDEFINE TIME DIMENSION TEXT\nLD Time periods\nPROPERTY 'ROLE' 'TIME'\n\nDEFINE TWICE FORMULA DECIMAL <TIME>\nEQ 2 * 2\n",
      dml("describe time twice"));
    // read back from the workspace when selected again
    viewer(child(dims, "GEOGRAPHY"));
    pane = viewer(child(dims, "TIME"));
    tab(pane, "General");
    assertEquals("Time periods", all(pane, javax.swing.text.JTextComponent.class).get(1).getText());
    tab(pane, "Properties");
    table = all(pane, javax.swing.JTable.class).get(0);
    assertEquals("ROLE", table.getValueAt(0, 0));
    assertEquals("TIME", table.getValueAt(0, 1));
  }

  @Test
  void editAndCompilePrograms() throws Exception
  {
    BaseNode ws = createWorkspace("CODE");
    BaseNode programs = child(ws, "Programs");
    Dialog d = createIn(programs, "Program", "GOOD");
    tab(d, "Program");
    type(d, 0, "show 'one'");
    create(d);
    create(createIn(programs, "Program", "BAD"));
    java.awt.Container pane = viewer(child(programs, "GOOD"));
    tab(pane, "Program");
    type(pane, 0, "show 'one'\nshow 'two'");
    // No Apply is pressed in this test, yet describe shows the new text of both programs, so
    // Compile stores the text, even for BAD, which fails to compile.
    press(pane, "Compile");
    d = dialog("Compile");
    assertTrue(text(d).contains("compiled successfully"), text(d));
    press(d, "OK");
    gone(d);
    pane = viewer(child(programs, "BAD"));
    tab(pane, "Program");
    type(pane, 0, "bogus 1");
    press(pane, "Compile");
    d = dialog("Compile Errors");
    assertTrue(text(d).contains("BOGUS is not a valid command"), text(d));
    press(d, "OK");
    gone(d);
    assertEquals("\nDEFINE GOOD PROGRAM\nPROGRAM\nshow 'one'\nshow 'two'\nEND\n\nDEFINE BAD PROGRAM\nPROGRAM\nbogus 1\nEND\n",
      dml("describe good bad"));
  }

  /** A workspace with the dimensions TIME and PRODUCT and the variable UNITS over them. */
  BaseNode sampleWorkspace(String name) throws Exception
  {
    BaseNode ws = createWorkspace(name);
    BaseNode dims = child(ws, "Dimensions");
    create(createIn(dims, "Dimension", "TIME"));
    create(createIn(dims, "Dimension", "PRODUCT"));
    // No type is chosen for UNITS, so it gets DECIMAL, as describeObjects and copyDefinitions
    // expect.
    Dialog d = createIn(child(ws, "Variables"), "Variable", "UNITS");
    dimensions(d, "TIME PRODUCT");
    create(d);
    return ws;
  }

  @Test
  void describeObjects() throws Exception
  {
    BaseNode ws = sampleWorkspace("DESCS");
    choose(child(child(ws, "Variables"), "UNITS"), "Describe");
    Dialog d = dialog("Describe UNITS");
    assertTrue(text(d).contains("DEFINE UNITS VARIABLE DECIMAL <TIME PRODUCT>"), text(d));
    press(d, "OK");
    gone(d);
    choose(child(child(ws, "Dimensions"), "TIME"), "Describe");
    d = dialog("Describe TIME");
    assertTrue(text(d).contains("DEFINE TIME DIMENSION TEXT"), text(d));
    press(d, "OK");
    gone(d);
  }

  @Test
  void copyDefinitions() throws Exception
  {
    BaseNode ws = sampleWorkspace("COPIES");
    BaseNode vars = child(ws, "Variables");
    choose(child(vars, "UNITS"), "Copy Definition");
    Dialog d = dialog("Copy Definition");
    // Text component 1 is the new name.
    type(d, 1, "UNITS_COPY");
    press(d, "OK");
    gone(d);
    choose(child(child(ws, "Dimensions"), "TIME"), "Copy Definition");
    d = dialog("Copy Definition");
    // Copying to a name already in use is refused with a message naming it.
    type(d, 1, "TIME");
    press(d, "OK");
    String e = error();
    assertTrue(e.contains("TIME"), e);
    press(d, "Cancel");
    gone(d);
    assertEquals(List.of("UNITS", "UNITS_COPY"), labels(vars));
    assertEquals("\nDEFINE UNITS_COPY VARIABLE DECIMAL <TIME PRODUCT>\n", dml("describe units_copy"));
  }

  @Test
  void copyNames() throws Exception
  {
    BaseNode ws = sampleWorkspace("NAMES");
    java.awt.datatransfer.Clipboard clipboard = m_frame.getToolkit().getSystemClipboard();
    choose(child(child(ws, "Variables"), "UNITS"), "Copy");
    // The 300 ms pause gives the copy time to reach the system clipboard before it is read.
    Thread.sleep(300);
    assertEquals("UNITS", clipboard.getData(java.awt.datatransfer.DataFlavor.stringFlavor));
    choose(child(child(ws, "Dimensions"), "PRODUCT"), "Copy");
    Thread.sleep(300);
    assertEquals("PRODUCT", clipboard.getData(java.awt.datatransfer.DataFlavor.stringFlavor));
  }

  @Test
  void deleteObjects() throws Exception
  {
    BaseNode ws = sampleWorkspace("DELETES");
    BaseNode dims = child(ws, "Dimensions");
    BaseNode vars = child(ws, "Variables");
    choose(child(dims, "TIME"), "Delete");
    Dialog d = dialog("Confirm Delete");
    // TIME cannot be deleted while UNITS is dimensioned by it, so the error names TIME and TIME
    // stays.
    press(d, "Yes");
    String e = error();
    assertTrue(e.contains("TIME"), e);
    choose(child(vars, "UNITS"), "Delete");
    press(dialog("Confirm Delete"), "Yes");
    // Polls up to 100 times at 50 ms, at most about 5 seconds, until UNITS leaves the folder. Only
    // after that can TIME be deleted.
    for (int i = 0; i < 100 && find(vars, "UNITS") != null; i++)
      Thread.sleep(50);
    choose(child(dims, "TIME"), "Delete");
    press(dialog("Confirm Delete"), "Yes");
    for (int i = 0; i < 100 && find(dims, "TIME") != null; i++)
      Thread.sleep(50);
    assertEquals(List.of("PRODUCT"), labels(dims));
    assertEquals(List.of(), labels(vars));
    // After the deletes the workspace holds only the PRODUCT dimension.
    assertEquals("1 DIMENSION\n-----------\nPRODUCT\n", dml("listnames"));
  }
}
