/*
 * Runs the platform sketch in a real window and checks it end to end. Tests feed it mouse, key and
 * action events, then read back its view state, its output text and screen pixels. Each test gets
 * a fresh sketch from start, which stop disposes. Every event helper ends in settle, which polls
 * frameCount through waitFor, so assertions run only after the sketch has drawn past the events.
 * Screen column j lands at index 11 - j in the stair and exit slots.
 */
import static java.awt.event.MouseEvent.BUTTON1;
import static java.awt.event.MouseEvent.BUTTON3;
import static java.awt.event.MouseEvent.MOUSE_DRAGGED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static java.awt.event.MouseEvent.MOUSE_RELEASED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import processing.core.PApplet;
import processing.core.PImage;

/**
 * Drives a real sketch, started as its main starts it, through the AWT events a user makes. Needs
 * an X display (xvfb-run).
 */
public class platformTest {
    private platform p;

    @Before
    public void start() throws Exception {
        p = new platform();
        PApplet.runSketch(new String[] { "platform" }, p);
        // Tests start only once the sketch has drawn frames.
        settle();
    }

    @After
    public void stop() {
        p.dispose();
        p.frame.dispose();
    }

    /**
     * Polls every 10 ms and fails with "timed out" after 15 seconds; an exception from the
     * condition ends the wait at once.
     */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Waits until the queued events are handled and a frame has been drawn after them. */
    private void settle() throws Exception {
        // A frame under way when frameCount is read may have begun before the events, so three
        // more counts leave at least one whole frame drawn after them.
        final int frame = p.frameCount;
        waitFor(() -> p.frameCount >= frame + 3);
    }

    /**
     * Goes straight to the sketch with coordinates relative to it, the button's mask as modifiers,
     * a click count of 1 and no popup flag.
     */
    private void mouse(int id, int button, int x, int y) {
        p.dispatchEvent(new MouseEvent(p, id, System.currentTimeMillis(), InputEvent.getMaskForButton(button),
                x, y, 1, false, button));
    }

    private void click(int button, int x, int y) throws Exception {
        // Only a press and a release are sent, with no MOUSE_CLICKED between them.
        mouse(MOUSE_PRESSED, button, x, y);
        mouse(MOUSE_RELEASED, button, x, y);
        settle();
    }

    private void key(char c) throws Exception {
        // Only KEY_PRESSED is sent, with no typed or released event.
        p.dispatchEvent(new KeyEvent(p, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                KeyEvent.getExtendedKeyCodeForChar(c), c));
        settle();
    }

    /** Screen column 0 to 11, left to right. */
    private int column(int j) {
        // For example, column 0 is x 125, column 2 is 365 and column 11 is 1445.
        return 70 + j * 120 + 55;
    }

    /** Marks screen columns from to to as one span on the exit row. */
    private void span(int from, int to) throws Exception {
        // When from equals to, there is no drag, only a press and a release.
        mouse(MOUSE_PRESSED, BUTTON1, column(from), 370);
        for (int j = from + 1; j <= to; j++) {
            mouse(MOUSE_DRAGGED, BUTTON1, column(j), 370);
        }
        mouse(MOUSE_RELEASED, BUTTON1, column(to), 370);
        settle();
    }

    /** Types text into the field and presses Enter there. */
    private String enter(TextField field, String text) throws Exception {
        // invokeAndWait returns after the action handler has run, so getText sees what the handler
        // left: the text kept, cut or cleared.
        EventQueue.invokeAndWait(() -> {
            field.setText(text);
            field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, text));
        });
        return field.getText();
    }

    private String output() throws Exception {
        // The click at (100, 750) makes the sketch fill the output read from init.
        click(BUTTON1, 100, 750);
        return p.init.getOutput().getText();
    }

    private boolean shapeShown(int shape) throws Exception {
        Point at = p.getLocationOnScreen();
        // Shapes 0, 1 and 2 are sampled at y 65, 95 and 125; a shape counts as shown when that
        // pixel is orange.
        Color c = new Robot().getPixelColor(at.x + 200, at.y + 65 + 30 * shape);
        return c.equals(new Color(255, 127, 40));
    }

    @Test
    public void startsAndDraws() throws Exception {
        assertTrue(p.frame.isShowing());
        assertEquals(1600, p.width);
        for (PImage icon : p.init.getIcon()) {
            assertEquals(96, icon.width);
        }
        final int frame = p.frameCount;
        // Ten more frames show that the draw loop keeps running.
        waitFor(() -> p.frameCount > frame + 10);
    }

    @Test
    public void picksPlatformShape() throws Exception {
        // The shape buttons are read off the screen, which xvfb-run makes only 640x480.
        p.frame.setLocation(0, 0);
        waitFor(() -> shapeShown(0));
        key('e');
        // Each wait also checks that the previous shape is gone, so a new pick replaces the old
        // one.
        waitFor(() -> shapeShown(2) && !shapeShown(0));
        key('w');
        waitFor(() -> shapeShown(1) && !shapeShown(2));
        // The clicks at y 65 and 125 hit the rows sampled for shapes 0 and 2.
        click(BUTTON1, 140, 65);
        waitFor(() -> shapeShown(0) && !shapeShown(1));
        click(BUTTON1, 140, 125);
        waitFor(() -> shapeShown(2) && !shapeShown(0));
        key('q');
        waitFor(() -> shapeShown(0) && !shapeShown(2));
    }

    @Test
    public void picksStairIcon() throws Exception {
        char[] keys = { 'a', 's', 'd', 'f', 'g' };
        // Keys a to g pick types 0 to 4; they go in reverse so that each assertion sees a change.
        for (int i = 4; i >= 0; i--) {
            key(keys[i]);
            assertEquals(i, p.view.getKeyType());
        }
        // x 808 selects type 3 in a row spaced 140 pixels apart from x 340.
        click(BUTTON1, 340 + 3 * 140 + 48, 108);
        assertEquals(3, p.view.getKeyType());
    }

    @Test
    public void putsAndClearsStairs() throws Exception {
        key('s');
        click(BUTTON1, column(2), 495);
        key('g');
        click(BUTTON1, column(9), 495);
        // Type 1 placed at screen column 2 lands at index 9, and type 4 at column 9 lands at index
        // 2.
        int[] expected = { -1, -1, 4, -1, -1, -1, -1, -1, -1, 1, -1, -1 };
        assertArrayEquals(expected, p.view.getStairs());
        // A right click on column 2 clears slot 9 only.
        click(BUTTON3, column(2), 495);
        expected[9] = -1;
        assertArrayEquals(expected, p.view.getStairs());
    }

    @Test
    public void marksExitSpan() throws Exception {
        span(3, 5);
        // Columns 3 to 5 map to indices 8, 7 and 6; the position is 8, from the first column, and
        // the size is 3.
        int[] expected = { -1, -1, -1, -1, -1, -1, 1, 1, 1, -1, -1, -1 };
        assertArrayEquals(expected, p.view.getExit());
        assertEquals(Arrays.asList(8), p.view.getPosition());
        assertEquals(3, (int) p.view.getDataSize().get(0));
        int y = 305;
        for (TextField field : Arrays.asList(p.view.getTxn1().get(0), p.view.getTxn2().get(0),
                p.view.getTxe1().get(0), p.view.getTxe2().get(0))) {
            // The four fields stack 25 pixels apart from y 305, at x 435 for a span starting at
            // column 3.
            assertEquals(new Rectangle(75 + 3 * 120, y, 330, 20), field.getBounds());
            assertTrue(field.isShowing());
            y += 25;
        }
    }

    @Test
    public void clearsSpansAndMarksAgain() throws Exception {
        span(0, 1);
        span(4, 4);
        TextField old = p.view.getTxn1().get(0);
        // A right click outside both spans clears every span, its fields and its position, and
        // detaches the old field.
        click(BUTTON3, column(7), 370);
        assertTrue(Arrays.stream(p.view.getExit()).allMatch(e -> e == -1));
        assertTrue(p.view.getTxe2().isEmpty());
        assertTrue(p.view.getPosition().isEmpty());
        assertNull(old.getParent());
        span(9, 10);
        assertEquals(1, p.view.getExit()[1]);
        assertEquals(1, p.view.getExit()[2]);
        assertEquals(1, p.view.getTxe2().size());
        assertEquals(2, (int) p.view.getDataSize().get(0));
        // Columns 9 and 10 give position 2 and size 2; the empty fields fall back to 出口 and exit.
        assertEquals("stairs=\"\" exit=\"2,2,LEFT,出口,exit\"", output());
    }

    @Test
    public void limitsNames() throws Exception {
        span(0, 0);
        // Field index 1 belongs to the span from column 2.
        span(2, 4);
        // Any half-width character clears the field; full-width text is cut to 4 characters in the
        // first field and 11 in the second.
        assertEquals("", enter(p.view.getTxn1().get(0), "東a"));
        assertEquals("あいうえ", enter(p.view.getTxn1().get(0), "あいうえお"));
        assertEquals("一二三四五六七八九十壱", enter(p.view.getTxn2().get(1), "一二三四五六七八九十壱弐"));
        assertEquals("", enter(p.view.getTxn2().get(1), "ｱｲｳ"));
    }

    @Test
    public void limitsEnglishNames() throws Exception {
        span(0, 0);
        span(2, 4);
        // The first English field clears full-width text and keeps 8 characters; the second keeps
        // 22 of 24 characters and takes full-width text as is.
        assertEquals("", enter(p.view.getTxe1().get(0), "ＥＸＩＴ"));
        assertEquals("abcdefgh", enter(p.view.getTxe1().get(0), "abcdefghij"));
        assertEquals("North Exit Gate Number", enter(p.view.getTxe2().get(1), "North Exit Gate Number 9"));
        assertEquals("出口 A", enter(p.view.getTxe2().get(1), "出口 A"));
    }

    @Test
    public void writesOutput() throws Exception {
        key('s');
        click(BUTTON1, column(2), 495);
        key('g');
        click(BUTTON1, column(9), 495);
        span(3, 5);
        enter(p.view.getTxn1().get(0), "東口");
        enter(p.view.getTxe1().get(0), "East");
        // Stairs are written as index,type pairs in index order; the exit as position, size, LEFT
        // and the first names.
        assertEquals("stairs=\"2,4,9,1\" exit=\"8,3,LEFT,東口,East\"", output());
    }

    @Test
    public void tellsHalfWidthCharacters() {
        for (String half : new String[] { "a", " ", "~", "\t", "¥", "‾", "｡", "ｱ", "ﾟ", "あa" }) {
            // One half-width character, even a tab, ¥ or ｱ, makes the result false.
            assertFalse(half, p.emJugment(half));
        }
        for (String full : new String[] { "", "あ", "ＡＢ", "￥", "・" }) {
            // The empty string passes too.
            assertTrue(full, p.emJugment(full));
        }
    }

    @Test
    public void writesNamesByRule() throws Exception {
        assertEquals("stairs=\"\" exit=\"\"", output());
        span(0, 0);
        span(2, 3);
        // A second name alone does not replace the defaults 出口 and exit.
        enter(p.view.getTxn2().get(0), "南");
        enter(p.view.getTxn1().get(1), "北口");
        enter(p.view.getTxn2().get(1), "中央");
        enter(p.view.getTxe1().get(1), "North");
        enter(p.view.getTxe2().get(1), "Central");
        // Second names are joined to the first with 。 and with a period.
        assertEquals("stairs=\"\" exit=\"11,1,LEFT,出口,exit,9,2,LEFT,北口。中央,North.Central\"", output());
        key('e');
        // After 'e' picks shape 2, only the first names are written.
        assertEquals("stairs=\"\" exit=\"11,1,LEFT,出口,exit,9,2,LEFT,北口,North\"", output());
    }
}
