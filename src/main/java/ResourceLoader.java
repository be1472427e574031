import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

/**
 * Reads a pack: its entries one after another, each an int length and then that many bytes.
 */
public class ResourceLoader {
    // Entries of the open pack, each a byte[]
    private static Vector entries = new Vector();

    public static void reset() {
        entries.removeAllElements();
    }

    /**
     * open only appends, so call reset first for the pack's entries to start at index 0.
     */
    public static void open(String name) {
        DataInputStream in = new DataInputStream(ResourceLoader.class.getResourceAsStream(name));
        try {
            while(true) {
                int length;
                try {
                    length = in.readInt();
                } catch(EOFException e) {
                    // The end of the pack
                    break;
                }
                byte[] entry = new byte[length];
                // A pack cut short inside an entry fails here.
                in.readFully(entry);
                entries.addElement(entry);
            }
            in.close();
        } catch(IOException e) {
            // Entries read before the failure stay in the list, readable by index.
            throw new RuntimeException(name + ": " + e);
        }
    }

    public static byte[] readBytes(int index) {
        // An index at or past the number of entries read throws ArrayIndexOutOfBoundsException.
        return (byte[])entries.elementAt(index);
    }
}
