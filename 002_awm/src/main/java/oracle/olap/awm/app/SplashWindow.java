package oracle.olap.awm.app;

import java.awt.BorderLayout;

import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JWindow;

import oracle.bali.ewt.util.WindowUtils;
import oracle.olap.awm.util.MiscUtils;

/**
 The purpose of this class is to show a splash window during
 AWM initialization.
 */
public class SplashWindow extends JWindow {
    // Resource name of the gif image

    final static String IMAGE_FILENAME = "splash.gif";

    final static String IMAGE_FILENAME_WIN = "splashwindows.gif";
    final static String IMAGE_FILENAME_UNIX = "splashsolaris.gif";

    public SplashWindow() {
        JLabel label = new JLabel();

        // Log the OS name and the default locale.
        String osName = System.getProperty("os.name");
        // The OS name and default locale go to standard output when the splash is built, which
        // helps when diagnosing startup.
        System.out.println("OS Name=" + osName);
        System.out.println("Locale=" + Locale.getDefault());

        // The icon is loaded with no cache, so the image is read fresh rather than reused from an
        // earlier load.
        label = new JLabel(MiscUtils.getIconNoCache(IMAGE_FILENAME));

        this.getContentPane().add(label, BorderLayout.CENTER);

        // Figure size and put it in the middle of the screen.
        pack();
        WindowUtils.centerWindow(this);
    }

    /**
     Close the window.
     */
    public void close() {
        // If the window is already hidden, nothing happens, so calling close more than once is
        // harmless.
        if (isVisible()) {
            // Hiding and disposing the window run on the event thread, and the caller waits until
            // they finish.
            MiscUtils.invokeInEventThreadAndWait(new Runnable() {
                        public void run() {
                            setVisible(false);
                            dispose();
                        }                    
                    });
        }
    }
}
