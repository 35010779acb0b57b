package cn.org.ixravik.db;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 访问服务器接口，取回JSON文本
 */
public class GetJson {

	/**
	 * 以POST方式请求url（参数都在url里），返回UTF-8文本；请求失败返回""
	 */
	public String posturl(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.getOutputStream().close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 只编码url中不合法的字符（中文按UTF-8、空格等），已有的%XX和&、=等保持不变
	 */
	private static String encodeUrl(String url) {
		byte[] b = url.getBytes(StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			int c = b[i] & 0xff;
			boolean escaped = c == '%' && i + 2 < b.length && isHex(b[i + 1]) && isHex(b[i + 2]);
			if (escaped || (c > 0x20 && c < 0x7f && "\"#%<>\\^`{|}".indexOf(c) < 0)) {
				sb.append((char) c);
			} else {
				sb.append(String.format("%%%02X", c));
			}
		}
		return sb.toString();
	}

	private static boolean isHex(byte c) {
		return Character.digit(c, 16) >= 0;
	}
}
