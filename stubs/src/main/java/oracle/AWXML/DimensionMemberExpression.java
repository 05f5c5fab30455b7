/* Stand-in for the maker's workspace metadata API (not available): members of a dimension named
   by a level or an expression, included or excluded. */
package oracle.AWXML;

public class DimensionMemberExpression extends BaseObject
{
    DimensionMemberExpression()
    {
    }

    public DimensionMemberExpression(BaseObject owner)
    {
        super(owner);
    }

    String getOwnerList()
    {
        return "DimensionMemberExpressions";
    }

    public String getExpression()
    {
        return value("Expression", null);
    }

    public void setExpression(String expression)
    {
        prop("Expression", expression);
    }

    /** INCLUDE or EXCLUDE. */
    public String getExpressionType()
    {
        return value("ExpressionType", null);
    }

    public void setExpressionType(String type)
    {
        prop("ExpressionType", type);
    }

    public Level getLevel()
    {
        return (Level) ref("Level");
    }

    public void setLevel(Level level)
    {
        ref("Level", level);
    }
}
