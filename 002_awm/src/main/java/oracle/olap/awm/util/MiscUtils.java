package oracle.olap.awm.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.kodiak.CodeEditor;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.SimpleFileFilter;
import oracle.olap.awm.ui.error.ErrorDialog;

/***************************************************************
 * This class contains miscellaneous utility methods.
 ***************************************************************/

public class MiscUtils {

    /**
     * Image file names are resolved as class path resources under this folder, for example
     * "save.gif" becomes "/oracle/olap/awm/images/save.gif".
     */
    private final static String IMAGE_ROOT = "/oracle/olap/awm/images/";
    /**
     * Holds a busy count for each component so nested calls to setBusyCursor and setDefaultCursor
     * pair up. Entries are never removed, so the map keeps a reference to every component it has
     * seen.
     */
    private static Hashtable m_busyCursorCount = new Hashtable();
    /**
     * Shared by both file choosers, so each dialog opens where the last approved one ended unless
     * a template directory preference is set.
     */
    private static File m_chooserCurrentDirectory = null;
    
    private MiscUtils() {
    }

    /***************************************************************
     * This uses a caching mechanism.  Useful for Icons, but not for Images.
     * @return an ImageIcon for the given filename.
     ***************************************************************/
    public static ImageIcon getIcon(String filename) {
        // Goes through the singleton cache, so the first call loads every preset icon.
        return IconCache.getInstance().getIcon(filename);
    }
    
    /***************************************************************
     * Does not use a caching mechanism.
     * @return an ImageIcon for the given filename.
     ***************************************************************/
    public static ImageIcon getIconNoCache(String filename) {
        return new ImageIcon(getImage(filename));
    }

    public static Image getImage(String filename) {

        // The Class is looked up by name on first use and kept in miscUtilsClass; it supplies the
        // class loader used to find the resource.
        return ImageUtils.getImageResource(miscUtilsClass == null ? (miscUtilsClass = classForName("oracle.olap.awm.util.MiscUtils")) : miscUtilsClass, IMAGE_ROOT + filename);
    }
    
    /***************************************************************
     * The MiscUtils class object, looked up reflectively and used to
     * locate image resources.
     ***************************************************************/

    static Class miscUtilsClass;

    /***************************************************************
     * Show an error dialog for the given Java exception.
     *
     * @param e the exception that occurred.
     * @param parentDialog the parent dialog.
     ***************************************************************/

    public static void showError(Exception e, JDialog parentDialog) {
        // The dialog is shown by runDialog and then disposed, so it cannot be reused.
        ErrorDialog eDlg = new ErrorDialog(parentDialog, e.getLocalizedMessage(), e);
        eDlg.runDialog();
        eDlg.dispose();
    }

    /***************************************************************
     * Show an error dialog for the given Java exception.
     *
     * @param e the exception that occurred.
     * @param parentFrame the parent frame.
     ***************************************************************/

    public static void showError(Exception e, JFrame parentFrame) {
        ErrorDialog eDlg = new ErrorDialog(parentFrame, e.getLocalizedMessage(), e);
        eDlg.runDialog();
        eDlg.dispose();
    }


    /***************************************************************
     * Show an error dialog for the given Java exception.
     *
     * @param e the exception that occurred.
     ***************************************************************/

    public static void showError(Exception e) {
        ErrorDialog eDlg = new ErrorDialog(AwmFrame.getInstance(), e.getLocalizedMessage(), e);
        eDlg.runDialog();
        eDlg.dispose();
    }

    /***************************************************************
     * Show an error message with the given Java exception.
     *
     * @param message a message describing the error.
     * @param e the exception that occurred.
     ***************************************************************/

    public static void showError(String message, Exception e) {
        ErrorDialog eDlg = new ErrorDialog(AwmFrame.getInstance(), message, e);
        eDlg.runDialog();
        eDlg.dispose();
    }

    /***************************************************************
     * Show an error message based on the given SQL exception.
     *
     * @param sqlEx the exception that occurred.
     ***************************************************************/
    public static void showErrorFromException(SQLException sqlEx) {
        String templateMsg = "";
        String errorCode = Integer.toString(sqlEx.getErrorCode());
        // The template name is the text after "<errorCode>:" up to the next "ORA-". For example,
        // with code 20000 and text "...20000: MY_TEMPLATE ORA-06512 ...", the name is "
        // MY_TEMPLATE ".
        int startIndex = sqlEx.toString().indexOf(errorCode+":") + errorCode.length() + 1;
        // If there is no later "ORA-", the name runs to the end of the text.
        int endIndex = sqlEx.toString().substring(startIndex).indexOf("ORA-");
        if (endIndex < 0) endIndex = sqlEx.toString().length() - startIndex;
        String template_name = sqlEx.toString().substring(startIndex, startIndex+endIndex);

        // The extracted name fills placeholder {0} of the resource message.
        templateMsg = MessageFormat.format(ResourceUtils.getString("APP.ERROR.MSG"), template_name);
        showError(templateMsg, sqlEx);
    }
    
    /***************************************************************
     * Returns a language specific error message derived from the given
     * SQL exception.
     *
     * @param sqlEx the exception that occurred.
     ***************************************************************/
    public static String getGlobalisedErrorMessageFromException(SQLException sqlEx) {
        String templateMsg = "";
        String errorCode = Integer.toString(sqlEx.getErrorCode());
        // This is the same parsing as showErrorFromException, but the message is returned instead
        // of shown.
        int startIndex = sqlEx.toString().indexOf(errorCode+":") + errorCode.length() + 1;
        int endIndex = sqlEx.toString().substring(startIndex).indexOf("ORA-");
        if (endIndex < 0) endIndex = sqlEx.toString().length() - startIndex;
        String template_name = sqlEx.toString().substring(startIndex, startIndex+endIndex);

        return MessageFormat.format(ResourceUtils.getString("APP.ERROR.MSG"), template_name);
    }
    
    /***************************************************************
     * Show an error message with the given Java exception.
     *
     * @param message a message describing the error.
     * @param e the exception that occurred.
     * @param parent the parent dialog.
     ***************************************************************/

    public static void showError(String message, Exception e, Dialog parent) {
        ErrorDialog eDlg = new ErrorDialog(parent, message, e);
        eDlg.runDialog();
        eDlg.dispose();
    }
    
    /***************************************************************
     * Show a window with the given message and YES/NO buttons.
     * 
     * @param message the message to display.
     * @param title the dialog title.
     * @return the JOptionPane comp ID of the button
     ***************************************************************/

    public static int showConfirmMessage(String message, String title) {
        return showConfirmMessage(message, title, AwmFrame.getInstance());
    }


    /***************************************************************
     * Show a window with the given message and the given option buttons.
     * 
     * @param message the message to display.
     * @param title the dialog title.
     * @param optionType the JOptionPane option type.
     * @return the JOptionPane comp ID of the button
     ***************************************************************/

    public static int showConfirmMessage(String message, String title, int optionType) {
        return showConfirmMessage(message, title, AwmFrame.getInstance(), optionType);
    }
    
    /***************************************************************
     * Show a window with the given message. Only a OK button is displayed.
     * This method just shows the message, no user input is taken.
     * 
     * @param msg the message to display.
     * @param title the dialog title.
     ***************************************************************/

    public static void showMessage(String msg, String title) {
        showMessage(msg, title, AwmFrame.getInstance());
    }

    /***************************************************************
     * Show a window with the given message. YES/NO buttons are displayed.
     * 
     * @param message the message to display.
     * @param title the dialog title.
     * @param parent the parent component.
     * @return the JOptionPane comp ID of the button
     ***************************************************************/

    public static int showConfirmMessage(String message, String title, Component parent) {
        // The message is wrapped in a fixed-size, word-wrapping panel, so long text wraps instead
        // of widening the dialog.
        return JOptionPane.showConfirmDialog(parent, getMessagePanel(message), title, JOptionPane.YES_NO_OPTION);
    }


    /***************************************************************
     * Show a window with the given message and the given option buttons.
     * 
     * @param message the message to display.
     * @param title the dialog title.
     * @param parent the parent component.
     * @param optionType the JOptionPane option type.
     * @return the JOptionPane comp ID of the button
     ***************************************************************/

    public static int showConfirmMessage(String message, String title, Component parent, int optionType) {
        return JOptionPane.showConfirmDialog(parent, getMessagePanel(message), title, optionType);
    }
    /***************************************************************
     * Shows a Info message to the user.
     * @param msg the message.
     * @param title the dialog title.
     * @param parent The parent component.
     ***************************************************************/
     
    public static void showMessage(String msg, String title, Component parent) {

        JOptionPane.showMessageDialog(parent, getMessagePanel(msg), title, JOptionPane.INFORMATION_MESSAGE);
    }

    /***************************************************************
     * Shows a Error message to the user.
     * @param msg the error message.
     * @param title the dialog title.
     * @param parent The parent component.
     ***************************************************************/
     
    public static void showErrorMessage(String msg, String title, Component parent) {
    
     JOptionPane.showMessageDialog(parent, getMessagePanel(msg), title, JOptionPane.ERROR_MESSAGE);

}

    /***************************************************************
     * Returns a JPanel containing a MultiText Label.
     * @param msg the message.
     ***************************************************************/
    public static JPanel getMessagePanel (String msg) {   
        
        JPanel msgPanel = new JPanel();
        msgPanel.setLayout(new GridBagLayout());
        // Fixed preferred size of 309 by 81 pixels; text that does not fit in this area may be cut
        // off.
        msgPanel.setPreferredSize(new Dimension(309,81));
        
        MultiLineLabel multiTextLabel = new MultiLineLabel();
        multiTextLabel.setText(msg);
        multiTextLabel.setTextWrapper(WordWrapper.getTextWrapper());
     
        GridBagConstraints gbc1 = new GridBagConstraints();
  
        gbc1.gridx = 0;                   
        gbc1.gridy = 0;                   
        gbc1.gridwidth = 1;               
        gbc1.gridheight = 1;              
        gbc1.weightx = 1;                
        gbc1.weighty = 1;                  
        gbc1.fill = GridBagConstraints.BOTH;
        
        msgPanel.add(multiTextLabel, gbc1);
        
        return msgPanel;
    } 
    
    /***************************************************************
     * Set the cursor to busy for the given comp.
     * This also iterates over all sub-components and sets those to be busy.
     * The implementation doesn't back up the original cursor as this busy indication
     * is expected to be transient.
     * @param comp the comp to set busy
     ***************************************************************/     
    public static synchronized void setBusyCursor(Component comp) {
        // Only the first busy call for a component changes its cursor; nested calls just raise the
        // count.
        int busyCount = incrementBusyCursorCount(comp);
        if (busyCount == 1) {
            setCursor(Cursor.WAIT_CURSOR, comp);
        }
        // if a container, iterate over all subcomps and do same
        // This ensures that the menu bar is also set to busycursor
        if (comp instanceof Container) {
            Component[] subComps = ((Container) comp).getComponents();
            for (int i = 0; i < subComps.length; i++) {
                setBusyCursor(subComps[i]);
            }
        }
    }

    /***************************************************************
     * Set the cursor to normal for a comp.
     * This also iterates over all sub-components and sets those to be normal.
     * The implementation doesn't back up the original cursor as this busy indication
     * is expected to be transient.
     * @param comp the object to set the cursor on
     ***************************************************************/     
    public static synchronized void setDefaultCursor(Component comp) {
        // The normal cursor comes back only when the count drops to 0, so every setBusyCursor call
        // needs exactly one matching setDefaultCursor call.
        int busyCount = decrementBusyCursorCount(comp);
        if (busyCount == 0) {
            int cursorType = Cursor.DEFAULT_CURSOR;
            // CodeEditor components go back to a text cursor and not the arrow.
            if (comp instanceof CodeEditor) {
                // the code editor's normal cursor is the text cursor
                cursorType = Cursor.TEXT_CURSOR;
            }
            setCursor(cursorType, comp);
        }
        // if a container, iterate over all subcomps and do same
        // This ensures that the menu bar is correct
        if (comp instanceof Container) {
            Component[] subComps = ((Container) comp).getComponents();
            for (int i = 0; i < subComps.length; i++) {
                setDefaultCursor(subComps[i]);
            }
        }
    }

    /***************************************************************
     * Get and set the cursor for a comp.
     * @param cursorType the cursor type
     * @param comp the object to set the cursor on
     ***************************************************************/     
    private static void setCursor(int cursorType, Component comp) {
        Cursor cursor = null;
        // The default cursor is fetched with getDefaultCursor; every other type is fetched by its
        // predefined constant.
        if (cursorType == Cursor.DEFAULT_CURSOR) {
            cursor = Cursor.getDefaultCursor();
        } else {
            cursor = Cursor.getPredefinedCursor(cursorType);
        }
        comp.setCursor(cursor);
    }

    /***************************************************************
     * Increment the busy cursor count for a comp.
     * This is used to ensure that only one call to set busy cursor and default cursor
     * is made for a given component. Since setBusyCursor is recursive, we need this
     * count.
     * @param comp the object to set the cursor on
     ***************************************************************/     
    private static synchronized int incrementBusyCursorCount(Component comp) {
        int count = 0;
        Integer countObj = (Integer) m_busyCursorCount.get(comp);
        if (countObj != null) {
            count = countObj.intValue();
        }
        // The count starts at 1 for a component not yet in the map.
        m_busyCursorCount.put(comp, new Integer(++count));
        return count;
    }
    
    /***************************************************************
     * Decrement and return the busy cursor count for a comp.
     * @param comp the object to set the cursor on
     ***************************************************************/     
    private static synchronized int decrementBusyCursorCount(Component comp) {
        int count = 0;
        Integer countObj = (Integer) m_busyCursorCount.get(comp);
        // A component with no entry is not changed and returns 0, so an extra setDefaultCursor
        // call still restores the cursor. Repeated extra calls drive the count below zero.
        if (countObj != null) {
            count = countObj.intValue();
            m_busyCursorCount.put(comp, new Integer(--count));
        }
        return count;
    }

    /***************************************************************
     * This runs the given Runnable in the awt event thread and waits
     * for it to complete.
     ***************************************************************/     
    public static void invokeInEventThreadAndWait(Runnable r) {
        // Calling invokeAndWait from the event thread throws an Error, so code already on that
        // thread runs directly.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            try {
                SwingUtilitiesWrapper.invokeAndWait(r);
            } catch (Exception e) {
                // Failures, including exceptions thrown by r, are logged and not rethrown, so
                // callers cannot tell whether r finished.
                Logger.logError("MiscUtils.invokeInEventThreadAndWait", e);
            }
        }
    }

    /***************************************************************
     * This runs the given Runnable in the awt event thread
     * but returns immediately.
     ***************************************************************/     
    public static void invokeInEventThreadLater(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            // On the event thread this runs at once and does not wait until later, so the caller
            // blocks until r returns.
            r.run();
        } else {
            try {
               SwingUtilities.invokeLater(r);
            } catch (Exception e) {
                Logger.logError("MiscUtils.invokeInEventThreadLater", e);
            }
        }
    }

    /**
     * Get a stack trace as a string
     * @param e The Exception
     * @param stripTabs If true, strip all TABs from the string
     * @return String the stack trace
     */
    public static String getStackTrace(Exception e, boolean stripTabs) {
        // The writer is closed before the bytes are read so the buffered trace is flushed.
        // toString decodes with the platform default charset.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(baos);
        e.printStackTrace(pw);
        pw.close();
        String trace = baos.toString();
        if (stripTabs) {
            int tabIndex;
            // Removes every tab one at a time, for example "\tat X" becomes "at X".
            while ((tabIndex = trace.indexOf("\t")) != -1) {
                trace = trace.substring(0, tabIndex) + trace.substring(tabIndex + 1);
            }
        }
        return trace;
    }

    /***************************************************************
     * Enable / disable a JComponent's TitledBorder.
     * @param obj The JComponent object.
     * @param enable If true, enable the TitledBorder.
     ***************************************************************/

    public static void setTitledBorderEnabled (JComponent obj, boolean enable) {
        
        UIDefaults uid = UIManager.getDefaults();
        Color colour = null;
        if (enable) {
            // Colours come from the current look and feel. The component must have a TitledBorder
            // or the cast below throws.
            colour = (Color) uid.get("TitledBorder.titleColor");
        } else {
            colour = (Color) uid.get("textInactiveText");
        }
        ((TitledBorder) obj.getBorder()).setTitleColor(colour);
        obj.repaint();
    }
    
    /***************************************************************
     * Turn the first letter of a string to upper and the rest lower case.
     * @param word The string.
     * @param name If true, operate on all words in the string.
     * @return The initial capped string.
     ***************************************************************/
     
    public static String initCap(String word, boolean name) {

        String temp = "";
        if (!name) {
            // An empty word throws an exception because substring(0,1) needs at least one
            // character.
            temp = word.substring(0,1).toUpperCase() + word.substring(1).toLowerCase();
        } else {
            StringBuffer buf = new StringBuffer(word.length());
            // Splits on whitespace and joins the words with single spaces. For example, "  hello
            // WORLD" becomes "Hello World".
            StringTokenizer st = new StringTokenizer(word);
            while(st.hasMoreTokens()) {
                String t = st.nextToken();
                if (buf.length() == 0)
                    buf.append(MiscUtils.initCap(t, false));
                else
                    buf.append(" ").append(MiscUtils.initCap(t, false));
            }
            temp = buf.toString();
        }
        return temp;
    }
    
    /***************************************************************
    * Confirm that a file path is writeable
    * @param path to the file
    *
    */
    public static boolean fileIsWritable(String path) {

        boolean writeable = false;

        // test if the file exists - note whether it did or not.
        // if it didn't then the file created by the test write is deleted again
        boolean fileExists = new File(path).exists();

        PrintWriter out = null;
        try {
            // Opening in append mode does not change the contents of an existing file; success
            // here is the whole test.
            out = new PrintWriter(new BufferedWriter(new FileWriter(path, true)));
            writeable = true;
        } catch (Exception e) {
             writeable = false;
        } finally {
            if (out != null) {
                out.close();
            }
            if (fileExists == false) {
               // A file that did not exist before is deleted, so the check leaves no new empty
               // file behind.
               new File(path).delete();
            }
        }
        return writeable;
    }

    /***************************************************************
    * Get a save file name using JFileChooser
    * @param parentComp The parent component.
    * @param title of the window which is opened by the JFileChooser.
    * @param defaultFileName to the file on opening the window.
    * @param filterDesc The filter description.
    * @param filterExt The filter extension.
    *
    */
    public static String getSaveFileUsingFileChooser(  Component parentComp, String title, String defaultFileName, String filterDesc, String filterExt) {

        String filename = null;
        java.io.File file = null;

        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle(title);

        SimpleFileFilter filter = new SimpleFileFilter(filterDesc, filterExt);
        fc.setFileFilter(filter);
        // The default name is set relative to an empty parent, so the chooser's current directory
        // decides where it ends up.
        fc.setSelectedFile(new File("",defaultFileName));
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        
        // A saved template directory preference overrides the last directory used. An empty
        // preference keeps the last one, which is null on first use, and null makes the chooser
        // open in its own default directory.
        if (PreferencesManager.getInstance().getPreference("AWM.TEMPLATE_DIRNAME").length() > 0) {
            m_chooserCurrentDirectory = new File (PreferencesManager.getInstance().getPreference("AWM.TEMPLATE_DIRNAME"));
        }
        fc.setCurrentDirectory(m_chooserCurrentDirectory);
        int returnVal = fc.showSaveDialog(parentComp);
        // Cancel or error returns null.
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return filename;
        }            
        m_chooserCurrentDirectory = fc.getCurrentDirectory();
        file = fc.getSelectedFile();
        filename = file.toString();
        if (filename != null && filename.length() == 0) {
            filename = null;
        }
        
        // save current directory in pref
        if (filename != null) {
            // The preference is written only when it is empty, so the first directory saved to
            // becomes the remembered one from then on.
            if (PreferencesManager.getInstance().getPreference("AWM.TEMPLATE_DIRNAME").equals("")) {
                PreferencesManager.getInstance().setPreference("AWM.TEMPLATE_DIRNAME",m_chooserCurrentDirectory.getAbsolutePath());
            }
        }

        return filename;


    }

    /***************************************************************
    * Get a open file name using JFileChooser
    * @param parentComp The parent component.
    * @param title of the window which is opened by the JFileChooser.
    * @param button The approve button text
    * @param filterDesc The filter description.
    * @param filterExt The filter extension.
    * @param selectMultipleFiles Allow the selection of multiple files
    */
    public static String[] getOpenFilesUsingFileChooser(  Component parentComp, String title, String button, String filterDesc, String filterExt, boolean selectMultipleFiles) {

        java.io.File[] files = null;
        String[] filenames = null;

        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle(title);

        SimpleFileFilter filter = new SimpleFileFilter(filterDesc, filterExt);
        fc.setFileFilter(filter);
        fc.setMultiSelectionEnabled(selectMultipleFiles);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

        fc.setApproveButtonText(button);
        
        if (PreferencesManager.getInstance().getPreference("AWM.TEMPLATE_DIRNAME").length() > 0) {
            m_chooserCurrentDirectory = new File (PreferencesManager.getInstance().getPreference("AWM.TEMPLATE_DIRNAME"));
        }
        fc.setCurrentDirectory(m_chooserCurrentDirectory);

        int returnVal = fc.showOpenDialog(parentComp);
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return filenames;
        }
        m_chooserCurrentDirectory = fc.getCurrentDirectory();
        // In single file mode ".XML" is added when the name does not already end with it, ignoring
        // case, so "a.xml" is kept and "a" becomes "a.XML".
        if (!selectMultipleFiles) {
            String filename = (fc.getSelectedFile()).toString();
            // if file doesn't end in .XML append this.
            if (!filename.toUpperCase().endsWith(".XML")) {
                filename  = filename + ".XML";
            }
            // After the suffix is added the name is never empty, so this always builds a
            // one-element array.
            if (filename != null && filename.length() > 0 ) {
                filenames = new String[1];
                filenames[0] = filename;
            }
        } else {            
            files = fc.getSelectedFiles();
            if (files != null) {
                filenames = new String[files.length];
                for (int i=0; i < files.length; i++) {
                    filenames[i] = files[i].toString();
                }
            }
            // If getSelectedFiles returned null, filenames is still null here and this line throws
            // a NullPointerException.
            if (filenames.length == 0) {
                // The same resource string is used for both the message and the title.
                showErrorMessage(ResourceUtils.getString("APP.ERROR.NO.FILES.SELECTED"), ResourceUtils.getString("APP.ERROR.NO.FILES.SELECTED"), parentComp);
            }
        }
        return filenames;


    }
    
    /***************************************************************
     * Get a new JCheckBox with mnemonic initialised to the string with resource key.
     ***************************************************************/

    public static JCheckBox NewJCheckBox(String resourceKey) {
        String strNew = ResourceUtils.getString(resourceKey);
        // The resource text carries a mnemonic marker; it is removed from the label and turned
        // into the key and the underline position.
        JCheckBox jcheckbox = new JCheckBox(StringUtils.stripMnemonic(strNew));
        jcheckbox.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(strNew));
        jcheckbox.setMnemonic(StringUtils.getMnemonicKeyCode(strNew));        
        return jcheckbox;
    }

    /***************************************************************
     * Get a new JMenu with an initialised mnemonic for a resouce string.
     * @param menuResourceName the resource path
     * @return JMenu a JMenu initialised with a language specific label and mnemonic.
     ***************************************************************/
     
    public static JMenu NewJMenu(String menuResourceName) {

        String menuName = ResourceUtils.getString(menuResourceName);
        JMenu jmenu = new JMenu(menuName);
        // set the mnemonic
        jmenu.setText(StringUtils.stripMnemonic(menuName));
        int idx = StringUtils.getMnemonicIndex(menuName);
        jmenu.setMnemonic(StringUtils.getMnemonicKeyCode(menuName));
        jmenu.setDisplayedMnemonicIndex(idx);
            
        return jmenu;
    }


    /***************************************************************
     * Get a new JMenuItem with an initialised mnemonic for a resouce string.
     * @param menuItemResourceName the resource path
     * @return JMenuItem a JMenuItem initialised with a language specific label and mnemonic.
     ***************************************************************/

    public static JMenuItem NewJMenuItem(String menuItemResourceName) {

        String menuItemName = ResourceUtils.getString(menuItemResourceName);
        JMenuItem jmenuItem = new JMenuItem(menuItemName);
        // set the mnemonic
        jmenuItem.setText(StringUtils.stripMnemonic(menuItemName));
        int idx = StringUtils.getMnemonicIndex(menuItemName);
        jmenuItem.setMnemonic(StringUtils.getMnemonicKeyCode(menuItemName));
        jmenuItem.setDisplayedMnemonicIndex(idx);
          
        return jmenuItem;
    }

    /***************************************************************
     * issue the reflective class lookup.
     * @param name the class name.
     * @return the class object.
     ***************************************************************/

    static Class classForName(String name) {
        // The checked ClassNotFoundException becomes an Error, so callers need no try block.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
 }
