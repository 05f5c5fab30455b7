/* Stand-in for the maker's workspace action API (not available): a list of actions (create, alter,
   delete, build) run in order on a connection, and the reader of templates. */
package oracle.AWAction;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.AWException;
import oracle.AWXML.BaseObject;
import oracle.AWXML.ModelXML;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class Interaction
{
    public Interaction()
    {
    }

    public void setConnection(AWConnection conn)
    {
        m_conn = conn;
    }

    AWConnection getConnection()
    {
        return m_conn;
    }

    public void addAWAction(Action action)
    {
        m_actions.add(action);
    }

    public Vector getAWActions()
    {
        return m_actions;
    }

    public void removeAllAWActions()
    {
        m_actions.clear();
    }

    /**
     * Runs the actions in order. A delete of an object that a later action of the interaction
     * creates again is left out: the create writes the object anew.
     */
    public void execute()
    {
        for (int i = 0; i < m_actions.size(); i++)
        {
            Action action = (Action) m_actions.get(i);
            if (action instanceof Delete && createdLater(action.getActiveObject(), i))
                continue;
            action.run(m_conn);
        }
        // the server runs an interaction to its end: the workspace is updated and committed
        BaseObject o = m_actions.size() > 0 ? ((Action) m_actions.get(0)).getActiveObject() : null;
        while (o != null && !(o instanceof AW))
            o = o.getOwner();
        if (o != null && m_conn != null)
            ((AW) o).Commit(m_conn);
    }

    private boolean createdLater(BaseObject object, int from)
    {
        for (int i = from + 1; i < m_actions.size(); i++)
        {
            Action a = (Action) m_actions.get(i);
            if (a instanceof Create && a.getActiveObject() == object)
                return true;
        }
        return false;
    }

    /**
     * Reads a template: one Create element (or several in an Interaction element), each holding
     * the object to create. Objects the template refers to, and the owner it names, are found in
     * the given workspace's model; the objects read belong to that workspace but join it only
     * when created.
     */
    public static Interaction fromXML(InputStream in, AW context) throws IOException, SAXException
    {
        Element root = ModelXML.parse(in);
        Interaction interaction = new Interaction();
        if (root.getTagName().equals("Create"))
            interaction.addAWAction(readCreate(root, interaction, context));
        else
        {
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
            {
                if (n instanceof Element && ((Element) n).getTagName().equals("Create"))
                    interaction.addAWAction(readCreate((Element) n, interaction, context));
            }
        }
        return interaction;
    }

    private static Create readCreate(Element e, Interaction interaction, AW context) throws SAXException
    {
        BaseObject owner = context;
        String ownerText = e.getAttribute("Owner");
        if (ownerText.length() > 0 && context != null)
        {
            owner = ModelXML.find(context, ownerText);
            if (owner == null)
                throw new AWException("The template's object belongs to " + ownerText.substring(ownerText.indexOf(':') + 1)
                    + ", which is not in analytic workspace " + context.getName() + ".");
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && ModelXML.isObject((Element) n))
            {
                Create create = new Create(interaction);
                create.setActiveObject(ModelXML.read((Element) n, owner));
                return create;
            }
        }
        throw new SAXException("The Create element holds no model object.");
    }

    private AWConnection m_conn;
    private final Vector m_actions = new Vector();
}
