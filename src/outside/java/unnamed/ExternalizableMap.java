/*
 * Acts as the serialized form of a vc3 map. writeExternal emits a zero flags byte, the count from
 * the map's i field, and then each key and value in entry order. readExternal rejects nonzero
 * flags and negative counts. It then reads that many pairs into a new vc3 and keeps the result of
 * g(). readResolve swaps this holder for that map.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;

public final class ExternalizableMap implements Externalizable {
	public vc3 map;

	private final Object readResolve() {
		return this.map;
	}

	@Override
	public final void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		byte flags = input.readByte();
		if (flags != 0) {
			throw new InvalidObjectException(MessageFormatter.format(flags, "Unsupported flags value: "));
		}

		int size = input.readInt();
		// A count of zero still builds and stores a map, just with no entries.
		if (size >= 0) {
			vc3 builder = new vc3(size);

			for (int idx = 0; idx < size; ++idx) {
				builder.put(input.readObject(), input.readObject());
			}

			this.map = builder.g();
			return;
		}

		// reports the negative size
		StreamErrors.illegalValue(size, "Illegal size value: ");
	}

	@Override
	public final void writeExternal(ObjectOutput output) throws IOException {
		output.writeByte(0);
		output.writeInt(this.map.i);

		for (Object o : this.map.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			output.writeObject(entry.getKey());
			output.writeObject(entry.getValue());
		}

	}
}
