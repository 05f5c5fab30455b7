/* Stand-in for the maker's workspace metadata API (not available): the parent key mapping of a
   dimension map group. */
package oracle.AWXML;

public class HierarchicalParentSourceExpression extends ExternalSourceExpression
{
    HierarchicalParentSourceExpression()
    {
    }

    HierarchicalParentSourceExpression(BaseObject owner)
    {
        super(owner);
    }
}
