/*
 * Declares an RMI remote call that returns a user's data for a classroom and user id.
 */
package edu.garvenex.dpcs.lsim.frontend.bot;

import edu.garvenex.dpcs.lsim.frontend.bot.dslab.UserData;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface FrontendRMIbotAPI extends Remote {

	UserData getUserData(String classroom, int user_id) throws RemoteException;

}
