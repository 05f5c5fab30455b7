package oracle.olap.awm.dataobject.dialog.aw;

import oracle.olap.awm.dataobject.aw.Property;

/**
 * One row of the AW properties table: a property name, its value, and whether the user marked
 * it to be deleted.
 */
class RowData
{
  /**
   * An empty row.
   */
  public RowData()
  {
  }

  /**
   * A row showing an existing property.
   */
  public RowData(Property property)
  {
    // An existing property starts with its deletion mark cleared.
    m_name = property.getName();
    m_value = property.getValue();
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  /**
   * The flag is kept as a primitive and handed out boxed.
   */
  public Boolean isToBeDeleted()
  {
    return Boolean.valueOf(m_toBeDeleted);
  }

  public void setToBeDeleted(boolean toBeDeleted)
  {
    m_toBeDeleted = toBeDeleted;
  }

  /**
   * Fields start empty, not null, so a new row's getters never return null.
   */
  private String m_name = ""; //$NON-NLS-1$
  private String m_value = ""; //$NON-NLS-1$
  private boolean m_toBeDeleted = false;
}
