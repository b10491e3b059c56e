/*
 * Starts the application: main loads user settings from a properties file in the home folder, may
 * replace the default locale from them, and then schedules initGui on the Swing event thread.
 * initGui loads the icon and map resources, initialises the settings, fills the shared weekday
 * formatter with localized short names and shows the main frame. The static fields hold state
 * shared with the rest of the program, and m_settings must be set before getString is used.
 */
package cyravo;

import java.awt.GraphicsEnvironment;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import shared.cvshelper.Cvs;
import shared.files.JPathHelper;

@Cvs(header = "$Header: /home/jdoe/cvs/Java/CyraVo/src/cyravo/Main.java,v 1.8 2010/04/03 07:59:53 jdoe Exp $")
public final class Main {

    public final static String m_version = "1.8";//$NON-NLS-1$
    public final static String m_versionString = "Author: Alex Sample\nVersion: " + m_version + "\n" +
                                                 "Copyright \u00A9 2006-2010 by Alex Sample\n" +
                                                 "License: GPLv3";//$NON-NLS-1$
    
    /**
     * Assigned in main before the GUI starts; getString dereferences it directly, while
     * getMessageBoxCaption catches the failure and uses its fixed caption.
     */
    public static JSettings        m_settings; 
    public static ImageIcon        m_icon16; 
    public static ImageIcon        m_icon32; 
    /**
     * Taken before main may replace the default locale, so it keeps the locale the JVM started
     * with.
     */
    public static Locale           m_sysLocale;
    /**
     * Pattern E prints the short weekday name; initGui swaps in localized symbols, so output
     * before that uses the locale's own names.
     */
    public static SimpleDateFormat m_shortDayOfWeekFormat = new SimpleDateFormat("E");//$NON-NLS-1$
    public static URL              m_url_map;


    /**
     * Get caption for MessageBoxes
     *
     */
    public static String getMessageBoxCaption()
    {
      String caption = null;
      
      // Any exception, such as an unset m_settings or a missing key, is swallowed so a caption is
      // always returned.
      try
      {
        caption = m_settings.getResBundle().getString("caption");//$NON-NLS-1$
      }
      catch (Exception e)
      {
        caption = null;
      }

      if (caption == null)
      {
        caption = new String("CyraVo");//$NON-NLS-1$
      }

      return caption;
    }

    public static String getString(String key, boolean bReplaceLFTAB)
    {
      return m_settings.getResBundleString(key, bReplaceLFTAB);
    }

    public static String getString(String key)
    {
      return getString(key, true);
    } 
    
    
    /**
     * Show gui
     *
     */
    private static void initGui(final String[] args)
    {
      m_icon16 = new ImageIcon(Main.class.getResource("icon16x16.png"));//$NON-NLS-1$
      m_icon32 = new ImageIcon(Main.class.getResource("icon32x32.png"));//$NON-NLS-1$
      m_url_map= Main.class.getResource("map.png");//$NON-NLS-1$
      
      if(m_settings.isDebug())
      {
        Properties props = System.getProperties();
        Enumeration  enumProp = props.propertyNames();

        while (enumProp.hasMoreElements()) 
        {
          String key = (String) enumProp.nextElement();
          String val = System.getProperty(key);

          System.err.println(key+": "+val);//$NON-NLS-1$
        }
      }
       
      // On failure the process ends with status 1 before any window is created.
      if (!m_settings.init("CyraVoLang", "CyraVo"))//$NON-NLS-1$ //$NON-NLS-2$
      {
        System.exit(1);
      }
      
      DateFormatSymbols shortDayOfWeekSymbols = new DateFormatSymbols();
      // Short weekday arrays are indexed by the Calendar constants SUNDAY=1 to SATURDAY=7 and slot
      // 0 is unused, so key weekday_short_0 lands in slot 1, Sunday, and weekday_short_6 in slot
      // 7.
      String[] strArray = new String[8];
      strArray[0] = "";
      for(int i=0;i<7;i++)
      {
        strArray[i+1] = getString(String.format("weekday_short_%1$d", i));
      }
      shortDayOfWeekSymbols.setShortWeekdays(strArray);
      m_shortDayOfWeekFormat.setDateFormatSymbols(shortDayOfWeekSymbols);

    	setSize();

      JMainFrame frame = new JMainFrame(args);
      frame.setTitle(getMessageBoxCaption());
      frame.setIconImages(Arrays.asList(m_icon16.getImage(), m_icon32.getImage()));
      frame.setVisible(true);
    }

    /**
     * Queries the maximum window bounds
     *
     */
    public static void setSize()
    {
      GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
      gEnv.getMaximumWindowBounds();
    }

    /**
     * Main 
     *
     * @param args
     */
    public static void main(String[] args)
    {
      // A final copy lets the anonymous Runnable below capture the arguments.
      final String[] arguments = args.clone();

    	m_settings = new JSettings(true);
    	m_settings.load(JPathHelper.addSeparator(System.getProperty("user.home"))+"cyravo.properties", m_version);//$NON-NLS-1$ //$NON-NLS-2$
    	m_sysLocale = Locale.getDefault();

    	// An empty locale setting keeps the system default; otherwise the value becomes the JVM
    	// default before initGui runs, so lookups made there see it.
    	if (m_settings.getLocale().length() > 0)
    	{
    		Locale.setDefault(new Locale(m_settings.getLocale()));
    	}
    	
      SwingUtilities.invokeLater(new Runnable() 
      {
        public void run() {
        	initGui(arguments);
        }
      });
    }
}
