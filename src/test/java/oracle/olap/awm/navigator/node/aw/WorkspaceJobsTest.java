package oracle.olap.awm.navigator.node.aw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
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
    Dialog d = dialog("Create Analytic Workspace");
    press(d, "Create");
    String e = error();
    assertTrue(e.contains("Enter a name"), e);
    type(d, 0, "SALES");
    press(d, "Create");
    gone(d);
    createWorkspace("BUDGET");
    choose(workspaces(), "Create Analytic Workspace");
    d = dialog("Create Analytic Workspace");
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
}
