/*
 * Implements an image button that paints one of four images chosen by its enabled and down state,
 * scaled into the area inside its insets. A mouse listener added in doInit drives the state: an
 * accepted press shows the down image and saves the previous state, and the matching release
 * either commits a new state and notifies the action listeners, when it is inside the component,
 * or restores the saved state. m_bDown, m_bLastDown and m_bMouseDown are shared between the
 * listener, the setters and paintComponent.
 */
package shared.swing;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

public class JPicButton extends JComponent 
{
  /**
   * Bit flags for setButtonMask: MouseEvent button n maps to bit n-1, so MOUSEBUTTON1 |
   * MOUSEBUTTON3 = 5 accepts buttons 1 and 3.
   */
  public final static int MOUSEBUTTON1 = 1;
  public final static int MOUSEBUTTON2 = 2;
  public final static int MOUSEBUTTON3 = 4;
  
  private ArrayList<ActionListener> m_actionListenersArray = new ArrayList<ActionListener>();
  
  /**
   * Up and down images for the enabled state; the x pair below is used while disabled.
   */
  protected BufferedImage m_uImg, m_dImg;
  protected BufferedImage m_xuImg, m_xdImg;
  
  private boolean  m_bEnabled;
  /**
   * m_bLastDown holds the down state from before the latest accepted press, so a release outside
   * can restore it.
   */
  private boolean  m_bDown, m_bLastDown; 
  private boolean  m_bToggleMode;
  private int      m_buttonMask; 
  private String   m_actionCommand;
  /**
   * Set by an accepted press; a release acts only while it is set, and setEnabled and setDown
   * clear it.
   */
  private boolean  m_bMouseDown = false;
  private boolean  m_bShowHandMouseOver=true;
  
  private String   m_upPicFile,   m_downPicFile;//$NON-NLS-1$
  private String   m_xupPicFile,  m_xdownPicFile;//$NON-NLS-1$
  private Object   m_data = null;
  private Object   m_interpolation = RenderingHints.VALUE_INTERPOLATION_BICUBIC; 
  
  public JPicButton() {
    
    doInit(false);
  }

  public JPicButton(boolean bToggleMode) {
    
    doInit(bToggleMode);
  }
  
  private void doInit(boolean bToggleMode) {
    
    m_bEnabled    = true;
    m_bDown       = false;
    m_bLastDown   = false;
    m_bToggleMode = bToggleMode;
    m_buttonMask  = MOUSEBUTTON1;
    m_bMouseDown = false;
    
    addMouseListener(new MouseAdapter() 
    { 
      public void mouseEntered(MouseEvent e) 
      { 
        if (m_bShowHandMouseOver && isEnabled()) 
        { 
          setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); 
        }
      }

      public void mouseExited(MouseEvent e) 
      { 
        if (m_bShowHandMouseOver) 
        {
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
        }
      }
      
      public void mousePressed(MouseEvent ev) 
      {
        if (m_bEnabled)
        {
          // Button 3 gives 1 << 2 = 4. NOBUTTON (0) gives a shift of -1, which Java treats as 31,
          // so it only passes a mask with bit 31 set.
          if (((1 << (ev.getButton() - 1)) & m_buttonMask) != 0)
          {
            m_bLastDown = m_bDown;
            m_bDown = true;
            
            m_bMouseDown=true;
            
            repaint();
          }
        }
      }
      
      public void mouseReleased(MouseEvent ev) 
      {
        if (m_bEnabled && m_bMouseDown)
        {
          boolean bInCtrl = false;
          
          Point pt = ev.getPoint();
          // The bounds test is inclusive and uses component coordinates, so a release exactly on
          // the right or bottom edge still counts as inside.
          if (pt.x >= 0 && pt.x <= getWidth() && pt.y >= 0 && pt.y <= getHeight())
          {
            bInCtrl = true;
          }
      
          if (((1 << (ev.getButton() - 1)) & m_buttonMask) != 0)
          {
            // Inside in toggle mode flips the pre-press state (up then click gives down, the next
            // click up); inside otherwise returns to up; outside restores the pre-press state,
            // cancelling the click.
            m_bDown = (bInCtrl ? m_bToggleMode ? !m_bLastDown : false : m_bLastDown);
            m_bMouseDown=false;
            repaint();
            
            if (bInCtrl) {
              
              fireActionPerformed();
            } 
          }  
        }
      }
    });
  }
  
    public void setActionCommand(String actionCommand)
    {
      m_actionCommand = actionCommand;
    }

    public String getActionCommand()
    {
      return m_actionCommand;
    }

  	public void addActionListener(ActionListener actionListener) 
  	{
        if (m_actionListenersArray == null) 
        {
            m_actionListenersArray = new ArrayList<ActionListener>();
        }
        m_actionListenersArray.add(actionListener);
    }
    
    /**
     * Only the first equal listener is removed; the break is needed because the for-each would
     * throw ConcurrentModificationException after a removal.
     */
    public void removeActionListener(ActionListener al) 
    {
        if (m_actionListenersArray != null)
        {
            int index = 0;
            
            for(ActionListener item : m_actionListenersArray)
            {
                if (item.equals(al))
                {
                    m_actionListenersArray.remove(index);
                    break;
                }
                        
                index++;
            }
        }
    }
  
  protected void fireActionPerformed() 
  {
    if (m_actionListenersArray != null && !m_actionListenersArray.isEmpty())
    {
      // Modifiers come from the event being dispatched; with none, or one of another type, they
      // stay 0 and the assert throws when assertions are enabled.
      AWTEvent event = EventQueue.getCurrentEvent();
      int modifier = 0;

      if (event instanceof InputEvent) 
      {
          modifier = ((InputEvent)event).getModifiers();
      } 
      else if (event instanceof ActionEvent) 
      {
          modifier = ((ActionEvent)event).getModifiers();
      } 
      else 
      {
          assert false;   // never should be here ...
      }

      ActionEvent actionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, m_actionCommand,
                                                EventQueue.getMostRecentEventTime(), modifier);

      // Listeners run in registration order on the calling thread, iterating the list directly.
      for(ActionListener listener : m_actionListenersArray)
      {
           listener.actionPerformed(actionEvent);
      }    
    }
  }
  
  public BufferedImage getUPic(boolean bEnabled) { return bEnabled ? m_uImg : m_xuImg; }
  public BufferedImage getDPic(boolean bEnabled) { return bEnabled ? m_dImg : m_xdImg; }

  public void setUPic(BufferedImage img, boolean bEnabled) { if (bEnabled) m_uImg=img; else m_xuImg=img; }
  public void setDPic(BufferedImage img, boolean bEnabled) { if (bEnabled) m_dImg=img; else m_xdImg=img; }
  
  public void setUPic(BufferedImage img) { setUPic(img, true); }
  /**
   * Sets only the enabled down image; setXPic uses one image for both disabled states.
   */
  public void setDPic(BufferedImage img) { m_dImg=img; }
  public void setXPic(BufferedImage img) { m_xdImg=img; m_xuImg=img; }
  
  public void setEnabledUpPicture(String pic) 
  {
    try
    {
      m_upPicFile = pic;
      // The file name is stored first, so it is kept even when reading fails; an IOException
      // leaves the image unchanged, while a format ImageIO cannot read yields null and clears it.
      setUPic(ImageIO.read(new File(pic)), true);
    }
    catch (IOException e)
    {
    }
  }

  public BufferedImage getEnabledUpPicture() 
  {
    return m_uImg; 
  }

  public void setEnabledDownPicture(String pic) 
  {
    try
    {
      m_downPicFile = pic;
      setDPic(ImageIO.read(new File(pic)), true);
    }
    catch (IOException e)
    {
    }
  }

  public BufferedImage getEnabledDownPicture() 
  {
    return m_dImg; 
  }

  public void setDisabledUpPicture(String pic) 
  {
    try
    {
      m_xupPicFile = pic;
      setUPic(ImageIO.read(new File(pic)), false);
    }
    catch (IOException e)
    {
    }
  }
  
  public BufferedImage getDisabledUpPicture() 
  {
    return m_xuImg; 
  }

  public void setDisabledDownPicture(String pic) 
  {
    try
    {
      m_xdownPicFile = pic;
      setDPic(ImageIO.read(new File(pic)), false);
    }
    catch (IOException e)
    {
    }
  }
  
  public BufferedImage getDisabledDownPicture() 
  {
    return m_xdImg; 
  }

  public boolean isDown() { return m_bDown; }
  
  public boolean isEnabled() { return m_bEnabled; }
  
  /**
   * Dropping m_bMouseDown means a release after this call neither changes state nor fires an
   * action.
   */
  public void setEnabled(boolean bEnabled)
  {
    m_bEnabled = bEnabled;
    m_bMouseDown = false;
    repaint();
  }
  
  /**
   * Changes the state without notifying the action listeners.
   */
  public void setDown(boolean bDown) 
  {
    m_bDown = bDown;
    m_bMouseDown = false;
    repaint();
  }
  
  public void setToggleMode(boolean bToggleMode) { m_bToggleMode = bToggleMode; }
  public boolean getToggleMode() { return m_bToggleMode; }
  
  public void setButtonMask(int buttonMask) { m_buttonMask = buttonMask; }
  public int getButtonMask() { return m_buttonMask; }
  
  public void paintComponent(Graphics g) 
  {
    BufferedImage img=null;
    
    if (m_bEnabled) img=m_bDown ? m_dImg : m_uImg;
      else img=m_bDown ? m_xdImg : m_xuImg;
      
   	Rectangle rect = getBounds();
    Insets    ins  = getInsets();
    // Drawing area is the component size minus its insets, starting at the inset corner: a 40x30
    // button with 2-pixel insets gives (2,2) with size 36x26.
    rect = new Rectangle(ins.left, ins.top, rect.width - ins.left - ins.right, rect.height - ins.bottom - ins.top); 
     
    if (img != null)
    {
      Graphics2D g2d = (Graphics2D)g;
      
      g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, m_interpolation);
    
      int w = img.getWidth(this);
      int h = img.getHeight(this);
      if (w >=0 && h >=0)
      {
        // The whole image is stretched to the drawing area, ignoring its aspect ratio, using the
        // interpolation hint set above.
        g2d.drawImage(img, rect.x, rect.y, rect.x + rect.width, rect.y + rect.height, 0, 0, w, h, this);
      }
    }
  }
  
  public boolean getMouseDown() 
  {
    return m_bMouseDown;	
  }

  public void setMouseDown(boolean bMouseDown) 
  {
    m_bMouseDown = bMouseDown;
  }
  
  public void setData(Object data)
  {
    m_data = data;
  } 
  
  public Object getData() 
  {
    return m_data;
  }
  
  public void setShowHandMouseOver(boolean bShowHandMouseOver) 
  { 
    m_bShowHandMouseOver = bShowHandMouseOver; 
  }

  public boolean getShowHandMouseOver() 
  { 
    return m_bShowHandMouseOver; 
  }
}
