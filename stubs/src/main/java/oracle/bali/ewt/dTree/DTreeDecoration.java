/* Stand-in for the maker's UI toolkit (not available): how a DTree draws the structure around its rows. */
package oracle.bali.ewt.dTree;

public abstract class DTreeDecoration
{
  abstract void install(DTree tree);
}
