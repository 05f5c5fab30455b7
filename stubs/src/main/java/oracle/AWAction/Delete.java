/* Stand-in for the maker's workspace action API (not available): deletes an object from its
   workspace. */
package oracle.AWAction;

import oracle.AWXML.AWConnection;

public class Delete extends Action
{
    public Delete(Interaction interaction)
    {
        super(interaction);
    }

    void run(AWConnection conn)
    {
        m_activeObject.Delete(conn);
    }
}
