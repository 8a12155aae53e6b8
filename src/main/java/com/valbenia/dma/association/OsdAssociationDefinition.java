/*
 * Holds the target of an association as one of three link kinds (table ref inverse, link table or
 * XPath link), plus a mode string naming the active kind. The mode decides what serializeXML
 * writes, while isEmpty and isInternalAssociation inspect every link that is set, whatever the
 * mode. OsdAssociation uses isEmpty to replace empty definitions with null.
 */
package com.valbenia.dma.association;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.AssociationMode;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.association.SncAssociationLinkTable;
import com.valbenia.cce.association.SncAssociationTableRefInverse;
import com.valbenia.cce.association.SncAssociationXPathLink;
import com.valbenia.dma.schema.DataModelSerializer;

import javax.xml.stream.XMLStreamException;

@EBXReflection
public final class OsdAssociationDefinition {

    private SncAssociationTableRefInverse tableRefInverse;
    private SncAssociationLinkTable linkTable;
    private SncAssociationXPathLink xpathLink;
    /**
     * Public and unchecked: setMode replaces null or empty with tableRefInverse, but direct
     * assignment can still leave it empty.
     */
    public String mode;
    
    public void setTableRefInverse(SncAssociationTableRefInverse aTableRefInverse) {
        this.tableRefInverse = aTableRefInverse;
    }
    
    public SncAssociationTableRefInverse getTableRefInverse() {
        return this.tableRefInverse;
    }
    
    public SncAssociationLinkTable getLinkTable() {
        return linkTable;
    }

    public void setLinkTable(SncAssociationLinkTable aLinkTable) {
        this.linkTable = aLinkTable;
    }

    /**
     * An empty mode reads as tableRefInverse here, whereas getTypeOfAssociation returns null in
     * the same case.
     */
    public final String getMode() {
        if(StringUtils.isEmpty(mode)) {
            return "tableRefInverse";
        }

        return mode;
    }

    public final void setMode(String mode) {
        if(StringUtils.isEmpty(mode)) {
            this.mode = "tableRefInverse";
        } else {
            this.mode = mode;
        }
    }

    /**
     * Parses the raw field rather than getMode(), so no default is applied.
     */
    public final AssociationMode getTypeOfAssociation() {
        if(StringUtils.isEmpty(mode)) {
            return null;
        }
        return AssociationMode.parse(mode);
    }
    
    
    
    /**
     * With no link set, the association counts as internal. Otherwise the first non-null link in
     * the order tableRefInverse, linkTable, xpathLink decides, and it is internal when its data
     * set is empty. For example, a link table with data set ds1 and no table ref inverse gives
     * false.
     */
    public boolean isInternalAssociation() {
        if(linkTable == null && tableRefInverse == null && xpathLink == null) {
            return true;
        }
        
        if(tableRefInverse != null) {
            return StringUtils.isEmpty(tableRefInverse.getDataSet());
        }
        if(linkTable != null) {
            return StringUtils.isEmpty(linkTable.getDataSet());
        }
        
        if(xpathLink != null) {
            return StringUtils.isEmpty(xpathLink.getDataSet());
        }
        
        return true;
    }


    public final SncAssociationXPathLink getXpathLink() {
        return xpathLink;
    }



    public final void setXpathLink(SncAssociationXPathLink xpathLink) {
        this.xpathLink = xpathLink;
    }



    /**
     * Compares against the raw mode field, so a link is written only when its kind matches the
     * stored mode exactly; an unset mode writes nothing even when a link exists.
     */
    public final void serializeXML(DataModelSerializer aWriter) throws XMLStreamException {
        if(isEmpty()) {
            return;
        }
        
        if(getTableRefInverse() != null && "tableRefInverse".equals(mode)) {
            getTableRefInverse().serializeXML(aWriter);
        }
        if(getLinkTable() != null && "linkTable".equals(mode)) {
            getLinkTable().serializeXML(aWriter);
        } 
        if(getXpathLink() != null && "xpathLink".equals(mode)) {
            getXpathLink().serializeXML(aWriter);
        }
        
         
    }

    /**
     * True only when no set link carries any identifying value. These values are a data set schema
     * that is itself non-empty, a data set, a data space, and the kind-specific fields: source
     * field, target field and table for a link table, source field for a table ref inverse, and
     * predicate for an XPath link. Any single such value makes the result false.
     */
    public boolean isEmpty() {
        if(linkTable != null) {
            if(linkTable.getDataSetSchema() != null && !linkTable.getDataSetSchema().isEmpty()) {
                return  false;
            }
            if(StringUtils.isNotEmpty(linkTable.getDataSet())) {
                return false;
            }
            if(StringUtils.isNotEmpty(linkTable.getDataSpace())) {
                return false;
            }
            if(StringUtils.isNotEmpty(linkTable.getFieldToSource())) {
                return false;
            }
            if(StringUtils.isNotEmpty(linkTable.getFieldToTarget())) {
                return false;
            }
            if(StringUtils.isNotEmpty(linkTable.getTable())) {
                return false;
            }
        }
        
        if(tableRefInverse != null) {
            if(tableRefInverse.getDataSetSchema() != null && !tableRefInverse.getDataSetSchema().isEmpty()) {
                return  false;
            }
            if(StringUtils.isNotEmpty(tableRefInverse.getDataSet())) {
                return false;
            }
            if(StringUtils.isNotEmpty(tableRefInverse.getDataSpace())) {
                return false;
            }
            if(StringUtils.isNotEmpty(tableRefInverse.getFieldToSource())) {
                return false;
            }
        }
        
        if(xpathLink != null) {
            if(xpathLink.getDataSetSchema() != null && !xpathLink.getDataSetSchema().isEmpty()) {
                return  false;
            }
            if(StringUtils.isNotEmpty(xpathLink.getDataSet())) {
                return false;
            }
            if(StringUtils.isNotEmpty(xpathLink.getDataSpace())) {
                return false;
            }
            if(StringUtils.isNotEmpty(xpathLink.getPredicate())) {
                return false;
            }
        }
        
        
        return true;
    }

   

}
