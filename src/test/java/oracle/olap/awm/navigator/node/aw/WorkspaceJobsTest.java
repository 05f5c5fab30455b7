/*
 * Exercises the analytic workspace popup jobs in the workspace view: create with an empty or
 * duplicate name, attach by expanding and detach, two deletes in a row, enabling for standard form
 * and upgrading. Each test works through the fixture's gestures (choose a popup item, answer its
 * dialog, wait until the dialog has gone) and then checks both the tree labels and the database,
 * through dml "aw list" or the catalog. open and label poll for up to about 10 seconds; label is
 * also used by the other test classes here.
 */
package oracle.olap.awm.navigator.node.aw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;

import oracle.olap.awm.navigator.node.BaseNode;

import org.junit.jupiter.api.Test;

/** Analytic workspaces in the workspace view: create, attach, save, detach, delete. */
class WorkspaceJobsTest extends WorkspaceViewFixture
{
  @Test
  void createWorkspaces() throws Exception
  {
    choose(workspaces(), "Create Analytic Workspace");
    Dialog d = viewerDialog("Create Analytic Workspace");
    press(d, "Create");
    // An empty name is reported in an Error dialog while the create dialog stays open, so the name
    // is typed into the same dialog.
    String e = error();
    assertTrue(e.contains("Enter a name"), e);
    type(d, 0, "SALES");
    press(d, "Create");
    gone(d);
    createWorkspace("BUDGET");
    choose(workspaces(), "Create Analytic Workspace");
    d = viewerDialog("Create Analytic Workspace");
    // The lowercase name collides with the existing SALES, and the error text names SALES.
    type(d, 0, "sales");
    press(d, "Create");
    e = error();
    assertTrue(e.contains("SALES"), e);
    press(d, "Cancel");
    gone(d);
    assertNotNull(find(workspaces(), "SALES"), labels(workspaces()).toString());
    assertNotNull(find(workspaces(), "BUDGET"));
    assertTrue(dml("aw list").contains("SCOTT.BUDGET"));
  }

  /** Expands the node as the tree does when the user opens it. */
  static void open(BaseNode node) throws Exception
  {
    // Expansion is queued with invokeLater so an attach dialog it may open does not block this
    // thread.
    javax.swing.SwingUtilities.invokeLater(() -> node.setExpanded(true));
    for (int i = 0; i < 500 && !node.isExpanded(); i++)
      Thread.sleep(20);
  }

  /** Waits until the node's label ends with the text. */
  static void label(BaseNode node, String end) throws Exception
  {
    for (int i = 0; i < 500 && !node.getLabel().endsWith(end); i++)
      Thread.sleep(20);
    // Compares everything after the first space, e.g. "ATTACH (read write)" gives "(read write)",
    // so the whole status must equal end.
    assertEquals(end, node.getLabel().substring(node.getLabel().indexOf(' ') + 1));
  }

  @Test
  void attachAndDetach() throws Exception
  {
    BaseNode ws = createWorkspace("ATTACH");
    label(ws, "(read write)");
    choose(ws, "Detach ATTACH");
    label(ws, "(not attached)");
    assertTrue(!dml("aw list").contains("SCOTT.ATTACH"));
    // Without the attach preference, expanding a detached workspace attaches it read write without
    // asking.
    open(ws);
    label(ws, "(read write)");
    assertTrue(dml("aw list").contains("R/W UNCHANGED SCOTT.ATTACH"), dml("aw list"));
    choose(ws, "Detach ATTACH");
    label(ws, "(not attached)");
    // With _aw.model.show.attach set to Y, expanding asks how to attach; the setting is cleared in
    // finally so no other test meets that dialog.
    oracle.olap.awm.preferences.PreferencesManager.getInstance().setPreference("_aw.model.show.attach", "Y");
    try
    {
      open(ws);
      Dialog d = dialog("Attach Analytic Workspace");
      click(d, "Read only");
      press(d, "OK");
      gone(d);
      label(ws, "(read only)");
      assertTrue(dml("aw list").contains("R/O UNCHANGED SCOTT.ATTACH"), dml("aw list"));
    }
    finally
    {
      oracle.olap.awm.preferences.PreferencesManager.getInstance().setPreference("_aw.model.show.attach", "");
    }
  }

  /** The delete runs (its refresh, and the selection of the next node, are part of it). */
  static boolean deleting()
  {
    // Looks for a live thread named DeleteThread, the worker that runs the delete.
    return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("DeleteThread"));
  }

  @Test
  void deleteWorkspaces() throws Exception
  {
    createWorkspace("OLD");
    createWorkspace("OLDER");
    choose(child(workspaces(), "OLD"), "Delete Analytic Workspace OLD");
    press(dialog("Confirm Delete"), "Yes");
    // "OLD " with its trailing space matches only OLD's label, not OLDER; the loop waits up to 10
    // seconds until the node is gone and no delete runs, so the second delete starts after the
    // first has finished.
    for (int i = 0; i < 200 && (find(workspaces(), "OLD ") != null || deleting()); i++)
      Thread.sleep(50);
    choose(child(workspaces(), "OLDER"), "Delete Analytic Workspace OLDER");
    press(dialog("Confirm Delete"), "Yes");
    for (int i = 0; i < 200 && (find(workspaces(), "OLDER") != null || deleting()); i++)
      Thread.sleep(50);
    // find matches by prefix, so a null for "OLD" shows that both OLD and OLDER are gone.
    assertEquals(null, find(workspaces(), "OLD"));
    assertTrue(!dml("aw list").contains("SCOTT.OLD"));
  }

  @Test
  void enableForStandardForm() throws Exception
  {
    createWorkspace("PLAIN");
    createWorkspace("PLAINER");
    assertThrows(java.sql.SQLException.class, () -> dml("aw detach scott.budget")); // an earlier error, not shown below
    // The trailing space picks PLAIN and not PLAINER.
    choose(child(workspaces(), "PLAIN "), "Enable for Standard Form");
    Dialog d = dialog("Enable for Standard Form");
    press(d, "Yes");
    gone(d);
    // A second dialog with the same title reports the result once the confirmation is answered.
    d = dialog("Enable for Standard Form");
    assertTrue(text(d).contains("SCOTT.PLAIN is enabled for standard form") && !text(d).contains("ORA-"), text(d));
    press(d, "OK");
    gone(d);
    assertTrue(!item(child(workspaces(), "PLAIN "), "Enable for Standard Form").isEnabled());
    // The item stays enabled for PLAINER, so the disabling applies per workspace.
    assertTrue(item(child(workspaces(), "PLAINER"), "Enable for Standard Form").isEnabled());
  }

  /** The standard-form version the catalog gives the workspace of SCOTT. */
  String standardForm(String aw) throws Exception
  {
    // The owner and workspace name are bound parameters; the row is assumed to exist, and a NULL
    // SF_VERSION is returned as null, which a new workspace gives.
    try (java.sql.PreparedStatement st = conn().prepareStatement("SELECT SF_VERSION FROM ALL_OLAP2_AWS WHERE OWNER=? AND AW=?"))
    {
      st.setString(1, "SCOTT");
      st.setString(2, aw);
      try (java.sql.ResultSet rs = st.executeQuery())
      {
        rs.next();
        return rs.getString(1);
      }
    }
  }

  @Test
  void upgradeToStandardForm() throws Exception
  {
    BaseNode ws = createWorkspace("LEGACY");
    assertEquals(null, standardForm("LEGACY"));
    choose(ws, "Upgrade");
    Dialog d = dialog("Upgrade");
    press(d, "Yes");
    gone(d);
    d = dialog("Upgrade to Standard Form");
    assertTrue(text(d).contains("was upgraded to standard form"), text(d));
    press(d, "OK");
    gone(d);
    assertEquals("10.1.0.3", standardForm("LEGACY"));
    // a workspace in standard form is not offered the upgrade again
    assertTrue(!item(ws, "Upgrade").isEnabled());
  }
}
