package oracle.bali.share.nls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/** Labels take their text and mnemonic from "&"-marked resource strings, as the panels set them. */
class MnemonicLabelTest
{
  private static JLabel label(String resource)
  {
    JLabel label = new JLabel(StringUtils.stripMnemonic(resource));
    label.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(resource));
    label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(resource));
    return label;
  }

  @Test
  void markedCharacterBecomesTheMnemonic()
  {
    JLabel label = label("Select &All");
    assertEquals("Select All", label.getText());
    assertEquals(7, label.getDisplayedMnemonicIndex());
    assertEquals(KeyEvent.VK_A, label.getDisplayedMnemonic());
  }

  @Test
  void doubledMarkerIsAPlainAmpersand()
  {
    JLabel plain = label("R&&D");
    assertEquals("R&D", plain.getText());
    assertEquals(-1, plain.getDisplayedMnemonicIndex());
    assertEquals(0, plain.getDisplayedMnemonic());

    JLabel both = label("R&&D &cost");
    assertEquals("R&D cost", both.getText());
    assertEquals(4, both.getDisplayedMnemonicIndex());
    assertEquals(KeyEvent.VK_C, both.getDisplayedMnemonic());
  }
}
