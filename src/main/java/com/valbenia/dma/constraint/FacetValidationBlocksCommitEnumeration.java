/*
 * Supplies the choices and their localized labels for the 'Blocks commit' setting of facet
 * validation. getValues asks isOnlyNeverOptionAvailable whether the node being edited is one of
 * seven specific facet Blocks-commit fields. If so, only the never option is offered; otherwise
 * all three options are. displayOccurrence turns a stored option name into its localized label.
 * checkOccurrence adds no message for any value.
 */
package com.valbenia.dma.constraint;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetBlocksCommit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * Enumerates all possible values for the attribute 'Blocks commit'
 * in the validation configuration of facets. For the facets length, minLength, maxLength,
 * minDynamicValue, maxDynamicValue, enumeration and nomenclature only 'never' is offered.
 * </p>
 */
@EBXReflection
public final class FacetValidationBlocksCommitEnumeration implements ConstraintEnumeration<String> {

  @Override
  public void checkOccurrence(final String aValue, final ValueContextForValidation aValidationContext)
      throws InvalidSchemaException {}

  @Override
  public void setup(final ConstraintContext aContext) {}

  @Override
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext) throws InvalidSchemaException {
    return null;
  }

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
    List<String> values = new ArrayList<String>();
    // Example: for the length facet's Blocks commit field the list is just [never]; for any other
    // field it is on insert/update/delete, user submit checking modified values, never, in that
    // order.
    if(this.isOnlyNeverOptionAvailable(aContext)) {
      values.add(SchemaFacetBlocksCommit.NEVER.getName());
      return values;
    }
    values.add(SchemaFacetBlocksCommit.ON_INSERT_UPDATE_DELETE.getName());
    values.add(SchemaFacetBlocksCommit.USER_SUBMIT_CHECK_MODIFIED_VALUES.getName());
    values.add(SchemaFacetBlocksCommit.NEVER.getName());
    return values;
  }

  private boolean isOnlyNeverOptionAvailable(ValueContext aContext) {
    // The decision rests only on where the current node sits in the schema, not on its value.
    final SchemaNode currentNode = aContext.getNode();

    // Each test prefixes the node's adaptation path with the self step so it has the same form as
    // the meta-model constant; the seven cover length, min length, max length, min and max dynamic
    // value, enumeration path and nomenclature path.
    if(Path.SELF.add(currentNode.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdLength_Validation_BlocksCommit)) {
      return true;
    }
    
    if(Path.SELF.add(currentNode.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMinLength_Validation_BlocksCommit)) {
      return true;
    }

    if(Path.SELF.add(currentNode.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMaxLength_Validation_BlocksCommit)) {
      return true;
    }

    if(Path.SELF.add(currentNode.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMinDynamic_Value_Validation_BlocksCommit)) {
      return true;
    }

    if(Path.SELF.add(currentNode.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMaxDynamic_Value_Validation_BlocksCommit)) {
      return true;
    }

    if(Path.SELF.add(currentNode.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumerationPathValidation_BlocksCommit)) {
      return true;
    }

    if(Path.SELF.add(currentNode.getPathInAdaptation()).equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclaturePathValidation_BlocksCommit)) {
      return true;
    }
    // Any other node, including other facets' Blocks commit fields, gets the full option list.
    return false;
  }
  
  @Override
  public String displayOccurrence(final String aValue, final ValueContext aContext, final Locale aLocale) throws InvalidSchemaException {
    // Null maps to a null label rather than being compared.
    if (aValue == null) {
      return null;
    }
    
    String blocksCommit = aValue;
    // Names are matched ignoring case, so a stored value that differs only in case still gets its
    // label.
    if (SchemaFacetBlocksCommit.ON_INSERT_UPDATE_DELETE.getName().equalsIgnoreCase(blocksCommit)) {
      return DMAMessages.get_Dma_Facet_Validation_BlocksCommit_OnInsertUpdateOrDelete().formatMessage(aLocale);
    }
    if (SchemaFacetBlocksCommit.USER_SUBMIT_CHECK_MODIFIED_VALUES.getName().equalsIgnoreCase(blocksCommit))  {
      return DMAMessages.get_Dma_Facet_Validation_BlocksCommit_OnUserSubmit_CheckModifiedValues().formatMessage(aLocale);
    }
    if (SchemaFacetBlocksCommit.NEVER.getName().equalsIgnoreCase(blocksCommit)) {
      return DMAMessages.get_Dma_Facet_Validation_BlocksCommit_Never().formatMessage(aLocale);
    }
    // Unrecognised names are shown as stored.
    return blocksCommit;
  }

  public FacetValidationBlocksCommitEnumeration() {}
}
