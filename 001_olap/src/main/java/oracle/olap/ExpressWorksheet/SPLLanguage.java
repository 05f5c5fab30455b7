/*
 * Describes the OLAP language to the code editor: double-quote comments, single-quote strings,
 * keywords matched without regard to case, and which characters form keywords. The keyword list
 * comes from the database by running "show reserved" through dbms_aw.interp and reading the
 * returned CLOB; setText parses it into a single KeywordSet. Handing the sets over uses the
 * object's monitor: getKeywordSets waits until setKeywordSets(KeywordSet[]) stores them and calls
 * notifyAll. An SQLException during the fetch tells the manager that the language is not SPL.
 */
package oracle.olap.ExpressWorksheet;

import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.bali.kodiak.KeywordSet;
import oracle.bali.kodiak.TextStyleMap;
import oracle.bali.kodiak.lang.Language;
import oracle.jdbc.OracleTypes;
import oracle.jdbc.driver.OracleCallableStatement;
import oracle.jdbc.driver.OracleStatement;
import oracle.olap.XCAModule.TextDataSink;
import oracle.sql.CLOB;

class SPLLanguage extends Language implements TextDataSink {
//XXXXXXXXXXXXXXXXXXXX ATTRIBUTES XXXXXXXXXXXXXXXXXXXX
   private KeywordSet[] keywordsets = null;

//XXXXXXXXXXXXXXXXXXXX CONSTRUCTOR XXXXXXXXXXXXXXXXXXXX
   private SPLLanguage (Connection connection, XCAEditManager xmgr) {
      // With no connection nothing is fetched, and the keyword sets stay null until setText is
      // called.
      if (connection != null) setKeywordSets (connection, xmgr);
   }

//XXXXXXXXXXXXXXXXXXXX STATIC FACTORY METHOD XXXXXXXXXXXXXXXXXXXX
   public static SPLLanguage getInstance (Connection connection, XCAEditManager xmgr)
   {
       return new SPLLanguage (connection, xmgr);
   }

//XXXXXXXXXXXXXXXXXXXX Language METHODS XXXXXXXXXXXXXXXXXXXX
   public synchronized KeywordSet[] getKeywordSets() {
      // Waits in a loop until the sets are stored; an interrupt ends the wait and can return null.
      try { while(keywordsets==null) wait(); } catch (InterruptedException e) {}
      return keywordsets;
   }

   public String[][] getMultiLineComments() {
      // A double quote opens a comment that ends at the next double quote or at the end of the
      // line.
      return new String[][] {{"\"","\""},{"\"","\n"}};
   }

   public String[][] getQuotes () {
      return new String[][] {{"'","'","'"}};
   }

   public String[] getSingleLineComments() {
      return new String[0];
   }

   public boolean isCaseSensitive() {
      return false;
   }

   public boolean isKeywordCharacter(char ch) {
      // A dot counts as part of a keyword so dotted names form one token; '$' is excluded even
      // though Java identifiers allow it.
      if(ch=='.')                    return true;
      if(ch=='$')                    return false;
      return Character.isJavaIdentifierPart(ch);
   }

   public void setKeywordSets (Connection connection, XCAEditManager xmgr) {
    WksDebug.println(this, "setKeywordSets(Connection connection)) : Trying to get the Reserved Key Words");
    try {
         // The output of "show reserved" is the text parsed into keywords.
         OracleCallableStatement ocs = (OracleCallableStatement)connection.prepareCall("begin ? := dbms_aw.interp('show reserved'); end;");
         ocs.registerOutParameter(1, OracleTypes.CLOB);
         ocs.execute();
         CLOB clob = ocs.getCLOB(1);
         if (clob == null) {
           WksDebug.println(this, "setKeywordSets(Connection connection) : clob is NULL");
         }
         Reader instream = clob.getCharacterStream();
         if  (instream == null) {
           WksDebug.println(this, "setKeywordSets(Connection connection) : Input Stream is NULL");
         }

         // The CLOB is read 10 characters at a time until read() returns -1.
         char[] buffer = new char[10];
         int length = 0;
         StringBuffer outStr = new StringBuffer("");
         while ((length = instream.read (buffer)) != -1)
         {
          String addStr = new String(buffer, 0, length);
          outStr.append(addStr);
         }
         instream.close();
         ((OracleStatement)ocs).close();
         // Publishing through setText wakes any thread blocked in getKeywordSets.
         setText(outStr.toString());
      }
      catch (SQLException ex) {
         System.err.print ("SQLException: ");
         System.err.println (ex.getMessage());
        // An SQL failure marks the manager's language as not SPL; other exceptions are only
        // printed, and in both cases the keyword sets stay unset.
        xmgr.setLanguageISSPL(false);
      }
      catch (Exception e) { System.err.print("Exception: " + e); }

   }

   /**
    * Synchronized so that notifyAll pairs with the wait in getKeywordSets.
    */
   private synchronized void setKeywordSets (KeywordSet[] newKeywordsets) {
      keywordsets = newKeywordsets;
      notifyAll();
   }

   public void setText (String result) {
       String[]  kw = parseToArray(result);
       // Every parsed word goes into one set with the keyword style.
       KeywordSet[] keywordset = new KeywordSet[] {new KeywordSet(kw, TextStyleMap.KEYWORD_STYLEKEY)};
       setKeywordSets(keywordset);
   }

   public String toString() {
      String result = super.toString();
      try {
         try {
            // The keyword count is appended only when a set exists; any failure, including unset
            // sets, is printed and the plain string is returned.
            if(keywordsets.length>0) result += " #Keywords="+keywordsets[0].getKeywordCount();
         } catch (Exception e) {
            e.printStackTrace();
         }
      } catch (Throwable t) {}
      return result;
   }
}
