package oracle.bali.ewt.shuttle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * A shuttle set up as the property panels set theirs: list pickers over DefaultListModels that
 * the panel reads back, a reorderable "to" side, and a listener marking the panel changed.
 */
class ShuttleTest
{
  static DefaultListModel<String> model(String... items)
  {
    DefaultListModel<String> model = new DefaultListModel<String>();
    for (String item : items)
      model.addElement(item);
    return model;
  }

  static void press(Shuttle shuttle, int index)
    throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      shuttle.updateButtons();
      List<AbstractButton> buttons = new ArrayList<AbstractButton>();
      collect(shuttle, buttons);
      buttons.get(index).doClick();
    });
  }

  static void collect(java.awt.Container c, List<AbstractButton> buttons)
  {
    for (java.awt.Component child : c.getComponents())
    {
      if (child instanceof AbstractButton)
        buttons.add((AbstractButton)child);
      else if (child instanceof java.awt.Container)
        collect((java.awt.Container)child, buttons);
    }
  }

  @Test
  void selectedItemsMoveAcrossBackAndInOrder()
    throws Exception
  {
    DefaultListModel<String> available = model("SALES", "COST", "PRICE");
    DefaultListModel<String> selected = model("UNITS");
    JList<String> fromList = new JList<String>(available);
    JList<String> toList = new JList<String>(selected);
    Shuttle shuttle = new Shuttle();
    shuttle.add(new JLabel("Available"), "FromHeader");
    shuttle.add(new JLabel("Selected"), "ToHeader");
    shuttle.setFromPicker(new ListPicker(fromList));
    shuttle.setToPicker(new ReorderableListPicker(toList));
    shuttle.setButtonsShown(5);
    List<String> events = new ArrayList<String>();
    shuttle.addShuttleListener(new ShuttleListener()
    {
      public void shuttleItemsMoved(ShuttleEvent e)
      {
        events.add("moved " + e.getItems().length);
      }

      public void shuttleItemsRemoved(ShuttleEvent e)
      {
        events.add("removed " + e.getItems().length);
      }

      public void shuttleItemsReordered(ShuttleEvent e)
      {
        events.add("reordered");
      }
    });

    // buttons in order: move, move all, remove, remove all, up, down
    fromList.setSelectedIndices(new int[] { 0, 2 });
    press(shuttle, 0);
    assertEquals(Arrays.asList("COST"), Arrays.asList(available.toArray()));
    assertEquals(Arrays.asList("UNITS", "SALES", "PRICE"), Arrays.asList(selected.toArray()));

    toList.setSelectedIndex(2);
    press(shuttle, 4);
    assertEquals(Arrays.asList("UNITS", "PRICE", "SALES"), Arrays.asList(selected.toArray()));

    toList.setSelectedIndex(0);
    press(shuttle, 2);
    assertEquals(Arrays.asList("COST", "UNITS"), Arrays.asList(available.toArray()));
    assertEquals(Arrays.asList("PRICE", "SALES"), Arrays.asList(selected.toArray()));
    assertEquals(Arrays.asList("moved 2", "reordered", "removed 1"), events);
  }
}
