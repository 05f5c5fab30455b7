/*
 * Builds the welcome panel: it reads a locale-specific welcome HTML file into a scrolling label
 * and puts a "do not show" checkbox below it. The constructor stores the owning dialog and then
 * calls jbInit, which does all the loading and layout. If the locale file is missing, jbInit falls
 * back to a default file. If both reads fail, the label gets whatever text was read, possibly
 * none. Toggling the checkbox writes a preference right away through PreferencesManager.
 */
package oracle.olap.awm.app;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.ResourceUtils;

/**
 *
 *  Implements the welcome dialog panel.
 *  <P>
 */
public class WelcomeDialogPanel extends JPanel {

    /**
     * The dialog reference is stored before jbInit runs, so the reference is set before the
     * components are built.
     */
    public WelcomeDialogPanel(WelcomeDialog dialog) {
        m_dialog = dialog;

        jbInit();
    }

    private JLabel label = new JLabel();
    private JCheckBox doNotShowCheckBox;
    private EWTScrollPane scrollPane = new EWTScrollPane();
    private WelcomeDialog m_dialog;


    /** Loads the welcome page HTML and lays out the panel. */
    private void jbInit()
    {
        // The text is built up by concatenating lines, so each catch branch below keeps any
        // content read before a failure.
        String html = "";
        String line = "";
        FileReader fr = null;
        BufferedReader br = null;

        try {
            String filename = new String("welcome");
            // Only "ja_JP" keeps its own file; every other locale is mapped to "en_US". For
            // example, a default locale of fr_FR gives "welcomeen_US.html" and ja_JP gives
            // "welcomeja_JP.html".
            String localeIdentifier = Locale.getDefault().toString();
            if (!localeIdentifier.equals("ja_JP")) {
                localeIdentifier = "en_US";
            }
            filename = filename.concat(localeIdentifier);
            filename = filename.concat(".html");

            // FileReader resolves this bare name against the process working directory, not the
            // classpath.
            fr = new FileReader(filename);
            br = new BufferedReader(fr);
            // readLine strips line terminators, so the lines are joined with no separators between
            // them.
            while ((line = br.readLine()) != null)
                html = html + line;

            br.close();
            fr.close();

        } catch (FileNotFoundException e) {
            // default back to english if file for default locale not found.
            try {
                // Reached only when the locale file is not found; any other exception on the first
                // read leaves html as it stands.
                fr = new FileReader("welcome.html");
                br = new BufferedReader(fr);
                while ((line = br.readLine()) != null)
                    html = html + line;
                br.close();
                fr.close();
            } catch (FileNotFoundException e1) {
            } catch (Exception e1) {

            }
        } catch (Exception e) {

        }

        this.setLayout(new BorderLayout());
        doNotShowCheckBox = new JCheckBox(ResourceUtils.getString("WELCOME_DO_NOT_SHOW"));
        // Swing renders JLabel text that begins with an html tag as HTML, so the file's markup is
        // displayed and not shown as raw text.
        label.setText(html);
        scrollPane.getViewport().add(label);

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 0.5;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(5, 0, 5, 0);

        this.add(scrollPane, BorderLayout.CENTER);

        c.weighty = 0.5;
        c.gridheight = 1;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 0, 5, 0);
        c.anchor = GridBagConstraints.NORTHWEST;
        this.add(doNotShowCheckBox, BorderLayout.SOUTH);
        doNotShowCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Checking the box stores "N" and clearing it stores "Y", so the stored value is
                // the opposite of the checkbox state.
                String prefVal = doNotShowCheckBox.isSelected() ? "N" : "Y";
                PreferencesManager.getInstance().setPreference("awm.do_not_show_welcome_page", prefVal);
            }
        });
    }

}
