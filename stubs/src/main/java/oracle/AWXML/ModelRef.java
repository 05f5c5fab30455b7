/* Stand-in for the maker's workspace metadata API (not available): a solve definition's use of a
   dimension model. */
package oracle.AWXML;

public class ModelRef extends CalculationSpecification
{
    ModelRef()
    {
    }

    public Model getModel()
    {
        return (Model) ref("Model");
    }
}
