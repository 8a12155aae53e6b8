/*
 * Mutable holder describing the staging module: staging version, repository id and label, product
 * version, supported types, hash algorithm and maximum canonicalization size. A new instance
 * starts with the current staging version and leaves every other field null or false. The copy
 * constructor duplicates an instance through its getters and setters. toDTO copies the same eight
 * fields onto a fresh StagingInfoDTO.
 */
package com.valbenia.staging;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.staging.domain.dto.ConvertibleToDTO;
import com.valbenia.staging.domain.dto.StagingInfoDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Object that represents information about the staging module.
 */
@EBXInternalAPI
public final class StagingInfo implements ConvertibleToDTO<StagingInfoDTO> {
    private boolean isDevelopmentPlatform;
    /**
     * Only new instances get this default; the copy constructor overwrites it with the original's
     * value, even when that value is null.
     */
    private String stagingVersion = StgVersion.CURRENT_VERSION;
    private String repositoryId;
    private String repositoryLabel;
    private String productFullVersion;
    private List<String> supportedTypes;
    private String hashAlgorithm;
    /**
     * Boxed, so it can be null when no size has been set.
     */
    private Long maxCanonicalizationSize;

    /**
     * Leaves every field at its declared default.
     */
    public StagingInfo() {
    }

    // Copy
    public StagingInfo(StagingInfo original) {
        this.setDevelopmentPlatform(original.isDevelopmentPlatform());
        this.setStagingVersion(original.getStagingVersion());
        this.setRepositoryId(original.getRepositoryId());
        this.setRepositoryLabel(original.getRepositoryLabel());
        this.setProductFullVersion(original.getProductFullVersion());
        // Only this list is duplicated, into a new ArrayList, so editing the copy's list leaves
        // the original untouched; a null list stays null. Every other field is immutable or
        // primitive, so sharing it is enough.
        this.setSupportedTypes(original.getSupportedTypes() == null ? null : new ArrayList<>(original.getSupportedTypes()));
        this.setHashAlgorithm(original.getHashAlgorithm());
        this.setMaxCanonicalizationSize(original.getMaxCanonicalizationSize());
    }

    public boolean isDevelopmentPlatform() {
        return isDevelopmentPlatform;
    }

    public void setDevelopmentPlatform(boolean developmentPlatform) {
        isDevelopmentPlatform = developmentPlatform;
    }

    public String getStagingVersion() {
        return stagingVersion;
    }

    public void setStagingVersion(String stagingVersion) {
        this.stagingVersion = stagingVersion;
    }

    public String getRepositoryId() {
        return repositoryId;
    }

    public void setRepositoryId(String repositoryId) {
        this.repositoryId = repositoryId;
    }

    public String getRepositoryLabel() {
        return repositoryLabel;
    }

    public void setRepositoryLabel(String repositoryLabel) {
        this.repositoryLabel = repositoryLabel;
    }

    public String getProductFullVersion() {
        return productFullVersion;
    }

    public void setProductFullVersion(String productFullVersion) {
        this.productFullVersion = productFullVersion;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it is seen by this object.
     */
    public List<String> getSupportedTypes() {
        return supportedTypes;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setSupportedTypes(List<String> supportedTypes) {
        this.supportedTypes = supportedTypes;
    }

    public String getHashAlgorithm() {
        return hashAlgorithm;
    }

    public void setHashAlgorithm(String hashAlgorithm) {
        this.hashAlgorithm = hashAlgorithm;
    }

    public Long getMaxCanonicalizationSize() {
        return maxCanonicalizationSize;
    }

    public void setMaxCanonicalizationSize(Long maxCanonicalizationSize) {
        this.maxCanonicalizationSize = maxCanonicalizationSize;
    }

    @Override
    public StagingInfoDTO toDTO() {
        // Each call creates a new DTO, so changing its scalar fields does not affect this object.
        StagingInfoDTO dto = new StagingInfoDTO();
        dto.hashAlgorithm = hashAlgorithm;
        dto.isDevelopmentPlatform = isDevelopmentPlatform;
        dto.maxCanonicalizationSize = maxCanonicalizationSize;
        dto.stagingVersion = stagingVersion;
        dto.productFullVersion = productFullVersion;
        dto.repositoryLabel = repositoryLabel;
        dto.repositoryId = repositoryId;
        // Unlike the copy constructor, this passes the same list reference, so this object and the
        // DTO share one supported-types list.
        dto.supportedTypes = supportedTypes;
        return dto;
    }

}
