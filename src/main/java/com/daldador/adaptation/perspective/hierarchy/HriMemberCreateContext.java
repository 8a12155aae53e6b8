/*
 * Works out where a record created under a given member belongs: the level the member represents,
 * the level to create on, and the link that ties the new record to the member. getCreatePredicate
 * then turns that link into an equality predicate that carries the member's key.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.xpath.XPaExpressionHelper;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;

public final class HriMemberCreateContext {
    private final HriMember member;
    private final HriDimensionLevel level;
    private final HriDimensionLevel createLevel;
    private final HrsDimensionLink createLink;

    public HriMemberCreateContext(HriMember member) {
        this.member = member;
        // A member on a recursive terminal level acts as the level above it. Creation stays on a
        // recursive level unless the member is the root, and otherwise goes one level down.
        this.level = this.member.getLevel().isRecursiveTerminal() ? member.getLevel().getNextLevel() : member.getLevel();
        this.createLevel = this.level.isRecursive() && !member.isRoot() ? this.level : this.level.getPreviousLevel();
        this.createLink = this.getCreateLink();
    }

    /**
     * The member's own level is used as is, with the creation level supplied by the caller.
     */
    public HriMemberCreateContext(HriMember member, HriDimensionLevel createLevel) {
        this.member = member;
        this.level = this.member.getLevel();
        this.createLevel = createLevel;
        this.createLink = this.getCreateLink();
    }

    public HriDimensionLevel getCreateLevel() {
        return this.createLevel;
    }

    public HrsDimensionLink getCreateLink() {
        // The level's own link is used when it is not the all level and is either non-recursive or
        // being created on itself. In every other case the link of the level below is used.
        if (!this.level.isAllLevel() && (!this.level.isRecursive() || this.createLevel.getPath().equals(this.level.getPath()))) {
            return this.level.getLink();
        }
        return this.level.getPreviousLevel().getLink();
    }

    public AdaptationTable getCreationTable() {
        return this.createLevel.getTable();
    }

    public Path getCreationTablePath() {
        return this.getCreationTable().getTablePath();
    }

    /**
     * Join-table links get no predicate, and neither does creation from the root onto a
     * non-recursive level. Root and orphans folders compare the link node with a null value,
     * enumeration nodes use their enumeration value, and other members use their record's
     * formatted primary key.
     */
    public String getCreatePredicate() {
        String foreignValue;
        if (this.createLink.isJoinTableLink()) {
            return null;
        }
        if (this.member.isRoot() && !this.createLevel.isRecursive()) {
            return null;
        }
        TNode linkNode = (TNode) this.createLink.getLinkNode();
        if (this.member.isRoot() || this.member.isOrphansParent()) {
            foreignValue = null;
        } else if (this.member.isEnumerationNode()) {
            foreignValue = this.member.getEnumerationValue();
        } else {
            foreignValue = this.member.getOccurrence().getOccurrencePrimaryKey().format();
        }
        return XPaExpressionHelper.buildEqualPredicate(linkNode, foreignValue);
    }
}
