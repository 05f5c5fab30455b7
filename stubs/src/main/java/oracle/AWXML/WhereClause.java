/* Stand-in for the maker's workspace metadata API (not available): a restriction of a mapping's
   source rows (a join such as "S.LOOKUP.CODE = S.DIM.CODE"). */
package oracle.AWXML;

public class WhereClause extends BaseObject
{
    WhereClause()
    {
    }

    WhereClause(BaseObject owner)
    {
        super(owner);
    }

    public String getWhereClause()
    {
        return value("WhereClause", null);
    }

    public void setWhereClause(String clause)
    {
        prop("WhereClause", clause);
    }
}
