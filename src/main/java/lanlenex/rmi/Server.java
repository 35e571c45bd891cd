/*
 * Starts both services in one process, sharing one DataBaseManager and one parameter map.
 * Notifications holds the local FrontendRMIbot object itself, so its user lookups don't cross RMI.
 * Without an argument, the map has no deployment entry.
 */
package lanlenex.rmi;

import database.DataBaseManager;
import edu.garvenex.dpcs.lsim.frontend.bot.FrontendRMIbot;
import edu.garvenex.dpcs.lsim.utils.LSimParameters;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Starts the back end: binds FrontendRMIbotAPI and NotificationsInterface in an RMI registry on
 * port 1099. The optional argument is the deployment.
 */
public class Server {

	public static void main(String[] args) {
		LSimParameters params = new LSimParameters();
		if (args.length > 0) {
			params.put("deployment", args[0]);
		}

		DataBaseManager dataBaseManager = new DataBaseManager();

		try {
			FrontendRMIbot frontendRMIbot = new FrontendRMIbot(dataBaseManager, params);
			Notifications notifications = new Notifications(frontendRMIbot, dataBaseManager, params);

			// createRegistry starts a registry inside this process. If that fails, for example
			// because the port is taken, the RemoteException is printed and nothing is bound.
			Registry registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
			registry.rebind("FrontendRMIbotAPI", frontendRMIbot);
			registry.rebind("NotificationsInterface", notifications);

			System.out.println("Back end ready on port " + Registry.REGISTRY_PORT);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
