package oracle.bali.ewt.grid.hGrid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The model view's object panels (ModelPanel, AggregationDefnPanel, the mapping grid) build an
 * HArrayTwoDModel row by row and address its rows by their shown index.
 */
class HArrayTwoDModelTest
{
  @Test
  void panelsAddExpandCollapseAndRemoveRowsByShownIndex()
  {
    HArrayTwoDModel model = new HArrayTwoDModel(3, 0);
    // As ModelPanel.initialiseFieldsFast: a root, a folder under it, two members in the folder.
    model.addRootRows(0, 1);
    model.expandRow(0, 0);
    model.setExpandedData(0, 0, "Model");
    model.addChildrenRows(0, 1);
    model.expandRow(0, 0);
    model.setExpandedData(0, 1, "Members");
    model.addChildrenRows(1, 2);
    model.expandRow(0, 1);
    model.setExpandedData(0, 2, "m1");
    model.setExpandedData(2, 2, "object1");
    model.setExpandedData(0, 3, "m2");
    assertEquals(4, model.getExpandedRowCount());
    assertEquals(3, model.getDescendantCount(0));
    assertEquals(2, ((HDataObject)model.getExpandedData(0, 3)).getDepth());

    // As ModelPanel.onNewButton: the new member lands right below the folder row.
    model.addChildrenRows(1, 1);
    model.setExpandedData(0, 2, "new");
    assertEquals("new", ((HDataObject)model.getExpandedData(0, 2)).getData());
    assertEquals("object1", model.getExpandedData(2, 3));

    // As GridDropTargetListener: a second mapping goes in a row right below the member.
    model.addSiblingRows(3, 1);
    model.setExpandedData(1, 4, "COLUMN2");
    assertEquals(2, ((HDataObject)model.getExpandedData(0, 4)).getDepth());
    assertEquals("m2", ((HDataObject)model.getExpandedData(0, 5)).getData());

    model.collapseExpandedRow(1);
    assertEquals(2, model.getExpandedRowCount());
    assertEquals(5, model.getDescendantCount(0));
    model.expandRow(0, 1);
    assertEquals(6, model.getRowCount());

    // As GridObjectPanel's Remove button: the folder row goes with all the rows below it.
    model.collapseExpandedRow(1);
    model.removeRows(1, 1);
    assertEquals(1, model.getExpandedRowCount());
    assertEquals(0, model.getDescendantCount(0));
  }
}
