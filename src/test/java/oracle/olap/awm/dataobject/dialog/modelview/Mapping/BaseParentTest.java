/*
 * Checks that a BaseParent folder reads its children again on every expansion. After a collapse
 * and a new expand, initChildren runs anew, a name added to the backing list appears, and the tree
 * builds fresh items. Folder is a minimal BaseParent that serves as its own item factory: it
 * copies m_database into m_children and makes one simple parent item per name.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeDeferringParent;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeItemFactory;
import oracle.bali.ewt.dTree.DTreeSimpleRoot;
import oracle.bali.ewt.dTree.DTreeSimpleParent;

import org.junit.jupiter.api.Test;

/**
 * The schema viewer's folders are parents without a model: each expansion reads the children
 * again (initChildren), and the tree shows what it read.
 */
class BaseParentTest
{
  /** Shaped like TableFolderItem: its own item factory over the names initChildren read. */
  static class Folder
    extends BaseParent
    implements DTreeItemFactory
  {
    Folder()
    {
      super(null);
    }

    public DTreeItemFactory getItemFactory()
    {
      return this;
    }

    public DTreeItem createItem(DTreeDeferringParent parent, int index)
    {
      // Each item is built from the name at the requested index in the list read by the most
      // recent initChildren.
      return new DTreeSimpleParent(m_children.get(index), null);
    }

    protected void initChildren()
    {
      // The copy means later changes to m_database appear only after the next expansion reads the
      // list again.
      m_children = new ArrayList<String>(m_database);
    }

    protected int getChildCount()
    {
      return m_children.size();
    }

    /**
     * These are the names each expansion reads; the test adds C between expansions.
     */
    final List<String> m_database = new ArrayList<String>(List.of("A", "B"));
    List<String> m_children = new ArrayList<String>();
  }

  @Test
  void eachExpansionReadsTheChildrenAgain()
    throws Exception
  {
    DTree tree = new DTree();
    DTreeSimpleRoot root = new DTreeSimpleRoot();
    Folder folder = new Folder();
    // The root is set on the event thread, as Swing requires.
    SwingUtilities.invokeAndWait(() -> tree.setRoot(root));
    root.addItem(folder);
    folder.setExpanded(true);
    // An empty task on the event thread waits until the work queued by the expansion has run.
    SwingUtilities.invokeAndWait(() -> { });
    // There are three rows: the folder and its children A and B.
    assertEquals(3, tree.getRowCount());
    Object before = folder.getItem(0);

    folder.m_database.add("C");
    // Collapsing and then expanding makes the folder call initChildren again.
    folder.setExpanded(false);
    folder.setExpanded(true);
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(3, folder.getItemCount());
    // There are four rows, the folder plus A, B and C, and the first item is a new object rather
    // than the one kept from the first expansion.
    assertEquals(4, tree.getRowCount());
    assertNotSame(before, folder.getItem(0));
  }
}
