package oracle.bali.dbUI.util.jdbc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.bali.dbUI.db.Schema;
import oracle.bali.dbUI.db.Table;

import org.junit.jupiter.api.Test;

/** The mapping editor's schema tree and canvas read the user's source tables through these. */
class JDBCSchemaTest
{
  @Test
  void userSchemaListsTablesViewsAndColumns() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:dbui;MODE=Oracle", "SCOTT", ""))
    {
      Statement s = conn.createStatement();
      s.execute("create schema SCOTT");
      s.execute("set schema SCOTT");
      s.execute("create table SALES_FACT (TIME_ID varchar(10), PROD_ID varchar(10), AMOUNT number(10,2))");
      s.execute("create table SALESXFACT (X int)");
      s.execute("create view PROD_V as select PROD_ID from SALES_FACT");

      JDBCDatabase db = new JDBCDatabase(conn);
      assertEquals(1, db.getSchemaCount());
      Schema schema = db.getSchema(0);
      assertEquals("SCOTT", schema.getName());
      assertEquals(2, schema.getTableCount());
      assertEquals("SALESXFACT", schema.getTableName(0));
      assertEquals("SALES_FACT", schema.getTable(1).getName());

      JDBCSchema jdbcSchema = (JDBCSchema)schema;
      assertEquals(1, jdbcSchema.getViewCount());
      assertEquals("PROD_V", jdbcSchema.getViewName(0));
      assertEquals(1, jdbcSchema.getView(0).getColumnCount());

      // the underscore is no wildcard: SALESXFACT's column must not show up
      Table fact = new JDBCTable(conn, jdbcSchema, "SALES_FACT");
      String[] names = new String[fact.getColumnCount()];
      for (int i = 0; i < names.length; i++)
        names[i] = fact.getColumnName(i);
      assertArrayEquals(new String[] { "TIME_ID", "PROD_ID", "AMOUNT" }, names);
      assertEquals(String.class, fact.getColumn(0).getDataType());
      assertEquals(java.math.BigDecimal.class, fact.getColumn(2).getDataType());
      assertEquals("SCOTT.SALES_FACT", fact.getSchema() + "." + fact.getName());

      assertEquals(0, new JDBCTable(conn, jdbcSchema, "NO_SUCH").getColumnCount());
    }
  }
}
