// The backend stand-in's MIS gateway: one handler per service code; replies {"res":{"st","msg"},"inf":Base64(URL-encoded JSON)}.
package backend;

import static backend.Backend.*;

import com.belrero.czt.webservice.WebServiceBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

class Mis {
	/** Service code -> handler; the handler gets the request's "param" object. */
	static final Map<String, Handler> CODES = new HashMap<>();
	/** A violation as the MIS services name its fields, from the stored one. */
	static final String[][] VIO_FIELDS = {{"punishId", "pecNum"}, {"carType", "plateNumberType"}, {"carCard", "plateNumber"},
			{"wfdd", "pecAddr"}, {"wfsj", "pecDate"}, {"wfmc", "pecDesc"}, {"status", "jkbj"}, {"kou_fen", "pecScore"},
			{"wfcode", "pecCode"}, {"lateFee", "lateFee"}, {"benjin", "corpus"}};

	static void register() {
		ROUTES.put("mis/gateway", req -> {
			Handler h = CODES.get(str(req, "code"));
			return h == null ? fail("unknown service " + str(req, "code"))
					: h.handle(JsonParser.parseString(str(req, "param")).getAsJsonObject());
		});
		CODES.put("MIS-143", p -> {
			JsonObject user = login(str(p, "uacc"), str(p, "upwd"));
			return user == null ? fail("用户名或密码错误") : ok(userView(user));
		});
		CODES.put("MIS-144", p -> {
			JsonObject inf = new JsonObject();
			inf.add("zixun", rows("news", "city", str(p, "city")));
			JsonObject spot = find("hotspots", "city", str(p, "city"));
			if (spot != null) inf.add("wzdfd", spot);
			return ok(inf);
		});
		CODES.put("MIS-145", p -> {
			JsonArray vios = new JsonArray();
			for (JsonObject v : where("violations", "plateNumber", str(p, "carno")))
				if (str(v, "plateNumberType").equals(str(p, "cartype"))) {
					JsonObject vio = new JsonObject();
					for (String[] f : VIO_FIELDS) vio.add(f[0], v.get(f[1]));
					vios.add(vio);
				}
			return ok(object("vios", vios));
		});
		CODES.put("MIS-147", p -> {
			JsonObject car = find("cars", "carid", str(p, "carid"));
			if (login(str(p, "uacc"), str(p, "upwd")) == null || car == null || !str(car, "mobile").equals(str(p, "uacc")))
				return fail("设置失败");
			for (String f : new String[] {"cardate", "tax_pay_date", "insurance_date", "baoyang_date"}) car.addProperty(f, str(p, f));
			return status("0", "设置成功");
		});
		CODES.put("MIS-205", p -> ok(object("brands", rows("brands", "fid", str(p, "fid")))));
		CODES.put("MIS-154", p -> {
			if (find("users", "mobile", str(p, "mobile")) != null) return fail("该手机号已注册");
			JsonObject user = new JsonObject();
			user.addProperty("id", String.valueOf(table("users").size() + 1));
			for (String f : new String[] {"mobile", "email"}) user.addProperty(f, str(p, f));
			user.addProperty("upwd", str(p, "password"));
			user.addProperty("utype", "注册用户");
			table("users").add(user);
			if (!str(p, "carno").isEmpty()) Client.updateCar(p);
			return ok(userView(user));
		});
		CODES.put("MIS-000-02", p -> {
			JsonObject v = data.getAsJsonObject("appVersion").deepCopy();
			v.addProperty("addr", WebServiceBase.HOST + str(v, "addr"));
			return ok(v);
		});
	}

	static JsonObject ok(JsonElement inf) throws Exception {
		JsonObject r = status("0", "");
		r.addProperty("inf", Base64.getEncoder().encodeToString(
				URLEncoder.encode(inf.toString(), "UTF-8").getBytes(StandardCharsets.UTF_8)));
		return r;
	}

	static JsonObject object(String key, JsonElement value) {
		JsonObject o = new JsonObject();
		o.add(key, value);
		return o;
	}

	static JsonObject fail(String msg) {
		return status("1", msg);
	}

	private static JsonObject status(String st, String msg) {
		JsonObject res = new JsonObject();
		res.addProperty("st", st);
		res.addProperty("msg", msg);
		JsonObject r = new JsonObject();
		r.add("res", res);
		return r;
	}
}
