/*
 * Serializable named file held fully in memory as bytes, with a flag read through
 * esFeedbackQuanTerminiAcabat. It can be built from a path read from disk, a string, a list of
 * lines or a byte array. Every constructor ends in fitxerImplementacio, which sets all three
 * fields.
 */
package storage.data;

import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class Fitxer implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nom;
	private byte[] contingut;

	private boolean feedback_quan_termini_acabat = false;



	public Fitxer(String cami) {
		this(cami, false);
	}

	/**
	 * Joins the lines with '\n' and no trailing newline: ["a", "b"] gives "a\nb"; an empty list
	 * gives empty content.
	 */
	public Fitxer(String nom, List<String> linies_contingut) {
		String contingut = "";
		boolean primera_linia = true;
		for (String linia : linies_contingut) {
			if (! primera_linia) {
				contingut += '\n';
			}

			contingut += linia;
			primera_linia = false;
		}

		fitxerImplementacio(nom, contingut, false);
	}

	public Fitxer(String nom, String contingut) {
		this(nom, contingut, false);
	}

	/**
	 * The name is the path's last element; on an IOException the stack trace is printed and nom
	 * and contingut stay null.
	 */
	public Fitxer(String cami, boolean feedback_quan_termini_acabat) {
		Path cami_path = Paths.get(cami);

		try {
			fitxerImplementacio(cami_path.getFileName().toString(),
							    Files.readAllBytes(cami_path),
							    feedback_quan_termini_acabat);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Fitxer(String nom, String contingut, boolean feedback_quan_termini_acabat) {
		fitxerImplementacio(nom, contingut, feedback_quan_termini_acabat);
	}

	public Fitxer(String nom, byte[] contingut) {
		fitxerImplementacio(nom, contingut, false);
	}



	private void fitxerImplementacio(String nom, String contingut, boolean feedback_termini_acabat) {
		// String.getBytes() encodes with the platform's default charset.
		fitxerImplementacio(nom, contingut.getBytes(), feedback_termini_acabat);
	}

	private void fitxerImplementacio(String nom, byte[] contingut, boolean feedback_termini_acabat) {
		this.nom = nom;
		this.contingut = contingut;
		this.feedback_quan_termini_acabat = feedback_termini_acabat;
	}



	/*
	 * Getters
	 */

	public String nom() {
		return nom;
	}

	/**
	 * Returns the stored array itself, so changes to it change this file's content.
	 */
	public byte[] contingut() {
		return contingut;
	}



	public boolean esFeedbackQuanTerminiAcabat() {
		return feedback_quan_termini_acabat;
	}



	/*
	 * Overrides
	 */

	@Override
	public String toString() {
		return "Fitxer [nom=" + nom + ", feedback_quan_termini_acabat=" + feedback_quan_termini_acabat + "]";
	}

}
