/* Stand-in for the maker's database UI library (not available): a link between graph ports. */
package oracle.bali.dbUI.graph;

/**
 * A link from source ports to target ports.
 */
public interface Edge
{
  public int getSourcePortCount();

  public Port getSourcePort(int index);

  public int getTargetPortCount();

  public Port getTargetPort(int index);
}
