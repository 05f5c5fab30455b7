package oracle.olap.awm.businessobject.filter;

import oracle.olap.awm.dataobject.DataObject;

/**
 * This is a filter that lets only objects of the same class type to be in a list.
 */
public class ObjectTypeFilter implements IFilter {
    /**
     * Creates a new ObjectTypeFilter
     * @param classname The name of the class to filter on.
     */
    public ObjectTypeFilter(String classname) {
        m_className = classname;
    }

    /**
     * Gets the name of the class this filter filters on.
     */
    public String getFilterObjectClassname() {
        return m_className;
    }

    /** Gets the class object representing the type this filter filters on.
     */
    public Class getFilterObjectClass() {
        Class theClass = null;
        try {
            // Any failure to load the class, including a null name, yields null instead of an
            // exception.
            theClass = Class.forName(m_className);
        } catch(Exception ex) { }
        return theClass;
    }
    
    /**
     * Checks if an object passes when go through the filter.
     * @param obj The object to check.
     * @return true if the object passes through the filter.
     */
    public boolean passes(DataObject obj) {
        boolean passes = true;
        // A null class name lets every object pass; the default empty name lets none pass, since
        // no class name is empty.
        if (m_className != null) {
           String objClassName = obj.getClass().getName();
           // This compares the exact runtime class name, so subclasses of the named class do not
           // pass.
           passes = obj.getClass().getName().equals(m_className);
        }
        return passes;
}
    
    private String m_className = "";
    
}
