/* Stand-in for the maker's shared utilities (not available): a cache that holds at most a given
   number of entries, dropping the one used longest ago. */
package oracle.bali.share.collection;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRUCache
{
  private final Map<Object, Object> m_map;

  public LRUCache(final int size)
  {
    m_map = new LinkedHashMap<Object, Object>(16, 0.75f, true)
    {
      protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest)
      {
        return size() > size;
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
}
