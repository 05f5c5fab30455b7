package oracle.olap.awm.ui;

import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import oracle.olap.awm.util.CollectionUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;

/**
This ComboBox holds and displays Wrapper objects (or subclasses) that wrap the underlying real objects, eg Dimension (and subclasses)
**/
public class WrapperComboBox extends JComboBox
{
  /**
   * select and getSelected work only through m_model, which is set only by this overload and
   * initialiseInternal.
   */
  public void setModel(DefaultComboBoxModel model)
  {
    super.setModel(model);
    m_model = model;
  }

  /**
    * Initialise the ComboBox with a data model constructed by cloning template and initialising, 
    * using the given vector
  **/
  public void initialise (Vector vec)
  {
    initialise (CollectionUtils.toArray (vec),null,true);
  }

  /**
    * Initialise the ComboBox with a data model constructed by cloning template and initialising, 
    * using the given vector
  **/
  public void initialise (Vector vec, Wrapper template)
  {
    initialise (CollectionUtils.toArray (vec),template,true);
  }

  /**
    * Initialise the ComboBox with a data model constructed by cloning template and initialising, 
    * using the given vector
  **/
  public void initialise (Vector vec, Wrapper template, boolean sort)
  {
    initialise (CollectionUtils.toArray (vec),template,sort);
  }

  /**
    * Initialise the ComboBox with a data model constructed by cloning template and initialising, 
    * using the given array
  **/
  public void initialise (final Object array[], final Wrapper template)
  {
    initialise(array, template, true);
  }

  /**
    * Initialise the ComboBox with a data model constructed by cloning template and initialising, 
    * using the given array
  **/
  public void initialise (final Object array[], final Wrapper template, final boolean sort)
  {
    Runnable r = new Runnable()
    {
      public void run()
      {
        initialiseInternal(array, template, sort);
      }
    };
    // The model is swapped on the event thread, and the caller waits, so the new items are in
    // place when initialise returns.
    MiscUtils.invokeInEventThreadAndWait (r);
  }

  /**
   * Returns whether this combo box has been initialised
   */
  public boolean isInitialised()
  {
    return m_isInitialised;
  }

  /**
   * Searches from the last item backwards, so with duplicates the last match wins. Returns false,
   * leaving the selection unchanged, when nothing matches; needs m_model to be set.
   */
  public boolean select(Object obj)
  {
    Wrapper wrapper = null;
    boolean done = false;
    int count = m_model.getSize();
    for(int index = count - 1; index >= 0; index--)
    {
      wrapper = (Wrapper) m_model.getElementAt(index);
      if(wrapper.wraps(obj))
      {
        m_model.setSelectedItem(wrapper);
        done = true;
        break;
      }
    }

    return done;
  }

  public Object getSelected()
  {
    // Without a tracked model, the raw selected item is returned instead of the wrapped object.
    if(m_model == null)
      return getSelectedItem();

    Object obj = null;
    Wrapper wrapper = (Wrapper)m_model.getSelectedItem();
    if(wrapper != null)
      obj = wrapper.getObject();

    return obj;
  }

  public Object getContextObject()
  {
    return m_contextObject;
  }

  public void setContextObject(Object obj)
  {
    m_contextObject = obj;
  }

  public void fireItemChange()
  {
    fireItemStateChanged(new ItemEvent(this,1,null,ItemEvent.SELECTED));
  }

  public void setSelectedIndex(int index)
  {
    // Reselecting the current index leaves the model unchanged, so an item event is fired here for
    // listeners to see it.
    if(getSelectedIndex() == index)
    {
      super.setSelectedIndex(index);
      fireItemChange();
    }
    else
    {
      super.setSelectedIndex(index);
    }
  }

  private DefaultComboBoxModel m_model = null;
  private boolean m_isInitialised = false;

  private Object m_contextObject = null;

  /**
   * Replaces the whole model. Callers off the event thread should go through initialise.
   */
  public void initialiseInternal (Object array[], Wrapper template, boolean sort)
  {
    // if no template wrapper provided, create a default wrapper
    if (template == null) 
    {
      template = new Wrapper();
    }

    Wrapper wrapperItems[] = new Wrapper[array.length];
    
    // initialise the wrapper items
    for (int j = 0; j < array.length; j++)
    {
      try 
      {
        // Cloning keeps the template's class, icon and checked state; only the wrapped object and
        // display string change.
        Wrapper wrapper = (Wrapper)template.clone();
        wrapper.initialise (array[j]);
        wrapperItems[j] = wrapper;
      }
      catch (CloneNotSupportedException ex)
      {
        // The failed slot stays null in the model.
        Logger.logError ("WrapperComboBox.initialise",ex);
      }
    }

    // sort the wrapper items
    if(sort)
      CollectionUtils.sort(wrapperItems);

    // reset the data model
    m_model = new DefaultComboBoxModel(wrapperItems);
    setModel (m_model);

    // Set even if some items failed to clone.
    m_isInitialised = true;
  }
}
