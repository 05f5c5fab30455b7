/*
 * Fills one PropertyPanel from the viewer's data object off the event thread, then unfreezes the
 * input that PropertyViewer.initialiseFieldsInThread froze before starting it.
 */
package oracle.olap.awm.dataobject.dialog;

class InitialisationThread extends Thread
{
  private final PropertyViewer viewer;
  private final PropertyPanel panel;
  
  InitialisationThread(final PropertyViewer viewer, final PropertyPanel panel)
  {
    super("InitialisationThread");
    this.viewer = viewer;
    this.panel = panel;
  }
  
  public void run()
  {
    viewer.initialiseFields(panel);
    viewer.freezeApp(false);
  }
}
