package shooting;

import java.awt.Canvas;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Stack;

/**
 * The program's own Main, built by its private constructor and given a fresh save file in a
 * temporary folder, fed input and time as MainFrame and the game loop feed it.
 */
class Game {
	static final long SECOND = 1000000000L;

	final Main main;
	private final Canvas source = new Canvas();

	Game() throws Exception {
		Constructor<Main> constructor = Main.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		main = constructor.newInstance();
		Field storage = Main.class.getDeclaredField("storage");
		storage.setAccessible(true);
		storage.set(main, new PermanentStorage(Files.createTempDirectory("game").resolve("stuff").toString()));
	}

	/** Pushes a LoaderPhase as Main.setUp does and runs it until the main menu is on top. */
	static Game atMenu() throws Exception {
		Game game = new Game();
		LoaderPhase loader = new LoaderPhase(game.main);
		game.main.pushPhase(loader);
		game.step(6 * SECOND);
		game.step(6 * SECOND);
		loader.loadingThread.join();
		game.step(SECOND / 60);
		return game;
	}

	@SuppressWarnings("unchecked")
	GamePhase top() throws Exception {
		Field stack = Main.class.getDeclaredField("stack");
		stack.setAccessible(true);
		return ((Stack<GamePhase>) stack.get(main)).peek();
	}

	void step(long nanos) {
		main.doLogic(nanos);
	}

	/** Clicks at (x, y) once a second until the given phase is no longer on top. */
	void playOut(GamePhase phase, int x, int y) throws Exception {
		for (int i = 0; i < 1000 && top() == phase; i++) {
			click(x, y);
			step(SECOND);
		}
	}

	/** The first point, row by row, whose colour is that of the named sprite, or null. */
	Point find(BufferedImage image, String sprite) {
		int rgb = main.getFactory().get(sprite).get().getRGB(0, 0);
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if (image.getRGB(x, y) == rgb)
					return new Point(x, y);
		return null;
	}

	void move(int x, int y) {
		main.mouseMoved(new MouseEvent(source, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
	}

	void click(int x, int y) {
		move(x, y);
		main.mousePressed(new MouseEvent(source, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
	}

	void key(int code, char c) {
		main.keyPressed(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, code, c));
	}

	void key(int code) {
		key(code, KeyEvent.CHAR_UNDEFINED);
	}

	BufferedImage render() {
		return render(main);
	}

	/** Draws the thing on a transparent 640x480 image. */
	static BufferedImage render(Renderable thing) {
		BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		thing.render(g);
		g.dispose();
		return image;
	}
}
