package oracle.olap.ExpressWorksheet;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.util.StringUtils;
import oracle.ewt.util.WindowUtils;

public class Utils {

   private static final String SETLABELMETHOD = "setLabel";
   static Class stringClass;

   /**
    * A missing class becomes an Error, so callers need not catch a checked exception.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException forName) {
         throw new NoClassDefFoundError(forName.getMessage());
      }
   }

   /**
    * Allow initial focus on the top level window, as well as its children
    * components.
    * @param c the component to receive focus
    */
   public static void setInitialFocus(Component c) {
      try {
         Window window = WindowUtils.getWindow(c);
         // Focus is requested now, and again whenever the window is activated.
         c.requestFocus();

         if (window != null) {
            // If the window ever gets reactivated, give the target component
            // focus.
            window.addWindowListener(new WindowAdapter() {
               public void windowActivated(WindowEvent e) {
                  c.requestFocus();
               }
            });
         }

      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Set this component's label and mnemonic; the label is set through a
    * reflective setLabel(String) call.
    * @param c is the component which will receive the setLabel() call.
    * @param label the label text, possibly containing a mnemonic marker
    */
   public static void setLabelForComponent(LWComponent c, String label) {
      try {
         c.setMnemonicIndex(StringUtils.getMnemonicIndex(label));
         // String.class is looked up once and cached in stringClass.
         Class[] setLabelParam = new Class[] { (stringClass!=null)?stringClass:(stringClass=classForName("java.lang.String")) };
         Method setLabelMethod = c.getClass().getMethod(SETLABELMETHOD, setLabelParam);
         String displayLabel = StringUtils.stripMnemonic(label);
         // The mnemonic marker is stripped from the label; its index was set from the raw label
         // above.
         setLabelMethod.invoke(c, new Object[] { displayLabel });
      } catch (NoSuchMethodException method) {
         // The component has no setLabel(String); fall through.
      } catch (IllegalAccessException illegal) {
      } catch (InvocationTargetException target) {
      }
   }
}
