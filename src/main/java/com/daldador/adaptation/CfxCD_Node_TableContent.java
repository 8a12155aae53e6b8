package com.daldador.adaptation;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.xml.stax.ElementContext;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.schema.Path;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;

import java.io.IOException;
import java.util.IdentityHashMap;

/**
 * The goal of this node is to accumulate the values of an occurrence,
 * Or at the root level of the file, to keep the table reader and its current occurrence.
 * Compared to the xml format:
 * <blockquote><il><li>The current node is at the connection root level: </li>
 *  <li>at this level we read an occurrence;</li>
 *  <li>when an occurrence is ended, it must be registered into the current bloc of the cache;</li>
 *  
 *  <li> the "tableBloc" element contains the records.</li> </il></blockquote> 
 */
final class CfxCD_Node_TableContent extends CfxCD_Node
{
	/**
	 * Starts at -1, so a first record without x:occId gets id 0.
	 */
	private static final int UNDEFINED_OCCURRENCE_ID = -1;

	private final CfxReaderHelper helper;
	private CfEditionState editionState;
	private UserReference creator;
	private UUID uuid;
	private UserReference lastUser;
	private boolean isOcculting;
	private int occurrence_id = UNDEFINED_OCCURRENCE_ID;

  /** 
   * root node for the top level occurrence 
   * @see #startChildElement(ElementContext)
   */
  public CfxCD_Node_TableContent(TNode aTableNode, CfxCD_Node aParent)
  {
    super(aTableNode, aParent , aParent.getContentHandler());
    // The parent's handler must be a CfxContentDeserializerValues_TableBlocInFullDocument, or this
    // cast throws ClassCastException.
    helper = ((CfxContentDeserializerValues_TableBlocInFullDocument)aParent.getContentHandler()).getHelper();
  }

  /**
   * used for deserialization without a parent node  
   */
  public CfxCD_Node_TableContent(CfxReaderHelper aHelper, CfxContentDeserializerValues aDeserializer)
  {
    super(aHelper.getRootTNode(), null, aDeserializer);
    helper = aHelper;
  }
  
	public void takeChildValue(Object aObject, TNode aTNode)
	{
	}

  public CfxCD_Node startChildElement(ElementContext anElementContext)
  {
  	final String localName = anElementContext.localName();
    // An element named after the table starts a record; the new node is given this same element so
    // that it reads the record attributes.
    if(localName.equals(getTNode().getPathLastKey().format()))
    {
    	final CfxCD_Node_AboveTerminal child = new CfxCD_Node_AboveTerminal(helper.getRootTNode(), this);
    	return child.startChildElement(anElementContext);
    }
    final CfxCD_Node parent = getParent();
    // Other names go up to the parent; at the top level they are an error.
    if(parent == null)
    	throw new IllegalStateException("Unexpected element name [" + localName + "], it does not match element " + getTNode().getPathInSchema().format() +".");
    return parent.startChildElement(anElementContext);
  }

  public CfxCD_Node endCurrentElement(ElementContext anElementContext)
  {
  	final CfxCD_Node parent = getParent();

  	if (parent == null) {
      // returns to root context
      assert CfxConstants.isTableOrTableBlocRoot(anElementContext.qName());
      return this;
    }

    return parent.endCurrentElement(anElementContext);
  }
  
  // try to register the current map as an occurrence of the table
	protected CfrOccurrence registerNewOccurrence(IdentityHashMap<Path,Object> aValuesMap, long aTimeOfLastModification)
  {
  	// Depends on readOccurrenceAttributes having run for this record. A record in delete state is
  	// dropped and null returned.
  	if(editionState.isEditionDelete()) // we should not keep this record
  		return null;
  	
  	final CfTableFunction function = getTableNode().getTableFunction();
  	
  	// A record without a complete primary key is not stored, and null is returned.
  	if(function.getPrimaryKeySpec().isPrimaryKeyComplete(aValuesMap) == false)
  		return null;
  	
  	final Object iccRecordKey = function.buildIccRecordKeyFromMap(aValuesMap);
		final OcRDefined ref = OcRDefined.createReference(0,occurrence_id, iccRecordKey);

  	final CfrOccurrence newOcc = CfrOccurrence.newOccurrence(uuid, creator, ref, aValuesMap, helper.getRootTNode());
    newOcc.setOcculting(isOcculting);
    newOcc.setEditionState(editionState);
    // The timestamp is converted to a clock id before it is stored on the occurrence.
    aTimeOfLastModification =  TxmTransactionManager.getClock().timestampToId(aTimeOfLastModification);
 		newOcc.tx_setLastUpdateInfos(aTimeOfLastModification, lastUser);

 		try{
			// The low 8 bits give the slot, the rest the bloc: 4660 (0x1234) gives bloc 18 and
			// slot 52.
			final int blocId = occurrence_id >>> 8;
			final int occId = occurrence_id & 0x0FF;
	  	BlkBloc bloc = helper.getBloc(blocId);
	  	// A bloc is created the first time one of its records is written.
	  	if(null == bloc)
	  	{
				bloc = helper.addBloc(blocId);
	  	}
 			helper.getBlocWriter().setRecord(occId, bloc, newOcc.getData());
 			return newOcc;
 		} catch (IOException anEx)
 		{
 			// IOException is rethrown unchecked, so one write failure ends the load.
 			throw ExceptionUtils.rethrowException(anEx);
 		}
  }
	
	protected TNode getTableNode()
	{
		return helper.getRootTNode();
	}

  /** read the attributes of dataspace element, used to create the corresponding occurrence
   *  @param anElementContext the element context
   */
  protected void readOccurrenceAttributes(ElementContext anElementContext)
  {
  	String s;
    // attribute x:oid isn't needed while getting datacontainer
    // attribute x:uuid "identifies" the occurrence in datacontainer
    s = anElementContext.attributeValue("urn:ebx-schemas:cfx_1.0", "x:uuid");
    // Without a uuid, only occurrence_id is still read: creator and lastUser are not updated.
    if (s == null)
    { // generate another uuid; the record is not occulting
    	uuid = UUID.createWithRandomRepositoryId();
    	CfxContentDeserializerValues.logDeserializationWarning(getTableNode().toStringId() + ": the record to load does not have the required attribute UUID. An UUID [" + uuid.format() + "] is generated.");
    	isOcculting = false;
    	editionState = CfEditionState.RELEASE;
    	s = anElementContext.attributeValue("urn:ebx-schemas:cfx_1.0", "x:occId");
    	if(s != null)
    		occurrence_id = Integer.parseInt(s);
    	else
    		occurrence_id ++;
    	return;
    }

  	uuid = UUID.parseString(s);
  	
    // attribute x:creator is optional
    s = anElementContext.attributeValue("urn:ebx-schemas:cfx_1.0", "x:creator");
    // Optional fields are only overwritten when present, otherwise they keep the previous record's
    // value.
    if (s != null)
    	creator = (UserReference) Profile.parse(s);

    // attribute x:lastUser is optional
    s = anElementContext.attributeValue("urn:ebx-schemas:cfx_1.0", "x:lastUser");
    if (s != null)
    {
    	Profile p = Profile.parse(s);
    	// Profiles that are not user references are ignored.
    	if(p.isUserReference())
    		lastUser = (UserReference) p;
    }

    s = anElementContext.attributeValue("urn:ebx-schemas:cfx_1.0", "x:defMode");
    if (s == null)
	    isOcculting = false;
	 	else
	 	{
	 		final DefinitionMode mode = DefinitionMode.parse(s);
	    isOcculting = mode.isOcculting();
	 	}

    s = anElementContext.attributeValue("urn:ebx-schemas:cfx_1.0", "x:state");
    if (s == null)
    	editionState = CfEditionState.RELEASE;
    else
    	editionState = CfEditionState.parseFlag(s);
    
    s = anElementContext.attributeValue("urn:ebx-schemas:cfx_1.0", "x:occId");
    if(s != null)
    {
    	// x:occId is decimal; when it is absent, the id follows the previous record's id by one.
    	occurrence_id = Integer.parseInt(s);
    } else
    	occurrence_id ++;
  }
}
