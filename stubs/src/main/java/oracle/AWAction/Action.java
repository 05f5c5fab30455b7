/* Stand-in for the maker's workspace action API (not available): an action of an interaction on
   one object of the metadata model. */
package oracle.AWAction;

import oracle.AWXML.AWConnection;
import oracle.AWXML.BaseObject;

public abstract class Action
{
    protected Action(Interaction interaction)
    {
        m_interaction = interaction;
    }

    public BaseObject getActiveObject()
    {
        return m_activeObject;
    }

    public void setActiveObject(BaseObject object)
    {
        m_activeObject = object;
    }

    abstract void run(AWConnection conn);

    final Interaction m_interaction;
    BaseObject m_activeObject;
}
