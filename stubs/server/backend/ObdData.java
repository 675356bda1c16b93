// The backend stand-in's OBD data calls: health check, fuel days, driving counts and reminders, the data card (SN query and flow).
package backend;

import static backend.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class ObdData {
	static final String[] DRIVE = {"tmsSpeeding", "tmsRapDec", "tmsRapAcc", "highSpeed", "tmsSharpTurn", "notMatch", "tmsIdlenum"};

	static void register() {
		pages();
		ROUTES.put("api/obd/queryDeviceStatus", r -> reply(field(r, "state")));
		ROUTES.put("api/obd/monitorFault", r -> {
			JsonObject o = new JsonObject();
			o.add("infos", car(r).get("faults"));
			return reply(o);
		});
		ROUTES.put("api/obd/queryCurrentObdInfo", r -> {
			JsonObject o = field(r, "water");
			o.add("voltage", car(r).get("voltage"));
			return reply(o);
		});
		ROUTES.put("api/obd/queryPetrol", ObdData::petrol);
		ROUTES.put("api/obd/queryPetrolHis", ObdData::petrol);
		ROUTES.put("api/obd/optimizeDrive", r -> {
			JsonObject o = new JsonObject();
			JsonArray days = days(car(r), "driveDays", str(r, "beginDate"), str(r, "endDate"));
			for (String k : DRIVE) {
				int n = 0;
				for (JsonElement d : days) n += d.getAsJsonObject().get(k).getAsInt();
				o.addProperty(k, n);
			}
			o.add("dayInfos", days);
			return reply(o);
		});
		ROUTES.put("api/obd/queryPushOptimizeInfo", r -> {
			JsonObject car = car(r);
			JsonArray all = car.getAsJsonArray("pushes"), infos = new JsonArray();
			for (int i = all.size() - 1; i >= 0 && infos.size() < r.get("pageSize").getAsInt(); i--) {
				JsonObject p = all.get(i).getAsJsonObject().deepCopy();
				p.add("userId", car.get("mobile"));
				p.add("deviceId", car.get("sn"));
				p.addProperty("productType", "obd");
				infos.add(p);
			}
			JsonObject o = new JsonObject();
			o.addProperty("count", all.size());
			o.add("infos", infos);
			return reply(o);
		});
		ROUTES.put("app/service/TDCodeServcieAction_querySN.action", r -> {
			String mobile = str(r, "mobileNum");
			JsonObject o = new JsonObject(), car = find("obdData", "mobile", mobile);
			if (!md5(mobile + "cellcom" + str(r, "timestamp")).equals(str(r, "authstring")) || car == null) {
				o.addProperty("code", "1");
				o.addProperty("msg", car == null ? "未查询到终端" : "校验失败");
				return o;
			}
			JsonObject p = new JsonObject();
			p.addProperty("mobileNum", mobile);
			p.add("SN", car.get("sn"));
			p.add("fluxcard", car.get("fluxcard"));
			o.addProperty("code", "0");
			o.add("parambuf", new JsonArray());
			o.getAsJsonArray("parambuf").add(p);
			return o;
		});
		ROUTES.put("api/obd/queryNetFlow", r -> {
			JsonObject car = find("obdData", "fluxcard", str(r, "cardNo"));
			if (car == null) return reply(null);
			double total = car.get("flowTotal").getAsDouble(), used = car.get("flowUsed").getAsDouble();
			JsonObject o = new JsonObject();
			o.addProperty("totalInitValue", total);
			o.addProperty("totalUsedValue", used);
			o.addProperty("totalSpareValue", total - used);
			return reply(o);
		});
	}

	/** The recharge page of the payment stand-in (never takes money) and the product page. */
	static void pages() {
		ROUTES.put("html/mobile/pay/pay.jsp", r -> {
			JsonObject o = new JsonObject();
			o.addProperty("cardNo", str(r, "cardNo"));
			o.addProperty("state", find("obdData", "fluxcard", str(r, "cardNo")) == null ? "NO_CARD" : "UNPAID");
			return o;
		});
		ROUTES.put("app/alipay/showProduct.jsp", r -> data.get("obdProduct"));
	}

	/** The month (or part of it) from beginTime to endTime: totals, averages and the days, latest first. */
	static JsonElement petrol(JsonObject r) throws Exception {
		JsonArray days = days(car(r), "fuelDays", str(r, "beginTime"), str(r, "endTime"));
		if (days.size() == 0) return reply(null);
		double km = 0, litres = 0, seconds = 0;
		for (JsonElement e : days) {
			JsonObject d = e.getAsJsonObject();
			km += d.get("mileageNum").getAsDouble();
			litres += d.get("petrolConsumeNum").getAsDouble();
			seconds += d.get("timeSpanNum").getAsDouble();
			d.addProperty("avgConsume", d.get("petrolConsumeNum").getAsDouble() * 100 / d.get("mileageNum").getAsDouble());
		}
		JsonObject o = new JsonObject();
		o.addProperty("mileageNum", km);
		o.addProperty("petrolConsumeNum", litres);
		o.addProperty("avgConsume", Math.round(litres * 1000 / km) / 10.0);
		o.addProperty("timeSpanNum", seconds);
		o.addProperty("avgSpeed", Math.round(km * 3600 / seconds));
		o.addProperty("scoreLevel", litres * 100 / km < 8 ? "A" : "B");
		o.add("dayInfos", days);
		return reply(o);
	}

	/** The device's days (seeded "daysAgo" from today) whose date lies between the dates of begin and end, latest first. */
	static JsonArray days(JsonObject car, String table, String begin, String end) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : car.has(table) ? car.getAsJsonArray(table) : new JsonArray()) {
			JsonObject d = e.getAsJsonObject().deepCopy();
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, -d.remove("daysAgo").getAsInt());
			d.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
			if (str(d, "date").compareTo(begin.substring(0, 10)) >= 0 && str(d, "date").compareTo(end.substring(0, 10)) <= 0) list.add(d);
		}
		list.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
		JsonArray out = new JsonArray();
		list.forEach(out::add);
		return out;
	}

	/** The OBD data of the request's user (userId is the mobile). */
	static JsonObject car(JsonObject r) {
		JsonObject car = find("obdData", "mobile", str(r, "userId"));
		if (car == null) throw new IllegalArgumentException("no device for " + str(r, "userId"));
		return car;
	}

	static JsonObject field(JsonObject r, String key) {
		JsonObject o = new JsonObject();
		o.add(key, car(r).get(key));
		return o;
	}

	static JsonObject reply(JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("code", data == null ? "1" : "0");
		o.add("data", data);
		return o;
	}
}
