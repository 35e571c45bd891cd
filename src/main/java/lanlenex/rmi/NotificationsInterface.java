/*
 * Declares RMI remote calls to create a user in a classroom and send it one or several
 * notification messages, plus two calls sending a plain message by username, one of them with an
 * attached file.
 */
package lanlenex.rmi;

import edu.garvenex.dpcs.lsim.frontend.bot.dslab.NotificationMessage;
import edu.garvenex.dpcs.lsim.frontend.bot.dslab.UserData;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface NotificationsInterface extends Remote {

	boolean createUser(String classroom, UserData user_data) throws RemoteException;
	boolean sendNotificationMessageToUser(String classroom, int user_id, NotificationMessage message) throws RemoteException;
	boolean sendNotificationMessagesToUser(String classroom, int user_id, List<NotificationMessage> messages) throws RemoteException;

	int sendMessageToUser(String username, String message) throws RemoteException;
	int sendMessageToUser(String username, String message, String filename, byte[] file) throws RemoteException;

}
