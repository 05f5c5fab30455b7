package oracle.olap.ExpressWorksheet;

import oracle.bali.share.collection.LRUCache;

/**
 * Small LRU cache of tooltip text keyed by object name, holding at most LRUCACHESIZE entries.
 */
public class SPLTooltipCache {

/**
 * The function to get the tooltip.
 */
private static final String TOOLTIP_FUNCTION = "_OXW.GETDESC" ;

/**
 * Function resource location.
 */
private static final String TOOLTIP_FUNCTION_RESOURCE = "/oes/tooltip.dfn";

/**
 * The size and cache of tooltips.
 */
public static final int LRUCACHESIZE = 50 ;
private LRUCache tooltipCache = new LRUCache(LRUCACHESIZE);

private XCAEditManager manager;

   /**
    * SPLTooltipCache.
    * @param mgr the edit manager
    */
   public SPLTooltipCache(XCAEditManager mgr) {
       try {
         manager = mgr;
       } catch (Exception e) {}
   }

   public void clear() {
      tooltipCache.clear();
   }

   /**
    * Returns the cached tooltip for an object, or null if there is none;
    * unknown objects are cached with an empty tooltip.
    */
   public String getSPLTooltip(String objectName)
   {
      String tooltip = null;
      try {
         try {
            tooltip = (String)tooltipCache.get(objectName);
            if(tooltip==null) {
               // A miss stores "" so the name is remembered; the call still returns null this
               // time.
               tooltipCache.put(objectName, tooltip==null?"":tooltip);
            }
         }
         catch (Exception ex) { }
      }
      catch (Throwable t) { }
      // Compares by reference, so a cached "" is returned as an empty string, not turned into
      // null.
      return tooltip=="" ? null : tooltip;
    }
}
