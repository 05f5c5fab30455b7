package oracle.olap.awm.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A HashMap that keeps several values under one key. Each key maps to an ArrayList of its values,
 * in the order they were put, so get() and values() give those lists.
 */
public class HashMapMulti extends HashMap
{
  /**
   * Adds a value to the list kept under the key, starting the list if the key is new.
   */
  public void putMulti(String key, Object value)
  {
    ArrayList list = (ArrayList)get(key);
    // The first value for a key starts its list; later values, duplicates included, are appended.
    if (list == null)
    {
      list = new ArrayList();
      put(key, list);
    }
    list.add(value);
  }

  /**
   * Returns the values kept under the key, or null when the key has none.
   */
  public ArrayList getMulti(String key)
  {
    // Hands back the stored list itself, so changes to it change the map.
    return (ArrayList)get(key);
  }
}
