package cn.org.ixravik.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * 把服务器返回的Base64文本还原为字符串（UTF-8）
 */
public class Base642Str {

	/**
	 * null、空串或无法解码时返回""
	 */
	public static String decode(String str) {
		if (str == null || str.length() == 0) {
			return "";
		}
		try {
			return new String(Base64.getMimeDecoder().decode(str), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}
