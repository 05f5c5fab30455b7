/* Stand-in for the maker's workspace action API (not available): writes a changed object into its
   workspace. */
package oracle.AWAction;

import oracle.AWXML.AWConnection;

public class Alter extends Action
{
    public Alter(Interaction interaction)
    {
        super(interaction);
    }

    void run(AWConnection conn)
    {
        m_activeObject.Alter(conn);
    }
}
