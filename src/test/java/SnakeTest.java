/*
 * Tests the snake's start position, turning, wrapping past the top edge, growing and painting on
 * the emulated device. Each test builds a fresh Snake and checks coordinates after a counted
 * number of moves. Each move shifts the head 3 pixels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class SnakeTest {
    @BeforeClass
    public static void device() throws Exception {
        TestDevice.setUp();
    }

    @Test
    public void startsAtTheBottomCentreAndMovesUp() {
        Snake snake = new Snake();
        assertEquals(104, snake.getTailX());
        assertEquals(206, snake.getTailY());
        assertEquals(181, snake.getHeadY());
        // One move takes the head from 181 to 178 and the tail from 206 to 203.
        snake.move();
        assertEquals(104, snake.getHeadX());
        assertEquals(178, snake.getHeadY());
        assertEquals(203, snake.getTailY());
    }

    @Test
    public void turnLeavesACornerThatTheTailFollowsAndReversalIsRefused() {
        Snake snake = new Snake();
        // Direction 3 is down, by the canvas key mapping, so this reversal of the upward move is
        // refused.
        snake.setDirection(3);
        snake.move();
        assertEquals(178, snake.getHeadY());
        snake.setDirection(0);
        // Still refused before the next move: the last move was up.
        snake.setDirection(3);
        snake.move();
        // The turn right leaves a corner node at (104, 178). The head moves to 104 + 3 = 107.
        assertEquals(3, snake.nodes.size());
        assertEquals(107, snake.getHeadX());
        assertEquals(178, snake.getHeadY());
        // These moves bring the tail up to the corner at y 178. The corner node is then dropped,
        // leaving two nodes.
        for(int i = 0; i < 8; i++) snake.move();
        // The tail goes up to the corner, then turns right after it.
        assertEquals(2, snake.nodes.size());
        assertEquals(104, snake.getTailX());
        assertEquals(178, snake.getTailY());
        snake.move();
        assertEquals(107, snake.getTailX());
        assertEquals(178, snake.getTailY());
    }

    @Test
    public void wrapsFromTheTopEdgeToTheBottom() {
        Snake snake = new Snake();
        // Sixty moves of 3 take the head from y 181 to 181 - 180 = 1.
        for(int i = 0; i < 60; i++) snake.move();
        assertEquals(1, snake.getHeadY());
        snake.move();
        // The next move takes the head to 210, below the bottom edge, and the move after brings it
        // to 207, inside the field.
        assertEquals(210, snake.getHeadY());
        snake.move();
        assertEquals(207, snake.getHeadY());
        // The tail leaves the top, and the wrap's nodes go with it.
        for(int i = 0; i < 8; i++) snake.move();
        assertEquals(2, snake.nodes.size());
        assertEquals(207, snake.getTailY());
        assertEquals(183, snake.getHeadY());
    }

    @Test
    public void tailHoldsStillForNineMovesWhileGrowing() {
        Snake snake = new Snake();
        snake.grow();
        // The tail stays at 206 for nine moves while the head reaches 181 - 27 = 154. The tenth
        // move lets the tail go on to 203.
        for(int i = 0; i < 9; i++) snake.move();
        assertEquals(206, snake.getTailY());
        snake.move();
        assertEquals(203, snake.getTailY());
        assertEquals(151, snake.getHeadY());
    }

    @Test
    public void paintsBodyInsideItsClipAndHeadAndTail() {
        Snake snake = new Snake();
        // Two pixels here narrows the body's clip below its 4-pixel sprite.
        snake.segmentWidth = 2;
        Image image = Image.createImage(208, 208);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 208, 208);
        snake.paint(g);
        // The body runs from y 181 to 206 in x 103 to 104; its sprite is 4 wide, the clip 2.
        assertTrue(TestDevice.rgb(image, 103, 195) != 0);
        assertTrue(TestDevice.rgb(image, 104, 195) != 0);
        assertEquals(0, TestDevice.rgb(image, 102, 195));
        assertEquals(0, TestDevice.rgb(image, 105, 195));
        // The head, 8 pixels square, and the tail, 4, are centred on their nodes.
        assertTrue(TestDevice.rgb(image, 107, 177) != 0);
        assertEquals(0, TestDevice.rgb(image, 108, 177));
        assertTrue(TestDevice.rgb(image, 102, 207) != 0);
        assertEquals(0, TestDevice.rgb(image, 101, 207));
    }
}
