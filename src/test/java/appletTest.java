/*
 * Drives the game panel through JUnit: each test gets a fresh applet frame from open, and close
 * stops the panel and disposes the frame. press runs a button's handler on the Swing event thread,
 * and settle polls iveflag until a story stops. toGame, lastPageBackToGame and toTitle chain these
 * two to walk from the title through the stories into GAME or back to TTL. Tests then place
 * charmap rooms with setXY to force what a move meets.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the game in a real applet frame (it needs a display, e.g. under xvfb-run), pressing the
 * panel's own buttons and letting the panel's thread type the stories.
 */
public class appletTest{
	applet frame;
	AppletPanel ap;

	@Before
	public void open(){
		frame = new applet();
		// The cast takes the content pane's first child to be the AppletPanel.
		ap = (AppletPanel)frame.getContentPane().getComponent(0);
	}
	@After
	public void close(){
		// The panel is stopped before its frame is disposed.
		ap.stop();
		frame.dispose();
	}
	void press(Button b) throws Exception{
		// invokeAndWait returns only after the handler has finished, so the asserts that follow
		// see its effects.
		SwingUtilities.invokeAndWait(() -> ap.actionPerformed(new ActionEvent(b,ActionEvent.ACTION_PERFORMED,"")));
	}
	/** Waits until the story being typed (IVENT) stops and returns the state it left. */
	int settle() throws Exception{
		long end = System.currentTimeMillis()+20000;
		// iveflag is changed by the panel's own thread, so the test thread polls it every 20 ms
		// and fails after 20 seconds.
		while(ap.iveflag == ap.IVENT){
			assertTrue("the story did not stop",System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		return ap.iveflag;
	}
	/** Presses through the title and the opening until the game begins; every room then stands on (0,0). */
	void toGame() throws Exception{
		press(ap.bt[0]);
		while(settle() == ap.KEY) press(ap.bt[0]);
		assertEquals(ap.GAME,ap.iveflag);
		// Parking every room at (0,0) keeps rooms off the squares a test walks, unless the test
		// places one there.
		for(map m : ap.charmap) m.setXY(0,0);
	}
	/** Shows a story's last, typed page, then a press starts the game at (10,10). */
	void lastPageBackToGame() throws Exception{
		assertEquals(ap.KEY,settle());
		assertTrue(ap.curLine.trim().length() > 0);
		press(ap.bt[0]);
		assertEquals(ap.GAME,settle());
		assertEquals(10,ap.x);
		assertEquals(10,ap.y);
	}
	/** Plays one page of a story that ends with ">ending" and returns the page's last line. */
	String toTitle() throws Exception{
		assertEquals(ap.KEY,settle());
		String line = ap.curLine;
		press(ap.bt[0]);
		assertEquals(ap.TTL,settle());
		assertEquals(0,ap.awa);
		return line;
	}

	@Test
	public void startShowsTheTitle(){
		assertEquals("水泡になる",frame.getTitle());
		assertEquals(500,frame.getContentPane().getWidth());
		assertEquals(ap.TTL,ap.iveflag);
		String[] labels = {"次へ","↑","→","↓","←"};
		for(int i=0;i<labels.length;i++){
			assertEquals(labels[i],ap.bt[i].getLabel());
			assertSame(ap,ap.bt[i].getParent());
		}
		assertEquals(7,ap.ls[0].getItemCount());
		assertEquals("職員室",ap.ls[0].getItem(0));
		assertEquals("理科室",ap.ls[0].getItem(6));
		assertEquals(10,ap.ls[1].getItemCount());
		assertEquals(10,ap.ls[2].getItemCount());
		for(int i=0;i<ap.lb.length;i++) assertSame(ap,ap.lb[i].getParent());
	}

	@Test
	public void theOpeningLeadsIntoTheGame() throws Exception{
		press(ap.bt[0]);
		assertEquals(ap.KEY,settle());
		press(ap.bt[0]);
		lastPageBackToGame();
		for(map m : ap.charmap) assertTrue(m.x() >= 0 && m.x() <= 9 && m.y() >= 0 && m.y() <= 9);
		for(int i=0;i<3;i++) assertTrue(!ap.lb[i].getText().equals("-----"));
	}
	@Test
	public void movingAndTheRooms() throws Exception{
		toGame();
		// Twelve presses from y=10 stop at 0, not -2.
		for(int i=0;i<12;i++) press(ap.bt[1]);
		assertEquals(0,ap.y);
		press(ap.bt[4]);
		assertEquals(10,ap.x);
		for(int i=0;i<10;i++) press(ap.bt[3]);
		assertEquals(10,ap.y);
		// Room 3 takes the square that bt[2] reaches from (10,10), and room 4 takes the square
		// after it.
		ap.charmap[3].setXY(9,10);
		ap.charmap[4].setXY(8,10);
		press(ap.bt[2]);
		assertEquals(9,ap.x);
		int awa = ap.awa;
		assertTrue(awa >= 0 && awa < 100);
		assertEquals("職員室",ap.bt[0].getLabel());
		assertEquals("水泡に近づいた("+awa+")",ap.lb[3].getText());
		// Stepping off and back onto room 3 leaves awa unchanged and only names the room.
		press(ap.bt[4]);
		press(ap.bt[2]);
		assertEquals(awa,ap.awa);
		assertEquals("ここは、職員室だね・・・("+awa+")",ap.lb[3].getText());
		// Room 4 lowers awa by 0 to 99.
		press(ap.bt[2]);
		assertTrue(ap.awa <= awa && ap.awa > awa-100);
		assertEquals("水泡から遠のいた("+ap.awa+")",ap.lb[3].getText());
	}
	@Test
	public void nextShowsTheWayBetweenTheChosenRooms() throws Exception{
		toGame();
		ap.charmap[3].setXY(3,7);
		ap.charmap[9].setXY(5,2);
		SwingUtilities.invokeAndWait(() -> {ap.ls[0].select(0); ap.ls[1].select(9); ap.ls[2].select(3);});
		press(ap.bt[0]);
		// The numbers are coordinate differences: -7/-3 is room 3's (3,7) minus the start (10,10),
		// and 2/-5 is (5,2) minus (3,7).
		assertEquals("→-7/-3↑",ap.lb[0].getText());
		assertEquals("←2/-5↑",ap.lb[1].getText());
		assertEquals("→-2/5↓",ap.lb[2].getText());
	}
	@Test
	public void anEventSquareOpensItsStoryOnce() throws Exception{
		toGame();
		ap.charmap[0].setXY(9,10);
		press(ap.bt[2]);
		// The first visit sets count to 1 and opens the story.
		assertEquals(1,ap.charmap[0].count());
		lastPageBackToGame();
		boolean moved = false;
		for(map m : ap.charmap) moved |= !m.xy(0,0);
		assertTrue(moved);
		for(map m : ap.charmap) m.setXY(0,0);
		// With count already 1, the same square keeps the game in GAME and shows (0).
		ap.charmap[0].setXY(9,10);
		press(ap.bt[2]);
		assertEquals(ap.GAME,ap.iveflag);
		assertEquals("雨水に会ったよ(0)",ap.lb[3].getText());
	}
	@Test
	public void theEndingsReturnToTheTitle() throws Exception{
		toGame();
		ap.charmap[3].setXY(9,10);
		// The extreme awa values select the ending, and the two endings' last lines must differ.
		ap.awa = 10000;
		press(ap.bt[2]);
		String end = toTitle();
		toGame();
		ap.charmap[4].setXY(9,10);
		ap.awa = -10000;
		press(ap.bt[2]);
		assertTrue(!end.equals(toTitle()));
	}
	@Test
	public void aCommandLineOpensTheNamedStory() throws Exception{
		// ivestt runs on the event thread. The second page "二" follows the ">jump2" line of
		// jump.dat.
		SwingUtilities.invokeAndWait(() -> ap.ivestt("jump"));
		assertEquals(ap.KEY,settle());
		assertEquals("一",ap.curLine);
		press(ap.bt[0]);
		assertEquals(ap.KEY,settle());
		assertEquals("二",ap.curLine);
	}
}
