// The backend stand-in's OBD device platform (hg/*: platform login, device registration by QR or SN, ID-card check) and OBD API (api/obd/*: guard, warnings, car position and dated track).
package backend;

import static backend.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Obd {
	/** The OBD API's methods go in as ROUTES.put(API + "method", r -> ...); r.userId is the mobile, device(mobile) its device. */
	static final String API = "api/obd/";
	/** hg/index.php?g=Cztapi&m=Shb&a=Action -> handler. */
	static final Map<String, Handler> SHB = new HashMap<>();

	static void register() {
		ROUTES.put("hg/index.php", r -> SHB.get(str(r, "a")).handle(r));
		SHB.put("Logins", r -> {
			String mobile = str(r, "mobileNum");
			if (!md5(mobile + "cellcom" + str(r, "timestamp")).equals(str(r, "authString"))) return status("3");
			if (find("users", "mobile", mobile) == null) return status("0");
			JsonObject device = device(mobile);
			if (device == null) return status("2");
			String check = autonym(device, mobile);
			return check != null ? registered(status(check.equals("7") ? "4" : check.equals("8") ? "5" : "6"), device)
					: registered(status("1"), device);
		});
		SHB.put("Regist", r -> regist(r, where("obdDevices", "sn", str(r, "tdCode"))));
		SHB.put("RegistSN", r -> {
			if (!md5(str(r, "tdCode") + "AUTH_SALT_PLACEHOLDER" + str(r, "timestamp")).equals(str(r, "authString"))) return status("6");
			return regist(r, bySn(str(r, "tdCode")));
		});
		ROUTES.put("hg/IdCardServiceAction_queryIDCardState.do", r -> {
			String mobile = str(r, "mobileNum");
			if (!md5(mobile + "cellcom" + str(r, "timestamp")).equals(str(r, "authstring"))) return data(status("3"));
			JsonObject account = find("obdAccounts", "mobile", mobile);
			if (account == null || str(account, "idcardState").isEmpty()) return data(status("4"));
			JsonObject o = status("1");
			o.add("idcardState", account.get("idcardState"));
			o.addProperty("idcardResult", str(account, "idcardResult"));
			return data(o);
		});
		ROUTES.put("hg/IdCardServiceAction_checkIDCard.do", r -> {
			String mobile = str(r, "mobileNum");
			if (!md5(str(r, "tdCode") + "cellcom" + str(r, "timestamp")).equals(str(r, "authstring"))) return data(status("2"));
			List<JsonObject> devices = bySn(str(r, "tdCode"));
			if (devices.size() != 1) return data(status("4"));
			if (!str(devices.get(0), "state").equals("1")) return data(status("5"));
			JsonObject account = account(mobile);
			if (str(account, "idcardState").equals("S")) return data(status("6"));
			for (int i = 1; i <= 3; i++)
				if (str(r, "image" + i).isEmpty() || !r.getAsJsonObject("files").has("image" + i)) return data(status("3"));
			account.addProperty("idcardState", "B");
			account.addProperty("idcardResult", "");
			return data(status("1"));
		});
		ROUTES.put(API + "queryGuard", r -> {
			JsonObject device = device(str(r, "userId"));
			return ObdData.reply(device == null ? null : state(str(device, "guard")));
		});
		ROUTES.put(API + "guard", r -> {
			JsonObject device = device(str(r, "userId"));
			if (device == null || !str(r, "operationType").matches("[01]")) return ObdData.reply(state("1"));
			device.addProperty("guard", str(r, "operationType"));
			return ObdData.reply(state("0"));
		});
		ROUTES.put(API + "queryWarningInfo", r -> {
			List<JsonObject> list = rowsOf(device(str(r, "userId")), "warnings");
			list.sort((a, b) -> Long.compare(b.get("msgTime").getAsLong(), a.get("msgTime").getAsLong()));
			return ObdData.reply(array(list));
		});
		ROUTES.put(API + "queryCurrentLocation", r -> {
			JsonArray all = track(r, "0", "9");
			return ObdData.reply(all.isEmpty() ? null : all.get(all.size() - 1));
		});
		Handler day = r -> {
			JsonArray points = track(r, str(r, "theDate") + " " + str(r, "startTime"), str(r, "theDate") + " " + str(r, "endTime"));
			return ObdData.reply(points.isEmpty() ? null : points);
		};
		ROUTES.put(API + "queryRunningTrack", day);
		ROUTES.put(API + "queryRunningTrackHis", day);
	}

	/** The user's track points timed from..to ("yyyy-MM-dd HH:mm:ss"), in time order, times in ms. */
	static JsonArray track(JsonObject r, String from, String to) throws Exception {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject p : rowsOf(device(str(r, "userId")), "track"))
			if (str(p, "time").compareTo(from) >= 0 && str(p, "time").compareTo(to) <= 0) list.add(p.deepCopy());
		list.sort((a, b) -> str(a, "time").compareTo(str(b, "time")));
		for (JsonObject p : list) p.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(p, "time")).getTime());
		return array(list);
	}

	static List<JsonObject> rowsOf(JsonObject device, String key) {
		List<JsonObject> list = new ArrayList<>();
		if (device != null && device.has(key)) for (JsonElement e : device.getAsJsonArray(key)) list.add(e.getAsJsonObject());
		return list;
	}

	static JsonArray array(List<JsonObject> list) {
		JsonArray a = new JsonArray();
		list.forEach(a::add);
		return a;
	}

	static JsonObject state(String state) {
		JsonObject o = new JsonObject();
		o.addProperty("state", state);
		return o;
	}

	/** Registers the one device found to the mobile, unless it is not issued, taken or waits for the owner's real-name check. */
	static JsonObject regist(JsonObject r, List<JsonObject> devices) throws Exception {
		String mobile = str(r, "mobileNum");
		if (devices.isEmpty() || !str(devices.get(0), "state").equals("1")) return status("2");
		if (devices.size() > 1) return status("3");
		JsonObject device = devices.get(0);
		if (!str(device, "mobile").isEmpty()) return status("5");
		String check = autonym(device, mobile);
		if (check != null) return status(check);
		device.addProperty("mobile", mobile);
		return registered(status("1"), device);
	}

	/** Null when the device needs no real-name check or the mobile passed it; else 7 none yet, 8 under review, 9 failed. */
	static String autonym(JsonObject device, String mobile) {
		if (!device.has("autonym") || !device.get("autonym").getAsBoolean()) return null;
		String state = str(account(mobile), "idcardState");
		return state.equals("S") ? null : state.equals("B") ? "8" : state.equals("F") ? "9" : "7";
	}

	/** The device registered to a mobile, or null. */
	static JsonObject device(String mobile) {
		return find("obdDevices", "mobile", mobile);
	}

	/** Devices whose SN is the code or ends with it (the typed last 8 digits). */
	static List<JsonObject> bySn(String code) {
		List<JsonObject> devices = where("obdDevices", "sn", code);
		if (devices.isEmpty() && code.length() == 8)
			for (com.google.gson.JsonElement e : table("obdDevices"))
				if (str(e.getAsJsonObject(), "sn").endsWith(code)) devices.add(e.getAsJsonObject());
		return devices;
	}

	static JsonObject account(String mobile) {
		JsonObject account = find("obdAccounts", "mobile", mobile);
		if (account == null) {
			account = new JsonObject();
			account.addProperty("mobile", mobile);
			table("obdAccounts").add(account);
		}
		return account;
	}

	static JsonObject registered(JsonObject o, JsonObject device) {
		for (String f : new String[] {"spcode", "uid", "passwd"}) o.add(f, device.get(f));
		o.add("tdCode", device.get("sn"));
		return o;
	}

	static JsonObject status(String status) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		return o;
	}

	static JsonObject data(JsonObject data) {
		JsonObject o = new JsonObject();
		o.add("data", data);
		return o;
	}
}
