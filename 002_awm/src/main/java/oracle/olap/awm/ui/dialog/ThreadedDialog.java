package oracle.olap.awm.ui.dialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.KeyPressSponge;
import oracle.olap.awm.util.MiscUtils;

/**
 *  A Dialog that can optionally perform an action on a background thread after OK or YES was pressed.
 *
 *  It can use the VetoableChangeListener to prevent dismissal of a dialog that may have an invalid state.
 */
public class ThreadedDialog extends JEWTDialog implements VetoableChangeListener
{

  // the thread that runs concurrently with the dialog.
  ThreadedDialogActionThread m_actionThread = null;


  // If true display a Wait cursor while the action thread is running.
  private boolean m_showWaitCursor = true;



  public ThreadedDialog()
  {
    super();
    // Every constructor ends here so that each dialog registers itself as its own veto listener
    // and installs the window and glass-pane listeners, whichever owner type is used.
    initialise();
  }

  public ThreadedDialog(Frame owner)
  {
    super(owner);
    initialise();
  }

  public ThreadedDialog(Frame owner, String title)
  {
    super(owner, title);
    initialise();
  }

   public ThreadedDialog(Frame owner, String title, int buttons)
  {
    super(owner, title, buttons);
    initialise();
   }

  public ThreadedDialog(Dialog owner )
  {
    super( owner);
    initialise();
  }

  public ThreadedDialog(Dialog owner, String title)
  {
    super(owner, title);
    initialise();
  }

   public ThreadedDialog(Dialog owner, String title, int buttons)
  {
    super(owner, title, buttons);
    initialise();
   }



 /**
   * The wait cursor is displayed if true.  If false, the wait cursor will not be displayed.
   * If this method is not called then showing the wait cursor is true by default.
   *
   * @param state
   */
  public void showWaitCursor(boolean state)
  {
     m_showWaitCursor = state;
  }



 /**
   * Dialog can be dismissed or undismissed.  Normally used after an action has run.
   *
   *
   * @param state
   */
  public void dismissThisDialog(boolean state)
  {
     dismissDialog(state);
  }

   /**
    * If method useActionThread returns true, this listener will wait until the action thread
    * finishes before allowing the dialog to be dismissed by the user.  This can prevent dismissal
    * when the dialog is not yet ready, i.e date entered is not valid.  If method doAction returns
    * false, dismissal is prevented.
   */
  public void vetoableChange(java.beans.PropertyChangeEvent e) throws java.beans.PropertyVetoException
  {

    // not used a doAction thread, so dialog can be dismissed
    if (!useActionThread())
    {
       // 1st question from JEWTDialog = do you want to have this doAction done
      if ( ( ( Boolean )e.getNewValue()).booleanValue() == true)
       {
          //2nd question from JEWTDialog = do you want to have this veto'ed. User can undismiss the dialog
          //by doing a PropertyVetoException.
          if ( !doAction() )
             throw new java.beans.PropertyVetoException("", e);
       }
    }
    // used the action thread for dismissal.  Before a veto is set, the action thread must be
    // started as it should do checkings before user can dismiss dialog.
    else if ( m_actionThread == null )
    {
       // So user cannot click more than once on the OK or Done button
       freezeInput(true);

       // Create and start a thread to do action or check.
       // Throw veto as user still needs to approve action.
       m_actionThread = getActionThread();
       // The veto below always follows the start, so the first OK never closes the dialog; only
       // the thread's later callback into dialogCanBeDismissed can dismiss it.
       m_actionThread.start();
       // While m_actionThread is non-null, a second dismissal request falls through every branch
       // without a veto, which is how the dismissDialog(false) call from dialogCanBeDismissed gets
       // through.
       throw new java.beans.PropertyVetoException("", e);
    }
  }

 /**
   * Freeze and unfreeze the dialog, but not the buttons.  The freeze is done by having the wait cursor displayed
   * and having the glassPane installed.  If freeze is set to true, the dialog is frozen, and false, the dialog is unfrozen.
   *
   * @param freeze
   *
   */
  public void freezeInput(boolean freeze)
  {
     // An empty array freezes only the dialog itself, with no extra components.
     freezeInput(freeze, new Component[0]);
  }

 /**
   * Freeze and unfreeze the dialog, but not the buttons.  The freeze is done by having the wait cursor displayed
   * and having the glassPane installed.  Any component passed in via the Component Array is also frozen. If freeze is
   * set to true, the dialog and any Component passed in is frozen, and false, the dialog  and any Component passed in is unfrozen.
   *
   * @param freeze
   * @param components
   */
  public void freezeInput(boolean freeze, Component[]components)
  {
    Component aComp = getGlassPane();

    if (  freeze  )
    {
        // Showing the glass pane puts it over the content, so its empty mouse listener swallows
        // clicks; buttons stay outside it, as the method comment says.
        aComp.setVisible( true );
        // The cursor is only changed when m_showWaitCursor is set, so toggling showWaitCursor
        // between freeze and unfreeze leaves a busy cursor in place.
        if (m_showWaitCursor)
        {
          MiscUtils.setBusyCursor(aComp);
          MiscUtils.setBusyCursor(getContentPane());
        }
        // Key events are soaked up on the dialog and on each passed component; the unfreeze call
        // needs the same components to release them.
        m_keyPressSponge.soakUpKeyEvents( this, true );

        for (int indx = 0; indx < components.length; indx++)
          m_keyPressSponge.soakUpKeyEvents(components[indx], true);

    }
    else
    {
        aComp.setVisible( false );
        if (m_showWaitCursor)
        {
          MiscUtils.setDefaultCursor(aComp);
          MiscUtils.setDefaultCursor(getContentPane());
        }
        m_keyPressSponge.soakUpKeyEvents( this, false );

        for (int indx = 0; indx < components.length; indx++)
          m_keyPressSponge.soakUpKeyEvents(components[indx], false);
    }
  }

  /**
   *
   *  Called in the event dispatch thread.  dialogCanBeDismissed may be overriden in derived classes.
   *  The client could have customized dialogCanBeDismissed for implementing some type of validation before dismissing the dialog.
   *  The validation can be done in the client as it runs in the event dispatch thread.
  */
  protected void dialogCanBeDismissed()
  {
     freezeInput(false);

     // A null thread here means the window was closed while the action ran, so no dismissal is
     // attempted.
     if (m_actionThread != null)
        dismissDialog(false);
  }

   /**
   *
   *  Called in the event dispatch thread.
  */
  protected void dialogCannotBeDismissed()
  {
     // Clearing the thread lets the next OK start a fresh action thread instead of skipping the
     // check.
     freezeInput(false);

    //release the thread.
     m_actionThread = null;
  }


   private KeyPressSponge m_keyPressSponge = new KeyPressSponge();
   private Object m_errorContext = null;



   //===================================================================
   //   Helper methods
   //===================================================================

     /**
     * Set an object into this dialog.  Used by ThreadedDialogActionThread for retrieving
     * the error context thrown. This may be used in the dialogCanBeDismissed or dialogCannotBeDismissed methods.
     *
     * @param errorContext
     */
      protected void setErrorContext(Object errorContext)
      {
        m_errorContext = errorContext;
      }

      /**
       * Get the object that was set from the ActionThread.  This is used in the dialogCanBeDismissed or dialogCannotBeDismissed methods.
       * The error context is thrown by the doAction method in the ActionThread, or used myself to set the
       * error condition.
       */
      protected Object getErrorContext()
      {
        return m_errorContext;
      }

   //===================================================================
   //  Two methods to partake in the doing of an action on a seperate thread.
   //===================================================================

  /**
   *
   *  Called when user presses OK or Done.  Left to be overriden in other classes in cases where useActionThread returns true.
   */
   protected  ThreadedDialogActionThread getActionThread()
   {
     // A new thread is made on every OK, since a Thread can be started only once.
     return new ThreadedDialogActionThread(this);
   }

  /**
   *
   *  Default true.  Left to be overriden in other classes.  Check to see if a thread must be
   *  fired before allowing user to dismiss dialog.
  */
   protected boolean useActionThread()
   {
    return true;
   }

  /**
   *
   *  Effectively immediately dismisses dialog.  Left to be overriden in other classes if useActionThread returns false,
   *  must then do the action.
  */
  protected boolean doAction()
  {
    return true;
  }


   private void initialise()
   {
      // want to be notified of any user request to dismiss dialog.
      addVetoableChangeListener(this);

      //handle the event whereby user decides to close window.  Have to stop the action thread
      addWindowListener(new WindowAdapter()
      {
               public void windowClosing(WindowEvent e)
               {
                 // Stopping only sets a flag; the action keeps running but will not call back into
                 // this dialog.
                 if (m_actionThread != null)
                 {
                     m_actionThread.stopThread();
                     m_actionThread = null; //if user can close dialog, release the thread.
                 }
               }
      });

      //Context sensitive help processing code
      addWindowListener(new WindowAdapter()
      {
         //Registering client window with help system
         public void windowOpened(WindowEvent e)
         {
             AwmHelp.registerClientWindow((Window)ThreadedDialog.this);
         }
         public void windowClosed (WindowEvent e)
         {
           // Unregisters from help, matching the registration made when the window opened.
           AwmHelp.unregisterClientWindow((Window)ThreadedDialog.this);
           ((Window)e.getSource()).dispose();  // close dialog.
         }
       });


      //Stop mouse clicks in this dialog
      getGlassPane().addMouseListener (new MouseAdapter()
      {
         // Empty on purpose: the listener makes the glass pane consume clicks so they do not reach
         // the frozen content.
         public void mouseClicked (MouseEvent e)
         {

         }
      });

   }



}
