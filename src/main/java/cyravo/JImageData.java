package cyravo;

import java.awt.image.BufferedImage;

/**
 * nonpublic holder of one cached image and its file.
 */
final class JImageData {

	/** file name */
	private String m_file;

	/** image of the file */
	private BufferedImage m_image;

	/**
	 * @param strFile    file name
	 * @param image      image of the file
	 */
	public JImageData(final String strFile, final BufferedImage image) {
		m_file = strFile;
		m_image = image;
	}

	/**
	 * @return file name
	 */
	public String getFile() {
		return m_file;
	}

	@Override
	public String toString() {
		return m_file + " (" + m_image.getWidth() + "x" + m_image.getHeight() + ")";
	}
}
