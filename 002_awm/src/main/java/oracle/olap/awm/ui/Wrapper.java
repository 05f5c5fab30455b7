package oracle.olap.awm.ui;

import javax.swing.Icon;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;

/**
WrapperComboBox and CheckedList support the building of combo boxes and
lists where the data classes instances to be presented are all subclasses 
of Wrapper, an association between the object being wrapped and the string
being displayed is not easily achievable. Wrapper provides a simple means of
achieving this association by way of an initialiser process.
<p>Wrapper and its subclasses ideally will at some point conform to the
JavaBean specification (which is why it implements Cloneable and has a
default constructor) so that there can be a generalisation of the Wrapper
construction process in JComboBox and JList models.
**/
public class Wrapper implements oracle.olap.awm.util.Comparable, Cloneable
{
  /**
    * Default constructor, creating a plain-old Wrapper
  **/
  public Wrapper()
  {
  }

  /**
    * Constructs a new Wrapper instance, wrapping the given Object instance.
    * The display string for the Wrapper will be empty.
    * 
    * @param obj the object being wrapped
  **/
  public Wrapper (Object obj)
  {
    // Until initialise is called, toString returns this empty display string.
    this (obj, "", false);
  }
  
  /**
    * Constructs a new Wrapper instance, wrapping the given Object instance.
    * The display string for the Wrapper will be the given string.
    * 
    * @param obj the object being wrapped
    * @param displayString string to display
  **/
  public Wrapper (Object obj, String displayString)
  {
    this (obj, displayString, false);
  }

  /**
    * Initialises a new Wrapper instance
    * @param obj The object being wrapped
    * @param displayString String to display (generally obj.toString())
    * @param checked true if the checked state is to be set
  **/
  public Wrapper (Object obj, String displayString, boolean checked)
  {
    m_obj = obj;
    m_displayString = displayString;
    m_checked = checked;
    // The icon is set only here. initialise leaves it alone, so a clone keeps the icon of the
    // wrapper it was cloned from.
    if(m_obj instanceof DataObject)
      m_icon = DataObjectUtils.getIcon((DataObject)m_obj);
  }

  /**
    * Initialises an existing Wrapper instance
    * @param obj the object being wrapped
  **/
  public void initialise (Object obj)
  {
    m_obj = obj;
    // The display string is taken once from getDisplayString, which subclasses may override. A
    // null obj throws a NullPointerException here.
    m_displayString = getDisplayString();
  }

  /**
    * Returns the Object being wrapped
  **/
  public Object getObject() 
  {
    return m_obj;
  }

  public String getDisplayString() 
  {
    return m_obj.toString();
  }

  /**
    * Returns the string to be displayed
  **/
  public String toString() 
  {
    // Returns the stored string, so later changes to the wrapped object do not show until
    // initialise runs again.
    return m_displayString;
  }

  /**
    * Returns the icon to the displayed
  **/
  public Icon getIcon()
  {
    return m_icon;
  }

  /**
    * Sets the checked state of the underlying object
  **/
  public void setChecked (boolean val) 
  {
    m_checked = val;
  }

  /**
    * Returns the checked state of the underlying object
  **/
  public boolean isChecked() 
  {
    return m_checked;
  }

  boolean wraps (Object obj)
  {
    // null matches only a wrapper around null; otherwise equality follows the argument's equals.
    return ((obj == null && m_obj == null) ||
            (obj != null && m_obj != null && obj.equals(m_obj)));
  }

  public int compareTo (Object obj)
  {
    // Ordering uses display strings and is case-sensitive, so "Zeta" sorts before "alpha"; a null
    // argument throws.
    return toString().compareTo (obj.toString());
  }

  public Object clone()
    throws CloneNotSupportedException
  {    
    // The copy is shallow and shares the wrapped object and the icon with the original.
    return super.clone();
  }

  private Object m_obj = null;
  private String m_displayString = null;
  private Icon m_icon = null;
  private boolean m_checked = false;
}
