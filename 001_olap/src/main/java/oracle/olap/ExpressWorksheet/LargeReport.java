/*
 * Shows a large text result, read from a CLOB, in a paged window that holds only one screenful of
 * lines in the text area at a time. The run method builds the window and copies the CLOB into a
 * UTF-8 temp file in the user.dir directory. It then shows the first page and scans the file once
 * to map each line number to its byte offset. After that, scrollbar events and resizes move
 * currStartLine and call readFile, which seeks the shared RandomAccessFile to the stored offset
 * and loads numberOfLinesPerPage lines. The page length comes from the text area height in
 * componentResized, and closing the window disposes it, closes the file handle and deletes the
 * temp file.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.util.Hashtable;

import oracle.ewt.lwAWT.BufferedFrame;
import oracle.sql.CLOB;

/**
 * Large result windows are implemented as lw Frames (NOT using the lw Dialogs).  
 *
 */



public class LargeReport extends BufferedFrame implements Runnable, ComponentListener, AdjustmentListener
{

    /**
     * Text passed to createUI, where it is inserted into the localized window title message.
     */
    private String title;

    /**
     * Holds only the current page and has horizontal scrolling only, so all vertical movement goes
     * through vertSB.
     */
    private TextArea txtResult;

    /**
     * vertSB pages through the file, and on track events its value is read as a 1-based line
     * number.
     */
    private Scrollbar vertSB, horizSB;

    /**
     * Shared handle on the temp file. writeToFile opens it for writing and closes it,
     * getFirstBlockResultWindow reopens it read-only, and readFile seeks on that reopened handle.
     */
    private  RandomAccessFile raf;

    /**
     * Created by writeToFile and deleted by cleanUp.
     */
    private File tempFile;

    private int numberOfLinesPerPage;  //Variable to store the total number of lines being displayed

    private int totalLines = 0;         //Total number of lines in the file

    /**
     * Line index built by getTotalLines. Keys are 1-based line numbers as decimal strings, values
     * are the byte offsets where those lines start, also as strings, and key totalLines+1 holds
     * the end-of-file offset. For lines "ab\n" and "c\n" it holds 1→0, 2→3, 3→5.
     */
    private Hashtable ht = new Hashtable();

    private int currStartLine = 1;      //Variable to store the current start line

    private int currEndLine = 1;        //Variable to store the current end line

    /**
     * Source of the text, read once in writeToFile.
     */
    private CLOB resultClob;

    /**
     * Only stores its arguments; the window is built and filled later when run is called, so the
     * CLOB must still be readable then. A null CLOB is only logged here.
     */
    LargeReport(CLOB clob, String comm, Image image)
    {
        WksDebug.println(this, "Constructor()");
        setIconImage(image);
        if (clob==null)
            WksDebug.println(this, "Constructor() : CLOB is Null");
        resultClob= clob;
        title = comm;
    }

    /**
     * Implementation of adjustmentValueChanged of AdjustmentListener.
    */
    public void adjustmentValueChanged(AdjustmentEvent e)
    {
        int currentType = e.getAdjustmentType();
        int percentage = e.getValue();

        try
        {
            //Vertical scrollbar has changed. Provide the text accordingly.
            if (e.getAdjustable() == vertSB)
            {
                switch(currentType)
            {
                case AdjustmentEvent.UNIT_INCREMENT :
                    getNextLineResultWindow();
                    break;
                case AdjustmentEvent.UNIT_DECREMENT:
                    getPrevLineResultWindow();
                    break;
                case AdjustmentEvent.BLOCK_DECREMENT:
                    // Near the top, a page-up snaps to the first page instead of stepping back a
                    // block. With 20 lines per page and the scrollbar at 15, the first page is
                    // shown.
                    if ((vertSB.getValue())<=numberOfLinesPerPage)
                    {
                        getFirstBlockResultWindow();
                    }
                    else
                        getPrevBlockResultWindow();
                    break;
                case AdjustmentEvent.BLOCK_INCREMENT:
                    getNextBlockResultWindow();
                    break;
                // Dragging uses the scrollbar value directly as the start line, because
                // getTotalLines sets the scrollbar range in line numbers.
                case AdjustmentEvent.TRACK:
                    if ((vertSB.getValue())<=numberOfLinesPerPage)
                        getFirstBlockResultWindow();
                    else
                    {
                        int location = vertSB.getValue();
                        WksDebug.println(this, "adjustmentValueChanged() = "+location);
                        currStartLine = location;
                        readFile(currStartLine);
                    }
                    break;
            }
            }
        }

        catch(Exception e1)
        {
        }
    }

    /**
     * Runs when the window closes; the delete sits in finally so the file is removed even when
     * closing the handle throws.
     */
    public void cleanUp()
    {
        dispose();
        try{
            raf.close();
        }
        catch(Exception e){}
        finally{
            tempFile.delete();
        }
    }

    public void componentHidden(ComponentEvent e)
    {
    }

    public void componentMoved(ComponentEvent e)
    {
    }

    /**
     *  Handle component resized events for the result window.
     * @param ComponentEvent e - The component resized event.
    */
    public void componentResized(ComponentEvent e)
    {
        // Only resizes of the text area itself matter, since the page length depends on its
        // height.
        if (e.getComponent() == txtResult)
        {
            int verticalHeight;
            FontMetrics fm;
            WksDebug.println(this, "componentResized() : SIZE = "+txtResult.getSize());
            if (txtResult!=null)
            {

                Graphics g = txtResult.getGraphics();
                if (g==null)
                    WksDebug.println(this, "componentResized() : Graphics is Null");
                else
                {
                    WksDebug.println(this, "componentResized() : Graphics is NOT Null");
                    Font f = txtResult.getFont();
                    if (f!=null)
                    {
                        WksDebug.println(this, "componentResized() : Font is NOT Null");
                        fm = txtResult.getFontMetrics(f);
                        verticalHeight = txtResult.getSize().height;
                        WksDebug.println(this, "componentResized() : Height of TextArea = "+verticalHeight);
                        // A zero height is skipped and the previous page length is kept.
                        if (verticalHeight==0)
                            return;
                        WksDebug.println(this, "componentResized() : Font Height = "+f.getSize());


                        try{
                            WksDebug.println(this, "componentResized() : Max Descent Space = "+fm.getMaxDescent());
                            // Page length is the area height divided by the font point size plus
                            // the largest descent. For example, 300 pixels high with a 12-point
                            // font and a descent of 3 gives 300 / 15 = 20 lines.
                            numberOfLinesPerPage = (verticalHeight/ (f.getSize() + fm.getMaxDescent()));
                            WksDebug.println(this, "componentResized() : numberOfLinesPerPage = "+numberOfLinesPerPage);

                            // Block steps and thumb size follow the new page length, and the same
                            // start line is reloaded so the page grows or shrinks in place.
                            vertSB.setBlockIncrement(numberOfLinesPerPage);
                            vertSB.setVisibleAmount(numberOfLinesPerPage);
                            vertSB.setUnitIncrement(1);
                            vertSB.setValue(currStartLine);
                            readFile (currStartLine);

                        }
                        catch(Exception e1){}
                    }
                    else
                    {
                        WksDebug.println(this, "componentResized() : Font is Null");
                    }
                }
            }
        }
    }

    public void componentShown(ComponentEvent e)
    {
    }

    /**
     *Method to create the UI
     *@param String t--> Menu Item Information
    */

    private void createUI(String t)
    {

        setTitle(Global.getMessage("000107",t));

        txtResult = new TextArea("",0, 0 ,TextArea.SCROLLBARS_HORIZONTAL_ONLY );

        txtResult.setFont(new Font("monospaced",Font.PLAIN, 12));
        txtResult.setEditable(false);

        txtResult.addComponentListener(this);


        Panel centre = new Panel();
        GridBagLayout gb= new GridBagLayout();
        GridBagConstraints gbc =new GridBagConstraints();
        centre.setLayout(gb);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        // The text area takes almost all extra width, while vertSB at weight .005 keeps a thin
        // strip to its right.
        gbc.weightx =.995;
        gbc.weighty=1;
        gbc.gridy = 2;
        gbc.gridwidth = 10;
        gb.setConstraints(txtResult, gbc);
        centre.add(txtResult);

        vertSB = new Scrollbar(Scrollbar.VERTICAL);
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.weightx = .005;
        gbc.gridx = GridBagConstraints.RELATIVE;
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the scrollbar ends the row.
        gbc.gridwidth=0;
        gb.setConstraints(vertSB, gbc);
        centre.add(vertSB);
        vertSB.addAdjustmentListener(this);

        add(centre);

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setSize( d.width/2,d.height/2 );
        setLocation(300,200);
        // Placeholder message shown until the first page has been read.
        txtResult.setText(Global.getMessage("000108"));




        // Closing the window runs cleanUp.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent event)
            {
                WksDebug.println(this,"Into Window Closing Event");
                cleanUp();
            }
        }
        );
    }

    //Method to display the first block of the file
    private void getFirstBlockResultWindow()
    {
        try{
            // Opens a new read-only handle on the temp file written by writeToFile. That handle
            // replaces raf, which readFile later seeks on.
            raf = new RandomAccessFile(tempFile,"r");
            StringBuffer buf = new StringBuffer ("");
            int linesRead = 0;
            String str = new String("");
            // Reads at most numberOfLinesPerPage lines from the start of the file. One extra line
            // may be read before the loop breaks, but it is not shown.
            while ((str=raf.readLine())!=null )
            {
                if (linesRead!=numberOfLinesPerPage)
                {
                    linesRead = linesRead + 1;
                    // RandomAccessFile.readLine turns each byte into one char, so encoding back to
                    // ISO-8859-1 restores the raw bytes, which are then decoded as UTF-8. A stored
                    // "é" arrives as two chars from the bytes C3 A9 and becomes one char again.
                    buf.append(new String(str.getBytes("ISO-8859-1"), "UTF-8"));
                    buf.append("\n");
                }
                else
                    break;
            }
            txtResult.setText(buf.toString());
            currStartLine = 1;
        }
        catch(Exception e)
        {
            WksDebug.println(this, "getFirstBlockResultWindow() : Exception = "+e);
            WksDebug.println(this, "getFirstBlockResultWindow() : Exception = "+e.getLocalizedMessage());
        }
    }


    //Gets the next block of information for the file
    private void getNextBlockResultWindow()
    {
        // Moves on only while the next page start stays within the file. With 50 lines and 20 per
        // page, start 21 moves to 41, but from 41 the sum 61 exceeds 50 and nothing changes.
        if ((currStartLine+numberOfLinesPerPage)> totalLines)
            return;
        try{
            currStartLine = currStartLine+ numberOfLinesPerPage;
            readFile(currStartLine);
        }
        catch(Exception e){
            WksDebug.println(this, "getNextBlockResultWindow() : Exception = "+e);
            WksDebug.println(this, "getNextBlockResultWindow() : Exception = "+e.getLocalizedMessage());
        }
    }

    //Gets the next line of information for the file
    private void getNextLineResultWindow()
    {
        // The start line can reach totalLines+1, whose entry in ht is the end-of-file offset, so
        // that page is empty.
        if ((currStartLine) > totalLines)
            return;
        try{
            currStartLine = currStartLine + 1;
            readFile(currStartLine);
        }
        catch(Exception e){
            WksDebug.println(this, "getNextLineResultWindow() : Exception = "+e);
            WksDebug.println(this, "getNextLineResultWindow() : Exception = "+e.getLocalizedMessage());
        }
    }

    //Gets from previous block of information for the file
    private void getPrevBlockResultWindow()
    {
        try{
            currStartLine = currStartLine - numberOfLinesPerPage;
            // Stepping back past the start falls back to the first page, which resets
            // currStartLine to 1.
            if (currStartLine <0)
            {
                currStartLine = 0;
                getFirstBlockResultWindow();
            }
            else
            {
                readFile(currStartLine);
            }
        }
        catch(Exception e){
            WksDebug.println(this, "getPrevBlockResultWindow() : Exception = "+e);
            WksDebug.println(this, "getPrevBlockResultWindow() : Exception = "+e.getLocalizedMessage());
        }
    }

    //Gets from previous line of information for the file
    private void getPrevLineResultWindow()
    {
        if (currStartLine == 1)
            return;
        try{

            currStartLine = currStartLine - 1;
            WksDebug.println(this, "getPrevLineResultWindow() : Current Line Number = "+currStartLine);
            readFile(currStartLine);
        }
        catch(Exception e){
            WksDebug.println(this, "getPrevLineResultWindow() : Exception = "+e);
            WksDebug.println(this, "getPrevLineResultWindow() : Exception = "+e.getLocalizedMessage());
        }
    }

    //Computes the total number of lines in the file
    private void getTotalLines()
    {
        try{
            RandomAccessFile temp=null;
            // A separate read-only handle is used so the scan does not move raf's position.
            temp = new RandomAccessFile(tempFile, "r");
            vertSB.setBlockIncrement(numberOfLinesPerPage);
            vertSB.setUnitIncrement(1);
            ht.put(String.valueOf(totalLines+1), String.valueOf(temp.getFilePointer()));
            while ((temp.readLine())!=null)
            {
                totalLines = totalLines + 1;
                ht.put(String.valueOf(totalLines+1), String.valueOf(temp.getFilePointer()));
                // Sets minimum and visible amount to one page and maximum to totalLines plus one
                // page. AWT raises the value 0 to the minimum, so the value runs from the page
                // length up to totalLines.
                vertSB.setValues(0,numberOfLinesPerPage,numberOfLinesPerPage,(totalLines+(numberOfLinesPerPage)));
            }
            temp.close();
            WksDebug.println(this, "getTotalLines() : Total Number of Lines = "+totalLines);
        }
        catch(Exception e)
        {
            WksDebug.println(this, "getTotalLines() : Exception = "+e);
            WksDebug.println(this, "getTotalLines() : Exception = "+e.getLocalizedMessage());
        }
    }

    private void readFile(int lineNumber)
    {
        try{
            // A line number with no entry gives a null position, the lookup throws, and the catch
            // leaves the text area unchanged.
            Object position = ht.get(String.valueOf(lineNumber));
            Long l = new Long (position.toString());
            long currFilePos = l.longValue();
            raf.seek(currFilePos);
            StringBuffer buf = new StringBuffer ("");
            int linesRead = 0;
            String str = new String("");
            while ((str=raf.readLine())!=null )
            {
                if (linesRead!=numberOfLinesPerPage)
                {
                    linesRead = linesRead + 1;
                    buf.append(new String(str.getBytes("ISO-8859-1"), "UTF-8"));
                    buf.append("\n");
                }
                else
                    break;
            }
            txtResult.setText(buf.toString());
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Empty override, so repaint calls on this frame do nothing.
     */
    public void repaint(){
    }

    public void run()
    {
        WksDebug.println(this, "Constructor() : Before CreateUI()");
        createUI(title);
        // Shown before the CLOB is copied, so the placeholder message is visible during the copy.
        show();
        WksDebug.println(this, "Constructor() : After CreateUI()");
        writeToFile();
        getFirstBlockResultWindow();
        // After the first page is shown, the start line is reset to 1 while the page length is
        // known.
        currStartLine = 1;
        currEndLine = numberOfLinesPerPage;
        // The line index is built only after the first page is shown, and until it finishes
        // readFile finds no offsets.
        getTotalLines();
    }

    //Writes the result to a random access file within the application's user.dir directory.
    //Uses RandomAccessFile(File temp, mode) constructor to do the same
    private void writeToFile()
    {
        try{

            // Created in the working directory, not the system temp directory, with a "wks" prefix
            // and a ".temp" suffix.
            tempFile = File.createTempFile("wks", ".temp", new File(System.getProperty("user.dir")));
            raf = new RandomAccessFile(tempFile, "rw");
            // The writer shares raf's file descriptor, so the chars are written as UTF-8 bytes
            // from the start of the new file.
            Writer out = new OutputStreamWriter(new FileOutputStream(raf.getFD()), "UTF-8");
            Reader instream = resultClob.getCharacterStream();

            if (instream==null)
                WksDebug.println(this, "writeToFile() : Input Stream is NULL");
            char[] buffer = new char[1024];
            String resultStr = new String("");
            // Copies in chunks of up to 1024 chars until read returns -1.
            int len = instream.read(buffer);
            WksDebug.println(this, "writeToFile() : Length Read = "+len);
            while(len != -1)
            {
                resultStr = String.copyValueOf(buffer, 0, len);
                // Characters are stored as UTF-8, and the page readers decode each line from UTF-8.
                out.write(resultStr);
                len = instream.read(buffer);
            }

            // Flushed before raf is closed, since closing the descriptor would lose chars still
            // buffered in the writer.
            out.flush();
            raf.close();
        }
        catch(Exception e)
        {
            WksDebug.println(this, "writeToFile() : Exception = "+e);
            WksDebug.println(this, "writeToFile() : Exception = "+e.getLocalizedMessage());
        }
    }

}
