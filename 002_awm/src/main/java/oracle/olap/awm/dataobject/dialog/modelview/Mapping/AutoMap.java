/*
 * Finds which column names best match a dimension or attribute name by a cascade of ever looser
 * tests, and returns the first non-empty match list. The public finders try the name as given and
 * with a suffix added, first through the exact and synonym passes of findMatchingInList2, then
 * with its aggressive prefix/suffix pass. findMatchingInListZ does the core work: it shortens the
 * name, retries without underscores, and swaps in synonyms token by token through
 * matchWithSynonyms and nameMatch. Every pass reads the static m_synonyms table, which the static
 * block seeds and addSynonym extends; main runs the cascade over sample names.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class AutoMap {

  /**
   * Prints each sample dimension as NAME=[matches], between two timestamps that show how long the
   * run took. TIME matches TIMES on the first pass, because findMatchingInListZ also tries the
   * name plus S.
   */
  public static void main( String[] args){

     System.out.println( new Date() );
      ArrayList columns = new ArrayList();
 columns.add("PRODUCT_STD_TOP_SLABEL");
 columns.add("PRODUCT_STD_TOP_LLABEL");
 columns.add("TIME12");
 columns.add("TIMES");
 columns.add("GEOGRAPHY");
 columns.add("CHANNEL_STD_TOP_LDESC");
 columns.add("CHANNEL_STD_TOP_SDESC");
 columns.add("ALL_CUSTOMERS");
 columns.add("PRODUCT_ID");
 columns.add("CITY");
 columns.add("FOO_DIM");
 columns.add("SHIP_TO_ID");
 columns.add("SHIP_TO_DSC");
 columns.add("XADEMO_CHANNEL");
 columns.add("CUST_LEAVES");
 columns.add("QTY_DIM_VIEW");
 columns.add("AMOUNT_SOLD");
 columns.add("QUARTER_TIMESPAN");
 columns.add("QUARTER_OF_YEAR");
 columns.add("MONTH_DSC");
 columns.add("MONTH_OF_QUARTER");
 columns.add("MONTH_OF_YEAR");
 columns.add("MONTH_ID");
 columns.add("MONTH_TIMESPAN");
 columns.add("ITEM_DSC");
 columns.add("ITEM_PACKAGE_ID");

      ArrayList dims = new ArrayList();
dims.add("TIME");
dims.add("CITYS");
dims.add("GEOGRAPHY_V20");
dims.add("TOTAL_CUSTOMERS");
dims.add("PRODUCT");
dims.add("PRODUCT_STD_TOP.SHORT_DESCRIPTION");
dims.add("CHANNEL_STD_TOP.LONG_DESCRIPTION");
dims.add("FOO");
dims.add("SHIP_TO");
dims.add("SHIP_TO.LONG_DESCRIPTION");
dims.add("CHANNEL");
dims.add("TIME_V20");
dims.add("CUSTOMER");
dims.add("QUANTITY");
dims.add("AMOUNT");
dims.add("QUARTER.QUARTER_OF_YEAR");
dims.add("QUARTER.TIME_SPAN");
dims.add("MONTH.MONTH_OF_QUARTER");
dims.add("MONTH.MONTH_OF_YEAR");
dims.add("ITEM.PACKAGE");
dims.add("MONTH");

// Synonyms are read at match time, so this must come before the loop. The empty value lets
// nameMatch drop the token, so XADEMO_CHANNEL is read as CHANNEL.
addSynonym("XADEMO","");

      for (Iterator i = dims.iterator(); i.hasNext();){
	 String colName = (String)i.next();
	 System.out.print(colName+"=") ;
	 ArrayList results = findMatchingInListWithSuffix(colName,"_ID",columns);
	 System.out.println(results );
      }

     System.out.println( new Date() );
  }

  /**
   * Returns the first non-empty result of source, then source+suffix, then both again with the
   * aggressive fallback on. The suffixed tries are skipped when source already ends with suffix,
   * and an empty list means no step matched.
   */
  public static ArrayList findMatchingInListWithSuffix(String source, String suffix, List columns ){
	 ArrayList results = findMatchingInList2( source,  columns, false) ;

	 if ( results.size() == 0 && !source.endsWith(suffix))
	 results = findMatchingInList2( source + suffix,  columns, false) ;

	 if (results.size() == 0){
	 results = findMatchingInList2( source,   columns, true) ;
	 if ( results.size() == 0 && !source.endsWith(suffix))
	 results = findMatchingInList2( source + suffix,   columns, true) ;
	 }

	return results;
  }


   /**
    * Declared before the static block so the list exists when that block fills it. Keys may
    * repeat, which gives one name several alternatives.
    */
   private static ArrayList m_synonyms = new ArrayList();
   /**
    * Skips the add when an entry with an equal key and value already exists, comparing both
    * case-insensitively.
    */
   public static void addSynonym(String key, String value) {
      boolean dup = false;
      for ( Iterator i= m_synonyms.iterator();i.hasNext() && !dup ;) {
         Synonym synonym = (Synonym) i.next();
         dup =    synonym.name.equalsIgnoreCase(key)
         && synonym.synonym.equalsIgnoreCase(value);
      }
      if (!dup)
         addSynonymPrivate(key,value);
   }

   // define the built-in synonyms
   static {
      // Each entry maps a name token to one alternative, and an empty value means the token may be
      // dropped. Pairs such as TOTAL and ALL are listed both ways because lookup is by key only.
      addSynonymPrivate("KEY","ID");
      addSynonymPrivate("TOTAL","ALL");
      addSynonymPrivate("ALL","TOTAL");
      addSynonymPrivate("TIME_SPAN","TIMESPAN");
      addSynonymPrivate("ENDDATE","END_DATE");
      addSynonymPrivate("GEOGRAPHY","GEOG");
      addSynonymPrivate("PRODUCT","PROD");
      addSynonymPrivate("CHANNEL","CHAN");
      addSynonymPrivate("CUSTOMER","CUST");
      addSynonymPrivate("QUANTITY","QTY");
      addSynonymPrivate("AMOUNT","AMT");
      addSynonymPrivate("SOLD","SLD");
      addSynonymPrivate("LEAVES","");
      addSynonymPrivate("VIEW","");
      addSynonymPrivate("DIMENSION","");
      addSynonymPrivate("DIM","");

      // Both description keys share DESC, DSC and LABEL, and entries are tried in the order they
      // are listed here.
      addSynonymPrivate("LONG_DESCRIPTION","LONG_DESCRIPTION");
      addSynonymPrivate("LONG_DESCRIPTION","LONG_DESC");
      addSynonymPrivate("LONG_DESCRIPTION","LONGDESC");
      addSynonymPrivate("LONG_DESCRIPTION","LDESC");
      addSynonymPrivate("LONG_DESCRIPTION","DESC");
      addSynonymPrivate("LONG_DESCRIPTION","DSC");
      addSynonymPrivate("LONG_DESCRIPTION","LONG_LABEL");
      addSynonymPrivate("LONG_DESCRIPTION","LONGLABEL");
      addSynonymPrivate("LONG_DESCRIPTION","LLABEL");
      addSynonymPrivate("LONG_DESCRIPTION","LABEL");

      addSynonymPrivate("SHORT_DESCRIPTION","SHORTDESCRIPTION");
      addSynonymPrivate("SHORT_DESCRIPTION","SHORT_DESC");
      addSynonymPrivate("SHORT_DESCRIPTION","SHORTDESC");
      addSynonymPrivate("SHORT_DESCRIPTION","SDESC");
      addSynonymPrivate("SHORT_DESCRIPTION","DESC");
      addSynonymPrivate("SHORT_DESCRIPTION","DSC");
      addSynonymPrivate("SHORT_DESCRIPTION","SHORT_LABEL");
      addSynonymPrivate("SHORT_DESCRIPTION","SHORTLABEL");
      addSynonymPrivate("SHORT_DESCRIPTION","SLABEL");
      addSynonymPrivate("SHORT_DESCRIPTION","LABEL");

      addSynonymPrivate("$","DOLLAR");
      addSynonymPrivate("$SALES","DOLLARSALES");
      addSynonymPrivate("$COST","DOLLARCOST");
      addSynonymPrivate("DOLLAR","$");
      addSynonymPrivate("DOLALRSALES","$SALES");
      addSynonymPrivate("DOLLARCOST","$COST");
   }


   /**
    * Runs the same cascade as findMatchingInListWithSuffix, with S as the suffix.
    */
   public static ArrayList findMatchingInList(String source, List columns){
	 ArrayList results = findMatchingInList2( source,  columns, false) ;
	 if ( results.size() == 0 && !source.endsWith("S"))
	 results = findMatchingInList2( source + "S",  columns, false) ;

	 if (results.size() == 0){
	 results = findMatchingInList2( source,   columns, true) ;
	 if ( results.size() == 0 && !source.endsWith("S"))
	 results = findMatchingInList2( source + "S",   columns, true) ;

	 }

	return results;
   }

   /**
    * Joins dotted segments with underscores, so ITEM.PACKAGE becomes ITEM_PACKAGE. It then tries
    * plain matching, synonyms for the segments after the first, synonym-aware matching on the raw
    * source, and with matchAll the aggressive pass; each step runs only if the earlier ones found
    * nothing.
    */
   private static ArrayList findMatchingInList2(String source, List columns, boolean matchAll ){
      ArrayList result    = new ArrayList();

      // split dotted references into their segments
      String[] tokens = getTokens(source,".");
      // RE-parse the tokens and make them "_" delimited string
      String ttoken = "";
      for (int i = 0; i< tokens.length ;i++ )
	 ttoken += tokens[i]+"_";
      if (ttoken.endsWith("_")) ttoken = ttoken.substring(0, ttoken.length()-1);

      result = findMatchingInListZ( ttoken ,  columns,    false, false );
      if (result.size() == 0) {
	 // For PRODUCT_STD_TOP.SHORT_DESCRIPTION the SHORT_DESCRIPTION synonyms are tried in table
	 // order until PRODUCT_STD_TOP_SLABEL equals a column.
	 if (tokens.length > 1)         // 2 or more segments
	    result = matchWithSynonyms(tokens, 1,   columns,    true, false  );
      }
      if (result.size() == 0){
        result = findMatchingInListZ( source ,  columns,    false, true );
      }
      if (result.size() == 0 && matchAll)
        result = findMatchingInListAggressiveWithTokens( source,  columns, tokens );
      return result;
   }

   /**
    * Each pass compares every uppercased column with the name and with the name plus S, adding
    * hits at the front, then drops the last character. Passes stop after a hit, after the third
    * pass, or once the name is down to two characters, so TIME tries only TIME and TIM. With
    * matchAll, only one pass and the underscore-free retry run.
    */
   private static ArrayList findMatchingInListZ(String source, List columns, boolean matchAll, boolean useSynonyms ){
      ArrayList result    = new ArrayList();
      String name = source.toUpperCase();
      // shorten the name one character at a time, also trying its plural form
      for (int  i=0;result.size()==0 && name.length() > 2 && i < 3;i++){

	 for(Iterator ci = columns.iterator();ci.hasNext();){
	    String column = ((String)ci.next() ).toUpperCase();
	    if (nameMatch(column , name , useSynonyms) )
	       result.add(0,column);
	    if (nameMatch(column , name+"S" , useSynonyms) )
	       result.add(0,column);
	 }
	 if (matchAll) break;

	 name = name.substring(0 , name.length() - 1 );
	 // A trailing underscore is dropped as well, and when that happens at the end of the third
	 // pass i is stepped back to allow one more pass. GEOGRAPHY_V20 tries V20, V2 and V endings,
	 // then GEOGRAPHY, which matches that column.
	 if (name.endsWith("_")){
	    name = name.substring(0 , name.length() - 1 );
	    if (i== 2) i--;
	 }
      }

      // retry with the underscores removed from the source and the columns
      if (result.size() == 0){

	 // Needs an underscore after the first character. Matching is redone once on underscore-free
	 // names, and each stripped hit maps back to the first column with that stripped form, so
	 // these results keep the caller's spelling.
	 if (source.indexOf("_") > 0 ){
	    String strippedSource = stripUnderscores(source.toUpperCase());
	    ArrayList strippedColumns = new ArrayList();
	    for(Iterator ci = columns.iterator();ci.hasNext();){
	       String column = (String)ci.next() ;
	       strippedColumns.add( stripUnderscores(column).toUpperCase() );
	    }

	    ArrayList strippedResult = findMatchingInListZ( strippedSource, strippedColumns, true, useSynonyms);
	    int[] results = new  int[strippedResult.size()];

	    // map the stripped matches back to the original columns
	    int i = 0;
	    for(Iterator rs =strippedResult.iterator();rs.hasNext();)
	       results[i++] =  strippedColumns.indexOf( (String)rs.next()  )  ;

	    i = 0;
	    for (;i< results.length;i++)
	       result.add(  columns.get(results[i]) ) ;
	 }
      }

      // Stopping here under matchAll keeps matchWithSynonyms, which calls back with matchAll set,
      // from recursing again.
      if (matchAll) return result;

      // try synonyms for each token of the name
      if (result.size() == 0 && name.length() > 5){
	 StringTokenizer tokenizer = new StringTokenizer(source.toUpperCase()  ,"_");

	 String[] tokens =  getTokens(source.toUpperCase()  ,"_");
	 result=   matchWithSynonyms(tokens, 0,   columns,    true, useSynonyms  );
      }

      return result;
   }



   /**
    * Removes underscore characters, so SHIP_TO_ID becomes SHIPTOID.
    */
   private static String stripUnderscores(String s){
      StringBuffer sb = new StringBuffer( s ) ;
      int i = 0;
      for (; sb.length() > i;i++ ){
	 if (sb.charAt(i) == '_')
	    sb.replace(i,i+1,"");
      }
      return sb.toString();
   }


   private static ArrayList findMatchingInListAggressive( String source,List columns ){
        return findMatchingInListAggressive( source , columns, false  ) ;
   }

   private static ArrayList findMatchingInListAggressiveWithTokens( String source,List columns , String[] tokens){
        return findMatchingInListAggressiveWithTokens( source , columns, tokens, false  ) ;
   }


   /**
    * Returns at most one aggressive match: the first one contained in the most source tokens, or
    * else the longest. With candidates CITY and CITY_NAME and tokens [CITY], CITY wins with a
    * count of one.
    */
   private static ArrayList findMatchingInListAggressiveWithTokens( String source,List columns, String[] tokens, boolean matchAll  ){
      ArrayList result = new ArrayList();
      ArrayList result2 = findMatchingInListAggressive(  source , columns, matchAll );

     String max = "";
     String match = "";
     int count = 0;
     for(Iterator i = result2.iterator();i.hasNext();){
	String res = (String) i.next( );
	int scount = 0;
        for (int j = 0; j < tokens.length; j++) {
           if ( tokens[j].indexOf(res) >= 0) scount++;
        }
        if (scount > count) { count = scount; match =  res ;  }
	if ( max.length() < res.length() )
	 max = res;

     }

      if (match.length() > 0)
	      result.add(match);

     if (result2.size() > 0 && result.size() == 0)        result.add( max);                 // return the longest match.
      return result ;

  }

   /**
    * Columns equal to the name go to the front and those ending or starting with it go to the
    * back, so an equal column is listed three times. Without matchAll the name loses one character
    * per pass until a hit or until two characters remain: CITYS fails, then CITY gives [CITY,
    * CITY, CITY].
    */
   private static ArrayList findMatchingInListAggressive( String source,List columns, boolean matchAll  ){
      // look for columns equal to, ending with or starting with the source,
      // shortening the source until something matches
      ArrayList result   = new ArrayList();
      String name = source.toUpperCase();
      while (result.size() == 0 && name.length() > 2){
	 for(Iterator ci = columns.iterator();ci.hasNext();){
	    String column = ((String)ci.next() ).toUpperCase();
	    if (column.equals( name ) )                            result.add(0,column);
	    if (column.endsWith( name ) )  result.add( column );
	    if (column.startsWith( name ) )  result.add( column );
	 }
	 if (matchAll) break;
	 name =  name.substring(0, name.length() -1 ) ;
      }

      // retry with the underscores removed from the source and the columns
      if (result.size() == 0){

	 // This retry returns stripped, uppercased column text rather than entries of columns.
	 if (source.indexOf("_") > 0 ){
	    String strippedSource = stripUnderscores(source.toUpperCase());
	    ArrayList strippedColumns = new ArrayList();
	    for(Iterator ci = columns.iterator();ci.hasNext();){
	       String column = (String)ci.next() ;
	       strippedColumns.add( stripUnderscores(column) );
	    }
	    result = findMatchingInListAggressive( strippedSource, strippedColumns);
	 }
      }
      // match each token of the source on its own
      if (result.size() == 0 && name.length() > 5){
	 StringTokenizer tokenizer = new StringTokenizer(source.toUpperCase()  ,"_");
	 while (tokenizer.hasMoreElements())
            result = findMatchingInListAggressive( (String)tokenizer.nextElement()   ,  columns );

           }
      return result ;
  }

   /**
    * For each token from startPos on, and each of that token's synonyms, rebuilds the name with
    * just that token replaced. It returns the first non-empty findMatchingInListZ result, or an
    * empty list.
    */
   private static ArrayList matchWithSynonyms(String[] source, int startPos, List columns, boolean matchAll , boolean useSynonyms ){
      String test = null;
      ArrayList  results = new ArrayList();

      for (int offset= startPos; offset < source.length;offset++){  // try to match each token to a synonym
	 ArrayList list = getSynonyms(source[offset]);
	 for (Iterator sl = list.iterator();sl.hasNext();){
	    String synonym = (String)sl.next() ;
	    test = "";

	    for (int i = 0; i< source.length ;i++ )
	       if ( i != offset)
	       test += source[i]+"_";
	       else
	       test += synonym+"_";

            if (test.endsWith("_")) test = test.substring(0, test.length()-1);
	       // if we produced a match then return it.
            results = findMatchingInListZ( test, columns,  matchAll,  useSynonyms );
	    if (results.size() > 0) return results;
	 }
      }
      return results;
   }

   /**
    * Without synonyms this is a case-insensitive equality. With them, the column is rewritten
    * rather than testName: each of its tokens, last first, is swapped for each synonym, and an
    * empty synonym drops the token, so CUST_LEAVES yields CUST. The unchanged column name is not
    * compared on this path.
    */
   private static boolean nameMatch(String columnName, String testName, boolean useSynonyms ){
      if (!useSynonyms) return testName.equalsIgnoreCase( columnName );
      boolean result     = false;

      String[] tokens = getTokens(columnName,"_");

      for (int offset = tokens.length-1;offset >= 0;offset--){
	 ArrayList list = getSynonyms(tokens[offset]);
	 for(Iterator i = list.iterator();i.hasNext();){
	    String synonym = (String)i.next() ;
            String test = "";

            for (int i1 = 0; i1< tokens.length ;i1++ ){
	       if ( i1 != offset)
                  test += tokens[i1]+"_";
	       else{
		      if (synonym.length() > 0) // empty means remove the synonym from name. eg: customer leaves is same as customer
                   test += synonym+"_";
	       }
	    }

            if (test.endsWith("_")) test = test.substring(0, test.length()-1);
            if (testName.equalsIgnoreCase( test )){
               result = true;
	       break;
	    }
	 }
      }
      return result;
   }

   /**
    * Collects every value stored under source, matched case-insensitively and in insertion order;
    * the list is empty if there are none.
    */
   private static ArrayList getSynonyms(String source){
      ArrayList result = new ArrayList();
      for(Iterator i = m_synonyms.iterator();i.hasNext();){
	 Synonym synonym = (  Synonym )i.next() ;
	 if (source.equalsIgnoreCase(synonym.name))
	    result.add(synonym.synonym);
      }
      return result;
   }

   /**
    * StringTokenizer skips empty tokens, so A..B gives [A, B].
    */
   private static String[] getTokens(String name, String delimiter ){
      StringTokenizer tokenizer = new StringTokenizer(name,  delimiter );
      String[] results = new String[ tokenizer.countTokens() ]  ;
      int i = 0;
      while (tokenizer.hasMoreTokens()){
	 String  o = tokenizer.nextToken();
	 results[i++] =    o;
      }
      return results;
   }

   /**
    * Appends with no duplicate check; the static block uses this.
    */
   private static void addSynonymPrivate(String key, String value) {
      Synonym  synonym = new Synonym();
      synonym.name = key;
      synonym.synonym = value;
      m_synonyms.add(synonym);
   }
}
