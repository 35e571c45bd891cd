/*
 * Serves remote lookups of one classroom user by classroom and numeric id. getUserData opens a new
 * connection on each call, using the DataBaseManager and runtime parameters given at construction.
 * It runs a parameterized select on classroom_user, builds UserData from the first matching row,
 * and closes what it opened before returning. SQL errors are printed and also yield null, so a
 * caller can't tell a failure from an absent user.
 */
package edu.garvenex.dpcs.lsim.frontend.bot;

import database.DataBaseManager;
import edu.garvenex.dpcs.lsim.frontend.bot.dslab.UserData;
import edu.garvenex.dpcs.lsim.utils.LSimParametersInternalInterface;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Looks classroom users up in the database that the DataBaseManager connects to.
 */
public class FrontendRMIbot extends UnicastRemoteObject implements FrontendRMIbotAPI {

	private static final long serialVersionUID = 1L;

	private final DataBaseManager dataBaseManager;
	private final LSimParametersInternalInterface params;



	public FrontendRMIbot(DataBaseManager dataBaseManager, LSimParametersInternalInterface params) throws RemoteException {
		this.dataBaseManager = dataBaseManager;
		this.params = params;
	}



	/**
	 * Null when the classroom has no user with that id or the database can't be reached.
	 */
	@Override
	public UserData getUserData(String classroom, int user_id) throws RemoteException {
		Connection connect = this.dataBaseManager.getConnection(this.params);
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		UserData user_data = null;

		if (connect == null) {
			return null;
		}

		try {
			statement = connect.prepareStatement("select id, name, email, role from classroom_user where classroom = ? and id = ?");
			statement.setString(1, classroom);
			statement.setInt(2, user_id);
			resultSet = statement.executeQuery();

			// Only the first row is read, and the classroom argument, not a column, fills the
			// UserData classroom.
			if (resultSet.next()) {
				user_data = new UserData(resultSet.getInt("id"), resultSet.getString("name"), resultSet.getString("email"),
										 resultSet.getString("role"), classroom);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Closing comes after the catch, so it also runs when the query threw, at which point
		// resultSet or statement may still be null.
		DataBaseManager.close(resultSet);
		DataBaseManager.close(statement);
		DataBaseManager.close(connect);

		return user_data;
	}

}
