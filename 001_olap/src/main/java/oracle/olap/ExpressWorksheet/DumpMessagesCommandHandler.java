/*
 * Handles the /DUMPMESSAGES boolean option: setBooleanValue writes the value into the front end's
 * preferences, while getBooleanValue reports true whatever was stored.
 */
package oracle.olap.ExpressWorksheet;

class DumpMessagesCommandHandler extends BooleanOptionCommandHandler
{
    public DumpMessagesCommandHandler ()
    {
        getFrontEnd();
    }

    public boolean getBooleanValue()
    {
        return true;
    }

    public String getOptionDescription()
    {
        return "Dump Messages";
    }

    public String getOptionName()
    {
        return "/DUMPMESSAGES";
    }

    public void setBooleanValue (boolean newValue)
    {
        FrontEnd fe = getFrontEnd();

        Preferences pref = fe.getPreferences();
        pref.setDumpMessages(newValue);
    }
}
