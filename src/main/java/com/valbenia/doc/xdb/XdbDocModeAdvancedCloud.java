/*
 * Cloud variant of the advanced mode, a singleton writing to "advancedCloud". It reports cloud and
 * not simple, leaves out the PDF version and release notes, and drops chapters, index nodes and
 * objects whose audience is UNLESS_CLOUD or ADVANCED_UNLESS_CLOUD, so IF_CLOUD content is kept.
 */
package com.valbenia.doc.xdb;

import com.valbenia.doc.structure.DocIndexNode;

/****************************************************
 *                                                  *
 *                 XDB Doc Mode                     *
 *                                                  *
 ****************************************************/

public final class XdbDocModeAdvancedCloud extends XdbDocMode {

    /****************************************************************
     *                                                              *
     *                  SINGLETON IMPLEMENTATION                    *
     *                                                              *
     ****************************************************************/

    private final static XdbDocMode INSTANCE =
            new XdbDocModeAdvancedCloud("advancedCloud");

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

    private XdbDocModeAdvancedCloud(String dirName) {
        super(dirName);
    }


    @Override
    public boolean isCloud() {
        return true;
    }

    @Override
    public boolean isSimple() {
        return false;
    }

    /**
     * Same walk as the advanced mode with the cloud-excluding audiences reversed. For an object
     * with audiences [UNLESS_CLOUD, IF_CLOUD], UNLESS_CLOUD excludes it, but IF_CLOUD passes and
     * defers to the father, so the object is kept whenever its father chain is kept.
     */
    @Override
    public final boolean shouldExcludeObject(XdbObject anObject,
            XdbAudience anAudience) {
        // A top-level section is decided by its own audience only; any other object
        // is also excluded when its father is excluded.

        if (anObject.isSection() && ((XdbSection)anObject).getDepth()==1) {
            if (anAudience == XdbAudience.UNLESS_CLOUD) {
                return true;
            } else if (anAudience == XdbAudience.ADVANCED_UNLESS_CLOUD) {
                return true;
            } else {
                return false;
            }
        }
        if (anAudience == XdbAudience.UNLESS_CLOUD) {
            return true;
        } else if (anAudience == XdbAudience.ADVANCED_UNLESS_CLOUD) {
            return true;
        } else {
            return this.shouldExcludeObject(anObject.getFather());
        }
    }

    @Override
    public boolean shouldIncludeChapter(XdbChapter aChapter) {
        XdbAudience audience = aChapter.getAudience();
        // A missing audience includes the chapter; the == tests below would give the same result
        // for null.
        if (audience == null) {
            return true;
        } else {
            if (audience == XdbAudience.UNLESS_CLOUD) {
                return false;
            } else if (audience == XdbAudience.ADVANCED_UNLESS_CLOUD) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public boolean shouldIncludeIndexNode(DocIndexNode aNode) {
        // There is no explicit null test here, but a null audience matches neither value, so the
        // node is included.
        XdbAudience audience = aNode.getAudience();
        if (audience == XdbAudience.UNLESS_CLOUD) {
            return false;
        } else if (audience == XdbAudience.ADVANCED_UNLESS_CLOUD) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Cloud output has neither a PDF version nor release notes.
     */
    @Override
    public boolean shouldIncludePDFVersion() {
        return false;
    }

    @Override
    public boolean shouldIncludeReleaseNote() {
        return false;
    }
}
