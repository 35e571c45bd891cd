/*
 * Remote service that registers classroom users and stores messages for them in the message table,
 * keyed by username. A notification addressed by classroom and user id is first resolved to a
 * username through the FrontendRMIbotAPI lookup. It then goes through the same storeMessage insert
 * as a message addressed by username. Each database call opens its own connection from the shared
 * DataBaseManager and parameters and closes it before returning. SQL errors are printed and become
 * a false or Integer.MIN_VALUE result.
 */
package lanlenex.rmi;

import database.DataBaseManager;
import edu.garvenex.dpcs.lsim.frontend.bot.FrontendRMIbotAPI;
import edu.garvenex.dpcs.lsim.frontend.bot.dslab.NotificationMessage;
import edu.garvenex.dpcs.lsim.frontend.bot.dslab.UserData;
import edu.garvenex.dpcs.lsim.utils.LSimParametersInternalInterface;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * Creates classroom users and stores the messages sent to them, by username.
 */
public class Notifications extends UnicastRemoteObject implements NotificationsInterface {

	private static final long serialVersionUID = 1L;

	private final FrontendRMIbotAPI frontendRMIbot;
	private final DataBaseManager dataBaseManager;
	private final LSimParametersInternalInterface params;



	public Notifications(FrontendRMIbotAPI frontendRMIbot, DataBaseManager dataBaseManager, LSimParametersInternalInterface params)
			throws RemoteException {
		this.frontendRMIbot = frontendRMIbot;
		this.dataBaseManager = dataBaseManager;
		this.params = params;
	}



	/**
	 * False when the classroom already has a user with that email or the database can't be reached.
	 */
	@Override
	public boolean createUser(String classroom, UserData user_data) throws RemoteException {
		Connection connect = this.dataBaseManager.getConnection(this.params);
		PreparedStatement statement = null;
		boolean created = false;

		if (connect == null) {
			return false;
		}

		try {
			// No id is supplied, and createUser reports only whether exactly one row was inserted,
			// so a caller needing the id must look it up.
			statement = connect.prepareStatement("insert into classroom_user (classroom, name, email, role, username) values (?, ?, ?, ?, ?)");
			statement.setString(1, classroom);
			statement.setString(2, user_data.getName());
			statement.setString(3, user_data.getEmail());
			statement.setString(4, user_data.getRole());
			statement.setString(5, user_data.getUsername());
			// An insert the database rejects throws SQLException, which is printed and leaves
			// created false.
			created = statement.executeUpdate() == 1;
		} catch (SQLException e) {
			e.printStackTrace();
		}

		DataBaseManager.close(statement);
		DataBaseManager.close(connect);

		return created;
	}

	@Override
	public boolean sendNotificationMessageToUser(String classroom, int user_id, NotificationMessage message) throws RemoteException {
		// The lookup goes through the frontendRMIbot reference given at construction. Null covers
		// both an id unknown in that classroom and an unreachable database.
		UserData user_data = this.frontendRMIbot.getUserData(classroom, user_id);

		if (user_data == null) {
			return false;
		}

		// The message keeps its own date rather than the send time. The returned id is only
		// compared with the Integer.MIN_VALUE failure marker.
		return storeMessage(user_data.getUsername(), message.getMessage(), message.getDate(), message.getFilename(),
							message.getFile()) != Integer.MIN_VALUE;
	}

	/**
	 * Sends every message in order, even after one fails; true when all were sent.
	 */
	@Override
	public boolean sendNotificationMessagesToUser(String classroom, int user_id, List<NotificationMessage> messages) throws RemoteException {
		boolean all_sent = true;
		for (NotificationMessage message : messages) {
			// &= does not short-circuit, so each message is attempted. An empty list yields true.
			all_sent &= sendNotificationMessageToUser(classroom, user_id, message);
		}

		return all_sent;
	}

	@Override
	public int sendMessageToUser(String username, String message) throws RemoteException {
		// Same as the four-argument form, with null passed for both filename and file.
		return sendMessageToUser(username, message, null, null);
	}

	@Override
	public int sendMessageToUser(String username, String message, String filename, byte[] file) throws RemoteException {
		// The stored date is the time of the call, in milliseconds since the epoch.
		return storeMessage(username, message, System.currentTimeMillis(), filename, file);
	}



	/**
	 * Returns the new message's id, or Integer.MIN_VALUE when no created user has that username
	 * (nothing is stored) or the database can't be reached.
	 */
	private int storeMessage(String username, String message, long date, String filename, byte[] file) {
		Connection connect = this.dataBaseManager.getConnection(this.params);
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		int message_id = Integer.MIN_VALUE;

		if (connect == null) {
			return message_id;
		}

		try {
			// The select from dual yields one row only when some classroom_user has the username,
			// so executeUpdate returns 1 or 0. The username is bound twice, as parameters 1 and 6.
			statement = connect.prepareStatement("insert into message (username, message, date, filename, file) select ?, ?, ?, ?, ? " +
												 "from dual where exists (select * from classroom_user where username = ?)",
												 Statement.RETURN_GENERATED_KEYS);
			statement.setString(1, username);
			statement.setString(2, message);
			statement.setLong(3, date);
			statement.setString(4, filename);
			statement.setBytes(5, file);
			statement.setString(6, username);

			// Keys are read only after a one-row insert. Because RETURN_GENERATED_KEYS was
			// requested, the first key column is taken as the message id.
			if (statement.executeUpdate() == 1) {
				resultSet = statement.getGeneratedKeys();
				resultSet.next();
				message_id = resultSet.getInt(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		DataBaseManager.close(resultSet);
		DataBaseManager.close(statement);
		DataBaseManager.close(connect);

		return message_id;
	}

}
