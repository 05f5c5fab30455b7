package oracle.olap.awm.businessobject.filter;

import java.lang.reflect.Method;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.util.Logger;

/**
 * A MethodFilter allows the filtering of a list based on the return value of any method,
 * provided the return value can get tied to a String.
 */
public class MethodFilter implements IFilter {
    /**
     * Constructs a new MethodFilter.
     * @param methodName The name of the method this MethodFilter will return the results of
     * @param pattern The pattern the result of the call to the method call must match for
     * the object to pass this MethodFilter.
     */
    public MethodFilter(String methodName, String pattern) {
        m_methodName = methodName;
        m_pattern = pattern;
    }

    /**
     * Gets pattern to check for, set at creation.  The pattern will be test against the
     * results of the method designated by the method name.  If the return value of the
     * method matches the pattern, then this filter is considered to be passed.
     */
    public String getPattern() {
        return m_pattern ;
    }

    /**
     * Checks whether the object passes this MethodFilter's conditions
     */ 
    public boolean passes(DataObject o){
     
    	boolean returnVal = false;
        
    	if( o != null ) {

            // Only public methods are searched, including inherited ones; a getter that is not
            // public is never found and the object fails.
            Method[] methods = o.getClass().getMethods();
        
            for(int i = 0; i < methods.length && !returnVal; i++) {
                // The getter name is built by prefixing "get", so a method name of "Name" looks up
                // getName(); the loop stops at the first matching overload that passes.
                if(methods[i].getName().equals("get" + m_methodName )){
                    try {
                        
                        // Concatenating with "" turns a null return into the text "null", which
                        // can still match the pattern.
                        String result = methods[i].invoke(o) + "";	// Force it to a String
                        // String.matches needs the whole result to match the regular expression,
                        // not just part of it.
                        returnVal = result.matches(m_pattern) ;
                        
                    } catch (Exception e) {
                        // A failed call is logged and counts as not passing, and the search
                        // continues with any other method of the same name.
                        Logger.logError("MethodFilter.passes", e);
                    }
                }
            }
        }
        
        return returnVal;
    }  

    // Name of Method being referenced
    private String m_methodName = null ;
    
    // Pattern the return value of this method must match to pass this filter
    private String m_pattern = null ;
	
}
