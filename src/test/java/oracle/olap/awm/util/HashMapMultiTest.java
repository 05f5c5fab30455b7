package oracle.olap.awm.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** A cube's mapping groups are kept per source table, several per table. */
class HashMapMultiTest
{
  @Test
  void keepsEveryValuePutUnderAKeyInOrder()
  {
    HashMapMulti groups = new HashMapMulti();
    groups.putMulti("SH.SALES", "group1");
    groups.putMulti("SH.SALES", "group2");
    groups.putMulti("SH.COSTS", "group3");
    assertEquals(Arrays.asList("group1", "group2"), groups.getMulti("SH.SALES"));
    assertEquals(Arrays.asList("group3"), groups.get("SH.COSTS"));
    assertNull(groups.getMulti("SH.TIMES"));
    assertEquals(2, groups.values().size());
  }
}
