/*
 * Holds a staged domain's unique name, label, description, creation and last-modification dates,
 * and its last push and last pull operations, as a mutable bean. The values are set through
 * setters; StgDomainSummaryConverter fills it this way from JSON. The copy constructor duplicates
 * a summary, and toDTO turns it into a DomainSummaryDTO.
 */
package com.valbenia.staging.domain;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.staging.domain.dto.ConvertibleToDTO;
import com.valbenia.staging.domain.dto.DomainSummaryDTO;

import java.util.Date;

import javax.json.bind.annotation.JsonbPropertyOrder;

import org.eclipse.microprofile.openapi.annotations.media.Schema;

/**
 * Summary information of a staged domain.
 */
@Schema(name = "DomainSummary")
@JsonbPropertyOrder(
{ "domainId", "name", "description" })
@EBXInternalAPI
public class StgDomainSummary implements ConvertibleToDTO<DomainSummaryDTO> {
    private String uniqueName;
    private String label;
    private String description;
    private Date creationDate;
    private Date lastModificationDate;
    private StgLastStagingOp lastPush;
    private StgLastStagingOp lastPull;

    // Leaves every field null. StgDomainSummaryConverter creates an instance this way and then
    // fills it through the setters.
    public StgDomainSummary() {
    }

    // Copies another summary so that changing one afterwards leaves the other untouched. The
    // strings are shared because String is immutable. Both Date fields and both StgLastStagingOp
    // values are rebuilt, and null fields stay null. The original must not be null, since its
    // fields are read directly.
    public StgDomainSummary(StgDomainSummary original) {
        this.uniqueName = original.uniqueName;
        this.label = original.label;
        this.description = original.description;
        this.creationDate = original.creationDate != null ? new Date(original.creationDate.getTime()) : null;
        this.lastModificationDate = original.lastModificationDate != null ? new Date(original.lastModificationDate.getTime()) : null;
        this.lastPush = original.lastPush != null ? new StgLastStagingOp(original.lastPush) : null;
        this.lastPull = original.lastPull != null ? new StgLastStagingOp(original.lastPull) : null;
    }

    public String getUniqueName() {
		return uniqueName;
	}

	public void setUniqueName(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getLastModificationDate() {
		return lastModificationDate;
	}

	public void setLastModificationDate(Date lastModificationDate) {
		this.lastModificationDate = lastModificationDate;
	}

	/**
	 * The date and hash of the last push
	 */
	public StgLastStagingOp getLastPush() {
		return lastPush;
	}

	public void setLastPush(StgLastStagingOp lastImport) {
		this.lastPush = lastImport;
	}

	/**
	 * The date and hash of the last pull
	 */
	public StgLastStagingOp getLastPull() {
		return lastPull;
	}

	public void setLastPull(StgLastStagingOp lastExport) {
		this.lastPull = lastExport;
	}

	public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public DomainSummaryDTO toDTO() {
        DomainSummaryDTO dto = new DomainSummaryDTO();
        dto.uniqueName = this.uniqueName;
        dto.label = this.label;
        dto.description = this.description;
        dto.creationDate = this.creationDate;
        dto.lastModificationDate = this.lastModificationDate;
        dto.lastPull = this.lastPull;
        dto.lastPush = this.lastPush;
        return dto;
    }
}
