// Stand-in for the app's backend, which can't be had: the stand-in server's reference data, read from the small
// files in stubs/server/data/standin (companies, regions, outlets, schools, ads) on the class path.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RefData {

	static final class Company {
		int id;
		String code, title, price, colour;

		String icon() {
			return "http://app.example/img/ec/" + code + ".png";
		}
	}

	static final class Place {
		int id;
		String name, region, address;
		double lng, lat;
	}

	static final class Ad {
		int no;
		String colour, url, title;

		String image() {
			return "http://app.example/img/ad/" + no + ".png";
		}
	}

	final List<Company> companies = new ArrayList<>();
	final Map<String, String> regions = new LinkedHashMap<>();
	final List<Place> orgs = new ArrayList<>();
	final List<Place> schools = new ArrayList<>();
	final List<Ad> ads = new ArrayList<>();

	RefData() {
		for (String[] f : rows("companies.txt")) {
			Company c = new Company();
			c.id = Integer.parseInt(f[0]);
			c.code = f[1];
			c.title = f[2];
			c.price = f[3];
			c.colour = f[4];
			companies.add(c);
		}
		for (String[] f : rows("regions.txt"))
			regions.put(f[0], f[1]);
		for (String[] f : rows("orgs.txt")) {
			Place p = place(f);
			p.region = f[4];
			p.address = f[5];
			orgs.add(p);
		}
		for (String[] f : rows("schools.txt"))
			schools.add(place(f));
		for (String[] f : rows("ads.txt")) {
			Ad a = new Ad();
			a.no = Integer.parseInt(f[0]);
			a.colour = f[1];
			a.url = f[2];
			a.title = f[3];
			ads.add(a);
		}
	}

	private static Place place(String[] f) {
		Place p = new Place();
		p.id = Integer.parseInt(f[0]);
		p.name = f[1];
		p.lng = Double.parseDouble(f[2]);
		p.lat = Double.parseDouble(f[3]);
		return p;
	}

	private static List<String[]> rows(String file) {
		List<String[]> rows = new ArrayList<>();
		InputStream in = RefData.class.getResourceAsStream("/standin/" + file);
		if (in == null)
			throw new IllegalStateException("standin/" + file + " is not on the class path (stubs/server/data)");
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				if (!line.isEmpty() && !line.startsWith("#"))
					rows.add(line.split("\\|", -1));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return rows;
	}

	Company company(int id) {
		for (Company c : companies)
			if (c.id == id)
				return c;
		return null;
	}

	/** By carrier code (case-insensitive) or by id. */
	Company company(String codeOrId) {
		for (Company c : companies)
			if (c.code.equalsIgnoreCase(codeOrId) || String.valueOf(c.id).equals(codeOrId))
				return c;
		return null;
	}

	Place org(int id) {
		for (Place p : orgs)
			if (p.id == id)
				return p;
		return null;
	}

	Place school(int id) {
		for (Place p : schools)
			if (p.id == id)
				return p;
		return null;
	}

	/**
	 * A six-digit code not ending in 00 counts as a district: 440106 does, while 440100 and 440000
	 * do not.
	 */
	static boolean isDistrict(String code) {
		return code != null && code.length() == 6 && !code.endsWith("00");
	}

	/** "广东省 广州市 天河区"; a municipality's city name (same as the province's) is left out. */
	String fullName(String code) {
		// For 440106 this looks up 440000 and 440100 and then appends the name of 440106 itself. A
		// code ending in 0000 gives only the province name.
		String province = regions.get(code.substring(0, 2) + "0000");
		String city = regions.get(code.substring(0, 4) + "00");
		StringBuilder b = new StringBuilder(province == null ? "" : province);
		if (!code.endsWith("0000") && city != null && !city.equals(province))
			b.append(b.length() > 0 ? " " : "").append(city);
		if (!code.endsWith("00"))
			b.append(b.length() > 0 ? " " : "").append(regions.get(code));
		return b.toString();
	}
}
