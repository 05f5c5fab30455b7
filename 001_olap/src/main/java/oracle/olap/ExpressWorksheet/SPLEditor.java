/*
 * Edits one OLAP program, aggmap, model or formula, selected by pType, and runs it in the database
 * to save it. load() stores the text in block and the editor, and save() acts only while block is
 * non-null. save() wraps the text in a "consider" command, writes it into a temporary CLOB and
 * runs it through dbms_aw.interpclob on the manager's connection, showing any output the call
 * returns. currentRow drives highlighting: enteringProgram() sets row 1, leavingProgram() clears
 * it, and the row colour methods paint only that row.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.Color;
import java.awt.Cursor;
import java.io.Reader;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import oracle.jdbc.OracleTypes;
import oracle.jdbc.driver.OracleCallableStatement;
import oracle.jdbc.driver.OracleStatement;
import oracle.olap.XCAModule.SyncState;
import oracle.sql.CLOB;

public class SPLEditor extends SPLCodeEditor {

   /**
    * Background color applied to current line.
    */
   static final Color CURRENT_LINE_BACKGROUND_COLOR = Color.red;

   /**
    * Foreground color applied to current line.
    */
   static final Color CURRENT_LINE_FOREGROUND_COLOR = Color.white;

   /**
    * Dirty current line value; reported as NONE by getCurrentRow().
    */
   private static final int DIRTY = -2;

   /**
    * Identifies when there is no current line.
    */
   private static final int NONE = -1;

   /**
    * Current line value, either DIRTY, NONE or a row number.
    */
   private SyncState currentRow = new SyncState(NONE);

   /**
    * Taken from the manager in the constructor; save() uses it both to create the temporary CLOB
    * and to prepare the call.
    */
   private Connection jdbcConnection;

   /**
    * Type codes compared with pType in save(); each one picks the wrapper placed around the text.
    */
   public static int PROGRAM = 0;
   public static int AGGMAP = 1;
   public static int MODELS = 2;
   public static int FORMULA = 3;

   /**
    * Text last loaded or saved; null means nothing was loaded, and save() then does nothing.
    */
   private String block;
   private Object        responder;
   private String progName;
   private int pType;
   /**
    * Create.
    */
   public SPLEditor(XCAEditManager manager, String pName, int Type)
   {
      super(manager);
      jdbcConnection = manager.getConnection();
      progName = pName;
      pType = Type;
   }

   public void close()
   {
      block = null;
      super.close();
   }

   /** {@inheritDoc} */
   protected void enteringProgram()
   {
      setCurrentRow(1);
   }

   public String getBlock()
   {
      return(block);
   }

   public int getCurrentRow()
   {
      int line = currentRow.getValue();
      // DIRTY is reported as NONE, so callers and the row colouring see no current row.
      return line == DIRTY ? NONE : line;
   }

   public String getName()
   {
     return(progName);
   }

   /** {@inheritDoc} */
   protected Color getRowBackground(int row)
   {
      // Only the row equal to getCurrentRow() gets a colour; null leaves other rows at the
      // editor's default.
      return (row == getCurrentRow()) ? CURRENT_LINE_BACKGROUND_COLOR : null;
   }

   /** {@inheritDoc} */
   protected Color getRowForeground(int row)
   {
      return (row == getCurrentRow()) ? CURRENT_LINE_FOREGROUND_COLOR : null;
   }

   public int getType()
   {
     return(pType);
     }

   /** {@inheritDoc} */
   protected void leavingProgram()
   {
     setCurrentRow(NONE);
   }

   public void load(String bl)
   {
      // Using wait cursor to indicate this is taking actual work.
      Cursor cursor = getCursor();
      try
      {
         setCursor(new Cursor(Cursor.WAIT_CURSOR));
         // block keeps a null argument as null so save() stays disabled, while the editor itself
         // is given an empty string.
         block = bl;
         setText(block == null ? "" : bl);
         if (block == null) {
           WksDebug.println(this, "load(String bl) : BLOCK IS NULL");
         }
         // Freshly loaded text counts as unchanged, so it is not treated as a pending edit.
         setContentChanged(false);
      }
      finally
      {
         // Runs in finally so the cursor is restored and the view redrawn even if setText throws.
         repaintInterior();
         setCursor(cursor);
      }
   }

   /** {@inheritDoc} */
   public void save()
   {
      if (block != null) {
        Cursor cursor = getCursor();
        try {
          setCursor(new Cursor(Cursor.WAIT_CURSOR));
          block = getText();
          String progStr = block;
          if (jdbcConnection == null) {
            WksDebug.println(this, "save() : Connection is NULL");
          }
          // Example: progName "P1", type PROGRAM, text "show 1" gives "consider P1; program;show
          // 1; end;"; type FORMULA gives "consider P1; eq show 1", and AGGMAP adds no trailing
          // "end;".
          StringBuffer buf = new StringBuffer("consider ");
          buf.append(progName);
          if (pType == PROGRAM) {
            buf.append("; program;");
            buf.append(progStr);
            buf.append("; end;");
          }
          if (pType == AGGMAP) {
            buf.append("; aggmap;");
            buf.append(progStr);
          }
          if (pType == MODELS) {
            buf.append("; model;");
            buf.append(progStr);
            buf.append("; end;");
          }
          if (pType == FORMULA) {
            buf.append("; eq ");
            buf.append(progStr);
          }
          WksDebug.println(this, "save() : ------------------------>>>>>>>>>>>>>>>>>> Here 1");
          // The command goes into a session-duration temporary CLOB, which is bound as the second
          // parameter of the call below.
          CLOB clob = CLOB.createTemporary(jdbcConnection, true, CLOB.DURATION_SESSION);
          Writer outstream = clob.getCharacterOutputStream();
          outstream.write(buf.toString());
          outstream.close();
          WksDebug.println(this, "save() : ------------------------>>>>>>>>>>>>>>>>>> Here 2");
          // The first parameter receives the output of the interpreted command as a CLOB.
          OracleCallableStatement ocs = (OracleCallableStatement)jdbcConnection.prepareCall("begin ? := dbms_aw.interpclob(?); end;");
          ocs.registerOutParameter(1, OracleTypes.CLOB);
          ocs.setCLOB(2, clob);
          ocs.execute();
          // Only a call that ran stores the content; after a failure it stays changed.
          setContentChanged(false);
          WksDebug.println(this, "save() : ------------------------>>>>>>>>>>>>>>>>>> Here 3");
          // The input CLOB is freed only once execute() has returned.
          clob.freeTemporary();
          CLOB clobOut = ocs.getCLOB(1);
          if (clobOut == null) {
            WksDebug.println(this, "save() : Clob Out is Null");
          }
          Reader instream = clobOut.getCharacterStream();
          if  (instream == null) {
            WksDebug.println(this, "save() : Input Stream is NULL");
          }

          // The output is read 10 characters at a time and appended until read() returns -1.
          char[] buffer = new char[10];
          int length = 0;
          StringBuffer outStr = new StringBuffer("");
          while ((length = instream.read (buffer)) != -1)
          {
           String addStr = new String(buffer, 0, length);
           outStr.append(addStr);
          }
          ((OracleStatement)ocs).close();
          instream.close();
          // Empty output shows nothing; any other output is shown in an info box through message
          // 000051.
          if (outStr.length() != 0) {
            String txt = Global.getMessage("000051", outStr.toString());
            Box.Info(txt);
          }
        }
        catch (SQLException e) {
            // SQL errors are logged and shown in an error dialog; any other exception below is
            // only logged.
            WksDebug.println(this, "save() : SQLException Message = " + e.getLocalizedMessage());
            WksDebug.println(this, "save() : SQLException ErrorCode = " + e.getErrorCode());
            JOptionPane.showMessageDialog(null, e.getLocalizedMessage(), "ERROR", JOptionPane.ERROR_MESSAGE);
          }

        catch (Exception e) { WksDebug.println(this, "save() : Exception in Save Program = " + e); }

        finally { setCursor(cursor); }
     }
   }

   /** {@inheritDoc} */
   public void setCurrentRow(int row)
   {
      // The repaint makes the highlight move as soon as the row changes.
      currentRow.setValue(row);
      repaint();
   }
}
