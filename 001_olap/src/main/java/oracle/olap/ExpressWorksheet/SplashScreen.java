/*
 * Shows a splash frame, a third of the screen wide and a quarter high, centred in the
 * look-and-feel's info colour and made visible as soon as it is constructed. paint draws a
 * formatted message containing a fixed version string at mid-height, with the constructor's
 * version text below it in a smaller font.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import oracle.ewt.LookAndFeel;
import oracle.ewt.UIManager;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.util.WindowUtils;

class SplashScreen extends BufferedFrame {
   private String version_;

   /**
    * Creates a new instance of SplashScreen
    */
   public SplashScreen(String version, Image image) {
      version_ = version;
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      // Example: on a 1920x1080 screen the frame is 640x270.
      setSize(d.width / 3, d.height / 4);
      setIconImage (image);

      WindowUtils.centerWindow(this);
      setBackground(UIManager.getColor(LookAndFeel.INFO));
      setVisible(true);
   }

   public void paint(Graphics g) {
      super.paint(g);
      g.setFont(new Font("monospaced", Font.BOLD, 24));
      g.setColor(UIManager.getColor(LookAndFeel.INFO_TEXT));
      // The first line sits at half the frame height; the second line is 30 pixels lower and
      // starts at the horizontal centre.
      int baseLine = getSize().height / 2;
      String version = "10.2.0.0.0";
      version = "10.2.0.1.0";
      // Message 00004 is filled with the fixed version string, not with version_.
      g.drawString(Global.getMessage("00004", version), 10, baseLine);

      g.setFont(new Font("monospaced", Font.BOLD, 16));
      g.drawString(version_, getSize().width / 2, (baseLine + 30));
   }
}
