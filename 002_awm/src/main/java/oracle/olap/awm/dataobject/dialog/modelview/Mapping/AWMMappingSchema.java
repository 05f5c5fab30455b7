package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

import oracle.bali.dbUI.db.Database;
import oracle.bali.dbUI.db.Table;
import oracle.bali.dbUI.util.jdbc.JDBCSchema;
import oracle.bali.dbUI.util.jdbc.JDBCTable;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.util.MiscUtils;

/**
 * JDBC schema that lists views and synonyms through SchemaBO and creates each table object on
 * first request.
 */
public class AWMMappingSchema extends JDBCSchema
{
  public AWMMappingSchema(Connection connection,
                 Database database,
                 String name)
  {
    super(connection, database, name);
  }

  //
  // Returns the number of synonyms
  //
  public int getSynonymCount()
  {
    // Names are read on first call. A failed read leaves null, so the count is 0 and the next call
    // tries again.
    if (_synonymNames == null)
      _synonymNames = createSynonymNames();

    return (_synonymNames == null) ? 0 : _synonymNames.length;
  }

  //
  // Returns the number of views
  //
  public int getViewCount()
  {
    if (_viewNames == null)
      _viewNames = createViewNames();

    return (_viewNames == null) ? 0 : _viewNames.length;
  }

  //
  // Returns the synonym with the given <index>, creating it on first use.
  //
  public Table getSynonym(int index)
  {
    // The cache is sized from the count at first use and never resized. index must be from 0 to
    // that count minus 1.
    if (_synonyms == null)
      _synonyms = new Table[getSynonymCount()];

    if (_synonyms[index] == null)
      _synonyms[index] = createSynonym(index);
    return _synonyms[index];
  }

  //
  // Returns the view with the given <index>, creating it on first use.
  //
  public Table getView(int index)
  {
    // Same rule as synonyms: sized once from the view count, and index must lie within it.
    if (_views == null)
      _views = new Table[getViewCount()];

    if (_views[index] == null)
      _views[index] = createView(index);
    return _views[index];
  }

  //
  // Returns the name of the synonym with the given <index>, or null if
  // the synonym names could not be read.
  //
  public String getSynonymName(int index)
  {
    if (_synonymNames == null)
      _synonymNames = createSynonymNames();

    return (_synonymNames == null) ? null : _synonymNames[index];
  }

  //
  // Returns the name of the view with the given <index>, or null if
  // the view names could not be read.
  //
  public String getViewName(int index)
  {
    if (_viewNames == null)
      _viewNames = createViewNames();

    return (_viewNames == null) ? null : _viewNames[index];
  }

  /**
   * locale is ignored; the display name is the raw view name.
   */
  public String getViewDisplayName(int index, Locale locale)
  {
    return getViewName(index);
  }

  //
  // Returns the name of the synonym with the given <index>.
  //
  public String getSynonymDisplayName(int index, Locale locale)
  {
    return getSynonymName(index);
  }


  public String toString()
  {
    return getName();
  }

  /**
   * Creates the synonym with the given 0-based index.
   */
  protected Table createSynonym(int index)
  {
    String name = getSynonymName(index);
    return new JDBCTable(getConnection(), this, name);
  }

  /**
   * Creates the view with the given 0-based index.
   */
  protected Table createView(int index)
  {
    String name = getViewName(index);
    return new JDBCTable(getConnection(), this, name);
  }


  /**
   * Returns an array of view names, or null if they could not be read.
   * Indexing into the returned array is by 0-based index.
   */
  protected String[] createViewNames()
  {
    String[] names = null;
    try
    {
      // Input is frozen while the view query runs. The finally block unfreezes it even when the
      // query fails.
      AwmFrame.getInstance().freezeInput(true);

      names = getNames(SchemaBO.getViewsForSchema(getConnection(), getName()));
  
    }
    catch (SQLException sqle)
    {
      // The error is shown to the user and null is returned, so callers see no views.
      MiscUtils.showError(sqle);
    }
    finally
    {
      AwmFrame.getInstance().freezeInput(false);
    }

    return names;
  }


  /**
   * Returns an array of synonym names, or null if they could not be read.
   * Indexing into the returned array is by 0-based index.
   */
  protected String[] createSynonymNames()
  {
    String[] names = null;
    try
    {
      names = getNames(SchemaBO.getSynonymsForSchema(getConnection(), getName()));
    }
    catch (SQLException sqle)
    {
      MiscUtils.showError(sqle);
    }

    return names;
  }


  /**
   * Every element must be a String. Order is kept, so index i names the same object as v.get(i).
   */
  private String[] getNames(Vector v)
  {
    String[] names = new String[v.size()];

    for (int i=0; i < v.size(); i++)
      names[i] = (String)v.get(i);

    return names;
  }

  private Table[] _views;
  private String[] _viewNames;

  private Table[] _synonyms;
  private String[] _synonymNames;
}
