// The telematics stand-in for cw.cex: a plain TCP server on localhost (GlobalConfig's port) that checks device logins and pushes its alarms and answers position, mileage/fuel days and device status from seed.json's "cexDevices".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cw.cex.data.GlobalConfig;
import cw.cex.integrate.KeyValuePair;
import cw.cex.logical.TransferableData;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Telematics {
	private static ServerSocket server;
	private static JsonArray devices;
	private static int sessions;

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("telematics stand-in at " + GlobalConfig.SERVER_IP + ":" + GlobalConfig.SERVER_PORT);
	}

	/** Starts the server once per process. */
	public static synchronized void start() throws IOException {
		if (server != null) return;
		devices = JsonParser.parseReader(new FileReader("stubs/server/seed.json", StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("cexDevices");
		try {
			server = new ServerSocket(GlobalConfig.SERVER_PORT, 50, InetAddress.getByName(GlobalConfig.SERVER_IP));
		} catch (BindException e) {
			return; // already served by this process through another class loader
		}
		new Thread(() -> {
			try {
				while (true) {
					Socket socket = server.accept();
					new Thread(() -> serve(socket)).start();
				}
			} catch (IOException e) {
			}
		}).start();
	}

	private static void serve(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			TransferableData login = TransferableData.read(in);
			JsonObject device = device(login.mFixedKVPs[0].getValue(), login.mFixedKVPs[1].getValue());
			if (!login.mCommand.equals("login") || device == null) {
				new TransferableData("login", "1").write(out);
				return;
			}
			new TransferableData("login", "0", String.valueOf(nextSession())).write(out);
			for (JsonElement alarm : device.getAsJsonArray("alarms")) new TransferableData("alarm", s(alarm.getAsJsonObject(), "type"), s(alarm.getAsJsonObject(), "acc")).write(out);
			while (true) reply(TransferableData.read(in), device).write(out);
		} catch (Exception e) {
		}
	}

	private static synchronized int nextSession() {
		return ++sessions;
	}

	/** The device of this number whose password hashes to the given MD5, or null. */
	private static JsonObject device(String number, String passwordMd5) throws Exception {
		for (JsonElement e : devices) {
			JsonObject d = e.getAsJsonObject();
			if (d.get("number").getAsString().equals(number) && Backend.md5(d.get("password").getAsString()).equals(passwordMd5)) return d;
		}
		return null;
	}

	private static TransferableData reply(TransferableData req, JsonObject device) {
		if (req.mCommand.equals("coordinate")) {
			JsonObject p = device.getAsJsonObject("position");
			TransferableData data = new TransferableData("coordinate", device.get("number").getAsString(), s(p, "lon"), s(p, "lat"), s(p, "altitude"),
					s(p, "direction"), s(p, "satellites"), s(p, "time"), s(p, "speed"));
			data.mVariableKVPs = new KeyValuePair[] { new KeyValuePair("1", s(p, "located")) };
			return data;
		}
		if (req.mCommand.equals("mileageFuelDay")) return mileageFuelDays(req, device);
		if (req.mCommand.equals("deviceStatus")) {
			JsonObject st = device.getAsJsonObject("status");
			String[] keys = { "satellites", "signal", "status", "softVersion", "uptime", "moduleVersion", "updateTime", "cached" };
			TransferableData data = new TransferableData("deviceStatus", new KeyValuePair[keys.length], new KeyValuePair[0]);
			for (int i = 0; i < keys.length; i++) data.mFixedKVPs[i] = new KeyValuePair(String.valueOf(i + 1), s(st, keys[i]));
			return data;
		}
		return new TransferableData(req.mCommand);
	}

	/** The days from..to (yyyy-MM-dd) as records tagged 1 (speed-time pairs) and 2 (mileage, fuel, driving counts); type 0 gives both. */
	private static TransferableData mileageFuelDays(TransferableData req, JsonObject device) {
		String from = req.mFixedKVPs[0].getValue(), to = req.mFixedKVPs[1].getValue();
		int type = req.mFixedKVPs[2].getValue(0);
		List<KeyValuePair> records = new ArrayList<>();
		for (JsonElement e : device.getAsJsonArray("days")) {
			JsonObject d = e.getAsJsonObject();
			String date = s(d, "date");
			if (date.compareTo(from) < 0 || date.compareTo(to) > 0) continue;
			if (type != 2) {
				JsonArray speeds = d.getAsJsonArray("speeds");
				ByteBuffer b = ByteBuffer.allocate(5 * speeds.size());
				for (JsonElement st : speeds) b.put(st.getAsJsonArray().get(0).getAsByte()).putInt(st.getAsJsonArray().get(1).getAsInt());
				records.add(new KeyValuePair(1, new KeyValuePair("0", date), new KeyValuePair(1, b.array())));
			}
			if (type != 1) {
				int metres = Math.round(d.get("mileage").getAsFloat() * 1000);
				ByteBuffer b = ByteBuffer.allocate(13).putShort((short) (metres / 1000)).putShort(d.get("fuel").getAsShort());
				for (String k : new String[] { "acc", "dec", "change", "high", "match", "overspeed" }) b.put(d.get(k).getAsByte());
				b.putShort((short) (metres % 1000)).put(d.get("idle").getAsByte());
				records.add(new KeyValuePair(2, new KeyValuePair("0", date), new KeyValuePair(1, b.array())));
			}
		}
		TransferableData data = new TransferableData("mileageFuelDay", from, to, String.valueOf(type));
		data.mVariableKVPs = records.toArray(new KeyValuePair[0]);
		return data;
	}

	private static String s(JsonObject o, String key) {
		return o.get(key).getAsString();
	}
}
