/*
 * Hashtable whose put, get and remove find keys by scanning every stored key with equals, so each
 * call costs time proportional to the table size.
 */
package oracle.olap.awm.util;

import java.util.Enumeration;
import java.util.Hashtable;

public class HashtableObject extends Hashtable {

  public Object put(Object key, Object value)
  {
    for (Enumeration e1 = keys(); e1.hasMoreElements(); )
    {
      Object keyObj = e1.nextElement();
      // The equal old key is removed first so the new key object is the one stored.
      if (keyObj.equals(key))
      {
        remove(keyObj);
        break;
      }
    }

    return super.put(key, value);
  }

  public Object get(Object key)
  {
    for (Enumeration e1 = keys(); e1.hasMoreElements(); )
    {
      Object keyObj = e1.nextElement();
      if (keyObj.equals(key))
        return super.get(keyObj);
    }
    return null;
  }

  public Object remove(Object key)
  {
    for (Enumeration e1 = keys(); e1.hasMoreElements(); )
    {
      Object keyObj = e1.nextElement();
      if (keyObj.equals(key))
        return super.remove(keyObj);
    }
    return null;
  }
}
