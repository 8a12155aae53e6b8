package com.valbenia.history.tableview;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;

/**
 *
 * Static utility methods.
 */
public final class HvtUtils {

	/**
	 * Returns the path of an operation field given the node of a
	 * functional field in an historical row.
	 *
	 * If the field is inside a complex list, the operation field of that list is used.
	 *
	 * @param aFunctionalFieldNode
	 *            the node of the functional field of an historical row.
	 * @param isWithPathInSchema
	 *            <code>true</code> if the path must be an absolute path <code>false</code>
	 *            if the path must be relative
	 *
	 * @return path of the operation field corresponding to the
	 *         functional field.
	 */
    public static Path getOperationFieldPathForFunctionalField(TNode aFunctionalFieldNode,boolean isWithPathInSchema) {
        TNode nearestComplexContainer = aFunctionalFieldNode.getFirstListAncestorInAdaptation();

        // Fields inside a list of complex elements share that list's operation field. A field
        // outside any list, or in a list that is not complex, keeps its own operation field.
        TNode node = (nearestComplexContainer==null || !nearestComplexContainer.isComplex())?aFunctionalFieldNode:nearestComplexContainer;
        Path fieldPathInAdaptation = node.getPathInAdaptation();
        if(isWithPathInSchema){
            Path tablePathInSchema = node.getTableNode().getPathInSchema();
            // Absolute form: the table path in the schema, then the operation-fields step, then
            // the field path in the adaptation. The relative form below puts Path.SELF in place of
            // the table path.
            return tablePathInSchema.add(HvtSchemaConstants.OPERATION_FIELDS_STEP).add(fieldPathInAdaptation);
        }
        return Path.SELF.add(HvtSchemaConstants.OPERATION_FIELDS_STEP).add(fieldPathInAdaptation);
    }

    /* package */ static Path getOperationFieldPathForFunctionalField(TNode aFunctionalFieldNode) {
    	// Package shortcut that always returns the absolute form.
    	return getOperationFieldPathForFunctionalField(aFunctionalFieldNode, true);
    }

    /**
     * Check if the given path is a merge info one
     * @param aPathInAdaptation relative path of a field in an adaptation
     *
     * @return <code>true</code> if the given path is a merge info path, <code>false</code> otherwise
     */
    public static boolean isMergeInfoField(Path aPathInAdaptation) {
        // A merge info path has exactly two steps: the technical step, then the merge-info step.
        // Any other size is rejected before the step checks.
        if (aPathInAdaptation.getSize() != 2) {
            return false;
        }

        if (!isTechnicalField(aPathInAdaptation)) {
            return false;
        }

        if (!HvtSchemaConstants.MERGE_INFO_STEP.equals(aPathInAdaptation.getLastStep())) {
            return false;
        }

        return true;
    }
    
    /** determine if the path is technical or not
     * 
     * @param aPathInAdaptation relative path of a field in an adaptation
     * 
     * @return <code>true</code> only if the given path is in the technical area of the partial hierarchy
     */
    public static boolean isTechnicalField(Path aPathInAdaptation) {
        return HvtSchemaConstants.TECHNICAL_FIELDS_STEP.equals(aPathInAdaptation.getFirstStep());  
    }

    public static boolean isFieldOperation(Path aPathInAdaptation) {
        return HvtSchemaConstants.OPERATION_FIELDS_STEP.equals(aPathInAdaptation.getFirstStep());  
    }

    public static boolean isValueInheritedForOperationCode(Object aCode) {
        return "T".equals(aCode) || "I".equals(aCode);
    }

}
