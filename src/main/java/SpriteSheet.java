import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sheet: a short frame count, then for each frame six shorts (x, y, width and height of its
 * rectangle in the image, then its x and y offset from the point it is drawn at), then a PNG
 * image up to the end of the data.
 */
public class SpriteSheet {
    // Six values a frame, as read
    private short[] frames = null;
    private Image image = null;
    // The screen area drawn in; no clip unless width and height are both above 0
    private int boundsX = 0;
    private int boundsY = 0;
    private int boundsWidth = 0;
    private int boundsHeight = 0;
    private Random random = new Random();

    public void load(byte[] data, int offset) {
        DataInputStream in = new DataInputStream(
            new ByteArrayInputStream(data, offset, data.length - offset));
        try {
            frames = new short[in.readShort() * 6];
            for(int i = 0; i < frames.length; i++) {
                frames[i] = in.readShort();
            }
        } catch(IOException e) {
            throw new RuntimeException("sprite sheet: " + e);
        }
        // The image starts after the 2-byte count and 2 bytes a short: with 3 frames, offset + 2 +
        // 18 * 2 = offset + 38.
        int start = offset + 2 + frames.length * 2;
        image = Image.createImage(data, start, data.length - start);
    }

    public void setBounds(int x, int y, int width, int height) {
        boundsX = x;
        boundsY = y;
        boundsWidth = width;
        boundsHeight = height;
    }

    /**
     * frame must be below the frame count read, or the frames lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public void drawSprite(Graphics g, int frame, int x, int y, int transform) {
        int f = frame * 6;
        boolean clipped = boundsWidth > 0 && boundsHeight > 0;
        int clipX = 0, clipY = 0, clipWidth = 0, clipHeight = 0;
        if(clipped) {
            clipX = g.getClipX();
            clipY = g.getClipY();
            clipWidth = g.getClipWidth();
            clipHeight = g.getClipHeight();
            // clipRect only narrows the current clip, so the bounds never widen it; the old clip
            // is restored after drawing.
            g.clipRect(boundsX, boundsY, boundsWidth, boundsHeight);
        }
        // x and y are taken from the bounds' corner, and the frame's offsets are added to them.
        g.drawRegion(image, frames[f], frames[f + 1], frames[f + 2], frames[f + 3], transform,
            boundsX + x + frames[f + 4], boundsY + y + frames[f + 5], Graphics.TOP | Graphics.LEFT);
        if(clipped) {
            g.setClip(clipX, clipY, clipWidth, clipHeight);
        }
    }

    public int nextRandom(int n) {
        return random.nextInt(n);
    }
}
