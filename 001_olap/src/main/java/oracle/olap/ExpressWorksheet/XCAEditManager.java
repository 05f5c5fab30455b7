/*
 * Holds the state shared by the program editors: the syntax language and text style, the JDBC
 * connection, help, user preferences and a tooltip cache. It also keeps the open edit frames in
 * step with that state. As an Observable it notifies observers only when the language, style or
 * tooltip setting really changes. Notifications carry no argument, so observers must re-read the
 * getters. Turning color coding on builds one SPL language from the current connection and caches
 * it until resetSPLLanguage clears it.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.Frame;
import java.awt.Image;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Observable;

import oracle.bali.kodiak.TextStyleMap;
import oracle.bali.kodiak.lang.Language;
import oracle.bali.kodiak.lang.NullLanguage;
import oracle.ewt.util.WindowUtils;
import oracle.olap.SPLObjects.WebMonitorSPLObjectFactory;

public class XCAEditManager extends Observable 
{
  public static final String USE_COLOR = "usecolorcoding";
  private Language language;
  private TextStyleMap style;
  private Connection jdbcConnection;
  private WorksheetHelpManager help;
  private Preferences preferences;
  private SPLTooltipCache tooltipCache;
  private WebMonitorSPLObjectFactory splCreator;
  private boolean languageISSPL;
  private SPLLanguage splLanguage;

  public XCAEditManager(Connection jdbc)
  {
    tooltipCache=null;
    splCreator=null;
    splLanguage=null;
    languageISSPL=true;
    language=NullLanguage.getLanguage();
    style=TextStyleMap.getDefault();
    jdbcConnection=jdbc;
    help=new WorksheetHelpManager();
    preferences= Preferences.getInstance();
    // Built last, so every other field is already set when the cache receives this manager.
    tooltipCache=new SPLTooltipCache(this);
  }

  public void clearTooltipCache()
  {
    tooltipCache.clear();
  }

  /**
   * Asks frames in list order and stops at the first that refuses, returning false; frames before
   * it stay closed, and an empty list gives true.
   */
  public synchronized boolean closeAllEditWindows()
  {
    boolean closed = true;

    Enumeration e = SPLEditFrameOnList.getEditorList();
    while (e.hasMoreElements()) 
    {
        SPLEditFrame item = (SPLEditFrame)e.nextElement();
	closed = item.closeConditional();
        if(!closed)
          break;
    }
    return closed;
  }

  public synchronized boolean closeEditWindow(SPLEditFrame ed)
  {
    if(ed == null)
      return true;
    ed.getContentDescription();
    if(!ed.canClose())
      return false;
    // The frame leaves the list before closeConditional runs, so it is off the list whatever that
    // call returns; a frame that fails canClose stays listed.
    SPLEditFrameOnList.remove(ed.getProgramName());
    boolean closed = ed.closeConditional();
    return closed;
  }

  public synchronized SPLEditFrame createEditWindow(Frame fm, String programString, String ProgName, int type, Image img)
  {
    // One frame per program name: an existing frame only takes focus, and programString, type and
    // img are then not used.
    SPLEditFrame result = SPLEditFrameOnList.getByContent(ProgName);
    if(result == null)
    {
        WksDebug.println(this, "createEditWindow() : Creating a new Editor");

        result = new SPLEditFrameOnList(fm, this, programString, ProgName, type, img);
        WindowUtils.centerWindow(result);
        result.setVisible(true);
    }
    else
    {
       WksDebug.println(this,"createEditWindow() : Coming here in != NULL");
       result.requestFocus();
    }
    return result;
  }

  /**
   * Reports the stored preference, not the active language; the constructor installs NullLanguage
   * whatever this preference holds.
   */
  public synchronized boolean getColorCoding()
  {
    return preferences.getUseColor();
  }

  public Connection getConnection()
  {
    return jdbcConnection;
  }

  public synchronized boolean getDisplayToolTips()
  {
    return preferences.getDisplayToolTips();
  }

  public WorksheetHelpManager getHelpManager()
  {
    return help;
  }

  public synchronized Language getLanguage()
  {
    return language;
  }

  public void getProgram(String progName)
  {
    try
    {
      return;
    }
    catch(Exception e)
    {
      return;
    }
  }

  private synchronized Language getSPLLanguage()
  {
    // Built with the connection current at first use; a later setConnection leaves the cached
    // instance alone until resetSPLLanguage clears it.
    if(splLanguage == null)
      splLanguage = SPLLanguage.getInstance(jdbcConnection, this);
    return splLanguage;
  }

  public TextStyleMap getStyle()
  {
    return style;
  }

  public String getTooltipByName(String name)
  {
    return tooltipCache.getSPLTooltip(name);
  }

  public boolean isLanguageSPL()
  {
    return languageISSPL;
  }

  synchronized void resetSPLLanguage()
  {
    splLanguage = null;
  }

  public synchronized void setColorCoding(boolean enable)
  {
    preferences.setUseColor(enable);
    // The preference is stored first; setLanguage then notifies only if the language object
    // differs, so enabling twice notifies once.
    setLanguage(enable ? getSPLLanguage() : NullLanguage.getLanguage());
  }

  public void setConnection(Connection conn)
  {
    jdbcConnection = conn;
  }

  public synchronized void setDisplayToolTips(boolean displayToolTips)
  {
    // Observable.notifyObservers does nothing unless setChanged was called, and this guard skips
    // both when the value is unchanged.
    if(displayToolTips != preferences.getDisplayToolTips())
    {
      preferences.setDisplayToolTips(displayToolTips);
      setChanged();
      notifyObservers();
    }
  }

  synchronized void setLanguage(Language newLanguage)
  {
    if(language != newLanguage)
    {
      setChanged();
      // Assigned before notifyObservers so observers calling getLanguage see the new value; they
      // run on this thread while it holds this manager's lock.
      language = newLanguage;
      notifyObservers();
    }
  }

  public void setLanguageISSPL(boolean val)
  {
    languageISSPL = val;
  }

  public void setStyle(TextStyleMap newStyle)
  {
    if(style != newStyle)
    {
      setChanged();
      style = newStyle;
      notifyObservers();
    }
  }
}
