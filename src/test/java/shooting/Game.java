package shooting;

import java.awt.Canvas;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Stack;

/**
 * The program's own Main, built by its private constructor on a fresh save file, fed input and
 * time as MainFrame and the game loop feed it.
 */
class Game {
	static final long SECOND = 1000000000L;

	final Main main;
	private final Canvas source = new Canvas();

	Game() throws Exception {
		Files.deleteIfExists(Paths.get("stuff"));
		Constructor<Main> constructor = Main.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		main = constructor.newInstance();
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
		BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		main.render(g);
		g.dispose();
		return image;
	}
}
