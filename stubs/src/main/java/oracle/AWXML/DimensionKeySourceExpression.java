/* Stand-in for the maker's workspace metadata API (not available): the member key mapping of a
   dimension map group. */
package oracle.AWXML;

public class DimensionKeySourceExpression extends ExternalSourceExpression
{
    DimensionKeySourceExpression()
    {
    }

    DimensionKeySourceExpression(BaseObject owner)
    {
        super(owner);
    }
}
