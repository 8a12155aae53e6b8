/*
 * Holds one table record as a RecordTmp of serialized fields plus an OcRDefined reference giving
 * its bloc id, its position in the bloc and an optional ICC record key. Terminal values are read
 * and written by each node's stored index: an empty slot reads back as INHERIT and ValueState.NULL
 * as the adapter's null value. Metadata such as UUID, creator, last user and last modification
 * time sit in fields located through DmdStore.MetaDataFields. A single bitset field packs the
 * occulting flag, the edition state and the last transaction id. Copies for a new bloc position
 * rebuild both data and reference, then restamp the update information.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfEditionState;
import com.daldador.adaptation.OcRDefined;
import com.daldador.adaptation.ReadRecordException;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.misc.StaxSerializer;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.validation.VlnValueState;
import com.daldador.com.google.protobuf.Descriptors;
import com.daldador.com.google.protobuf.RecordData;
import com.daldador.com.google.protobuf.ValueState;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.blocs.BlkLastFieldHelper;
import com.valbenia.cce.cache.blocs.BlkReader;
import com.valbenia.cce.cache.records.RecordTmp;
import com.valbenia.cce.cache.schema.descriptors.DmdStore;
import com.valbenia.cce.icc.IccTupleEntity;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.schema.Path;
import com.valbenia.service.UserReference;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class CfrOccurrence
  extends IccTupleEntity
{
  /**
   * Bit layout of the bitset: bit 63 is the occulting flag, bits 61 and 62 hold the edition state
   * ordinal, and the low 61 bits hold the last transaction id.
   */
  private static final long OCCULTING_MASK = 0x8000000000000000L;
  private static final long EDITION_STATE_MASK = 0x6000000000000000L;
  private static final long LAST_MODIFICATION_TIMESTAMP_MASK = 0x1FFFFFFFFFFFFFFFL;

  /**
   * Builds the record from a path-keyed map using the encoding that getRawValue decodes: INHERIT
   * is stored as null and the VlnValueState NULL marker as ValueState.NULL. A null map leaves
   * every value slot unset. The creator and UUID are written into their metadata fields after the
   * values.
   */
  public static CfrOccurrence newOccurrence(UUID aUuid, UserReference aCreator, OcRDefined aRef, Map<Path,Object> aContent, TNodeRoot aRootNode)
  {
    RecordTmp tmp = new RecordTmp(aRootNode.getSerializationDescriptor());
    CfrOccurrence occ = new CfrOccurrence(aRef, tmp);
    if (null != aContent)
      { TNode[] tnodes = aRootNode.getStoredTerminalValueNodes();
        for (int i = 0; i < tnodes.length; i++)
          { TNode tnode = tnodes[i];
            Object v = CfrContentHelper.map_basicGet(tnode, aContent);
            if (v == VlnValueState.INHERIT)
              { v = null;
              }
            if (v == VlnValueState.NULL)
              { v = ValueState.NULL;
              }
            occ.data.setValueByIndex(tnode.getIndexOfStoredTerminalValue(), v);
          }
      }
    occ.setCreator(aCreator);
    occ.setUUID(aUuid);
    return occ;
  }

  private final RecordTmp data;
  private final OcRDefined reference;

  CfrOccurrence(OcRDefined aRef, RecordTmp aData)
  { data = aData;
    reference = aRef;
  }

  /**
   * data is assigned before the key is built because buildIccRecordKeyFromKeyHolder receives this
   * and reads from it while reference is still unset. Without a table function the key is null,
   * and isOccurrence then returns false.
   */
  public CfrOccurrence(CfTableFunction aTableFunctionOrNull,
                       int aBlocPosInVector,
                       int aOccPosInBloc,
                       RecordTmp aData)
  {
    data = aData;
    Object iccRecordKey = (null == aTableFunctionOrNull) ? null : aTableFunctionOrNull.buildIccRecordKeyFromKeyHolder(this);
    reference = OcRDefined.createReference(aBlocPosInVector, aOccPosInBloc, iccRecordKey);
  }

  public RecordTmp getData()
  { return data; }

  /**
   * A record counts as deleted when its bloc can no longer be resolved or when the bloc reader
   * finds no record at this occurrence id. Read failures are rethrown carrying the bloc and
   * occurrence ids.
   */
  boolean isDeleted(CfTableCache aTable)
  {
    BlkBloc bloc = getBloc(aTable);
    if (null == bloc)
      { return true;
      }
    BlkReader rw = aTable.getCache().getBlocReader(aTable.getAdaptationTable());
    try
    { return null == rw.readRecord(getOccurrenceId(), bloc, false);
    }
    catch (IOException ex)
    { throw ReadRecordException.throwReadRecordWithDebugInformation(aTable,
                                                                    bloc.getId(),
                                                                    getOccurrenceId(),
                                                                    ex);
    }
  }
 
  @Override
  public UUID getUUID()
  {
    int msbIndex = DmdStore.MetaDataFields.UUID_LSB.getIndex(data);
    int lsbIndex = DmdStore.MetaDataFields.UUID_MSB.getIndex(data);
    Long msb = (Long)data.getValueByIndex(msbIndex);
    Long lsb = (Long)data.getValueByIndex(lsbIndex);
    return new UUID(msb, lsb);
  }

  @Override
  public void setUUID(UUID aUuid)
  {
    Long msb = aUuid.getMsb();
    Long lsb = aUuid.getLsb();
    int msbIndex = DmdStore.MetaDataFields.UUID_LSB.getIndex(data);
    int lsbIndex = DmdStore.MetaDataFields.UUID_MSB.getIndex(data);
    data.setValueByIndex(msbIndex, msb);
    data.setValueByIndex(lsbIndex, lsb);
  }

  @Override
  public UserReference getLastUser()
  {
    int ix = DmdStore.MetaDataFields.LAST_MODIFICATION_USER.getIndex(data); 
    String strRef = (String) data.getValueByIndex(ix);
    if (null == strRef)
      { return null;
      }
    return (UserReference) UserReference.parse(strRef);
  }

  /**
   * Encodes the value for storage: INHERIT becomes null, and both NULL and null become
   * ValueState.NULL. Message-typed fields are converted to records. For a repeated message field
   * the list elements are replaced in place, so the caller's list changes, and an empty list is
   * stored as ValueState.NULL.
   */
  @Override
  public void setInternalIccValue(Object internalIccValue, TNode aNode)
  {
    if (internalIccValue == VlnValueState.INHERIT)
      { internalIccValue = null;
      }
    else
    if (internalIccValue == VlnValueState.NULL || internalIccValue == null)
      { internalIccValue = ValueState.NULL;
      }
    else
    { Descriptors.FieldDescriptor descr = aNode.getSerializationDescriptor();
      if (descr != null)
        { Descriptors.SchemaType type = descr.getType();
          boolean message = type == Descriptors.SchemaType.MESSAGE;
          boolean repeated =  descr.isRepeated();
          if (message)
            { if (repeated)
                { @SuppressWarnings("unchecked")
                  List<Object> internalList = (List<Object>)internalIccValue;
                  if (internalList.size() == 0)
                    { internalIccValue = ValueState.NULL;
                    }
                  for (int i = 0; i < internalList.size(); i++)
                    { Object msg = convertToMessage(descr, internalList.get(i));
                      internalList.set(i, msg);
                    }
                }
              else
              { internalIccValue = convertToMessage(descr, internalIccValue);
              }
            }
        }
    }
    data.setValueByIndex(aNode.getIndexOfStoredTerminalValue(), internalIccValue);
  }

  /**
   * Values already in RecordData form are kept. Any other value must be an Object[] whose elements
   * fill the new record's fields by position.
   */
  private static Object convertToMessage(Descriptors.FieldDescriptor descr, Object aValue)
  {
    if (aValue instanceof RecordData)
      { return aValue;
      }
    RecordTmp tmp = new RecordTmp(descr);
    Object[] valueList = (Object[])aValue;
    for (int i = 0; i < valueList.length; i++)
      { tmp.setValueByIndex(i, valueList[i]);
      }
    return tmp;
  }

  @Override
  public UserReference getCreator()
  {
    int ix = DmdStore.MetaDataFields.CREATOR.getIndex(data); 
    String strRef = (String) data.getValueByIndex(ix);
    if (null == strRef)
      { return null;
      }
    return (UserReference) UserReference.parse(strRef);
  }

  /**
   * Counts every non-null field of the record, metadata fields included, whatever content type is
   * passed.
   */
  @Override
  public int getCardinalityOfContent(CfContentType aContentType)
  {
    int count = 0;
    for (int i = 0; i < data.getFieldCount(); i++)
      { if (data.getValueByIndex(i) != null)
          { count++;
          }
      }
    return count;
  }

  @Override
  protected void setCreator(UserReference aCreator)
  {
    int ix = DmdStore.MetaDataFields.CREATOR.getIndex(data); 
    String creator = (null == aCreator) ? null : aCreator.format();
    data.setValueByIndex(ix, creator);
  }

  /**
   * Creation time is derived from the UUID, so it only has meaning once setUUID has run.
   */
  @Override
  public Date getTimeOfCreation()
  {
    return getUUID().getDate();
  }

  final BlkBloc getBloc(CfTableCache aTable)
  { BlkCache blocCache = aTable.getCache().getBlkCache();
    int blocId = getReference().getBlocId();
    return aTable.getVector().getBloc(blocId, blocCache);
  }

  int getOccurrenceId()
  { return getReference().getOccurrenceId();
  }
  
  /**
   * Only records whose reference carries an ICC record key are reported as occurrences.
   */
  @Override
  public boolean isOccurrence()
  { return getReference().getIccRecordKey() != null;
  }
 
  @Override
  public String toStringId()
  { StringBuilder strBuilder = new StringBuilder();
    strBuilder.append("index:");
    strBuilder.append(getOccurrenceId());
    strBuilder.append(" in bloc id=");
    strBuilder.append(getReference().getBlocId());
    return strBuilder.toString();
  }

  public boolean isOcculting()
  { return OCCULTING_MASK == (getMultiValueBitSet() & OCCULTING_MASK);
  }

  public void setOcculting(boolean isOcculting)
  { if (isOcculting)
      { setMultiValueBitSet(getMultiValueBitSet() | OCCULTING_MASK);
      }
    else
    { setMultiValueBitSet(getMultiValueBitSet() & ~OCCULTING_MASK);
    }
  }

  /**
   * For a bitset whose bits 62 and 61 are 1 and 0, (bs & mask) >> 61 gives 2, the third
   * CfEditionState constant. Masking first keeps the occulting bit out of the index.
   */
  CfEditionState getEditionState()
  { int ix = (int)((getMultiValueBitSet() & EDITION_STATE_MASK) >> 61);
    return CfEditionState.values()[ix];
  }

  /**
   * Clears bits 61 and 62, then ORs in the ordinal shifted by 61, leaving the occulting flag and
   * the transaction id untouched. The ordinal must fit in two bits.
   */
  public void setEditionState(CfEditionState editionState)
  { long bs = getMultiValueBitSet();
    bs &= ~EDITION_STATE_MASK;
    bs |= ((long)editionState.ordinal()) << 61;
    setMultiValueBitSet(bs);
  }

  /**
   * Compares the last four fields of both records, each counted back from that record's own field
   * count, so records with different field counts are aligned from the end.
   */
  boolean equalsTxInfo(CfrOccurrence another)
  { 
    int thisCount = data.getFieldCount();
    int otherCount = another.data.getFieldCount();
    for (int i = 1; i < 5; i++)
    { if (! Objects.equals(data.getValueByIndex(thisCount-i), another.data.getValueByIndex(otherCount-i)))
      { return false;
      }
    }
    return true;
  }

  /**
   * The stored value is a transaction id, and the transaction clock turns it into a timestamp.
   */
  @Override
  public long getTimeOfLastModificationAsLong()
  { long baseTime = getTxOfLastModificationAsLong(); 
    return TxmTransactionManager.getClock().idToTimeStamp(baseTime);
  }

  @Override
  public long getTxOfLastModificationAsLong()
  { return BlkLastFieldHelper.extractTxId(getLastModificationTime());
  }

  @Override
  public long getLastTransactionId()
  { return BlkLastFieldHelper.extractTxId(getMultiValueBitSet());
  }
  
  Object getIccRecordKey()
  { return getReference().getIccRecordKey();
  }
  
  OcRDefined getReference()
  { return reference; }

  /**
   * Decodes storage. An empty slot means INHERIT. ValueState.NULL goes through the adapter's null
   * handling and gives null if that yields null. Any other value is returned as is, or converted
   * to its external form.
   */
  Object getRawValue(boolean isInternalIccValue, TNode aNode)
  { Object val = data.getValueByIndex(aNode.getIndexOfStoredTerminalValue());
    
    if (val == null)
      { return VlnValueState.INHERIT;
      }
    if (val == ValueState.NULL)
      { val = aNode.getIccAdapter().handleExternalNullValue();
        if (val == null)
          { return null;
          }
      }
    if (isInternalIccValue)
      { return val; 
      }
    return aNode.getIccAdapter().convertToExternalValue(val);
  }

  private long getMultiValueBitSet()
  { return BlkLastFieldHelper.getMultiValueBitSet(data);
  }
  
  /**
   * A null field means the modification time equals the last transaction id held in the bitset;
   * tx_setLastUpdateInfos stores null exactly in that case.
   */
  private long getLastModificationTime()
  { Long bs = (Long)data.getValueByIndex(DmdStore.MetaDataFields.LAST_MODIFICATION_TIME.getIndex(data)); 
    if (null == bs)
      { return getLastTransactionId();
      }
    return bs;
  }

  private void setMultiValueBitSet(long aBitset)
  { BlkLastFieldHelper.setMultiValueBitSet(data, aBitset);
  }
  
  private void setLastModificationTime(Long aModificationTime)
  { data.setValueByIndex(DmdStore.MetaDataFields.LAST_MODIFICATION_TIME.getIndex(data), aModificationTime);
  }

  @Override
  public void tx_setLastUpdateInfos(long aTransactionTime, UserReference aLastUser)
  { tx_setLastUpdateInfos(aTransactionTime, aTransactionTime, aLastUser);
  }

  /**
   * Runs under the record's monitor so the user, bitset and time fields change together. The
   * transaction id is cut to its low 61 bits and merged into the bitset, keeping the top three
   * flag bits. A separate modification time is stored only when it differs from the transaction
   * id; otherwise the field is cleared and getLastModificationTime falls back to the bitset.
   * Example: id 100 with time 100 leaves the field null, while id 100 with time 80 stores 80.
   */
  @Override
  protected void tx_setLastUpdateInfos(final long aTransactionId, final long aLastModificationTime, final UserReference aLastUser)
  { int index = DmdStore.MetaDataFields.LAST_MODIFICATION_USER.getIndex(data);
    String user = (null == aLastUser) ? null : aLastUser.format();
    synchronized(this)
    { data.setValueByIndex(index, user);
      boolean updateLastModTime = aTransactionId == aLastModificationTime;
      
        // Mask bitset with last modification time
        long transactionId = aTransactionId & LAST_MODIFICATION_TIMESTAMP_MASK; 
        long bs = getMultiValueBitSet();
        bs &= ~LAST_MODIFICATION_TIMESTAMP_MASK;
        bs |= transactionId;
        setMultiValueBitSet(bs);
        
        if (! updateLastModTime)
          { setLastModificationTime(aLastModificationTime);
          }
        else
        { setLastModificationTime(null);
        }
    }
  }
    
  @Override
  public Object getValueForTerminalNode(boolean isInternalIccValue, TNode aNode)
  { return getRawValue(isInternalIccValue, aNode);
  }

  /**
   * The revision is that of the bloc holding this record in the table's vector, not a per-record
   * value.
   */
  @Override
  public long getRevisionOrImageId(TblTableInTransaction aTable)
  { int blocId = getReference().getBlocId();
    return aTable.toTableCache().getVector().getRevision(blocId); 
  }

  /**
   * The copy keeps the occulting flag and the edition state. With preserveUpdateInfo, the unit of
   * work's id becomes the transaction id while the source's last modification and user are kept,
   * so the two values usually differ and the time is stored separately. Otherwise the unit of work
   * supplies the update information.
   */
  CfrOccurrence createCopy_synchedByUow(CfTableCache aTableCache,
                                        int occurrenceIndexInTargetBloc,
                                        boolean preserveUpdateInfo,
                                        UnitOfWork uow,
                                        int aTargetBlocID)
  { 
    CfrOccurrence newOcc = createCopy_basic(aTargetBlocID, occurrenceIndexInTargetBloc, aTableCache);
    newOcc.setOcculting(isOcculting());
    newOcc.setEditionState(getEditionState());
    if (preserveUpdateInfo)
      { 
        newOcc.tx_setLastUpdateInfos(uow.getTimeUniqueId(), getTxOfLastModificationAsLong(), getLastUser()); 
      }
    else
      { newOcc.tx_setLastUpdateInfos(uow);
      }
    return newOcc;
  }

  /**
   * The occurrence id is left out of archive exports. The edition state is always written, and the
   * definition mode only for occulting records.
   */
  @Override
  public void writeManagementAttributesForOccurrence(StaxSerializer aSerializer, boolean isArchiveExport)
  { if (!isArchiveExport)
      { aSerializer.addAttribute("x:occId", String.valueOf(getOccurrenceId()));
      }
    aSerializer.addAttribute("x:state", getEditionState().toParsableString());
    if (isOcculting())
      { aSerializer.addAttribute("x:defMode", DefinitionMode.DEFINE_OCCULT.format());
      }
  }

  @Override
  public Object getRawValue(TNode aNode)
  { return getRawValue(false, aNode);
  }

  /**
   * Copies every field of the source table's record descriptor into a new record. The current
   * reference is reused when both the bloc id and the occurrence id are unchanged; otherwise a new
   * one is built carrying the same ICC record key.
   */
  private CfrOccurrence createCopy_basic(int aBlocId, int anOccurrenceId, CfTableCache aSourceTable)
  { TNodeRoot thisTNode = aSourceTable.getRootTNode();
    RecordTmp newData = new RecordTmp(thisTNode.getSerializationDescriptor());
    for (int i = 0; i < thisTNode.getSerializationDescriptor().getFieldCount(); i++)
      { newData.setValueByIndex(i, data.getValueByIndex(i)); 
      }
    OcRDefined currRef = getReference();
    OcRDefined newRef;
    if (aBlocId == currRef.getBlocId() && currRef.getOccurrenceId() == anOccurrenceId)
      { newRef = currRef;
      }
    else
    { newRef = OcRDefined.createReference(aBlocId, anOccurrenceId, currRef.getIccRecordKey());
    }
    return new CfrOccurrence(newRef, newData);
  }

  /**
   * Copies only the leading fields. The result length is the field count minus the number of
   * metadata fields, so that many trailing slots are left out.
   */
  Object[] copyThisContentToRawValues()
  { Object[] rawVals = new Object[data.getFieldCount()-DmdStore.MetaDataFields.values().length];
    for (int i = 0; i < rawVals.length; i++)
      { rawVals[i] = data.getValueByIndex(i); 
      }
    return rawVals;
  }

  public CfOccurrence newRecord(CfTableCache aTable)
  { return new CfOccurrenceDefinedLocally(this, aTable);
  }
}
