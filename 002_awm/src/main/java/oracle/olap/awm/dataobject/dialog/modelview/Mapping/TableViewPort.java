/*
 * Represents one column of a table node in the mapping graph as a graph port, holding the column's
 * name, data type, key flag and owning node. Each setter changes its field only when the new value
 * differs, then reports the change through a PropertyChangeSupport. That support is created when
 * the first listener is registered, so changes made before then are stored but not announced. The
 * owning node supplies the table whose schema name and table name form the qualified column name.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Locale;

import oracle.bali.dbUI.db.Table;
import oracle.bali.dbUI.graph.Node;
import oracle.bali.dbUI.graph.Port;

class TableViewPort implements Port {
    private boolean m_key;
    private String m_columnName;
    private Class m_columnDataType;
    private boolean m_isTargetable;
    private boolean m_isSourceable;
    private TableViewNode m_ownerNode;
    private PropertyChangeSupport m_support;

    public TableViewPort (){
        m_key = false;
        m_columnName = null;
        m_columnDataType = null;
        m_isSourceable = true;
        m_ownerNode = null;
    }

    /**
     * Sourceable always starts true here and the other values come from the caller; the owner must
     * be a TableViewNode for getQualifiedColumName to work.
     */
    public TableViewPort(boolean isKey, String name, Class dataType, boolean isTargetable,TableViewNode ownerNode){
        m_key = isKey;
        m_columnName = name;
        m_columnDataType = dataType;
        m_isTargetable = isTargetable;
        m_ownerNode = ownerNode;
        m_isSourceable = true;
    }

    public String toString(){
        return getDisplayName(null);
    }

    public boolean isTargetable(){
        return false;
    }

    public void setTargetable(boolean isTargetable){
        // The event's old value is rebuilt by negating the new field value, which is correct only
        // because this guard ensures the flag actually flipped.
        if (m_isTargetable != isTargetable) {
            m_isTargetable = isTargetable;
            firePropertyChange("targetable", new Boolean(!m_isTargetable), new Boolean(m_isTargetable));    
        }
    }

    public boolean isSourceable(){
        return true;
    }

    public void setSourceable(boolean isSourceable){
        if (m_isSourceable != isSourceable) {
            m_isSourceable = isSourceable;
            firePropertyChange("sourceable", new Boolean(!m_isSourceable), new Boolean(m_isSourceable));    
        }
    }

    public boolean isKey(){
        return m_key;
    }
    
    public void setKey(boolean key){
        if (m_key != key) {
            m_key = key;
            firePropertyChange("key", new Boolean(!m_key), new Boolean(m_key));    
        }
    }

    /**
     * The locale is ignored and the raw column name is returned, which is why toString and
     * getQualifiedColumName can pass null.
     */
    public String getDisplayName(Locale locale){
        return m_columnName;
    }
    
    /**
     * Joins schema, table and column with dots; for example schema SALES, table ORDERS and column
     * ID give SALES.ORDERS.ID. With no owner node, as after the no-argument constructor, getParent
     * returns null and the getTable call throws NullPointerException.
     */
    public String getQualifiedColumName(){
        Table table = ((TableViewNode)getParent()).getTable();
        StringBuffer buffer = new StringBuffer();
        buffer.append(table.getSchema().getName());
        buffer.append(".");
        buffer.append(table.getName());
        buffer.append(".");
        buffer.append(getDisplayName(null));
        
        return buffer.toString();
    }
    
    public void setDisplayName(String name){
        // Compares references, so an equal but distinct String passes this test;
        // PropertyChangeSupport then suppresses the event because its old and new values are equal
        // and non-null.
        if (m_columnName != name) {
            String oldName = m_columnName;
            m_columnName = name;
            firePropertyChange("displayName", oldName, m_columnName);    
        }
    }

    public Class getDataType(){
        return m_columnDataType;
    }
    
    public void setDataType(Class dataType){
        if (m_columnDataType != dataType) {
            Class oldDataType = m_columnDataType;
            m_columnDataType = dataType;
            firePropertyChange("dataType", oldDataType, m_columnDataType);    
        }
    }

    public Node getParent(){
        return m_ownerNode;
    }

    public void addPropertyChangeListener(PropertyChangeListener l){
        // The support object is created lazily on the first registration and reused for all later
        // listeners.
        if (m_support == null) {
            m_support = new PropertyChangeSupport(this);
        }
        m_support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
        // Removing a listener before any was added does nothing.
        if (m_support != null) {
            m_support.removePropertyChangeListener(l);
        }
    }
    
    protected void firePropertyChange(String propertyName,
                                      Object oldValue,
                                      Object newValue) {
        // With no listener ever registered there is no support object, and the event is dropped.
        if (m_support != null) {
            m_support.firePropertyChange(propertyName, oldValue, newValue);
        }
    }


}
