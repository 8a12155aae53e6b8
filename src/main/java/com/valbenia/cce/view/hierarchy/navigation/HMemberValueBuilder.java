/*
 * Builds HMemberValue objects for members reached by drilling from a source member to a target
 * level, from three kinds of input: a record, a raw field value, or a step expression string. The
 * constructor works out once which link field carries the member value, whether values are table
 * primary keys or plain field values, whether dates must be encoded for a time level, and whether
 * values must also carry the link-table key of an incomplete ternary link. buildForRecord reads
 * the value from a record and, for plain fields, hands it to buildForFieldValue.
 * buildForStepExpression turns strings produced by HStep back into values. Null input and orphan
 * steps give an empty value through nullValue.
 */
package com.valbenia.cce.view.hierarchy.navigation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.perspective.hierarchy.HierarchyHelper;
import com.daldador.adaptation.perspective.hierarchy.ValueOnOccurrence;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeDimension;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeLevel;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberValue;
import com.valbenia.schema.info.SchemaFacetEnumeration;

import java.util.Date;

public final class HMemberValueBuilder
{
    final private AdaptationTable destinationTable;
    final private HDimensionLink link;
    /**
     * Field read along the link to get a member value; null when the link has no such field, in
     * which case values are record keys.
     */
    final private TNode linkNode;
    /**
     * True when member values are primary keys of the destination table (or of the link table for
     * ternary links) rather than plain field values.
     */
    final private boolean isRecordKey;
    /**
     * Non-null only when drilling to a time level; dates read along the link are then replaced by
     * the level's encoded date.
     */
    private TimeLevel timeElement = null;
    
	/**
	 * When true, each value also carries the link-table record key and its formatted form as the
	 * link value.
	 */
	final private boolean isIncompleteTernaryJointLink;  
	
	public HMemberValueBuilder(Hierarchy hierarchy, Member sourceMember, DimensionLevel targetLevel)
	{
	    this.destinationTable = targetLevel.getTable();
	    this.link = (HDimensionLink)sourceMember.getLinkForTargetLevel(targetLevel);
	    
	    if (link == null)
	    {
            throw new IllegalStateException("source member " + sourceMember.getPath().format()
                    + " does not have link to target level " + targetLevel.getPath().format());
	    }
	       
		// Root and orphans-parent source members are excluded, so their values never carry a
		// link-table key even when the link table is incomplete.
		this.isIncompleteTernaryJointLink = (sourceMember.isRoot() || sourceMember.isOrphansParent()) == false
				&& link.isIncompleteTernaryLinkTable();
	    
	    this.timeElement = TimeDimension.getTimeLevelIfAny(hierarchy, sourceMember, targetLevel);
	    
	    // A non-root source drilling to a non-time level reads the destination link field; a root
	    // source, or any drill to a time level, reads the origin link field.
	    this.linkNode = sourceMember.isRoot() == false
	            // not drilling to a time level
	            && this.timeElement == null
	            ? this.link.getDestinationLinkField()
	            : this.link.getOriginLinkField();
	    
        // Without a link field, the only usable identity is the record's primary key.
        if (this.linkNode == null)
        {
            this.isRecordKey = true;
        }
        else
        {
	        final SchemaFacetEnumeration facet = this.linkNode.getFacetEnumeration();
	        // A field that references an enumeration table holds a foreign key, so it is also
	        // handled as a record key.
	        this.isRecordKey = facet != null
	            && facet.isEnumerationTableRef();
	    }
    }
	
	/**
	 * Produces the value a record contributes to the member; a null record gives an empty value.
	 */
	HMemberValue buildForRecord(final Adaptation record)
	{
	    if (record == null)
	    {
	        return nullValue();
	    }
	    
	    if (this.isRecordKey == false)
	    {
            Object externalValue = record.get(this.linkNode.getPathInAdaptation());

            if (this.timeElement != null)
        	{
                // Assumes the field holds a Date whenever a time level is set.
                externalValue = this.timeElement.getEncodedDate((Date)externalValue);
        	}
            // The value read from the record is already in external form, hence isInternal is
            // false.
            return buildForFieldValue(externalValue, false);
	    }
	    
        // A record from the destination table itself is identified by its own primary key.
        if (isLinkRecord(record) == false)
        {
            // a destination table record
            final Object value = AdaptationBridge.getIccRecordKey(record);
            final String formattedValue = record.getOccurrencePrimaryKey().format();
            return new HMemberValue(value, formattedValue, null, "", true);
        }

        // For a link-table record, the destination key is the link field's value inside that
        // record, and the link record's own key becomes the link value.
        final Object value = AdaptationBridge.getInternalIccValueForNode(this.linkNode, record);
                
        final Object linkValue = AdaptationBridge.getIccRecordKey(record);
        final String formattedLinkValue = record.getOccurrencePrimaryKey().format();
        
        // An empty link field formats as "" instead of going through the key adapter.
        final String formattedValue = value == null 
                ? "" 
               	: AdaptationTableBridge.getTableFunction(this.destinationTable).getIccRecordKeyAdapter()
               	.convertToExternalPrimaryKeyString(value);
               
        if (this.isIncompleteTernaryJointLink)
        {
            return new HMemberValue(value, formattedValue, linkValue, formattedLinkValue, true);
        }

        return new HMemberValue(value, formattedValue, null, "", true);
	}
	
    /**
     * isInternal true means externalValue is in internal form and is converted through the link
     * node's list-element adapter, unless it is a ValueOnOccurrence, which already holds the
     * value.
     */
    public HMemberValue buildForFieldValue(final Object externalValue, final boolean isInternal)
    {
		if (externalValue == null)
		{
			return nullValue();
		}
		
        if (this.isRecordKey == true)
        {
			// Here externalValue is a composite key of the link table; the destination value is
			// extracted from it, and each key is formatted with its own table's key adapter.
			if (this.isIncompleteTernaryJointLink)
			{
                final Object linkValue = externalValue;
                final Object value = HierarchyHelper.getFieldValueFromCompositeKey(this.link.getLinkTable(), this.linkNode, linkValue);
                
                final String formattedLinkValue = AdaptationTableBridge.getTableFunction(this.link.getLinkTable()).getIccRecordKeyAdapter().convertToExternalPrimaryKeyString(externalValue);
                final String formattedValue = AdaptationTableBridge.getTableFunction(this.destinationTable).getIccRecordKeyAdapter().convertToExternalPrimaryKeyString(value);

                return new HMemberValue(value, formattedValue, linkValue, formattedLinkValue, true);
			}
			
           	final String formattedValue = AdaptationTableBridge.getTableFunction(this.destinationTable).getIccRecordKeyAdapter().convertToExternalPrimaryKeyString(externalValue);
           	return new HMemberValue(externalValue, formattedValue, null, "", true);
        }
        
        final Object value;
        if (isInternal == true)
        {
        	if (externalValue instanceof ValueOnOccurrence)
        	{
        		value = ((ValueOnOccurrence)externalValue).getValue();
        	}
        	else
        	{
        		Object externalValueTmp = this.linkNode.getIccAdapterForListElement().convertToExternalValue(externalValue);
        	    if (this.timeElement != null)
        	    {        	        
                    // Encoding is applied after conversion, so the adapter must yield a Date when
                    // a time level is set.
                    externalValueTmp = this.timeElement.getEncodedDate((Date)externalValueTmp);
        	    }
        		
        		value = externalValueTmp;
        	}
        }
        else
        {
            value = externalValue;
        }
               
        // The conversion may yield null, which is treated like null input.
        if (value == null)
        {
            return nullValue();
        }
        final String formattedValue = formatExternalValue(this.linkNode, value);
        return new HMemberValue(value, formattedValue, null, "", false);
    }
    
    /**
     * Inverse of step formatting: parses a step string as a plain field value or as a record key,
     * depending on isRecordKey.
     */
    MemberValue buildForStepExpression(final String memberValueExpression)
    {
        final boolean orphanStep = HStep.isOrphanStep(memberValueExpression);

    	if (orphanStep == true)
        {
    	    return nullValue();
        }
    	
        if (this.isRecordKey == false)
        {
            return buildForFormattedFieldValue(memberValueExpression);
        }
        
    	return buildForFormattedRecordKey(memberValueExpression);
    }
	
    private HMemberValue buildForFormattedRecordKey(final String formattedRecordKey)
    {    
    	// Any expression starting with "o[" gives an empty value here, even one lacking the
    	// closing bracket that HStep.isOrphanStep requires.
    	if (formattedRecordKey.startsWith("o["))
        {
    	    return nullValue();
        }
 
    	if (this.isIncompleteTernaryJointLink)
		{
    		// The string is parsed as a link-table key; the destination value and its formatted
    		// form are both taken from that composite key.
    		final Object linkValue = AdaptationTableBridge.buildIccRecordKeyFromString(formattedRecordKey, this.link.getLinkTable());
            final Object value = HierarchyHelper.getFieldValueFromCompositeKey(this.link.getLinkTable(), this.linkNode, linkValue);
			
            final String formattedValue = HierarchyHelper.getFormattedFieldValueFromFormattedCompositeKey(this.link.getLinkTable(), this.linkNode, formattedRecordKey);
			return new HMemberValue(value, formattedValue, linkValue, formattedRecordKey, true);
		}
    	
        final Object value = AdaptationTableBridge.buildIccRecordKeyFromString(formattedRecordKey, this.destinationTable);
        return new HMemberValue(value, formattedRecordKey, null, "", true);
    }
    
    private HMemberValue buildForFormattedFieldValue(final String formattedValue)
    {       
        final Object value = this.linkNode.parseXsString(formattedValue);
        return new HMemberValue(value, formattedValue, null, "", false);
    }
    
	/**
	 * Strings pass through unchanged; any other value is formatted as an XML Schema string of the
	 * node's type.
	 */
	private String formatExternalValue(final TNode linkNode, final Object externalValue)
	{
		if (externalValue == null)
		{
			return null;
		}
		
		if (externalValue instanceof String)
        {
            return (String)externalValue;
        }
		
		return XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(externalValue, linkNode.getXsTypeName());
	}
    
    /**
     * A record counts as a link record only when the link goes through a link table, values are
     * record keys, and the record's table differs from the destination table.
     */
    private boolean isLinkRecord(final Adaptation record)
    {
        return this.link.isLinkedByLinkTable() && this.isRecordKey
               && record.getContainerTable().getTableNode().equals(this.destinationTable.getTableNode()) == false;
    }    
    
    /**
     * The flag follows isRecordKey, so an empty value keeps the same kind as the values this
     * builder produces.
     */
    private HMemberValue nullValue()
    {
        return new HMemberValue(null, "", null, "",  this.isRecordKey);
    }
}
