/*
 * Serializable result of an operation: a success flag, an arbitrary result object and a list of
 * Fitxer that is created only when the first file is added.
 */
package storage.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultStorage implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean correcte;
	private Object resultat;
	private List<Fitxer> fitxers = null;

	public boolean isSuccess() {
		return correcte;
	}

	public void setSuccess(boolean correcte) {
		this.correcte = correcte;
	}

	public Object getResult() {
		return resultat;
	}

	public void setResult(Object resultat) {
		this.resultat = resultat;
	}

	public void afegeixFitxer(Fitxer fitxer) {
		if (fitxers == null) {
			fitxers = new ArrayList<>();
		}

		fitxers.add(fitxer);
	}

	/**
	 * Appends each file in order; a null list throws NullPointerException.
	 */
	public void afegeixFitxers(List<Fitxer> fitxers) {
		if (this.fitxers == null) {
			this.fitxers = new ArrayList<>();
		}

		for (Fitxer fitxer : fitxers) {
			this.fitxers.add(fitxer);
		}
	}

	public boolean teFitxers() {
		// Both a list never created and an emptied one count as having no files.
		if (fitxers == null || fitxers.isEmpty()) {
			return false;
		}

		return true;
	}

	public List<Fitxer> obteFitxers() {
		// With no list yet this returns a new empty list that is not stored, so additions to it
		// are lost; otherwise it returns the live internal list.
		return fitxers == null ? new ArrayList<>() : fitxers;
	}



	/*
	 * Overrides
	 */

	@Override
	public String toString() {
		return "ResultStorage [correcte=" + correcte + ", resultat=" + resultat + ", te fitxers=" + teFitxers() + "]";
	}

}
