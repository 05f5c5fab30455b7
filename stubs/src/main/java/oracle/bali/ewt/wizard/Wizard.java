/* Stand-in for the maker's UI toolkit (not available): a wizard, pages on a card layout with Back, Next, Finish and Cancel. */
package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.button.PushButton;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.share.event.ListenerManager;

/**
 * Shows one page at a time. Next first asks the page (wizardValidatePage) whether it may be
 * left, then tells the listeners to apply its state and shows the next visible page; Back shows
 * the previous visible page; Finish validates and applies the page and tells the listeners the
 * wizard finished; Cancel (doCancel) tells them it was cancelled. The first visible page is
 * shown when the wizard is first displayed.
 * <p>
 * The button bar is a DialogButtonBar holding, in this order, Cancel, Help, Apply (not shown),
 * Back, Next and Finish.
 */
public class Wizard
  extends BaseWizard
{
  public Wizard()
  {
    setLayout(new BorderLayout());
    m_pageArea = new PageArea();
    m_pageArea.setLayout(m_cards);
    add(m_pageArea, BorderLayout.CENTER);

    m_cancel = _addButton(UIManager.getString("OptionPane.cancelButtonText"), //$NON-NLS-1$
                          DialogButtonBar.CONSTRAINT_CANCEL);
    m_help = _addButton("Help", DialogButtonBar.CONSTRAINT_HELP); //$NON-NLS-1$
    m_apply = _addButton("Apply", DialogButtonBar.CONSTRAINT_APPLY); //$NON-NLS-1$
    m_apply.setVisible(false);
    m_back = _addButton("< Back", DialogButtonBar.CONSTRAINT_BACK); //$NON-NLS-1$
    m_next = _addButton("Next >", DialogButtonBar.CONSTRAINT_NEXT); //$NON-NLS-1$
    m_finish = _addButton("Finish", DialogButtonBar.CONSTRAINT_FINISH); //$NON-NLS-1$
    m_buttonBar.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    add(m_buttonBar, BorderLayout.SOUTH);
  }

  public void addPage(WizardPage page)
  {
    m_pages.addElement(page);
    page.setWizard(this);
    m_pageArea.add(new PageCard(page), _cardName(page));
  }

  public void removePage(WizardPage page)
  {
    int index = m_pages.indexOf(page);
    if (index < 0)
      return;
    m_pages.removeElementAt(index);
    page.setWizard(null);
    m_pageArea.remove(index);
    if (page == m_selected)
      m_selected = null;
  }

  public void removeAllPages()
  {
    while (!m_pages.isEmpty())
      removePage((WizardPage)m_pages.lastElement());
  }

  public WizardPage getSelectedPage()
  {
    return m_selected;
  }

  /**
   * Shows the page and tells the listeners so.
   */
  public void selectPage(final WizardPage page)
  {
    if (!SwingUtilities.isEventDispatchThread())
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          selectPage(page);
        }
      });
      return;
    }
    if (!m_pages.contains(page))
      return;
    m_selected = page;
    m_cards.show(m_pageArea, _cardName(page));
    enableButtons();
    _fire(new WizardEvent(this, WizardEvent.SELECTION_CHANGED, page));
  }

  public void addWizardListener(WizardListener listener)
  {
    m_listeners.addListener(listener);
  }

  public void removeWizardListener(WizardListener listener)
  {
    m_listeners.removeListener(listener);
  }

  public void addNotify()
  {
    super.addNotify();
    if (m_selected == null)
    {
      WizardPage first = _findVisible(-1, 1);
      if (first != null)
        selectPage(first);
    }
  }

  /**
   * Sets the buttons for the page shown: Back when a visible page comes before it and it can go
   * back, Next when one comes after it and it can advance, Finish when it can advance.
   */
  protected void enableButtons()
  {
    WizardPage page = m_selected;
    int index = m_pages.indexOf(page);
    m_back.setEnabled(page != null && page.getCanGoBack() && _findVisible(index, -1) != null);
    m_next.setEnabled(page != null && page.getCanAdvance() && _findVisible(index, 1) != null);
    m_finish.setEnabled(page != null && page.getCanAdvance());
    m_cancel.setEnabled(true);
  }

  /**
   * Tells the listeners the wizard was cancelled.
   */
  protected void doCancel()
  {
    _fire(new WizardEvent(this, WizardEvent.CANCELED, m_selected));
  }

  private void _doBack()
  {
    WizardPage previous = _findVisible(m_pages.indexOf(m_selected), -1);
    if (previous != null)
      selectPage(previous);
  }

  private void _doNext()
  {
    WizardPage next = _findVisible(m_pages.indexOf(m_selected), 1);
    if (next != null && _leavePage())
      selectPage(next);
  }

  private void _doFinish()
  {
    if (_leavePage())
      _fire(new WizardEvent(this, WizardEvent.FINISHED, m_selected));
  }

  /**
   * A page's visibility or looks changed.
   */
  void pageChanged(WizardPage page, boolean looks)
  {
    int index = m_pages.indexOf(page);
    if (index < 0)
      return;
    if (looks)
      ((PageCard)m_pageArea.getComponent(index)).update();
    if (m_selected != null)
      enableButtons();
  }

  /**
   * Asks the page shown whether it may be left, and if so tells the listeners to apply it.
   */
  private boolean _leavePage()
  {
    if (m_selected == null)
      return true;
    WizardEvent validate = new WizardEvent(this, WizardEvent.VALIDATE_PAGE, m_selected);
    m_selected.wizardValidatePage(validate);
    if (validate.isCancelled())
      return false;
    _fire(new WizardEvent(this, WizardEvent.APPLY_STATE, m_selected));
    return true;
  }

  private WizardPage _findVisible(int from, int step)
  {
    for (int i = from + step; i >= 0 && i < m_pages.size(); i += step)
    {
      WizardPage page = (WizardPage)m_pages.elementAt(i);
      if (page.isVisible())
        return page;
    }
    return null;
  }

  private void _fire(WizardEvent event)
  {
    for (Enumeration e = m_listeners.getListeners(); e.hasMoreElements(); )
    {
      WizardListener listener = (WizardListener)e.nextElement();
      switch (event.getID())
      {
        case WizardEvent.SELECTION_CHANGED: listener.wizardSelectionChanged(event); break;
        case WizardEvent.APPLY_STATE:       listener.wizardApplyState(event);       break;
        case WizardEvent.FINISHED:          listener.wizardFinished(event);         break;
        default:                            listener.wizardCanceled(event);         break;
      }
    }
  }

  private JButton _addButton(String text, String role)
  {
    PushButton button = new PushButton(text);
    button.addActionListener(m_buttonHandler);
    m_buttonBar.add(button, role);
    return button;
  }

  private static String _cardName(WizardPage page)
  {
    return Integer.toHexString(System.identityHashCode(page));
  }

  private final ActionListener m_buttonHandler = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      Object source = e.getSource();
      if (source == m_back)
        _doBack();
      else if (source == m_next)
        _doNext();
      else if (source == m_finish)
        _doFinish();
      else if (source == m_cancel)
        doCancel();
      else if (source == m_help)
      {
        try
        {
          HelpUtils.showHelp(Wizard.this);
        }
        catch (Exception ex)
        {
          // no help to show
        }
      }
    }
  };

  /**
   * The card of a page: its image beside its content.
   */
  private static class PageCard
    extends JComponent
  {
    PageCard(WizardPage page)
    {
      m_page = page;
      setLayout(new BorderLayout(10, 0));
      setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
      update();
    }

    void update()
    {
      removeAll();
      if (m_page.getImage() != null)
      {
        JLabel image = new JLabel(new ImageIcon(m_page.getImage()));
        image.setVerticalAlignment(JLabel.TOP);
        add(image, BorderLayout.WEST);
      }
      if (m_page.getContent() != null)
        add(m_page.getContent(), BorderLayout.CENTER);
      revalidate();
      repaint();
    }

    private final WizardPage m_page;
  }

  /**
   * The area the pages are shown in (not a JPanel: the panels directly in the wizard are its
   * button bar).
   */
  private static class PageArea
    extends JComponent
  {
  }

  private final Vector m_pages = new Vector();
  private final CardLayout m_cards = new CardLayout();
  private final JComponent m_pageArea;
  private final DialogButtonBar m_buttonBar = new DialogButtonBar();
  private final JButton m_cancel;
  private final JButton m_help;
  private final JButton m_apply;
  private final JButton m_back;
  private final JButton m_next;
  private final JButton m_finish;
  private final ListenerManager m_listeners = new ListenerManager();
  private WizardPage m_selected;
}
