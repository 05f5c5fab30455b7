/*
 * Graph port that ties a node in the mapping graph to a ModelDO and carries its name, data type
 * and the targetable, sourceable and key flags. The static createLeaf methods build the usual port
 * for a ModelDO. Each setter fires a property change event only when the value actually changes,
 * through a PropertyChangeSupport created when the first listener is added.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Locale;

import oracle.bali.dbUI.graph.Node;
import oracle.bali.dbUI.graph.Port;
import oracle.olap.awm.dataobject.modeler.ModelDO;

public class ModelPort implements Port
{
  private boolean _target;
  private boolean _key;
  private boolean _source;
  private String _name;
  private Class _dataType;
  private Node _parent;
  private ModelDO _modelDO;  
  private PropertyChangeSupport _support;

  public ModelPort(boolean target, boolean key, String name, 
                   Class dataType, boolean source, Node parent, ModelDO modelDO)
  {
    _target = target;
    _key = key;
    _name = name;
    _dataType = dataType;
    _source = source;
    _parent = parent;
    _modelDO = modelDO;
  }
  
  /**
   * Method to create ModelPort with obvious defaults. 
   * @param nodeParent
   * @param mObject
   * @return
   */
  public static ModelPort createLeaf(Node nodeParent, ModelDO mObject)
  {
    // Leaf ports are targetable and key but not sourceable, and their data type is the ModelDO's
    // runtime class; a null mObject fails at getName.
    ModelPort port = new ModelPort( true, true, mObject.getName(),
      mObject.getClass(), false, nodeParent, mObject);
    return port;
  }
  
  /**
   * Method to create ModelPort with the given name instead of the ModelDO's name.
   * @param nodeParent
   * @param mObject
   * @param name
   * @return
   */
  public static ModelPort createLeaf(Node nodeParent, ModelDO mObject, String name)
  {
    // Same defaults as the other createLeaf, but the given name replaces mObject's own name.
    ModelPort port = new ModelPort( true, true, name, mObject.getClass(),
                                false, nodeParent, mObject );
    return(port);
  }
  
  public String toString()
  {
    // The graph shows the plain name; getDisplayName ignores the locale.
    return getDisplayName( null );
  }

  public boolean isTargetable()
  {
    return _target;
  }

  public void setTargetable(boolean target)
  {
    if (_target != target)
    {
      _target = target;
      // The old value is rebuilt as the negation of the new one, which holds because this runs
      // only after the flag flipped.
      firePropertyChange("targetable", new Boolean( !_target ), 
                         new Boolean( _target ));
    }
  }

  public boolean isSourceable() 
  {
    return _source;
  }

  public void setSourceable(boolean source)
  {
    if (_source != source)
    {
      _source = source;
      firePropertyChange("sourceable", new Boolean( !_source ), 
                         new Boolean( _source ));
    }
  }

  public boolean isKey()
  {
    return _key;
  }

  public void setKey(boolean key)
  {
    if (_key != key)
    {
      _key = key;
      firePropertyChange("key", new Boolean( !_key ), 
                         new Boolean( _key ));
    }
  }

  public String getDisplayName(Locale locale)
  {
    return _name;
  }

  public void setDisplayName(String name)
  {
    if (_name != name)
    {
      String oldName = _name;
      _name = name;
      firePropertyChange("displayName", oldName, _name );
    }
  }

  public Class getDataType()
  {
    return _dataType;
  }

  public void setDataType(Class dataType)
  {
    // Classes are compared by identity, so setting the same class again fires nothing.
    if (_dataType != dataType)
    {
      Class oldDataType = _dataType;
      _dataType = dataType;
      firePropertyChange("dataType", oldDataType, _dataType );
    }
  }

  public Node getParent()
  {
    return _parent;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    // Created lazily, so a port without listeners carries no support object; firePropertyChange
    // and removePropertyChangeListener do nothing until the first add.
    if (_support == null)
      _support = new PropertyChangeSupport( this );
    _support.addPropertyChangeListener( listener );
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    if (_support != null)
      _support.removePropertyChangeListener( listener );
  }

  public ModelDO getModelDO()
  {
    return _modelDO;
  }

  protected void firePropertyChange(String name, Object oldValue, Object value)
  {
    if (_support != null)
      _support.firePropertyChange( name, oldValue, value );
  }
}
