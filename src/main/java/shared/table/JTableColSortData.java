package shared.table;

/**
 * 
 * One sort key of a table: the column and the direction
 *
 */
public class JTableColSortData
{
  private int m_sortCol = 0;
  private boolean m_bSortUp = true;

  public int getSortCol()
  {
    return m_sortCol;
  }

  public void setSortCol(int sortCol)
  {
    m_sortCol = sortCol;
  }

  public boolean getSortUp()
  {
    return m_bSortUp;
  }

  public void setSortUp(boolean bSortUp)
  {
    m_bSortUp = bSortUp;
  }

  /**
   * Copies column and direction of another key.
   */
  public void setData(JTableColSortData data)
  {
    m_sortCol = data.m_sortCol;
    m_bSortUp = data.m_bSortUp;
  }
}
