package oracle.olap.ExpressWorksheet;

import java.awt.event.KeyEvent;

import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.util.StringUtils;

/**
 * The extension of LWButton which has an accelerator button as well.
 */
public class LWButtonWithAccelerator extends LWButton
{

    private int _keyCode = KeyEvent.VK_UNDEFINED;

    /**
     * Default constructor for LWButtonWithAccelerator class. You must call 'setAcceleratorKey' after this 
     * has been constructed.
     */
    public LWButtonWithAccelerator() {
        super();
    }
    /**
     * Constructor takes a string as a label but no accelerator key code.  You must call 'setAcceleratorKey' after this 
     * has been constructed.
     * @param label  
     */
    public LWButtonWithAccelerator(String label) {
        super(label);
    }
    
    /**
     * Constructor with label & accelerator key code. <br>
     * @param label 
     * @param keyCode the key code of the accelerator
     */
    public LWButtonWithAccelerator(String label, int keyCode) {
        super(label);
        setAcceleratorKey(keyCode);
    }    
    /**
     * The accelerator presses the button as well as the keys the base class accepts. The key code
     * alone is compared, so modifiers are ignored.
     */
    protected boolean doesKeyCausePress(KeyEvent e, boolean isGlobalKey) {
      
      if (super.doesKeyCausePress(e,isGlobalKey)) {
	return true;
      }
      
      return ( e.getKeyCode() == getAcceleratorKey() );
    }
    
    /**
     * Gets the keycode associated with this accelerator, or KeyEvent.VK_UNDEFINED
     * @return int              
     */
    public int getAcceleratorKey() 
      {
	return _keyCode;
      }
    
    /**
     * pass the accelerator key to this command object
     * @param keyCode
     */
    public void setAcceleratorKey(int keyCode) {
      _keyCode = keyCode;
    }
    
    /**
     * "&" marks the mnemonic: the marker is stripped from the shown text and its index becomes the
     * mnemonic index, so "&Find" shows "Find" with F underlined.
     */
    public void setLabel(String label) {
      super.setLabel(StringUtils.stripMnemonic(label));
      int mnemonicIndex = StringUtils.getMnemonicIndex(label);
      setMnemonicIndex(mnemonicIndex);
    }
    
    
}
