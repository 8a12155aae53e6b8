/*
 * Holds an immutable repository ID and label, either given directly or read from the repositoryId
 * and slaveId children of an XML element. The two factory forms differ only in whether the label
 * lookup is optional.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXInternalAPI;

import org.w3c.dom.Element;

@EBXInternalAPI
public final class RepoLogImpl implements RepoLog
{
    private final String repositoryId;
    private final String repositoryLabel;

    public RepoLogImpl(String aRepoId, String aRepoLabel)
    {
        this.repositoryId = aRepoId;
        this.repositoryLabel = aRepoLabel;
    }

    public static RepoLog createFromElement(Element aRootElement, boolean isIdOptional, boolean isLabelOptional)
    {
        return new RepoLogImpl(aRootElement, isIdOptional, isLabelOptional);
    }

    public static RepoLog createFromElement(Element aRootElement, boolean isIdOptional)
    {
        // The two-argument form always treats the label as optional.
        return new RepoLogImpl(aRootElement, isIdOptional, true);
    }

    private RepoLogImpl(Element aRootElement, boolean isIdOptional, boolean isLabelOptional)
    {
        this.repositoryId = D3XmlUtils.getElementText(aRootElement, "repositoryId", isIdOptional);
        // The label is read from slaveId, the same element SubscribeRequest writes the label into.
        this.repositoryLabel = D3XmlUtils.getElementText(aRootElement, "slaveId", isLabelOptional);
    }

    @Override
    public String getRepositoryId()
    {
        return this.repositoryId;
    }

    @Override
    public String getRepositoryLabel()
    {
        return this.repositoryLabel;
    }

}
