/*
 * Provides one lazily created help instance for the application. The private constructor loads a
 * locale-specific help set and records success in m_initialised. The methods that attach IDs, bind
 * keys or show help check that flag first, so a failed load turns them into no-ops. Components get
 * a help set, a help ID and F1/Help key bindings. A bound key runs helpAction, which picks a
 * target component in doF1Help and passes it to HelpUtils; this object is also registered as the
 * default help provider.
 */
package oracle.olap.awm.app;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import oracle.bali.ewt.help.HelpProvider;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.kodiak.CodeEditor;
import oracle.dss.util.help.HelpContext;
import oracle.help.Help;
import oracle.help.library.Book;
import oracle.help.library.helpset.HelpSet;
import oracle.olap.awm.util.Logger;

/**
 * This class is used to initialise the HelpSet.
 */
public class AwmHelp extends Help implements HelpProvider, WindowListener {

    /**
     * Get the help instance.
     */
    public static AwmHelp getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each building an instance.
        if (s_instance == null) {
            // The lock object is this class's Class, cached in awmHelpClass after the first
            // lookup.
            Class clz = awmHelpClass == null ? (awmHelpClass = loadClass("oracle.olap.awm.app.AwmHelp")) : awmHelpClass;
            synchronized (clz) {
                if (s_instance == null) {
                    s_instance = new AwmHelp();
                }
            }
        }
        return (s_instance);
    }
    
    /**
     * One call attaches the help set and ID and binds the help keys.
     */
    public void setHelpID(JComponent component, String helpID) {
        if (m_initialised) {
            HelpUtils.setHelpSet(component, m_helpSet);
            HelpUtils.setHelpID(component, helpID);
            registerForF1Help(component);
        }
    }

    /**
     * Copies component2's ID onto component1; if component2 has no ID, component1 is left
     * unchanged.
     */
    public void copyHelpID(JComponent component1, JComponent component2) {
        if (m_initialised) {
            String helpID = HelpUtils.getHelpID(component2);
            if (helpID != null) {
                setHelpID(component1, helpID);
            }
        }
    }
    
    public void registerForF1Help(JComponent component) {
        if (m_initialised) {
            // This condition fires the action while focus is on the component or anything inside
            // it.
            component.registerKeyboardAction(helpAction,
                                             KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                                             JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            component.registerKeyboardAction(helpAction,
                                             KeyStroke.getKeyStroke(KeyEvent.VK_HELP, 0),
                                             JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        }
    }

    public void registerForF1Help(CodeEditor editor) {
        if (m_initialised) {
            editor.registerKeyboardAction(helpAction,
                                          new oracle.ewt.event.KeyStroke(KeyEvent.VK_F1, 0));

            editor.registerKeyboardAction(helpAction,
                                          new oracle.ewt.event.KeyStroke(KeyEvent.VK_HELP, 0));
        }
    }

    /**
     * Returns the help ID set on the component, or null.
     */
    public String getHelpID(Component component) {
        return HelpUtils.getHelpID(component);
    }

    /**
     * Looks for a help ID by walking up the parent chain. Example: a field without an ID inside a
     * panel whose ID is "X" recurses to the panel and shows topic "X" from the panel's help set.
     */
    public void showHelp(Component component) {
        if (m_initialised) {
            String helpID = null;
            Book book = null;
    
            if (component != null) {
                helpID = HelpUtils.getHelpID(component);
                book = (Book) HelpUtils.getHelpSet(component);
                if (helpID == null) {
                    if (component instanceof HelpContext) {
                        helpID = ((HelpContext) component).getHelpContextID();
                    }
                    if (helpID == null && component.getParent() != null) {
                        this.showHelp(component.getParent());
                        return;
                    }
                }
                // Reached only at the top of the chain, where there is no ID and no parent; after
                // the superclass call, the navigator window is also shown below.
                if (helpID == null) {
                    super.showHelp(component);
                }
            }
            // A null component or a missing ID opens the navigator window. Otherwise the topic is
            // shown from the help set attached to the component that supplied the ID.
            if (helpID == null) {
                showNavigatorWindow();
            } else {
                showTopic(book, helpID);
            }
        }
    }
    
	//------------------------------------------------------------------------
	// Private Methods
	//------------------------------------------------------------------------

	/**
	 * Constructor
	 */
	private AwmHelp() {
        try {
            // Load the HelpSet
            StringBuffer hsURL = new StringBuffer();
            hsURL.append("help");
            hsURL.append("/");
            // Example: locale ja_JP gives "help/ja_JP/awm.hs"; any other locale, such as fr_FR,
            // falls back to "help/en_US/awm.hs".
            String localeString = Locale.getDefault().toString();
			if (localeString.equals("ja_JP")) {
                hsURL.append("ja_JP");
            } else {
                hsURL.append("en_US");
            }
            hsURL.append("/");
            hsURL.append("awm.hs");

            // The path is resolved relative to this class.
            m_helpSet = new HelpSet(this.getClass(), hsURL.toString());
            addBook(m_helpSet);

            // Provide help sets with help related information
            HelpUtils.setDefaultHelpProvider(this);
			// Set only after the help set is loaded and registered, so an exception in any earlier
			// step leaves help disabled.
			m_initialised = true;
		} catch (Exception e) {
			// If help fails to initialise, it stays disabled
			m_initialised = false;
		}
	}
	
	/**
	 * Picks the help target: a tabbed pane gives its selected tab, a code editor gives its parent,
	 * and anything else gives its window's focus owner, falling back to the source.
	 */
	private void doF1Help(Component comp) {
        Component component = null;
        if (comp instanceof JTabbedPane) {
            component =((JTabbedPane) comp).getSelectedComponent();
        } else if (comp instanceof CodeEditor) {
            component = comp.getParent();
        } else {
        	Window window = WindowUtils.getWindow(comp);
        	if (window != null) {
        		component = window.getFocusOwner();
        	}
        	if (component == null) {
        		component = comp;
        	}
		}		
		try {
        	HelpUtils.showHelp(component);
		} catch (Exception exception) {
			// Failures are logged so that a help error does not escape the key handler.
			Logger.logError("AwmHelp.doF1Help", exception);
		}
    }

	//------------------------------------------------------------------------
	// Event Handlers
	//------------------------------------------------------------------------

	public void windowOpened(WindowEvent e) {
	}
	
	/**
	 * Closing any window this listener is attached to disposes of it.
	 */
	public void windowClosing(WindowEvent e) {
        Window _window = e.getWindow();
        _window.dispose();
	}
	
	public void windowClosed(WindowEvent e) {
	}
	
	public void windowIconified(WindowEvent e) {
	}
	
	public void windowDeiconified(WindowEvent e) {
	}
	
	public void windowActivated(WindowEvent e) {
	}
	
	public void windowDeactivated(WindowEvent e) {
	}

    /**
     * Turns a missing class into an error, so callers need not handle a checked exception.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
	//------------------------------------------------------------------------
	// Private Data Members
	//------------------------------------------------------------------------

	private static AwmHelp s_instance = null;
    private HelpSet m_helpSet = null;
    private boolean m_initialised = false;
    
    /**
     * One listener is shared by every key binding; the event source is the component the binding
     * was registered on.
     */
    private ActionListener helpAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doF1Help((Component)e.getSource());
            }
        };
    private static Class awmHelpClass;
}
