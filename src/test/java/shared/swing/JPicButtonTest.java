/*
 * Drives JPicButton the way the toolkit does, by posting mouse events to the system queue and
 * waiting for the event thread, then checks the down state and the recorded action commands. Each
 * test starts from a fresh button whose listener appends "go" to a shared list.
 */
package shared.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mouse events go through the event queue, as the toolkit delivers them. */
class JPicButtonTest {

  private JPicButton m_button;
  private List<String> m_actions = new ArrayList<String>();

  @BeforeEach
  void create()
  {
    m_button = new JPicButton();
    // Width 20 puts x 5 inside and x 50 outside, which is how the tests pick a release inside or
    // outside.
    m_button.setSize(20, 10);
    m_button.setActionCommand("go");
    m_button.addActionListener(e -> m_actions.add(e.getActionCommand()));
  }

  private void mouse(int id, int x, int button) throws Exception
  {
    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
        new MouseEvent(m_button, id, System.currentTimeMillis(), 0, x, 5, 1, false, button));
    // An empty invokeAndWait returns only after the event thread has handled the event posted
    // before it, so the asserts see its effect.
    SwingUtilities.invokeAndWait(() -> { });
  }

  private void click(int button) throws Exception
  {
    mouse(MouseEvent.MOUSE_PRESSED, 5, button);
    mouse(MouseEvent.MOUSE_RELEASED, 5, button);
  }

  @Test
  void releaseInsideFiresOneActionAndTogglesOnlyInToggleMode() throws Exception
  {
    mouse(MouseEvent.MOUSE_PRESSED, 5, MouseEvent.BUTTON1);
    assertTrue(m_button.isDown());
    mouse(MouseEvent.MOUSE_RELEASED, 5, MouseEvent.BUTTON1);
    assertFalse(m_button.isDown());
    assertEquals(1, m_actions.size());
    // In toggle mode one click latches the button down and the next releases it, and each click
    // still fires, giving three "go" entries.
    m_button.setToggleMode(true);
    click(MouseEvent.BUTTON1);
    assertTrue(m_button.isDown());
    click(MouseEvent.BUTTON1);
    assertFalse(m_button.isDown());
    assertEquals(List.of("go", "go", "go"), m_actions);
  }

  @Test
  void releaseOutsideRestoresTheStateAndFiresNothing() throws Exception
  {
    m_button.setToggleMode(true);
    mouse(MouseEvent.MOUSE_PRESSED, 5, MouseEvent.BUTTON1);
    mouse(MouseEvent.MOUSE_RELEASED, 50, MouseEvent.BUTTON1);
    assertFalse(m_button.isDown());
    assertTrue(m_actions.isEmpty());
  }

  @Test
  void buttonsOutsideTheMaskAndADisabledButtonDoNothing() throws Exception
  {
    // Button 3 is ignored until the mask includes MOUSEBUTTON3, after which one click fires once.
    click(MouseEvent.BUTTON3);
    assertTrue(m_actions.isEmpty());
    m_button.setButtonMask(JPicButton.MOUSEBUTTON1 | JPicButton.MOUSEBUTTON3);
    click(MouseEvent.BUTTON3);
    assertEquals(1, m_actions.size());
    m_button.setEnabled(false);
    // While disabled, the press leaves the button up and the release adds no action, so the count
    // stays at 1.
    mouse(MouseEvent.MOUSE_PRESSED, 5, MouseEvent.BUTTON1);
    assertFalse(m_button.isDown());
    mouse(MouseEvent.MOUSE_RELEASED, 5, MouseEvent.BUTTON1);
    assertEquals(1, m_actions.size());
    m_button.setEnabled(true);
    click(MouseEvent.BUTTON1);
    assertEquals(2, m_actions.size());
  }
}
