// The backend stand-in's information calls: the message list (MIS-139, paged by id), one message or news item (MIS-142), banners (MIS-603).
package backend;

import static backend.Backend.*;

import com.belrero.czt.webservice.WebServiceBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

class Info {
	static void register() {
		Mis.CODES.put("MIS-139", p -> {
			List<JsonObject> rows;
			if (str(p, "is_private").equals("1")) {
				JsonObject user = login(str(p, "uacc"), str(p, "upwd"));
				if (user == null) return Mis.fail("用户名或密码错误");
				rows = where("messages", "userid", str(user, "id"));
			} else {
				rows = where("news", "small_id", str(p, "small_id"));
			}
			rows.sort((a, b) -> str(b, "msg_id").compareTo(str(a, "msg_id")));
			String last = str(p, "last");
			JsonArray out = new JsonArray();
			for (JsonObject r : rows)
				if (str(r, "big_id").equals(str(p, "big_id")) && (last.equals("0") || str(r, "msg_id").compareTo(last) < 0)
						&& out.size() < Integer.parseInt(str(p, "count"))) out.add(r);
			return Mis.ok(Mis.object("messages", out));
		});
		Mis.CODES.put("MIS-142", p -> {
			JsonObject m = find("news", "msg_id", str(p, "msg_id"));
			if (m == null) m = find("messages", "msg_id", str(p, "msg_id"));
			return m == null ? Mis.fail("消息不存在") : Mis.ok(m);
		});
		Mis.CODES.put("MIS-603", p -> {
			JsonArray banners = new JsonArray();
			for (JsonElement e : table("banners")) {
				JsonObject b = e.getAsJsonObject().deepCopy();
				b.addProperty("image_addr", WebServiceBase.HOST + str(b, "image_addr"));
				banners.add(b);
			}
			return Mis.ok(Mis.object("banners", banners));
		});
	}
}
