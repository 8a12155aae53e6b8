package com.valbenia.history.tableview;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

import java.util.function.UnaryOperator;

/**
 * Computes the merge information of the passed record : the user of the last operation on the merged children dataspaces if any,
 * otherwise the names of the merged children dataspaces.
 */
@EBXReflection
public final class HvtMergeInfos implements ValueFunction
{
	/**
	 * A public no-argument constructor is kept for reflective instantiation.
	 */
	public HvtMergeInfos()
	{
		// no contract
	}

	// ********************************************************************************
	// ********************:**************************************** ValueFunction interface
	// ********************************************************************************

	/**
	 * @see com.valbenia.schema.ValueFunction#setup(com.valbenia.schema.ValueFunctionContext)
	 */
	@Override
	public void setup(ValueFunctionContext aContext)
	{
		// nothing to do
	}

	/**
	 * @see ValueFunction#getValue(Adaptation)
	 */
	@Override
	public Object getValue(Adaptation anAdaptation)
	{
		// Records that do not resolve to a view on merged dataspaces get a null value.
		final HvtViewOnMergedDataSpaces vvms = HvtViewOnMergedDataSpaces.createViewOrNull(anAdaptation);
		if (vvms == null)
		{
			return null;
		}
		final Adaptation lastOperation = vvms.getLastOperationOnMergedChildrenDataSpaces_OrNull();
		if (lastOperation != null)
		{
			// The user of the last operation on the merged children takes precedence over the
			// dataspace names.
			return lastOperation.getString(HvtSchemaConstants.USER);
		}
		// The identity operator joins the merged home names as they are, without transforming
		// them.
		return vvms.getMergedChildren().joinMergedHomesNames(UnaryOperator.identity());
	}

}
