package oracle.olap.awm.businessobject.filter;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;

/**
 * The PropertyFilter treats applies it's filtering to AwDataObjects, allowing them only to
 * pass if they do or do not have a property, or if a property matches something specific.
 * This filter automatically lets non AwDataObjects pass
 */ 
public class PropertyFilter implements IFilter {
	/**
	 * PropertyFilter constant representing the situation where the AwDataObject being filtered
	 * needs to have the property associated with this PropertyFilter.
	 */ 
	public final static int HAS_PROPERTY = 1;
	
	/**
	 * PropertyFilter constant representing the situation where the AwDataObject being filtered
	 * needs not have the property associated with this PropertyFilter.
	 */ 
	public final static int DOES_NOT_HAVE_PROPERTY = 2;
	
	/**
     * PropertyFilter constant representing the situation where the AwDataObject being filtered
     * needs to have the property associated with this PropertyFilter, and the property needs
     * to match the pattern set at creation.
     */
    public final static int MATCHES = 3;
    
    /**
     * Creates a PropertyFilter
     * @param prop name of the property associated with this filter.
     * @param pattern the pattern that the property should match when the criteria is
     * <code>MATCHES</code>
     * @param model the match criteria
     */
    public PropertyFilter(String prop, String pattern, int model) {
        // An empty pattern with MATCHES is treated as HAS_PROPERTY; a null pattern here throws a
        // NullPointerException.
        if(model == MATCHES && pattern.length() == 0)
            model = HAS_PROPERTY;
        
        m_propertyName = prop;
        m_pattern = pattern;
        m_model = model;
  }
     
    /**
     * Checks whether the object passes this PropertyFilter's conditions
     */
    public boolean passes(DataObject o) {
        boolean returnVal = false;
        // Objects that are not AwDataObjects, including null, always pass.
        if(!(o instanceof AwDataObject))
            returnVal = true;
        else {
            // A null property value counts as the property being absent.
            String value = ((AwDataObject)o).getProperty(m_propertyName);
            
            // must have the property
            if(m_model == HAS_PROPERTY)
                returnVal = (value != null);
            
            // must not have the property
            else if(m_model == DOES_NOT_HAVE_PROPERTY)
                returnVal = (value == null) ;
            
            // must have the property and it must equal the pattern
            else if(m_model == MATCHES)
                returnVal = (value != null && value.equals(m_pattern)) ;
        }
        // A model value other than the three constants leaves the result false, so every
        // AwDataObject fails.
        return returnVal;
    }
    
    // the name of the property
    private String m_propertyName = null;
    
    // the pattern that the property should match
    private String m_pattern = null;
    
    // the match criteria
    private int m_model;
}
