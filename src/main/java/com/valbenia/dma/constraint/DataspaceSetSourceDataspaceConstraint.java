/*
 * Validates the source fields Branch, Version and DataspaceSelector of a dataset-set constraint,
 * which sit side by side under one parent record. checkOccurrence reads all three sibling values
 * and finds which of them is the node being validated by comparing its path with the meta-model
 * paths. It then tests the other two fields for non-empty text. When that test finds text,
 * addErrorMessage adds one error naming all three fields by their schema labels. Nodes other than
 * these three pass without any message.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.Locale;

/**
 * <p>
 * Checks dataspace set source is correctly defined: at most one of Branch, Version and
 * DataspaceSelector may be set; any combination of two or more raises an error.
 * </p>
 */
@EBXReflection
public final class DataspaceSetSourceDataspaceConstraint implements Constraint<Object> {

  @Override
  public void setup(final ConstraintContext aContext) {}
    
  @Override
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext) throws InvalidSchemaException      
  {
    return null;
  }

  @Override
  public void checkOccurrence(final Object aValue, final ValueContextForValidation aValidationContext) throws InvalidSchemaException {
    
    // Path of the validated node within the record; it is prefixed with the self step below so it
    // has the same form as the meta-model constants it is compared with.
    final Path path = aValidationContext.getNode().getPathInAdaptation();
    // Each sibling is read as the parent path plus the field's last step, so all three values come
    // from the same record as the validated node.
    final String branch = (String)aValidationContext.getValue(Path.PARENT.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Branch.getLastStep().toSelfPath()));
    final String version = (String)aValidationContext.getValue(Path.PARENT.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Version.getLastStep().toSelfPath()));
    final String dataspaceSelector = (String)aValidationContext.getValue(Path.PARENT.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_DataspaceSelector.getLastStep().toSelfPath()));
    
    // Branch changed
    if(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Branch.equals(Path.SELF.add(path))) {
      // Example: while validating Branch, a Version of "v1" or any selector text adds the error;
      // both other fields empty adds nothing.
      if(StringUtils.isNotEmpty(version) || StringUtils.isNotEmpty(dataspaceSelector)) {
        this.addErrorMessage(aValidationContext);
      }
    } 
    // Version changed
    else if(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Version.equals(Path.SELF.add(path))) {
      if(StringUtils.isNotEmpty(branch) || StringUtils.isNotEmpty(dataspaceSelector)) {
        this.addErrorMessage(aValidationContext);
      }
    } 
    // DataspaceSelector changed
    else if(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_DataspaceSelector.equals(Path.SELF.add(path))) {
      if(StringUtils.isNotEmpty(branch) || StringUtils.isNotEmpty(version)) {
        this.addErrorMessage(aValidationContext);
      }
    } 
    
    return;
  }
  
  /**
   * Resolves the three sibling schema nodes only to fetch their labels for the message; the
   * message is always of error severity.
   */
  private void addErrorMessage(final ValueContextForValidation aValidationContext) {
    final TNode branch = (TNode)aValidationContext.getNode(Path.PARENT.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Branch.getLastStep().toSelfPath()));
    final TNode version = (TNode)aValidationContext.getNode(Path.PARENT.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Version.getLastStep().toSelfPath()));
    final TNode dataspaceSelector = (TNode)aValidationContext.getNode(Path.PARENT.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_DataspaceSelector.getLastStep().toSelfPath()));
    aValidationContext.addMessage(CompilationMessages.get_Type_TypeDatasetName_Property_TargetDataspace_MultipleDefinition(Severity.ERROR, branch.getLabel(), version.getLabel(), dataspaceSelector.getLabel()));
  }
  
  public DataspaceSetSourceDataspaceConstraint() {}
}
