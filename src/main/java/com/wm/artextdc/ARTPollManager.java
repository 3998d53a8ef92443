/*
 * Runs a repeating AdapterPollTask on a daemon Timer and keeps the poll interval. The interval is
 * stored in minutes in the server property watt.infradc.artpollinterval and held here in
 * milliseconds. Because the interval is static, the constructor and both pipeline services share
 * it across instances, while each instance owns its own timer and task. initAdapterPollThread must
 * run after the interval is known, and a changed interval only reaches the timer when
 * initAdapterPollThread runs again.
 */
package com.wm.artextdc;

import com.wm.app.b2b.client.ServiceException;
import com.wm.app.b2b.server.Server;
import com.wm.app.b2b.server.ServerAPI;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.isextdc.ISExtLogging;
import com.wm.util.Config;

import java.util.Timer;
import java.util.TimerTask;

public class ARTPollManager {

  private Timer adapterPollTimer = null; 
  private TimerTask adapterPollTimerTask = null;
  private static long poll_interval = 0L;
  private static final long DEFAULT_POLLINTERVAL = 2L;

  
  public ARTPollManager( ) {

	  // get poll interval
	  try {
		  // The property holds minutes, so 5 gives 5 * 60 * 1000 = 300000 ms. A missing value
		  // falls back to 2 minutes (120000 ms), and that default is written back and saved. A
		  // non-numeric value is logged and leaves the interval at its previous value, which is 0
		  // on first use.
		  String pollint = Config.getProperty("watt.infradc.artpollinterval");
		  //If property is not set - set it to 2 minutes.
		  if(pollint != null)
		  	poll_interval = Long.parseLong(pollint) * 60L * 1000L;
		  else {
			  poll_interval = DEFAULT_POLLINTERVAL * 60L * 1000L;
			  Config.setProperty("watt.infradc.artpollinterval",Long.toString(DEFAULT_POLLINTERVAL));
			  //Save all properties immediately.
			  Server.saveConfiguration();
		  }
		  ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_InitPollManager"),new Object[] { Long.toString(poll_interval / 60L / 1000L)});

	  } catch (Exception e) {
		  ISExtLogging.logError(AdapterManager.getResourceMsg("38"),new Object[] {e.toString()});

	  }
  }

  /**
   * Initializes the polling thread.
   */
  public void initAdapterPollThread() {
	  try {

		  // Cancels any earlier timer and task first, so repeated calls never leave two timers
		  // polling. A new task is built because a cancelled TimerTask cannot be scheduled again.
		  if(adapterPollTimer != null)
			  adapterPollTimer.cancel();

		  if(adapterPollTimerTask != null)
			  adapterPollTimerTask.cancel();

		  // create the timer     
		  adapterPollTimer = new Timer(true);
		  ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_InitPollTimer"), null);

		  adapterPollTimerTask = new AdapterPollTask();
		  // The first run waits one full interval and then repeats every interval. A period of 0
		  // makes schedule throw IllegalArgumentException, which is logged below.
		  adapterPollTimer.schedule(adapterPollTimerTask, poll_interval, poll_interval);
		  ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_SchedulePollTimerTask"),new Object[] { Long.toString(poll_interval / 60L / 1000L)});

	  } catch (Exception e) {
		  ISExtLogging.logError(AdapterManager.getResourceMsg("39"),new Object[] {e.toString()});
	  }

  }

  private void rescheduleTimer() {
	  if(adapterPollTimer != null)
		  adapterPollTimer.cancel(); 

	  adapterPollTimer.schedule(adapterPollTimerTask, poll_interval, poll_interval);
	  ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_ReschedulePollTimerTask"),new Object[] { Long.toString(poll_interval / 60L / 1000L)});
  }

  //Stops polling.
  public void stopPolling() {
	  try {
		  if(adapterPollTimer != null)
			  adapterPollTimer.cancel(); 

		  if(adapterPollTimerTask != null)
			  adapterPollTimerTask.cancel();

		  // Clearing both references lets a later initAdapterPollThread start from scratch.
		  adapterPollTimer = null;
		  adapterPollTimerTask = null;

	  } catch (Throwable t) {
		  ISExtLogging.logError(AdapterManager.getResourceMsg("40"),new Object[] {t.toString()});
	  }

  }

  public static final void setAdapterPollInterval(IData pipeline) throws ServiceException {

	  IDataCursor cursor = pipeline.getCursor();
	  try {
		  if(cursor.first("pollinterval")) {
			  String pollinterval = cursor.getValue().toString();
			  // Parsing happens before any assignment, so bad input leaves both the interval and
			  // the stored property unchanged and is rethrown as a ServiceException. A pipeline
			  // without the key changes nothing.
			  poll_interval =  Long.parseLong(pollinterval) * 60L * 1000L;
			  Config.setProperty("watt.infradc.artpollinterval", pollinterval);
			  Server.saveConfiguration();
			  ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_SetAdapterPollInterval"), new Object[] { Long.toString(poll_interval / 60L / 1000L)});
		  }	

	  } catch (Exception e) {
		  ISExtLogging.logError(AdapterManager.getResourceMsg("41"),new Object[] {e.toString()});
		  throw new ServiceException(e);

	  } finally {
		  if (cursor != null) {
			  cursor.destroy();
		  }
	  }
  }


  public static final void getAdapterPollInterval(IData pipeline)
  throws ServiceException {

	  IDataCursor cursor = pipeline.getCursor();
	  try{
		  cursor.first();
		  // Reports whole minutes by dividing back. Every assignment in this class comes from
		  // minutes times 60000 or the initial 0, so the division loses nothing.
		  cursor.insertAfter( "pollinterval", Long.toString(poll_interval / 60L / 1000L) );

	  } catch(Exception e) {
		  ISExtLogging.logError(AdapterManager.getResourceMsg("42"),new Object[] {e.toString()});
		  ServerAPI.logError(e);
		  throw new ServiceException(e);
	  } finally {
		  if (cursor != null) {
			  cursor.destroy();
		  }
	  }
  }
}
