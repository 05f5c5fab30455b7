/* Stand-in for the maker's database UI library (not available): a graph node holding ports. */
package oracle.bali.dbUI.graph;

import java.beans.PropertyChangeListener;

/**
 * A node of a graph: an ordered list of ports. A port that is itself a node holds
 * ports of its own. A node reports added and removed ports as "portCount" changes.
 */
public interface Node
{
  public int getPortCount();

  public Port getPort(int index);

  public void addPropertyChangeListener(PropertyChangeListener listener);

  public void removePropertyChangeListener(PropertyChangeListener listener);
}
