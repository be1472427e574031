/*
 * Models a snake as a chain of points stored in a Vector, tail first and head last, where each
 * pair of neighbouring points forms a straight horizontal or vertical run. The owner calls
 * setDirection to request a turn, move to advance one step, and paint to draw the snake. move
 * turns a pending direction change into a bend point, pushes the head forward, wraps it to the
 * opposite screen edge, and pulls the tail toward the next point unless growth is pending. paint
 * then reads those same points, each point's sprite code, segmentWidth and direction to choose
 * clip rectangles and sprites.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Snake {
    /**
     * One end or bend point of the snake. sprite is 0 for a plain point and 1 to 4 for a bend;
     * move sets it and paint draws it as sprite 5 plus that code.
     */
    private class Node {
        public int x;
        public int y;
        public int sprite;
    }
    
    /**
     * Points are ordered tail first and head last. move, paint and the getters all expect at least
     * two.
     */
    public Vector nodes = null;
    // Directions: 0 = right, 1 = left, 2 = up, 3 = down
    public int direction = 0;
    /**
     * Direction used by the previous move. move compares it with direction to detect a turn, and
     * setDirection checks reversals against it.
     */
    public int lastDirection = 0;
    /**
     * Thickness in pixels of the clip rectangle that each body sprite is drawn through.
     */
    public int segmentWidth = 0;
    /**
     * Pixels of length still to be added. While this is positive, move holds the tail still and
     * subtracts moveStep each step.
     */
    public int pendingGrowth = 0;
    public int moveStep = 0;

    // Sprite sheet shared by all snakes
    public static SpriteSheet sprites = null;
    // Pixels moved per step, derived from the 208-pixel screen size
    public static final int STEP_SIZE = Math.max(ScreenBounds.width / 80, 2) + (ScreenBounds.width % 80 >= 40 ? 1 : 0);

    public Snake() {
        // Load sprites only once
        if(sprites == null) {
            // The sheet is static, so only the first Snake reads it and every later snake shares
            // it. The loader is reset both before and after the read.
            ResourceLoader.reset();
            ResourceLoader.open("/1");
            byte[] sheetData = ResourceLoader.readBytes(2);
            ResourceLoader.reset();
            sprites = new SpriteSheet();
            sprites.load(sheetData, 0);
            sprites.setBounds(0, 0, -1, 0);
        }
        nodes = new Vector();
        // The snake starts as one vertical run 25 pixels long, centred horizontally, with the tail
        // on the bottom row and the head above it, heading up.
        Node tail = new Node();
        tail.x = ScreenBounds.left + (ScreenBounds.width / 2);
        tail.y = ScreenBounds.bottom - 1;
        nodes.addElement(tail);
        Node head = new Node();
        head.x = ScreenBounds.left + (ScreenBounds.width / 2);
        head.y = ScreenBounds.bottom - 26;
        nodes.addElement(head);
        direction = 2;
        lastDirection = 2;
        // Taken from the sprite sheet's nextRandom with argument 5.
        segmentWidth = sprites.nextRandom(5);
        moveStep = STEP_SIZE;
    }

    public void paint(Graphics graphics) {
        Node node, node1, node2;
        // Paint each segment.
        int tailDirection = 2;
        // Each pass draws the run from point i to point i+1. A run whose start point lies outside
        // ScreenBounds is skipped, which hides the part of a wrapped snake that lies past the
        // edge.
        for(int i = 0; i < nodes.size() - 1; i++) {
            node1 = (Node)nodes.elementAt(i);
            node2 = (Node)nodes.elementAt(i + 1);
            if(node1.x > (ScreenBounds.right) || node1.x < (ScreenBounds.left) ||
                node1.y < (ScreenBounds.top) || node1.y > (ScreenBounds.bottom)) {
                continue;
            }
            // Equal y means a horizontal run. The clip spans the two points, is segmentWidth thick
            // and is centred on the line, so the body sprite drawn at the smaller coordinate shows
            // only inside the run. The clip is then restored to the full 208 by 208 area.
            if(node1.y == node2.y) {
                if(node1.x >= node2.x) {
                    graphics.setClip(node2.x, node2.y - segmentWidth / 2, 
                        node1.x - node2.x, segmentWidth);
                    sprites.drawSprite(graphics, 1, node2.x, node2.y, 0);
                    graphics.setClip(0, 0, 208, 208);
                    // For the first run only, the side the tail sits on relative to its neighbour
                    // decides which tail sprite is drawn later.
                    if(i == 0) tailDirection = 1;
                } else {
                    graphics.setClip(node1.x, node1.y - segmentWidth / 2, 
                        node2.x - node1.x, segmentWidth);
                    sprites.drawSprite(graphics, 1, node1.x, node1.y, 0);
                    graphics.setClip(0, 0, 208, 208);
                    if(i == 0) tailDirection = 0;
                } 
            }
            else {
                if(node1.y >= node2.y) {
                    graphics.setClip(node2.x - segmentWidth / 2, node2.y, segmentWidth, 
                        node1.y - node2.y);
                    sprites.drawSprite(graphics, 0, node2.x, node2.y, 0);
                    graphics.setClip(0, 0, 208, 208);
                    if(i == 0) tailDirection = 2;
                } else {
                    graphics.setClip(node1.x - segmentWidth / 2, node1.y, segmentWidth, 
                        node2.y - node1.y);
                    sprites.drawSprite(graphics, 0, node1.x, node1.y, 0);
                    graphics.setClip(0, 0, 208, 208);
                    if(i == 0) tailDirection = 3;
                }
            }
            // A bend code of 1 to 4 draws sprite 6 to 9 over the point, after its run has been
            // drawn.
            if(node1.sprite > 0) {
                sprites.drawSprite(graphics, 5 + node1.sprite, node1.x, node1.y, 0);
            }
        }
        // Paint the head node.
        node = (Node)nodes.lastElement();
        switch(direction) {
        case 0:
            sprites.drawSprite(graphics, 4, node.x, node.y, 0);
            break;
        case 1:
            sprites.drawSprite(graphics, 3, node.x, node.y, 0);
            break;
        case 2:
            sprites.drawSprite(graphics, 5, node.x, node.y, 0);
            break;
        case 3:
            sprites.drawSprite(graphics, 2, node.x, node.y, 0);
            break;    
        }
        // Paint the tail of the snake
        node = (Node)nodes.firstElement();
        // tailDirection stays 2 if the first run was skipped because it was off screen.
        switch(tailDirection) {
        case 0:
            sprites.drawSprite(graphics, 12, node.x, node.y, 0);
            break;
        case 1:
            sprites.drawSprite(graphics, 13, node.x, node.y, 0);
            break;
        case 2:
            sprites.drawSprite(graphics, 10, node.x, node.y, 0);
            break;
        case 3:
            sprites.drawSprite(graphics, 11, node.x, node.y, 0);
            break;    
        }
    }

    public void move() {
        Node node = (Node)nodes.firstElement();
        Node lastNode = (Node)nodes.lastElement();


        // Create a new node representing the new direction
        if(lastDirection != direction) {
            // A turn stamps the current head with a bend code chosen from the old and new
            // direction; for example, up followed by right gives 1. A new head point is then
            // appended at the same spot, so the old head becomes a fixed bend. Pairs not listed
            // leave the code unchanged.
            switch(direction) {
            case 0:
                if(lastDirection == 2) {
                    lastNode.sprite = 1;
                }
                else if(lastDirection == 3) {
                    lastNode.sprite = 4;
                }
                break;
            case 1:
                if(lastDirection == 2) {
                    lastNode.sprite = 2;
                }
                else if(lastDirection == 3) {
                    lastNode.sprite = 3;
                }
                break;
            case 2:
                if(lastDirection == 1) {
                    lastNode.sprite = 4;
                }
                else if(lastDirection == 0) {
                    lastNode.sprite = 3;
                }
                break;
            case 3:
                if(lastDirection == 1) {
                    lastNode.sprite = 1;
                }
                else if(lastDirection == 0) {
                    lastNode.sprite = 2;
                }
                break;    
            }
            lastNode = new Node();
            lastNode.x = ((Node)nodes.lastElement()).x;
            lastNode.y = ((Node)nodes.lastElement()).y;
            nodes.addElement(lastNode);
        }
        // Move the head of the snake    
        Node prevNode = (Node)nodes.elementAt(nodes.size() - 2);
        // Only the last point moves. When the head crosses an edge, a point is appended on the
        // opposite edge plus a new head one step beyond it, so the next move brings the head back
        // onto the screen. The old head stays outside and starts a run that paint skips.
        switch(direction) {
        case 0:
            lastNode.x += moveStep;
            if(lastNode.x > ScreenBounds.right) {
                Node newNode = new Node();
                newNode.x = ScreenBounds.left;
                newNode.y = lastNode.y;
                nodes.addElement(newNode);
                newNode = new Node();
                newNode.x = ScreenBounds.left - moveStep;
                newNode.y = lastNode.y;
                nodes.addElement(newNode);
            }
            else if(Math.abs(lastNode.x - prevNode.x) > 370) {
                Node newNode = new Node();
                newNode.y = lastNode.y;
                newNode.x = lastNode.x;
                nodes.addElement(newNode);
            }
            break;
        case 1:
            lastNode.x -= moveStep;
            if(lastNode.x < ScreenBounds.left) {
                Node newNode = new Node();
                newNode.x = ScreenBounds.right;
                newNode.y = lastNode.y;
                nodes.addElement(newNode);
                newNode = new Node();
                newNode.x = ScreenBounds.right + moveStep;
                newNode.y = lastNode.y; 
                nodes.addElement(newNode); 
            }
            else if(Math.abs(lastNode.x - prevNode.x) > 370) {
                Node newNode = new Node();
                newNode.y = lastNode.y;
                newNode.x = lastNode.x;
                nodes.addElement(newNode);
            }
            break;
        case 3:
            lastNode.y += moveStep;
            if(lastNode.y > ScreenBounds.bottom) {
                Node newNode = new Node();
                newNode.y = ScreenBounds.top;
                newNode.x = lastNode.x;
                nodes.addElement(newNode);
                newNode = new Node();
                newNode.y = ScreenBounds.top - moveStep;
                newNode.x = lastNode.x; 
                nodes.addElement(newNode);
            }
            else if(Math.abs(lastNode.y - prevNode.y) > 370) {
                Node newNode = new Node();
                newNode.y = lastNode.y;
                newNode.x = lastNode.x;
                nodes.addElement(newNode);
            }
            break;
        case 2:
            lastNode.y -= moveStep;
            if(lastNode.y < ScreenBounds.top) {
                Node newNode = new Node();
                newNode.y = ScreenBounds.bottom;
                newNode.x = lastNode.x;
                nodes.addElement(newNode);
                newNode = new Node();
                newNode.y = ScreenBounds.bottom + moveStep;
                newNode.x = lastNode.x; 
                nodes.addElement(newNode);
            }
            else if(Math.abs(lastNode.y - prevNode.y) > 370) {
                Node newNode = new Node();
                newNode.y = lastNode.y;
                newNode.x = lastNode.x;
                nodes.addElement(newNode);
            }
            break;     
        }
        // Remember direction for next move.
        lastDirection = direction;

        // Example with moveStep 3: grow adds 26, and the tail then stays put for nine moves (26,
        // 23, and so on down to 2), so the snake lengthens by 27 pixels.
        if(pendingGrowth > 0) {
            pendingGrowth -= moveStep;
        }
        // Always move the tail, unless the snake is growing.    
        else {
            // A tail left outside the screen after a wrap is dropped without moving anything else,
            // so the point on the opposite edge becomes the new tail.
            if(node.x > ScreenBounds.right || node.x < ScreenBounds.left ||
                node.y < ScreenBounds.top || node.y > ScreenBounds.bottom) {
                nodes.removeElementAt(0);
                return;
            }
            Node node2 = (Node)nodes.elementAt(1);
            boolean removeTail = false;
            // The tail moves one step toward its neighbour along their shared axis. Once it
            // reaches or passes that neighbour, or leaves the screen, the tail is removed and the
            // neighbour, now the tail, loses its bend code so no bend sprite is drawn there.
            if(node.x == node2.x) { // moving vertically
                if(node.y >= node2.y) { // moving up
                    node.y -= moveStep;
                    if(node.y <= node2.y) {
                        removeTail = true;
                    } 
                }
                else { // moving down
                    node.y += moveStep;
                    if(node.y >= node2.y) {
                        removeTail = true;
                    } 
                }
                if(removeTail || node.x > ScreenBounds.right || node.x < ScreenBounds.left ||
                    node.y < ScreenBounds.top || node.y > ScreenBounds.bottom) {
                    nodes.removeElementAt(0);
                    node2.sprite = 0;
                }
            }
            else { // moving horizontally
                if(node.x >= node2.x) { // moving left
                    node.x -= moveStep;
                    if(node.x <= node2.x) {
                        removeTail = true;
                    } 
                }
                else { // moving right
                    node.x += moveStep;
                    if(node.x >= node2.x) {
                        removeTail = true;
                    } 
                }
                if(removeTail || node.x > ScreenBounds.right || node.x < ScreenBounds.left ||
                    node.y < ScreenBounds.top || node.y > ScreenBounds.bottom) {
                    nodes.removeElementAt(0);
                    node2.sprite = 0;
                }
            }
        }
    }

    /**
     * Because reversal is judged against lastDirection, two requests made between moves are each
     * checked against the direction actually travelled, and a later valid request overwrites an
     * earlier one.
     */
    public void setDirection(int direction) {
        // Set the desired direction for the snake. The new direction
        // will only become the snake's actual direction when it
        // makes the next move.

        // Only change direction if it's not in the opposite direction.
        if((direction == 0 &&
                lastDirection != 1) ||
                (direction == 1 &&
                lastDirection != 0) ||
                (direction == 2 &&
                lastDirection != 3) ||
                (direction == 3 &&
                lastDirection != 2)) {
            this.direction = direction;
        }
    }

    /**
     * Queues 26 pixels of extra length; repeated calls add together.
     */
    public void grow() {
        pendingGrowth += 26;
    }

    /**
     * The head is the last point in nodes and the tail the first, so these getters return the
     * moving front and back ends.
     */
    public int getHeadX() {
        return ((Node)nodes.lastElement()).x;
    }

    public int getHeadY() {
        return ((Node)nodes.lastElement()).y;
    }

    public int getTailX() {
        return ((Node)nodes.firstElement()).x;
    }

    public int getTailY() {
        return ((Node)nodes.firstElement()).y;
    } 
}
