/*
 * Starts the worksheet application: it gathers login details (user id, password, role, service)
 * from a VdbIDLSession, from command-line arguments or from setters. In init() it builds a
 * FrontEnd and hands it either the stored Connection or those details, adds it as an application
 * component and runs any commands given in a fourth argument. setConnection, setCommandToExecute,
 * setService and setDatabaseInfo only take effect if called before init(), because init reads
 * their fields when it builds the FrontEnd. Any exception during that setup sets m_initFailed,
 * which hasInitFailed reports.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.Frame;
import java.net.ServerSocket;
import java.sql.Connection;

import oracle.sysman.emSDK.client.integration.ClientRuntime;
import oracle.sysman.vdb.VdbIDLSession;

public class WKSMgr extends BaseMgr 
{
  /**
   * Set only by init when setup throws; callers check it through hasInitFailed.
   */
  public boolean m_initFailed = false;
  public boolean _launchOEM = false;
  public Connection m_connection = null;
  public String m_commandToExecute = null;
  public String m_service = null;
  private ServerSocket m_socket = null;
  private String m_fileName = null;
  private Frame m_frame = null;
  private String _userid;
  private String _passwd;
  private String _role;
  private String _service;
  private String _displayService;
  private ClientRuntime _cr;
  private Connection     con;

  public  WKSMgr(Frame frame)
  {
      m_frame = frame;
      WksDebug.println("WKSMgr.java - Constructor - WKSMgr()",true);
  }

  /**
   * Any exception from the session getters is swallowed, so fields after the failing call keep
   * their previous (null) values.
   */
  public WKSMgr(VdbIDLSession sess) 
  {
    try 
    {
        WksDebug.println("WKSMgr.java - Constructor - WKSMgr(VdbIDLSession sess)",true);
        _userid = sess.getUsername();
        _passwd = sess.getPassword();
        _role = sess.getRole(); 
		_service = sess.getConnectString();
        _displayService = sess.getService();  
		_launchOEM = true;
        WksDebug.println("UserID = " + _userid);
		WksDebug.println("Service = " + _service);
		WksDebug.println("Role = " + _role);
    } 
    catch (Exception e){}
  }

  public boolean hasInitFailed()
  {
    return m_initFailed;
  }

  public void init()
  {
    super.init();
    System.out.println("WKSMgr.java INIT CALLED");       
    // Three or more arguments override details from the session or setDatabaseInfo, with the role
    // fixed to "NORMAL". Fewer leave the fields as they were.
    String[] args = super.getCommandLineArgs();
    if ((args==null) || (args.length < 3)) 
    {
    } 
    else
    {
      _userid = args[0];
      _passwd = args[1];
      _service = args[2];
      _role = "NORMAL";
      _displayService = _service;
	  _launchOEM = true;
    }
    try
    {
      FrontEnd xc = new FrontEnd(this,_launchOEM,m_connection, m_commandToExecute, m_service, m_frame);
      // A connection supplied through setConnection takes priority; the login details are passed
      // only when there is none.
      if (m_connection == null )
        xc.setDatabaseInfo(_userid, _passwd, _role, _service);
      else
        xc.setConnection(m_connection);
      WksDebug.println("WKSMgr.java - init()",true);
      this.addApplicationComponent(xc);
      this.menuBar.removeHelpMenu(); 
      WksDebug.println("WKSMgr.java - init - After Adding FrontEnd",true);
      // A fourth argument holds commands to run once the front end is up.
      if( (args!= null) && (args.length > 3))
	  {
	    String commandStr = args[3];
		if( args[3].indexOf(';') != -1) 
		{
		  int ind;
	      // Each semicolon-separated piece runs in order; text after the last semicolon runs last
	      // unless it is blank. For "a;b;c" and "a;b;c;", "a", "b" and "c" run.
	      while((ind=commandStr.indexOf(';'))!= -1) 
		  {
	        xc.processCommand(commandStr.substring(0,ind),true);
		    commandStr = commandStr.substring(ind+1,commandStr.length());
	      }
	      if (commandStr.trim().length() > 0)
	        xc.processCommand(commandStr,true);
		} 
		else
		{
		  xc.processCommand(args[3],true);
		}
	  }
    } 
    catch (Exception e)
    {
      // This also catches failures while running the fourth-argument commands, so a bad command
      // marks the whole init as failed.
      m_initFailed = true;
    }
  }

  public void removeStandardHelpMenuItems()
  {
    this.menuBar.removeHelpMenu();
  }

  public void setClientRunTime(ClientRuntime cr)
  {
    _cr = cr;
  }

  public void setCommandToExecute(String command)
  {
    m_commandToExecute = command;
  }

  public void setConnection( Connection conn ) 
  {
    m_connection = conn;
  }

  /**
   * Expects user id, password, role, service and display service in that order. A shorter array
   * throws at the first missing index and the exception is swallowed, so earlier fields are set
   * and later ones keep their old values.
   */
  public void setDatabaseInfo(String[] args)
  {
    try
    {
      _userid = args[0];
      _passwd = args[1];
      _role = args[2];
      _service = args[3];
      _displayService = args[4];
    }
    catch(Exception e){}
  }

  public void setFileName(String fileName) 
  {
    m_fileName = fileName;
  }

  public  void setFrameVisible(boolean b)
  {
      super.setFrameVisible(b);
  }

  public void setService(String service) 
  {
    m_service = service;
  }

  public void setSocket( ServerSocket ss ) 
  {
    m_socket = ss;
  }

  public void start() 
  {
    super.start();
    getParent();
  }

  public void stop() 
  {
  }
}
