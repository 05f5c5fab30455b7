package oracle.olap.awm.util;

/**
 * A point in time split into its fields, as read from a date and time string: day of month,
 * month, year, hour, minute, second. The month is set as written in a date (1 for January) and
 * given as java.util.Calendar counts it (0 for January), so the getters can be passed straight to
 * Calendar.set. No field is checked.
 */
public class DescribeTime
{
  public int getDate()   { return m_date; }
  /**
   * Stored 1-based, given 0-based: setMonth(3) then getMonth() gives 2, Calendar's March.
   */
  public int getMonth()  { return m_month - 1; }
  public int getYear()   { return m_year; }
  public int getHour()   { return m_hour; }
  public int getMinute() { return m_minute; }
  public int getSec()    { return m_sec; }

  public void setDate(int date)     { m_date = date; }
  public void setMonth(int month)   { m_month = month; }
  public void setYear(int year)     { m_year = year; }
  public void setHour(int hour)     { m_hour = hour; }
  public void setMinute(int minute) { m_minute = minute; }
  public void setSec(int sec)       { m_sec = sec; }

  /**
   * The time as MM/DD/YYYY HH:MI:SS (the form BuildWizardHelper.getTimeSelected reads).
   */
  public String toString()
  {
    // The month prints as stored, 1-based, not as getMonth gives it; the year is not padded.
    return pad(m_month) + "/" + pad(m_date) + "/" + m_year + " " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
           + pad(m_hour) + ":" + pad(m_minute) + ":" + pad(m_sec); //$NON-NLS-1$ //$NON-NLS-2$
  }

  private static String pad(int value)
  {
    // Adds one leading zero below 10: 7 gives 07, 12 stays 12.
    return (value < 10 ? "0" : "") + value; //$NON-NLS-1$ //$NON-NLS-2$
  }

  private int m_date   = 0;
  /**
   * Starts at 1, so an unset month reads as 0, January, from getMonth.
   */
  private int m_month  = 1;
  private int m_year   = 0;
  private int m_hour   = 0;
  private int m_minute = 0;
  private int m_sec    = 0;
}
