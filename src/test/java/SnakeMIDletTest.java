/*
 * Drives the MIDlet's canvas and tick directly, without starting its thread. The test checks that
 * a key turns the snake, that FIRE grows it, and that paint clears only the 208x208 field.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class SnakeMIDletTest {
    @BeforeClass
    public static void device() throws Exception {
        TestDevice.setUp();
    }

    @Test
    public void keyTurnsTheSnakeTickMovesItAndPaintDrawsIt() {
        SnakeMIDlet midlet = new SnakeMIDlet();
        midlet.canvas.keyPressed(midlet.canvas.getKeyCode(Canvas.RIGHT));
        // One tick moving right takes the head from x 104 to 104 + 3 = 107, with y still 181.
        midlet.tick();
        assertEquals(107, midlet.snake.getHeadX());
        assertEquals(181, midlet.snake.getHeadY());
        midlet.canvas.keyPressed(midlet.canvas.getKeyCode(Canvas.FIRE));
        // The first tick already moved the tail from 206 to 203. FIRE then holds it there for
        // these nine ticks, while the head goes on to 107 + 9 * 3 = 134.
        for(int i = 0; i < 9; i++) midlet.tick();
        assertEquals(203, midlet.snake.getTailY());

        // The image is larger than the field, so pixel (220, 220) lies outside it and must keep
        // this white.
        Image image = Image.createImage(240, 240);
        Graphics g = image.getGraphics();
        g.setColor(0xffffff);
        g.fillRect(0, 0, 240, 240);
        midlet.canvas.paint(g);
        // The field alone is cleared, and the head is drawn at (134, 181).
        assertEquals(0, TestDevice.rgb(image, 50, 50));
        assertTrue(TestDevice.rgb(image, 134, 181) != 0);
        assertEquals(0xffffff, TestDevice.rgb(image, 220, 220));
    }
}
