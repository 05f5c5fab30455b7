/*
 * Keeps an enabled flag and, on each setEnabled, stores the active or inactive listener in l. If
 * the chosen listener is null, it falls back to the static empty.
 */
package oracle.olap.ExpressWorksheet;

import java.util.EventListener;

class EnabledListenerImp implements EnabledListener {


    private static EventListener  empty = null;

    private EventListener         active = null;
    private EventListener         inactive = null;
    private EventListener         l;

    private boolean _enabled  = false;


    public boolean getEnabled() {
	return _enabled;
    }

    public void setEnabled(boolean state) {
	_enabled = state;
	l = _enabled ? active : inactive;
	if (l == null) l = empty;
    }
}
