package cyravo;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
*	User settings, read from a properties file, and the language bundle
**/
public final class JSettings
{
	private Properties m_props = new Properties();
	private ResourceBundle m_resBundle;

	/**
	 * @param bUserSettings	kept for the caller; the settings always come from the file load names
	 */
	public JSettings(boolean bUserSettings)
	{
	}

	/**
	 * Reads the settings file; a missing or unreadable file keeps the defaults.
	 * @param version	the program's version; the file holds none
	 */
	public void load(String file, String version)
	{
		try (FileInputStream in = new FileInputStream(file))
		{
			m_props.load(in);
		}
		catch (IOException e)
		{
		}
	}

	/** "" keeps the JVM's locale */
	public String getLocale()
	{
		return m_props.getProperty("locale", "");//$NON-NLS-1$ //$NON-NLS-2$
	}

	public boolean isDebug()
	{
		return Boolean.parseBoolean(m_props.getProperty("debug", "false"));//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Loads the language bundle for the default locale.
	 * @return false when the bundle can't be loaded
	 */
	public boolean init(String bundleName, String appName)
	{
		try
		{
			m_resBundle = ResourceBundle.getBundle(bundleName);
		}
		catch (MissingResourceException e)
		{
			System.err.println(appName + ": " + e.getMessage());//$NON-NLS-1$
			return false;
		}
		return true;
	}

	public ResourceBundle getResBundle()
	{
		return m_resBundle;
	}

	/**
	 * @param bReplaceLFTAB	turns the escapes \n and \t kept in the text into line feeds and tabs
	 * @throws MissingResourceException when the bundle lacks the key
	 */
	public String getResBundleString(String key, boolean bReplaceLFTAB)
	{
		String str = m_resBundle.getString(key);
		if (bReplaceLFTAB)
			str = str.replace("\\n", "\n").replace("\\t", "\t");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		return str;
	}

	// batch defaults, each falling back to JBatchData's own field value
	public boolean getBatchRecursive()
	{
		return Boolean.parseBoolean(m_props.getProperty("batch.recursive", "true"));//$NON-NLS-1$ //$NON-NLS-2$
	}

	public int getBatchSrcFormats()
	{
		return Integer.parseInt(m_props.getProperty("batch.srcformats", "0"));//$NON-NLS-1$ //$NON-NLS-2$
	}

	public int getBatchTargetFormat()
	{
		return Integer.parseInt(m_props.getProperty("batch.targetformat", "0"));//$NON-NLS-1$ //$NON-NLS-2$
	}

	public double getBatchJpgQuality()
	{
		return Double.parseDouble(m_props.getProperty("batch.jpgquality", "1.0"));//$NON-NLS-1$ //$NON-NLS-2$
	}

	public boolean getBatchJpgOptHuf()
	{
		return Boolean.parseBoolean(m_props.getProperty("batch.jpgopthuf", "true"));//$NON-NLS-1$ //$NON-NLS-2$
	}

	public double getBatchScale()
	{
		return Double.parseDouble(m_props.getProperty("batch.scale", "1.0"));//$NON-NLS-1$ //$NON-NLS-2$
	}
}
