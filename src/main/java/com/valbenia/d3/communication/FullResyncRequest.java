/*
 * Asks for a full re-synchronization of one branch, carrying the branch name, a
 * SynchronizationMode and a time-out in milliseconds. The Element constructor builds its RepoLog
 * from the received element and reads BRANCH, SYNC_MODE and TIME_OUT, all three required.
 * addSpecificElements writes those three plus REPOSITORY_ID, so the branch, mode and time-out
 * survive the round trip. Replies are of type FullResyncResponse.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;
import com.valbenia.d3.common.SynchronizationMode;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The request to perform a full re-synchronization of a branch.
 * 
 */
@EBXReflection
public final class FullResyncRequest extends StandardRequest {

	private final BranchKey branchKey;
	private final SynchronizationMode syncMode;
	private final long timeOut;

	public FullResyncRequest(final BranchKey aBranchKey, final RepoLog aRepo, final SynchronizationMode aSyncMode,
	        final long aTimeOut) {
		super(aRepo);
		branchKey = aBranchKey;
		syncMode = aSyncMode;
		timeOut = aTimeOut;
	}

	public FullResyncRequest(final Element aRootElement) {
		super(RepoLogImpl.createFromElement(aRootElement, false));
		branchKey =
		        HomeKey.forBranchName(D3XmlUtils.getElementText(aRootElement, D3Constants.BRANCH,
		                false));
		syncMode =
		        SynchronizationMode.parseLabel(D3XmlUtils.getElementText(aRootElement, D3Constants.SYNC_MODE,
		                false));

		// If the TIME_OUT text is not numeric, Long.parseLong throws NumberFormatException.
		timeOut =
		        Long.parseLong(D3XmlUtils.getElementText(aRootElement, D3Constants.TIME_OUT, false));
	}

	@Override
	protected void addSpecificElements(final Document aDocument, final Element aRootElement) {
		aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, D3Constants.BRANCH,
		        branchKey.getName()));
		// REPOSITORY_ID is written from the RepoLog's repository id, but the Element constructor
		// does not read it.
		aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument,
		        D3Constants.REPOSITORY_ID,
		        getSlaveRepositoryId()));
		aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, D3Constants.SYNC_MODE,
		        syncMode.getLabel()));
		aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, D3Constants.TIME_OUT,
		        Long.toString(timeOut)));
	}

	public BranchKey getBranchKey() {
		return branchKey;
	}

	/**
	 * Return the id of the repository sending the request. Same as {@link #getRepositoryId()}.
	 */
	public String getSlaveRepositoryId() {
		return super.getRepositoryId();
	}

	public SynchronizationMode getSynchronizationMode() {
		return syncMode;
	}

	public long getTimeOut() {
		return timeOut;
	}

	@Override
	public String getRootElementName() {
		return D3Constants.FULL_RESYNC_REQUEST;
	}

	@Override
	protected String toLogComplements() {
		final StringBuilder sb = new StringBuilder();
		sb.append(" for branch [")
		        .append(branchKey == null ? "" : branchKey.getName())
		        .append("], synchronization mode [")
		        .append(syncMode.getLabel()).append("]");
		// The time-out is logged only for synchronous modes. For example, timeOut 0 appends "
		// time-out [unlimited]" and 5000 appends " time-out [5000 ms]".
		if (syncMode.isSynchronous()) {
			sb.append(" time-out [");
			if (D3Constants.TIME_OUT_UNLIMITED == timeOut) {
				sb.append("unlimited");
			} else {
				sb.append(timeOut).append(" ms");
			}
			sb.append("]");
		}
		sb.append(".");
		return sb.toString();
	}

	@Override
	public Class<? extends StandardResponse> getResponseClass() {
		return FullResyncResponse.class;
	}
}
