package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageLocalized;
import com.valbenia.cce.validation.constraint.RtcFacetUniqueOnTable;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** 
 * Defines an identity constraint that acts on a group of fields having unique value set inside a table.
 */
public final class IdentityConstraintDefinition
{
    private String name;
    private String selector;
    /**
     * Insertion order is kept. getFields returns this live list, so changes made by callers affect
     * the next setupIdentityConstraint.
     */
    private final List<String> fields = new ArrayList<>();
    private UserMessage validationMessage;
    /**
     * Raw string that is passed to the facet only when non-empty.
     */
    private String blocksCommit;
    /**
     * Defaults to ERROR; prepareFacet copies it to the facet.
     */
    private Severity severity = Severity.ERROR;
    
    /** 
     * Returns the name of the identity constraint.
     *
     * @return the name of the identity constraint.
     */
    public String getName()
    {
        return name;
    }

    /** 
     * Specifies the name of the identity constraint. 
     *
     * @param name  the name of the identity constraint.
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /** 
     * Returns the identity constraint fields, composed of logical paths inside the selector.
     *
     * <br>For example: "someTable/@uri", "someTable/operation/path-name"
     *
     * @return a modifiable list containing a String for each field. Not null.
     */
    public List<String> getFields()
    {
        return fields;
    }

    /** 
     * Adds a new field for the identity constraint.
     * 
     * <br>For example: "someTable/@uri" or "someTable/operation/path-name"
     *
     * @param field  the logical path of a field inside an <i>xs:field</i> identity constraint. Not null.
     */
    public void addField(String field)
    {
        this.fields.add(field);
    }
    
    /** 
     * Returns the logical selector of the identity constraint.
     *
     * @return the logical selector of the identity constraint.
     */
    public String getSelector()
    {
        return this.selector;
    }

    /** 
     * Sets the logical selector of the identity constraint.
     * 
     * <br>For example: "someTable/operation"
     *
     * @param selector  a logical path expression that leads to the group of nodes defining the identity constraint. Not null.
     */
    public void setSelector(String selector)
    {
        this.selector = selector;
    }
    
    /** 
     * Returns the error message displayed when the identity constraint is not respected by the adaptation.
     *
     * @return the error message displayed when the identity constraint is not respected by the adaptation.
     */
    public UserMessage getValidationMessage()
    {
        return this.validationMessage;
    }

    /** 
     * Sets the error message displayed when the identity constraint is not respected by the adaptation.
     * 
     * @param aLocale  the locale of the localized message. Not null.
     * @param aMessage  the message in the specified locale.
     * 
     * @see #setSeverity(Severity)
     */
    public void setValidationMessage(Locale aLocale, String aMessage)
    {
        // The message is created on the first call only, so later calls add locales to the same
        // UserMessageLocalized.
        if (this.validationMessage == null)
        {
            this.validationMessage = new UserMessageLocalized();
            // This ERROR is the message's own severity; the constraint's severity field is applied
            // to the facet separately in prepareFacet.
            this.validationMessage.setSeverity(Severity.ERROR);
        }
        ((UserMessageLocalized)this.validationMessage).setMessage(aLocale, aMessage);
    }

    /** 
     * Sets the error message displayed when the identity constraint is not respected by the adaptation.
     * 
     * @param aUserMessage  the error message. If null, removes existing message.
     * 
     * @see #setSeverity(Severity)
     */
    public void setValidationMessage(UserMessage aUserMessage)
    {
        this.validationMessage = aUserMessage;
    }

    /**
     * @exclude
     */
    protected void setupIdentityConstraint(TNode nodeHoldingConstraint, SchemaCompiler compiler)
    {
        // Checks run in order and stop at the first failure: that failure adds one ERROR message
        // and no facet is registered. The selector is resolved relative to the holding node and
        // must be a table or a table occurrence.
        final String uniqueName=getName();
        final Path selectorPath=Path.parse(getSelector());
        final TNode selectorNode=nodeHoldingConstraint.getTNodeOrNull(selectorPath);
        if(selectorNode==null)
        {
            final UserMessage msg=CompilationMessages.get_IdentityConstraintDefinition_Selector_NotExist(Severity.ERROR,uniqueName,selectorPath.format());
            compiler.addMessage(msg);
            return;
        }
        if(!selectorNode.isTableNode() && !selectorNode.isTableOccurrenceNode())
        {
            final UserMessage msg=CompilationMessages.get_IdentityConstraintDefinition_Selector_NotTable(Severity.ERROR,uniqueName,selectorPath.format(),selectorNode.getPathInSchema().format());
            compiler.addMessage(msg);
            return;
        }
        // Resolution can land outside the holding node, so the resolved schema path is checked to
        // start with the holder's path.
        if(!selectorNode.getPathInSchema().startsWith(nodeHoldingConstraint.getPathInSchema()))
        {
            final UserMessage msg=CompilationMessages.get_IdentityConstraintDefinition_Field_NotUnderContainer(Severity.ERROR,uniqueName,selectorNode.getPathInSchema().format(),nodeHoldingConstraint.getPathInSchema().format());
            compiler.addMessage(msg);
            return;
        }
        if(this.fields.isEmpty())
        {
            final UserMessage msg=CompilationMessages.get_IdentityConstraintDefinition_NoFields(Severity.ERROR,uniqueName);
            compiler.addMessage(msg);
            return;
        }
    
        // tableNode keeps the table of the last accepted field; all fields are under the selector.
        final List<TNode> uniqueNodes = new ArrayList<>();
        TNode tableNode=null;
        for(String pathInAdaptationString : this.fields)
        {
            final Path pathInAdaptation=Path.parse(pathInAdaptationString);
            // Fields are resolved relative to the selector node, not to the holding node.
            final TNode fieldNode=selectorNode.getTNodeOrNull(pathInAdaptation);
            if(fieldNode==null)
            {
                final UserMessage msg=CompilationMessages.get_IdentityConstraintDefinition_Field_NotExist(Severity.ERROR,uniqueName,pathInAdaptation.format());
                compiler.addMessage(msg);
                return;
            }
            if(!fieldNode.getPathInSchema().startsWith(selectorNode.getPathInSchema()))
            {
                final UserMessage msg=CompilationMessages.get_IdentityConstraintDefinition_Field_NotUnderSelector(Severity.ERROR,uniqueName,fieldNode.getPathInSchema().format(),selectorNode.getPathInSchema().format());
                compiler.addMessage(msg);
                return;                 
            }
            // An aggregated list is accepted only as the sole field. prepareUniquenessConstraint
            // relies on this when it looks only at index 0.
            if (this.fields.size()>1 && (fieldNode.isAggregatedList()))
            {
                final UserMessage msg=CompilationMessages.get_IdentityConstraintDefinition_Field_WithListNotSupported(Severity.ERROR,uniqueName);
                compiler.addMessage(msg);
                return;
            }
            // A field below a list is rejected even when it is the only field.
            final TNode listAncestor=fieldNode.getFirstListAncestorInAdaptation();
            if(listAncestor!=null)
            {
                final UserMessage msg=CompilationMessages.get_IdentityConstraintDefinition_Field_UnderListNotSupported(Severity.ERROR,uniqueName,pathInAdaptation.format(),fieldNode.getPathInSchema().format(),listAncestor.getPathInSchema().format());
                compiler.addMessage(msg);
                return;
            }
            if(fieldNode.isComplex())
            {
                final UserMessage msg=CompilationMessages.get_IdentityConstraintDefinition_Field_ComplexNotSupported(Severity.ERROR,uniqueName,pathInAdaptation.format(),fieldNode.getPathInSchema().format());
                compiler.addMessage(msg);
                return;
            }
            // Computed fields are rejected because they have a computation rule holder.
            if(fieldNode.getComputationRuleHolder()!=null)
            {
                final UserMessage msg=CompilationMessages.get_IdentityConstraintDefinition_Field_FunctionNotSupported(Severity.ERROR,uniqueName,pathInAdaptation.format());
                compiler.addMessage(msg);
                return;
            }
            uniqueNodes.add(fieldNode);
            tableNode=fieldNode.getTableTNode();
        }
        // Reached only when every field passed, so uniqueNodes holds one node per entry of fields.
        prepareUniquenessConstraint(uniqueNodes,tableNode);
    }

    /**
     * blocksCommit is copied only when non-empty. The message is copied only when set and not
     * void; otherwise the facet keeps whatever message it already has. Severity and associated
     * type are always set.
     */
    private void prepareFacet(Facet aFacet,TNode aNode)
    {
        if(StringUtils.isNotEmpty(this.blocksCommit))
        {
            aFacet.setBlocksCommit(this.blocksCommit);
        }
        if(this.validationMessage!=null && !UserMessageBridge.isVoidMessage(this.validationMessage))
        {
            aFacet.setValidationMessage(this.validationMessage);
        }
        aFacet.setSeverity(this.severity);
        aFacet.setAssociatedType(aNode.getType());
    }
    
    /**
     * A single aggregated-list field gets a FacetUniqueOnList on its own type. Any other case gets
     * one generic RtcFacetUniqueOnTable facet on the table type.
     */
    private void prepareUniquenessConstraint(final List<TNode> uniqueNodes,final TNode tableNode)
    {
        if (uniqueNodes.get(0).isAggregatedList()) // Unique on list
        {
            final TNode uniqueNode=uniqueNodes.get(0);
            final FacetUniqueOnList facet=new FacetUniqueOnList(this.name,uniqueNode);
            this.prepareFacet(facet,uniqueNode);
            uniqueNode.getType().facets.add(facet);
        }        
        else // Uniqueness constraint
        {
            final JavaBeanSpecification uniqueConstraint=new JavaBeanSpecification(RtcFacetUniqueOnTable.class.getName(),tableNode.getSchema().getModuleName());
            for(TNode uniqueNode : uniqueNodes)
            {
                // Each field adds its own pair of properties. With two fields, there are two
                // pathToUniqueField entries and two uniquenessName entries with the same name.
                // Paths start from Path.SELF, so they are relative to the record.
                uniqueConstraint.addProperty("pathToUniqueField",Path.SELF.add(uniqueNode.getPathInAdaptation()).format());
                uniqueConstraint.addProperty("uniquenessName",this.name);
            }
            final FacetGeneric facet=new FacetGeneric(uniqueConstraint);
            this.prepareFacet(facet,tableNode);
            tableNode.getType().facets.add(facet);
        }
    }
    
    /** 
     * Specifies whether this unique constraint is generating a warning or an error.
     * 
     * <p>
     * The class {@link Severity} lists all possible values.
     * </p>
     *
     * @param aSeverity  the severity of the unique constraint.
     * 
     * @see #setValidationMessage(Locale, String) 
     */
    public void setSeverity(final Severity aSeverity)
    {
        this.severity = aSeverity;
    }
    
    /** 
     * Returns the severity of the unique constraint.
     *
     * @return the severity of the unique constraint.
     */
    public Severity getSeverity()
    {
        return this.severity;
    }

    /** 
     * Sets the path of a field that identifies a datagroup where this constraint is checked.
     * 
     * @param blocksCommit  the path of the field, relative to the field carrying this constraint.
     */
    public void setBlocksCommit(String blocksCommit)
    {
        this.blocksCommit = blocksCommit;
    }

    /** 
     * Returns the path of a field that identifies a datagroup where this constraint is checked. 
     *
     * @return the path of a field that identifies a datagroup where this constraint is checked.
     * 
     * @see #setBlocksCommit(String) 
     */
    public String getBlocksCommit()
    {
        return this.blocksCommit;
    }

    /**
     * @exclude
     */
    public String toStringId()
    {
        return "xs:unique name=\""+getName()+"\"";
    }
    
    @Override
    public String toString()
    {
        return new OToString(this).appendItem(toStringId()).finishWithHashCode();
    }
}
