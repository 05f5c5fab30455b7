/*
 * Holds an int state shared between threads; setValue wakes every waiting thread only when the
 * value actually changes.
 */
package oracle.olap.XCAModule;

public class SyncState {
  public SyncState(int stateVal) {
    value_ = stateVal;
  }

  public synchronized int getValue() {
    return value_;
  }

  public synchronized void setValue(int s) {
    if (s != value_){
      value_ = s;
      notifyAll();
    }
  }

  public synchronized void waitUntil(int state) {
    try {
      // Loops so a wakeup for another value waits again; an interrupt returns early, before the
      // state is reached.
      while (state != getValue())
        wait();
    } catch  (InterruptedException e){}
  }

  private int value_;
}
