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
		ap = (AppletPanel)frame.getContentPane().getComponent(0);
	}
	@After
	public void close(){
		ap.stop();
		frame.dispose();
	}
	void press(Button b) throws Exception{
		SwingUtilities.invokeAndWait(() -> ap.actionPerformed(new ActionEvent(b,ActionEvent.ACTION_PERFORMED,"")));
	}
	/** Waits until the story being typed (IVENT) stops and returns the state it left. */
	int settle() throws Exception{
		long end = System.currentTimeMillis()+20000;
		while(ap.iveflag == ap.IVENT){
			assertTrue("the story did not stop",System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		return ap.iveflag;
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
}
