package oracle.olap.awm.dataobject.dialog.aw.surrogate;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Property dialog for an AW Surrogate.
 */
public class SurrogatePropertyViewer extends AwPropertyViewer
                                     implements ChangeListener
{

   // ========================================================================
   //
   // CONSTRUCTORS
   //
   // ========================================================================

   /**
    * Creates the dialog in the given mode.
    */
   public SurrogatePropertyViewer(int dialogMode)
   {
      // The initial help ID is the one for tab 0, matching the tab shown first.
      super(dialogMode,
            "prop_dialog_surrogate_basic_tab");

      // configure the page.
      m_basicPanel = new BasicPanel(this);

      // The basic panel is added before the AW properties panel. This order makes it index 0 and
      // the properties panel index 1, which stateChanged relies on.
      addPanel(ResourceUtils.getString(
         "PROPERTY_VIEWER.AW.SURROGATE.BASIC.TAB.NAME"), m_basicPanel);
      addAwPropertiesPanel();
      // The listener is registered only after both tabs exist.
      addChangeListener(this);
   }


   // ========================================================================
   //
   // INTERFACE METHODS: ChangeListener
   //
   // ========================================================================


   /**
    * Updates the help ID when the selected tab changes.
    */
   public void stateChanged(ChangeEvent e) {
      // Indexes other than 0 and 1 leave the current help ID unchanged.
      int index = getSelectedIndex();
      if (0 == index) {
         setHelpID("prop_dialog_surrogate_basic_tab");
      }
      if (1 == index) {
         setHelpID("prop_dialog_surrogate_properties_tab");
      }
   }


   // ========================================================================
   //
   // PRIVATE INSTANCE VARIABLES
   //
   // ========================================================================

   // basic tab
   private BasicPanel m_basicPanel = null;

}
