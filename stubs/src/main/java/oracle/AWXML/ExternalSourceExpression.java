/* Stand-in for the maker's workspace metadata API (not available): a mapping from source columns
   ("SCHEMA.TABLE.COLUMN"), optionally restricted by a where clause. */
package oracle.AWXML;

import java.util.Vector;

public class ExternalSourceExpression extends BaseObject
{
    ExternalSourceExpression()
    {
    }

    ExternalSourceExpression(BaseObject owner)
    {
        super(owner);
    }

    public Vector getSourceColumns()
    {
        return list("SourceColumns");
    }

    public SourceColumn CreateSourceColumn()
    {
        return (SourceColumn) add("SourceColumns", new SourceColumn(this));
    }

    public WhereClause createRestriction()
    {
        return (WhereClause) replaceSingle("Restriction", new WhereClause(this));
    }

    public WhereClause getRestriction()
    {
        return (WhereClause) single("Restriction");
    }
}
