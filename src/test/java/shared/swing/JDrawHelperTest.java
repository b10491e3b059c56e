/*
 * Checks the nine JDrawHelper placements by drawing "HH" in white onto a black picture, finding
 * the ink's bounding box, and checking that the box's named anchor lies within a few pixels of
 * (100, 50).
 */
package shared.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** Draws "HH" at (100, 50) with each placement and finds the ink on the picture. */
class JDrawHelperTest {

  /**
   * Matches the signature of the JDrawHelper methods, so each can be passed as a method reference.
   */
  interface Placement
  {
    void draw(Graphics g, String text, int xPos, int yPos);
  }

  /** @return left, right, top and bottom of the ink */
  private static int[] ink(Placement placement)
  {
    BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 20));
    g.setColor(Color.WHITE);
    placement.draw(g, "HH", 100, 50);
    // Starts beyond any pixel so the first white pixel sets all four; with no ink the box stays so
    // and the checks fail.
    int[] box = {200, -1, 100, -1};
    for (int y = 0; y < 100; y++)
    {
      for (int x = 0; x < 200; x++)
      {
        // A new TYPE_INT_RGB picture is all black, so any nonzero colour is ink; the mask drops
        // the alpha bits getRGB adds.
        if ((img.getRGB(x, y) & 0xFFFFFF) != 0)
        {
          box[0] = Math.min(box[0], x);
          box[1] = Math.max(box[1], x);
          box[2] = Math.min(box[2], y);
          box[3] = Math.max(box[3], y);
        }
      }
    }
    return box;
  }

  /** horizontally: 0 starts at x, 1 centres on x, 2 ends at x; vertically the same for top, centre, bottom */
  private static void assertPlaced(Placement placement, int horizontal, int vertical)
  {
    int[] box = ink(placement);
    int x = horizontal == 0 ? box[0] : horizontal == 1 ? (box[0] + box[1]) / 2 : box[1];
    int y = vertical == 0 ? box[2] : vertical == 1 ? (box[2] + box[3]) / 2 : box[3];
    // For a centred placement, ink from x 80 to 119 gives (80 + 119) / 2 = 99, within 4 of 100.
    assertEquals(100, x, 4, "x");
    assertEquals(50, y, 5, "y");
  }

  @Test
  void eachPlacementPutsTheTextWhereItsNameSays()
  {
    assertPlaced(JDrawHelper::drawStringLeftTop, 0, 0);
    assertPlaced(JDrawHelper::drawStringTop, 1, 0);
    assertPlaced(JDrawHelper::drawStringRightTop, 2, 0);
    assertPlaced(JDrawHelper::drawStringLeftCenter, 0, 1);
    assertPlaced(JDrawHelper::drawStringCenter, 1, 1);
    assertPlaced(JDrawHelper::drawStringRightCenter, 2, 1);
    assertPlaced(JDrawHelper::drawStringLeftBottom, 0, 2);
    assertPlaced(JDrawHelper::drawStringBottom, 1, 2);
    assertPlaced(JDrawHelper::drawStringRightBottom, 2, 2);
  }
}
