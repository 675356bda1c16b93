/*
 * Stores a text key with a byte value and converts the value on demand. The typed getters decode
 * it as UTF-8 and parse it, giving the passed default when parsing fails. write and read define
 * one pair on a stream: the key in modified UTF-8, then a four-byte value length, then the value
 * bytes. getSubKVP walks nested pairs in that same format.
 */
package cw.cex.integrate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A key and a value in bytes (text and numbers as UTF-8 text, records as raw bytes); a value can
 * hold sub-pairs, written one after another as write() writes them.
 */
public class KeyValuePair {
	private String mKey = "";
	private byte[] mValue = new byte[0];

	public KeyValuePair() {
	}

	public KeyValuePair(String key, String value) {
		setKey(key);
		setValue(value);
	}

	public KeyValuePair(int key, byte[] value) {
		mKey = String.valueOf(key);
		mValue = value;
	}

	public KeyValuePair(int key, KeyValuePair... subKVPs) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			// Writes into an in-memory byte stream do not fail in practice, so this catch is not
			// reached.
			for (KeyValuePair kvp : subKVPs) kvp.write(new DataOutputStream(bytes));
		} catch (IOException e) {
		}
		mKey = String.valueOf(key);
		mValue = bytes.toByteArray();
	}

	public void setKey(String key) {
		mKey = key;
	}

	public void setValue(String value) {
		mValue = value.getBytes(StandardCharsets.UTF_8);
	}

	public String getKey() {
		return mKey;
	}

	public int getKey(int defValue) {
		try {
			return Integer.parseInt(mKey);
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	public short getKey(short defValue) {
		// Narrowing keeps the low 16 bits, so key "70000" gives 4464 rather than an error.
		return (short) getKey((int) defValue);
	}

	public String getValue() {
		return new String(mValue, StandardCharsets.UTF_8);
	}

	public String getValue(String defValue) {
		return mValue.length == 0 ? defValue : getValue();
	}

	public byte getValue(byte defValue) {
		// The same narrowing keeps 8 bits, so value "300" reads as 44.
		return (byte) getValue((int) defValue);
	}

	public int getValue(int defValue) {
		try {
			return Integer.parseInt(getValue());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	public float getValue(float defValue) {
		return (float) getValue((double) defValue);
	}

	public double getValue(double defValue) {
		try {
			return Double.parseDouble(getValue());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	public byte[] getValue(byte[] defValue) {
		return mValue;
	}

	public KeyValuePair getSubKVP(int index) {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(mValue));
		try {
			// Each earlier sub-pair is read in full just to skip it. An index past the last pair
			// runs out of bytes and yields null. Example: with pairs A and B, index 1 returns B
			// and index 2 returns null.
			for (int i = 0; i < index; i++) read(in);
			return read(in);
		} catch (IOException e) {
			return null;
		}
	}

	public void write(DataOutputStream out) throws IOException {
		out.writeUTF(mKey);
		out.writeInt(mValue.length);
		out.write(mValue);
	}

	public static KeyValuePair read(DataInputStream in) throws IOException {
		KeyValuePair kvp = new KeyValuePair();
		kvp.mKey = in.readUTF();
		int length = in.readInt();
		// 1 << 20 caps a value at 1,048,576 bytes, so a corrupt length cannot force a huge
		// allocation.
		if (length < 0 || length > 1 << 20) throw new IOException("bad length " + length);
		kvp.mValue = new byte[length];
		in.readFully(kvp.mValue);
		return kvp;
	}
}
