/* Stand-in for the maker's lightweight UI toolkit (not available): prints a component over as
   many pages as its height needs, with a header and a footer on each page. */
package oracle.ewt.print;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.HashMap;
import java.util.Map;

import oracle.ewt.painter.Painter;

public class PrinterUtils
{
  /** Key under which a page painter finds the page number. */
  public static final Object PAGE_KEY = "PAGE";

  /**
   * Prints the root component's whole area (its preferred size where larger than its bounds).
   *
   * @param root what to print
   * @param exclude components left out of the printout (hidden while printing), or null
   * @param clipToBounds true prints only the component's current bounds
   * @param job the print job the pages go to
   * @param header painted at the top of each page
   * @param footer painted at the bottom of each page
   * @param background painted behind the content of each page
   */
  public static void print(Component root, Component[] exclude, boolean clipToBounds, PrintJob job,
                           Painter header, Painter footer, Painter background,
                           int left, int top, int right, int bottom)
  {
    Dimension page = job.getPageDimension();
    Dimension size = root.getSize();
    if (!clipToBounds)
    {
      Dimension pref = root.getPreferredSize();
      size = new Dimension(Math.max(size.width, pref.width), Math.max(size.height, pref.height));
      root.setSize(size);
    }
    boolean[] wasVisible = new boolean[exclude == null ? 0 : exclude.length];
    for (int i = 0; i < wasVisible.length; i++)
    {
      wasVisible[i] = exclude[i].isVisible();
      exclude[i].setVisible(false);
    }
    try
    {
      Map<Object, Object> values = new HashMap<Object, Object>();
      int pageNo = 1;
      for (int offset = 0; offset < size.height || pageNo == 1; pageNo++)
      {
        Graphics g = job.getGraphics();
        if (g == null)
          break;
        try
        {
          values.put(PAGE_KEY, Integer.valueOf(pageNo));
          int width = page.width - left - right;
          int headerHeight = header == null ? 0 : header.getPreferredSize(g, values).height;
          int footerHeight = footer == null ? 0 : footer.getPreferredSize(g, values).height;
          if (header != null)
            header.paint(g, values, left, top, width, headerHeight);
          if (footer != null)
            footer.paint(g, values, left, page.height - bottom - footerHeight, width, footerHeight);
          int bodyTop = top + headerHeight;
          int bodyHeight = Math.max(1, page.height - bottom - footerHeight - bodyTop);
          if (background != null)
            background.paint(g, values, left, bodyTop, width, bodyHeight);
          Graphics body = g.create(left, bodyTop, width, bodyHeight);
          body.translate(0, -offset);
          root.printAll(body);
          body.dispose();
          offset += bodyHeight;
        }
        finally
        {
          g.dispose();
        }
      }
    }
    finally
    {
      for (int i = 0; i < wasVisible.length; i++)
        exclude[i].setVisible(wasVisible[i]);
    }
  }
}
