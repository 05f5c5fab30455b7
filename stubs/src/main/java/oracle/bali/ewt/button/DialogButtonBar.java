/* Stand-in for the maker's UI toolkit (not available): the row of buttons at the foot of a dialog. */
package oracle.bali.ewt.button;

import java.awt.Component;
import java.util.Arrays;
import java.util.Comparator;
import java.util.IdentityHashMap;

import javax.swing.SwingConstants;

/**
 * A button bar whose buttons are placed by the role they are added with (add(button,
 * CONSTRAINT_OK) ...), in the order: buttons added without a role, Back, Next, Finish, OK, Apply,
 * Cancel, Help. getComponents() keeps the order in which they were added.
 */
public class DialogButtonBar
  extends ButtonBar
{
  public static final String CONSTRAINT_BACK = "back"; //$NON-NLS-1$
  public static final String CONSTRAINT_NEXT = "next"; //$NON-NLS-1$
  public static final String CONSTRAINT_FINISH = "finish"; //$NON-NLS-1$
  public static final String CONSTRAINT_OK = "ok"; //$NON-NLS-1$
  public static final String CONSTRAINT_APPLY = "apply"; //$NON-NLS-1$
  public static final String CONSTRAINT_CANCEL = "cancel"; //$NON-NLS-1$
  public static final String CONSTRAINT_HELP = "help"; //$NON-NLS-1$

  public DialogButtonBar()
  {
    setAlignment(SwingConstants.TRAILING);
  }

  protected void addImpl(Component comp, Object constraints, int index)
  {
    if (constraints != null)
      m_roles.put(comp, constraints);
    super.addImpl(comp, null, index);
  }

  public void remove(int index)
  {
    m_roles.remove(getComponent(index));
    super.remove(index);
  }

  protected Component[] getOrderedComponents()
  {
    Component[] components = getComponents();
    Arrays.sort(components, new Comparator()
    {
      public int compare(Object a, Object b)
      {
        return _getRank((Component)a) - _getRank((Component)b);
      }
    });
    return components;
  }

  private int _getRank(Component comp)
  {
    Object role = m_roles.get(comp);
    for (int i = 0; i < ROLE_ORDER.length; i++)
      if (ROLE_ORDER[i].equals(role))
        return i + 1;
    return 0;
  }

  private static final String[] ROLE_ORDER =
  {
    CONSTRAINT_BACK, CONSTRAINT_NEXT, CONSTRAINT_FINISH, CONSTRAINT_OK, CONSTRAINT_APPLY,
    CONSTRAINT_CANCEL, CONSTRAINT_HELP
  };

  private final IdentityHashMap m_roles = new IdentityHashMap();
}
