// The backend stand-in's violation service: a token for the shared account, then violations filtered by plate and plate type.
package backend;

import static backend.Backend.*;
import static backend.Client.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

class Wz {
	static final Set<String> TOKENS = new HashSet<>();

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
				if (str(v, "plateNumberType").equals(str(r, "plateNumberType"))) list.add(v);
			JsonObject o = reply(0, "", null);
			o.remove("desc");
			o.add("peccancyInfos", list);
			o.addProperty("peccancyInfosTotal", list.size());
			return o;
		});
	}
}
