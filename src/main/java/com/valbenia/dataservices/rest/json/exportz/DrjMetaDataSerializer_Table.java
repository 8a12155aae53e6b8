/*
 * Writes the JSON metadata object for one table: its name, localized label and optional
 * description, node type, occurrence bounds, an optional history flag, primary key paths, a
 * dataset inheritance flag and an array of child field metadata. The child entries come from
 * writeFieldMeta in the parent class. Key names are read by index from a static array filled when
 * the class loads. Members appear in the order the writes are made, and one shared instance serves
 * all calls.
 */
package com.valbenia.dataservices.rest.json.exportz;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaInheritanceMode;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dataservices.rest.data.DrcDataUtils;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelect;
import com.valbenia.dataservices.rest.json.JSONSerializer;
import com.valbenia.dataservices.rest.utils.DrvNodeContext;
import com.valbenia.dataservices.rest.utils.DrvNodeType;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.io.IOException;

final class DrjMetaDataSerializer_Table extends DrjMetaDataSerializerAbstract
{
  /**
   * Key names are looked up only by index in doSerialize, so the index at each writeKey call picks
   * the key; reordering entries changes which key each value lands under.
   */
  private final static String[] encodedStrings = {
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
  };
  
  
  /**
   * The private constructor blocks other instances, and doSerialize keeps no instance state, so
   * this one object is reused for all tables.
   */
  private final static DrjMetaDataSerializer_Table INSTANCE = new DrjMetaDataSerializer_Table();
  protected final static DrjMetaDataSerializer_Table getInstance()
  {
    return INSTANCE;
  }
  
  private DrjMetaDataSerializer_Table() { }
  
  @Override
  protected final void doSerialize(
    JSONSerializer iSerializer,
    DrcRequestDataSelect iDrcRequest,
    AdaptationTable iTable,
    DrvNodeContext iNodeContext) throws IOException
  {
    final SchemaNode tableNode = iTable.getTableNode();
    iSerializer.beginObject();
    
    // Uses only the formatted last step of the table's path in the dataset, not the full path.
    String encodedName = tableNode.getPathInAdaptation().getLastStep().format();
    iSerializer.writeKey(DrjMetaDataSerializer_Table.encodedStrings[7]);
    iSerializer.writeStringValue(encodedName);
    
    iSerializer.writeKey(DrjMetaDataSerializer_Table.encodedStrings[5]);
    iSerializer.writeStringValue(tableNode.getLabel(iDrcRequest.getLocale()));
    
    final String description = tableNode.getDescription(iDrcRequest.getLocale());
    // An empty or absent localized description skips both key and value, so the member is missing
    // rather than empty.
    if(StringUtils.isNotEmpty(description))
    {
      iSerializer.writeKey(DrjMetaDataSerializer_Table.encodedStrings[1]);
      iSerializer.writeStringValue(description);
    }
    
    iSerializer.writeKey(DrjMetaDataSerializer_Table.encodedStrings[3]);
    iSerializer.writeStringValue(DrvNodeType.TABLE.getNameInMeta());
    
    iSerializer.writeKey(DrjMetaDataSerializer_Table.encodedStrings[10]);
    iSerializer.writeIntegerValue(tableNode.getMinOccurs());
    iSerializer.writeKey(DrjMetaDataSerializer_Table.encodedStrings[6]);
    final int maxOccurs = tableNode.getMaxOccurs();
    // Integer.MAX_VALUE marks an unbounded maximum and is written as a fixed string; any other
    // value, such as 5, is written as the number 5, so readers must accept either type.
    if(maxOccurs == Integer.MAX_VALUE)
    {
      iSerializer.writeStringValue(DrjMetaDataSerializer_Table.encodedStrings[2]);
    }
    else
    {
      iSerializer.writeIntegerValue(maxOccurs);
    }
    
    if(iDrcRequest.isAcceptHistory())
    {
      // Only written when the request accepts history
      iSerializer.writeKey(DrjMetaDataSerializer_Table.encodedStrings[9]);
      final boolean isOrHasHistoryTable = DrcDataUtils.isOrHasHistoryTable(iTable);
      iSerializer.writeBooleanValue(isOrHasHistoryTable);
    }
    

    // Add primary keys definition
    Path tb_ApproxNbPK[] = iTable.getPrimaryKeySpec();

    iSerializer.writeKey(DrjMetaDataSerializer_Table.encodedStrings[0]);
    iSerializer.beginArray();
    // Each key path is written in formatted form; a table with no key paths gets an empty array.
    for(Path pk : tb_ApproxNbPK)
    {
      iSerializer.writeStringValue(pk.format());
    }
    iSerializer.endArray();
    
    // Dataset inheritance mode
    final TNode container = (TNode)iTable.getContainerAdaptation().getSchemaNode();
    final SchemaInheritanceMode dataSetMode = container.getTNodeRootForInstance().getSchema().getInheritanceHolder().getDataSetInheritanceMode();
    iSerializer.writeKey(DrjMetaDataSerializer_Table.encodedStrings[4]);
    iSerializer.writeBooleanValue(dataSetMode.isAll());
    
    // Add subnodes definition
    iSerializer.writeKey(DrjMetaDataSerializer_Table.encodedStrings[8]);
    iSerializer.beginArray();
    // Adds one element per child context, in the order getChildren returns them.
    for (DrvNodeContext childCtx : iNodeContext.getChildren())
    {
      writeFieldMeta(iSerializer, iDrcRequest, childCtx, false);
    }
    iSerializer.endArray();
    iSerializer.endObject();
  }
  
  private static char[] xorChars(String s)
  {
    char[] chars = s.toCharArray();
    if(chars.length < 2)
    {
      chars[0] = (char)(chars[0] ^ 'a');
    }
    return chars;
  }
  
  /**
   * XORs each character in place with one of five keys chosen by position modulo 5, then returns
   * the interned string.
   */
  private static String xorDecode(char[] chars)
  {
    int count = 0;
    for(char c : chars)
    {
      switch(count % 5)
      {
      case 0:
        chars[count] = (char)(c ^ 11);
        break;
      case 1:
        chars[count] = (char)(c ^ 123);
        break;
      case 2:
        chars[count] = (char)(c ^ 66);
        break;
      case 3:
        chars[count] = (char)(c ^ 71);
        break;
      default:
        chars[count] = (char)(c ^ 97);
        break;
      }
      ++count;
    }
    return new String(chars).intern();
  }
}
