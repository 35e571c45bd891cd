/*
 * Checks how Fitxer reports its name and bytes when built from a path or from lines, and how
 * ResultStorage gathers files.
 */
package storage.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class StorageDataTest {

	@Test
	public void fitxerReadFromPathKeepsLastElementAndBytes() throws Exception {
		File file = File.createTempFile("fitxer", ".txt");
		file.deleteOnExit();
		byte[] bytes = {1, 2, 3, 'x'};
		Files.write(file.toPath(), bytes);

		// Built from a path, the name is expected to be the last path element and the content the
		// exact bytes written.
		Fitxer fitxer = new Fitxer(file.getPath());
		assertEquals(file.getName(), fitxer.nom());
		assertArrayEquals(bytes, fitxer.contingut());
	}

	@Test
	public void fitxerFromLinesJoinsWithoutTrailingNewline() {
		Fitxer fitxer = new Fitxer("f.txt", Arrays.asList("a", "b", "c"));
		// Three lines give "a\nb\nc": joined with newlines, with none after the last.
		assertEquals("a\nb\nc", new String(fitxer.contingut()));
	}

	@Test
	public void resultStorageFiles() {
		ResultStorage result = new ResultStorage();
		assertFalse(result.teFitxers());
		// Adding to the list that obteFitxers returns must not count as adding a file, and the
		// final list below must exclude "lost".
		result.obteFitxers().add(new Fitxer("lost", "x"));
		assertFalse(result.teFitxers());

		Fitxer first = new Fitxer("1", "a");
		Fitxer second = new Fitxer("2", "b");
		Fitxer third = new Fitxer("3", "c");
		result.afegeixFitxer(first);
		result.afegeixFitxers(Arrays.asList(second, third));
		assertTrue(result.teFitxers());
		assertEquals(Arrays.asList(first, second, third), result.obteFitxers());
	}

}
