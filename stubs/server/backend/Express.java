// The backend stand-in's expressway calls: roads, their points, each direction's stations, and events by road, type and page.
package backend;

import static backend.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Express {
	static final int PAGE_SIZE = 5;

	static void register() {
		ROUTES.put("sharegoeasy/fetchRoadOld", req -> ok(table("roadolds")));
		ROUTES.put("sharegoeasy/fetchRoadPoi", req -> ok(table("roadpois")));
		ROUTES.put("sharegoeasy/fetchTShapeEvent", req -> ok(events(req)));
		ROUTES.put("share/fetchTShapeEvent", req -> Mis.ok(events(req)));
		ROUTES.put("share/fetchTShape", req -> {
			JsonArray stations = new JsonArray();
			for (JsonObject s : where("tshapes", "roadoldid", str(req, "roadoldid")))
				if (str(s, "direction").equals(str(req, "direction"))) stations.add(s);
			return Mis.ok(stations);
		});
	}

	/** Events of a type on a road ("0": every road); page n of PAGE_SIZE rows in seed order ("0": all). */
	static JsonArray events(JsonObject req) {
		JsonArray rows = new JsonArray();
		for (JsonObject e : where("expressevents", "Eventtype", str(req, "eventtype")))
			if (str(req, "roadoldid").equals("0") || str(e, "roadoldid").equals(str(req, "roadoldid"))) rows.add(e);
		int page = Integer.parseInt(str(req, "page"));
		if (page == 0) return rows;
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) out.add(rows.get(i));
		return out;
	}

	static JsonObject ok(JsonElement data) {
		JsonObject r = new JsonObject();
		r.addProperty("status", "ok");
		r.add("data", data);
		return r;
	}
}
