/* Stand-in for the maker's workspace action API (not available): creates an object (a whole
   workspace, or one object of a workspace) and writes it as a template. */
package oracle.AWAction;

import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.BaseObject;
import oracle.AWXML.ModelXML;

public class Create extends Action
{
    public Create()
    {
        super(null);
    }

    public Create(Interaction interaction)
    {
        super(interaction);
    }

    void run(AWConnection conn)
    {
        m_activeObject.Create(conn);
    }

    /**
     * The template: a Create element holding the object; for an object that belongs to another
     * object than the workspace (a calculated measure of a cube), its owner's kind and id.
     */
    public String WriteToXML()
    {
        StringBuilder out = new StringBuilder(ModelXML.HEADER).append("<Create");
        BaseObject owner = m_activeObject.getOwner();
        if (owner != null && !(owner instanceof AW))
            ModelXML.attribute(out, "Owner", owner.getClass().getSimpleName() + ":" + owner.getId());
        out.append(">\n").append(m_activeObject.WriteToXML()).append("</Create>\n");
        return out.toString();
    }
}
