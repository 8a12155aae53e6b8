package com.valbenia.staging.domain;

import com.daldador.org.apache.johnzon.mapper.JohnzonConverter;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXReflection;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StgElementIdConverter;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import org.eclipse.microprofile.openapi.annotations.media.Schema;

/**
 * Represents a push report.
 */
@Schema(name = "ImportReport")
@EBXReflection
public final class ImportReport {
	/**
	 * The push ID or execution ID
	 */
	public String importId;

	/**
	 * The domain ID
	 */
	public String domain;

	/**
	 * The domain label
	 */
	public String label;

	/**
	 * The push status
	 */
	@Schema(example="SUCCESS|FAILED|IGNORED|PARTIAL|STARTED|WAITING")
	public ImportDomainStatus status;

	/**
	 * The start date of import
	 */
	public Date start;

	/**
	 * The end date of import
	 */
	public Date end;

	/**
	 * The user doing the push
	 */
	public String requester;


	/**
	 * A list of import report of elements processed in this push
	 */
	public List<ImportReportItem> reportItems;


	/**
	 * The hash of the import
	 */
	public String hash;

	/**
	 * A list the messages for this element
	 */
	public List<StgMessageBean> messages;

	/**
	 * The link to download the archive
	 */
	public String archiveDownloadLink;

	/**
	 * The archive info
	 */
	public StgArchiveInfoDTO archive;

	/**
	 * The options of import
	 */
	public StgImportOptionsDTO options;


	/**
	 * One entry for each element processed during the push.
	 */
	@Schema(name = "ImportReportItem")
	@EBXReflection
	public static final class ImportReportItem {
		/**
		 * Name of element
		 */
		public String name;

		/**
		 * The identifier of the element
		 */
		@JohnzonConverter(StgElementIdConverter.class)
		public StagingElementId stagingElementId;


		/**
		 * The push element status
		 */
		@Schema(example = "SUCCESS|FAILED|IGNORED|STARTED")
		public ImportComponentStatus status;

		/**
		 * The start date of push element
		 */
		public Date start;

		/**
		 * The end date of push element
		 */
		public Date end;


		/**
		 * A list the messages for this element
		 */
		public List<StgMessageBean> messages;

		/**
		 * A hex string representing the hash of this element
		 */
		public String hash;
	}


	/**
	 * Overall status of a push. PARTIALLY_FAILED covers a push where only some elements failed.
	 */
	@EBXInternalAPI
	public enum ImportDomainStatus {
		/**
		 * Import status when the import succeeded
		 */
		SUCCESS,

		/**
		 * Import status when the import failed
		 */
		FAILED,
		/**
		 * Import status when the import is ignored
		 */
		IGNORED,
		/**
		 * Import status when some parts of the import have failed
		 */
		PARTIALLY_FAILED,
		/**
		 * Import status when import has started but not finished yet
		 */
		STARTED,
		/**
		 * Import status when the import is waiting
		 */
		WAITING
	}

	/**
	 * Status of a single element within a push.
	 */
	@EBXInternalAPI
	public enum ImportComponentStatus {

		/**
		 * Status when the import of element succeeded
		 */
		SUCCESS,

		/**
		 * Status when the import of element has failed
		 */
		FAILED,

		/**
		 * Status when the import of element is ignored
		 */
		IGNORED,

		/**
		 * Status when the import of element is started but not finished yet
		 */
		STARTED;

		/**
		 * FAILED and SUCCESS map by name. IGNORED and null both map to IGNORED, so this mapping
		 * never yields STARTED.
		 */
		public static ImportComponentStatus fromPutElementStatus( PutElementResult.PutElementStatus status){
			if(PutElementResult.PutElementStatus.FAILED.equals(status)){
				return ImportComponentStatus.FAILED;
			}
			if(PutElementResult.PutElementStatus.SUCCESS.equals(status)){
				return ImportComponentStatus.SUCCESS;
			}
			return ImportComponentStatus.IGNORED;
		}
	}


	@Schema(name = "Archive")
	@EBXReflection
	public static class StgArchiveInfoDTO {
		/**
		 * The name of the archive
		 */
		public String name;

		/**
		 * Whether the archive has expired
		 */
		public boolean isExpired;

		/**
		 * The creation date of the archive
		 */
		public LocalDateTime creationDate;

		/**
		 * The expiration date of the archive
		 */
		public LocalDateTime expirationDate;
	}

	/**
	 * A snapshot of the push spec flags, filled by fillOptions.
	 */
	@Schema(name = "ImportOptions")
	@EBXReflection
	public static class StgImportOptionsDTO {
		/**
		 * Forces the update even when the hash is the same
		 */
		public boolean forceUpdateOnSameHash;
		/**
		 * Forces the update on identical elements
		 */
		public boolean forceUpdateOnIdentical;
		/**
		 * Whether the push was a dry run
		 */
		public boolean isDryRun;
		/**
		 * The push has been executed with the importing domain definition flag
		 */
		public boolean importDefinition;
		/**
		 * The includes used when the push was executed
		 */
		public String includes;
		/**
		 * The excludes used when the push was executed
		 */
		public String excludes;
	}

	/**
	 * Replaces any existing options with a new object. The report must be non-null, and a null
	 * push spec fails on the first getter call.
	 */
	public static void fillOptions(ImportReport pushReport, StgPushSpec pushSpec) {
		if (pushReport == null) {
			throw new IllegalArgumentException("The push report is mandatory");
		}
		pushReport.options = new StgImportOptionsDTO();
		pushReport.options.includes = pushSpec.getIncludes();
		pushReport.options.excludes = pushSpec.getExcludes();
		pushReport.options.forceUpdateOnIdentical = pushSpec.isForcingUpdateOnIdenticalComponent();
		pushReport.options.forceUpdateOnSameHash = pushSpec.isForcingUpdateOnSameHash();
		pushReport.options.isDryRun = pushSpec.isDryRun();
		pushReport.options.importDefinition = pushSpec.isImportingDomainDefinition();
	}
}
