/*
 * Serializable record of a user: id, name, email, role, classroom and a mail flag. The two
 * constructors fill different subsets, and toString picks its form by whether an id was given.
 */
package edu.garvenex.dpcs.lsim.frontend.bot.dslab;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class UserData implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id = Integer.MIN_VALUE;
	private String name = null;
	private String email = null;
	private String role = null;

	private String classroom;

	private boolean send_mail = false;



	/**
	 * Leaves id at Integer.MIN_VALUE and classroom null; send_mail is set only here.
	 */
	public UserData(String name, String email, String role, boolean send_mail) {
		this(Integer.MIN_VALUE, name, email, role, null);
		this.send_mail = send_mail;
	}

	public UserData(int id, String name, String email, String role, String classroom) {
		this.id = id;
		this.name = name;
		this.email = email;
		this.role = role;

		this.classroom = classroom;
	}



	public int getDSLabId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getEmail()  {
		return email;
	}

	public String getUsername()  {
		return email.trim().split("@")[0];
	}

	public String getRole()  {
		return role;
	}

	public String getClassroom() {
		return classroom;
	}

	public List<String> getClassrooms() {
		// Wraps the single classroom in a fixed-size one-element list; a null classroom gives a
		// list holding one null.
		return Arrays.asList(classroom);
	}



	@Override
	public String toString() {
		// A negative id, as left by the first constructor, selects the form showing send_mail
		// instead of id and classroom.
		if (id < 0) {
			return "UserData [name=" + name + ", email=" + email + ", role=" + role + ", send_mail=" + send_mail + "]";
		}
		else {
			return "UserData [id=" + id + ", name=" + name + ", email=" + email + ", role=" + role + ", classroom=" + classroom + "]";
		}
	}

}
