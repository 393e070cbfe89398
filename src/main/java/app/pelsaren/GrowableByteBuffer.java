package app.pelsaren;

public abstract class GrowableByteBuffer {
	public int flags;
	public byte[] buffer;
	public int tail;
	public int head;
	public boolean closed;

	public final void ensureCapacity(int i) {
		if (buffer == null || buffer.length < head + i) {
			byte[] current = buffer;
			if (current != null) {
				byte[] grown = new byte[Math.max(current.length * 2, head + i)];
				System.arraycopy(current, 0, grown, 0, current.length);
				buffer = grown;
			} else {
				// First allocation is at least 8192 bytes and resets both positions. A full 8192 buffer
				// grows to 16384 with contents copied.
				buffer = new byte[Math.max(8192, i)];
				tail = 0;
				head = 0;
			}
		}
	}
}
