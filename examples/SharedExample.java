/*
 * Lists the JPEG files of the folder named first, turns that folder's path into one relative to
 * the file named second and back again, then shows a window with one picture button.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import shared.files.JExtFileNameFilter;
import shared.files.JRelPathHelper;
import shared.swing.JDrawHelper;
import shared.swing.JPicButton;

/**
 * A caller of the shared library: java -cp target/classes examples/SharedExample.java FOLDER FILE
 */
public class SharedExample
{
  /**
   * Fills a 120 by 40 picture with the colour and writes the text in black, centred on (60, 20),
   * the middle of the picture.
   */
  static BufferedImage picture(String text, Color color)
  {
    BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setColor(color);
    g.fillRect(0, 0, 120, 40);
    g.setColor(Color.BLACK);
    JDrawHelper.drawStringCenter(g, text, 60, 20);
    return img;
  }

  public static void main(String[] args)
  {
    // File.list returns null when the folder can't be listed, and that prints as "null"; with the
    // true flag, folders with a matching name are listed too.
    String[] jpegs = new File(args[0]).list(new JExtFileNameFilter(new String[] {"jpg", "jpeg"}, true));
    System.out.println("JExtFileNameFilter lists " + Arrays.toString(jpegs));
    String rel = JRelPathHelper.getRelativePath(args[1], new File(args[0]).getAbsolutePath());
    System.out.println("relative from " + args[1] + ": " + rel);
    System.out.println("absolute again: " + JRelPathHelper.getAbsolutPath(args[1], rel));

    // The button and the window are built on the event dispatch thread.
    SwingUtilities.invokeLater(() ->
    {
      JPicButton button = new JPicButton(true);
      button.setUPic(picture("up", Color.LIGHT_GRAY));
      button.setDPic(picture("down", Color.GRAY));
      button.setActionCommand("toggle");
      button.addActionListener(e -> System.out.println(e.getActionCommand() + ": down=" + button.isDown()));
      JFrame frame = new JFrame("JPicButton");
      frame.add(button);
      frame.setSize(160, 80);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setVisible(true);
    });
  }
}
