// Stand-in helper for the map SDK stand-ins: the position setting and the place list places.txt, filtered by keyword, kind and distance.
package sdkstub;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Place {
	public final String kind, name, province, city, district, address, tel;
	public final double lat, lng;
	private static List<Place> all;

	private Place(String[] f) {
		kind = f[0]; name = f[1]; province = f[2]; city = f[3]; district = f[4]; address = f[5]; tel = f[6];
		lat = Double.parseDouble(f[7]);
		lng = Double.parseDouble(f[8]);
	}

	/** The device's position: system property stub.location "lat,lng", by default Guangzhou. */
	public static double[] here() {
		String[] s = System.getProperty("stub.location", "23.139413,113.31534").split(",");
		return new double[] { Double.parseDouble(s[0].trim()), Double.parseDouble(s[1].trim()) };
	}

	private static synchronized List<Place> all() {
		if (all == null) {
			all = new ArrayList<>();
			try (BufferedReader r = new BufferedReader(new InputStreamReader(
					Place.class.getResourceAsStream("/places.txt"), StandardCharsets.UTF_8))) {
				for (String line; (line = r.readLine()) != null;)
					if (!line.isBlank() && !line.startsWith("#"))
						all.add(new Place(line.split("\\|")));
			} catch (Exception e) {
				throw new IllegalStateException("places.txt", e);
			}
		}
		return all;
	}

	/** Places whose kind or name holds keyword, of kind ("" any), within radius metres (0 any), nearest first. */
	public static List<Place> find(String keyword, String kind, double lat, double lng, double radius) {
		List<Place> found = new ArrayList<>();
		for (Place p : all())
			if ((p.kind.contains(keyword) || p.name.contains(keyword)) && (kind.isEmpty() || p.kind.equals(kind))
					&& (radius <= 0 || p.metresTo(lat, lng) <= radius))
				found.add(p);
		found.sort(Comparator.comparingDouble(p -> p.metresTo(lat, lng)));
		return found;
	}

	public double metresTo(double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat), dLng = Math.toRadians(lng2 - lng);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.asin(Math.sqrt(a));
	}
}
