/*
 * Checks which catalog DataBaseManager connects to when given a deployment name or a runtime
 * parameter map, including redirection through the currentDB tables. Also checks that an unknown
 * deployment yields null instead of throwing.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import edu.garvenex.dpcs.lsim.utils.LSimParameters;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

public class DataBaseManagerTest {

	private static LSimParameters databaseParams(String getCurrentDatabase) {
		LSimParameters database_params = new LSimParameters();
		database_params.put("getCurrentDatabase", getCurrentDatabase);
		database_params.put("ip", "127.0.0.1");
		database_params.put("port", "3306");
		database_params.put("name", "backend");

		LSimParameters params = new LSimParameters();
		params.put("deployment", "test");
		params.put("DatabaseParams", database_params);
		return params;
	}

	@Test
	public void connectsByDeploymentWithTheFileSettings() throws Exception {
		Connection connect = new DataBaseManager().getConnection("test");
		assertEquals("backend_test", connect.getCatalog());
		DataBaseManager.close(connect);
	}

	@Test
	public void connectsByRuntimeParamsWithTheFileCredentials() throws Exception {
		// With the flag "disabled", name "backend" plus deployment "test" is expected to give
		// catalog backend_test.
		Connection connect = new DataBaseManager().getConnection(databaseParams("disabled"));
		assertEquals("backend_test", connect.getCatalog());
		DataBaseManager.close(connect);

		// Without a name entry, the file's name takes the deployment suffix.
		LSimParameters params = databaseParams("disabled");
		((LSimParameters) params.get("DatabaseParams")).remove("name");
		connect = new DataBaseManager().getConnection(params);
		assertEquals("backend_test", connect.getCatalog());
		DataBaseManager.close(connect);
	}

	@Test
	public void currentDatabaseTablesRedirectTheConnection() throws Exception {
		Connection test = new DataBaseManager().getConnection("test");
		Statement statement = test.createStatement();
		String[] tables = {"currentDB", "databaseAddress", "user", "dslabDatabase"};
		for (String table : tables) {
			statement.executeUpdate("delete from " + table);
		}
		statement.executeUpdate("insert into currentDB values (1)");
		statement.executeUpdate("insert into databaseAddress values (1, inet_aton('127.0.0.1'), 3306)");
		statement.executeUpdate("insert into user values (1, 'root', '')");
		statement.executeUpdate("insert into dslabDatabase values (1, 'mysql', 1, 1)");

		try {
			// With the flag "enabled", the catalog comes from those rows, giving mysql instead of
			// backend_test.
			Connection connect = new DataBaseManager().getConnection(databaseParams("enabled"));
			assertEquals("mysql", connect.getCatalog());
			DataBaseManager.close(connect);
		} finally {
			// The tables are emptied again even when the assertion fails, so later runs start from
			// empty tables.
			for (String table : tables) {
				statement.executeUpdate("delete from " + table);
			}
			DataBaseManager.close(statement);
			DataBaseManager.close(test);
		}
	}

	@Test
	public void missingDatabaseGivesNull() {
		assertNull(new DataBaseManager().getConnection("no_such_deployment"));
	}

}
