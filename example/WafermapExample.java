/*
 * Reads each file named on the command line, stores its bytes through WafermapDataStoreImpl and
 * prints the key put returns beside the file name, then fetches by that key and prints the byte
 * count. The store sits on an anonymous KeyValueDao over one HashMap, so the data lives only while
 * the program runs.
 */
import com.quariro.dao.KeyValueDao;
import com.quariro.datastore.wafermap.WafermapDataStore;
import com.quariro.datastore.wafermap.impl.WafermapDataStoreImpl;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.BasicConfigurator;
import org.springframework.dao.DuplicateKeyException;

/** Puts each file named on the command line in a store over a HashMap, and gets it back. */
public class WafermapExample {
    public static void main(String[] args) throws Exception {
        // Sends log4j output to the console.
        BasicConfigurator.configure();
        Map<String, byte[]> map = new HashMap<>();
        WafermapDataStore store = new WafermapDataStoreImpl(new KeyValueDao() {
            public void insert(String key, byte[] value) {
                // putIfAbsent gives the earlier value when the key exists, so a repeat leaves the
                // first bytes and throws as the KeyValueDao contract requires.
                if (map.putIfAbsent(key, value) != null) {
                    throw new DuplicateKeyException("Key already stored: " + key);
                }
            }

            public byte[] get(String key) {
                // An unknown key gives null, as the interface specifies.
                return map.get(key);
            }
        });
        for (String file : args) {
            String key = store.put(Files.readAllBytes(Path.of(file)));
            System.out.println(key + "  " + file);
            // Reads back under the key just returned and prints the length of what comes back.
            System.out.println(store.get(key).length + " bytes back");
        }
    }
}
