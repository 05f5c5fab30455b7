/*
 * A find-and-replace dialog over a CodeEditor that searches row by row from a cursor kept in
 * currRow and currCol. The first Find Next calls searchOnce, which scans from the top and leaves
 * the cursor after the match; later clicks call searchAgain, which resumes from the cursor. Each
 * match is stored as positions p1 and p2 and selected, and the Replace and Undo buttons rewrite
 * that range. Replace All repeats searchAgain from the current cursor and then resets the cursor
 * to the top. A checkbox toggles case sensitivity.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import oracle.bali.kodiak.CodeEditor;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.util.WindowUtils;
import oracle.olap.express.AdminCommon.FocusLabel;

class WksReplace extends BufferedDialog {
  private LWTextField textSearch = new LWTextField();
  private LWTextField textReplace = new LWTextField();
  private LWButtonWithAccelerator btnFindNext;
  private LWButtonWithAccelerator btnReplace;
  private LWButtonWithAccelerator btnReplaceAll;
  private LWButtonWithAccelerator btnUndo;
  private LWButtonWithAccelerator btnCancel;
  private String searchStr;
  private String replaceStr;
  private CodeEditor editor;
  /**
   * Flipped on every checkbox change instead of read from the box; it starts false to match the
   * box's unchecked initial state.
   */
  boolean caseSensitive = false;
  /**
   * Search cursor: the row being scanned and the column where indexOf starts in it, moved past
   * each match.
   */
  private int currRow =0;
  private int currCol =0;
  private int startSearchRow =0;
  /**
   * Stays 1 until the first Find Next, so only that click uses searchOnce.
   */
  private int exeCount = 1;
  private LWCheckbox caseValue ;
  /**
   * Start and end (column, row) of the latest match, the range that Replace and Undo rewrite.
   */
  private CodeEditor.Position p1;
  private CodeEditor.Position p2;
  
  // Dialog return values
  public static final int CANCEL = -1;

  /**
   * Sets the parent frame's icon, not the dialog's. Closing the window disposes the dialog, while
   * Cancel only hides it and keeps the cursor and match state.
   */
  public WksReplace(Frame parent, Image img, CodeEditor ce) {
    super(parent, Global.getMessage("000089"));
    parent.setIconImage(img);
    editor = ce;
    createUI();
    centerIt();
    textSearch.requestFocus();
    this.addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e){
        dispose();
      }});
  }
  private void cancel(){
    setVisible(false);
  }

  public void center(Component over){}
  private void centerIt(){
    WindowUtils.centerWindow(this);
  }
  public void clearAll(){}

  protected void createUI() {

    setHelpBook("oxwks");
    setHelpTopic("");
      //Panel Top
    FocusLabel labelUserID = new FocusLabel();
    labelUserID.setFocusComponent(textSearch);
    labelUserID.setLabel(Global.getMessage("000086"));

    
    LWComponent panel = new LWComponent();
    panel.setLayout(new BorderLayout());
    LWComponent panelTop1 = new LWComponent();
    panelTop1.setLayout(new BorderLayout());
    
    LWComponent panelTop2 = new LWComponent();
    panelTop2.setLayout(new BorderLayout());
    
    LWComponent panelText = new LWComponent();
    panelText.setLayout(new BorderLayout());
    panelTop1.add(labelUserID,BorderLayout.WEST);
    panelTop1.add(textSearch, BorderLayout.EAST);
    FocusLabel labelUserID1 = new FocusLabel();
    labelUserID1.setFocusComponent(textReplace);
    labelUserID1.setLabel(Global.getMessage("000090"));
    panelTop2.add(labelUserID1,BorderLayout.WEST);
    panelTop2.add(textReplace, BorderLayout.EAST);
    panelText.add(panelTop1,BorderLayout.NORTH);
    panelText.add(panelTop2,BorderLayout.SOUTH);
 
    //Panel Bottom
    ButtonPanel btnPanel = new ButtonPanel();
    btnPanel.setLayout(new FlowLayout());
    
    btnFindNext = new LWButtonWithAccelerator(Global.getMessage("000091"),KeyEvent.VK_F10);
    btnFindNext.setLabel(Global.getMessage("000091"));
    btnPanel.add(btnFindNext, new ActionListener() {

      public void actionPerformed(ActionEvent e) {
          // A new search disables any pending Replace or Undo; a match turns Replace back on.
          btnReplace.enable(false);
          btnUndo.enable(false);
          if( exeCount == 1 ){
              searchOnce();
              exeCount ++;
          } else {
              searchAgain();
          }
      }
    });
    
    btnFindNext.setDefault(true);

    btnReplace = new LWButtonWithAccelerator(Global.getMessage("000092"),KeyEvent.VK_F10);
    btnReplace.setLabel(Global.getMessage("000092"));
    btnReplace.enable(false);
    btnPanel.add(btnReplace, new ActionListener() {

      public void actionPerformed(ActionEvent e) {
          // After replacing, p2 moves by the length difference so that p1..p2 covers the inserted
          // text and Undo can restore it. For example, "cat" to "tiger" at columns 4–7 moves p2 to
          // column 9.
          editor.replaceRange(textReplace.getText(),p1,p2);
          int r1 = p1.getRow();
          int c1 = p1.getColumn();
          int r2 = p2.getRow();
          int c2 = p2.getColumn();
          p2 = editor.getPosition( c2 + (textReplace.getText().length() - textSearch.getText().length()), r2 );
          // continue searching right after the inserted replacement text
          currCol = c1 + textReplace.getText().length();
          btnReplace.enable(false);
          btnUndo.enable(true);
      }
    });

    btnReplaceAll = new LWButtonWithAccelerator(Global.getMessage("000093"),KeyEvent.VK_F10);
    btnReplaceAll.setLabel(Global.getMessage("000093"));
    btnPanel.add(btnReplaceAll, new ActionListener() {

      public void actionPerformed(ActionEvent e) {
          btnUndo.enable(false);
          searchStr = textSearch.getText();
          // Starts at the current cursor, not the top. An empty search string skips the loop.
          // After each replacement currCol becomes the match column plus the replacement length: a
          // match at 4 ends at 7, plus 5 − 3 gives 9.
          while( searchStr.length() > 0 && searchAgain() ) {
              editor.replaceRange(textReplace.getText(),p1,p2);
              // continue searching right after the inserted replacement text
              currCol += textReplace.getText().length() - searchStr.length();
          }
          // Resets the cursor to the top. exeCount stays above 1, so the next Find Next uses
          // searchAgain from row 0, column 0.
          searchStr = "";
          currRow =0;
          currCol =0;
      }
    });

    btnUndo = new LWButtonWithAccelerator(Global.getMessage("000094"),KeyEvent.VK_F9);
    btnUndo.setLabel("Undo");
    btnUndo.enable(false);
    btnPanel.add(btnUndo, new ActionListener() {

      public void actionPerformed(ActionEvent e) {
          // Writes the search box's text back over p1..p2, relying on Replace having widened p2.
          // It restores the box's casing, which may differ from the document's when the search
          // ignored case.
          editor.replaceRange(textSearch.getText(),p1,p2);
          btnUndo.enable(false);
      }
    });

    
    btnCancel = new LWButtonWithAccelerator(Global.getMessage("000057"),KeyEvent.VK_ESCAPE);
    btnCancel.setLabel(Global.getMessage("000057"));
    btnPanel.add(btnCancel, new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        cancel();
      }
    });

    caseValue = new LWCheckbox(Global.getMessage("000088"),false);
    FocusLabel caseID = new FocusLabel();
    caseID.setFocusComponent(caseValue);
    caseID.setLabel(Global.getMessage("000088"));
    caseValue.addItemListener(new ItemListener() {

      public void itemStateChanged(ItemEvent event) {
          caseSensitive = !caseSensitive;
      }
    });

    btnPanel.add(caseValue);
    
    panel.add(panelText,BorderLayout.NORTH);
    panel.add(btnPanel,BorderLayout.SOUTH);
    this.add(panel);
    pack();
    
  }

  public boolean getCase(){
    return caseSensitive;
  }

  public String getString(){
    return searchStr;
  }

  /**
   * Scans from currRow, starting at currCol in that row and at column 0 in each later row;
   * lowercasing both sides gives the case-insensitive match. On a match it selects the text, moves
   * the cursor past it and enables Replace. After a failed scan the cursor stays past the last
   * row, so further calls report not-found until the cursor is reset.
   */
  public boolean searchAgain(){
    int i = currRow;
    int col=0;
    String str;
    searchStr = textSearch.getText();
    for( i=currRow ; i < editor.getRowCount(); i++){
      str = editor.getRowText(i);
      if( !caseSensitive){
        col = str.toLowerCase().indexOf(searchStr.toLowerCase() ,currCol);
      } else {
        col = str.indexOf(searchStr,currCol);
      }
      if( col >= 0){
        p1 = editor.getPosition( col,i);
        p2 = editor.getPosition( col + searchStr.length() ,i);
        editor.select(p1,p2);
        currCol = col + searchStr.length();
        btnReplace.enable(true);
        return true;
      } else {
       currRow ++;
       currCol=0;
      }
    }
    if( currRow >= editor.getRowCount()){
	  Object[] arg = {searchStr};
	  String searchStatus = MessageFormat.format(Global.getMessage("000110"),arg);
      Box.Info( searchStatus );
      return false;
    }
    return false;
    
  }
  
  /**
   * Always scans from the first row, whatever the cursor, and leaves the cursor after the first
   * match. startSearchRow records the row the cursor was on before the search.
   */
  public void searchOnce(){
      startSearchRow = currRow;
      int i = 0;
      int col=0;
      String str;
      searchStr = textSearch.getText();
      boolean found = false;
      for( i=0 ; i < editor.getRowCount(); i++){
        str = editor.getRowText(i);
        if( !caseSensitive){
          col = str.toLowerCase().indexOf(searchStr.toLowerCase() );
        } else {
          col = str.indexOf(searchStr);
        }
        if( searchStr != null && col >= 0){
          p1 = editor.getPosition( col,i);
          p2 = editor.getPosition( col + searchStr.length() ,i);
          editor.select(p1,p2);
          currRow =i;
          currCol = col + searchStr.length();
          found = true;
          btnReplace.enable(true);
          break;
        } 
       }
      // With no match the cursor is unchanged, but the caller has already raised exeCount, so
      // later clicks use searchAgain. This message uses a different key from searchAgain's.
      if( !found){
		  Object[] arg = {searchStr};
		  String searchStatus = MessageFormat.format(Global.getMessage("000085"),arg);
          Box.Info( searchStatus );
      }
     }
  
}
