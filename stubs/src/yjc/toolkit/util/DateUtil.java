// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reformats server date text ("yyyy-MM-dd HH:mm:ss", ISO "yyyy-MM-ddTHH:mm:ss", slashes instead
 * of dashes, or "/Date(ms)/"). Text that is none of these comes back as it is; null gives "".
 */
public final class DateUtil {

	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm:ss",
			"yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd" };
	private static final Pattern TICKS = Pattern.compile("/Date\\((-?\\d+)");

	private DateUtil() {
	}

	/** As "yyyy-MM-dd". */
	public static String formatDate(String text) {
		return format(text, "yyyy-MM-dd");
	}

	/** As "yyyy-MM-dd HH:mm". */
	public static String formatTime(String text) {
		return format(text, "yyyy-MM-dd HH:mm");
	}

	private static String format(String text, String pattern) {
		if (text == null)
			return "";
		Date date = parse(text.trim());
		return date == null ? text : new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	private static Date parse(String text) {
		Matcher m = TICKS.matcher(text);
		if (m.find())
			return new Date(Long.parseLong(m.group(1)));
		for (String p : PATTERNS) {
			SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
			f.setLenient(false);
			Date date = f.parse(text, new ParsePosition(0));
			if (date != null)
				return date;
		}
		return null;
	}
}
