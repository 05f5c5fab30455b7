/*
 * Read-only two-column table model for an inspector that lists an object's properties. The
 * constructor reflects over the object's public methods, keeps the getters that acceptMethod lets
 * through and turns each into a RowData with a display name and the getter's result. It adds a row
 * holding the object's type name, trims the array and sorts the rows by name. Column 0 yields the
 * name and column 1 the value, and setData ignores edits. Listeners register through a
 * ListenerManager, and invalidateCell sends each of them a one-cell invalidation event.
 */
package oracle.olap.awm.navigator.inspector;

import java.lang.reflect.Method;
import java.util.Enumeration;

import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.ewt.model.TwoDModelListener;
import oracle.bali.share.event.ListenerManager;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.util.CollectionUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

class InspectorModel
  implements TwoDModel
{
  public InspectorModel(Object obj)
  {
    m_manager    = new ListenerManager();
    m_rowData    = null;
    m_numRows    = 0;

    //fill in the data

    if (obj == null)
    {
      m_numRows    = 0;
      m_rowData    = null;
    }
    else
    {
      Method[] methods = obj.getClass().getMethods();
      // Sized for the worst case, with every method accepted plus the type row; the array is
      // trimmed once the real count is known.
      m_rowData = new RowData[methods.length + 1];
      int shownRows = 0;

      String objectType = DataObjectUtils.getObjectTypeDisplayName(obj.getClass());

      objectType = MiscUtils.initCap(objectType, true);

      m_rowData[0] = new RowData(ResourceUtils.getString("INSPECTOR.DISPLAY_PROPERTY_NAME.OBJECT_TYPE"), objectType);

      // initialize the rowData array with all the public getters of the DO
      for (int i = 0; i < methods.length; i++)
      {
        if (acceptMethod(methods[i], obj))
        {
          // Accepted getters fill the slots from index 1 upward because slot 0 holds the type row;
          // for example, 3 accepted methods out of 40 give m_numRows 4.
          m_rowData[1 + shownRows++] = new RowData(methods[i], obj);
        }
      }      
      
      m_numRows = 1 + shownRows;
    }

    // m_rowData is null only when obj was null, and then the model has zero rows.
    if(m_rowData != null)
    {
      // reduce the array to the really used form
      RowData[] help = new RowData[m_numRows];
      for (int i = 0; i < m_numRows; i++)
      {
        help[i] = m_rowData[i];
      }
      // The whole trimmed array, type row included, is then passed to the sort, which orders it by
      // RowData.compareTo, that is, by display name.
      m_rowData = help;

      // sort the rows into name order
      CollectionUtils.sort(m_rowData);
    }
  }


  // 2D Model implementation
  public int getColumnCount()
  {
    return 2;
  }


  public int getRowCount()
  {
    return m_numRows;
  }


  /**
   * There is no bounds check, so row must lie in 0 to getRowCount()-1; any col other than 0 reads
   * the value.
   */
  public Object getData(int col, int row)
  {
    Object value = null;

    if (col == 0)
    {
      value = m_rowData[row].getName();
    }
    else
    {
      value = m_rowData[row].getValue();
    }

    return value;
  }


  /**
   * Edits are discarded, so the model stays read-only.
   */
  public void setData(int col, int row, Object value)
  {
  }


  public void addModelListener(TwoDModelListener listener)
  {
    m_manager.addListener(listener);
  }


  public void removeModelListener(TwoDModelListener listener)
  {
    m_manager.removeListener(listener);
  }


  /**
   * Builds one event covering a single cell at col and row, with width and height 1; if the
   * manager returns no enumeration, nothing is sent.
   */
  private void invalidateCell(int col, int row)
  {
    Enumeration listeners = m_manager.getListeners();
    if (listeners != null)
    {
      TwoDModelEvent event =
        new TwoDModelEvent(this, TwoDModelEvent.INVALIDATE_CELLS, col, 1, row, 1);

      while (listeners.hasMoreElements())
      {
        TwoDModelListener x = (TwoDModelListener) listeners.nextElement();
        x.invalidateCells(event);
      }
    }
  }
  
  /**
   * A method is accepted when its name is "get" followed by an uppercase letter (getName passes,
   * while getaway and get do not) and it is not one of the excluded names. The suffix is then
   * compared, ignoring case, against HIDDEN_PROPERTIES.
   */
  private boolean acceptMethod(Method method, Object obj)
  {
    boolean accept = false;
    String name = method.getName();
    if (name.startsWith("get") &&
        !name.equals("getClass") && // default get from super
        !name.equals("getDatabaseDO") && // parent objects (hard connected) should not be shown
        !name.equals("getConnection") &&
        !name.equals("getAWConnection") &&
        !name.equals("getConnectionDetails") &&
        !name.equals("getUsername") &&
        name.length() > 3 &&
        Character.isUpperCase(name.charAt(3))) // getters must be of the \"getUpperCase\"-format
    {
      accept = true;
      name = name.substring(3); // strip off "get"

      // Remove certain strings from inspector display
      for (int j = 0; j < HIDDEN_PROPERTIES.length; j+=2)
      {
        // Entries come in pairs of class and name, hence the step of 2. A null class hides the
        // name for every object. Any other class hides it only when obj's class is exactly that
        // class, because == does not match subclasses.
        if (name.equalsIgnoreCase((String) HIDDEN_PROPERTIES[j + 1]) &&
            (HIDDEN_PROPERTIES[j] == null || HIDDEN_PROPERTIES[j] == obj.getClass()))
        {
          accept = false;
          break;
        }
      }
    }
    return accept;
  }

  /**
   * These Class fields are filled on first use by the HIDDEN_PROPERTIES initializer, which runs
   * after them, so the second MeasureFolderDO entry reuses the class already loaded.
   */
  static Class programDOClass;
  static Class aggmapDOClass;
  static Class modelDOClass;
  static Class measureFolderDOClass;
  static Class workspaceDOClass;

  /** For properties marked hidden, the first argument is either null, meaning
   *  that the property should always be hidden, regardless of the kind of DO.
   *  Or, it is a class reference describing which kind of DO for which
   *  the property should be hidden.
   */
  private static final Object[] HIDDEN_PROPERTIES = new Object[]
  {
    null,  "AwmDisplayName",
    null,  "AwmTypeCode",
    null,  "Properties",
    null,  "PropertyCount",
    null,  "Property",
    null,  "WorkspaceDO",
    null,  "UpdateCommand",
    null,  "CreateCommand",
    null,  "PropertyUpdateCommands",
    null,  "PropertyCreateCommands",
    programDOClass     == null ? programDOClass     = classForName("oracle.olap.awm.dataobject.aw.ProgramDO") : programDOClass,      "Program",
    aggmapDOClass      == null ? aggmapDOClass      = classForName("oracle.olap.awm.dataobject.aw.AggmapDO") : aggmapDOClass,        "Aggmap",
    modelDOClass       == null ? modelDOClass       = classForName("oracle.olap.awm.dataobject.aw.ModelDO") : modelDOClass,          "Model",
    measureFolderDOClass  == null ? measureFolderDOClass  = classForName("oracle.olap.awm.dataobject.olapcatalog.MeasureFolderDO") : measureFolderDOClass, "Id",
    measureFolderDOClass  == null ? measureFolderDOClass  = classForName("oracle.olap.awm.dataobject.olapcatalog.MeasureFolderDO") : measureFolderDOClass, "ParentId",
    workspaceDOClass == null ? workspaceDOClass = classForName("oracle.olap.awm.dataobject.aw.WorkspaceDO") : workspaceDOClass, "QualifiedName"
  };
  
  /**
   * A class that cannot be found becomes a NoClassDefFoundError, which surfaces while the static
   * initializer builds HIDDEN_PROPERTIES.
   */
  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // data
  
  private ListenerManager m_manager = null;
  private RowData[]       m_rowData = null;
  private int             m_numRows = 0;
  
}
