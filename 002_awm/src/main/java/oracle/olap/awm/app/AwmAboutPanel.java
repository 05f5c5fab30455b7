package oracle.olap.awm.app;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * This class is used to display the About information for AWM.
 */
public class AwmAboutPanel extends JPanel {
	public AwmAboutPanel() {
		jbInit();
	}
	
	private MultiLineLabel label = new MultiLineLabel();
	
	//------------------------------------------------------------------------
	// Private Methods
	//------------------------------------------------------------------------
	
	/**
	 * Generate the GUI
	 */
	private void jbInit() {
		setLayout(new GridBagLayout());
		
		System.getProperty("os.name");
		
		// The two extra arguments are passed to the resource text, presumably filling placeholders
		// in the About message.
		String text = ResourceUtils.getString("APP.MENU.HELP.ITEM.ABOUT.TEXT", "10.2.0.1.0", "2003, 2005");
		label.setText(text);
        // 3 is passed to the label as its alignment value.
        label.setAlignment(3);

		// Add the label to the panel
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;
		// The label fills the whole panel and takes all extra space in both directions.
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		add(label, c);
	}
}
