/*
 * Edits and compiles the body of a compilable AW object, using a code editor with a Compile button
 * below it. Slow initialisation runs only while the editor's language is not yet loaded. Fast
 * initialisation loads the body text and remembers the object for the button. A compile, started
 * by the button or by a custom dialog button, runs through the viewer's threaded apply action.
 * That action attaches the workspace, runs the compile command, and shows either the compiler
 * output or a success message.
 */
package oracle.olap.awm.dataobject.dialog.aw;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JButton;

import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.codeeditor.CodeEditor;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.ICompilableDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class CompilableBodyPanel
    extends PropertyPanel
    implements ActionListener {
    /**
     * @param propertyViewer
     */
    public CompilableBodyPanel(PropertyViewer propertyViewer)  {
        // The second argument is the help ID for this tab.
        super(propertyViewer, "prop_dialog_program_program_tab");
        jbInit();

        if (!isCreate()) {
        }
    }

    /**
     * @see PropertyPanel#initialiseFieldsSlow(Connection, DataObject)
     */
    public void initialiseFieldsSlow(Connection connection, DataObject dataObject)
        throws SQLException {
        codeEditor.setLanguage(connection);
    }

    /**
     * @see PropertyPanel#isInitialiseFieldsSlowNecessary(DataObject)
     */
    public boolean isInitialiseFieldsSlowNecessary(DataObject dataObject) {
        // Once CodeEditor reports the language loaded, the connection-based setup in
        // initialiseFieldsSlow is skipped.
        return !CodeEditor.isLanguageLoaded();
    }

    /**
     * @see PropertyPanel#initialiseFieldsFast(DataObject)
     */
    public void initialiseFieldsFast(DataObject dataObject) {
        ICompilableDO progDO = (ICompilableDO)dataObject;

        // The object's name is passed along with its body when the editor's initial text is set.
        codeEditor.setInitialText(progDO.getBody(), dataObject.getName());

        m_awDataObject = (AwDataObject)dataObject;
        // The Compile button is hidden while creating, so it is only offered for an object that
        // already exists.
        m_compileButton.setVisible(!isCreate());

    }

    /**
     * @see PropertyPanel#populateDataObject(DataObject)
     */
    public void populateDataObject(DataObject dataObject) {
        ((ICompilableDO)dataObject).setBody(codeEditor.getText());
    }

    /**
     * @see PropertyPanel#registerFieldListeners()
     */
    public void registerFieldListeners() {
        codeEditor.addTextListener(this);
    }

    /**
     * This compiles the object stored by initialiseFieldsFast, so initialiseFieldsFast must run
     * before the button is used.
     */
    public void actionPerformed(ActionEvent evt) {
        (getViewer()).doApplyActionInThread(new CompileRunnable(m_awDataObject));
    }

    /**
     * Unlike the Compile button, this compiles the data object passed in, not the stored field.
     */
    protected void customButtonPressed(DataObject dataObject, String buttonName) {
        (getViewer()).doApplyActionInThread(new CompileRunnable((AwDataObject)dataObject));
    }

    /**
     * Customise GUI
     */
    private void jbInit() {
        setLayout(new GridBagLayout());
        // The editor sits in a ScrollBox that fills the first grid cell and takes all extra space.
        ScrollBox scroller = new ScrollBox(codeEditor);
        m_compileButton.setText(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.COMPILE.LABEL"));

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(5, 5, 5, 5);
        add(scroller, gbc);

        // The button goes in the next row, keeps its natural size and is anchored to the east.
        gbc.gridy++;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        add(m_compileButton, gbc);

        m_compileButton.addActionListener(this);
    }

    /**
     * A Runnable subclass to perform the compile operation in a thread so
     * as to not stall the AWT Event thread.
     */
    private class CompileRunnable implements Runnable {

        /**
         * Constructor to create the Compiler Thread
         *
         * @param awDataObject
         */
        public CompileRunnable(AwDataObject awDataObject) {
            m_awDataObject = awDataObject;
        }

        public void run() {
            try {
                // The workspace's connection is used both to attach and to run the compile, so
                // both happen on one session.
                Connection cn = m_awDataObject.getWorkspaceDO().getConnection();
                AwAttachmentManager.getInstance().attach(
                    cn,
                    m_awDataObject.getWorkspaceDO(),
                    m_awDataObject.getWorkspaceDO().getQualifiedName(),
                    1);

                // The DML is "compile " followed by the object's name, and its text output is
                // captured.
                String dmlOutput =
                    AwUtils.executeDMLGetOutput(cn,
                        "compile " + m_awDataObject.getName());
                // Any non-empty output is treated as compiler messages and shown in a modal error
                // dialog, which is disposed after it closes; empty output counts as success.
                if (dmlOutput.length() > 0) {
                    CompilableBodyErrorDialog dialog =
                        new CompilableBodyErrorDialog(AwmFrame.getInstance(), dmlOutput);
                    dialog.runDialog();
                    dialog.dispose();
                }
                else {
                    String title =
                        ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.SUCCCESS_DIALOG.TITLE");
                    String message =
                        ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.SUCCCESS_DIALOG.LABEL");
                    // The commit happens only on success, before the success message is shown.
                    cn.commit();
                    MiscUtils.showMessage(message, title);
                }
            }
            catch (SQLException exc) {
                // A SQL failure while attaching, compiling or committing is reported as a compile
                // error together with the exception.
                MiscUtils.showError(ResourceUtils.getString("PROPERTY_VIEWER.ERROR.COMPILE_ERROR"), exc);
            }
        }

        // Instance fields
        private AwDataObject m_awDataObject = null;
    }

    // Constants
    private static final String COMPILE_COMMAND = "compile";

    // Instance fields
    private CodeEditor codeEditor = new CodeEditor();
    private JButton m_compileButton = new JButton();
    /**
     * This is set by initialiseFieldsFast and used by the Compile button; the runnable keeps its
     * own copy of the object it was given.
     */
    private AwDataObject m_awDataObject = null;
}
