/* Stand-in for the maker's application container (not available): hosts an application in a
   frame with the container's menu bar and status bar, gives it its command-line arguments and runs
   its life cycle (launch: init, start, show; closing: stop, destroy).
   Start an application on its own with
     java <classpath> oracle.sysman.emSDK.client.appContainer.WebApplication <application class> [arguments]
   The application class extends WebApplication and has a public constructor taking no argument
   or its owner Frame (given null). */
package oracle.sysman.emSDK.client.appContainer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.ewt.lwAWT.BufferedApplet;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWMenuBar;
import oracle.ewt.statusBar.StatusBar;
import oracle.ewt.statusBar.StatusBarTextItem;
import oracle.ewt.toolBar.ToolBar;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.emSDK.client.appComponent.BaseAppComponent;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CommandEvent;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CommandListener;

public class WebApplication extends BufferedApplet
{
  /** The container's menu bar: File, the application's menus, Help. */
  protected ApplicationMenuBar menuBar;

  private BufferedFrame m_frame;
  private final StatusBar m_statusBar = new StatusBar();
  private final StatusBarTextItem m_statusText = new StatusBarTextItem("");
  private String[] m_args = new String[0];
  private String m_name = "";
  private final List<BaseAppComponent> m_components = new ArrayList<BaseAppComponent>();
  private final List<CommandListener> m_commandListeners = new ArrayList<CommandListener>();
  private boolean m_exitOnClose;

  public WebApplication()
  {
    setLayout(new BorderLayout());
    menuBar = new ApplicationMenuBar(this);
    m_statusBar.addItem(m_statusText);
  }

  /**
   * Starts the application class named first with the arguments that follow.
   */
  public static void main(String[] args) throws Exception
  {
    if (args.length == 0)
    {
      System.err.println("usage: java " + WebApplication.class.getName() + " <application class> [arguments]");
      System.exit(2);
    }
    final Class<?> appClass = Class.forName(args[0]);
    final String[] rest = Arrays.copyOfRange(args, 1, args.length);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        WebApplication app = create(appClass);
        app.setCommandLineArgs(rest);
        app.m_exitOnClose = true;
        app.launch();
      }
    });
  }

  private static WebApplication create(Class<?> appClass)
  {
    try
    {
      for (Constructor<?> c : appClass.getConstructors())
        if (c.getParameterCount() == 0)
          return (WebApplication)c.newInstance();
      // an application that takes its owner frame has none when started on its own
      return (WebApplication)appClass.getConstructor(Frame.class).newInstance(new Object[] { null });
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("cannot start " + appClass.getName() + ": " + e, e);
    }
  }

  public String[] getCommandLineArgs()
  {
    return m_args;
  }

  public void setCommandLineArgs(String[] args)
  {
    m_args = args == null ? new String[0] : args;
  }

  /**
   * Builds the application's frame, runs init() and start(), and shows the frame. A second
   * launch brings the frame to the front.
   */
  public void launch()
  {
    if (m_frame != null && m_frame.isDisplayable())
    {
      m_frame.toFront();
      return;
    }
    m_frame = new BufferedFrame(m_name);
    m_frame.add(menuBar, BorderLayout.NORTH);
    m_frame.add(this, BorderLayout.CENTER);
    m_frame.add(m_statusBar, BorderLayout.SOUTH);
    m_frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        exit();
      }

      public void windowClosed(WindowEvent e)
      {
        if (m_exitOnClose)
          System.exit(0);
      }
    });
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    m_frame.setSize(Math.max(800, screen.width / 2), Math.max(600, screen.height / 2));
    WindowUtils.centerWindow(m_frame);
    init();
    start();
    setFrameVisible(true);
  }

  /** Called by launch() once the frame exists: the application adds its components here. */
  public void init()
  {
  }

  /** Called by launch() after init(); starts the components. */
  public void start()
  {
    for (BaseAppComponent c : new ArrayList<BaseAppComponent>(m_components))
      c.start();
  }

  /** Stops the components. */
  public void stop()
  {
    for (BaseAppComponent c : new ArrayList<BaseAppComponent>(m_components))
      c.stop();
  }

  /** Destroys the components. */
  public void destroy()
  {
    for (BaseAppComponent c : new ArrayList<BaseAppComponent>(m_components))
      c.destroy();
  }

  /**
   * Ends the application: stop, destroy, and the frame goes.
   */
  void exit()
  {
    stop();
    destroy();
    if (m_frame != null)
      m_frame.dispose();
  }

  void showHelpContents()
  {
    for (BaseAppComponent c : new ArrayList<BaseAppComponent>(m_components))
      c.showHelpContents();
  }

  /**
   * Puts the component in the container and lets it build its user interface.
   */
  public void addApplicationComponent(BaseAppComponent component)
  {
    m_components.add(component);
    add(component, BorderLayout.CENTER);
    component.initClient();
    revalidate();
  }

  public Frame getFrame()
  {
    return m_frame;
  }

  public void setFrameVisible(boolean visible)
  {
    if (m_frame != null)
    {
      m_frame.validate();
      m_frame.setVisible(visible);
    }
  }

  /**
   * The name shown in the frame's title.
   */
  public void setApplicationName(String name)
  {
    m_name = name == null ? "" : name;
    if (m_frame != null)
      m_frame.setTitle(m_name);
  }

  public void setStatusBarVisible(boolean visible)
  {
    m_statusBar.setVisible(visible);
    revalidateFrame();
  }

  public LWMenuBar getMenuBar()
  {
    return menuBar;
  }

  public LWMenu getFileMenu()
  {
    return menuBar.getStandardFileMenu();
  }

  public LWMenu getHelpMenu()
  {
    return menuBar.getStandardHelpMenu();
  }

  /**
   * Takes the container's own File and Help menus off the menu bar.
   */
  protected void removeStandardMenus()
  {
    menuBar.removeFileMenu();
    menuBar.removeHelpMenu();
  }

  public void addMenus(LWMenu[] menus)
  {
    menuBar.addMenus(menus);
  }

  /**
   * A horizontal tool bar goes above the components, a vertical one at their left.
   */
  public void addToolBar(ToolBar toolBar)
  {
    add(toolBar, toolBar.isHorizontal() ? BorderLayout.NORTH : BorderLayout.WEST);
    revalidate();
  }

  public void addCommandListener(CommandListener l)
  {
    m_commandListeners.add(l);
  }

  void fireCommand(Object source, String command)
  {
    CommandEvent e = new CommandEvent(source, command);
    for (CommandListener l : new ArrayList<CommandListener>(m_commandListeners))
      l.commandIssued(e);
  }

  private void revalidateFrame()
  {
    Container top = m_frame;
    if (top != null)
      top.validate();
  }
}
