package oracle.olap.awm.eif.eifexport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.olap.awm.eif.EifParams;

import org.junit.jupiter.api.Test;

/**
 * The EXPORT command the export dialog's action thread builds from its tabs' parameters.
 */
public class ExportCommandTest
{
    @Test
    void optionsOfTheTabsBecomeTheCommandsClauses()
    {
        EifParams params = new EifParams();
        params.set(ExportDialog.ALL_OBJECTS, "Y");
        params.set(ExportDialog.FILENAME, "it's.eif");
        assertEquals("export all to eif file 'it\\'s.eif'", ExportDialogActionThread.buildCommand(params));

        params.set(ExportDialog.ALL_OBJECTS, "");
        params.set(ExportDialog.OBJECT_NAME, "units");
        params.set(ExportDialog.LIST, "Y");
        params.set(ExportDialog.NO_PROP, "Y");
        params.set(ExportDialog.REWRITE, "Y");
        params.set(ExportDialog.FILESIZE, "10");
        params.set(ExportDialog.UNITS, "M");
        assertEquals("export units to eif file 'it\\'s.eif' list noprop rewrite filesize 10 M",
                     ExportDialogActionThread.buildCommand(params));

        // the advanced tab writes "null" when no unit is chosen
        params.set(ExportDialog.UNITS, "null");
        assertEquals("export units to eif file 'it\\'s.eif' list noprop rewrite filesize 10",
                     ExportDialogActionThread.buildCommand(params));
    }
}
