package com.belrero.czt.widget;

/** The agency's search step; here only the request-body escaping its callers use. */
public class IllegalSearch {

	/** Non-ASCII characters as \\uXXXX, ':' as "\\:" and, when asked, spaces as "\\ ". */
	public static String toUnicode(String s, boolean escapeSpace) {
		StringBuilder out = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c > 0x7e) out.append(String.format("\\u%04x", (int) c));
			else if (c == ':' || (c == ' ' && escapeSpace)) out.append('\\').append(c);
			else out.append(c);
		}
		return out.toString();
	}
}
