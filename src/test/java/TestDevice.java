/*
 * Provides a MicroEmulator context with a no-UI display component, J2SE input method, display and
 * font manager. It installs a J2SE device built from that context, so LCDUI classes can run in
 * plain JUnit. It also reads single pixel colours for assertions.
 */
import java.io.InputStream;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** Sets up a MicroEmulator device with no window, so that Image, Canvas and keys work in tests. */
public class TestDevice implements EmulatorContext {
    private final DisplayComponent component = new NoUiDisplayComponent();
    private final InputMethod inputMethod = new J2SEInputMethod();
    private final DeviceDisplay display = new J2SEDeviceDisplay(this);
    private final FontManager fontManager = new J2SEFontManager();

    public static void setUp() throws Exception {
        // Only the first call installs a device. The @BeforeClass methods of the other test
        // classes find it already set and keep it.
        if(DeviceFactory.getDevice() == null) {
            DeviceFactory.setDevice(DeviceImpl.create(new TestDevice(), TestDevice.class.getClassLoader(),
                DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
        }
    }

    public DisplayComponent getDisplayComponent() { return component; }
    public InputMethod getDeviceInputMethod() { return inputMethod; }
    public DeviceDisplay getDeviceDisplay() { return display; }
    public FontManager getDeviceFontManager() { return fontManager; }
    /**
     * Resources are looked up on the test class path.
     */
    public InputStream getResourceAsStream(String name) { return TestDevice.class.getResourceAsStream(name); }
    public boolean platformRequest(String url) { return false; }

    /** The colour of the pixel at (x, y) of the image: 0 on the black field. */
    public static int rgb(javax.microedition.lcdui.Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masking drops the alpha byte, so results compare directly with 0 for black and 0xffffff
        // for white.
        return rgb[0] & 0xffffff;
    }
}
