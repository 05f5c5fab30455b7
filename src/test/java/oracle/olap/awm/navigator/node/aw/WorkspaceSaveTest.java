/*
 * Saves a workspace in the modeler view while _aw.model.skip.update is Y, so changes are held
 * until saved. The preference is set first and cleared in finally, and the modeler navigator is
 * chosen before any workspace is created. A bold italic node font marks unsaved changes and goes
 * back to bold once they are committed. otherSession opens a separate connection, so it sees only
 * what was committed.
 */
package oracle.olap.awm.navigator.node.aw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Font;

import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.WorkspaceNode;
import oracle.olap.awm.preferences.PreferencesManager;

import org.junit.jupiter.api.Test;

/**
 * Saving a workspace in the modeler view when the changes are not written one by one
 * (_aw.model.skip.update=Y): the workspace popup's Save, and detaching with changes not saved.
 */
class WorkspaceSaveTest extends WorkspaceViewFixture
{
  /** The folder popup's create item for a dimension, the name typed in the create dialog. */
  void createDimension(BaseNode folder, String name) throws Exception
  {
    choose(folder, "Create Dimension...");
    Dialog d = viewerDialog("Create Dimension");
    type(d, 0, name);
    press(d, "Create");
    gone(d);
  }

  @Test
  void saveAndDetachWithChanges() throws Exception
  {
    PreferencesManager.getInstance().setPreference("_aw.model.skip.update", "Y");
    try
    {
      view("menuViewModelerNavigator");
      BaseNode ws = createWorkspace("KEEP");
      BaseNode dims = child(ws, "Dimensions");
      createDimension(dims, "PRODUCT");
      // Bold italic shows that the new dimension is not saved yet.
      assertEquals(Font.BOLD | Font.ITALIC, ((WorkspaceNode)ws).getPaintFont().getStyle());
      choose(ws, "Update orcl");
      Dialog d = dialog("Commit");
      press(d, "Yes");
      gone(d);
      // Polls up to about 10 seconds for the italic to clear after the commit.
      for (int i = 0; i < 500 && ((WorkspaceNode)ws).getPaintFont().isItalic(); i++)
        Thread.sleep(20);
      assertEquals(Font.BOLD, ((WorkspaceNode)ws).getPaintFont().getStyle());
      assertTrue(dml("aw list").contains("R/W UNCHANGED SCOTT.KEEP"));
      // A second session attaching read only lists PRODUCT only if it was committed.
      assertTrue(otherSession("aw attach scott.keep ro\nlistnames dimension").contains("PRODUCT"));

      // This dimension stays unsaved, so the detach below asks whether to save it.
      createDimension(dims, "CHANNEL");
      choose(ws, "Detach KEEP");
      d = dialog("Detach Analytic Workspace");
      assertTrue(text(d).contains("Save them before detaching?"), text(d));
      // Yes saves before detaching, so the other session sees both dimensions.
      press(d, "Yes");
      WorkspaceJobsTest.label(ws, "(not attached)");
      String names = otherSession("aw attach scott.keep ro\nlistnames dimension");
      assertTrue(names.contains("PRODUCT") && names.contains("CHANNEL"), names);
    }
    finally
    {
      PreferencesManager.getInstance().setPreference("_aw.model.skip.update", "");
    }
  }
}
