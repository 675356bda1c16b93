// The backend stand-in's violation service: a token for the shared account, violations by plate and plate type, agency orders (kept unpaid).
package backend;

import static backend.Backend.*;
import static backend.Client.reply;

import com.belrero.czt.webservice.WebServiceBase;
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

/**
 * register() installs every handler into the shared ROUTES and Mis.CODES maps, and each wz route
 * except getToken and payPage first checks tokenId against the in-memory TOKENS set, so a client
 * must call wz/getToken before the rest. Orders go into the wzOrders table holding only each
 * violation's pecNum, and orderOf finds a violation's order by scanning them; this lets wz/order
 * refuse a violation already ordered and lets peccancy copy the order's woState onto the
 * violation. peccancy also turns the stored pecDate text into epoch milliseconds in the system
 * time zone, and view rebuilds an order's peccs from the violations table. MIS-148 gives twelve
 * monthly counts ending at the latest violation month, matching the city by the plate's first two
 * characters, and cars rates each car's violation count against its city's violations per car.
 */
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
			JsonObject o = peccancies(r);
			if (o.getAsJsonArray("peccancyInfos").size() == 0) o.remove("peccancyInfos"); // no violations: no list, no description
			return o;
		});
		ROUTES.put("wz/queryPeccancy", r -> TOKENS.contains(str(r, "tokenId")) ? peccancies(r) : reply(-2, "tokenId无效", null));
		ROUTES.put("wz/order", r -> {
			if (!TOKENS.contains(str(r, "tokenId"))) return reply(-2, "tokenId无效", null);
			JsonArray peccs = new JsonArray();
			double corpus = 0, lateFee = 0, service = 0;
			for (JsonElement e : r.getAsJsonArray("peccs")) {
				JsonObject v = find("violations", "pecNum", str(e.getAsJsonObject(), "pecNum"));
				if (v == null || !str(v, "plateNumber").equals(str(r, "plateNumber"))) return reply(-3, "违章不存在", null);
				if (orderOf(str(v, "pecNum")) != null) return reply(-4, "违章已下单", null);
				peccs.add(Mis.object("pecNum", v.get("pecNum")));
				corpus += v.get("corpus").getAsDouble();
				lateFee += v.get("lateFee").getAsDouble();
				service += SERVICE_CHARGE;
			}
			if (peccs.size() == 0) return reply(-5, "没有选择违章", null);
			JsonObject order = new JsonObject();
			order.addProperty("id", "WZ" + (100001 + table("wzOrders").size()));
			order.addProperty("woState", "1");
			order.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
			for (String f : new String[] {"contactNum", "name", "plateNumber", "plateNumberType", "payMethod", "isVisit", "visitAddr_city",
					"visitAddr_district", "visitAddr", "visitDate", "postCode"}) order.addProperty(f, str(r, f));
			order.addProperty("corpus", String.valueOf(corpus));
			order.addProperty("lateFee", String.valueOf(lateFee));
			order.addProperty("serviceCharge", String.valueOf(service));
			order.addProperty("totalCharge", String.valueOf(corpus + lateFee + service));
			order.add("peccs", peccs);
			table("wzOrders").add(order);
			JsonObject o = reply(0, "", null);
			o.add("order", view(order));
			return o;
		});
		ROUTES.put("wz/pay", r -> {
			if (!TOKENS.contains(str(r, "tokenId"))) return reply(-2, "tokenId无效", null);
			JsonObject order = find("wzOrders", "id", str(r, "orderId"));
			if (order == null) return reply(-3, "订单不存在", null);
			if (!str(order, "woState").equals("1")) return reply(-4, "订单不是待支付状态", null);
			if (Double.parseDouble(str(r, "sumOfMoney")) != Double.parseDouble(str(order, "totalCharge"))) return reply(-5, "金额不符", null);
			order.addProperty("payRequested", true);
			JsonObject o = reply(0, "", null);
			o.addProperty("payUrl", WebServiceBase.HOST + "wz/payPage?orderId=" + str(order, "id"));
			return o;
		});
		// the payment stand-in: the page never takes money, the order stays unpaid (woState 1)
		ROUTES.put("wz/payPage", r -> reply(1, "UNPAID", null));
		ROUTES.put("wz/queryOrder", r -> {
			if (!TOKENS.contains(str(r, "tokenId"))) return reply(-2, "tokenId无效", null);
			JsonArray orders = new JsonArray();
			for (JsonObject order : where("wzOrders", "contactNum", str(r, "contactNum")))
				if (str(r, "plateNumber").isEmpty() || str(r, "plateNumber").equals(str(order, "plateNumber"))) orders.add(view(order));
			JsonObject o = reply(0, "", null);
			o.addProperty("ordersTotal", orders.size());
			o.add("orders", orders);
			return o;
		});
		Mis.CODES.put("MIS-115", p -> {
			JsonObject user = login(str(p, "uacc"), str(p, "upwd"));
			if (user == null) return Mis.fail("用户名或密码错误");
			JsonArray orders = new JsonArray();
			for (JsonObject order : where("wzOrders", "contactNum", str(user, "mobile"))) {
				JsonObject o = new JsonObject();
				o.add("orderid", order.get("id"));
				o.addProperty("busi", "违章代办");
				o.add("status", order.get("woState"));
				o.add("carno", order.get("plateNumber"));
				o.addProperty("fee", Double.parseDouble(str(order, "totalCharge")));
				o.add("create_time", order.get("createDate"));
				o.addProperty("wz_count", order.getAsJsonArray("peccs").size());
				orders.add(o);
			}
			return Mis.ok(Mis.object("orders", orders));
		});
		Mis.CODES.put("MIS-204", p -> Mis.ok(Mis.object("list", rows("areas", "city", str(p, "city")))));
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

	/** The agency's service charge per violation. */
	static final double SERVICE_CHARGE = 30;

	/** A query's violations by plate and plate type, times in ms, agency state from the orders. */
	static JsonObject peccancies(JsonObject r) {
		JsonArray list = new JsonArray();
		for (JsonObject v : where("violations", "plateNumber", str(r, "plateNumber")))
			if (str(v, "plateNumberType").equals(str(r, "plateNumberType"))) list.add(peccancy(v));
		JsonObject o = reply(0, "", null);
		o.add("desc", JsonNull.INSTANCE);
		o.add("peccancyInfos", list);
		o.addProperty("peccancyInfosTotal", list.size());
		return o;
	}

	static JsonObject peccancy(JsonObject v) {
		JsonObject p = v.deepCopy();
		p.addProperty("pecDate", String.valueOf(LocalDateTime.parse(str(v, "pecDate"), TIME)
				.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
		p.addProperty("replaceMoney", String.valueOf(SERVICE_CHARGE));
		p.addProperty("agent", "1");
		JsonObject order = orderOf(str(v, "pecNum"));
		if (order != null) p.add("woState", order.get("woState"));
		return p;
	}

	/** An order as the app reads it: its violations in full. */
	static JsonObject view(JsonObject order) {
		JsonObject o = order.deepCopy();
		JsonArray peccs = new JsonArray();
		for (JsonElement p : order.getAsJsonArray("peccs")) peccs.add(peccancy(find("violations", "pecNum", str(p.getAsJsonObject(), "pecNum"))));
		o.add("peccs", peccs);
		return o;
	}

	/** The order that holds a violation, or null. */
	static JsonObject orderOf(String pecNum) {
		for (JsonElement e : table("wzOrders"))
			for (JsonElement p : e.getAsJsonObject().getAsJsonArray("peccs"))
				if (str(p.getAsJsonObject(), "pecNum").equals(pecNum)) return e.getAsJsonObject();
		return null;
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

	/** A user's cars with their violations (wz_list), count, those of the current month (wz_month) and rating against the average car of their city. */
	static JsonArray cars(String mobile) {
		JsonArray cars = new JsonArray();
		for (JsonObject c : where("cars", "mobile", mobile)) {
			JsonObject car = c.deepCopy();
			String plate = str(car, "carno"), city = plate.substring(0, 2);
			JsonArray wz = new JsonArray();
			int cityCount = 0, cityCars = 0, month = 0;
			for (JsonElement e : table("violations")) {
				JsonObject v = e.getAsJsonObject();
				if (str(v, "plateNumber").startsWith(city)) cityCount++;
				if (!str(v, "plateNumber").equals(plate)) continue;
				if (str(v, "pecDate").startsWith(YearMonth.now().toString())) month++;
				JsonObject w = new JsonObject();
				for (String[] f : WZ_FIELDS) w.add(f[0], v.get(f[1]));
				wz.add(w);
			}
			for (JsonElement e : table("cars")) if (str(e.getAsJsonObject(), "carno").startsWith(city)) cityCars++;
			double average = (double) cityCount / cityCars;
			car.add("wz_list", wz);
			car.addProperty("wz_total", wz.size());
			car.addProperty("wz_month", month);
			car.addProperty("wz_percent", String.format("%.1f%%", average == 0 ? 0 : (wz.size() - average) * 100 / average));
			cars.add(car);
		}
		return cars;
	}
}
