// The backend stand-in's violation service: a token for the shared account, then violations filtered by plate and plate type.
package backend;

import static backend.Backend.*;
import static backend.Client.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Wz {
	static final Set<String> TOKENS = new HashSet<>();
	/** A violation as a car's wzList names its fields, from the stored one. */
	static final String[][] WZ_FIELDS = {{"carno", "plateNumber"}, {"wsh", "pecNum"}, {"code", "pecCode"}, {"xingwei", "pecDesc"}, {"didian", "pecAddr"},
			{"shijian", "pecDate"}, {"kou_fen", "pecScore"}, {"fee_benjin", "corpus"}, {"fee_zhinajin", "lateFee"}, {"clbj", "clbj"}};

	static void register() {
		ROUTES.put("wz/getToken", r -> {
			JsonObject acc = find("tokenAccounts", "account", str(r, "account"));
			if (acc == null || !str(acc, "password").equals(str(r, "password"))) return reply(-1, "账号或密码错误", null);
			String token = UUID.randomUUID().toString();
			TOKENS.add(token);
			JsonObject o = reply(0, "", null);
			o.remove("desc");
			o.addProperty("tokenId", token);
			return o;
		});
		ROUTES.put("wz/queryPeccancyNew", r -> {
			if (!TOKENS.contains(str(r, "tokenId"))) return reply(-2, "tokenId无效", null);
			JsonArray list = new JsonArray();
			for (JsonObject v : where("violations", "plateNumber", str(r, "plateNumber")))
				if (str(v, "plateNumberType").equals(str(r, "plateNumberType"))) {
					JsonObject p = v.deepCopy();
					p.addProperty("pecDate", String.valueOf(LocalDateTime.parse(str(v, "pecDate"), TIME)
							.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
					list.add(p);
				}
			JsonObject o = reply(0, "", null);
			o.add("desc", JsonNull.INSTANCE);
			if (list.size() == 0) return o; // no violations: no list, no description
			o.add("peccancyInfos", list);
			o.addProperty("peccancyInfosTotal", list.size());
			return o;
		});
		Mis.CODES.put("MIS-148", p -> {
			String plate = str(p, "carno"), city = plate.substring(0, 2);
			String last = "";
			for (JsonElement e : table("violations")) last = max(last, str(e.getAsJsonObject(), "pecDate").substring(0, 7));
			JsonArray cityMonths = new JsonArray(), carMonths = new JsonArray();
			for (int i = 11; i >= 0; i--) {
				String month = YearMonth.parse(last).minusMonths(i).toString();
				int count = 0, mine = 0;
				Set<String> plates = new HashSet<>();
				for (JsonElement e : table("violations")) {
					JsonObject v = e.getAsJsonObject();
					if (!str(v, "pecDate").startsWith(month) || !str(v, "plateNumber").startsWith(city)) continue;
					count++;
					plates.add(str(v, "plateNumber"));
					if (mine(v, p)) mine++;
				}
				cityMonths.add(trend(month, count, plates.size()));
				carMonths.add(trend(month, mine, mine > 0 ? 1 : 0));
			}
			JsonObject inf = Mis.object("city", cityMonths);
			inf.add("car", carMonths);
			return Mis.ok(inf);
		});
		Mis.CODES.put("MIS-149", p -> {
			Map<String, Integer> places = new HashMap<>();
			for (JsonElement e : table("violations")) {
				JsonObject v = e.getAsJsonObject();
				if (mine(v, p)) places.put(str(v, "pecAddr"), 0);
			}
			for (JsonElement e : table("violations")) places.computeIfPresent(str(e.getAsJsonObject(), "pecAddr"), (k, n) -> n + 1);
			JsonArray list = new JsonArray();
			places.forEach((place, n) -> {
				JsonObject o = new JsonObject();
				o.addProperty("wfdd", place);
				o.addProperty("countDesc", n + "次");
				list.add(o);
			});
			return Mis.ok(Mis.object("list", list));
		});
	}

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static boolean mine(JsonObject v, JsonObject p) {
		return str(v, "plateNumber").equals(str(p, "carno")) && str(v, "plateNumberType").equals(str(p, "cartype"));
	}

	static String max(String a, String b) {
		return a.compareTo(b) > 0 ? a : b;
	}

	static JsonObject trend(String month, int count, int plates) {
		JsonObject o = new JsonObject();
		o.addProperty("month", month);
		o.addProperty("count", count);
		o.addProperty("count_hphm", plates);
		return o;
	}

	/** A user's cars with their violations (wz_list), count and rating against the average car of their city. */
	static JsonArray cars(String mobile) {
		JsonArray cars = new JsonArray();
		for (JsonObject c : where("cars", "mobile", mobile)) {
			JsonObject car = c.deepCopy();
			String plate = str(car, "carno"), city = plate.substring(0, 2);
			JsonArray wz = new JsonArray();
			int cityCount = 0, cityCars = 0;
			for (JsonElement e : table("violations")) {
				JsonObject v = e.getAsJsonObject();
				if (str(v, "plateNumber").startsWith(city)) cityCount++;
				if (!str(v, "plateNumber").equals(plate)) continue;
				JsonObject w = new JsonObject();
				for (String[] f : WZ_FIELDS) w.add(f[0], v.get(f[1]));
				wz.add(w);
			}
			for (JsonElement e : table("cars")) if (str(e.getAsJsonObject(), "carno").startsWith(city)) cityCars++;
			double average = (double) cityCount / cityCars;
			car.add("wz_list", wz);
			car.addProperty("wz_total", wz.size());
			car.addProperty("wz_percent", String.format("%.1f%%", average == 0 ? 0 : (wz.size() - average) * 100 / average));
			cars.add(car);
		}
		return cars;
	}
}
