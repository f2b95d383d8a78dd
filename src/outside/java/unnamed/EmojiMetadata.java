/*
 * Reads one emoji's fields from a flat binary table (vtable offsets, length-prefixed vectors)
 * inside its ChatListBinding's metadata list. Every access repositions a per-thread EmojiItemTable
 * on this emoji's entry, so no table object is allocated per emoji and threads never share a
 * cursor.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiMetadata
{
	public static final ThreadLocal<EmojiItemTable> threadLocalTable = new ThreadLocal<>();
	public volatile int emojiIndex;
	public final ChatListBinding emoji;

	public EmojiMetadata(ChatListBinding emoji, int emojiId)
	{
		emojiIndex = 0;
		this.emoji = emoji;
		// Position of this emoji's entry in the metadata list's vector, field 6.
		this.index = emojiId;
	}

	public final int index;

	// Reads entry i of the codepoint vector (field 16) of this emoji's table.
	public final int getCodePoints(int i)
	{
		BufferTable localTable = getLocalTable();
		int a = localTable.fieldOffset(16);
		// An offset of 0 means the field is absent, and 0 is returned.
		if (a != 0)
			return ((ByteBuffer) localTable.buffer).getInt(((ByteBuffer) localTable.buffer).getInt(a + localTable.position) + a + localTable.position + 4 + (i << 2));
		return 0;
	}

	// Positions the thread-local table on this emoji's entry of the metadata list.
	public final EmojiItemTable getLocalTable()
	{
		// One cursor per thread, because getLocalTable mutates its position and vtable fields.
		EmojiItemTable localTable = threadLocalTable.get();
		if (localTable == null)
		{
			localTable = new EmojiItemTable();
			threadLocalTable.set(localTable);
		}

		ChatListBinding wrapper = emoji;
		BufferTable root = (EmojiListTable) wrapper.metadataList;
		int offset = root.fieldOffset(6);
		if (offset != 0)
		{
			int vectorStart = offset + root.position;
			// Follows the vector's relative offset, skips its 4-byte length and steps 4 bytes per
			// element; for index 2 that is start + 4 + 8.
			int index2 = ((ByteBuffer) root.buffer).getInt(vectorStart) + vectorStart + 4 + ((index) << 2);
			// Each element holds an offset relative to its own slot, giving the entry table's
			// absolute start.
			int offset2 = index2 + ((ByteBuffer) root.buffer).getInt(index2);
			ByteBuffer b = (ByteBuffer) root.buffer;
			localTable.buffer = b;
			// A null buffer resets the cursor to zeros rather than reading from it.
			if (b == null)
			{
				localTable.vtableStart = 0;
				localTable.position = 0;
				localTable.vtableSize = 0;
				return localTable;
			}
			localTable.position = offset2;
			// The table's first int is subtracted from its start to find its vtable, whose first
			// short is the vtable size.
			offset = offset2 - ((ByteBuffer) localTable.buffer).getInt(offset2);
			localTable.vtableStart = offset;
			localTable.vtableSize = ((ByteBuffer) localTable.buffer).getShort(offset);
		}
		return localTable;
	}

	@Override
	public final String toString()
	{
		StringBuilder text = new StringBuilder();
		text.append(super.toString());
		text.append(", id:");

		BufferTable emojiTable = getLocalTable();
		int offset = emojiTable.fieldOffset(4);
		// Field 4 is printed as hex, or 0 when absent.
		int id = offset != 0 ? ((ByteBuffer) emojiTable.buffer).getInt(offset + emojiTable.position) : 0;
		text.append(Integer.toHexString(id)).append(", codepoints:");

		emojiTable = getLocalTable();
		offset = emojiTable.fieldOffset(16);
		// The vector's leading int is its element count; an absent field gives 0 and prints no
		// codepoints.
		int length = offset != 0 ? ((ByteBuffer) emojiTable.buffer).getInt(((ByteBuffer) emojiTable.buffer).getInt(emojiTable.position + offset) + emojiTable.position + offset) : 0;

		for (int i = 0; i < length; i++)
		{
			text.append(Integer.toHexString(getCodePoints(i))).append(" ");
		}

		return text.toString();
	}
}
