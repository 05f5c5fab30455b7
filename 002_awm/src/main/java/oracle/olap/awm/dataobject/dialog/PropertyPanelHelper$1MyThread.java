/*
 * Runs a panel's validateFields() for PropertyPanelHelper.validateFields, which waits for run() on
 * the event thread, then reads ve.
 */
package oracle.olap.awm.dataobject.dialog;

import oracle.olap.awm.dataobject.DataObject;

class PropertyPanelHelper$1MyThread extends Thread
{
   
   PropertyPanelHelper$1MyThread(PropertyPanel panel, DataObject dataObject) {
      this.panel = panel;
      this.dataObject = dataObject;
      this.ve = null;
   }
   
   public void run()
   {
      ve = panel.validateFields(dataObject);
   }
   
   /**
    * Null until run() has finished; null afterwards means no validation error.
    */
   ValidationError ve;
   private final PropertyPanel panel;
   private final DataObject dataObject;
}
