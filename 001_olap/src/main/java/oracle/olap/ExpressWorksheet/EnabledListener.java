package oracle.olap.ExpressWorksheet;

/**
 * Declare an interface to be implemented by
 * commands that can be enabled or disabled.
 */
public interface EnabledListener {

    /**
     * @return the current enabled state.
     */
    boolean getEnabled();


    /**
     * Sets the enabled state.
     * @param newState the new enabled state.
     */
    void setEnabled(boolean newState);

}
