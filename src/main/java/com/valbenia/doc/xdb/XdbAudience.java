/*
 * Defines the five fixed audience values of the profiling attribute, each made of three flags:
 * advanced, cloud only and on-premise only. parseAudience maps an attribute value to one of these
 * shared instances, which lets callers compare with ==. parseAudienceOrNull turns an unknown value
 * into null instead of an exception. No value sets both cloudOnly and onPremiseOnly.
 */
package com.valbenia.doc.xdb;

/************************************************
 *                                              *
 *                 AUDIENCES                    *
 *                                              *
 ************************************************/

/**
 * Value of the DocBook "audience" profiling attribute. An element without the attribute has no
 * audience (null) and is meant for every documentation mode. Instances are compared by identity.
 */
public final class XdbAudience {

    /**
     * Value written in the audience attribute, for example "advancedUnlessCloud".
     */
    private final String xmlValue;

    /**
     * Only in the advanced documentation.
     */
    private final boolean advanced;

    /**
     * Only in the cloud documentation.
     */
    private final boolean cloudOnly;

    /**
     * Only in the on-premise documentation.
     */
    private final boolean onPremiseOnly;

    /**
     * Private, so only the five constants exist and identity comparison stays valid.
     */
    private XdbAudience(
            String aXmlValue,
            boolean isAdvanced,
            boolean isCloudOnly,
            boolean isOnPremiseOnly) {
        this.xmlValue=aXmlValue;
        this.advanced=isAdvanced;
        this.cloudOnly=isCloudOnly;
        this.onPremiseOnly=isOnPremiseOnly;
    }

    public final static XdbAudience ADVANCED=new XdbAudience("advanced",true,false,false);

    public final static XdbAudience ADVANCED_IF_CLOUD=new XdbAudience("advancedIfCloud",true,true,false);

    public final static XdbAudience ADVANCED_UNLESS_CLOUD=new XdbAudience("advancedUnlessCloud",true,false,true);

    public final static XdbAudience IF_CLOUD=new XdbAudience("ifCloud",false,true,false);

    public final static XdbAudience UNLESS_CLOUD=new XdbAudience("unlessCloud",false,false,true);

    /**
     * The order parseAudience searches in. The five values differ even when case is ignored, so
     * the order does not change the result.
     */
    private final static XdbAudience[] AUDIENCES={ADVANCED,ADVANCED_IF_CLOUD,ADVANCED_UNLESS_CLOUD,IF_CLOUD,UNLESS_CLOUD};

    public boolean isAdvanced() {
        return this.advanced;
    }

    public boolean isCloudOnly() {
        return this.cloudOnly;
    }

    /**
     * True when the audience is tied to neither the cloud nor the on-premise documentation, as
     * ADVANCED is.
     */
    public boolean isCloudAndOnPremise() {
        // Among the five values only ADVANCED gives true; IF_CLOUD, for example, has cloudOnly set
        // and gives false.
        return !this.cloudOnly&&!this.onPremiseOnly;
    }

    public String toXmlAttributeValue() {
        return this.xmlValue;
    }

    @Override
    public String toString() {
        return this.xmlValue;
    }

    /**
     * Case is ignored, so "AdvancedUnlessCloud" gives ADVANCED_UNLESS_CLOUD. A null value gives
     * null, the audience of untagged elements.
     *
     * @throws XdbException if the value names no audience.
     */
    public static XdbAudience parseAudience(
            String aValue)
    throws XdbException {
        if (aValue==null) {
            return null;
        }
        for (XdbAudience audience : AUDIENCES) {
            // The value is trimmed before comparing, so " ifCloud " matches IF_CLOUD.
            if (audience.xmlValue.equalsIgnoreCase(aValue.trim())) {
                return audience;
            }
        }
        // The message shows the value untrimmed, as it was written.
        throw new XdbException("Bad audience value '"+aValue+"'");
    }

    /**
     * Same as parseAudience, but a value that names no audience also gives null.
     */
    public static XdbAudience parseAudienceOrNull(
            String aValue) {
        try {
            return parseAudience(aValue);
        } catch (XdbException ex) {
            // A null value also gives null, so the caller cannot tell a missing attribute from a
            // bad one.
            return null;
        }
    }
}
