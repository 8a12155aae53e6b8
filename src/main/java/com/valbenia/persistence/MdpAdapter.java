package com.valbenia.persistence;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This abstract class constitutes the SPI layer to access the data of the mdp records. It encapsulates a
 * mdpAccessor which has to be initialized with an adaptation or ValueContext.
 * 
 */
@EBXInternalAPI
public abstract class MdpAdapter
{
  protected MdpAdapter()
  {
  }

  /**
   * Accessor used by "get" and "set".
   */
  abstract MdpAccessor getAccessor();

  /**
   * Retrives the value of the aPath attribute for the record.
   * 
   * @throws PathAccessException
   *           if no attribute can be reached at this path.
   **/
  public final Object get(final Path aPath) throws PathAccessException
  {
    // This fails if no init method has set an accessor yet; only toStringId tolerates that state.
    return this.getAccessor().getValue(aPath);
  }

  /**
   * Sets the value of the aPath attribute.
   * 
   **/
  public final void setValue(final Object aValue, final Path aPath)
  {
    this.getAccessor().setValue(aValue, aPath);
  }

  /**
   * @returns <i>false</i> if the target is null, else the value of the property.
   */
  public final boolean get_boolean(final Path aPath) throws PathAccessException
  {
    // A stored value that is not a Boolean raises ClassCastException, and a missing value reads as
    // false, the same as a stored false.
    final Boolean result = (Boolean) this.get(aPath);
    if (result != null)
    {
      return (result).booleanValue();
    } else
    {
      return false;
    }
  }

  /**
   * @returns <i>0</i> if the target is null, else the value of the property.
   */
  public final int get_int(final Path aPath) throws PathAccessException
  {
    // A missing value reads as 0, the same as a stored 0; a value that is not an Integer raises
    // ClassCastException.
    final Integer result = (Integer) this.get(aPath);
    if (result == null)
    {
      return 0;
    } else
    {
      return result.intValue();
    }
  }

  /**
   * @returns <i>null</i> if the target is null, else the value of the property.
   */
  public final Date getDate(final Path aPath) throws PathAccessException
  {
    return (Date) this.get(aPath);
  }

  /**
   * @returns <i>empty list</i> if the target is null, else the value of the property.
   */
  public final <T> List<T> getList(final Path aPath) throws PathAccessException
  {
    // The cast is unchecked, so element types are not verified here and a mismatch shows only when
    // an element is read.
    @SuppressWarnings("unchecked")
    final List<T> result = (List<T>) this.get(aPath);
    // The fresh list returned for a missing value is not linked to the record, so adding to it
    // changes nothing stored.
    if (result == null)
    {
      // An empty list is returned to avoid a null point exception when try to use '.size()'.
      return new ArrayList<T>();
    } else
    {
      return result;
    }
  }

  /**
   * @returns <i>null</i> if the target is null, else the value of the property.
   */
  public final String getString(final Path aPath) throws PathAccessException
  {
    return (String) this.get(aPath);
  }

  protected final String toStringId()
  {
    final MdpAccessor accessor = this.getAccessor();
    // This lets toString run before any init method without failing.
    if (accessor == null)
    {
      return "unset state";
    }
    return accessor.toStringId();
  }

  @Override
  public final String toString()
  {
    final OToString oto = new OToString(this);
    oto.appendItem(this.toStringId());
    return oto.finishWithHashCode();
  }

  public final Date getTimeOfLastModification()
  {
    // Accessors over a value context throw here instead of returning a date.
    return this.getAccessor().getTimeOfLastModification();
  }

  public final Date getTimeOfCreation()
  {
    return this.getAccessor().getTimeOfCreation();
  }

}
