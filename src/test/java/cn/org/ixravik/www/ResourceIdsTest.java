package cn.org.ixravik.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Every resource that aapt packages must keep the number that the app's R.java gives it. */
public class ResourceIdsTest {
	@Test
	public void aaptIdsMatchTheAppsR() throws Exception {
		List<String> lines = Files.readAllLines(Paths.get("target/android/r/R.java"), StandardCharsets.UTF_8);
		Pattern type = Pattern.compile("class (\\w+) \\{");
		Pattern entry = Pattern.compile("int (\\w+)=0x([0-9a-f]+);");
		String current = null;
		int checked = 0;
		for (String line : lines) {
			Matcher t = type.matcher(line);
			Matcher e = entry.matcher(line);
			if (t.find()) {
				current = t.group(1);
			} else if (e.find()) {
				int expected = Class.forName("cn.org.ixravik.www.R$" + current).getField(e.group(1)).getInt(null);
				assertEquals(current + "." + e.group(1), expected, (int) Long.parseLong(e.group(2), 16));
				checked++;
			}
		}
		assertTrue(checked > 100);
	}
}
