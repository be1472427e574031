import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ResourceLoaderTest {
    @Test
    public void packCutShortInsideAnEntryFails() {
        // The entry list is static and shared, so it is cleared before and after to keep tests
        // apart.
        ResourceLoader.reset();
        try {
            // Its first entry is whole, its second says 5 bytes and has 2.
            ResourceLoader.open("/cut");
            fail("a cut pack was read");
        } catch(RuntimeException e) {
            // The whole first entry stays readable after the failure.
            assertEquals(7, ResourceLoader.readBytes(0)[0]);
        }
        ResourceLoader.reset();
    }
}
