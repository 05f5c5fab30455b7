/* Stand-in for the maker's workspace metadata API (not available): a calculated measure of a cube
   defined by the calculation builder over inputs (measures, dimensions, levels, values). */
package oracle.AWXML;

import java.util.Vector;

public class OlapMeasure extends Measure
{
    OlapMeasure()
    {
    }

    String getOwnerList()
    {
        return "DerivedMeasures";
    }

    public String getBIBeansDefinition()
    {
        return value("BIBeansDefinition", null);
    }

    public void setBIBeansDefinition(String definition)
    {
        prop("BIBeansDefinition", definition);
    }

    public Vector getOlapMeasureInputs()
    {
        return list("OlapMeasureInputs");
    }

    public void addOlapMeasureInput(OlapMeasureInput input)
    {
        add("OlapMeasureInputs", input);
    }

    public void removeOlapMeasureInput(OlapMeasureInput input)
    {
        getOlapMeasureInputs().remove(input);
    }

    public boolean isValid()
    {
        return getBIBeansDefinition() != null && getBIBeansDefinition().length() > 0;
    }
}
