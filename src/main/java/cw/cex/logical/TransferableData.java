/*
 * Frames one command record for the socket. write builds the whole body in memory first so its
 * byte count can go ahead of it. read takes exactly that many bytes before decoding, so one record
 * never runs into the next. The body is the command in modified UTF-8, then the fixed pairs and
 * the variable pairs, each group as a four-byte count followed by the pairs.
 */
package cw.cex.logical;

import cw.cex.integrate.KeyValuePair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One record between client and server: a command, its fixed pairs and its variable pairs, sent as
 * a length-prefixed block.
 */
public class TransferableData {
	public String mCommand;
	public KeyValuePair[] mFixedKVPs;
	public KeyValuePair[] mVariableKVPs;

	public TransferableData(String command, KeyValuePair[] fixedKVPs, KeyValuePair[] variableKVPs) {
		mCommand = command;
		mFixedKVPs = fixedKVPs;
		mVariableKVPs = variableKVPs;
	}

	public TransferableData(String command, String... fixedValues) {
		this(command, new KeyValuePair[fixedValues.length], new KeyValuePair[0]);
		// Fixed pairs are keyed by position, so login's five values get keys "0" to "4".
		for (int i = 0; i < fixedValues.length; i++) mFixedKVPs[i] = new KeyValuePair(String.valueOf(i), fixedValues[i]);
	}

	public KeyValuePair[] getFixedKVPs() {
		return mFixedKVPs;
	}

	public KeyValuePair[] getVariableKVPs() {
		return mVariableKVPs;
	}

	public void write(DataOutputStream out) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream record = new DataOutputStream(bytes);
		record.writeUTF(mCommand);
		for (KeyValuePair[] kvps : new KeyValuePair[][] { mFixedKVPs, mVariableKVPs }) {
			record.writeInt(kvps.length);
			for (KeyValuePair kvp : kvps) kvp.write(record);
		}
		// Example: "heartbeat" with no pairs gives a 19-byte body (2+9 bytes for the command and
		// two 4-byte zero counts), sent after the length 19, so 23 bytes in all.
		out.writeInt(bytes.size());
		bytes.writeTo(out);
		out.flush();
	}

	public static TransferableData read(DataInputStream in) throws IOException {
		int length = in.readInt();
		if (length < 0 || length > 1 << 20) throw new IOException("bad length " + length);
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		DataInputStream record = new DataInputStream(new ByteArrayInputStream(bytes));
		return new TransferableData(record.readUTF(), readKVPs(record), readKVPs(record));
	}

	private static KeyValuePair[] readKVPs(DataInputStream in) throws IOException {
		KeyValuePair[] kvps = new KeyValuePair[in.readInt()];
		for (int i = 0; i < kvps.length; i++) kvps[i] = KeyValuePair.read(in);
		return kvps;
	}
}
