// The backend stand-in's membership calls: plan orders (MIS-156) whose pay page always answers UNPAID, the annual card order (MIS-211) and card activation (MIS-161).
package backend;

import static backend.Backend.*;
import static backend.Mis.*;

import com.belrero.czt.webservice.WebServiceBase;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class Member {
	static void register() {
		CODES.put("MIS-156", p -> {
			if (find("users", "mobile", str(p, "mobile")) == null) return fail("该手机号未注册");
			if (!str(p, "class_no").matches("50[01]")) return fail("请选择服务类型");
			JsonObject order = p.deepCopy();
			order.addProperty("ddid", String.valueOf(table("payOrders").size() + 1));
			order.addProperty("state", "UNPAID");
			table("payOrders").add(order);
			return ok(object("pay_addr", new JsonPrimitive(WebServiceBase.HOST + "pay?ddid=" + str(order, "ddid"))));
		});
		ROUTES.put("pay", r -> {
			JsonObject order = find("payOrders", "ddid", str(r, "ddid"));
			return order == null ? fail("订单不存在") : order;
		});
		CODES.put("MIS-211", p -> {
			JsonObject car = null;
			for (JsonObject c : where("cars", "carno", str(p, "carno")))
				if (str(c, "cartype").equals(str(p, "cartype")) && !str(p, "rackno").isEmpty() && str(c, "rackno").endsWith(str(p, "rackno"))) car = c;
			if (car == null) return fail("车辆信息不符");
			JsonObject info = data.getAsJsonObject("annualCard").deepCopy();
			info.addProperty("system_trace", String.valueOf(table("annualOrders").size() + 1));
			info.addProperty("register_date", str(car, "licensedate"));
			info.addProperty("check_date", str(car, "cardate"));
			table("annualOrders").add(info);
			return ok(info);
		});
		CODES.put("MIS-161", p -> {
			JsonObject card = find("annualCards", "card_no", p.getAsJsonObject("vip_card").get("card_no").getAsString());
			JsonObject user = find("users", "mobile", str(p, "mobile"));
			if (card == null || !str(card, "card_pwd").equals(str(p.getAsJsonObject("vip_card"), "card_pwd"))) return fail("卡号或密码错误");
			if (card.has("mobile")) return fail("该卡已激活");
			if (user == null) return fail("该手机号未注册");
			card.addProperty("mobile", str(p, "mobile"));
			card.addProperty("carno", str(p, "carno"));
			user.addProperty("utype", "付费会员");
			return ok(card);
		});
	}
}
