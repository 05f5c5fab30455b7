package oracle.olap.ExpressWorksheet;

import oracle.help.library.helpbook.HelpBook;
import oracle.help.library.helpbook.HelpBookException;

/**
 * The class storing help book information.
 * @see FrontEnd
 */
abstract class HelpBookInfo {

    
    /**
     * Construct a new HelpBook instance. 
     *
     * The location of the help directory is determined at runtime
     * by invoking the getLocation() method which subclasses
     * should override as necessary. getBookName() and getTitle()
     * should also be overriden to be consistent with the target 
     * HelpBook instance.
     *
     * This method is a wrapper around the HelpBook constructor; if 
     * a problem is encountered while locating or reading the help 
     * book directory, this method prints a brief explanation and 
     * returns null.
     *
     * @return a new HelpBook instance.
     * @see #getLocation
     * @see #getBookName
     * @see #getTitle
     */
    public HelpBook getBook() {
	HelpBook book = null;

        try {
            try {
		book = new HelpBook(getClass(), getLocation(), 
				    getBookName(), getTitle());
	    } 
            catch (HelpBookException e) {
		System.err.println(
		    "Warning: Help book '" + getTitle() + 
		    "' could not be loaded.");
	    }
	    catch (NullPointerException e) {
		System.err.println(
		    "Warning: Help system could not locate Help directory."
		    );
	    }

        }
        catch (Throwable e) { 
        } 

	return book;
    }


    /**
     * Get the location of the help book. The location should be 
     * expressed as a relative file system path from the 
     * HelpBookInfo subclass. That is, use the HelpBook constructor 
     * that finds files relative to directories named after Java 
     * classes. 
     * @return the relative help directory location.
     */
    protected abstract String getLocation();


    /**
     * Get the name of the help book. At a minimum, the returned 
     * value should be unique amongst all help books for an
     * application.
     * @return the unique help book name.
     */
    public abstract String getBookName();


    /**
     * Gets the title of the help book. The value returned from this 
     * method is displayed to users when introductory information 
     * about the help book's contents is requested.
     * @return the help book title.
     */
    public abstract String getTitle();


}
