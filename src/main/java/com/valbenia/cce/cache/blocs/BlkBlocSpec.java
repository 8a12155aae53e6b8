/*
 * Describes where each record of a 256-record bloc sits, split into 8 chunks of 32 records, and
 * reads and writes that description as varints. A single int array holds chunk start offsets, each
 * chunk's record byte total and per-record offsets. setRecord and setChunk shift those values in
 * place, and parse refills an existing instance. The serialized form ends with two big-endian
 * bytes holding the body length in the low 11 bits and the free-slot state code above them, so
 * parse reads from the end of the array.
 */
package com.valbenia.cce.cache.blocs;

import com.daldador.com.google.protobuf.CodedInputStream;
import com.daldador.com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Arrays;

final class BlkBlocSpec {
	static final int CHUNK_COUNT = 8;
	static final int RECORDS_PER_CHUNK = 32;
	static final int RECORDS_PER_BLOC = CHUNK_COUNT * RECORDS_PER_CHUNK;

	private static final int SPEC_SIZE_LENGTH = 2;
	static final int STATE_SHIFT = 11;
	static final int LENGTH_MASK = (1 << STATE_SHIFT) - 1;

	/**
	 * 263 slots: 0 to 6 hold the start offsets of chunks 1 to 7, 7 to 14 each chunk's record byte
	 * total, and 15 + 31 * chunk + k - 1 the offset of record k (1 to 31) inside its chunk; record
	 * 0 of a chunk is always at 0.
	 */
	private static final int[] ARRAY_TEMPLATE = new int[14 + CHUNK_COUNT
			* (RECORDS_PER_CHUNK - 1) + 1];

	static int toChunkNumber(int aPositionInBloc) {
		return aPositionInBloc >> 5;
	}

	private static int toPositionInChunk(int aPositionInBloc) {
		return aPositionInBloc & 31;
	}

	static int parse(byte[] aSerialized, BlkBlocSpec aReuse) throws IOException {
		assert null != aReuse;
		// Resetting first means null or empty input leaves an all-zero spec with UNKNOWN state and
		// returns 0.
		aReuse.firstFreeSlot = 0;
		aReuse.freeSlotState = BlkFreeSlotState.UNKNOWN;
		System
				.arraycopy(ARRAY_TEMPLATE, 0, aReuse.offetsAndSizes, 0, ARRAY_TEMPLATE.length);
		if (null == aSerialized) return 0;
		int serLen = aSerialized.length;
		if (0 == serLen) return 0;
		if (SPEC_SIZE_LENGTH > serLen) throw new IOException(
				"A non-empty serialized BlocSpec can't be smaller than " + SPEC_SIZE_LENGTH
						+ " bytes.");

		// Example: trailer bytes 0x10, 0x14 give 4116, so a body length of 20 and state code 2.
		int lastTwoBytes = Byte.toUnsignedInt(aSerialized[serLen - 2]) << 8
				| Byte.toUnsignedInt(aSerialized[serLen - 1]);
		int len = lastTwoBytes & LENGTH_MASK;
		aReuse.freeSlotState = BlkFreeSlotState.valueOfCode(lastTwoBytes >> STATE_SHIFT);
		CodedInputStream cis = CodedInputStream.newInstance(aSerialized, serLen - len
				- SPEC_SIZE_LENGTH, len);
		int value = 0;
		// Chunk starts are delta-encoded and summed back here, while chunk totals are stored as
		// plain values.
		for (int ix = 0; ix < 7; ix++) aReuse.offetsAndSizes[ix] = value += cis.readUInt32();
		for (int ix = 7; ix < 15; ix++) aReuse.offetsAndSizes[ix] = cis.readUInt32();

		for (int chunk = 0; chunk < CHUNK_COUNT; chunk++) {
			// Chunks with no record bytes store no record offsets, matching writeTo.
			if (0 == aReuse.getChunkDeflateSize(chunk)) continue;
			value = 0;
			for (int ix = 1; ix < RECORDS_PER_CHUNK; ix++) {
				aReuse.offetsAndSizes[14 + chunk * 31 + ix] = value += cis.readUInt32();
			}
		}

		return len + SPEC_SIZE_LENGTH;
	}

	private int computeLastTwoBytes(int aSpecSize) {
		// The length field has 11 bits, so the body must stay under 2047 bytes.
		if (LENGTH_MASK <= aSpecSize) throw new IllegalArgumentException(
				"bloc spec size is expected to be smaller that "
						+ (LENGTH_MASK + 1)
						+ " (The actual theorical max size is actually 1355 bytes.)");
		short lastTwoBytes = (short) aSpecSize;
		return (short) (lastTwoBytes | freeSlotState.getCode() << STATE_SHIFT);
	}

	private final int offetsAndSizes[];
	private int firstFreeSlot = 0;
	private BlkFreeSlotState freeSlotState = BlkFreeSlotState.UNKNOWN;

	BlkBlocSpec() {
		offetsAndSizes = ARRAY_TEMPLATE.clone();
	}

	BlkFreeSlotState getFreeSlotState() {
		return freeSlotState;
	}

	void setFreeSlotState(BlkFreeSlotState freeSlotState) {
		this.freeSlotState = freeSlotState;
	}

	int getChunkOffSet(int aChunkNumber) {
		assert checkValidChunkNumber(aChunkNumber);
		return 0 == aChunkNumber ? 0 : offetsAndSizes[aChunkNumber - 1];
	}

	int getChunkDeflateSize(int aChunkNumber) {
		assert checkValidChunkNumber(aChunkNumber);
		return offetsAndSizes[aChunkNumber + 7];
	}

	int getBlockDeflateSize() {
		int size = 0;
		for (int i = 0; i < BlkBlocSpec.CHUNK_COUNT; i++) size += getChunkDeflateSize(i);
		return size;
	}

	void setChunk(int aChunkNumber, int aCompressedSize) {
		assert checkValidChunkNumber(aChunkNumber);
		// No chunk follows chunk 7, so no start offset has to move.
		if (7 == aChunkNumber) return;
		// The old size is the gap to the next chunk's start; every later start moves by the
		// difference.
		int oldSize = getChunkOffSet(aChunkNumber + 1) - getChunkOffSet(aChunkNumber);
		int shift = aCompressedSize - oldSize;
		for (int i = aChunkNumber; i < 7; i++) offetsAndSizes[i] = offetsAndSizes[i] + shift;
	}

	int getRecordOffset(int aPosition) {
		assert checkValidrecordNumber(aPosition);
		int posInChunk = toPositionInChunk(aPosition);
		if (0 == posInChunk) return 0;
		int chunk = toChunkNumber(aPosition);
		return offetsAndSizes[14 + 31 * chunk + posInChunk];
	}

	int getRecordLength(int aPosition) {
		assert checkValidrecordNumber(aPosition);
		int start = getRecordOffset(aPosition);
		// The last record of a chunk ends at the chunk's byte total, any other at the next
		// record's offset.
		int end = 31 == toPositionInChunk(aPosition) ? getChunkDeflateSize(toChunkNumber(aPosition))
				: getRecordOffset(aPosition + 1);
		return end - start;
	}

	void setRecord(int aPosition, int aSize) {
		assert checkValidrecordNumber(aPosition);
		if (0 == aSize && aPosition < firstFreeSlot) firstFreeSlot = aPosition;
		int posInChunk = toPositionInChunk(aPosition);
		int chunk = toChunkNumber(aPosition);

		int oldSize = getRecordLength(aPosition);
		int shift = aSize - oldSize;
		if (0 == shift) return;
		// Example: with an empty chunk 0, setRecord(3, 10) raises the offsets of records 4 to 31
		// and the chunk total to 10, so getRecordLength(3) becomes 10.
		for (int i = posInChunk; i < RECORDS_PER_CHUNK - 1; i++) {
			offetsAndSizes[15 + 31 * chunk + i] = offetsAndSizes[15
					+ 31 * chunk + i] + shift;
		}
		offetsAndSizes[chunk + 7] = offetsAndSizes[chunk + 7] + shift;
	}

	private static boolean checkValidChunkNumber(int aChunkNumber) {
		return BlkBlocSpec.CHUNK_COUNT > aChunkNumber && 0 <= aChunkNumber;
	}

	private static boolean checkValidrecordNumber(int aChunkNumber) {
		return BlkBloc.BLOC_SIZE > aChunkNumber && 0 <= aChunkNumber;
	}

	int writeTo(byte[] aOut, int aOffSet) throws IOException {
		int len = aOut.length - aOffSet;
		// parse finds the trailer only when it ends the array, which holds when the room left here
		// equals getSerializedSize().
		if (0 == len) return 0;

		return writeTo(CodedOutputStream.newInstance(aOut, aOffSet, len));
	}

	private int writeTo(CodedOutputStream aOutput) throws IOException {
		int base = 0;
		for (int i = 0; i < 7; i++) {
			int val = offetsAndSizes[i];
			aOutput.writeUInt32NoTag(val - base);
			base = val;
		}
		for (int i = 7; i < 15; i++) {
			aOutput.writeUInt32NoTag(offetsAndSizes[i]);
		}

		for (int chunk = 0; chunk < CHUNK_COUNT; chunk++) {
			if (0 == getChunkDeflateSize(chunk)) continue;
			base = 0;
			for (int rec = 1; rec < RECORDS_PER_CHUNK; rec++) {
				int offset = getRecordOffset(RECORDS_PER_CHUNK * chunk + rec);
				aOutput.writeUInt32NoTag(offset - base);
				base = offset;
			}
		}
		// Body length before the trailer, the value parse reads back as len.
		int len = aOutput.getTotalBytesWritten();
		int lastTwoBytes = computeLastTwoBytes(len);
		aOutput.write((byte) (lastTwoBytes >> 8));
		aOutput.write((byte) lastTwoBytes);
		return aOutput.getTotalBytesWritten();
	}

	int getSerializedSize() {
		// Reported as 0 when chunk 7 starts at 0 and holds no record bytes.
		if (0 == getChunkOffSet(7) && 0 == getChunkDeflateSize(7)) return 0;

		int size = 0;
		int base = 0;
		for (int i = 0; i < 7; i++) {
			int val = offetsAndSizes[i];
			size += CodedOutputStream.computeUInt32SizeNoTag(val - base);
			base = val;
		}
		for (int i = 7; i < 15; i++) {
			size += CodedOutputStream.computeUInt32SizeNoTag(offetsAndSizes[i]);
		}

		for (int chunk = 0; chunk < CHUNK_COUNT; chunk++) {
			if (0 == getChunkDeflateSize(chunk)) continue;
			base = 0;
			for (int rec = 1; rec < RECORDS_PER_CHUNK; rec++) {
				int offset = getRecordOffset(RECORDS_PER_CHUNK * chunk + rec);
				size += CodedOutputStream.computeUInt32SizeNoTag(offset - base);
				base = offset;
			}
		}
		return size + SPEC_SIZE_LENGTH;
	}

	int firstFreeSlot() {
		// Scans from the hint and leaves it at the slot found, or at 256 when every record has
		// bytes; -1 is then returned.
		while (firstFreeSlot < RECORDS_PER_BLOC) {
			if (0 == getRecordLength(firstFreeSlot)) return firstFreeSlot;
			firstFreeSlot++;
		}
		return -1;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(offetsAndSizes);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		BlkBlocSpec other = (BlkBlocSpec) obj;
		// Only the offset array is compared, so the free-slot state and the hint do not affect
		// equality.
		return Arrays.equals(offetsAndSizes, other.offetsAndSizes);
	}

}
