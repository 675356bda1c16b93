// The backend stand-in's client/* REST API and SMS codes: replies {"code":0 ok | other, "desc", "data"}.
package backend;

import static backend.Backend.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Client {
	/** The SMS codes sent, by mobile, and the mobiles whose code was checked. */
	public static final Map<String, String> SMS = new HashMap<>();
	static final Set<String> CHECKED = new HashSet<>();
	static final String[] CAR_FIELDS = {"cartype", "rackno", "engine", "cardate", "tax_pay_date", "insurance_date",
			"licensedate", "baoyang_date", "brand_name", "brand_id", "color"};

	static void register() {
		ROUTES.put("client/user/login", r -> {
			JsonObject user = login(str(r, "mobile"), md5(str(r, "password")));
			return user == null ? reply(1, "用户名或密码错误", null) : reply(0, "登录成功", userView(user));
		});
		ROUTES.put("client/user/query", r -> {
			JsonObject user = find("users", "mobile", str(r, "mobile"));
			return user == null ? reply(1, "用户不存在", null) : reply(0, "", userView(user));
		});
		ROUTES.put("client/autocar/query", r -> reply(0, "", Wz.cars(str(r, "mobile"))));
		ROUTES.put("client/user/isNew", r -> find("users", "mobile", str(r, "mobile")) == null
				? reply(0, "", null) : reply(-1, "该手机号已注册", null));
		ROUTES.put("client/user/register", r -> {
			if (find("users", "mobile", str(r, "mobile")) != null) return reply(-1, "该手机号已注册", null);
			JsonObject user = new JsonObject();
			user.addProperty("id", String.valueOf(table("users").size() + 1));
			user.addProperty("mobile", str(r, "mobile"));
			user.addProperty("password", str(r, "password"));
			user.addProperty("email", str(r, "email"));
			table("users").add(user);
			if (!str(r, "carno").isEmpty()) updateCar(r);
			return reply(0, "注册成功", null);
		});
		ROUTES.put("client/user/resetPwd", r -> {
			JsonObject user = find("users", "mobile", str(r, "mobile"));
			if (user == null || !CHECKED.remove(str(r, "mobile"))) return reply(1, "重置密码失败", null);
			user.addProperty("password", str(r, "password"));
			user.remove("upwd");
			return reply(0, "重置密码成功", null);
		});
		ROUTES.put("client/autocar/update", r -> find("users", "mobile", str(r, "mobile")) == null
				? reply(1, "用户不存在", null) : reply(0, "保存成功", updateCar(r)));
		ROUTES.put("client/autocar/delete", r -> {
			JsonObject car = null;
			for (JsonObject c : where("cars", "mobile", str(r, "mobile")))
				if (str(c, "carno").equals(str(r, "carno"))) car = c;
			return car != null && table("cars").remove(car) ? reply(0, "删除成功", null) : reply(1, "没有这辆车", null);
		});
		ROUTES.put("GetSecurityCode/getCode", r -> {
			if (find("users", "mobile", str(r, "mobile")) == null) return reply(1, "该手机号未注册", null);
			String code = String.format("%06d", new Random().nextInt(1000000));
			SMS.put(str(r, "mobile"), code);
			// The code is printed to standard output; no SMS is sent.
			System.out.println("SMS to " + str(r, "mobile") + ": " + code);
			return reply(0, "发送成功", null);
		});
		ROUTES.put("GetSecurityCode/checkCode", r -> {
			boolean same = str(r, "code").equals(SMS.get(str(r, "mobile")));
			if (same) CHECKED.add(str(r, "mobile"));
			JsonObject o = reply(0, same ? "" : "验证码错误", null);
			o.addProperty("data", same);
			return o;
		});
	}

	/** Changes the user's car of that plate, or adds it. */
	static JsonObject updateCar(JsonObject r) {
		JsonObject car = null;
		for (JsonObject c : where("cars", "mobile", str(r, "mobile")))
			if (str(c, "carno").equals(str(r, "carno"))) car = c;
		if (car == null) {
			car = new JsonObject();
			car.addProperty("carid", String.valueOf(System.nanoTime()));
			car.addProperty("mobile", str(r, "mobile"));
			car.addProperty("carno", str(r, "carno"));
			table("cars").add(car);
		}
		for (String f : CAR_FIELDS) if (r.has(f)) car.add(f, r.get(f));
		return car;
	}

	static JsonObject reply(int code, String desc, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("desc", desc);
		if (data != null) o.add("data", data);
		return o;
	}
}
