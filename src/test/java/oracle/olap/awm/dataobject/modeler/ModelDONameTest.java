/*
 * Checks ModelDO's static helpers that split a dotted source-column name at its last dots: the
 * last part is the column, the one before it the table, and anything before that the schema.
 */
package oracle.olap.awm.dataobject.modeler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * How the mapping editor and the cube's measure maps split a source column "SCHEMA.TABLE.COLUMN".
 */
public class ModelDONameTest
{
    @Test
    void sourceColumnNamesSplitAtTheLastDots()
    {
        assertEquals("SCOTT.SALES", ModelDO.extractQualifiedTableName("SCOTT.SALES.AMOUNT"));
        assertEquals("SCOTT", ModelDO.extractSchemaName("SCOTT.SALES.AMOUNT"));
        assertEquals("SALES", ModelDO.extractTableName("SCOTT.SALES.AMOUNT"));
        assertEquals("AMOUNT", ModelDO.extractColumnName("SCOTT.SALES.AMOUNT"));

        // With only two parts the schema is empty; with one part the whole string is the column
        // and the qualified table is empty.
        assertEquals("SALES", ModelDO.extractTableName("SALES.AMOUNT"));
        assertEquals("", ModelDO.extractSchemaName("SALES.AMOUNT"));
        assertEquals("", ModelDO.extractQualifiedTableName("AMOUNT"));
        assertEquals("AMOUNT", ModelDO.extractColumnName("AMOUNT"));
    }
}
