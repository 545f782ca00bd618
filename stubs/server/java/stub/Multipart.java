/* Part of the backend stand-in (see BackendServer): reads a multipart/form-data body. */
package stub;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

final class Multipart {
    /** Text fields as strings; each file part is stored on the server and named "file:FIELD" -> its URL. */
    static JsonObject parse(BackendServer server, String contentType, byte[] body) {
        JsonObject out = new JsonObject();
        byte[] delimiter = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = between(head, "name=\"");
            if (head.contains("filename=\"")) {
                out.addProperty("file:" + name, server.putFile(UUID.randomUUID() + "-" + between(head, "filename=\""), content));
            } else {
                out.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return out;
    }

    private static String between(String s, String open) {
        int i = s.indexOf(open) + open.length();
        return s.substring(i, s.indexOf('"', i));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
