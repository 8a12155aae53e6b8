/*
 * Simple documentation mode, a singleton writing to "simple": it is not cloud, includes the PDF
 * version but not the release notes. It drops chapters, index nodes and objects whose audience is
 * ADVANCED, ADVANCED_UNLESS_CLOUD, IF_CLOUD or ADVANCED_IF_CLOUD, the widest exclusion list of the
 * three modes.
 */
package com.valbenia.doc.xdb;

import com.valbenia.doc.structure.DocIndexNode;

public final class XdbDocModeSimple extends XdbDocMode {

    /****************************************************************
     *                                                              *
     *                  SINGLETON IMPLEMENTATION                    *
     *                                                              *
     ****************************************************************/

    private final static XdbDocMode INSTANCE =
            new XdbDocModeSimple("simple");

    /**
     * Created once at class initialization; every call returns the same mode.
     */
    public static XdbDocMode getInstance() {
        return INSTANCE;
    }

    /****************************************************
     *                                                  *
     *                      Methods                     *
     *                                                  *
     ****************************************************/

    private XdbDocModeSimple(String dirName) {
        super(dirName);
    }

    @Override
    public boolean isCloud() {
        return false;
    }

    @Override
    public boolean isSimple() {
        return true;
    }

    /**
     * Four audiences are rejected outright; any other defers to the father chain, except on
     * depth-1 sections, which stop there. For an object with audiences [ADVANCED, UNLESS_CLOUD],
     * ADVANCED excludes it, but UNLESS_CLOUD passes and asks the father, so the object survives if
     * its father chain does.
     */
    @Override
    public final boolean shouldExcludeObject(XdbObject anObject,
            XdbAudience anAudience) {
        // A top-level section is decided by its own audience only; any other object
        // is also excluded when its father is excluded.

        if (anObject.isSection() && ((XdbSection)anObject).getDepth()==1) {
            if (anAudience == XdbAudience.ADVANCED) {
                return true;
            } else if (anAudience == XdbAudience.ADVANCED_UNLESS_CLOUD) {
                return true;
            } else if (anAudience == XdbAudience.IF_CLOUD) {
                return true;
            } else if (anAudience == XdbAudience.ADVANCED_IF_CLOUD) {
                return true;
            } else {
                return false;
            }
        }
        if (anAudience == XdbAudience.ADVANCED) {
            return true;
        } else if (anAudience == XdbAudience.ADVANCED_UNLESS_CLOUD) {
            return true;
        } else if (anAudience == XdbAudience.IF_CLOUD) {
            return true;
        } else if (anAudience == XdbAudience.ADVANCED_IF_CLOUD) {
            return true;
        } else {
            return this.shouldExcludeObject(anObject.getFather());
        }
    }

    @Override
    public boolean shouldIncludeChapter(XdbChapter aChapter) {
        XdbAudience audience = aChapter.getAudience();
        // A chapter without an audience is always included in simple output.
        if (audience == null) {
            return true;
        } else {
            if (audience == XdbAudience.ADVANCED) {
                return false;
            } else if (audience == XdbAudience.ADVANCED_UNLESS_CLOUD) {
                return false;
            } else if (audience == XdbAudience.IF_CLOUD) {
                return false;
            } else if (audience == XdbAudience.ADVANCED_IF_CLOUD) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public boolean shouldIncludeIndexNode(DocIndexNode aNode) {
        // A null audience matches none of the four values, so the node is included.
        XdbAudience audience = aNode.getAudience();
        if (audience == XdbAudience.ADVANCED) {
            return false;
        } else if (audience == XdbAudience.ADVANCED_UNLESS_CLOUD) {
            return false;
        } else if (audience == XdbAudience.IF_CLOUD) {
            return false;
        } else if (audience == XdbAudience.ADVANCED_IF_CLOUD) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Simple output has a PDF version.
     */
    @Override
    public boolean shouldIncludePDFVersion() {
        return true;
    }

    /**
     * Release notes are left out of simple output, unlike the advanced mode.
     */
    @Override
    public boolean shouldIncludeReleaseNote() {
        return false;
    }
}
