/* Stand-in for the maker's workspace metadata API (not available): one source column of a mapping,
   as SCHEMA.TABLE.COLUMN. */
package oracle.AWXML;

public class SourceColumn extends BaseObject
{
    SourceColumn()
    {
    }

    SourceColumn(BaseObject owner)
    {
        super(owner);
    }

    public String getColumn()
    {
        return value("Column", null);
    }

    public void setColumn(String column)
    {
        prop("Column", column);
    }
}
