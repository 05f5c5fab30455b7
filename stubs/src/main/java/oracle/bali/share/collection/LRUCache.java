/* Stand-in for the maker's shared utilities (not available): a map that forgets its least recently used entries. */
package oracle.bali.share.collection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds at most the given number of entries; putting one more drops the entry used least
 * recently (by get or put).
 */
public class LRUCache
{
  public LRUCache(int maxSize)
  {
    m_maxSize = maxSize;
    m_map = new LinkedHashMap(16, 0.75f, true)
    {
      protected boolean removeEldestEntry(Map.Entry eldest)
      {
        return size() > m_maxSize;
      }
    };
  }

  public synchronized Object get(Object key)
  {
    return m_map.get(key);
  }

  public synchronized void put(Object key, Object value)
  {
    m_map.put(key, value);
  }

  public synchronized void clear()
  {
    m_map.clear();
  }

  private final int m_maxSize;
  private final LinkedHashMap m_map;
}
