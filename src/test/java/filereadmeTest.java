/*
 * Reads txt/jump.dat line by line and checks that the end marker comes after the last line,
 * repeats, and comes at once for a missing file.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class filereadmeTest{
	@Test
	public void readsLinesThenTheEndMarker(){
		filereadme fr = new filereadme("txt/",".dat");
		fr.openFile("jump");
		assertEquals("一",fr.readLine());
		assertEquals(">jump2",fr.readLine());
		assertEquals(fr.getEnd(),fr.readLine());
		// The reader is already closed here, so the marker comes again.
		assertEquals(fr.getEnd(),fr.readLine());
	}
	@Test
	public void aMissingFileEndsAtOnce(){
		filereadme fr = new filereadme("txt/",".dat");
		fr.openFile("none");
		assertEquals(fr.getEnd(),fr.readLine());
	}
}
