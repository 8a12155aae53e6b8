/*
 * Represents a build's release state as a ReleaseTag plus a label string, built either through the
 * GA constant and the per-tag factory methods or by parsing text. The label carries the increment
 * number in a tag-dependent form, and equality, hashing, toString and JSON output all rest on it.
 * Queries forward to the tag's flags, and the ordered checks compare tag ordinals, so they follow
 * the enum's declaration order. Two readers turn text back into states: parse splits on a hyphen,
 * while the JSON adapter scans letters then digits, so it also accepts the unhyphenated labels the
 * constructor produces for non-public tags.
 */
package com.daldador.boot;

import com.daldador.base.misc.IntegerUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.constant.TypeScriptConstant;
import com.daldador.com.google.common.base.Objects;
import com.valbenia.build.EBXAddonBuild;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.regex.Pattern;

import javax.json.bind.adapter.JsonbAdapter;

@EBXAddonBuild
public final class ReleaseState {

	/**
	 * Uses the one-argument constructor, so its label is just the tag label with no number.
	 */
	public static final ReleaseState GA = new ReleaseState(ReleaseTag.GA); //$NON-NLS-1$

	public static final String NOT_FOR_PRODUCTION = "DO NOT INSTALL THIS BUILD IN A PRODUCTION ENVIRONMENT."; //$NON-NLS-1$

	@TypeScriptConstant
	public static final String NON_GA_INFO1 = NOT_FOR_PRODUCTION;

	@TypeScriptConstant
	public static final String NON_GA_INFO2 = "Acme Vendor cannot guarantee that subsequent builds delivered will be backward-compatible with this one. This means:"; //$NON-NLS-1$

	@TypeScriptConstant
	public static final String NON_GA_INFO3 = "1) New API in this build can still be changed or removed."; //$NON-NLS-1$

	@TypeScriptConstant
	public static final String NON_GA_INFO4 = "2) The EBX\u00AE repository on which this build is used must be new or a temporary copy of an existing repository. The repository must be disposed of afterwards."; //$NON-NLS-1$

	@TypeScriptConstant
	public static final String NON_GA_INFO5 = "3) Files exported from this build, for example, EBX\u00AE archives or XML documents, may also include features that will be incompatible with future releases. They must also never be used for production."; //$NON-NLS-1$

	private final ReleaseTag releaseTag;
	/**
	 * Computed once in the constructor; it decides equality, hashing, toString and the JSON form.
	 */
	private final String label;

	private ReleaseState(ReleaseTag aReleaseTag) {
		this.releaseTag = aReleaseTag;
		this.label = aReleaseTag.label;
	}

	/**
	 * Builds the label from the tag label: GA never gets a number, public tags get a hyphen and
	 * the number (BETA with 2 gives BETA-2), and non-public tags get the number appended directly
	 * only when above 1 (DEV with 1 gives DEV, DEV with 3 gives DEV3). Numbers below 1 are
	 * rejected.
	 */
	private ReleaseState(ReleaseTag aReleaseTag, int anIncrNumber) {
		if (anIncrNumber < 1) {
			throw new IllegalArgumentException("Incremental number must greater than 0 !"); //$NON-NLS-1$
		}
		// Must be set before isPublic() is called below, since that method reads this field.
		this.releaseTag = aReleaseTag;

		StringBuilder labelBuilder = new StringBuilder(aReleaseTag.label);
		if (ReleaseTag.GA != this.releaseTag) {
			if (this.isPublic()) {
				labelBuilder.append("-").append(anIncrNumber); //$NON-NLS-1$
			} else if (anIncrNumber > 1) {
				labelBuilder.append(anIncrNumber);
			}
		}
		this.label = labelBuilder.toString();
	}

	@Override
	public boolean equals(Object anObject) {
		if (anObject == null) {
			return false;
		}
		if (anObject == this) {
			return true;
		}
		if (!(anObject instanceof ReleaseState)) {
			return false;
		}
		ReleaseState other = (ReleaseState) anObject;

		// Tags are enum constants, so an identity comparison is enough.
		if (this.releaseTag != other.releaseTag) {
			return false;
		}

		if (!Objects.equal(this.label, other.label)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Uses only the tag ordinal and the label, the same two values equals compares, so equal
		// states hash alike.
		int hashCode = this.releaseTag.ordinal() * 11;
		return hashCode * this.label.hashCode() * 17;
	}

	/**
	 * Each factory goes through the checking constructor, so a number below 1 throws
	 * IllegalArgumentException.
	 */
	public static ReleaseState DEV(int anIncrNumber) {
		return new ReleaseState(ReleaseTag.DEV, anIncrNumber);
	}

	public static ReleaseState LP(int anIncrNumber) {
		return new ReleaseState(ReleaseTag.LP, anIncrNumber);
	}

	public static ReleaseState GP(int anIncrNumber) {
		return new ReleaseState(ReleaseTag.GP, anIncrNumber);
	}

	public static ReleaseState RC(int anIncrNumber) {
		return new ReleaseState(ReleaseTag.RC, anIncrNumber);
	}

	public static ReleaseState RTM(int anIncrNumber) {
		return new ReleaseState(ReleaseTag.RTM, anIncrNumber);
	}

	public static ReleaseState TP(int anIncrNumber) {
		return new ReleaseState(ReleaseTag.TP, anIncrNumber);
	}

	public static ReleaseState ALPHA(int anIncrNumber) {
		return new ReleaseState(ReleaseTag.ALPHA, anIncrNumber);
	}

	public static ReleaseState BETA(int anIncrNumber) {
		return new ReleaseState(ReleaseTag.BETA, anIncrNumber);
	}

	public static ReleaseState ENGR(int anIncrNumber) {
		return new ReleaseState(ReleaseTag.ENGR, anIncrNumber);
	}

	public static ReleaseState HF(int anIncrNumber) {
		return new ReleaseState(ReleaseTag.HF, anIncrNumber);
	}

	public String getLabel() {
		return this.label;
	}

	public String getTitleText() {
		return this.releaseTag.titleText;
	}

	public String getDescription() {
		return this.releaseTag.description;
	}

	public boolean isGA() {
		return ReleaseTag.GA == this.releaseTag;
	}

	public boolean isHF() {
		return ReleaseTag.HF == this.releaseTag;
	}

	public boolean isPublic() {
		return this.releaseTag.isPublic;
	}

	public boolean isForProduction() {
		return this.releaseTag.isForProduction;
	}

	public boolean addProductWarning() {
		// We add Non-Prod build warning unless it is a production build or it has been disabled by vm parameter.
		return !this.isForProduction() && !VM.properties.isProductWarningDisabled();
	}

	/**
	 * With the enum's declaration order, LP or above excludes only DEV, RC or above also excludes
	 * LP and GP, and RTM or above also excludes RC.
	 */
	public boolean isLPorAbove() {
		return this.releaseTag.ordinal() >= ReleaseTag.LP.ordinal();
	}

	public boolean isRCorAbove() {
		return this.releaseTag.ordinal() >= ReleaseTag.RC.ordinal();
	}

	public boolean isRTMorAbove() {
		return this.releaseTag.ordinal() >= ReleaseTag.RTM.ordinal();
	}

	@EBXAddonBuild
	public static final class ReleaseStateAdapter implements JsonbAdapter<ReleaseState, String> {

		public static final JsonbAdapter<ReleaseState, String> INSTANCE = new ReleaseStateAdapter();

		@Override
		public String adaptToJson(ReleaseState aReleaseState) {
			return aReleaseState.label;
		}

		@Override
		public ReleaseState adaptFromJson(String aString) {
			// Null or empty text maps to GA.
			if (StringUtils.isEmpty(aString)) {
				return ReleaseState.GA;
			}
			StringBuilder tagBuilder = new StringBuilder();
			CharacterIterator it = new StringCharacterIterator(aString);
			// Collects the leading letters as the tag and stops at the first non-letter; for RC2
			// this yields RC and leaves the iterator on the 2.
			while (it.current() != CharacterIterator.DONE && Character.isLetter(it.current())) {
				tagBuilder.append(it.current());
				it.next();
			}
			ReleaseTag releaseTag = ReleaseTag.fromString(tagBuilder.toString());
			// The number is dropped for GA.
			if (ReleaseTag.GA == releaseTag) {
				return new ReleaseState(releaseTag, 1);
			}
			// Skips the hyphen that public labels use, so both the BETA-3 and the RC2 forms are
			// read.
			if (it.current() == '-') {
				it.next();
			}
			StringBuilder incrNumberBuilder = new StringBuilder();
			while (it.current() != CharacterIterator.DONE && Character.isDigit(it.current())) {
				incrNumberBuilder.append(it.current());
				it.next();
			}
			String incrNumberStr = incrNumberBuilder.toString();
			// No digits means increment 1, so DEV reads back as DEV(1); any characters after the
			// digits are ignored.
			int incrNumber = StringUtils.isEmpty(incrNumberStr) ? 1 : IntegerUtils.parse(incrNumberStr).intValue();
			return new ReleaseState(releaseTag, incrNumber);
		}

	}

	private static final Pattern MINUS = Pattern.compile("\\-"); //$NON-NLS-1$

	public static ReleaseState parse(String aRawString) {
		if (StringUtils.isEmpty(aRawString)) {
			return ReleaseState.GA;
		}
		String rawString = aRawString.trim();
		if (StringUtils.isEmpty(rawString)) {
			return ReleaseState.GA;
		}
		// Splits only on hyphens: BETA-3 gives tag BETA and number 3, fragments after the second
		// are ignored, and text with no hyphen goes whole to fromString as the tag, with number 1.
		String[] fragments = MINUS.split(rawString);
		String releaseTag = fragments[0];
		int incrNumber = (fragments.length > 1) ? IntegerUtils.parse(fragments[1]).intValue() : 1;

		return new ReleaseState(ReleaseTag.fromString(releaseTag), incrNumber);
	}

	@Override
	public String toString() {
		return this.label;
	}

}
