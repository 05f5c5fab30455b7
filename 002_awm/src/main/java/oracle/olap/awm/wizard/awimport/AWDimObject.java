/*
 * Holds one dimension's name, Order and SegWidth as a plain mutable record; AWComposite assigns
 * and shifts its Order, matches it by name ignoring case, and prints it in the same layout that
 * AWComposite.toString uses for dimensions.
 */
package oracle.olap.awm.wizard.awimport;

public class AWDimObject 
{

	String DimName;	
	/**
	 * 1-based position within the owning composite, rewritten by AWComposite when the dimension is
	 * added or a sibling is removed.
	 */
	int	Order;
	int	SegWidth;

	AWDimObject(){}
	
	AWDimObject(String aDimName, int Order, int SegWidth)
	{
		this.DimName = aDimName;
		this.Order = Order;
		this.SegWidth = SegWidth;
	}

	public String getName()
	{
		return this.DimName;
	}
	
	public int getOrder()
	{
		return this.Order;
	}
	
	public int getSegWidth()
	{
		return this.SegWidth;
	}

	public void setName(String aDimName)
	{
		this.DimName = aDimName;
	}

	public void setOrder(int anOrder)
	{
		this.Order = anOrder;
	}
	
	public void setSegWidth(int aSegWidth)
	{
		this.SegWidth = aSegWidth;
	}
	
	public String toString(){
		StringBuffer outputString = new StringBuffer("");		
		outputString.append("\nDimension \n\t");
		outputString.append("Name="+ getName() + "\n\t");
		outputString.append("Order="+ getOrder() + "\n\t");
		outputString.append("SegWidth="+ getSegWidth() + "\n");				
		return outputString.toString();
	}

	
}
