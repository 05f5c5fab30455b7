/* Stand-in for the maker's database UI library (not available): a connection point of a graph node. */
package oracle.bali.dbUI.graph;

import java.beans.PropertyChangeListener;
import java.util.Locale;

/**
 * A connection point of a node: one row of the node's body. An edge runs from a
 * sourceable port to a targetable one.
 */
public interface Port
{
  public Node getParent();

  public String getDisplayName(Locale locale);

  public Class getDataType();

  public boolean isKey();

  public boolean isSourceable();

  public boolean isTargetable();

  public void addPropertyChangeListener(PropertyChangeListener listener);

  public void removePropertyChangeListener(PropertyChangeListener listener);
}
