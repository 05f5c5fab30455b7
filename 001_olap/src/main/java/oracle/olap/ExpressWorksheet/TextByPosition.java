package oracle.olap.ExpressWorksheet;

/**
 * Finds the word at a column of a row of an editor, with the text to show for it.
 */
public interface TextByPosition
{
	/**
	 * Column comes first, then row; swapping them looks up the wrong word.
	 */
	TextExtent getTextAtPosition(int column, int row);
}
