/*
 * Swing table model that keeps a list of JIfdData records, one per row, and shows each column
 * through the tag number in m_colTag. getValueAt hands a row and that tag to getTagValue, which
 * formats the value into display text, mostly through resource lookups in Main. Sort state is an
 * array of JTableColSortData. Slot 0 holds the current key, and setSortCol pushes older keys one
 * slot down. sort() passes the whole array to JExifDataComparator, and getColIconStr marks the
 * current sort column with an arrow icon. Any method that adds or removes rows fires the matching
 * table event so attached views can redraw.
 */
package cyravo;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

import shared.cvshelper.Cvs;
import shared.table.JTableColSortData;

/**
 * データモデル。
 */
@Cvs(
	header = "$Header: /home/jdoe/cvs/Java/CyraVo/src/cyravo/JExifDataModel.java,v 1.9 2010/04/02 12:12:13 jdoe Exp $"
)
public final class JExifDataModel extends AbstractTableModel {
	/** リソースバンドル */
	private ResourceBundle m_resBundle;
	/** 表示データ */
	private ArrayList<JIfdData> m_data;
	/** ソート情報 */
	public JTableColSortData[] m_sortData;
	
	/** このクラスでサポートされるテーブルの列(タグ番号) */
	public static final int[] m_colTag = {
		  0       // ファイル名
		, 1       // 幅x高さ
		, 271     // メーカー
		, 272     // モデル
		, 274     // 画像方向
		, 2       // 解像度
		, 305     // ソフトウェア
		, 306     // 変更日時
		, 315     // 作者
		, 531     // YCbCr位置
		, 33432   // 著作権
		, 33434   // 露出時間
		, 33437   // F値
		, 34850   // 露出プログラム
		, 34855   // ISO感度
		, 36864   // Exifバージョン
		, 36867   // 撮影日時
		, 36868   // デジタル化日時
		, 37121   // コンポーネント構成
		, 37122   // 圧縮ビット数
		, 37377   // シャッタースピード
		, 37378   // 絞り値
		, 37379   // 輝度値
		, 37380   // 露出補正値
		, 37381   // 最大絞り値
		, 37383   // 測光方式
		, 37384   // 光源
		, 37385   // フラッシュ
		, 37386   // 焦点距離
		, 40961   // 色空間
		, 3       // 焦点面解像度
		, 41495   // センサー方式
		, 41985   // 個別画像処理
		, 41986   // 露出モード
		, 41987   // ホワイトバランス
		, 41988   // デジタルズーム倍率
		, 41989   // 35mm換算焦点距離
		, 41990   // 撮影シーンタイプ
		, 41991   // ゲイン制御
		, 41992   // コントラスト
		, 41993   // 彩度
		, 41994   // シャープネス
		, 41996   // 被写体距離範囲
		, 4       // ファイルサイズ
		, 5       // ファイル日時
		, 270     // 画像説明
		, 41729   // シーンタイプ
		, 41728   // ファイルソース
		, 65536   // GPSバージョン
		, 65538   // GPS緯度
		, 65540   // GPS経度
		, 65542   // GPS高度
		, 69632   // 地図リンク
	};

	/**
	 * ソート用データを設定し、データモデルを生成する。<br>
	 * <br>
	 * @param[in] resBundle
	 *    リソースバンドル
	 * @param[in] sortData
	 *    ソート用データの配列
	 */
	public JExifDataModel(final ResourceBundle resBundle, final JTableColSortData[] sortData) {
		// The sortData array reference is stored, not copied, so the caller's array and this model
		// share the same objects. Every sort accessor reads element 0, so the array must have at
		// least one element. Column order and count come from the static m_colTag, where the
		// entries 0 to 5 and 69632 are handled by the special cases in getTagValue.
		m_data = new ArrayList<JIfdData>();
		m_resBundle = resBundle;
		m_sortData = sortData;
	}
	
	/**
	 * 現在ソートされている元の列を返す。<br>
	 * <br>
	 * @return
	 *    現在ソートされている元の列
	 */
	public int getSortCol() {
		// Returns the column index of the current (most recent) sort key, which is always slot 0.
		return m_sortData[0].getSortCol();
	}
	
	/**
	 * 昇順か降順を返す。<br>
	 * <br>
	 * @return
	 *    昇順ならtrue<br>
	 *    降順ならfalse
	 */
	public boolean getSortUp() {
		return m_sortData[0].getSortUp();
	}
	
	/**
	 * 現在保持しているソート情報を次へシフトさせる。<br>
	 * <br>
	 * m_sortData[0]は新しいデータのために空けておく。<br>
	 */
	private void shiftSortArray() {
		// The loop runs from the last slot down to 1, so each slot takes its predecessor's data
		// before that predecessor is overwritten. For a length of 3 holding [A,B,C], i=2 gives
		// [A,B,B] and i=1 gives [A,A,B]. C is dropped, and slot 0 still holds A until the caller
		// overwrites it.
		for (int i = m_sortData.length - 1; i > 0; i--) {
			m_sortData[i].setData(m_sortData[i - 1]);
		}
	}
	
	/**
	 * ソートする列を指定する。<br>
	 * <br>
	 * @param[in] col
	 *    ソートする列
	 */
	public void setSortCol(final int col) {
		// Shifting first makes the previous key the second slot, and then only the column of slot
		// 0 is replaced. Slot 0 keeps the old direction until setSortUp is called, so callers
		// should set the column before the direction.
		shiftSortArray();
		m_sortData[0].setSortCol(col);
	}
	
	/**
	 * 昇順か降順かを指定する。<br>
	 * <br>
	 * @param[in] bUp
	 *    昇順ならtrue<br>
	 *    降順ならfalse
	 */
	public void setSortUp(final boolean bUp) {
		// Changes only the direction of the current key and does not shift, so calling it alone
		// never changes older keys.
		m_sortData[0].setSortUp(bUp);
	}
	
	/**
	 * 列アイコンを返す。<br>
	 * <br>
	 * @param[in] col
	 *    テーブルの列
	 * @return
	 *    列のアイコン<br>
	 *    アイコンが無ければnull
	 */
	public Icon getColIcon(final int col) {
		ImageIcon icon = null;
		final String iconStr = getColIconStr(col);
		// A null or empty string means this column is not the sort column, so no icon is built.
		if (iconStr != null && iconStr.length() > 0) {
			try {
				icon = new ImageIcon(new URL(iconStr));
			} catch (MalformedURLException ex) {
				// A string that is not a valid URL gives no icon rather than an exception.
				icon = null;
			}
		}
		return icon;
	}
	
	/**
	 * 列アイコンのリソースを返す。<br>
	 * <br>
	 * @param[in] col
	 *    テーブルの列
	 * @return
	 *    列アイコンのリソース文字列<br>
	 *    リソースが無ければnull
	 */
	public String getColIconStr(final int col) {
		String iconStr = null;
		// Only the current sort column gets an icon. Ascending picks "down.gif" and descending
		// picks "up.gif", resolved relative to JMainFrame's class location.
		if (col == m_sortData[0].getSortCol()) {
			URL imgURL = JMainFrame.class.getResource(m_sortData[0].getSortUp() ? "down.gif" : "up.gif");
			iconStr = imgURL.toExternalForm();
		}
		return iconStr;
	}
	
	/**
	 * テーブルにデータを追加する。<br>
	 * <br>
	 * @param[in] data
	 *    追加するデータ
	 */
	public void addData(final JIfdData data) {
		m_data.add(data);
		// The new record is always appended, so the insert event names the single last index. For
		// example, 5 rows before the call means row 5 is reported.
		fireTableRowsInserted(m_data.size() - 1, m_data.size() - 1);
	}

	/**
	 * テーブルにデータを追加する。<br>
	 * <br>
	 * @param[in] items
	 *    追加するデータリスト
	 */
	public void addData(final ArrayList<JIfdData> items) {
		m_data.addAll(items);
		// The event covers the appended block. With 5 rows before and 3 items added, the size
		// becomes 8 and rows 5 to 7 are reported.
		fireTableRowsInserted(m_data.size() - items.size(), m_data.size() - 1);
	}
	
	/**
	 * テーブルからデータを削除する。<br>
	 */
	public void removeAll() {
		// Size is read before clear, since the deletion event names the old last row; an empty
		// table fires no event.
		int rows = m_data.size();
		m_data.clear();
		if (rows > 0) {
			fireTableRowsDeleted(0, rows - 1);
		}
	}
	
	/**
	 * 指定した行のデータを削除する。<br>
	 * 
	 * @param[in] row
	 *     行番号
	 */
 	public void removeRow(final int row) {
		// A row index outside 0..size-1 is ignored silently, with no event.
		if (row >= 0 && row < m_data.size()) {
			m_data.remove(row);
			fireTableRowsDeleted(row, row);
		}
	}

	/** {@inheritDoc} */
	@Override
	public int getRowCount() {
		return m_data.size();
	}

	/** {@inheritDoc} */
	@Override
	public int getColumnCount() {
		return m_colTag.length;
	}
	
	/**
	 * データを返す。<br>
	 * <br>
	 * @param[in] row
	 *     行番号
	 * @return
	 *     対応するデータ
	 */
	public JIfdData getRowData(final int row) {
		// An index out of range throws IndexOutOfBoundsException from ArrayList.get.
		return m_data.get(row);
	}
	
	/**
	 * データに対応する行を返す。<br>
	 * <br>
	 * @param[in] data
	 *     対応するデータ
	 * @return
	 *     データがあれば行<br>
	 *     データが無ければ-1
	 */
	public int findRow(final JIfdData data) {
		int row = 0;
		for (JIfdData item: m_data) {
			// This compares by identity, not equals, so only the same object instance is found. An
			// equal copy returns -1.
			if (data == item) {
				return row;
			}
			row++;
		}
 		return -1;
	}
	
	/**
	 * ディレクトリを含んだファイルパス名に対応する行を返す。<br>
	 * <br>
	 * @param[in] path
	 *     ディレクトリを含んだファイルパス名
	 * @return
	 *     ファイルパスがあれば行<br>
	 *     ファイルパスが無ければ-1
	 */
 	public int findRow(final String path) {
 		int row = 0;
 		for (JIfdData item: m_data) {
 			// Matches the full path with String.equals and returns the first matching row, so a
 			// duplicate path later in the list is never returned.
 			if (item.getFilePath().equals(path)) {
 				return row;
 			}
 			row++;
 		}
 		return -1;
 	}
 	
 	/**
 	 * タグに対するデータの表現を返す。<br>
 	 * <br>
 	 * @param[in] data
 	 *    データ
 	 * @param[in] tag
 	 *    タグ
 	 * @return
 	 *    データの表現
 	 */
 	static public Object getTagValue(final JIfdData data, final int tag) {
 		// Static, so other code can format a tag without a model. A tag with no case leaves obj
 		// null, and the caller gets null.
 		Object obj = null;
		StringBuilder strBuilder;
		/** 結果を受け取る文字列配列 */
		final String[] texts = new String[1];
		// Any MissingResourceException from a lookup in any case reaches the outer catch and
		// yields the "data_unknown" text. The altitude case throws one on purpose to reach that
		// fallback.
		try {
			switch (tag) {
			case 0:  // ファイル名
				obj = data.getFileName();
				break;
			case 1:  // 幅x高さ
				obj = String.format("%1$dx%2$d", data.getPixelXDimension(), data.getPixelYDimension());
				break;
			case 2:  // 解像度
				// The unit key uses the unit code as at least 4 hex digits, so a unit of 2 looks
				// up "data_unit_0x0002". One unit text serves both axes.
				obj = String.format("%1$.1f/%3$s x %2$.1f/%3$s",  data.getXResolution(),  data.getYResolution(),  Main.getString(String.format("data_unit_0x%1$04X", data.getResolutionUnit())));
				break;
			case 3:  // 焦点面解像度
				obj = String.format("%1$.1f/%3$s x %2$.1f/%3$s",  data.getFocalPlaneXResolution(),  data.getFocalPlaneYResolution(),  Main.getString(String.format("data_unit_0x%1$04X", data.getFocalPlaneResolutionUnit())));
				break;
			case 4:  // ファイルサイズ
				strBuilder = new StringBuilder();
				// Sizes under 1024 show the bare number. Up to 1 MiB shows KByte with one decimal,
				// so 1536 gives "1.5 KByte". Up to 1 GiB shows MByte with two decimals, and
				// 1073741824 bytes or more leave the builder empty, giving "".
				if (data.getFileSize() < 1024) {
					strBuilder.append(Long.toString(data.getFileSize()));
				} else if (data.getFileSize() < 1048576) {
					strBuilder.append(String.format("%1$.1f ", data.getFileSize() / 1024.0f));
					strBuilder.append(Main.getString("KByte"));
				} else if (data.getFileSize() < 1073741824) {
					strBuilder.append(String.format("%1$.2f ", data.getFileSize() / 1048576.0f));
					strBuilder.append(Main.getString("MByte"));
				}
				obj = strBuilder.toString();
				break;
			case 5:  // ファイル日時
				Date date;
				if ((date = data.getFileDate()) != null) {
			        StringBuffer strBuf = new StringBuffer();
					// The short weekday from Main.m_shortDayOfWeekFormat is written into strBuf,
					// then joined with the default-locale short date and time. A null date shows
					// as an empty string.
					Main.m_shortDayOfWeekFormat.format(date, strBuf, new FieldPosition(0));
					obj = strBuf + ", " + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
				} else {
					obj = "";
				}
				break;
				
			case 271:
				obj = data.getMake();
				break;
			case 272:
				obj = data.getModel();
				break;
			case 274:
				obj = Main.getString(String.format("data_orientation_0x%1$04X", data.getOrientation()));
				break;
			case 305:
				obj = data.getSoftware();
				break;
			case 306:
				// The stored date-time text is parsed by JIfdData.getDateFromString, and an
				// unparseable or missing value gives null, which shows as "".
				if ((date = JIfdData.getDateFromString(data.getChangeDateTime())) != null) {
			        StringBuffer strBuf = new StringBuffer();
					Main.m_shortDayOfWeekFormat.format(date, strBuf, new FieldPosition(0));
					obj = strBuf + ", " + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
				} else {
					obj = "";
				}
				break;
			case 315:
				obj = data.getArtist();
				break;
			case 531:
				obj = Main.getString(String.format("data_ycbcrposition_0x%1$04X", data.getYCbCrPosition()));
				break;
			case 270:
				obj = data.getDescription();
				break;
				
			case 33432:
				obj = data.getCopyright();
				break;
			case 33434:
				data.getExposureTime(texts);
				obj = texts[0];
				break;
			case 33437:
				data.getFNumber(texts);
				obj = texts[0];
				break;
			case 34850:
				try {
					// A code with no resource key falls back to the "reserved" text here, instead
					// of the generic unknown text from the outer catch.
					obj = Main.getString(String.format("data_exposureprogram_0x%1$04X", data.getExposureProgram()));
				} catch (MissingResourceException ex) {
					obj = Main.getString("data_exposureprogram_reserved");
				}
				break;
			case 34855:
				obj = data.getISOSpeedRatings();
				break;
			case 36864:
				obj = data.getExifVersion();
				break;
			case 36867:
				if ((date = JIfdData.getDateFromString(data.getOriginalDateTime())) != null) {
			        StringBuffer strBuf = new StringBuffer();
					Main.m_shortDayOfWeekFormat.format(date, strBuf, new FieldPosition(0));
					obj = strBuf + ", " + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
				} else {
					obj = "";
				}
				break;
			case 36868:
				if ((date = JIfdData.getDateFromString(data.getDigitizedDateTime())) != null) {
			        StringBuffer strBuf = new StringBuffer();
					Main.m_shortDayOfWeekFormat.format(date, strBuf, new FieldPosition(0));
					obj = strBuf + ", " + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
				} else {
					obj = "";
				}
				break;
			case 37121:
				obj = data.getComponentsConfig();
				break;
			case 37122:
				obj = data.getCompressedBitsPerPixel();
				break;
			case 37377:
				obj = data.getShuterSpeedValue();
				break;
			case 37378:
				obj = data.getApertureValue();
				break;
			case 37379:
				obj = data.getBrightnessValue();
				break;
			case 37380:
				obj = data.getExposureBiasValue();
				break;
			case 37381:
				obj = data.getMaxApertureValue();
				break;
			case 37383:
				try {
					obj = Main.getString(String.format("data_meteringmode_0x%1$04X", data.getMeteringMode()));
				} catch (MissingResourceException ex) {
					obj = Main.getString("data_meteringmode_reserved");
				}
				break;
			case 37384:
				try {
					obj = Main.getString(String.format("data_lightsource_0x%1$04X", data.getLightSource()));
				} catch (MissingResourceException ex) {
					obj = Main.getString("data_lightsource_reserved");
				}
				break;
			case 37385:
				// Decodes the flash field bit by bit. Bit 0 means fired, bits 1–2 are strobe
				// return, bits 3–4 are mode, bit 5 means no flash function, and bit 6 means
				// red-eye reduction. For example, 0x19 has bit 0 set, return 0 and mode 3, giving
				// the yes text plus the auto-mode text.
				int flash = data.getFlash();
				if ((flash & 0x01) != 0) {
					// フラッシュ発光した
					
					// 基本
					texts[0] = Main.getString("data_flash_yes");
					
					// ストロボ反射光の検出
					if (((flash & 0x06) >> 1) == 2) {
						texts[0] += ", " + Main.getString("data_flash_strobereturnnotdetected");
					} else
					if (((flash & 0x06) >> 1) == 3) {
						texts[0] += ", " + Main.getString("data_flash_strobereturndetected");
					}
					
					// フラッシュモード
					if (((flash & 0x18) >> 3) == 0) {
						texts[0] += ", " + Main.getString("data_flash_modeunknown");
					} else
					if (((flash & 0x18) >> 3) == 1) {
						texts[0] += ", " + Main.getString("data_flash_modecompulsory");
					} else
					if (((flash & 0x18) >> 3) == 3) {
						texts[0] += ", " + Main.getString("data_flash_modeauto");
					}
					
					// 赤目防止モード
					if ((flash & 0x40) != 0) {
						texts[0] += ", " + Main.getString("data_flash_moderedeyereduction");
					}
				} else
				if ((flash & 0x20) != 0) {
					texts[0] = Main.getString("data_flash_notavailable");
				} else {
					// フラッシュ発光しなかった
					
					// 基本
					texts[0] = Main.getString("data_flash_no");
					
					// フラッシュモード
					if (((flash & 0x18) >> 3) == 2) {
						texts[0] += ", " + Main.getString("data_flash_modecompulsorysuppression");
					}
				}
				
				obj = texts[0];
				break;
			case 37386:
				obj = data.getFocalLength();
				break;
			case 40961:
				obj = Main.getString(String.format("data_colorspace_0x%1$04X", data.getColorSpace()));
				break;
			case 41495:
				obj = Main.getString(String.format("data_sensingmode_0x%1$04X", data.getSensingMode()));
				break;
			case 41728:
				obj = Main.getString(String.format("data_filesource_0x%1$04X", data.getFileSource()));
				break;
			case 41729:
				obj = Main.getString(String.format("data_scenetype_0x%1$04X", data.getSceneType()));
				break;
			case 41985:
				obj = Main.getString(String.format("data_customrendered_0x%1$04X", data.getCustomRendered()));
				break;
			case 41986:
				obj = Main.getString(String.format("data_exposuremode_0x%1$04X", data.getExposureMode()));
				break;
			case 41987:
				obj = Main.getString(String.format("data_whitebalance_0x%1$04X", data.getWhiteBalance()));
				break;
			case 41988:
				obj = data.getDigitalZoomRatio();
				break;
			case 41989:
				obj = data.getFocalLength35mm();
				break;
			case 41990:
				obj = Main.getString(String.format("data_scenecapturetype_0x%1$04X", data.getSceneCaptureType()));
				break;
			case 41991:
				obj = Main.getString(String.format("data_gaincontrol_0x%1$04X", data.getGainControl()));
				break;
			case 41992:
				obj = Main.getString(String.format("data_contrast_0x%1$04X", data.getContrast()));
				break;
			case 41993:
				obj = Main.getString(String.format("data_saturation_0x%1$04X", data.getSaturation()));
				break;
			case 41994:
				obj = Main.getString(String.format("data_sharpness_0x%1$04X", data.getSharpness()));
				break;
			case 41996:
				obj = Main.getString(String.format("data_subjectdistancerange_0x%1$04X", data.getSubjectDistanceRange()));
				break;

			case 65536:
				obj = data.getGPSVersionID();
				break;
			case 65538:
				// Degrees are shown with six decimals, followed by the hemisphere text looked up
				// from the reference letter.
				obj = String.format("%.6f° %s", data.getGPSLatitude(), Main.getString(String.format("data_gps_latituderef_%s", data.getGPSLatitudeRef())));
				break;
			case 65540:
				obj = String.format("%.6f° %s", data.getGPSLongitude(), Main.getString(String.format("data_gps_longituderef_%s", data.getGPSLongitudeRef())));
				break;
			case 65542:
				// A reference of 0 makes the altitude positive and any other non-negative value
				// makes it negative. A negative reference or a NaN altitude throws, so the cell
				// shows the unknown text. For example, ref 1 with 12.5 gives "-12.5 m".
				int ref = data.getGPSAltitudeRef();
				if (ref >= 0) {
					ref = ref == 0 ? 1 : -1;
					float f = data.getGPSAltitude();
					if (Float.isNaN(f)) {
						throw new MissingResourceException(null, null, null);
					}
					obj = String.format("%.1f m", ref * f, Main.getString("data_gps_altitude_unit"));
				} else {
					throw new MissingResourceException(null, null, null);
				}
				break;
			case 65543:
				// Tags 65543 to 65546 are not in m_colTag, so only direct callers of getTagValue
				// reach them. A missing GPS timestamp gives null here, where the other date cases
				// give "".
				if ((date = data.getGPSTimestamp()) != null) {
			        StringBuffer strBuf = new StringBuffer();
					Main.m_shortDayOfWeekFormat.format(date, strBuf, new FieldPosition(0));
					obj = strBuf + ", " + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
				} else {
					obj = null;
				}
				break;
			case 65545:
				obj = Main.getString(String.format("data_gps_status_%s", data.getGPSStatus()));
				break;
			case 65544:
				obj = data.getGPSSatellites();
				break;
			case 65546:
				obj = data.getGPSMeasureMode();
				break;
				
			case 69632:  // 地図リンク
				// When the record carries the map-link pseudo-tag, the localized pattern is filled
				// with Main.m_url_map. Otherwise the cell is empty.
				if (data.isTagPresent(69632)) {
					obj = String.format(Main.getString("data_gps_maplink"), Main.m_url_map.toString());
				} else {
					obj = new String("");
				}
				break;
			}
		} catch (MissingResourceException ex) {
			obj = Main.getString("data_unknown");
		}
 	    return obj;
	}

	/** {@inheritDoc} */
	@Override
	public Object getValueAt(final int row, final int col) {
		// The assertion is checked only when assertions are enabled. The view column index picks
		// the tag through m_colTag.
		assert col >= 0 && col < m_colTag.length;
		
		JIfdData data = m_data.get(row);
 		Object obj = getTagValue(data, m_colTag[col]);
 	    return obj;
	}
	
	/** {@inheritDoc} */
	@Override
	public String getColumnName(final int col) {
		String name = null;
		assert col >= 0 && col < m_colTag.length;
		
		if (col >= 0 && col < m_colTag.length) {
			// The header key is the tag as at least 4 hex digits. Column 2 (tag 271) gives
			// "colheader_tag_0x010F", and tag 65536 gives "colheader_tag_0x10000". An out-of-range
			// column returns null.
			name = m_resBundle.getString(String.format("colheader_tag_0x%1$04X", m_colTag[col]));
		}
		return name;
	}
	
	/**
	 * テーブルをソートする。<br>
	 */
	public void sort() {
		// The comparator gets the whole sort array, not just slot 0. Since every row may move, a
		// full data-changed event is fired instead of row events.
		Collections.sort(m_data, new JExifDataComparator(m_sortData));
 		fireTableDataChanged();
 	}
}
