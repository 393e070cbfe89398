package app.pelsaren;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The default request headers of image loads: the system's User-Agent (http.agent), with
 * characters outside printable ASCII replaced by '?'; no entry when the property is empty.
 */
public final class ConfigDefaults {
    public static final Map<String, List<StringHeaderFactory>> values;

    private ConfigDefaults() {
    }

    static {
        HashMap<String, List<StringHeaderFactory>> headers = new HashMap<>();
        String agent = System.getProperty("http.agent");
        if (agent != null && !agent.isEmpty()) {
            StringBuilder sanitized = new StringBuilder(agent.length());
            for (int i = 0; i < agent.length(); i++) {
                char c = agent.charAt(i);
                sanitized.append((c > '\u001f' || c == '\t') && c < '\u007f' ? c : '?');
            }
            headers.put("User-Agent", Collections.singletonList(new StringHeaderFactory(sanitized.toString())));
        }
        values = Collections.unmodifiableMap(headers);
    }
}
