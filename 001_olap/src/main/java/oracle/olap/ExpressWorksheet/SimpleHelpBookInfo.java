package oracle.olap.ExpressWorksheet;

/**
 * Holds a fixed directory, book name and title for one help book.
 */
class SimpleHelpBookInfo extends HelpBookInfo {
   private String directory = null;
   private String helpBookName = null;
   private String title = null;

   /**
    * Constructor for specifying information about a help book:
    * @param directory directory containing the help book
    * @param helpBookName name of the help book
    * @param title title of the help book
    */
   public SimpleHelpBookInfo (String directory,
                        String helpBookName, String title) {
      this.directory = directory;
      this.helpBookName = helpBookName;
      this.title = title;
   }

   public String getBookName () {
      return helpBookName;
   }

   protected String getLocation () {
      return directory;
   }

   public String getTitle () {
      return this.title;
   }
}
