package oracle.olap.awm.dataobject.dialog;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.util.MiscUtils;

public class PropertyPanelHelper 
{
   /**
   * Calls PropertyPanel.initialiseFieldsFast() in the event thread and waits
   * for it to finish.
  */
  public static void initialiseFieldsFast(final PropertyPanel panel, final DataObject dataObject)
  {   
    // Blocks the calling thread until the panel has finished, so the next step sees the fields
    // already set.
    MiscUtils.invokeInEventThreadAndWait(new Runnable () { 
        public void run()
        {
          panel.initialiseFieldsFast(dataObject);
        }
      }
    );
  }
  /**
   * Calls PropertyPanel.populateDataObject() in the event thread and waits
   * for it to finish.
   * @param  panel PropertyPanel
   * @param  dataObject DataObject to be displayed/edited
  */
  public  void populateDataObject(final PropertyPanel panel, final DataObject dataObject)
  {   
    MiscUtils.invokeInEventThreadAndWait(new Runnable () { 
        public void run()
        {
          panel.populateDataObject(dataObject);
        }
      }
    );
  }         
   /**
   * Calls PropertyPanel.registerFieldListeners() in the event thread and
   * waits for it to finish.
   */
  public static void registerFieldListeners(final PropertyPanel panel)
  {
    MiscUtils.invokeInEventThreadAndWait(new Runnable () { 
        public void run()
        {
          panel.registerFieldListeners();
        }
      }
    );
  }
   /**
   * Calls PropertyPanel.validateFields() in the event thread and returns
   * its result.
   */
   public static ValidationError validateFields(final PropertyPanel panel, final DataObject dataObject)
   {
      // A Runnable cannot return a value, so the result is kept in a field of this object and read
      // once the call has returned.
      PropertyPanelHelper$1MyThread mt = new PropertyPanelHelper$1MyThread(panel, dataObject);
      MiscUtils.invokeInEventThreadAndWait(mt);
      // Read only after the event thread has finished running the object, so it holds the result
      // of validateFields().
      return mt.ve;
   }
   public static void enableFields(final PropertyPanel panel)
   {
      MiscUtils.invokeInEventThreadAndWait(new Runnable () { public void run(){panel.enableFields();}});
   }
}
