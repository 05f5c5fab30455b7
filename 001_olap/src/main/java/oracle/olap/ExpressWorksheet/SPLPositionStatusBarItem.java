package oracle.olap.ExpressWorksheet;

import oracle.bali.kodiak.CodeEditor;
import oracle.bali.kodiak.PositionStatusBarItem;

/**
 * This is a status bar item which displays the current selection in
 * row/column number syntax (e.g. "10/20" for row 10, column 20).
 */

class SPLPositionStatusBarItem extends PositionStatusBarItem
{
 /**
  * Constructor, taking the associated CodeEditor as an argument;
  * the associated editor will be used to extract the
  * position information.
  *
  * @param c the associated editor
  */

 public SPLPositionStatusBarItem(CodeEditor c)
 {
  super(c);
 }

 /**
  * Constructor, taking the associated CodeEditor as an argument;
  * the associated editor will be used to extract the
  * position information.
  *
  * @param c the associated editor
  * @param minimumWidthString the string which represents a minimum width for this component;
  *         in other words, representative dummy text.
  */

 public SPLPositionStatusBarItem(CodeEditor c, String minimumWidthString)
 {
  super(c, minimumWidthString);
 }

 /**
  * Returns text to represent a particular position, one-based.
  */

 protected String getPositionText(CodeEditor.Position p)
 {
  StringBuffer sb = new StringBuffer(20);
  // Position is zero-based, so row 9, column 19 is shown as "10/20".
  sb.append(p.getRow() + 1);
  sb.append('/').append(p.getColumn() + 1);
  return sb.toString();
 }
}
