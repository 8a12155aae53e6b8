/*
 * Reads schema facets to find the digits and lengths used to size SQL column types, returning -1
 * when no usable facet is present. The two TNode helpers for decimals each read one facet. The
 * string-length helpers check the length facet first and then the maxLength facet. The TsdColumn
 * variant can also fall back to a type default.
 */
package com.valbenia.cce.rdb.datatype;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TypeBridge;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumnHelper;
import com.valbenia.cce.rdb.xsdeclaration.TsdFacet;
import com.valbenia.cce.rdb.xsdeclaration.TsdFacet_IntValue;
import com.valbenia.schema.info.SchemaFacetFractionDigits;
import com.valbenia.schema.info.SchemaFacetLength;
import com.valbenia.schema.info.SchemaFacetMaxLength;
import com.valbenia.schema.info.SchemaFacetTotalDigits;

public final class DbmUtils {
  	/**
  	 * Gives the totalDigits facet value, or -1 when the node has no such facet, so callers can
  	 * tell "unspecified" apart from any real precision.
  	 */
  	public static final int getMaxTotalDigitsForDecimalType(final TNode aNode) {
		final SchemaFacetTotalDigits totalDigits = aNode.getFacetTotalDigits();
		if (totalDigits != null) {
			return totalDigits.getTotalDigits();
		}
		return -1;
	}

	public static final int getFractionDigitsForDecimalType(final TNode aNode) {
		final SchemaFacetFractionDigits fractionDigits = aNode.getFacetFractionDigits();
		if (fractionDigits != null) {
			return fractionDigits.getFractionDigits();
		}
		return -1;
	}

	/**
	 * An exact length wins over maxLength. A length facet whose value is null is skipped as if it
	 * were absent.
	 */
	public static final int getLengthOrMaxLengthForStringType(final TNode aNode) {
		final SchemaFacetLength length = aNode.getFacetXsLength();
		if (length != null) {
			final Integer integerValue = length.getValue();
			if (integerValue != null) {
				return integerValue.intValue();
			}
		}
		
		// try maxLength facet
		final SchemaFacetMaxLength maxLength = aNode.getFacetXsMaxLength();
		if (maxLength != null) {
			final Integer integerValue = maxLength.getValue();
			if (integerValue != null) {
				return integerValue.intValue();
			}
		}
		
		// no length facet nor maxLength facet found
		return -1;
	}
	
    static final int getLengthOrMaxLengthForStringType(final TsdColumn aColumn) {
        final TsdFacet lengthFacet = TsdColumnHelper.getLengthFacet(aColumn);
        if (lengthFacet != null) {
            // The cast assumes the length facet is a TsdFacet_IntValue. Here -1 marks an unset
            // value, so the maxLength facet is tried next.
            final int valueInt = ((TsdFacet_IntValue)lengthFacet).getValueInt();
            if (valueInt != -1) {
                return valueInt;
            } 
        } 
        
        // try maxLength facet
        final TsdFacet maxLengthFacet = TsdColumnHelper.getMaxLengthFacet(aColumn);
        if (maxLengthFacet != null) {
            final int valueInt = ((TsdFacet_IntValue)maxLengthFacet).getValueInt();
            if (valueInt != -1) {
                return valueInt;
            } 
        } else {
            final Integer integer = 
                TypeBridge.getDefaultMaxLengthOrNull(aColumn.getType());
            if (integer != null) {
                return integer.intValue();
            } 
        }   
        
        return -1;
    }     
}
