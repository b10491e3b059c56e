package shared.swing;

import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A deposit of helpful drawing functions
 *
 */  
public final class JDrawHelper {
    
    /**
     * Privater Konstruktor, damit wird erreicht, dass keine Objekte von der
     * Klasse erstellt werden können. Was auch nicht erforderlich ist, da
     * alle Methoden statisch sind.
     */
    private JDrawHelper(){
        
    }
    
    /**
     * Draws a centered String at the specified position
     *
     * @param g
     * @param text
     * @param xPos
     * @param yPos
     */
    public static void drawStringCenter(Graphics g, String text, int xPos, int yPos)
    {
      FontMetrics fm = g.getFontMetrics();
      double strW = fm.stringWidth(text);

      // Half the width is subtracted and rounded: width 41 gives -20.5+0.5, so xPos-20. The
      // baseline goes 0.48 of the ascent below yPos, so ascent 12 gives yPos+6 and the glyphs sit
      // roughly centred on yPos.
      g.drawString(text, xPos + (int)(-strW / 2.0 + 0.5), (int)(yPos + fm.getAscent() * 0.48 + 0.5));
    }

    /**
     * Draws a aligned left String at the specified position, centered
     *
     * @param g
     * @param text
     * @param xPos
     * @param yPos
     */
    public static void drawStringLeftCenter(Graphics g, String text, int xPos, int yPos)
    {
      FontMetrics fm = g.getFontMetrics();
      g.drawString(text, xPos, (int)(yPos + fm.getAscent() * 0.48 + 0.5));
    }

    /**
     * Draws a aligned right String at the specified position, centered
     *
     * @param g
     * @param text
     * @param xPos
     * @param yPos
     */
    public static void drawStringRightCenter(Graphics g, String text, int xPos, int yPos)
    {
      FontMetrics fm = g.getFontMetrics();
      double strW = fm.stringWidth(text);

      // The text ends at xPos; the width is rounded to the nearest pixel before subtracting.
      g.drawString(text, xPos - (int)(strW + 0.5), (int)(yPos + fm.getAscent() * 0.48 + 0.5));
    }

    /**
     * Draws a centered String at the specified position, top aligned
     *
     * @param g
     * @param text
     * @param xPos
     * @param yPos
     */
    public static void drawStringTop(Graphics g, String text, int xPos, int yPos)
    {
      FontMetrics fm = g.getFontMetrics();
      double strW = fm.stringWidth(text);

      // Moving the baseline down by the ascent puts the tops of the glyphs at yPos.
      g.drawString(text, xPos + (int)(-strW / 2.0 + 0.5), yPos + fm.getAscent());
    }

    /**
     * Draws a left aligned String at the specified position, top aligned
     *
     * @param g
     * @param text
     * @param xPos
     * @param yPos
     */
    public static void drawStringLeftTop(Graphics g, String text, int xPos, int yPos)
    {
      FontMetrics fm = g.getFontMetrics();
      g.drawString(text, xPos, yPos + fm.getAscent());
    }

    /**
     * Draws a right aligned String at the specified position, top aligned
     *
     * @param g
     * @param text
     * @param xPos
     * @param yPos
     */
    public static void drawStringRightTop(Graphics g, String text, int xPos, int yPos)
    {
      FontMetrics fm = g.getFontMetrics();
      double strW = fm.stringWidth(text);

      g.drawString(text, xPos - (int)(strW + 0.5), yPos + fm.getAscent());
    }

    /**
     * Draws a centered String at the specified position, bottom aligned
     *
     * @param g
     * @param text
     * @param xPos
     * @param yPos
     */
    public static void drawStringBottom(Graphics g, String text, int xPos, int yPos)
    {
      FontMetrics fm = g.getFontMetrics();
      double strW = fm.stringWidth(text);

      // Here yPos is the baseline itself, so descenders reach below it.
      g.drawString(text, xPos + (int)(-strW / 2.0 + 0.5), yPos);
    }

    /**
     * Draws a left aligned String at the specified position, bottom aligned
     *
     * @param g
     * @param text
     * @param xPos
     * @param yPos
     */
    public static void drawStringLeftBottom(Graphics g, String text, int xPos, int yPos)
    {
      g.drawString(text, xPos, yPos);
    }

    /**
     * Draws a right aligned String at the specified position, bottom aligned
     *
     * @param g
     * @param text
     * @param xPos
     * @param yPos
     */
    public static void drawStringRightBottom(Graphics g, String text, int xPos, int yPos)
    {
      FontMetrics fm = g.getFontMetrics();
      double strW = fm.stringWidth(text);

      g.drawString(text, xPos - (int)(strW + 0.5), yPos);
    }
}
