package cyravo;

import java.io.File;
import java.io.FilenameFilter;

import shared.cvshelper.Cvs;
import shared.files.JPathHelper;

/**
*	Holds all batch relevant data, acts as a FilenameFilter, too
**/
@Cvs(header = "$Header: /home/jdoe/cvs/Java/CyraVo/src/cyravo/JBatchData.java,v 1.4 2010/04/03 07:59:53 jdoe Exp $")
public final class JBatchData implements FilenameFilter
{
	// types of images to accept
	public static final int JPG_FORMAT = 1;
	/**
	 * Each format is its own bit so several can be OR-ed into m_srcTypes, e.g. JPG_FORMAT |
	 * PNG_FORMAT = 3.
	 */
	public static final int PNG_FORMAT = 2;
	public static final int BMP_FORMAT = 4;
	public String m_srcFolder;				// start folder
	public String m_targetFolder;			// target folder
	public boolean m_bRecursive = true;		// recurse from start folder?
	public int m_srcTypes;					// *_FORMAT bitwise combined source file types to accept
	public int m_targetFormat;				// *_FORMAT target file format
	
	public double m_scaleFactor = 1.0;
	
	public double m_quality = 1.0;			// jpeg quality 0.0..1.0
	public boolean m_bOptimizedHuffmanTable = true;	// jpeg write out optimized table?
	
	public String m_targetTemplate = "%1";	// target file name template

	/**
	 * Defaults come from the stored settings; the folders and m_targetTemplate keep their field
	 * values.
	 */
	public JBatchData()
	{
		m_bRecursive = Main.m_settings.getBatchRecursive();
		m_srcTypes = Main.m_settings.getBatchSrcFormats();
		m_targetFormat = Main.m_settings.getBatchTargetFormat();
		m_quality = Main.m_settings.getBatchJpgQuality();
		m_bOptimizedHuffmanTable = Main.m_settings.getBatchJpgOptHuf();
		m_scaleFactor = Main.m_settings.getBatchScale();
	}

	/** implements FilenameFilter **/
	public boolean accept(File dir, String name)
	{
		// Folders pass whatever m_srcTypes holds.
		if (new File(JPathHelper.addSeparator(dir.getPath()) + name).isDirectory())
			return true;	// accept all folders
		// check for file type
		String ext = JPathHelper.getFileExtension(name);
		// A file passes when its extension, case ignored, matches any bit set in m_srcTypes; with
		// m_srcTypes 0 every file is rejected.
		boolean bRetVal = false;
		if ((m_srcTypes & JBatchData.JPG_FORMAT) != 0)
		{
			if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg"))
				bRetVal = true;
		}
		if ((m_srcTypes & JBatchData.PNG_FORMAT) != 0)
		{
			if (ext.equalsIgnoreCase("png"))
				bRetVal = true;
		}
		if ((m_srcTypes & JBatchData.BMP_FORMAT) != 0)
		{
			if (ext.equalsIgnoreCase("bmp"))
				bRetVal = true;
		}
		return bRetVal;
	}

	public String getTargetExtension()
	{
		return getExtension(m_targetFormat);
	}

	/**
	 * Takes a single format; a combined value like 3 matches no case and returns null.
	 */
	public String getExtension(int type)
	{
		switch (type)
		{
			case JPG_FORMAT:	return "jpg";
			case BMP_FORMAT:	return "bmp";
			case PNG_FORMAT:	return "png";
		}
		assert (false);	// unknown type!?
		return null;
	}
}
