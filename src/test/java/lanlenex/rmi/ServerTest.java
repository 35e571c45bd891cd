/*
 * Starts the back end inside the test process and looks both services up through the registry on
 * port 1099, then calls them as remote stubs. Class setup creates two users once, and every test
 * reads or adds rows for them. Results are checked with direct SQL through the select helper.
 * Nothing is deleted afterwards, so names carry the run's timestamp to keep each run's rows apart.
 */
package lanlenex.rmi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import database.DataBaseManager;
import edu.garvenex.dpcs.lsim.frontend.bot.FrontendRMIbotAPI;
import edu.garvenex.dpcs.lsim.frontend.bot.dslab.NotificationMessage;
import edu.garvenex.dpcs.lsim.frontend.bot.dslab.UserData;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the back end over RMI as a client does, against deployment "test" (backend_test).
 */
public class ServerTest {

	/**
	 * Millisecond start time that makes the classroom name, emails and usernames unique per run.
	 * Reruns against a database holding earlier rows therefore don't hit the duplicate-email
	 * refusal.
	 */
	private static final long run = System.currentTimeMillis();
	private static final String classroom = "classroom" + run;

	private static FrontendRMIbotAPI frontend;
	private static NotificationsInterface notifications;
	private static int ana_id;
	private static int bernat_id;

	@BeforeClass
	public static void startBackEnd() throws Exception {
		// Server.main returns after binding, so the registry is up before the lookups below. If
		// the port is already in use, main prints the error and binds nothing here.
		Server.main(new String[] {"test"});
		Registry registry = LocateRegistry.getRegistry("localhost", Registry.REGISTRY_PORT);
		frontend = (FrontendRMIbotAPI) registry.lookup("FrontendRMIbotAPI");
		notifications = (NotificationsInterface) registry.lookup("NotificationsInterface");

		assertTrue(notifications.createUser(classroom, new UserData("Ana", "ana" + run + "@example.com", "student", true)));
		assertTrue(notifications.createUser(classroom, new UserData("Bernat", "bernat" + run + "@example.com", "teacher", false)));
		// createUser reports only success, so the ids are read back by username. The test expects
		// the username to be the part of the email before the @.
		ana_id = ((Number) select("select id from classroom_user where username = ?", "ana" + run)).intValue();
		bernat_id = ((Number) select("select id from classroom_user where username = ?", "bernat" + run)).intValue();
	}

	/**
	 * Runs a one-parameter query on a fresh connection and returns the first column of the first
	 * row, or null when no row matches.
	 */
	private static Object select(String query, Object value) throws Exception {
		Connection connect = new DataBaseManager().getConnection("test");
		PreparedStatement statement = connect.prepareStatement(query);
		statement.setObject(1, value);
		ResultSet resultSet = statement.executeQuery();
		Object result = resultSet.next() ? resultSet.getObject(1) : null;

		DataBaseManager.close(resultSet);
		DataBaseManager.close(statement);
		DataBaseManager.close(connect);
		return result;
	}

	@Test
	public void duplicateEmailInClassroomIsRefused() throws Exception {
		assertFalse(notifications.createUser(classroom, new UserData("Ana Bis", "ana" + run + "@example.com", "student", false)));
	}

	@Test
	public void getUserData() throws Exception {
		UserData user_data = frontend.getUserData(classroom, ana_id);
		assertEquals(classroom, user_data.getClassroom());
		assertEquals("ana" + run, user_data.getUsername());
		assertEquals("Ana", user_data.getName());

		// Id -1 matches no row, so the lookup gives null.
		assertNull(frontend.getUserData(classroom, -1));
	}

	@Test
	public void notificationIsStoredForTheUser() throws Exception {
		assertTrue(notifications.sendNotificationMessageToUser(classroom, ana_id, new NotificationMessage(0, "hello", 1234L)));
		// The stored date is the message's own 1234, not the send time.
		assertEquals(1234L, select("select date from message where message = 'hello' and username = ?", "ana" + run));

		assertFalse(notifications.sendNotificationMessageToUser(classroom, -1, new NotificationMessage(0, "lost", 1L)));
	}

	@Test
	public void notificationsAreSentTogether() throws Exception {
		byte[] file = {1, 2, 3};
		assertTrue(notifications.sendNotificationMessagesToUser(classroom, bernat_id, Arrays.asList(
			new NotificationMessage(0, "first", 1L), new NotificationMessage(0, "second", 2L, "f.bin", file))));
		// Exactly two rows are expected, since no other test sends to this user.
		assertEquals(2L, ((Number) select("select count(*) from message where username = ?", "bernat" + run)).longValue());
		assertArrayEquals(file, (byte[]) select("select file from message where filename = 'f.bin' and username = ?", "bernat" + run));
	}

	@Test
	public void messagesToUsername() throws Exception {
		byte[] file = {4, 5};
		int plain_id = notifications.sendMessageToUser("ana" + run, "plain");
		int file_id = notifications.sendMessageToUser("ana" + run, "with file", "g.bin", file);
		assertEquals("plain", select("select message from message where id = ?", plain_id));
		assertArrayEquals(file, (byte[]) select("select file from message where id = ?", file_id));

		// An unknown username inserts nothing and returns the Integer.MIN_VALUE marker.
		assertEquals(Integer.MIN_VALUE, notifications.sendMessageToUser("nobody" + run, "lost"));
	}

}
