package oracle.olap.ExpressWorksheet;

/**
 * Tells whether one of a menu bar's menus is popped up.
 */
public interface MenuOpenCheck
{
	/**
	 * True while any menu of the bar is showing its popup.
	 */
	boolean isMenuOpened();
}
