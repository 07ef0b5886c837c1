/*
 * Stand-in for the V3 control SDK's INI parser (the vendor's V3 app control SDK, not in the repo):
 * [section] headers, key=value lines, ; and # comments.
 */
package com.telsarix.v3mobileplus.interfaces.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class IniParser {
    private final Map<String, String> values = new HashMap<>();

    public void load(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String section = "";
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.startsWith("[") && line.endsWith("]")) {
                section = line.substring(1, line.length() - 1).trim();
            } else if (line.contains("=") && !line.startsWith(";") && !line.startsWith("#")) {
                int eq = line.indexOf('=');
                values.put(section + "\n" + line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
    }

    public String getProperty(String section, String key) {
        return values.get(section + "\n" + key);
    }
}
