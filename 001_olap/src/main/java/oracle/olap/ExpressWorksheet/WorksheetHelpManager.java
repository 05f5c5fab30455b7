/*
 * Loads the worksheet's own help set and the SPL help set through Preferences, installs both into
 * the shared help object on a background thread, and lets callers show topics or navigator windows
 * from either. The constructor fills appBook and splBook before starting the install thread,
 * because that thread reads them. Methods that hand out a book wait on this object's monitor until
 * the book appears in the help object's list. installBook and uninstallBook call notifyAll after
 * each change to wake those waiters.
 */
package oracle.olap.ExpressWorksheet;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.ewt.help.HelpProvider;
import oracle.ewt.lwAWT.LWComponent;
import oracle.help.CSHManager;
import oracle.help.Help;
import oracle.help.library.Book;
import oracle.help.library.helpbook.HelpBook;
import oracle.help.library.helpbook.HelpBookException;
import oracle.help.library.helpset.HelpSet;

public class WorksheetHelpManager 
extends CSHManager
{
    public static final String HELPDIR = "/help";
    public static final String SPLHELPDIR = "/spl";
    public static final String SPLBOOKNAME = "olapspl";

    public static final String SPLTITLE = "SPL Help";

    public static final String APPHELPDIR = "/oxwks";
    public static final String APPBOOKNAME = "oxwks";
    public static final String APPTITLE = "Oracle OLAP Worksheet";

    public static final String COMMAND_SUFFIX = "-c";

    public static final String FUNCTION_SUFFIX = "-f";

    public static final boolean COMBINEBOOKS = true;
    public static final boolean USELABELINFO = true;

    /**
     * Set by loadInitialBooks, installed as the default book, and bound to components by
     * setAppHelp.
     */
    private HelpSet appBook = null;
    private String splHelpDir = SPLHELPDIR;
    /**
     * Null when no SPL help set was found, which hasSPLBook, hasSPLTopic and the showSPL methods
     * check; replaced by loadSPLBook on a directory change.
     */
    private HelpSet splBook = null;

    protected String currentServerVersion = null;

    /**Creates a new help manager
     *
     */
    public WorksheetHelpManager()
    {
        this(new Help(false,false));
    }

    /**Creates a new help manager
     *
     * @param helpObject Help, The help object to manage with this CSHManager.
     */
    public WorksheetHelpManager(Help helpObject)
    {
        super(helpObject);

        // Loading must come first: with null fields the install thread's installBook calls return
        // at once, and callers of getWKSBook or getSPLBook would then wait with nothing to wake
        // them.
        loadInitialBooks();
        installBooks();
    }

    public HelpProvider getHelpProvider() {
        return getHelpObject();
    }

    public Book getSPLBook() {
        // Blocks until the SPL set is in the help object's list; the book must be non-null, since
        // a null book is never found there.
        return waitForBook(splBook);
    }

    public Book getWKSBook() {
        return waitForBook(appBook);
    }

    protected synchronized boolean hasBookInList(Book book) {
        if (book == null) {
            return false;
        }

        // Compares with equals against the help object's current books, so a book removed by
        // removeBook reads as absent at once.
        Book[] list = getHelpObject().getBooks();
        for (int i=0; i<list.length; i++) {
            if (list[i].equals(book))
                return true;
        }
        return false;
    }

    public boolean hasBooks() {
        return (getHelpObject().getBookCount() > 0);
    }

    public boolean hasSPLBook() {
        return (splBook != null);
    }

    public boolean hasSPLTopic(String topic)
    {
        // Topic IDs are looked up upper-cased, so "report" is checked as "REPORT"; a null URL
        // means the set has no such topic.
        return (splBook != null
                && topic != null
                && splBook.mapIDToURL(topic.toUpperCase()) != null);
    }

    protected synchronized void installBook(Book book, boolean isDefault)
    {
        if (book == null) {
            return;
        }

        addBook(book, isDefault);
        WksDebug.println("Help Book '" + book.getBookTitle() + "' loaded.");
        // Wakes every thread in waitForBook so each one rechecks whether its own book is now
        // listed.
        notifyAll();
    }

    protected synchronized void installBooks()
    {
        // install the books on a separate thread; waitForBook() blocks until they are in
        (new Thread(new Runnable() {
                public void run() {
                    // The application book goes in first and as the default; each call needs this
                    // monitor, so it waits until the synchronized installBooks that started the
                    // thread has returned.
                    installBook(appBook, true);
                    installBook(splBook, false);
                }
            })).start();
    }

    protected HelpBook loadBook(String dir, String bookName, String title)
    {
        // Returns null when the book can't be built; every Throwable is caught, with a warning
        // printed only for the two expected cases.
        HelpBook book = null;

        try {
            try {
                book = new HelpBook(getClass(), dir, bookName, title);
            }
            catch(HelpBookException ex) {
                System.err.println("Warning: Help book '" + title + "' could not be loaded.");
            }
            catch(NullPointerException nullPntrEx) {
                System.err.println(
                    "Warning: Help system could not locate Help directory."
                );
            }
        }
        catch(Throwable ex){}

        return book;
    }

    protected void loadInitialBooks() {
        Preferences prefs = Preferences.getInstance();

        HelpInfo info = null;
        // The server type picks which version string is matched against the configured help
        // systems; the result is used without a null check, so a match must exist.
        if (prefs.getServerType()) {
            WksDebug.println("Loading Olap Help");
            info = prefs.getMatchingHelpSystem("9.0.2");
        } else {
            WksDebug.println("Loading Express Help");
            info = prefs.getMatchingHelpSystem("6");
        }
        splBook = info.getHelpSet();

        info = prefs.getHelpInfo("gui");
        appBook = info.getHelpGui();
    }

    /**
     * Loads the SPL help set from the given help directory
     *
     * @param helpDirectory java.lang.String, the help book directory
     */
    protected void loadSPLBook(String helpDirectory)
    {
        splHelpDir = helpDirectory;

        // The new set is not installed here; setSPLHelpDir installs it right after this returns.
        splBook = loadSet(HELPDIR+splHelpDir, SPLBOOKNAME, SPLTITLE);
    }

    // The help set is always loaded from help/olaplang/olaplang.hs; the arguments are not used.
    protected HelpSet loadSet(String dir, String bookName, String title) {
    HelpSet set = null;
        try {
            try {
                StringBuffer helpSys = new StringBuffer("help");
                helpSys.append('/');
                helpSys.append("olaplang");
                helpSys.append('/');
                helpSys.append("olaplang.hs");

                // The path names a class resource, so it is built with '/' on every platform.
                set = new HelpSet(getClass(),helpSys.toString());
            } catch(NullPointerException nullPntrEx) {
                System.err.println(
                    "Warning: Help system could not locate Help directory."
                );
            }
        } catch(Throwable ex){}

        return set;
    }

    public String makeCommandTopic(String topic)
    {
        // Only appends COMMAND_SUFFIX, so "REPORT" becomes "REPORT-c"; no upper-casing happens
        // here.
        return topic + COMMAND_SUFFIX;
    }

    public String makeFunctionTopic(String topic)
    {
        return topic + FUNCTION_SUFFIX;
    }

    public void setAppHelp(LWComponent component, String topic)
    {
        // The component gets the application book and this manager's help object as its provider,
        // so its help requests go through the shared Help instance.
        component.setHelpBook(appBook);
        component.setHelpProvider(getHelpProvider());
        component.setHelpTopic(topic);
    }

    public void setCurrentServerVersion(String versionInfo) {
        currentServerVersion = versionInfo;
    }

    /**
     * Switches the SPL help to another help directory
     *
     * @param helpDirectory java.lang.String, the help book directory
     */
    public void setSPLHelpDir(String helpDirectory)
    {
        if (splHelpDir != helpDirectory) {
            uninstallBook(splBook);
            // The old book is removed first, and waiters then block until the new set is
            // installed below.
            loadSPLBook(helpDirectory);
            installBook(splBook, false);
        }
    }

    public void showSPLHelp(String topic)
    {
        if (topic != null && splBook != null) {
            // getSPLBook may block until the set is installed, for example while setSPLHelpDir is
            // swapping it; the topic is upper-cased to match hasSPLTopic.
            getHelpObject().showTopic(getSPLBook(), topic.toUpperCase());
        }
    }

    public void showSPLNavigatorWindow()
    {
        if (splBook != null) {
            showNavigatorWindow(getSPLBook());
        }
    }

    public void showWKSNavigatorWindow()
    {
        // Unlike the SPL methods there is no null check, so this relies on appBook having been
        // loaded.
        showNavigatorWindow(getWKSBook());
    }

    protected synchronized void uninstallBook(Book book)
    {
        if (book == null) {
            return;
        }

        // Only a listed book is removed and announced, so uninstalling a book twice, or one never
        // installed, does nothing.
        if (hasBookInList(book)) {
            removeBook(book);
            WksDebug.println("Help book '" + book.getBookTitle() + "' unloaded.");
            notifyAll();
        }
    }

    protected synchronized Book waitForBook(Book book)
    {
        try {
            try {
                // The loop rechecks after each wake-up because notifyAll fires for any book added
                // or removed, not just this one.
                while (!hasBookInList(book)) {
                    wait();
                }
            } catch(InterruptedException interruptedEx) {
            }
        } catch(Throwable ex){}
        // After an interrupt the book is returned even if it is not installed yet.
        return book;
    }

    /**
     * Holds a default HelpBookInfo plus version-specific ones, and passes name, location and title
     * requests to whichever one setCurrentVersion picked.
     */
    private class SPLBookInfo
    extends HelpBookInfo
    {
        protected Hashtable versionMap = new Hashtable();
        protected HelpBookInfo defaultInfo = null;
        protected HelpBookInfo bookToUse = null;

        protected String currentVersion = "";

        public SPLBookInfo(String directory, String helpBookName, String title) {
            defaultInfo = new SimpleHelpBookInfo(directory, helpBookName, title);
            bookToUse = defaultInfo;
        }

        public void addHelpVersion(HelpBookInfo info, String versionTag) {
            if (info != null) {
                versionMap.put(versionTag, info);
            }
        }

        public String getBookName() {
            return bookToUse.getBookName();
        }

        protected String getLocation() {
            return bookToUse.getLocation();
        }

        public String getTitle() {
            return bookToUse.getTitle();
        }

        protected HelpBookInfo locateVersion(String versionString) {
            // an empty version falls back to the default book
            if (versionString.length() == 0) {
                return defaultInfo;
            }

            // Falls back to defaultInfo when no tag matches; Hashtable key order is unspecified,
            // so if both "7" and "7.1" were tags, either could win for "7.1.3".
            HelpBookInfo info = defaultInfo;
            Enumeration e = versionMap.keys();
            while(e.hasMoreElements()) {
                String version = (String)e.nextElement();
                if (versionString.startsWith(version)) {
                    info = (HelpBookInfo)versionMap.get(version);
                    break;
                }
            }

            return info;
        }

        public void setCurrentVersion(String versionString) {
            currentVersion = versionString;
            // bookToUse changes only here; with the tag "7" registered, "7.1" selects that info
            // and "8" selects the default.
            bookToUse = locateVersion(currentVersion);
        }
    }
}
