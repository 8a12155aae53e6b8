/*
 * Announces a version transfer to a slave: branch, version, uuid, their documentation, delivery
 * mode, broadcast type and an archive block with checksum, group settings and, for a full refresh,
 * the data set names. One constructor gathers these from a BroadcastContext and its ArchiveDesc on
 * the sending side; the other rebuilds them from a received root element. addSpecificElements
 * writes the layout the parsing constructor reads, and absent optional children fall back to false
 * or 1. getResponseClass pairs it with InitTransferResponse.
 */
package com.valbenia.d3.communication;

import com.daldador.adaptation.AdaptationName;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXReflection;
import com.valbenia.d3.DeliveryMode;
import com.valbenia.d3.DeliveryModeImpl;
import com.valbenia.d3.common.ArchiveDesc;
import com.valbenia.d3.master.BroadcastContext;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.VersionKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@EBXReflection
public final class InitTransferRequest extends StandardRequest
{
	private final String uuid;
	private final BranchKey branch;
	private final VersionKey version;
	private final LabelDescription branchDocumentation;
	private final LabelDescription versionDocumentation;
	private final String md5Sum;
	private final boolean isFullRefresh;
	/**
	 * Data sets named for a full refresh; they are serialized only when isFullRefresh is true.
	 */
	private final List<AdaptationName> fullRefreshAdaptationsName;
	private final DeliveryMode deliveryMode;
	private final BroadcastContext.BroadcastType broadcastType;
	private final boolean useJMSXGroupID;
	/**
	 * Number of messages in the archive's group; 1 when a received request has no
	 * archive-groupSeqCount.
	 */
	private final int jmsXGroupSeqCount;

	public InitTransferRequest(BroadcastContext aBroadcastContext, ArchiveDesc anArchiveDesc)
	{
		// The superclass receives the context's slave.
		super(aBroadcastContext.getSlave());
		// Branch, version and uuid all come from the same D3 key of the context.
		this.branch=aBroadcastContext.getD3Key().getBranchKey();
		this.version=aBroadcastContext.getD3Key().getVersionKey();
		this.uuid=aBroadcastContext.getD3Key().getUuid();
		this.branchDocumentation=anArchiveDesc.getBranchDocumentation();
		this.versionDocumentation=anArchiveDesc.getVersionDocumentation();
		this.md5Sum=anArchiveDesc.getCheckSum();
		this.isFullRefresh=anArchiveDesc.isFullRefresh();
		this.fullRefreshAdaptationsName=anArchiveDesc.getAdaptationNames();
		this.deliveryMode=aBroadcastContext.getDeliveryMode();
		this.broadcastType=aBroadcastContext.getBroadcastType();
		this.useJMSXGroupID =anArchiveDesc.useJMSXGroupID();
		this.jmsXGroupSeqCount =anArchiveDesc.getJMSXGroupSeqCount();
	}

	public InitTransferRequest(Element aRootElement, RepoLog aRepo)
	{
		super(aRepo);
		this.branch = HomeKey.forBranchName(D3XmlUtils.getElementText(aRootElement, "branch", false));
		// The documentation children may be missing on the wire, since addSpecificElements appends
		// them only when the create helper returns an element.
		this.branchDocumentation=D3XmlUtils.getLabelDescriptionOrNull(aRootElement, "branchDocumentation", true);
		this.version = HomeKey.forVersionName(D3XmlUtils.getElementText(aRootElement, "version", false));
		this.versionDocumentation=D3XmlUtils.getLabelDescriptionOrNull(aRootElement, "versionDocumentation", true);
		this.uuid = D3XmlUtils.getElementText(aRootElement, "uuid", false);
		this.deliveryMode = DeliveryModeImpl.parseOrNull(D3XmlUtils.getElementText(aRootElement, "deliveryMode", true));
		this.broadcastType=BroadcastContext.BroadcastType.parse(D3XmlUtils.getElementText(aRootElement,"broadcastType",true));
		// md5sum, the group settings and the data set names are all read from inside the archive
		// element.
		final Element archive= D3XmlUtils.getElement(aRootElement,"archive",false);
		this.md5Sum=D3XmlUtils.getElementText(archive, "md5sum", false);
		final String isFull= D3XmlUtils.getElementText(archive,"isFull",true);
		// Boolean.parseBoolean returns false for null or any text other than "true", so an absent
		// isFull means a partial transfer; the writer emits isFull only when true.
		this.isFullRefresh=Boolean.parseBoolean(isFull);
		final String hasJMSXGroupID = D3XmlUtils.getElementText(archive,"useGroupId",true);
		this.useJMSXGroupID=Boolean.parseBoolean(hasJMSXGroupID);

		final String sequenceCount = D3XmlUtils.getElementText(archive,"archive-groupSeqCount",true);
		// Example: no archive-groupSeqCount gives 1, while the text "3" gives 3; a non-numeric
		// text throws NumberFormatException.
		this.jmsXGroupSeqCount=(sequenceCount==null)?1:Integer.parseInt(sequenceCount);

		final List<String> adaptationsNameStrList= D3XmlUtils.getElementsText(archive,"dataSetName",true);
		// The list is always created, so after parsing it is never null, even with no dataSetName
		// children.
		this.fullRefreshAdaptationsName=new ArrayList<>();
		if(adaptationsNameStrList!=null)
		{
			// Each data set name string becomes an AdaptationName, kept in document order.
			adaptationsNameStrList.stream().map(AdaptationName::forName).forEach(this.fullRefreshAdaptationsName::add);
		}
	}

	@Override
	protected void addSpecificElements(Document aDocument, Element aRootElement)
	{
		aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "branch", this.branch.getName()));
		final Element branchDocumentation= D3XmlUtils.createElementWithLabelDescriptionOrNull(aDocument,"branchDocumentation",
			this.branchDocumentation);
		if(branchDocumentation!=null)
		{
			aRootElement.appendChild(branchDocumentation);
		}
		aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "version", this.version.getName()));
		final Element versionDocumentation= D3XmlUtils.createElementWithLabelDescriptionOrNull(aDocument,"versionDocumentation",
			this.versionDocumentation);
		if(versionDocumentation!=null)
		{
			aRootElement.appendChild(versionDocumentation);
		}
		aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "uuid", this.uuid));
		// Serializing requires deliveryMode to be a DeliveryModeImpl and broadcastType to be set,
		// as both are cast or dereferenced here.
		aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "deliveryMode", ((DeliveryModeImpl)this.deliveryMode).getKey()));
		aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument,"broadcastType",this.broadcastType.getKey()));

		final Element archiveElement=aDocument.createElementNS(null, "archive");

		archiveElement.appendChild(D3XmlUtils.createElementWithText(aDocument,"md5sum",this.md5Sum));
		// The group count and useGroupId flag are written every time, so the receiver gets the
		// values sent rather than the parsing defaults.
		archiveElement.appendChild(D3XmlUtils.createElementWithText(aDocument,"archive-groupSeqCount", String.valueOf(this.jmsXGroupSeqCount)));
		archiveElement.appendChild(D3XmlUtils.createElementWithText(aDocument,"useGroupId", String.valueOf(this.useJMSXGroupID)));
		aRootElement.appendChild(archiveElement);
		// Data set names are sent only for a full refresh; for a partial transfer the receiver
		// ends up with an empty list.
		if(this.isFullRefresh)
		{
			archiveElement.appendChild(D3XmlUtils.createElementWithText(aDocument,"isFull","true"));
			this.fullRefreshAdaptationsName.stream().map(adpName->D3XmlUtils.createElementWithText(aDocument,"dataSetName",adpName.getStringName()))
					.forEach(archiveElement::appendChild);
		}
		aRootElement.appendChild(archiveElement);
	}

	public BranchKey getBranch()
	{
		return this.branch;
	}

	public String getMd5Sum()
	{
		return this.md5Sum;
	}

	public boolean useJMSXGroupId()
	{
		return this.useJMSXGroupID;
	}

	public int getJMSXGroupSeqCount()
	{
		return this.jmsXGroupSeqCount;
	}

	@Override
	public String getRootElementName()
	{
		return "init-transfer-version-request";
	}

	public VersionKey getVersion()
	{
		return version;
	}

	public String getUuid()
	{
		return this.uuid;
	}

	public DeliveryMode getDeliveryMode() {
		return deliveryMode;
	}

	public BroadcastContext.BroadcastType getBroadcastType()
	{
		return this.broadcastType;
	}

	public boolean isFullRefresh()
	{
		return this.isFullRefresh;
	}

	/**
	 * Returns the field's own list, not a copy, so changes to it reach addSpecificElements.
	 */
	public List<AdaptationName> getFullRefreshAdaptationsName()
	{
		return this.fullRefreshAdaptationsName;
	}

	public LabelDescription getBranchDocumentation()
	{
		return this.branchDocumentation;
	}

	public LabelDescription getVersionDocumentation()
	{
		return this.versionDocumentation;
	}

	@Override
	protected String toLogComplements()
	{
		final StringBuilder sb=new StringBuilder();
		// Null version, branch and delivery mode print as empty brackets; the delivery mode label
		// is taken in Locale.US regardless of the default locale.
		sb.append(" for version [").append((this.version!=null)?this.version.getName():"").append("] ")
				.append("and branch [").append((this.branch!=null)?this.branch.getName():"").append("] ")
				.append("and uuid [").append(this.uuid).append("] ")
				.append("and delivery mode[").append((this.deliveryMode != null)?this.deliveryMode.getLabel(Locale.US):"").append("]")
				.append("and md5sum [").append(this.md5Sum).append("] ")
				.append("and useJMSXGroupId [").append(this.useJMSXGroupID).append("] ");
		// The group sequence count is logged only when useJMSXGroupID is true.
		if(this.useJMSXGroupID)
		{
			sb.append("and JMSXGroupSeq count [").append(this.jmsXGroupSeqCount).append("] ");
		}
		sb.append("and is full [").append(this.isFullRefresh).append("] ");
		// Null only when built from an ArchiveDesc that returned null; the parsing constructor
		// always supplies a list.
		if(this.fullRefreshAdaptationsName!=null)
		{
			sb.append("and with dataset names [");
			this.fullRefreshAdaptationsName.forEach(adaName-> sb.append("'").append(adaName.getStringName()).append("' "));
			sb.append("]");
		}
		return sb.toString();

	}

	@Override
	public Class<? extends StandardResponse> getResponseClass()
	{
		return InitTransferResponse.class;
	}
}
