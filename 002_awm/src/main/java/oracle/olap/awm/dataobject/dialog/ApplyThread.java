/*
 * Runs a PropertyViewer's apply on a background thread and shows an updating message in the status
 * bar while it works. The finally block unfreezes input and clears the status bar even if the
 * apply throws, which pairs with the freezeApp(true) call PropertyViewer.doApplyActionInThread
 * makes before starting this thread.
 */
package oracle.olap.awm.dataobject.dialog;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.util.ResourceUtils;

class ApplyThread extends Thread
{
  private final PropertyViewer viewer;
  private final Runnable postApplyHook;
  
  ApplyThread(final PropertyViewer propertyViewer, final PropertyViewer viewer,
    final Runnable postApplyHook)
  {
    super("ApplyThread");
    this.viewer = propertyViewer;
    this.postApplyHook = postApplyHook;
  }
  
  public void run()
  {
    try
    {
      AwmFrame.getInstance().updateStatusBar(
        ResourceUtils.getString("APP.STATUS.UPDATING_OBJECT"));
      viewer.doApplyAction(postApplyHook);
    }
    finally
    {
      viewer.freezeApp(false);
      AwmFrame.getInstance().updateStatusBar(null);
    }
  }
}
