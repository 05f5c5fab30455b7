package oracle.olap.ExpressWorksheet;

import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWMenuBar;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenuAdapter;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenuEvent;

/**
 * This bar tracks whether any of its menus is currently popped up, and answers that question
 * itself.
 */
class MenuBarTracker extends LWMenuBar implements MenuOpenCheck
{
	public MenuBarTracker()
	{
		tracker = new Tracker(this);
	}


	/** This subclass override is CRITICAL for the correct operation of this 
	 * component, which tracks on which menu is selected */
	public /*override*/ void add(LWMenu popup)
	{
		super.add(popup);
		// Without this listener, isMenuOpened would never change for menus added to the bar.
		popup.getSubMenu().addPopupMenuListener(tracker);
	}


	public MenuOpenCheck getMenuTracker()
	{
		return this;
	}


	public boolean isMenuOpened()
	{
		return tracker.isMenuOpened();
	}


	private Tracker tracker;


	/** Class to track whether a menu of the menu bar is currently popped up.
	 */
	private static class Tracker extends LWPopupMenuAdapter
	{
		private final MenuBarTracker outer;
		private boolean menuOpen; 

		Tracker(MenuBarTracker outer)
		{
			this.outer = outer;

			menuOpen = false;
		}

		public boolean isMenuOpened()
		{
			return menuOpen;
		}
		
		/*override*/ public void menuPoppedDown(LWPopupMenuEvent evt)
		{
			menuOpen = false;
			
			showState();
		}

		
		/*override*/ public void menuPoppedUp(LWPopupMenuEvent evt)
		{
			menuOpen = true;
			
			showState();
		}
		
		
		private void showState()
		{
		}
	}
}
