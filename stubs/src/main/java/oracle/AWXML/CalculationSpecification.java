/* Stand-in for the maker's workspace metadata API (not available): one part of a solve
   definition (how one dimension is aggregated or allocated, or a model to run). */
package oracle.AWXML;

public class CalculationSpecification extends BaseObject
{
    CalculationSpecification()
    {
    }

    CalculationSpecification(BaseObject owner)
    {
        super(owner);
    }

    String getOwnerList()
    {
        return "CalculationSpecifications";
    }

    public int getCalculationOrder()
    {
        return number("CalculationOrder", 0);
    }

    public void setCalculationOrder(int order)
    {
        prop("CalculationOrder", String.valueOf(order));
    }

    public Dimension getDimension()
    {
        return (Dimension) ref("Dimension");
    }

    public void setDimension(Dimension dimension)
    {
        ref("Dimension", dimension);
    }
}
