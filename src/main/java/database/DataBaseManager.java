/*
 * Opens a MySQL JDBC connection whose target is resolved in layers. The constructor loads default
 * settings from database.properties in the working directory. getConnection prefers settings from
 * a "DatabaseParams" entry in the given parameters, falls back to the file defaults, and adds a
 * deployment suffix to the database name. When the resolved getCurrentDatabase flag equals
 * "enabled", it first connects to that database and reads the real address, name and credentials
 * from a lookup query, then reconnects to that target. The static close helpers skip null and
 * swallow SQLException.
 */
package database;

import edu.garvenex.dpcs.lsim.utils.LSimParametersInternalInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class DataBaseManager {

	private String getCurrentDB = "disabled";
	private String hostDB = null;
	private String portDB = null;
	private String database_base_name = null;
	private String user = null;
	private String pass = null;



	/**
	 * If the file is missing or unreadable, only an error is printed and the fields keep their
	 * defaults: flag "disabled", everything else null. A key missing from the file yields null,
	 * and a null flag never counts as "enabled".
	 */
	public DataBaseManager() {
		try (InputStream in = new FileInputStream(new File("database.properties"))) {
			Properties prop = new Properties();
			prop.load(in);

			getCurrentDB = prop.getProperty("getCurrentDatabase");
			hostDB = prop.getProperty("host");
			portDB = prop.getProperty("port");
			database_base_name = prop.getProperty("database");
			user = prop.getProperty("user");
			pass = prop.getProperty("pass");
		} catch(IOException e) {
			System.err.println("Error reading database.properties: " + e.toString());
		}
	}



	/**
	 * Passes no parameters, so host, port, name, flag and credentials all come from the properties
	 * file.
	 */
	public Connection getConnection(String deployment) {
		return getConnection(deployment, null);
	}

	public Connection getConnection(LSimParametersInternalInterface params) {
		return getConnection(null, params);
	}

	public Connection getConnection(String deployment, LSimParametersInternalInterface params) {
		Connection connect = null;
		Statement statement = null;
		ResultSet resultSet = null;

		// These locals shadow the fields of the same names, so file defaults are read through
		// "this." only.
		String getCurrentDB = "disabled";
		String hostDB = null;
		String portDB = null;
		String database = null;
		String user = null;
		String pass = null;

		LSimParametersInternalInterface databaseParams = null;

		if (params != null) {
			databaseParams = (LSimParametersInternalInterface) params.get("DatabaseParams");

			// A "deployment" entry in params overrides the deployment argument.
			if (params.containsKey("deployment")) {
				deployment = (String) params.get("deployment");
			}
		}

		if (databaseParams != null) {
			getCurrentDB = (String) databaseParams.get("getCurrentDatabase");
			hostDB = (String) databaseParams.get("ip");
			portDB = (String) databaseParams.get("port");
			database = (String) databaseParams.get("name");

			// The name gets a deployment suffix, e.g. "dslab" with deployment "test" gives
			// "dslab_test". Without a name the file's name takes the suffix below.
			if (database != null && deployment != null && ! deployment.isEmpty()) {
				database += "_" + deployment;
			}

			user = (String) databaseParams.get("user");
			pass = (String) databaseParams.get("password");
		}

		// Without a name from params, host, port, flag and name all come from the file, replacing
		// any ip or port given in params; e.g. file database "dslab" with deployment "test" gives
		// "dslab_test".
		if (database == null) {
			getCurrentDB = this.getCurrentDB;
			hostDB = this.hostDB;
			portDB = this.portDB;
			database = this.database_base_name;

			if (deployment != null && ! deployment.isEmpty()) {
				database += "_" + deployment;
			}
		}

		// When params give both user and password, the flag is reset to the file's value;
		// otherwise both credentials come from the file, even if one was supplied.
		if (user != null && pass != null) {
			getCurrentDB = this.getCurrentDB;
		}
		else {
			user = this.user;
			pass = this.pass;
		}

		try {
			// create connection
			if ("enabled".equals(getCurrentDB)) {
				Class.forName("com.mysql.jdbc.Driver");
				connect = DriverManager.getConnection("jdbc:mysql://" + hostDB + ":" + portDB + "/" + database + "?" +
													  "user=" + user + "&password=" + pass);
				statement = connect.createStatement();
				String query = "select ds.database_name, inet_ntoa(d.ip), d.port, u.user_name, u.password " +
					           "from currentDB c, databaseAddress d, user u, dslabDatabase ds where c.dslabDatabase_id = ds.id " +
					           "and ds.dbAddress_id=d.id and ds.user_id=u.id;";
				resultSet = statement.executeQuery(query);

				// Each row overwrites the previous values, so the last row wins; with no rows the
				// values resolved earlier are used unchanged.
				while (resultSet.next()) {
					hostDB = resultSet.getString("inet_ntoa(d.ip)");
					portDB = Integer.toString(resultSet.getInt("d.port"));
					database = resultSet.getString("ds.database_name");
					user = resultSet.getString("u.user_name");
					pass = resultSet.getString("u.password");
				}
			}

			// close connection
			close(resultSet);
			close(statement);
			close(connect);

			// open connection with the selected DB
			Class.forName("com.mysql.jdbc.Driver");
			// Without the lookup this is the only connection, made straight to the resolved
			// target; useSSL=false is added only here.
			connect = DriverManager.getConnection("jdbc:mysql://" + hostDB + ":" + portDB + "/" + database + "?" + "useSSL=false&" +
												  "user=" + user + "&password=" + pass);
		} catch (SQLException e) {
			e.printStackTrace();
			// On SQL failure the open resources are closed and null is returned.
			close(resultSet);
			close(statement);
			close(connect);
			connect = null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return connect;
	}

	/**
	 * Closes quietly: null is ignored and a SQLException from close is dropped, as in the two
	 * overloads below.
	 */
	public static void close(ResultSet resultSet) {
		try {
			if (resultSet != null) {
				resultSet.close();
			}
		} catch (SQLException e) {}
	}

	public static void close(Statement statement) {
		try {
			if (statement != null) {
				statement.close();
			}
		} catch (SQLException e) {}
	}

	public static void close(Connection connection) {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException e) {}
	}

}
