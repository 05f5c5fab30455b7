/*
 * Checks that a month set as written (12 for December) reads back in Calendar's zero-based form,
 * and that toString zero-pads each field.
 */
package oracle.olap.awm.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/** The build wizard schedules a job at the date typed as MM/DD/YYYY HH:MI:SS. */
class DescribeTimeTest
{
  @Test
  void monthAsWrittenComesOutAsCalendarCountsIt()
  {
    DescribeTime time = new DescribeTime();
    time.setMonth(12);
    time.setDate(31);
    time.setYear(2024);
    time.setHour(23);
    time.setMinute(5);
    time.setSec(9);
    GregorianCalendar calendar = new GregorianCalendar();
    // If getMonth returned 12, the lenient calendar would roll over to January 2025 and both
    // asserts would fail, so it must return 11.
    calendar.set(time.getYear(), time.getMonth(), time.getDate(), time.getHour(), time.getMinute(), time.getSec());
    assertEquals(Calendar.DECEMBER, calendar.get(Calendar.MONTH));
    assertEquals(2024, calendar.get(Calendar.YEAR));
    assertEquals("12/31/2024 23:05:09", time.toString());
  }
}
