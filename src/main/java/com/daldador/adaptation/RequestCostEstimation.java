/*
 * Decides whether costly data-view features (column sort, combo-box incremental search, text
 * search) should be turned off for the table behind one request. Subclasses bind a Request at
 * construction and supply the first-next, raw-value sort and view-configuration checks, while the
 * final methods here combine those with table-size thresholds from the VM data-view settings. Each
 * size check reads the table again through getTable and asks it whether its size passes the
 * configured limit.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.TblTableInTransaction;

/**
 * An abstract class allowing to estimate if the request is very expensive
 * in several case.
 * <p>
 * This class is not intended to be accessed from customer applications.
 * </p>
 */
@EBXInternalAPI
public abstract class RequestCostEstimation
{

  /**
   * Set once by the constructor; every table check in this class reaches the table through it.
   */
  private final Request request;

  static
  {
    com.valbenia.cce.lucene.zzb.zzc(xorDecode(105, toXorChars("")));
  }

  protected RequestCostEstimation(Request aRequest)
  {
    this.request = aRequest;
  }

  protected final Request getRequest()
  {
    return request;
  }

  protected final TblTableInTransaction getTable()
  {
    // Nothing is cached: each call resolves the in-transaction table through the request, so a
    // later check sees whatever table the request holds at that moment.
    return getRequest().getTable().getTableImpl();
  }

  public abstract boolean isLongTimeForFirstNext();
  
  /**
   * Takes one of two routes: when the zzo result marks the label as predictable, the subclass
   * decides through isColumnSortOnRawValueDisabled; otherwise only table size matters, and sort is
   * disabled once the table passes the sort-on-label threshold.
   */
  public final boolean isColumnSortDisabled(TNode aNode, SessionImpl aSession)
  {
    TblTableInTransaction table = getTable();
    
    final boolean isUnpredictableLabel = new zzo(true, aNode, aSession.getLocale(), table).zzk();

    // label is predictable: sort on the raw value
    if(!isUnpredictableLabel)
    {
      return isColumnSortOnRawValueDisabled(aNode, aSession);
    }
    else // label is UNPREDICTABLE
    {
      // The threshold is read from the settings on every call, so a changed setting applies to the
      // next check without building a new estimation.
      int sortOnLabel_disableForUnpredictibleLabelingIfTableSizeGreaterThan = VM.getSettingsForDataViews().getSortOnLabel_disableForUnpredictibleLabelingIfTableSizeGreaterThan();
      return table.isTableSizeBeyondThreshold(sortOnLabel_disableForUnpredictibleLabelingIfTableSizeGreaterThan);
    }
  }

  protected abstract boolean isColumnSortOnRawValueDisabled(TNode aNode, SessionImpl aSession);

  public abstract boolean isViewConfigurationDisabled(SessionImpl aSession);

  public final boolean isComboBoxIncrementalSearchDisabled()
  {
    // Unlike column sort, this check takes no node or session: it depends only on table size
    // against the combo-box threshold.
    int comboBox_disableIncrementalSearchIfTableSizeGreaterThan = VM.getSettingsForDataViews().getComboBox_disableIncrementalSearchIfTableSizeGreaterThan();

    return getTable().isTableSizeBeyondThreshold(comboBox_disableIncrementalSearchIfTableSizeGreaterThan);
  }
  
  /**
   * Administrators can always use the text search.
   */
  public final boolean isTextSearchDisabled(SessionImpl aSession)
  {
	  if(aSession.isUserAdministrator())
		  return false;
	  
	  // For non-administrators the result is exactly the table's own text-search flag.
	  if (getTable().isTextSearchDisabled())
	  {
		  return true; 
	  }

	  return false;
  }

  private static char[] toXorChars(String aText)
  {
    char[] chars = aText.toCharArray();
    // a single character is pre-masked
    if (chars.length < 2)
    {
      chars[0] ^= 0x29;
    }
    return chars;
  }

  /**
   * Each char is XORed in place with aKey ^ mask, and the mask cycles through seven values by i %
   * 7; for example with key 105 at position 0 the mask is 5, so the char is XORed with 108. The
   * array passed in is changed, and the result is interned.
   */
  private static String xorDecode(int aKey, char[] aChars)
  {
    for (int i = 0; i < aChars.length; i++)
    {
      int mask;
      switch (i % 7)
      {
        case 0:
          mask = 5;
          break;
        case 1:
          mask = 109;
          break;
        case 2:
          mask = 97;
          break;
        case 3:
          mask = 63;
          break;
        case 4:
          mask = 68;
          break;
        case 5:
          mask = 106;
          break;
        default:
          mask = 41;
          break;
      }
      aChars[i] = (char) (aChars[i] ^ (aKey ^ mask));
    }
    return new String(aChars).intern();
  }

}
