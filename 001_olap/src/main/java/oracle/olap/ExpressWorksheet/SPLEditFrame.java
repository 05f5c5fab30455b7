/*
 * Builds a window around an SPLEditor for one named program, aggmap, model or formula. The editor
 * sits in a scroll box, with a File menu and an edit menu above it and a status line below. The
 * constructor loads the given text, which sets the status and the title, and then focuses the
 * editor. Exit and the window's close button both go through closeConditional. It asks about
 * saving when the editor reports changes, and it closes only if the user does not cancel and the
 * content is no longer marked changed after any save.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWMenuBar;
import oracle.ewt.lwAWT.lwMenu.LWMenuItem;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenu;
import oracle.ewt.painter.NullPainter;
import oracle.ewt.painter.Painter;
import oracle.ewt.painter.SeparatorBorderPainter;
import oracle.ewt.print.PrinterUtils;
import oracle.ewt.scrolling.scrollBox.ScrollBox;

public class SPLEditFrame extends BufferedFrame
{
    // statics

    public static int PREFERRED_WIDTH = 600;
    public static int PREFERRED_HEIGHT = 400;
    /**
     * Type codes; loadBlock maps 0 to 3 to the title words Program, AggMap, Model and Formula.
     */
    public static int PROGRAM=0;
    public static int AGGMAP=1;
    public static int MODELS=2;
    public static int FORMULA=3;

     // member variables
    private int pType;
    protected SPLEditor ce;
    private EditStatus editStatus;
    private String pName;

    protected SPLEditFrame(Frame frame, XCAEditManager manager,
                                String block, String progName, int type,
                                Image image) {
         super();

         // setup the code editor object
         ce = new SPLEditor(manager, progName, type);
         pName = progName;
         pType = type;

         ScrollBox sb = new ScrollBox(ce, 0, 0);
         add(sb, "Center");

         // setup the menu for the frame

         LWMenuBar mb = new LWMenuBar();
         add(mb, "North");
         mb.add(getFileMenu());
         EditSubMenu esm = new EditSubMenu(this, ce, Global.getMessage("000099"), image);
         mb.add(esm);

         // Must exist before loadBlock, which writes its status messages here.
         editStatus = new EditStatus(ce);
         add(editStatus, "South");

         // Leading and trailing whitespace is dropped before loading.
         loadBlock(block.trim());

         // set the initial focus onto the editor.
         Utils.setInitialFocus(ce);

         // fill out the Frame
         pack();
    }


    public boolean canClose()
    {
        // check if the content has changed
        int response =
            getContentChanged() ?
            Box.confirmWithCancel(getSaveMessage(), true) :
            2;

        // process the response
        switch (response)
        {
            // Saving deliberately falls through to case 2 so the frame closes after the save; a
            // save that failed leaves the content changed and keeps the frame open.
            case 1 :
                // we chose to save.
                saveBlock();
                if (getContentChanged()) return false;

            case 2 :
                // fall through : proceed with the close.

                break;
            default : return false;
        }
        return true;
    }

    /**
        Hides and disposes the frame and closes the editor.
    */

    public void close()
    {
        // The frame is hidden and disposed before the editor detaches. Setting ce to null makes a
        // second close skip the editor and makes getContentChanged report false.
        setVisible(false);
        super.dispose();

        if (ce != null) {
            ce.close();
            ce = null;
        }
    }

    public boolean closeConditional()
    {
        boolean result = canClose();
        if (result)
        {
            close();
        }
        return result;
    }

    public boolean getContentChanged() {
        return ce == null ? false : ((SPLCodeEditor) ce).getContentChanged();
    }

    public String getContentDescription() {
        String block = ce.getBlock();
        // A null block reads as "<EMPTY>".
        return (block == null ? "<EMPTY>" : block);
    }

    public LWMenu getFileMenu() {
        LWMenu fileMenu = new LWMenu();

        LWPopupMenu popup = new LWPopupMenu();
        fileMenu.setSubMenu(popup);
        Utils.setLabelForComponent(fileMenu, Global.getMessage("000095"));

        LWMenuItem saveItem = new LWMenuItem();
        Utils.setLabelForComponent(saveItem, Global.getMessage("000096"));
        saveItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                WksDebug.println(this, "Saving...");
                saveBlock();
                WksDebug.println(this, "Saved");
            }
        });
        popup.add(saveItem);

        LWMenuItem printItem = new LWMenuItem();
        Utils.setLabelForComponent(printItem, Global.getMessage("000097"));
        printItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                printContent();
            }
        });
        popup.add(printItem);

        LWMenuItem exitItem = new LWMenuItem();
        Utils.setLabelForComponent(exitItem, Global.getMessage("000098"));
        exitItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                closeConditional();
            }
        });

        // The window-closing listener is added here, so each call to getFileMenu adds another; the
        // constructor calls it once.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closeConditional();
            }
        });

        popup.add(exitItem);

        return fileMenu;
    }

    public Dimension getPreferredSize()
    {
        Dimension d = new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT);
        return d;
    }

    public String getProgramName()
    {
        return ce.getName();
    }

    public int getProgramType()
    {
        return ce.getType();
    }

    public String getSaveMessage()
    {
        String content = ce.getName();

        // An empty name gets a fixed message; otherwise the name is put into the message pattern
        // as its first argument.
        if (content.length() == 0) {
            return Global.getMessage("000100"); // empty name
        }

        Object [] params = { content };

        return MessageFormat.format(Global.getMessage("000101"), params);
    }

    protected void loadBlock(final String programString) {

        final String content = programString;
        editStatus.setStatusMsg
            (MessageFormat.format(Global.getMessage("00006"),
                                                        content));
        // Status is shown before loading and again after, with the row count. The title joins the
        // type word and the name: type 1 with name X gives "AggMap X", and a type outside 0 to 3
        // gives just the name.
        ce.load(programString);

        editStatus.setStatusMsg
            (MessageFormat.format(Global.getMessage("000105"),
                                "",
                                new Integer(ce.getRowCount())));
        StringBuffer sb = new StringBuffer("");
        if (ce.getType()==0) {sb.append("Program ");}
        if (ce.getType()==1) {sb.append("AggMap ");}
        if (ce.getType()==2) {sb.append("Model ");}
        if (ce.getType()==3) {sb.append("Formula ");}
        sb.append(pName);
        setTitle(sb.toString());
    }

   public void printContent()
    {
       Toolkit toolkit = Toolkit.getDefaultToolkit();
       PrintJob pj = toolkit.getPrintJob( this, "Print Test", null );
       // No print job, as from a cancelled print dialog, means nothing is printed.
       if( pj == null)
           return;

       Painter footer = null;
        Painter header = null;

       // The editor is printed scaled to the page, with empty header and footer painters, and then
       // the job is ended.
       PrinterUtils.print(
           ce, // root Component of area to print
           null, // optional array of components to exclude from printing
           false, // false means to scale the root Component's bounds.
           pj, // PrintJob for printing
           new SeparatorBorderPainter(header, 5, true, 1),
           new SeparatorBorderPainter(footer, 5, true, 0),
           new NullPainter(),
           36,
           18,
           36,
           18 );

       pj.end();
       pj.finalize();
    }

    public void saveBlock()
    {
        Object [] content = { ce.getName() };

        // Status messages with the editor's name come before and after ce.save(); the second is
        // shown whenever save returns normally.
        editStatus.setStatusMsg(MessageFormat.format(Global.getMessage("000102"), content));
        ce.save();
        editStatus.setStatusMsg(MessageFormat.format(Global.getMessage("000103"), content));
    }
}
