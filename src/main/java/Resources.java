/*
 * Loads text resources. readLines reads a whole resource into memory, decodes it as UTF-8 and
 * splits it into trimmed lines. The constructor keeps the lines of /texts.txt for getText, next to
 * a mode number the caller passes.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/** The game's texts, read from /texts.txt, one text a line. */
class Resources {
    private final int mode;
    private final String[] texts;

    Resources(int mode) {
        this.mode = mode;
        this.texts = readLines("/texts.txt");
    }

    String getText(int index) {
        return this.texts[index];
    }

    int getMode() {
        // Returns the number as given; nothing here checks its range.
        return this.mode;
    }

    /** Reads a UTF-8 resource into its lines. */
    static String[] readLines(String name) {
        try {
            InputStream input = Resources.class.getResourceAsStream(name);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[512];
            // read returns -1 at the end, which ends the loop.
            for (int read = input.read(chunk); read > 0; read = input.read(chunk)) {
                bytes.write(chunk, 0, read);
            }
            input.close();
            Vector lines = new Vector();
            // Decoding all bytes at once means a character split across two 512-byte chunks still
            // decodes correctly.
            String text = new String(bytes.toByteArray(), "UTF-8");
            int start = 0;
            for (int end = text.indexOf('\n'); end >= 0; end = text.indexOf('\n', start)) {
                // Trimming also drops the carriage return of a CR LF line end.
                lines.addElement(text.substring(start, end).trim());
                start = end + 1;
            }
            // The text after the last newline is always added, so "a\nb\n" gives a, b and an empty
            // line.
            lines.addElement(text.substring(start).trim());
            String[] result = new String[lines.size()];
            lines.copyInto(result);
            return result;
        } catch (IOException e) {
            // The checked IOException becomes unchecked and keeps only its toString text.
            throw new RuntimeException(e.toString());
        }
    }
}
