package cyravo;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import shared.cvshelper.Cvs;
import shared.table.JTableColSortData;

/**
 * Main frame for CyraVo.
 */
@Cvs(
	header = "$Header: /home/jdoe/cvs/Java/CyraVo/src/cyravo/JMainFrame.java,v 1.10 2010/04/03 07:59:53 jdoe Exp $"
)
public final class JMainFrame extends JFrame {

	/** the photos' EXIF data */
	private JExifDataModel m_model;
	/** the table over m_model */
	private JTable m_table;

	/**
	 * Lists one row per photo; a photo that can't be read is reported on stderr and skipped.
	 *
	 * @param files paths of the photos
	 */
	public JMainFrame(final String[] files) {
		// Starts with an empty title; Main sets the caption.
		super("");
		JTableColSortData[] sortData = new JTableColSortData[3];
		for (int i = 0; i < sortData.length; i++) {
			sortData[i] = new JTableColSortData();
		}
		m_model = new JExifDataModel(Main.m_settings.getResBundle(), sortData);
		for (String file : files) {
			try {
				m_model.addData(new JIfdData(file));
			} catch (Exception e) {
				System.err.println(file + ": " + e);
			}
		}
		m_model.sort();

		m_table = new JTable(m_model);
		m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		final TableCellRenderer headerRenderer = m_table.getTableHeader().getDefaultRenderer();
		m_table.getTableHeader().setDefaultRenderer(new TableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				Component comp = headerRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				((JLabel) comp).setIcon(m_model.getColIcon(table.convertColumnIndexToModel(column)));
				return comp;
			}
		});
		// A click on a new column makes it the first sort key, a click on the sorted one flips it.
		m_table.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int col = m_table.convertColumnIndexToModel(m_table.columnAtPoint(e.getPoint()));
				if (col < 0) {
					return;
				}
				if (col == m_model.getSortCol()) {
					m_model.setSortUp(!m_model.getSortUp());
				} else {
					m_model.setSortCol(col);
					m_model.setSortUp(true);
				}
				m_model.sort();
				m_table.getTableHeader().repaint();
			}
		});
		getContentPane().add(new JScrollPane(m_table));
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		pack();
	}

}
