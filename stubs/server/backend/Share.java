// The backend stand-in's road-status calls (share/*, sharegoeasy/*): latest events, cameras by road, road diagrams and their pictures.
package backend;

import static backend.Backend.*;

import com.belrero.czt.webservice.WebServiceBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

class Share {
	static final int PAGE_SIZE = 20;

	static void register() {
		ROUTES.put("share/fetchLastestEvents", r -> {
			List<JsonObject> events = all("events");
			events.sort((a, b) -> str(b, "occtime").compareTo(str(a, "occtime")));
			int page = str(r, "page").isEmpty() ? 1 : Integer.parseInt(str(r, "page"));
			int from = Math.min((page - 1) * PAGE_SIZE, events.size());
			return Mis.ok(withPictures(events.subList(from, Math.min(from + PAGE_SIZE, events.size()))));
		});
		ROUTES.put("share/fetchAllSimpleImage", r -> Mis.ok(withPictures(all("diagrams"))));
		ROUTES.put("share/fetchAllCamera", r -> Mis.ok(withPictures(all("cameras"))));
		ROUTES.put("sharegoeasy/fetchCameraRoads", r -> {
			JsonArray roads = new JsonArray();
			for (JsonElement e : table("cameraRoads")) {
				JsonObject road = e.getAsJsonObject().deepCopy();
				road.addProperty("cameranum", where("cameras", "roadname", str(road, "roadname")).size());
				roads.add(road);
			}
			return Mis.ok(roads);
		});
		ROUTES.put("sharegoeasy/fetchCameraByName",
				r -> Mis.ok(withPictures(where("cameras", "roadname", str(r, "roadname").trim()))));
	}

	static List<JsonObject> all(String table) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement e : table(table)) rows.add(e.getAsJsonObject());
		return rows;
	}

	/** Rows with their picture paths made into addresses of this server. */
	static JsonArray withPictures(List<JsonObject> rows) {
		JsonArray out = new JsonArray();
		for (JsonObject row : rows) {
			JsonObject o = row.deepCopy();
			for (String k : new String[] {"imagepath", "imagepathfull", "imagepathsimple"})
				if (o.has(k)) o.addProperty(k, WebServiceBase.HOST + str(o, k));
			out.add(o);
		}
		return out;
	}

	/** A picture under img/: a small PNG of a colour taken from its name. */
	static void picture(HttpExchange ex) throws IOException {
		BufferedImage img = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
		Color c = new Color(ex.getRequestURI().getPath().hashCode() & 0xffffff);
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 6; y++) img.setRGB(x, y, c.getRGB());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, png.size());
		ex.getResponseBody().write(png.toByteArray());
		ex.close();
	}
}
