/*
 * Builds content holders that drive record creation and update. Every create path configures a
 * CfContentHolderForCreateStateful builder and calls buildContentHolderForCreate with the same
 * "INM" argument. The create variants differ only in which builder options they set: import mode,
 * history restore, or an association context in place of a record to copy. Each sets trigger
 * activation and passes its privilege flag to enableUnmodifiableFieldsDuplication before building,
 * and all but the association variant also set auto-increment activation. The update variant skips
 * the builder and wraps a record and an existing holder directly.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfContentHolderForCreateStateful;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;

public final class ValueContextHelper
{

	/**
	 * Same setup as the package-level create overload, but with setImporting(true) and no
	 * history-restore flag. With isAllPrivileges false, the builder is told not to duplicate
	 * unmodifiable fields.
	 */
	public static CfContentHolder getContentHolderForCreateWhenImporting(ICfContent aContentToCopy, AdaptationTable aTable, TrgTriggersActivationState aTriggerActivationState, boolean isAutoIncrementActivation, SessionImpl aSession, boolean isAllPrivileges)
	{
		final CfContentHolderForCreateStateful.CfContentHolderBuilder builder = new CfContentHolderForCreateStateful.CfContentHolderBuilder(aTable, aSession);
		builder.setContentToCopy(aContentToCopy);
		builder.setTriggerActivation(aTriggerActivationState);
		builder.setAutoIncrementActivation(isAutoIncrementActivation);
		builder.setImporting(true);
		builder.enableUnmodifiableFieldsDuplication(isAllPrivileges);
		return builder.buildContentHolderForCreate("INM");
	}

	/**
	 * Constructs the update holder from the target record, the holder whose values are copied, and
	 * the session; no builder options apply on this path.
	 */
	public static CfContentHolderForUpdate getContentHolderForUpdateByCopyingValuesToSet(CfContent aRecord, CfContentHolder aContentHolderToCopy, SessionImpl aSession)
	{
		return new CfContentHolderForUpdate(aRecord, aContentHolderToCopy, aSession);
	}

	static CfContentHolder getContentHolderForCreate(ICfContent aContentToCopy, AdaptationTable aTable, TrgTriggersActivationState aTriggerActivation, boolean isAutoIncrementActivation, boolean isHistoryRestore, SessionImpl aSession, boolean isAllPrivileges)
	{
		final CfContentHolderForCreateStateful.CfContentHolderBuilder builder = new CfContentHolderForCreateStateful.CfContentHolderBuilder(aTable, aSession);
		builder.setContentToCopy(aContentToCopy);
		builder.setTriggerActivation(aTriggerActivation);
		builder.setAutoIncrementActivation(isAutoIncrementActivation);
		builder.setHistoryRestore(isHistoryRestore);
		builder.enableUnmodifiableFieldsDuplication(isAllPrivileges);
		return builder.buildContentHolderForCreate("INM");
	}

	static CfContentHolder getContentHolderForCreate(ICfContent aContentToCopy, AdaptationTable aTable, TrgTriggersActivationState aTriggerActivation, boolean isAutoIncrementActivation, Session aSession, boolean isAllPrivileges)
	{
		final CfContentHolderForCreateStateful.CfContentHolderBuilder builder = new CfContentHolderForCreateStateful.CfContentHolderBuilder(aTable, aSession);
		builder.setContentToCopy(aContentToCopy);
		builder.setTriggerActivation(aTriggerActivation);
		builder.setAutoIncrementActivation(isAutoIncrementActivation);
		builder.enableUnmodifiableFieldsDuplication(isAllPrivileges);
		return builder.buildContentHolderForCreate("INM");
	}

	public static CfContentHolder getContentHolderForAssociatingNewRecord(AdaptationTable aTable, Adaptation aSourceRecord, Adaptation aTargetRecord, AssociationLink anAssociation, boolean isCreationInAssociationLinksTable, ProcedureContext aContext)
	{
		// The session comes from the procedure context. The trigger state is read through a cast
		// to ProcedureContextImpl, so any other ProcedureContext implementation fails here with
		// ClassCastException.
		final CfContentHolderForCreateStateful.CfContentHolderBuilder builder = new CfContentHolderForCreateStateful.CfContentHolderBuilder(aTable, aContext.getSession());
		// Both records are converted to occurrences; no content to copy and no auto-increment
		// setting are given on this path.
		builder.setCreationContext_association(AdaptationBridge.toCfOccurrence(aSourceRecord), AdaptationBridge.toCfOccurrence(aTargetRecord), anAssociation);
		builder.setTriggerActivation(((ProcedureContextImpl) aContext).getTriggersActivationState());
		builder.enableUnmodifiableFieldsDuplication(aContext.isAllPrivileges());
		builder.setCreationInAssociationLinksTable(isCreationInAssociationLinksTable);
		return builder.buildContentHolderForCreate("INM");
	}

	public static CfContentHolder getContentHolderForCreate(ICfContent aContentToCopy, AdaptationTable aTable, TrgTriggersActivationState aTriggerActivation, boolean isAutoIncrementActivation, Session aSession)
	{
		// Defaults isAllPrivileges to false, so unmodifiable-field duplication is not enabled.
		return getContentHolderForCreate(aContentToCopy, aTable, aTriggerActivation, isAutoIncrementActivation, aSession, false);
	}
}
