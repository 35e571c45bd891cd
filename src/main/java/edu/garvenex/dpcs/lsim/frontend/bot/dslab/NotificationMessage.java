/*
 * Serializable message value holding an id, text and long date, optionally carrying an attached
 * file as a name plus raw bytes. All fields are set once in the constructors and only read
 * afterwards.
 */
package edu.garvenex.dpcs.lsim.frontend.bot.dslab;

import java.io.Serializable;

public class NotificationMessage implements Serializable {

	private int message_id = Integer.MIN_VALUE;
	private String message = null;
	private long date = Long.MIN_VALUE;

	private String filename = null;
	private byte[] file = null;



	/**
	 * Builds a message without attachment; filename and file stay null, and toString checks
	 * filename to leave out the file part.
	 */
	public NotificationMessage(int message_id, String message, long date) {
		this(message_id, message, date, null, null);
	}

	public NotificationMessage(int message_id, String message, long date, String filename, byte[] file) {
		this.message_id = message_id;
		this.message = message;
		this.date = date;

		this.filename = filename;
		this.file = file;
	}



	public int getMessage_id() {
		return message_id;
	}

	public String getMessage() {
		return message;
	}

	public long getDate() {
		return date;
	}

	public String getFilename() {
		return filename;
	}

	public byte[] getFile() {
		return file;
	}



	@Override
	public String toString() {
		if (this.filename == null) {
			return "NotificationMessage [message_id=" + message_id + ", message=" + message + ", date=" + date + "]";
		}
		else {
			// Prints the attachment's byte count rather than its contents.
			return "NotificationMessage [message_id=" + message_id + ", message=" + message + ", date=" + date + ", filename=" + filename
				   + ", file.length=" + file.length + "]";
		}
	}

}
