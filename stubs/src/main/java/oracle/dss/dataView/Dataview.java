/* Stand-in for the maker's BI library (not available): a view that shows a query's data. */
package oracle.dss.dataView;

import javax.swing.JPanel;

/**
 * A component that shows the data of a query.
 */
public abstract class Dataview extends JPanel
{
  public abstract Object getDataSource();
}
