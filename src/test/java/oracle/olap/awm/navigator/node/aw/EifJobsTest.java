/*
 * Exercises EIF export and import through the navigator's GUI. saveWorkspaces makes four saved
 * workspaces once for the class. Each test opens a workspace node with open, reaches the export or
 * import dialog from the node's popup or the File menu, and fills it with eifDialog. It then
 * either finishes with run or checks the error shown. Results are checked by reading the written
 * file from the files folder, or by the imported workspace's tree nodes and a report of its data
 * after it is attached again.
 */
package oracle.olap.awm.navigator.node.aw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import oracle.olap.awm.navigator.node.BaseNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * EIF files: File > Export/Import to/from EIF File and the workspace popup's Export/Import, through
 * the dialogs' tabs and action threads, into the folder the database's directory alias names.
 */
class EifJobsTest extends WorkspaceViewFixture
{
  /** Saved workspaces: two with a dimension and two variables holding data, two empty. */
  @BeforeAll
  void saveWorkspaces() throws Exception
  {
    // EXPORTED and ORIGIN each get TIME with Q1 and Q2, UNITS set only at Q1 (Q2 stays NA) and
    // PRICE at 9 everywhere; update and commit save them, and detach leaves them for the tree to
    // attach.
    for (String name : new String[] {"EXPORTED", "ORIGIN"})
      dml("aw create " + name + "; define time dimension text; maintain time add 'Q1' 'Q2'"
          + "; define units variable decimal <time>; define price variable decimal <time>"
          + "; units(time 'Q1') = 2.5; price = 9; update; commit; aw detach " + name);
    // TARGET and EMPTY are saved with no objects in them.
    dml("aw create target; aw create empty; update; commit; aw detach target; aw detach empty");
  }

  /** Opens the workspace's node as the tree does (attaching it read write). */
  BaseNode open(String name) throws Exception
  {
    BaseNode ws = child(workspaces(), name);
    // Expanding the node on the event thread attaches the workspace; the loop then polls up to 500
    // times at 20 ms, about 10 seconds, for the read write suffix, and returns the node even if
    // the suffix never appears.
    SwingUtilities.invokeLater(() -> ws.setExpanded(true));
    for (int i = 0; i < 500 && !ws.getLabel().endsWith("(read write)"); i++)
      Thread.sleep(20);
    return ws;
  }

  /** Chooses the File menu item (which must be enabled) for the selected node. */
  void fileMenu(BaseNode node, String text) throws Exception
  {
    select(node);
    // Takes the first menu bar under the frame's root pane and its first menu, taken to be File.
    JMenu file = all(m_frame.getRootPane(), JMenuBar.class).get(0).getMenu(0);
    for (int i = 0; i < file.getItemCount(); i++)
    {
      JMenuItem item = file.getItem(i);
      // JMenu.getItem gives null for separators; items are matched by the start of their text.
      if (item != null && item.getText().startsWith(text))
      {
        assertTrue(item.isEnabled(), text);
        // Clicked later on the event thread, so this call returns before the dialog opens and the
        // test thread can then go and find it.
        SwingUtilities.invokeLater(item::doClick);
        return;
      }
    }
    throw new AssertionError("no File item " + text);
  }

  /** The EIF dialog once its tabs are initialised; the file name typed in. */
  static Dialog eifDialog(String title, String fileName) throws Exception
  {
    Dialog d = dialog(title);
    // Waits up to about 10 seconds while the dialog's glass pane is visible, then types the file
    // name into the dialog's first text field.
    for (int i = 0; i < 500 && ((RootPaneContainer)d).getGlassPane().isVisible(); i++)
      Thread.sleep(20);
    type(d, 0, fileName);
    return d;
  }

  /**
   * Presses the action button, confirms the completion dialog titled done, then waits for the EIF
   * dialog to close.
   */
  static void run(Dialog d, String button, String done) throws Exception
  {
    press(d, button);
    press(dialog(done), "OK");
    gone(d);
  }

  static String objects(BaseNode folder) throws Exception
  {
    expand(folder);
    return labels(folder).toString();
  }

  static String file(String name) throws Exception
  {
    // Reads an exported file as UTF-8 from the files folder under the fixture's directory.
    return new String(Files.readAllBytes(new File(s_dir, "files/" + name).toPath()), "UTF-8");
  }

  @Test
  void exportChosenObjectsAndAll() throws Exception
  {
    BaseNode ws = open("EXPORTED");
    choose(ws, "Export to EIF File");
    Dialog d = eifDialog("Export to EIF File", "chosen.eif");
    press(d, "Selected objects");
    // With Selected objects chosen, the second text field takes the object names, separated by
    // spaces.
    type(d, 1, "time units");
    run(d, "Export", "Export Complete");
    String chosen = file("chosen.eif");
    assertTrue(chosen.contains("name=TIME") && chosen.contains("name=UNITS") && chosen.contains("value=2.5"), chosen);
    // PRICE was not named, so it must not be in the file.
    assertTrue(!chosen.contains("name=PRICE"), chosen);

    // The second export starts from the File menu and keeps the default choice, so all three
    // objects are written.
    fileMenu(child(workspaces(), "EXPORTED"), "Export to EIF File");
    run(eifDialog("Export to EIF File", "all.eif"), "Export", "Export Complete");
    String all = file("all.eif");
    assertTrue(all.contains("name=TIME") && all.contains("name=UNITS") && all.contains("name=PRICE"), all);
  }

  @Test
  void exportOptionsOfTheAdvancedTab() throws Exception
  {
    BaseNode ws = open("EXPORTED");
    // listed.eif is written beforehand through DML into the same directory, so the first export
    // must fail on the existing file.
    dml("cda 'DATA_PUMP_DIR'; export time to eif file 'listed.eif'");
    choose(ws, "Export to EIF File");
    Dialog d = eifDialog("Export to EIF File", "listed.eif");
    press(d, "Selected objects");
    type(d, 1, "time units");
    press(d, "Export");
    String e = error();
    assertTrue(e.contains("The export failed.") && e.contains("listed.eif cannot be written: it already exists."), e);
    tab(d, "Advanced");
    click(d, "Replace an existing file");
    click(d, "List the exported objects");
    // On the Advanced tab the first text field is the maximum file size; 100 bytes is too small
    // for this export, and 1 kilobyte, set next with the unit combo, lets it finish.
    type(d, 0, "100");
    press(d, "Export");
    e = error();
    assertTrue(e.contains("more than the maximum file size of 100 bytes."), e);
    tab(d, "Advanced");
    type(d, 0, "1");
    combo(d, 0, "Kilobytes");
    press(d, "Export");
    press(dialog("Export Complete"), "OK");
    // the listing keeps the dialog open on its Output tab
    assertEquals("DEFINE TIME DIMENSION TEXT\nDEFINE UNITS VARIABLE DECIMAL <TIME>\n",
                 ((oracle.olap.awm.eif.eifexport.ExportDialog)d).getLogTextArea().getText());
    assertTrue(file("listed.eif").contains("name=UNITS"));
    press(d, "Close");
    gone(d);
  }

  @Test
  void importIntoNewWorkspace() throws Exception
  {
    open("ORIGIN");
    // origin.eif is exported through DML while ORIGIN is attached, ready to be imported into
    // TARGET.
    dml("cda 'DATA_PUMP_DIR'; export all to eif file 'origin.eif'");
    BaseNode target = open("TARGET");
    choose(target, "Import from EIF File");
    Dialog d = eifDialog("Import from EIF File", "origin.eif");
    // the workspace chosen in the tab is the one of the popup, shown in its attach mode
    assertEquals("SCOTT.TARGET (read write)", String.valueOf(all(d, JComboBox.class).get(1).getSelectedItem()));
    run(d, "Import", "Import Complete");

    // The node is looked up again after the import, before its label and folders are read.
    target = child(workspaces(), "TARGET");
    assertEquals("TARGET (read write)", target.getLabel());
    assertEquals("[TIME]", objects(child(target, "Dimensions")));
    assertEquals("[PRICE, UNITS]", objects(child(target, "Variables")));
    // the import was saved: the workspace holds the data when attached again
    dml("aw detach target; aw attach target ro");
    assertEquals("TIME       UNITS\n---------- ----------\nQ1               2.50\nQ2                 NA\n",
                 dml("report target!units"));
  }

  @Test
  void importOfMissingFile() throws Exception
  {
    fileMenu(open("EMPTY"), "Import from EIF File");
    Dialog d = eifDialog("Import from EIF File", "missing.eif");
    press(d, "Import");
    String e = error();
    assertTrue(e.contains("The import failed.") && e.contains("missing.eif does not exist"), e);
    press(d, "Close");
    gone(d);
  }

  @Test
  void importWithNoWorkspaceToChoose() throws Exception
  {
    BaseNode ws = open("EMPTY");
    // the tab offers read write and read only workspaces: with all attached exclusive it offers none
    String attached = dml("aw list");
    String[] names = {"EXPORTED", "ORIGIN", "TARGET", "EMPTY"};
    // With all four attached exclusive, the import tab has no workspace to offer, so Import asks
    // for one.
    for (String name : names)
      dml("aw attach " + name + " rwx");
    choose(ws, "Import from EIF File");
    Dialog d = eifDialog("Import from EIF File", "origin.eif");
    press(d, "Import");
    String e = error();
    assertTrue(e.contains("Select the Analytic Workspace to import into."), e);
    press(d, "Close");
    gone(d);
    // Each workspace is detached, then attached again only if it was in the saved list: ro when
    // its line there shows R/O, otherwise rw. For example, an R/O line for SCOTT.ORIGIN gives aw
    // detach ORIGIN; aw attach ORIGIN ro.
    for (String name : names)
      dml("aw detach " + name + (!attached.contains("SCOTT." + name) ? ""
          : attached.matches("(?s).*R/O \\S+ SCOTT." + name + "\\b.*") ? "; aw attach " + name + " ro" : "; aw attach " + name + " rw"));
  }
}
