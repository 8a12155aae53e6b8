package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.CfContent;
import com.daldador.base.misc.PostconditionFailure;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.text.Severity;
import com.daldador.base.text.SeverityBridge;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.schema.descriptors.DmdDatasetQuery;
import com.valbenia.cce.cache.schema.descriptors.DmdPaths;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps validation counts per severity and per constraint in memory, and writes the severity
 * counts back to the validation dataset.
 */
final class PvrDataForStatistics {

	/**
	 * Deltas passed as aDifference to updateCountStatistics.
	 */
	static final int REMOVE_ITEM = -1;

	static final int CREATE_ITEM = 1;

	private static final Integer ZERO = Integer.valueOf(0);

	private final PvrDatasetImpl pvrDataset;

	/** Caches the current number of validation items per constraint */
	private final Map<String, Integer> constraintToCount;

	private boolean constaintCountsAreInitialized;

	/** Caches the current number of validation items per severity */
	private final Map<Severity, Integer> severityToCount;

	/**
	 * Constraint counts count as initialized only when every stored severity counter is zero. The
	 * constraint count query then runs on first use only if some counter is non-zero.
	 */
	PvrDataForStatistics(PvrDatasetImpl aPvrDataset) {
		constraintToCount = new HashMap<>();
		constaintCountsAreInitialized = false;
		pvrDataset = aPvrDataset;
		severityToCount = new HashMap<>();
		constaintCountsAreInitialized = true;
		for (Severity s : SeverityBridge.getSeverities()) {
			if (getCount(s) != 0) {
				constaintCountsAreInitialized = false;
			}
		}

	}

	/**
	 * Returns the current number of validation entries for the given severities WITHOUT ensuring that datasets are up to date. Instead uses the counter maintained on the validation dataset.
	 * 
	 * @param aSeverityBitset of severities
	 * @return the number of entries
	 */
	int getCount(byte aSeverityBitset) {
		// Sums the counts of every severity whose flag is set in the bitset. For example, a bitset
		// with error and warning set returns errors plus warnings.
		int count = 0;
		for (Severity severity : SeverityBridge.getSeverities()) {
			if (SeverityBridge.contains(aSeverityBitset, severity)) {
				count += getCount(severity.toParsableString());
			}
		}
		return count;
	}

	/**
	 * Returns the current number of validation entries for a specific severity WITHOUT ensuring that datasets are up to date. Instead uses the counter maintained on the validation dataset.
	 * 
	 * @param aSeverity is the severity to query the number of errors
	 * @return the number of entries
	 */
	int getCount(Severity aSeverity) {
		return getCount(aSeverity.toParsableString());
	}

	private int getCount(String aSeverity) {
		DstDataset valDset = pvrDataset.getValidationDatasetOrNull();
		// No validation dataset means no stored counters, so every severity counts as 0.
		if (valDset == null) {
			return 0;
		}

		Severity severity = Severity.parseFlag(aSeverity);
		Path severityPath = getSeverityPath(severity);
		Integer count = severityToCount.get(severity);
		// Until updateSeverityCount fills the cache, and again after persistChanges clears it, the
		// value stored on the validation dataset is returned.
		if (count == null) {
			return valDset.getAdaptation().get_int(severityPath);
		}
		return count;
	}

	/**
	 * Changes the cached number of occurrences of a constraint
	 * 
	 * @param aConstraintSignature the signature of the constraint
	 * @param aDifference the delta of change (either removed -1 or added 1 constraints)
	 */
	private void updateConstraintCount_raw(String aConstraintSignature, int aDifference) {
		// A signature seen for the first time starts at 0, so a first REMOVE_ITEM leaves it at -1.
		constraintToCount.compute(aConstraintSignature, (k, v) -> (v == null ? 0 : v.intValue()) + aDifference);
	}

	protected void updateCountStatistics(String aConstraintSignature,
			PvrDataForValidationItems.PvrValidationItem aPvrItem, int aDifference)
			throws ConstraintViolationException, OperationException {
		// Initialization runs before the threshold check, so even threshold items can trigger the
		// count query.
		ensureConstraintCountsAreInitialized();

		// Threshold items are not counted per constraint.
		if (aPvrItem.getType() == ValidationItemType.THRESHOLD) {
			return;
		}

		updateConstraintCount_raw(aConstraintSignature, aDifference);
	}

	private void ensureConstraintCountsAreInitialized() {
		if (constaintCountsAreInitialized) {
			return;
		}

		Query<Tuple> query = pvrDataset.queryMgr.getConstraintCountQuery().build(pvrDataset.queryMgr);
		try (QueryResult<Tuple> result = query.getResult()) {
			for (Iterator<Tuple> iterator = result.iterator(); iterator.hasNext();) {
				Tuple t = iterator.next();
				String constraintSig = t.get(PvrSchema.ValidationItems.CONSTRAINT.getAlias(), String.class);
				Long count = t.get("count", Long.class);
				if (constraintSig != null && count != null) {
					// The query's Long count is narrowed to int.
					Integer intCount = Integer.valueOf((int) count.longValue());
					constraintToCount.put(constraintSig, intCount);
				}
			}
		}

		constaintCountsAreInitialized = true;
		checkCounts();
	}

	/**
	 * Initializes the overall statistics per severity, i.e. _Fatal, _Error, _Warn and _Info, by querying the PvrData and updating the severityToCount map.
	 * 
	 */
	void updateSeverityCount() {
		// already initialized
		if (!severityToCount.isEmpty() && pvrDataset.getTablePath() != null) {
			return;
		}

		Map<Severity, Integer> severityCountMap = new HashMap<>();
		// Every severity starts at zero, so a severity with no matching rows caches 0 instead of
		// falling back to the stored counter.
		for (Severity s : SeverityBridge.getSeverities()) {
			severityCountMap.put(s, ZERO);
		}

		Query<Tuple> query = pvrDataset.queryMgr.getSeverityCountQuery().build(pvrDataset.queryMgr);
		try (QueryResult<Tuple> result = query.getResult()) {
			for (Iterator<Tuple> iterator = result.iterator(); iterator.hasNext();) {
				Tuple t = iterator.next();
				String dmdSeverity = DmdDatasetQuery.getName(DmdPaths._ValidationMessageSeverity.TABLE,
						DmdPaths._ValidationMessageSeverity.severity_Path);
				String severity = t.get(dmdSeverity, String.class);

				// Rows carry the severity under either the dataset model column or the validation
				// item column; the first is tried first.
				if (severity == null) {
					severity = t.get(PvrSchema.ValidationItems.SEVERITY.getAlias(), String.class);
				}

				Long count = t.get("count", Long.class);
				if (severity != null && count != null) {
					// Several rows that parse to the same severity are added together.
					severityCountMap.merge(Severity.parseFlag(severity), count.intValue(), (current, added) -> current.intValue() + added.intValue());
				}
			}
		}
		synchronized (this) {
			severityToCount.putAll(severityCountMap);
		}
		checkCounts();
	}

	/**
	 * Throws PostconditionFailure if any severity count, cached or stored, is negative.
	 */
	private void checkCounts() {
		for (Severity s : SeverityBridge.getSeverities()) {
			int count = getCount(s);
			if (count < 0) {
				throw new PostconditionFailure("count may not be negative");
			}
		}
	}

	void persistChanges(ProcedureContext aContext) throws ConstraintViolationException, OperationException {
		DstDataset dst = pvrDataset.getValidationDatasetOrNull();
		if (dst == null) {
			return;
		}

		// get adaptation to query the current count
		ValueContextForUpdate content = null;
		CfContent valDset = dst.getAdaptation();
		for (Severity s : SeverityBridge.getSeverities()) {
			Path severityPath = getSeverityPath(s);
			int oldvalue = valDset.get_int(severityPath);
			// A severity missing from the cache counts as 0 here, so it overwrites a non-zero
			// stored value.
			int valueToChange = severityToCount.getOrDefault(s, ZERO).intValue();
			// compare to current statistic information
			if (valueToChange != oldvalue) {
				if (valueToChange < 0) {
					throw new IllegalStateException();
				}

				// The update context is opened only when some counter differs, so unchanged counts
				// cause no modification.
				if (content == null) {
					content = aContext.getContext(valDset.getAdaptationName());
				}
				// update statistic information (opened as ValueContextForUpdate)
				content.setValue(Integer.valueOf(valueToChange), severityPath);
			}
		}

		if (content != null) {
			// perform modifyContent
			aContext.doModifyContent(valDset, content);
		}

		// reset changed information
		severityToCount.clear();
		// After clearing, getCount reads the values just written to the dataset.
		checkCounts();
	}

	private static Path getSeverityPath(Severity aSeverity) {
		if (aSeverity.isFatal()) {
			return Paths._Fatal;
		}
		if (aSeverity.isError()) {
			return Paths._Error;
		}
		if (aSeverity.isWarning()) {
			return Paths._Warn;
		}
		if (aSeverity.isInfo()) {
			return Paths._Info;
		}
		// Only fatal, error, warning and info have a counter field.
		throw new IllegalArgumentException("Invalid severity" + aSeverity.toParsableString());
	}

	protected PvrThresholdStatistics getThresholdStatistics(int threshold) {
		ensureConstraintCountsAreInitialized();

		Map<ConstraintKey, Integer> map = new HashMap<>();
		constraintToCount.forEach((constraintFk, count) -> {

			// Each signature is resolved against the root node of the functional dataset; the
			// result may be null.
			ConstraintKey constraint = PvrConstraint.getConstraintOrNull(pvrDataset.getFunctionalDataset()
					.getRootNode(), constraintFk);
			map.put(constraint, count);
		});
		return new PvrThresholdStatistics(threshold, map);
	}

}
