package oracle.olap.ExpressWorksheet;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import oracle.help.library.helpbook.HelpBook;
import oracle.help.library.helpbook.HelpBookException;
import oracle.help.library.helpset.HelpSet;

/** 
 * The class storing help system information.
 * @see FrontEnd
 */
public class HelpInfo {

    private String directory = null;
    private String bookName  = null;
    private String title     = null;
    private HelpBook book = null;
    private HelpSet helpbook = null;
    private HelpSet set = null;

    
    protected HelpInfo(String directory, String bookName, String title) {

        this.directory = directory;
        this.bookName  = bookName;
        this.title     = title;
    }

    /**
     * Expects "bookName,directory,title"; fewer than three tokens gives null, and any tokens after
     * the third are ignored. Note the constructor takes directory first.
     */
    public static HelpInfo create(String helpInfo) {
	try {
	    StringTokenizer str = new StringTokenizer(helpInfo,",",false);
	    String bookName  = str.nextToken();
	    String directory = str.nextToken();
	    String title	= str.nextToken();
	    
	    return new HelpInfo(directory,bookName,title);
	} catch (NoSuchElementException e) {
	    return null;
	}
    }


  /**
  * Gets the help book. If the class is to be used in an applet,
  * the help book files must already be in the applet's jar
  * file, copied to the codebase directory, or copied to a
  * sibling directory of the codebase.
  * <p>
  * If no help system is found, this method returns 'null'
  *  
  * @return the help book.
  */
  public HelpBook getHelpBook() 
      {
        if (book != null) return book;

        WksDebug.println(this,"getHelpBook() : getClass() = " + getClass());
        WksDebug.println(this,"getHelpBook() : directory = " + directory);
	WksDebug.println(this,"getHelpBook() : bookName = " + bookName);
	WksDebug.println(this,"getHelpBook() : title =  " + title);
        
        try 
           {
            try 
                {
		         WksDebug.println(this,"helpwork");
		         book = new HelpBook(getClass(), directory,
				   bookName, title);
	     	} 
            catch (HelpBookException he) 
                {
	           System.err.println("Message = " + he.getLocalizedMessage());
               System.err.println("Warning: Help book '" + title + 
			     "' could not be loaded.");
	           System.err.println("Exception = " + he);
                } 
            catch (NullPointerException e) 
                {
                System.err.println(
		         "Warning: Help system could not locate Help directory."
		      );
                }
            }
        catch (Throwable e) 
            {
            }

      return book;
      }
  
  /**
  * Gets the help set of the worksheet. If the class is to be used in an applet,
  * the help book files must already be in the applet's jar
  * file, copied to the codebase directory, or copied to a
  * sibling directory of the codebase.
  * <p>
  * If no help system is found, this method returns 'null'
  *  
  * @return the help set.
  */
   public HelpSet getHelpGui() 
    {
      if (helpbook != null) return helpbook;


      WksDebug.println(this,"getHelpBook() : getClass() = " + getClass());
      WksDebug.println(this,"getHelpBook() : directory = " + directory);
      WksDebug.println(this,"getHelpBook() : bookName = " + bookName);
      WksDebug.println(this,"getHelpBook() : title =  " + title);
      try 
       {
         try 
          {
            WksDebug.println(this,"helpbookfd");
            StringBuffer sb = new StringBuffer("help");
            sb.append('/');
            sb.append("olapwks");
            sb.append('/');
            sb.append("oxwks.hs");
            helpbook = new HelpSet(getClass(), sb.toString());
          } 
          catch(NullPointerException e) 
          {
            System.err.println(
	     "Warning: Help system could not locate Help directory."
	         );
         }
    }
        catch (Throwable e) { }
    
        return helpbook;
    }
  
    /**
  * Gets the help Set. If the class is to be used in an applet,
  * the help book files must already be in the applet's jar
  * file, copied to the codebase directory, or copied to a
  * sibling directory of the codebase.
  * <p>
  * If no help system is found, this method returns 'null'
  *  
  * @return the help set.
  */
   public HelpSet getHelpSet() 
   {
        if (set != null) return set;
    
     
        WksDebug.println(this,"getHelpBook() : getClass() = " + getClass());
        WksDebug.println(this,"getHelpBook() : directory = " + directory);
        WksDebug.println(this,"getHelpBook() : bookName = " + bookName);
        WksDebug.println(this,"getHelpBook() : title =  " + title);
        try 
        {
            try 
             {
                WksDebug.println(this,"helpuie");
                StringBuffer sb = new StringBuffer("help");
                sb.append('/');
                sb.append("olaplang");
                sb.append('/');
                sb.append("olaplang.hs");
                set = new HelpSet(getClass(), sb.toString());
            } 
              catch (NullPointerException e) 
               {
                System.err.println(
		         "Warning: Help system could not locate Help directory."
		        );
               }
        }
            catch (Throwable e) { }
    
        return set;
    }
  /**
    * @return A string representation of this object
    */
  public String toString() 
      {
      StringBuffer buffer = new StringBuffer();
      buffer.append("ID=").append(bookName).append(" dir=").append(directory).append(" title=").append(title);
      return buffer.toString();
      }
    
  }
