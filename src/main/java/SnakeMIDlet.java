import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: shows the field and moves the snake at a steady pace while the MIDlet runs.
 */
public class SnakeMIDlet extends MIDlet implements Runnable {
    // Milliseconds between moves
    public static final int TICK = 100;

    public Snake snake = null;
    public Field canvas = null;
    // The running loop; set to null to stop it
    private Thread loop = null;

    public SnakeMIDlet() {
        snake = new Snake();
        canvas = new Field();
    }

    protected void startApp() {
        Display.getDisplay(this).setCurrent(canvas);
        // Each start makes a new thread; one left from before a pause ends once it finds loop no
        // longer holds it.
        loop = new Thread(this);
        loop.start();
    }

    protected void pauseApp() {
        // Clearing loop stops the running thread after its current sleep; startApp starts a fresh
        // one.
        loop = null;
    }

    protected void destroyApp(boolean unconditional) {
        loop = null;
    }

    public void run() {
        // Runs only while this thread is the one in loop, so pause, destroy or a restart ends it.
        while(loop == Thread.currentThread()) {
            tick();
            try {
                Thread.sleep(TICK);
            } catch(InterruptedException e) {
            }
        }
    }

    // One move of the snake, then a repaint
    void tick() {
        // The snake is shared with the event thread that paints it and passes on the keys.
        synchronized(snake) {
            snake.move();
        }
        // The repaint is outside the lock; paint takes the lock itself on the event thread.
        canvas.repaint();
    }

    class Field extends Canvas {
        // The snake paints on an image of the field's size, as on a 208x208 screen: its clips
        // cannot reach past the field's edges.
        private Image field = Image.createImage(208, 208);

        protected void paint(Graphics g) {
            Graphics fieldGraphics = field.getGraphics();
            // The image keeps the last frame, so it is cleared to black before each paint.
            fieldGraphics.setColor(0);
            fieldGraphics.fillRect(0, 0, 208, 208);
            synchronized(snake) {
                snake.paint(fieldGraphics);
            }
            g.drawImage(field, 0, 0, Graphics.TOP | Graphics.LEFT);
        }

        protected void keyPressed(int keyCode) {
            synchronized(snake) {
                // Directions: 0 right, 1 left, 2 up, 3 down; FIRE grows the snake.
                switch(getGameAction(keyCode)) {
                case RIGHT:
                    snake.setDirection(0);
                    break;
                case LEFT:
                    snake.setDirection(1);
                    break;
                case UP:
                    snake.setDirection(2);
                    break;
                case DOWN:
                    snake.setDirection(3);
                    break;
                case FIRE:
                    snake.grow();
                    break;
                }
            }
        }
    }
}
