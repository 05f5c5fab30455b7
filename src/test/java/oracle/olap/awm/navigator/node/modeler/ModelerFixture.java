package oracle.olap.awm.navigator.node.modeler;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.DatabaseNode;
import oracle.olap.awm.navigator.node.WorkspaceNode;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.error.ErrorDialog;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

/**
 * The main frame with a connected database in the modeler view, driven as a user drives it:
 * nodes are selected and expanded in the navigator, popup items are clicked, the dialogs they
 * open are filled and answered. Error dialogs the program shows are recorded and closed.
 */
final class ModelerFixture
{
    /**
     * Error dialogs shown since the last clear, each as label and exception. The list is
     * synchronized because the listener adds on the event thread while tests read from their own
     * thread.
     */
    static final List<String> ERRORS = Collections.synchronizedList(new ArrayList<>());
    /** Titles of the messages (OK only) the program showed; each was closed. */
    static final List<String> MESSAGES = Collections.synchronizedList(new ArrayList<>());
    private static AwmFrame s_frame;
    private static DatabaseDO s_database;
    private static ConnectionDetails s_details = new ConnectionDetails("scott", "tiger", "localhost:1521:orcl");

    private ModelerFixture()
    {
    }

    /**
     * The frame, started once for the test run, on a database in a temporary folder; the hidden
     * features named are shown (the others not).
     */
    static synchronized AwmFrame start(String... shown) throws Exception
    {
        // Started once per run. Later calls return the same frame and ignore their arguments, so
        // the first caller decides which features are shown.
        if (s_frame != null)
        {
            return s_frame;
        }
        File dir = Files.createTempDirectory("modeler").toFile();
        // Set before the frame is made, so both folders lie under a fresh temporary directory.
        System.setProperty("standin.db.dir", new File(dir, "db").getPath());
        System.setProperty("standin.files.dir", new File(dir, "files").getPath());
        // Each of the four preferences is set to Y or N every time, so no earlier value shows a
        // feature. A name in shown that is not among these four has no effect.
        for (String pref : new String[] { "_aw.show.alloc", "_aw.show.forecast", "_aw.show.model", "_aw.show.permcalcmember" })
        {
            PreferencesManager.getInstance().setPreference(pref, List.of(shown).contains(pref) ? "Y" : "N");
        }
        PreferencesManager.getInstance().setPreference("application.log_level", "error");
        // Added before the frame is shown, so error dialogs from start-up and the first connect
        // are recorded too.
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof ErrorDialog)
            {
                ErrorDialog dialog = (ErrorDialog) e.getSource();
                ERRORS.add(text(dialog));
                // Closing is handed to closeLater, because this listener runs while the window is
                // still opening.
                oracle.olap.awm.app.FrameFixture.closeLater(() -> dialog.dismissDialog(true));
            }
            else if (e.getID() == WindowEvent.WINDOW_OPENED)
            {
                // Only OK-only messages are answered here; questions are left to select and
                // confirm.
                JOptionPane pane = message(e.getSource());
                if (pane != null)
                {
                    MESSAGES.add(((JDialog) e.getSource()).getTitle() + ": " + texts((JDialog) e.getSource()));
                    oracle.olap.awm.app.FrameFixture.closeLater(() -> pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION)));
                }
            }
        }, AWTEvent.WINDOW_EVENT_MASK);
        AwmFrame frame = AwmFrame.getInstance();
        SwingUtilities.invokeAndWait(() -> {
            frame.setVisible(true);
            frame.refreshFrame();
        });
        // Registered before connect, so the refreshed tree has a node for it. database() finds
        // that node by identity with this object.
        s_database = new DatabaseDO("orcl", s_details.getService());
        ConnectionManager.getInstance().getDatabaseServiceList().add(s_database);
        connect();
        // Set only after connect succeeded, so a start that threw is tried again in full on the
        // next call.
        s_frame = frame;
        return frame;
    }

    /** Closes the frame and forgets the database, for the test classes that follow. */
    static synchronized void stop()
    {
        // Does nothing if start never succeeded.
        if (s_frame != null)
        {
            ConnectionManager.getInstance().getDatabaseServiceList().remove(s_database);
            onEdt(() -> AwmFrame.freeInstance());
            s_frame = null;
        }
    }

    /** A new session: the database node is disconnected and connected again, the tree refreshed. */
    static void connect() throws Exception
    {
        // The first connect, from start, has no connection to drop.
        if (s_database.getConnection() != null)
        {
            onEdt(() -> database().disconnect());
        }
        ConnectionManager.getInstance().connect(s_details);
        s_database.setConnection(ConnectionManager.getInstance().getConnection());
        // Upper case to match the schema folder label that workspace() looks under.
        s_database.setUsername("SCOTT");
        navigator().refreshTree();
        settle();
    }

    static Navigator navigator()
    {
        return AwmFrame.getInstance().getNavigator();
    }

    static DatabaseNode database()
    {
        // Every item under the first root item is cast to DatabaseNode; any other node type there
        // fails with a ClassCastException.
        BaseNode top = (BaseNode) navigator().getRoot().getItem(0);
        expand(top);
        for (int i = 0; i < top.getItemCount(); i++)
        {
            DatabaseNode node = (DatabaseNode) top.getItem(i);
            if (node.getDataObject() == s_database)
            {
                return node;
            }
        }
        throw new AssertionError("no database node");
    }

    /** The workspace node in the modeler tree, expanded (attached read/write). */
    static WorkspaceNode workspace(String name)
    {
        BaseNode folder = child(child(child(database(), "Schemas"), "SCOTT"), "Analytic Workspaces");
        WorkspaceNode node = (WorkspaceNode) find(folder, name);
        // Null when the workspace does not exist, for example after a delete; a test relies on
        // this with assertNull.
        if (node != null)
        {
            expand(node);
        }
        return node;
    }

    /** The pane of a message the program shows (OK only), which the listener closes; else null. */
    static JOptionPane message(Object window)
    {
        JOptionPane pane = window instanceof JDialog ? (JOptionPane) find(((JDialog) window).getContentPane(), JOptionPane.class) : null;
        // Only a pane with DEFAULT_OPTION and no own buttons counts as an OK-only message. Yes/No
        // questions return null.
        return pane != null && pane.getOptionType() == JOptionPane.DEFAULT_OPTION && pane.getOptions() == null ? pane : null;
    }

    /** The node at the path of labels under the workspace (found again: refreshes replace nodes). */
    static BaseNode node(String workspace, String... path)
    {
        // Resolved afresh from the database node each time, since a node held from before a
        // refresh may be stale.
        BaseNode node = workspace(workspace);
        for (String label : path)
        {
            node = child(node, label);
        }
        return node;
    }

    static BaseNode workspaceFolder()
    {
        return child(child(child(database(), "Schemas"), "SCOTT"), "Analytic Workspaces");
    }

    static void expand(BaseNode node)
    {
        if (!node.isExpanded())
        {
            onEdt(() -> node.setExpanded(true));
            // Waits for the expansion thread to fill the children.
            settle();
        }
    }

    /** The child of the (expanded) node whose label starts with the text; fails if there is none. */
    static BaseNode child(BaseNode node, String label)
    {
        // The match is by prefix and the first one wins: "PRODUCT" would also match a "PRODUCTS"
        // listed before it.
        BaseNode child = find(node, label);
        if (child == null)
        {
            throw new AssertionError("no " + label + " under " + node.getLabel() + ": " + labels(node));
        }
        return child;
    }

    static BaseNode find(BaseNode node, String label)
    {
        expand(node);
        for (int i = 0; i < node.getItemCount(); i++)
        {
            BaseNode child = (BaseNode) node.getItem(i);
            if (child.getLabel().startsWith(label))
            {
                return child;
            }
        }
        return null;
    }

    static List<String> labels(BaseNode node)
    {
        expand(node);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < node.getItemCount(); i++)
        {
            labels.add(((BaseNode) node.getItem(i)).getLabel());
        }
        return labels;
    }

    /** Selects the node, which shows its property viewer in the right pane. */
    static PropertyViewer select(BaseNode node)
    {
        // Windows open before the selection are ignored, so only a dialog the selection opened is
        // answered.
        List<Window> before = List.of(Window.getWindows());
        // invokeLater rather than invokeAndWait: selecting can open a modal question, which would
        // block invokeAndWait until answered, and only this thread answers it.
        onEdtLater(() -> navigator().setSelectedNode(node));
        settle();
        for (Window w : Window.getWindows())
        {
            // A new, showing, modal dialog that is neither an error nor an OK-only message. It is
            // recorded with the "asked: " prefix in ERRORS, so a test expecting no errors fails on
            // it.
            if (w instanceof JDialog && w.isShowing() && !before.contains(w) && ((JDialog) w).isModal()
                && !(w instanceof ErrorDialog) && message(w) == null)
            {
                // a question the program asks (changes not applied): recorded and answered No
                JOptionPane pane = (JOptionPane) find(((JDialog) w).getContentPane(), JOptionPane.class);
                ERRORS.add("asked: " + texts((JDialog) w));
                onEdt(() -> {
                    if (pane != null)
                    {
                        pane.setValue(Integer.valueOf(JOptionPane.NO_OPTION));
                    }
                    else
                    {
                        // A modal dialog without a JOptionPane is closed without an answer.
                        w.dispose();
                    }
                });
                settle();
            }
        }
        return (PropertyViewer) field(AwmFrame.getInstance(), "propertyViewer");
    }

    /** The item of the node's popup menu whose command starts with the text. */
    static JMenuItem item(BaseNode node, String command)
    {
        select(node);
        JMenuItem[] found = new JMenuItem[1];
        onEdt(() -> {
            // The popup is built on the event thread. The loop does not stop at a match, so if
            // several items match, the last one is returned.
            JPopupMenu menu = node.getCombinedPopup(null);
            for (int i = 0; i < menu.getComponentCount(); i++)
            {
                if (menu.getComponent(i) instanceof JMenuItem
                    && ((JMenuItem) menu.getComponent(i)).getActionCommand().matches(command + ".*"))
                {
                    found[0] = (JMenuItem) menu.getComponent(i);
                }
            }
        });
        if (found[0] == null)
        {
            throw new AssertionError("no " + command + " in the popup of " + node.getLabel());
        }
        return found[0];
    }

    /**
     * Clicks the popup item, answers the dialog it opens (filled on the event thread) with its OK
     * button, and waits until the dialog has closed or reported an error.
     */
    static void create(BaseNode node, Class type, Consumer<PropertyViewer> fill)
    {
        // Quoted because a class name holds dots (and '$' for nested classes), which are
        // regular-expression characters.
        createBy(node, java.util.regex.Pattern.quote("create" + type.getName()), pv -> onEdt(() -> fill.accept(pv)));
    }

    /** As create, by the popup item of the command; the dialog is filled from the test's thread. */
    static void createBy(BaseNode node, String command, Consumer<PropertyViewer> fill)
    {
        JMenuItem item = item(node, command);
        CreateDialogHost host = (CreateDialogHost) open(() -> item.doClick());
        PropertyViewer viewer = host.getPropertyViewer();
        waitInitialised(viewer);
        // Fails a dialog taller than 1024 pixels, the height of the screen named in the message.
        if (host.getHeight() > 1024)
        {
            throw new AssertionError(host.getTitle() + " is taller than a 1280x1024 screen: " + host.getSize());
        }
        fill.accept(viewer);
        ok(host);
        // OK was refused, for example over an error, so the dialog is cancelled. Otherwise the
        // next step would run under a modal dialog.
        if (host.isShowing())
        {
            onEdt(() -> host.dismissDialog(true));
            settle();
        }
    }

    /** Waits until the viewer's panels that initialise in a thread are done. */
    static void waitInitialised(PropertyViewer viewer)
    {
        java.util.Vector panels = (java.util.Vector) field(viewer, "m_panels");
        // Up to 2000 × 50 ms = 100 s. On timeout it falls through without failing, and settle
        // still runs.
        for (int i = 0; i < 2000; i++)
        {
            boolean busy = false;
            for (Object p : panels)
            {
                busy |= ((oracle.olap.awm.dataobject.dialog.PropertyPanel) p).isInitialising();
            }
            // The selected tab's index is used as an index into m_panels, so the panels must be
            // held in tab order.
            if (!busy && ((oracle.olap.awm.dataobject.dialog.PropertyPanel) panels.get(viewer.getSelectedIndex())).isInitialised())
            {
                break;
            }
            pause(50);
        }
        settle();
    }

    /** Shows the viewer's tab of the panel's class (a tab's panel initialises when first shown). */
    static <T> T tab(PropertyViewer viewer, Class<T> type)
    {
        T panel = panel(viewer, type);
        // The tab holds the panel's parent, not the panel, so the parent is selected.
        onEdt(() -> viewer.getTab().setSelectedComponent(((java.awt.Component) panel).getParent()));
        waitInitialised(viewer);
        return panel;
    }

    /** The viewer's panel of the class. */
    static <T> T panel(PropertyViewer viewer, Class<T> type)
    {
        for (Object p : (java.util.Vector) field(viewer, "m_panels"))
        {
            if (type.isInstance(p))
            {
                return type.cast(p);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + viewer.getClass().getSimpleName());
    }

    /**
     * Selects the node, fills its viewer in the right pane and presses the panel's Apply button;
     * waits until the change is applied (or an error shown).
     */
    static PropertyViewer edit(BaseNode node, Class panelType, Consumer<PropertyViewer> fill)
    {
        return editBy(node, panelType, pv -> onEdt(() -> fill.accept(pv)));
    }

    /** As edit; the viewer is filled from the test's thread. */
    static PropertyViewer editBy(BaseNode node, Class panelType, Consumer<PropertyViewer> fill)
    {
        PropertyViewer viewer = select(node);
        waitInitialised(viewer);
        tab(viewer, panelType);
        fill.accept(viewer);
        oracle.olap.awm.dataobject.dialog.PropertyPanel p =
            (oracle.olap.awm.dataobject.dialog.PropertyPanel) panel(viewer, panelType);
        JButton apply = (JButton) field(p.getButtonBar(), "m_applyButton");
        // The error count is taken before the click so the wait can end as soon as a new error is
        // recorded.
        int errors = ERRORS.size();
        onEdt(() -> apply.doClick());
        // Waits up to 2000 × 50 ms = 100 s while the viewer is dirty or Apply is still enabled. A
        // timeout does not fail here.
        for (int i = 0; i < 2000 && (viewer.isDirty() || apply.isEnabled()) && ERRORS.size() == errors; i++)
        {
            pause(50);
        }
        settle();
        return viewer;
    }

    /** Runs the action later on the event thread and returns the dialog it opens. */
    static JDialog open(Runnable action)
    {
        List<Window> before = List.of(Window.getWindows());
        // The action runs later because it opens a modal dialog, and that dialog blocks the event
        // thread's call until it closes.
        SwingUtilities.invokeLater(action);
        // Up to 1200 × 50 ms = 60 s. Error dialogs and OK-only messages are skipped because the
        // listener closes them.
        for (int i = 0; i < 1200; i++)
        {
            for (Window w : Window.getWindows())
            {
                if (w instanceof JDialog && w.isShowing() && !before.contains(w) && !(w instanceof ErrorDialog)
                    && ((JDialog) w).isModal() && message(w) == null)
                {
                    settle();
                    return (JDialog) w;
                }
            }
            pause(50);
        }
        throw new AssertionError("no dialog opened; errors " + ERRORS);
    }

    /** Presses OK and waits until the dialog has gone (or stayed open over an error). */
    static void ok(JDialog dialog)
    {
        // Also queued later, since OK may show a modal error over the dialog. false presses OK;
        // createBy passes true to cancel a dialog still open.
        onEdtLater(() -> ((oracle.bali.ewt.dialog.JEWTDialog) dialog).dismissDialog(false));
        waitClosed(dialog);
    }

    static void waitClosed(JDialog dialog)
    {
        int errors = ERRORS.size();
        // Ends when the dialog has closed, a new error is recorded, or 100 s have passed.
        for (int i = 0; i < 2000 && dialog.isShowing() && ERRORS.size() == errors; i++)
        {
            pause(50);
        }
        settle();
    }

    /** Answers a confirmation the action shows (JOptionPane) with its first button (Yes). */
    static void confirm(Runnable action)
    {
        JDialog dialog = open(action);
        onEdt(() -> {
            JOptionPane pane = (JOptionPane) find(dialog.getContentPane(), JOptionPane.class);
            // A pane with its own buttons gets its first button as the value; otherwise it gets
            // YES_OPTION.
            pane.setValue(pane.getOptions() != null ? pane.getOptions()[0] : Integer.valueOf(JOptionPane.YES_OPTION));
        });
        waitClosed(dialog);
    }

    /** Clicks the popup item and answers the file chooser it opens with the file. */
    static void chooseFile(BaseNode node, String command, File file)
    {
        JMenuItem item = item(node, command);
        JDialog dialog = open(() -> item.doClick());
        onEdt(() -> {
            javax.swing.JFileChooser chooser = (javax.swing.JFileChooser) find(dialog.getContentPane(), javax.swing.JFileChooser.class);
            chooser.setSelectedFile(file);
            // With multi-selection on, the files list is set too, so a program reading
            // getSelectedFiles also gets the file.
            if (chooser.isMultiSelectionEnabled())
            {
                chooser.setSelectedFiles(new File[] { file });
            }
            chooser.approveSelection();
        });
        waitClosed(dialog);
        // a busy bar may run the work in a worker; wait until it has gone
        for (int i = 0; i < 2000 && java.util.Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof JDialog
            && w != dialog && ((JDialog) w).isModal()); i++)
        {
            pause(50);
        }
        settle();
    }

    /** Deletes the node through its popup's delete item, answering Yes. */
    static void delete(BaseNode node)
    {
        JMenuItem item = item(node, "(action_)?delete");
        confirm(() -> item.doClick());
    }

    static java.awt.Component find(java.awt.Container container, Class type)
    {
        // Depth-first; the first component of the type wins, and null is returned if there is
        // none.
        for (java.awt.Component c : container.getComponents())
        {
            if (type.isInstance(c))
            {
                return c;
            }
            if (c instanceof java.awt.Container)
            {
                java.awt.Component found = find((java.awt.Container) c, type);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    static JButton button(java.awt.Container container, String text)
    {
        for (java.awt.Component c : container.getComponents())
        {
            // The button text must match exactly.
            if (c instanceof JButton && text.equals(((JButton) c).getText()))
            {
                return (JButton) c;
            }
            if (c instanceof java.awt.Container)
            {
                JButton found = button((java.awt.Container) c, text);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /** The program's threads that change the model or the tree. */
    private static final List<String> WORKERS = List.of("DeleteThread", "ApplyThread", "RefreshThread", "ExpansionThread",
        "InitialisationThread", "ThreadedDialogActionThread");

    /**
     * Waits until the event queue is empty, no refresh or expansion runs and the frame takes input
     * again (a user can't select or click while the program has frozen it), unless a dialog waits
     * for an answer, and the errors and messages shown have been closed. Fails rather than go on
     * under a busy program.
     */
    static void settle()
    {
        // Settled only after 3 rounds in a row are not busy, so at least 3 × 30 ms of quiet. A
        // single busy round resets the count. It gives up after 3000 rounds.
        int quiet = 0;
        for (int i = 0; quiet < 3 && i < 3000; i++)
        {
            // An empty invokeAndWait lets every event queued before it run first.
            onEdt(() -> { });
            // A visible glass pane means the frame is frozen. It is not counted as busy while a
            // modal dialog shows, because then the program waits for an answer rather than
            // working.
            boolean frozen = AwmFrame.getInstance().getGlassPane().isVisible() && !java.util.Arrays.stream(Window.getWindows())
                .anyMatch(w -> w.isShowing() && w instanceof JDialog && ((JDialog) w).isModal());
            // Any live thread with one of the worker names counts as busy, whatever it is doing.
            boolean busy = frozen || navigator().isTreeFrozen() || Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() != null
                || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> WORKERS.contains(t.getName()))
                || java.util.Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && (w instanceof ErrorDialog || message(w) != null));
            quiet = busy ? 0 : quiet + 1;
            pause(30);
        }
        if (quiet < 3)
        {
            throw new AssertionError("the program stayed busy; errors " + ERRORS);
        }
    }

    static void onEdt(Runnable r)
    {
        // Runs directly when already on the event thread, because SwingUtilities.invokeAndWait
        // throws an Error when called from that thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            r.run();
            return;
        }
        try
        {
            SwingUtilities.invokeAndWait(r);
        }
        catch (Exception e)
        {
            // Unwraps the InvocationTargetException so the test sees the action's own exception.
            // An InterruptedException has no cause and is wrapped as it is.
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
    }

    static void onEdtLater(Runnable r)
    {
        SwingUtilities.invokeLater(r);
    }

    static void pause(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag; the pause then ends early.
            Thread.currentThread().interrupt();
        }
    }

    /** A field of the program's object, read as the object holds it. */
    static Object field(Object target, String name)
    {
        // Walks up the superclasses because getDeclaredField sees only fields declared by that
        // class. The most derived match wins.
        for (Class c = target.getClass(); c != null; c = c.getSuperclass())
        {
            try
            {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            }
            catch (NoSuchFieldException e)
            {
                continue;
            }
            catch (IllegalAccessException e)
            {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + target.getClass());
    }

    /** The texts a dialog shows. */
    static String texts(java.awt.Container c)
    {
        StringBuilder b = new StringBuilder();
        for (java.awt.Component x : c.getComponents())
        {
            // Labels with null text are skipped. Texts are joined depth-first, each followed by a
            // space.
            if (x instanceof javax.swing.JLabel && ((javax.swing.JLabel) x).getText() != null)
            {
                b.append(((javax.swing.JLabel) x).getText()).append(' ');
            }
            else if (x instanceof oracle.bali.ewt.text.MultiLineLabel)
            {
                b.append(((oracle.bali.ewt.text.MultiLineLabel) x).getText()).append(' ');
            }
            else if (x instanceof javax.swing.text.JTextComponent)
            {
                b.append(((javax.swing.text.JTextComponent) x).getText()).append(' ');
            }
            else if (x instanceof java.awt.Container)
            {
                b.append(texts((java.awt.Container) x));
            }
        }
        return b.toString();
    }

    private static String text(ErrorDialog dialog)
    {
        Object panel = field(dialog, "m_panel");
        String label = ((oracle.olap.awm.ui.error.ErrorDialogPanel) panel).getLabel().getText();
        Exception e = (Exception) field(dialog, "m_exception");
        // The exception's toString is appended after " / " only when the dialog holds one.
        return label + (e != null ? " / " + e : "");
    }
}
