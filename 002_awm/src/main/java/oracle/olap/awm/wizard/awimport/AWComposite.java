/*
 * Builds and edits a tree of composites whose children are dimensions and nested composites, kept
 * in one list in insertion order. Each child carries a 1-based Order within its parent: adding
 * gives it the next free value, and most removals close the gap so the values stay 1..size.
 * Lookups search by dimension or composite name, mostly ignoring case, either among direct
 * children or recursively through nested composites. getFullCompositeName and toString render the
 * tree, with nested composites shown as angle-bracketed name lists placed by Order.
 */
package oracle.olap.awm.wizard.awimport;

import java.util.StringTokenizer;
import java.util.Vector;

public class AWComposite 
{

	String Name;	
	/**
	 * Holds only AWComposite and AWDimObject entries, as added through addComposite and
	 * addDimension; several methods cast any non-composite entry to AWDimObject.
	 */
	Vector CompAndDimList = new Vector();
	/**
	 * 1-based position within the parent composite; the value given to the constructor is replaced
	 * when the composite is added through addComposite.
	 */
	int	Order;
	int	SegWidth;

	AWComposite(){}
	
	AWComposite(String aName, int Order, int SegWidth)
	{
		this.Name = aName;
		this.Order = Order;
		this.SegWidth = SegWidth;
	}
	
	public void addComposite(AWComposite aComposite)
	{
		// Order is set before the add, so the new child gets size+1: with two children already
		// present, it gets Order 3.
		aComposite.setOrder(getMaxOrder());
		CompAndDimList.add(aComposite);
	}
	
	public void addDimension(AWDimObject aDimension)
	{
		aDimension.setOrder(getMaxOrder());
		CompAndDimList.add(aDimension);
	}
	
	
	/**
	 * Returns the Order for a child about to be appended; an empty list yields 1.
	 */
	private int getMaxOrder(){
		return CompAndDimList.size()+1;
	}

	/**
	 * Called after a child with Order anOrder is removed, so the rest stay numbered 1..size.
	 * Example: Orders 1,2,3,4 with 2 removed leave 1,3,4, which become 1,2,3.
	 */
	private void shiftOrdersAbove(int anOrder){
		int szz = CompAndDimList.size();
		for (int ii = 0; ii < szz; ii++){
			Object objj = CompAndDimList.get(ii);
			if (objj instanceof AWDimObject){
				int objDimOrder = ((AWDimObject)objj).getOrder();
				if (objDimOrder > anOrder)
					((AWDimObject)objj).setOrder(objDimOrder - 1);
			}
			if (objj instanceof AWComposite){
				int objCompOrder = ((AWComposite)objj).getOrder();
				if (objCompOrder > anOrder)
					((AWComposite)objj).setOrder(objCompOrder - 1);
			}
		}
	}
	
	public String getName()
	{
		return this.Name;
	}
	
	public int getOrder()
	{
		return this.Order;
	}
	
	public int getSegWidth()
	{
		return this.SegWidth;
	}
	/**
	 * Children are listed in list order, not Order; a child composite prints as its full bracketed
	 * name rather than its own children.
	 */
	public String toString()
	{
		StringBuffer outputString = new StringBuffer("");

		int sz = CompAndDimList.size();
		
		for (int i = 0 ; i < sz; i++){
			Object obj = CompAndDimList.get(i);
			if (obj instanceof AWDimObject){
				outputString.append("\nDimension \n\t");
				outputString.append("Name="+ ((AWDimObject)obj).getName() + "\n\t");
				outputString.append("Order="+ ((AWDimObject)obj).getOrder() + "\n\t");
				outputString.append("SegWidth="+ ((AWDimObject)obj).getSegWidth() + "\n");				
			}			
			else{
				outputString.append("\nComposite \n\t");
				outputString.append("Name="+ ((AWComposite)obj).getFullCompositeName() + "\n\t");
				outputString.append("Order="+ ((AWComposite)obj).getOrder() + "\n\t");
				outputString.append("SegWidth="+ ((AWComposite)obj).getSegWidth() + "\n");				
			}					
		}
		return outputString.toString();
	}

	/**
	 * Returns the live list, so changes made by callers alter this composite directly.
	 */
	public Vector getCompositeVector(){
		return CompAndDimList;
	}

	public void setName(String aName)
	{
		this.Name = aName;
	}
	
	public void setOrder(int anOrder)
	{
		this.Order = anOrder;
	}
	
	public void setSegWidth(int aSegWidth)
	{
		this.SegWidth = aSegWidth;
	}	
	
	/**
	 * Only direct child composites are checked, ignoring case; dimensions and deeper composites
	 * are not.
	 */
	public boolean containsCompositeWithName(String aName){
		int sz = CompAndDimList.size();
		
		for (int i = 0 ; i < sz; i++){
			Object obj = CompAndDimList.get(i);
			if (obj instanceof AWComposite){
				if (aName.equalsIgnoreCase(((AWComposite)obj).getName()))
					return true;
			}								
		}
		return false;
	}
	
	
	public AWDimObject getDimensionObjectForName(String aDimObjName){
		int sz = CompAndDimList.size();
		
		for (int i = 0 ; i < sz; i++){
			Object obj = CompAndDimList.get(i);
			if (obj instanceof AWDimObject){
				if (((AWDimObject)obj).getName().equalsIgnoreCase(aDimObjName))
					return (AWDimObject)obj;
			}								
		}
		return null;
	}
	
	/**
	 * Unlike getCompositeObjectForDimName, this ignores direct dimensions and returns only a
	 * direct child composite that holds the name at any depth.
	 */
	public AWComposite getRootCompositeObjectForDimName(String aDimName){
		int sz = CompAndDimList.size();
		
		for (int i = 0 ; i < sz; i++){
			Object obj = CompAndDimList.get(i);
			if (obj instanceof AWComposite){
				if (((AWComposite)obj).containsComposite(aDimName)){
					System.out.println("HERE..................3 " + aDimName);
					return (AWComposite)obj;
				}
			}								
		}
		return null;
	}
	
	/**
	 * Flattens dimension names depth-first in list order, so a nested composite's names appear
	 * where that composite sits in the list.
	 */
	public Vector getDimensionVector(){
		Vector returnVector = new Vector();
		int sz = CompAndDimList.size();
		
		for (int i = 0 ; i < sz; i++){
			Object obj = CompAndDimList.get(i);
			if (obj instanceof AWComposite){
				returnVector.addAll(((AWComposite)obj).getDimensionVector());
			}
			if (obj instanceof AWDimObject){
				returnVector.add(((AWDimObject)obj).getName());
			}								
		}
		
		return returnVector;
		
	}

	/**
	 * The first match in list order wins: a child composite holding the name at any depth is
	 * returned, while a matching direct dimension returns this composite itself.
	 */
	public AWComposite getCompositeObjectForDimName(String aDimName){
		int sz = CompAndDimList.size();
		
		for (int i = 0 ; i < sz; i++){
			Object obj = CompAndDimList.get(i);
			if (obj instanceof AWComposite){
				if (((AWComposite)obj).containsComposite(aDimName))
					return (AWComposite)obj;
			}
			else if (obj instanceof AWDimObject){
				if (((AWDimObject)obj).getName().equalsIgnoreCase(aDimName)){
					return this;
				}
				
			}
		}
		return null;
	}
	
	public AWDimObject removeDimension(AWDimObject aDim){
		// Removes by name ignoring case, so the entry removed may be another object with the same
		// name.
		return this.removeDimension(aDim.getName());
	}

	public AWDimObject removeDimension(String aDimName){
		int sz = CompAndDimList.size();
		
		for (int i = 0 ; i < sz; i++){
			Object obj = CompAndDimList.get(i);
			if (obj instanceof AWDimObject){
				if ((((AWDimObject)obj).getName()).equalsIgnoreCase(aDimName)){
					int dimOrder = ((AWDimObject)obj).getOrder();
					// The method returns right after removing, so the loop never runs past the
					// shortened list.
					CompAndDimList.remove(obj);
					shiftOrdersAbove(dimOrder);
					return (AWDimObject)obj;

				}
			}								
		}
		return null;
	}
	
	/**
	 * Returns the first direct dimension in list order, or null when there are none.
	 */
	public String getDimensionNameForComposite(){
		int sz = CompAndDimList.size();
		
		for (int i = 0 ; i < sz; i++){
			Object obj = CompAndDimList.get(i);
			if (obj instanceof AWDimObject){
				return ((AWDimObject)obj).getName();
			}				
		}
		return null;
	}

	/**
	 * Removes from this composite every dimension that appears directly in aComposite, matched by
	 * name ignoring case; aComposite's nested composites are ignored.
	 */
	public void deleteAllDimension(AWComposite aComposite){
		int sz = aComposite.getCompositeVector().size();
		
		for (int i = 0 ; i < sz; i++){
			Object obj = aComposite.getCompositeVector().get(i);
			if (obj instanceof AWDimObject){
				String dimensionName = ((AWDimObject)obj).getName();
				if (this.containsDimension(dimensionName))
					this.removeDimension(dimensionName);
			}
		}
	}

	
	public Vector getDimVector(){
		Vector returnVector = new Vector();
		
		int sz = CompAndDimList.size();	
		for (int i = 0 ; i < sz; i++){
			Object obj = CompAndDimList.get(i);
			if (obj instanceof AWDimObject){
				returnVector.add(((AWDimObject)obj).getName());
			}				
		}
		
		return returnVector;		
	}


	/**
	 * Only the first child composite of aComposite with at least one direct dimension is used; the
	 * first child of this composite made up of those dimensions is removed, then the method stops.
	 */
	public void deleteComposites(AWComposite aComposite){
		int sz = aComposite.getCompositeVector().size();
		
		for (int i = 0 ; i < sz; i++){
			Object obj = aComposite.getCompositeVector().get(i);
			if (obj instanceof AWComposite){
				Vector dimensions = ((AWComposite)obj).getDimVector();
				if (dimensions.size() > 0){
					removeCompositeWhichContainsDimension(dimensions);	
					return;
				}
					
			}
		}
	}
	
	/**
	 * True when every direct dimension's name is in aDimVector, compared case-sensitively through
	 * Vector.contains; nested composites are ignored, and a composite with no direct dimensions
	 * always returns true.
	 */
	public boolean madeUpOfDimension(Vector aDimVector){
		int sz = this.CompAndDimList.size();
		
		for (int i = 0 ; i < sz; i++){
			Object obj = this.CompAndDimList.get(i);
			if (obj instanceof AWDimObject){
				if (!aDimVector.contains(((AWDimObject)obj).getName()))
					return false;				
			}								
		}
		return true;
	}

	public  AWComposite removeCompositeWhichContainsDimension(Vector aDimVector){
		System.out.println("--------------- Into removeCompositeWhichContainsDimension : trying to remove a Composite");
		int sz = CompAndDimList.size();
		
		for (int i = 0 ; i < sz; i++){
			Object obj = CompAndDimList.get(i);
			if (obj instanceof AWComposite){				
				System.out.println("--------------- Into removeCompositeWhichContainsDimension : Composite = " +((AWComposite)obj).toString());
				if (((AWComposite)obj).madeUpOfDimension(aDimVector)){
					CompAndDimList.remove(obj);
					// The removed object keeps its own Order, which is read after removal to
					// renumber the siblings above it.
					shiftOrdersAbove(((AWComposite)obj).getOrder());
					return (AWComposite)obj;
				}
			}								
		}
		return null;
	}

	/**
	 * Matches only direct dimensions of each child composite, ignoring case; Orders of the
	 * remaining children are left as they are.
	 */
	public  AWComposite removeCompositeWhichContainsDimension(String aDimensionName){
		System.out.println("--------------- Into removeCompositeWhichContainsDimension : trying to remove a Composite which has the dimensions - " + aDimensionName);
		int sz = CompAndDimList.size();	
		for (int i = 0 ; i < sz; i++){
			Object obj = CompAndDimList.get(i);
			if (obj instanceof AWComposite){
				System.out.println("--------------- Into removeCompositeWhichContainsDimension : Composite = " +((AWComposite)obj).toString());
				if (((AWComposite)obj).containsDimension(aDimensionName)){
					CompAndDimList.remove(obj);
					return (AWComposite)obj;
				}
			}								
		}
		return null;
	}
	
	/**
	 * The name must match exactly, case included. Remaining children with a larger Order move down by one.
	 */
	public  AWComposite removeComposite(String aComposite){
		int sz = CompAndDimList.size();
		for (int i = 0 ; i < sz; i++){
			Object obj = CompAndDimList.get(i);
			if ((obj instanceof AWComposite) && ((AWComposite)obj).getName().equals(aComposite)){
				((AWComposite)obj).getOrder();
				CompAndDimList.remove(obj);
				shiftOrdersAbove(((AWComposite)obj).getOrder());
				return (AWComposite)obj;
			}
		}
		return null;
	}
	
	/**
	 * The removed composite's direct dimensions are appended to the end of this list and given the
	 * next Order values. Its nested composites are not carried over.
	 */
	public  AWComposite removeCompositeAddDimensionsFromRemovedComposite(String aComposite){
		int sz = CompAndDimList.size();	
		System.out.println("_____ removeCompositeAddDimensionsFromRemovedComposite: CompAndDimList.size() = " +sz);
		System.out.println("_____ removeCompositeAddDimensionsFromRemovedComposite: CompAndDimList = " +CompAndDimList);
		
		for (int i = 0 ; i < sz; i++){
			Object obj = CompAndDimList.get(i);
			if ((obj instanceof AWComposite) && ((AWComposite)obj).getName().equals(aComposite)){
				((AWComposite)obj).getOrder();
				removeComposite(aComposite);
				AWComposite tempComposite = (AWComposite)obj;
				System.out.println("_____ removeCompositeAddDimensionsFromRemovedComposite: Removed Composite = " +obj);
				
				int szz = tempComposite.getCompositeVector().size();
				for (int ii = 0 ; ii < szz; ii++){
					Object objj = tempComposite.getCompositeVector().get(ii);
					if ((objj instanceof AWDimObject)){
						addDimension((AWDimObject)objj);
					}
				}
				
				
				System.out.println("_____ removeCompositeAddDimensionsFromRemovedComposite: CompAndDimList - After the Composite is Deleted = " +CompAndDimList);
				return (AWComposite)obj;
			}
		}
		return null;
	}

	

	/**
	 * Checks direct dimensions only; nested composites are not searched.
	 */
	public boolean containsDimension(String aDimName){
		int sz = CompAndDimList.size();
		
		for (int i = 0 ; i < sz; i++){
			Object obj = CompAndDimList.get(i);
			if (obj instanceof AWDimObject){
			
				if (((AWDimObject)obj).getName().equalsIgnoreCase(aDimName))
				{
					return true;
				}				
			}								
		}
		return false;					
	}
	
	/**
	 * Searches for a dimension name. Entries are scanned in list order, and child composites are
	 * searched in turn, so a match at any depth returns true.
	 */
	public boolean containsComposite(String aDimName){
		int sz = CompAndDimList.size();

		for (int i = 0 ; i < sz; i++){
			Object obj = CompAndDimList.get(i);
			if (obj instanceof AWComposite){
				if (((AWComposite)obj).containsComposite(aDimName))
					return true;
			}
			else{
				if (((AWDimObject)obj).getName().equalsIgnoreCase(aDimName))
				{
					return true;
				}								
			}
		}
		return false;
	}

	/**
	 * Returns "" rather than null when no direct child composite has the dimension directly.
	 */
	public String getCompositeNameWhichHasDimension(String aDimName){
		String returnString = "";
		
		int sz = CompAndDimList.size();
		for (int i = 0 ; i < sz; i++){
			Object obj = CompAndDimList.get(i);
			if (obj instanceof AWComposite){
				if (((AWComposite)obj).containsDimension(aDimName))
				{
					return ((AWComposite)obj).getName();
				}
			}
		}
		return returnString;	
	}


	/**
	 * Each child is placed at slot Order-1, so Orders must run 1..size. Example: children x (Order
	 * 2) and y (Order 1) give "<y x>", and a nested composite holding a and b appears as "<a b>"
	 * within it. An empty composite gives "<>".
	 */
	public String getFullCompositeName(){
		int sz = CompAndDimList.size();
		
		Object[] tempArray = new Object[sz];
		
		for (int i = 0 ; i < sz; i++){
			Object obj = CompAndDimList.get(i);
			if (obj instanceof AWDimObject){
				String name = ((AWDimObject)obj).getName();
				int order = ((AWDimObject)obj).getOrder();
				tempArray[order - 1] = ((AWDimObject)obj).getName();
				System.out.println("Name = "+ name + ", Order = " + order);	
			}
			else{
				String name = ((AWComposite)obj).getName();
				int order = ((AWComposite)obj).getOrder();
				tempArray[order - 1] = ((AWComposite)obj).getFullCompositeName();
				System.out.println("Name = "+ name + ", Order = " + order);
			}
		}
		
		StringBuffer outputString = new StringBuffer("<");
		for (int i = 0; i < sz; i++){
			outputString.append(tempArray[i]);
			if (i != sz -1)  //no space after the last item
				outputString.append(" ");	
		}
		outputString.append(">");
		return outputString.toString();
	}
	/**
	 * compositeToBeMatched is a space-separated list of names. The first direct child composite of
	 * compositeBase whose dimension names, at any depth, contain every token is returned, compared
	 * case-sensitively. An empty string matches the first child composite, and null is returned
	 * when nothing matches.
	 */
	public static AWComposite getCompositeWithMatchingDimensions(AWComposite compositeBase, String compositeToBeMatched ){

		AWComposite matchedComposite = null;
		Vector vec = compositeBase.getCompositeVector();
		int sz = vec.size();
		for (int i = 0; i < sz; i++){
			Object obj = vec.get(i);
			if (obj instanceof AWComposite){
				Vector compositeVector = ((AWComposite)obj).getDimensionVector();
				boolean match = true;
				StringTokenizer stringTokens = new StringTokenizer(compositeToBeMatched, " ");
				while (stringTokens.hasMoreTokens()){
					String token = stringTokens.nextToken();
					if (!compositeVector.contains(token)){
						match = false;
						break;
					}
				}  
				if (match == true)
					return (AWComposite)obj;
			}			
		}
		return matchedComposite;
	}


}
