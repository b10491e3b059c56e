package cyravo;

import java.util.ArrayList;

/**
 * nonpublic implementation of a size-limited image data cache.
 */
final class JImageCache {

	/** cached image data */
	private ArrayList<JImageData> m_list;

	/** maximum size of list */
	private int m_size;

	/** call garbage collector */
	private boolean m_bCallGc;

	private void trace() {
		if (Main.m_settings.isDebug() == true) {
			System.err.println("Cache:");
			for (JImageData data : m_list) {
				System.err.println("\t" + data);
			}
		}
	}

	/**
	 * @param nSize      maximum number of images in cache
	 * @param bCallGc    call garbage collector
	 */
	public JImageCache(final int nSize, final boolean bCallGc) {
		m_size = nSize;
		m_bCallGc = bCallGc;
		m_list = new ArrayList<JImageData>();
	}

	/**
	 * find ImageData
	 * @param strFile
	 * @return ImageData
	 */
	protected JImageData find(String strFile) {
		if ((m_list == null) || (m_list.size() <= 0)) {
			return null;
		}
		// Searches newest entries first.
		for (int i = m_list.size() - 1; i >= 0; i--) {
			if (m_list.get(i).getFile().equals(strFile) == true) {
				return m_list.get(i);
			}
		}
		return null;
	}

	/**
	 * remove a file from the cache
	 * @param strFile file name
	 */
	public void remove(String strFile) {
		if ((m_list != null) && (m_list.size() > 0)) {
			boolean bGc = false;
			for (int i = m_list.size() - 1; i >= 0; i--) {
				if (m_list.get(i).getFile().equals(strFile) == true) {
					m_list.remove(i);
					bGc = true;
					break;
				}
			}
			// Collect only when an entry was actually dropped.
			if ((bGc == true) && (m_bCallGc == true)) {
				System.gc();
			}
		}
		if (Main.m_settings.isDebug() == true) {
			trace();
		}
	}

	/**
	 * add a new file to the cache
	 * @param data
	 */
	public void add(JImageData data) {
		// A file already cached keeps its old data and the new data is ignored.
		if (find(data.getFile()) == null) {
			m_list.add(data);
			boolean bGc = false;
			// Evicts from index 0, the oldest insertion; get() does not reorder entries, so
			// eviction follows insertion order, not recent use. With a size of zero or less, the
			// new entry is dropped too.
			while (m_list.size() > m_size) {
				m_list.remove(0);
				bGc = true;
			}
			if ((bGc == true) && (m_bCallGc == true)) {
				System.gc();
			}
		}
		if (Main.m_settings.isDebug() == true) {
			trace();
		}
	}

	/**
	 * @param strFile    file name
	 * @return ImageData
	 */
	public JImageData get(String strFile) {
		return find(strFile);
	}

	/**
	 * clear the cache
	 */
	public void clear() {
		m_list.clear();
		if (m_bCallGc == true) {
			System.gc();
		}
	}
}
