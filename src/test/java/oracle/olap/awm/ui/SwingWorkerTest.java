package oracle.olap.awm.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The busy-dialog jobs run their work in construct() and read its result (or exception) from get(). */
class SwingWorkerTest
{
  @Test
  void getGivesConstructsValueAndFinishedRunsOnTheEventThreadAfterIt() throws Exception
  {
    final CountDownLatch finished = new CountDownLatch(1);
    final boolean[] onEventThread = new boolean[1];
    final Exception failure = new Exception("load failed");
    SwingWorker worker = new SwingWorker()
    {
      public Object construct()
      {
        try
        {
          Thread.sleep(100);
        }
        catch (InterruptedException e)
        {
        }
        return failure;
      }

      public void finished()
      {
        onEventThread[0] = SwingUtilities.isEventDispatchThread();
        finished.countDown();
      }
    };
    assertNull(worker.get(), "nothing before start");
    worker.start();
    assertEquals(failure, worker.get(), "get waits for construct");
    assertTrue(finished.await(5, TimeUnit.SECONDS));
    assertTrue(onEventThread[0]);
  }
}
